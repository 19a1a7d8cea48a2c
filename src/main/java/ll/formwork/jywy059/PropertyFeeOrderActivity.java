/*
 * Shows the fee-order web page, passing the current organisation code and the logged-in user id as
 * query parameters of a relative address.
 */
package ll.formwork.jywy059;

import ll.formwork.util.Static;

/**
 * 物业缴费订单：服务端列出用户的缴费订单
 */
public class PropertyFeeOrderActivity extends TariffActivity {

	@Override
	protected String getPageTitle() {
		return "物业缴费订单";
	}

	@Override
	protected String getPageUrl() {
		return "ms/propertyFeeOrder.do?orginCode=" + Static.ORGINCODE + "&yhlsh=" + preferencesUtil.getLogId();
	}
}
