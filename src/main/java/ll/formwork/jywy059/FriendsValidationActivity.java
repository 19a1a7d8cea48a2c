package ll.formwork.jywy059;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyImageTask;
import ll.formwork.util.Static;
import ll.formwork.wight.ClearEditText;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/** 好友验证activity类 */
public class FriendsValidationActivity extends BaseActivity implements
		View.OnClickListener, Qry {

	// 控件
	private LinearLayout back_image_left;

	private Button item3;

	private ClearEditText send_friendvelition;

	private WebView webview;

	private CustomizeToast customizeToast;

	// 网络请求进度条
	private ShowProgress showProgress;

	private Intent intent;

	@Override
	public void initView() {
		setContentView(R.layout.activity_friendsvalidation);

		customizeToast = new CustomizeToast(this);

		intent = getIntent();

		setTitle();

	}

	/** 设置title */
	private void setTitle() {

		Button button = (Button) findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("好友验证");
		textView.setVisibility(View.VISIBLE);

		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setText("发送");
		item3.setOnClickListener(this);

		send_friendvelition = (ClearEditText) findViewById(R.id.send_friendvelition);// 验证信息
		send_friendvelition.setText("我是:" + preferencesUtil.getNike());

	}

	@Override
	public void onClick(View v) {

		int viewID = v.getId();

		switch (viewID) {
		case R.id.item1:

			ScreenManager.getScreenManager().goBlackPage();

			finish();

			break;

		case R.id.item3:// 发送

			doQuery();

			break;

		case R.id.back_image_left:

			ScreenManager.getScreenManager().goBlackPage();

			finish();

			break;

		default:
			break;
		}

	}

	// 网络请求
	@Override
	public void doQuery() {

		new LLAsyImageTask(
				this,
				this,
				true,
				true)
				.execute(new HttpQry[] { new HttpQry(
						"POST",
						Static.nbh_applyForNeighbourhood,
						Static.urlnbh_applyForNeighbourhood

								+ "&orgincode="

								+ Static.ORGINCODE

								+ "&yhlsh="

								+ preferencesUtil.getLogId()

								+ "&neighborid="

								+ intent.getStringExtra("neighborid") // 邻居ID

								+ "&content="

								+ Uri.encode(send_friendvelition.getText().toString()),// 验证信息

						null) });

	}

	@Override
	public void showSuggestMsg() {

		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));

		handler.post(new Runnable() {

			@Override
			public void run() {
				showProgress.showProgress(FriendsValidationActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSuccess) {
	}

	@Override
	public void showResult(int method, Object object) {

		if (method == Static.nbh_applyForNeighbourhood) {// 加为好友申请
			Commonality commonality = (Commonality) object;
			if (commonality != null) {
				if (commonality.getCode().equals("ok")) {
					customizeToast.SetToastShow("申请已发出,等待对方同意！");
					ScreenManager.getScreenManager().goBlackPage();
					finish();
				} else {
					customizeToast.SetToastShow(commonality.getMsg());
				}
			}
		}

	}

}
