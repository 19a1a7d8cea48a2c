/*
 * Loads one vote by its "tid" extra, asking for start=0&end=1, and draws each option with its vote
 * count, percentage and a progress bar. Checkboxes act as a single choice recorded in checked.
 * Submitting sends the chosen vid and reloads the vote. Leaving with either back button returns
 * RESULT_OK with isRefresh, so the calling screen can reload.
 */
package ll.formwork.jywy059;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.VoteInfo;
import ll.formwork.mvc.model.VoteOptions;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;

/**
 * 简介:查看一个投票（选项、票数、百分比）并投票
 */
public class VotePostedActivity extends BaseActivity implements Qry, OnClickListener {

	private RelativeLayout initLayout;
	private TextView restartTextView;
	private ProgressBar progressBar;
	private TextView text_title, text_number;
	private LinearLayout add_view;
	private Intent intentUp;
	private CustomizeToast customizeToast;
	private List<VoteOptions> options;
	/**
	 * Index into options of the chosen option; -1 means nothing is chosen, and submitting is
	 * refused until a choice is made.
	 */
	private int checked = -1;

	@Override
	public void initView() {
		setContentView(R.layout.activity_voteposted);
		intentUp = getIntent();
		customizeToast = new CustomizeToast(this);
		Button button_left = (Button) findViewById(R.id.item1);
		button_left.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("投票");
		textView.setVisibility(View.VISIBLE);
		findViewById(R.id.back_image_left).setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		text_title = (TextView) findViewById(R.id.text_title);
		text_number = (TextView) findViewById(R.id.text_number);
		add_view = (LinearLayout) findViewById(R.id.add_view);
		findViewById(R.id.info_invotel_updateinfo).setOnClickListener(this);
		doQuery();
	}

	@Override
	public void doQuery() {
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.getVoteInfoListCode,
				Static.getVoteInfoList + "&tid=" + intentUp.getStringExtra("tid") + "&start=0&end=1&orginCode="
						+ Static.ORGINCODE, null));
	}

	private void setContent(VoteInfo info) {
		initLayout.setVisibility(View.GONE);
		text_title.setText(info.getTtitle());
		text_number.setText(info.getHitNumber() + "人参与");
		options = info.getList();
		int total = 0;
		// The votes of all options are summed first so that each row can show its share; an
		// optionPoll that is not numeric throws NumberFormatException.
		for (int i = 0; i < options.size(); i++) {
			total += Integer.parseInt(options.get(i).getOptionPoll());
		}
		add_view.removeAllViews();
		// Rows are rebuilt after every reload, so any earlier choice is dropped.
		checked = -1;
		for (int i = 0; i < options.size(); i++) {
			final int position = i;
			int poll = Integer.parseInt(options.get(i).getOptionPoll());
			// Integer division truncates: with polls 1, 1 and 1 (total 3), each row shows 33%, so
			// the rows add up to 99. A total of 0 shows 0% and avoids dividing by zero.
			int percent = total == 0 ? 0 : poll * 100 / total;
			View view = LayoutInflater.from(this).inflate(R.layout.listitem_checkbox, null);
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_cb);
			((TextView) view.findViewById(R.id.i_listcheck_txt)).setText(options.get(i).getOptionName());
			((TextView) view.findViewById(R.id.progress_number)).setText(poll + "票");
			((TextView) view.findViewById(R.id.percentage)).setText(percent + "%");
			((ProgressBar) view.findViewById(R.id.progress_percent)).setProgress(percent);
			// The click listener is on the row container rather than on the checkbox itself.
			view.findViewById(R.id.listitem_cb).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					checked = position;
					// Child j lines up with option j because removeAllViews ran first and rows are
					// added in order; every other checkbox is unchecked, so at most one stays
					// checked.
					for (int j = 0; j < add_view.getChildCount(); j++) {
						((CheckBox) add_view.getChildAt(j).findViewById(R.id.item_cb)).setChecked(j == position);
					}
				}
			});
			add_view.addView(view);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			// Both back buttons report isRefresh true, which the onActivityResult of
			// TenementListActivity and of WarrantyFaultDetailActivity check for.
			Intent data = new Intent();
			data.putExtra("isRefresh", true);
			setResult(Activity.RESULT_OK, data);
			finish();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		case R.id.info_invotel_updateinfo:
			// Login is checked before the choice, so a user who is not logged in is sent to
			// LoginActivity even if an option is chosen.
			if (!Static.isLog) {
				customizeToast.SetToastShow("请您先登录！");
				ScreenManager.getScreenManager().StartPage(this, new Intent(this, LoginActivity.class), true);
			} else if (checked < 0) {
				customizeToast.SetToastShow("请选择一个选项！");
			} else {
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("tid", intentUp.getStringExtra("tid"));
				params.put("vid", options.get(checked).getVid());
				params.put("yhlsh", preferencesUtil.getLogId());
				// tid, vid and yhlsh travel in the params map rather than in the URL string.
				new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.VOTE, Static.urlStringVote
						+ "&orginCode=" + Static.ORGINCODE, params));
			}
			break;
		}
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		// A null reply is ignored for both request ids.
		if (commonality == null) {
			return;
		}
		if (id == Static.getVoteInfoListCode) {
			if ("ok".equals(commonality.getCode()) && commonality.getVoteInfos() != null
					&& commonality.getVoteInfos().size() != 0) {
				setContent(commonality.getVoteInfos().get(0));
			} else {
				restartTextView.setText("暂无信息！");
				restartTextView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		} else if (id == Static.VOTE) {
			if ("ok".equals(commonality.getCode())) {
				customizeToast.SetToastShow("投票成功！");
				// Reloads after a successful vote so the counts and percentages show the new vote.
				doQuery();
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
		if (!isSucceed) {
			restartTextView.setText("暂无数据！");
			restartTextView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}
}
