/*
 * Chooses the web address for a push message. A pid starting with "http" is opened as it is;
 * anything else becomes the pushinfo address for the current organisation.
 */
package ll.formwork.jywy059;

import ll.formwork.util.Static;

/**
 * 推送消息的网页：pid 是网址，或服务器上的消息编号
 */
public class PushHttpInfoActivity extends AboutActivity {

	@Override
	protected String pageUrl() {
		String pid = getIntent().getStringExtra("pid");
		if (pid.startsWith("http")) {
			return pid;
		}
		return Static.getURL("ms/pushinfo.do?orginCode=" + Static.ORGINCODE + "&pid=" + pid);
	}
}
