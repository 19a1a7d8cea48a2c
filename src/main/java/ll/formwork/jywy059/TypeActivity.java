/*
 * Sets up a page titled "切换小区" with a title bar and a loading area inflated from activity_type.
 * initView sets the layout, then wires the title widgets and then the loading widgets. Both the
 * item1 button and the back_image_left layout leave through ScreenManager.goBlackPage followed by
 * finish. Tapping restart_textView calls doQuery. The Qry callbacks have empty bodies, so no
 * request is sent and no result is shown.
 */
package ll.formwork.jywy059;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;

public class TypeActivity extends BaseActivity implements Qry, View.OnClickListener {

	private LinearLayout back_image_left;
	// ----------------初始化界面---------------
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView restartTextView;

	@Override
	public void initView() {
		// The layout must be set before setTitle and initContent run, because their findViewById
		// lookups search the inflated layout.
		setContentView(R.layout.activity_type);
		setTitle();
		initContent();
	}

	// ---------------初始化标题--------------------
	private void setTitle() {
		Button button1 = (Button) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("切换小区");
		textView.setVisibility(View.VISIBLE);
	}

	// ---------------初始化内容--------------------
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
	}

	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Both exit controls take the same path: goBlackPage on the shared ScreenManager, then
		// finish to close this activity.
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		default:
			break;
		}

	}

	@Override
	public void doQuery() {
		
	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {

	}

	@Override
	public void showResult(int requestCode, Object resultObj) {

	}
}
