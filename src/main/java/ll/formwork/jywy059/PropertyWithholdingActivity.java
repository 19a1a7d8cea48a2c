/*
 * Shows the withholding web page with a fixed title, using a relative address that carries the
 * current organisation code.
 */
package ll.formwork.jywy059;

import ll.formwork.util.Static;

/**
 * 物业代扣：服务端的说明页面
 */
public class PropertyWithholdingActivity extends TariffActivity {

	@Override
	protected String getPageTitle() {
		return "物业代扣";
	}

	@Override
	protected String getPageUrl() {
		return "ms/propertyWithholding.do?orginCode=" + Static.ORGINCODE;
	}
}
