/*
 * Opens one merchant's offer page, with a URL built from the community code and the "customerId"
 * extra.
 */
package ll.formwork.jywy059;

import ll.formwork.util.Static;

/**
 * 社区特惠：一个商家的特惠网页
 */
public class CommunityPreferDetailsActivity extends AboutActivity {

	@Override
	protected String pageUrl() {
		return Static.getURL(Static.urlto_trivilege + "orginCode=" + Static.ORGINCODE + "&customerId="
				+ getIntent().getStringExtra("customerId"));
	}
}
