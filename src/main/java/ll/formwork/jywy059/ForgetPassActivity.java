package ll.formwork.jywy059;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import ll.formwork.wight.ShowProgress;

public class ForgetPassActivity extends BaseActivity implements Qry, View.OnClickListener {

	private ShowProgress showProgress;

	private CustomizeToast customizeToast;

	private EditText editText_phone,// 手机号
			editText_auth,// 验证码
			editText_pwd,// 新密码
			editText_pwd_two;// 再次输入密码

	private Button button_auth;

	private MyCount mc;

	private MyCountYy mcyy;

	private TextView txt_submit;

	private LinearLayout back_image_left;

	private LinearLayout reg_auth_message;// 语音验证码

	private TextView reg_auth_messagedjs;// 语音验证码倒计时

	@Override
	public void initView() {
		setContentView(R.layout.activity_forget_pass);

		setTitle();

	}

	private void setTitle() {

		customizeToast = new CustomizeToast(this);

		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(getResources().getString(R.string.forget_pass));
		textView.setVisibility(View.VISIBLE);

		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		reg_auth_message = (LinearLayout) findViewById(R.id.reg_auth_message);
		reg_auth_message.setOnClickListener(this);

		setContent();

	}

	private void setContent() {

		editText_phone = (EditText) findViewById(R.id.forget_user_phone);// 手机号

		editText_auth = (EditText) findViewById(R.id.forget_auth_input);// 验证码

		editText_pwd = (EditText) findViewById(R.id.forget_pswd_input);// 新密码输入

		editText_pwd_two = (EditText) findViewById(R.id.forget_pswd_input_two);// 再次输入密码

		button_auth = (Button) findViewById(R.id.forget_btn_auth);// 获取验证码
		button_auth.setOnClickListener(this);

		txt_submit = (TextView) findViewById(R.id.forgetpass_submit);// 确认
		txt_submit.setOnClickListener(this);

		reg_auth_messagedjs = (TextView) findViewById(R.id.reg_auth_messagedjs);// 语音验证码倒计时

	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));

		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(ForgetPassActivity.this);
			}
		});
	}

	@Override
	public void showResult(int method, Object object) {
		if (method == Static.AUTH) {// 获取验证码
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode().equals("error")) {
					customizeToast.SetToastShow("发送失败!");// 发送失败
				} else {
					customizeToast.SetToastShow("验证码已发送,请注意查收!");// 发送成功
				}
			}
		}

		if (method == Static.FORGETPASSSUBMIT) {// 确认
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode().equals("error")) {
					customizeToast.SetToastShow(commonality.getMsg());// 错误
				} else {
					customizeToast.SetToastShow(commonality.getMsg());// 成功

					ScreenManager.getScreenManager().goBlackPage();
					finish();
				}
			}
		}

		if (method == Static.AUTHYY) {// 获取语音验证码
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode().equals("error")) {
					customizeToast.SetToastShow(commonality.getMsg());// 错误
					reg_auth_message.setVisibility(View.VISIBLE);
					reg_auth_messagedjs.setVisibility(View.GONE);
				} else {
					customizeToast.SetToastShow("语音验证码处理中,请注意接听!");// 成功
				}
			}
		}

	}

	@Override
	public void doQuery() {

	}

	/* 请求验证时间(倒计时) */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			button_auth.setEnabled(true);
			button_auth.setText(getResources().getString(R.string.get_auth));
			button_auth.setTextColor(getResources().getColor(R.color.white));

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 获取验证码按钮样式
			button_auth.setEnabled(false);
			button_auth.setText("重新获取" + millisUntilFinished / 1000 + "秒");
			button_auth.setTextColor(getResources()
					.getColor(R.color.gray_btn));

			if (millisUntilFinished / 1000 == 30) {
				reg_auth_message.setVisibility(View.VISIBLE);
			}
		}
	}

	/* 语音验证码请求验证时间(倒计时) */
	class MyCountYy extends CountDownTimer {
		public MyCountYy(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			reg_auth_message.setEnabled(true);
			reg_auth_messagedjs.setVisibility(View.GONE);
			reg_auth_message.setVisibility(View.VISIBLE);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// 获取验证码按钮样式
			reg_auth_messagedjs.setEnabled(false);
			reg_auth_messagedjs.setText(millisUntilFinished / 1000 + "秒后重试");
			reg_auth_messagedjs.setTextColor(getResources().getColor(
					R.color.gray_btn));

		}
	}

	@Override
	public void onClick(View v) {

		int viewID = v.getId();

		String phone_input = editText_phone.getText().toString().trim();// 手机号
		String auth_input = editText_auth.getText().toString().trim();// 验证码
		String pwd_input = editText_pwd.getText().toString().trim();// 新密码
		String pwd_two_input = editText_pwd_two.getText().toString().trim();// 再次输入密码

		switch (viewID) {
		case R.id.forget_btn_auth:// 获取验证码

			if (!phone_input.equals("") && phone_input.length() >= 11) {

				if (mc == null) {
					mc = new MyCount(60000, 1000);
				}

				mc.start();

				Map<String, Object> param = new HashMap<String, Object>();

				param.put("phone", editText_phone.getText().toString().trim());

				new LLAsyTask(this, this, true, true)
						.execute(new HttpQry[] { new HttpQry(
								"GET",
								Static.AUTH,
								Static.urlStringAuth + "2" + "&orginCode="
										+ Static.ORGINCODE, param) });

			} else {
				customizeToast.SetToastShow(getResources().getString(
						R.string.phone_notnull));
			}

			break;

		case R.id.forgetpass_submit:// 确认

			if (!phone_input.equals("") && phone_input.length() >= 11) {

				if (!auth_input.equals("") && auth_input.length() >= 6) { // 验证码

					if (pwd_input != null && pwd_input.length() >= 6) { // 密码

						if (pwd_two_input != null && pwd_two_input.length() >= 6) {// 再次输入密码

							if (!pwd_input.equals(pwd_two_input)) {
								customizeToast.SetToastShow(getResources()
										.getString(R.string.pass_inconformity));
								return;
							}

							if (Static.isNumber(pwd_input)) {
								customizeToast.SetToastShow("密码必须为数字和字母组合！");
								return;
							}

							if (Static.isLetter(pwd_input)) {
								customizeToast.SetToastShow("密码必须为数字和字母组合！");
								return;
							}

							Map<String, String> param = new HashMap<String, String>();

							param.put("phone", editText_phone.getText()
									.toString().trim());

							param.put("authcode", editText_auth.getText()
									.toString().trim());

							param.put("password", Static.MD5(
									editText_pwd_two.getText().toString()
											.trim()));

							new LLAsyTask(this, this, true, true)
									.execute(new HttpQry[] { new HttpQry(
											"POST",
											Static.FORGETPASSSUBMIT,
											Static.urlStringForgetpassSubmit
													+ "&orginCode="
													+ Static.ORGINCODE, null, null, param) });

						} else {
							customizeToast.SetToastShow(getResources()
									.getString(R.string.pass_notnull_min));
						}

					} else {
						customizeToast.SetToastShow(getResources().getString(
								R.string.pass_notnull_min));
					}

				} else {
					customizeToast.SetToastShow(getResources().getString(
							R.string.auth_notnull));
				}
			} else {
				customizeToast.SetToastShow(getResources().getString(
						R.string.phone_notnull));
			}

			break;

		case R.id.reg_auth_message:// 获取语音验证码

			if (!phone_input.equals("") && phone_input.length() >= 11) {

				reg_auth_message.setVisibility(View.GONE);
				reg_auth_messagedjs.setVisibility(View.VISIBLE);

				if (mcyy == null) {
					mcyy = new MyCountYy(60000, 1000);
				}

				mcyy.start();

				Map<String, Object> param = new HashMap<String, Object>();

				param.put("phone", editText_phone.getText().toString().trim());

				new LLAsyTask(this, this, true, true)
						.execute(new HttpQry[] { new HttpQry(
								"GET",
								Static.AUTHYY,
								Static.urlStringAuth
										+ "2"
										+ "&orginCode="
										+ Static.ORGINCODE
										+ "&isVoiceCode=true", param) });

			} else {
				customizeToast.SetToastShow(getResources().getString(
						R.string.phone_notnull));
			}

			break;

		case R.id.item1:// 返回

			ScreenManager.getScreenManager().goBlackPage();

			finish();

			break;

		case R.id.back_image_left:// 返回

			ScreenManager.getScreenManager().goBlackPage();

			finish();

			break;

		default:
			break;
		}

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

}
