/*
 * Fetches the property company's introduction and hands the first record returned to
 * IntroductionActivity's showPage, or shows an empty-state message.
 */
package ll.formwork.jywy059;

import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.TenementI;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;

/**
 * 公司介绍：物业公司的文字和图片
 */
public class TenementIntroducedActivity extends IntroductionActivity {

	@Override
	protected String getPageTitle() {
		return "公司介绍";
	}

	@Override
	public void doQuery() {
		// Static.urlStringTenementI already holds a query string, so orginCode is joined with "&".
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.TENEMENTI,
				Static.urlStringTenementI + "&orginCode=" + Static.ORGINCODE, null));
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		// Replies with another id, and null replies, leave the screen unchanged.
		if (id == Static.TENEMENTI && commonality != null) {
			if ("ok".equals(commonality.getCode()) && commonality.getTenementIs() != null
					&& commonality.getTenementIs().size() > 0) {
				TenementI tenementI = commonality.getTenementIs().get(0);
				showPage(tenementI.getTitle(), tenementI.getContent(), tenementI.getImgItems());
			} else if ("ok".equals(commonality.getCode())) {
				showEmpty("暂无信息！");
			} else {
				showEmpty("暂无数据！");
			}
		}
	}
}
