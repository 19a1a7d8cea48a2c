/*
 * Form for applying to create a circle, with a name, a contact phone and a reason. The submit
 * button checks login, name and phone in that order, then sends all three fields with the user id
 * in one GET request. A successful reply returns RESULT_OK to the caller and closes the page;
 * otherwise the server message is shown. The title, hints, request id and URL come from protected
 * overloads, so a subclass can reuse the same form with other texts and another endpoint.
 */
package ll.formwork.jywy059;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;

/**
 * 简介:圈子申请，填写圈子名称、联系电话和申请理由
 */
public class ApplyCircleActivity extends BaseActivity implements Qry, OnClickListener {

	protected EditText name, phone_input, content;
	protected CustomizeToast customizeToast;

	@Override
	public void initView() {
		setContentView(R.layout.activity_circle);
		customizeToast = new CustomizeToast(this);
		Button button_left = (Button) findViewById(R.id.item1);
		button_left.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(this);
		Button button_right = (Button) findViewById(R.id.item3);
		button_right.setVisibility(View.VISIBLE);
		button_right.setText("提交");
		button_right.setOnClickListener(this);
		findViewById(R.id.back_image_left).setOnClickListener(this);
		name = (EditText) findViewById(R.id.name);
		phone_input = (EditText) findViewById(R.id.phone_input);
		content = (EditText) findViewById(R.id.content);
		setTexts();
	}

	/**
	 * Default texts; a subclass can override this to relabel the form, and initView calls it only
	 * after the fields are found.
	 */
	protected void setTexts() {
		setTexts("圈子申请", "圈子名称", "申请理由");
	}

	/**
	 * Must run after name and content have been assigned, since it sets their hints.
	 */
	protected void setTexts(String title, String nameHint, String contentHint) {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(title);
		textView.setVisibility(View.VISIBLE);
		name.setHint(nameHint);
		content.setHint(contentHint);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			// Not logged in: the user is sent to the login page and nothing is submitted.
			if (!Static.isLog) {
				customizeToast.SetToastShow("请您先登录！");
				ScreenManager.getScreenManager().StartPage(this, new Intent(this, LoginActivity.class), true);
			} else if (name.getText().toString().trim().equals("")) {
				// The message is built from the name field's hint, so it follows whatever label
				// setTexts gave that field.
				customizeToast.SetToastShow(name.getHint() + "不能为空！");
			} else if (phone_input.getText().toString().trim().equals("")) {
				// The reason field is not checked, so it may be sent empty.
				customizeToast.SetToastShow("请输入联系电话!");
			} else {
				doQuery();
			}
			break;
		}
	}

	@Override
	public void doQuery() {
		doQuery(Static.APPLYCIRCLE, Static.urlStringApplyCircle);
	}

	/**
	 * Every value is trimmed before it is sent, and the organisation code is appended to the given
	 * URL.
	 */
	protected void doQuery(int id, String url) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("yhlsh", preferencesUtil.getLogId());
		params.put("name", name.getText().toString().trim());
		params.put("phone", phone_input.getText().toString().trim());
		params.put("content", content.getText().toString().trim());
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", id, url + "&orginCode=" + Static.ORGINCODE,
				params));
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		// A null result shows nothing and leaves the form open.
		if (commonality != null) {
			if ("ok".equals(commonality.getCode())) {
				customizeToast.SetToastShow("申请已提交，请等待审核！");
				ScreenManager.getScreenManager().goBlackPage();
				// RESULT_OK tells the calling screen that the application was accepted by the
				// server.
				setResult(Activity.RESULT_OK, new Intent());
				finish();
			} else {
				customizeToast.SetToastShow(commonality.getMsg());
			}
		}
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}
}
