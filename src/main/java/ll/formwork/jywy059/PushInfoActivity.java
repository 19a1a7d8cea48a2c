/*
 * Shows one pushed system message through CustomActivity's handling, then sets the title bar to
 * the first push entry's title on an ok PUSH reply. Taps on restart_textView are passed to the
 * parent, and every other click closes the page.
 */
package ll.formwork.jywy059;

import android.view.View;
import android.widget.TextView;

import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.util.Static;

/**
 * 系统消息里的一条推送：标题和内容
 */
public class PushInfoActivity extends CustomActivity {

	@Override
	public void showResult(int type, Object object) {
		// The parent handles the reply first; only the title-bar text is added here.
		super.showResult(type, object);
		Commonality commonality = (Commonality) object;
		if (type == Static.PUSH && commonality != null && "ok".equals(commonality.getCode())) {
			((TextView) findViewById(R.id.item2)).setText(commonality.getPushs().get(0).getnTitle());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.restart_textView) {
			super.onClick(v);
		} else {
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		}
	}
}
