/*
 * Runs the parent's property query. On an ok PROPETYQ reply it lists only the records in state "1"
 * in a dialog, and picking one opens WebViewActivity on the payment address for that record. Every
 * other reply, including errors, goes to PropertyQueryActivity's own handling.
 */
package ll.formwork.jywy059;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.PropertyQuery;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;

/**
 * 物业费缴纳：查出房屋的未缴费用，经支付页面缴纳
 */
public class PropertyFeePayActivity extends PropertyQueryActivity {
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		super.initView();
		customizeToast = new CustomizeToast(this);
		((TextView) findViewById(R.id.item2)).setText("物业费缴纳");
		((Button) findViewById(R.id.p_seclet)).setText("查询待缴费用");
	}

	@Override
	public void showResult(int whichQry, Object obj) {
		Commonality common = (Commonality) obj;
		// Null, non-ok or list-less replies and replies with other request ids fall back to the
		// parent, so their display stays the parent's.
		if (whichQry != Static.PROPETYQ || common == null || !"ok".equals(common.getCode())
				|| common.getPropertyQueries() == null) {
			super.showResult(whichQry, obj);
			return;
		}
		// The house number is saved only when the inherited isSaveAddress flag is 1.
		if (isSaveAddress == 1) {
			preferencesUtil.setAddress(hhousecord);
		}
		final List<PropertyQuery> unpaid = new ArrayList<PropertyQuery>();
		for (PropertyQuery query : common.getPropertyQueries()) {
			// Only records whose state is "1" are offered for payment; the others are left out.
			if ("1".equals(query.getState())) {
				unpaid.add(query);
			}
		}
		if (unpaid.size() == 0) {
			customizeToast.SetToastShow("没有待缴的物业费!");
			return;
		}
		String[] items = new String[unpaid.size()];
		for (int i = 0; i < items.length; i++) {
			// Each row reads the period's datetime, two spaces, then ¥ and the total fee.
			items[i] = unpaid.get(i).getDatetime() + "  ¥" + unpaid.get(i).getTotalfee();
		}
		new AlertDialog.Builder(this).setTitle("请选择缴费月份").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(PropertyFeePayActivity.this, WebViewActivity.class);
				// which indexes unpaid, whose order matches the rows built above, so the chosen
				// row's wyId goes into the payment address.
				intent.putExtra("payurl", Static.getURL("ms/payPropertyFee.do?orginCode=" + Static.ORGINCODE + "&wyId="
						+ unpaid.get(which).getWyId() + "&yhlsh=" + preferencesUtil.getLogId()));
				ScreenManager.getScreenManager().StartPage(PropertyFeePayActivity.this, intent, true);
			}
		}).setNegativeButton("取消", null).show();
	}
}
