package ll.formwork.jywy059;

import android.widget.TextView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;

/**
 * 简介:商家入驻，填写商家名称、联系电话和经营说明
 */
public class TenantsActivity extends ApplyCircleActivity {

	@Override
	protected void setTexts() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("商家入驻");
		textView.setVisibility(View.VISIBLE);
		name.setHint("商家名称");
		content.setHint("经营范围和地址");
	}

	@Override
	public void doQuery() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("yhlsh", preferencesUtil.getLogId());
		params.put("name", name.getText().toString().trim());
		params.put("phone", phone_input.getText().toString().trim());
		params.put("content", content.getText().toString().trim());
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.TENANTS,
				Static.urlStringTenants + "&orginCode=" + Static.ORGINCODE, params));
	}
}
