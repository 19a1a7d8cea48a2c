/*
 * Fetches the signed-in user's points total and shows it under a "我的积分" header. initView sets up
 * the header, then starts an LLAsyTask for a GET to the MYSELF endpoint, passing this activity as
 * its Qry callback. showSuggestMsg shows a loading dialog, and showResult either fills in the
 * number or shows the server's message. Both header buttons leave through goBack.
 */
package ll.formwork.jywy059;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class MyselfIntegralActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	private LinearLayout back_image_left;

	private ShowProgress showProgress;

	private CustomizeToast customizeToast;

	private TextView myself_jf_number;
	// 设置返回结果集
	private Commonality commonality;

	private String jfnumber = "";

	// 新建Handler
	private Handler handler;

	private ProgressBar progressBar;

	private TextView restartTextView;

	/**
	 * 初始化显示界面
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_intrgle);
		handler = new Handler();
		customizeToast = new CustomizeToast(MyselfIntegralActivity.this);
		setTitle();
		// The request id Static.MYSELF is what showResult checks to recognise this response; the
		// URL appends the organisation code and the login id.
		new LLAsyTask(this, this, true, true)
				.execute(new HttpQry("GET", Static.MYSELF, Static.urlMyself
						+ "&orginCode=" + Static.ORGINCODE
						+ "&yhlsh=" + preferencesUtil.getLogId(), null));
	}

	/**
	 * 
	 * @方法名: setTitle
	 * @功能描述: 设置初始状态头部标题栏，这里只针对状态部分判断，具体显示形式可在方法后自定义。
	 * @输入参数: @return void 返回类型
	 * @异常
	 */
	private void setTitle() {
		// 调整头部效果（返回、标题、按钮）
		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.item2);
		title.setText("我的积分");
		title.setVisibility(View.VISIBLE);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		myself_jf_number = (TextView) findViewById(R.id.myself_jf_number);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.item1:
			goBack();
			break;
		case R.id.back_image_left:
			goBack();
			break;
		default:
			break;
		}

	}

	/**
	 * 
	 * @方法名: goBack
	 * @功能描述: 默认返回方法
	 * @输入参数: @return void 返回类型
	 * @异常
	 */
	private void goBack() {
		ScreenManager.getScreenManager().goBlackPage();
		finish();
	}

	/**
	 * doQuery and isSucceed are left empty; this screen reacts only through showSuggestMsg and
	 * showResult.
	 */
	@Override
	public void doQuery() {
	}

	/**
	 * 
	 * @方法名: showSuggestMsg
	 * @功能描述: 异步执行显示提示消息
	 * @输入参数: @return void 返回类型
	 * @异常
	 */
	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(MyselfIntegralActivity.this,
				getResources().getString(R.string.loading));
		// handler was created in initView, so the dialog is shown on that thread whichever thread
		// calls showSuggestMsg.
		handler.post(new Runnable() {
			public void run() {
				showProgress.showProgress(MyselfIntegralActivity.this);
			}
		});
	}

	/**
	 * 
	 * @方法名: showResult
	 * @功能描述: 返回
	 * @输入参数: @param id action的id
	 * @输入参数: @param object 处理结果
	 * @输入参数: @return void 返回类型
	 * @异常
	 */
	@Override
	public void showResult(int id, Object object) {
		// Results with another id, or a null object, are ignored. A code other than "ok" shows the
		// server's msg as a toast and leaves the number as it was. On "ok", a jfnumber of "120"
		// displays as " 120 ".
		if (id == Static.MYSELF) {
			commonality = (Commonality) object;
			if (commonality != null) {
				// 判断此次接口调用状态
				if ("ok".equals(commonality.getCode())) {
					jfnumber = commonality.getJfnumber();
					myself_jf_number.setText(" " + jfnumber + " ");

				} else {
					customizeToast.SetToastShow(commonality.getMsg());

				}
			}
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}

}
