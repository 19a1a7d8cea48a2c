/*
 * Builds and publishes a poll made of a question and 2 to 12 options. The add button reveals the
 * next hidden option row, and the shown counter tracks how many rows are visible. Publishing
 * collects the trimmed, non-empty options from the visible rows into one comma-joined string. It
 * checks the question and the option count, then sends them with the circle id and name taken from
 * the launching intent. On success the screen closes with RESULT_OK and isRefresh set to true.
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
 * 简介:发起投票，标题和2到12个选项
 */
public class CreatePollsActivity extends BaseActivity implements Qry, OnClickListener {

	/**
	 * LINES and EDITS are parallel arrays: index i is a row and its text field. Their length of 12
	 * sets the option limit.
	 */
	private static final int[] LINES = { R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7,
			R.id.ll8, R.id.ll9, R.id.ll10, R.id.ll11, R.id.ll12 };
	private static final int[] EDITS = { R.id.ed_1, R.id.ed_2, R.id.ed_3, R.id.ed_4, R.id.ed_5, R.id.ed_6, R.id.ed_7,
			R.id.ed_8, R.id.ed_9, R.id.ed_10, R.id.ed_11, R.id.ed_12 };
	private EditText title_ed;
	/**
	 * The number of visible rows. The add button reveals LINES[shown], so rows 0 and 1 are never
	 * revealed here and are taken as visible from the start.
	 */
	private int shown = 2;
	private Intent intentUp;
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		setContentView(R.layout.activity_createpolls);
		intentUp = getIntent();
		customizeToast = new CustomizeToast(this);
		Button button_left = (Button) findViewById(R.id.item1);
		button_left.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("发起投票");
		textView.setVisibility(View.VISIBLE);
		Button button_right = (Button) findViewById(R.id.item3);
		button_right.setVisibility(View.VISIBLE);
		button_right.setText("发布");
		button_right.setOnClickListener(this);
		findViewById(R.id.back_image_left).setOnClickListener(this);
		title_ed = (EditText) findViewById(R.id.title_ed);
		findViewById(R.id.ll_add).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.ll_add:
			// For example, with shown at 2 a tap reveals ll3 and shown becomes 3. Once all 12 rows
			// are visible, the tap only shows the limit toast.
			if (shown < LINES.length) {
				findViewById(LINES[shown]).setVisibility(View.VISIBLE);
				shown++;
			} else {
				customizeToast.SetToastShow("最多可以添加12个选项！");
			}
			break;
		case R.id.item3:
			doQuery();
			break;
		}
	}

	@Override
	public void doQuery() {
		StringBuilder options = new StringBuilder();
		int count = 0;
		// Blank rows are skipped and count counts only filled ones. For example, "A", "" and "B"
		// give "A,B" with a count of 2.
		for (int i = 0; i < shown; i++) {
			String option = ((EditText) findViewById(EDITS[i])).getText().toString().trim();
			if (!option.equals("")) {
				options.append(count == 0 ? "" : ",").append(option);
				count++;
			}
		}
		// The question is checked before the option count, so a missing question is reported
		// first.
		if (title_ed.getText().toString().trim().equals("")) {
			customizeToast.SetToastShow("投票标题不能为空！");
			return;
		}
		if (count < 2) {
			customizeToast.SetToastShow("至少需要两个选项！");
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("yhlsh", preferencesUtil.getLogId());
		params.put("tcircle", intentUp.getStringExtra("cid"));
		// ttitle carries the circle name from the intent, while the text typed in title_ed is sent
		// as iDetails.
		params.put("ttitle", intentUp.getStringExtra("name"));
		params.put("iDetails", title_ed.getText().toString().trim());
		params.put("optionName", options.toString());
		params.put("longitude", Static.mLongitude);
		params.put("latitude", Static.mLatitude);
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.createVoteOptionInfoCode,
				Static.urlcreateVoteOptionInfo + "&orginCode=" + Static.ORGINCODE, params));
	}

	/**
	 * Only the poll reply is handled. A non-"ok" code shows the server message and the form stays
	 * open for another try.
	 */
	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		if (id == Static.createVoteOptionInfoCode && commonality != null) {
			if ("ok".equals(commonality.getCode())) {
				customizeToast.SetToastShow("发布成功！");
				ScreenManager.getScreenManager().goBlackPage();
				Intent intent = new Intent();
				intent.putExtra("isRefresh", true);
				setResult(Activity.RESULT_OK, intent);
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
