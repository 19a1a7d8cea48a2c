/*
 * Shows one carpool post, its route, time, seat or car details, fee and phone, together with its
 * comments, and lets the user comment, dial the phone number or delete their own post. initView
 * wires the views and calls doQuery, which loads the post named by the "tid" extra. showResult
 * routes each reply by its request id. A successful detail reply fills the page through setContent
 * and then asks for the first 20 comments, which setComment draws. A successful comment reloads
 * everything, and a successful delete leaves the page with a refresh flag. The details field is
 * null until the first successful load, and the phone click checks for this.
 */
package ll.formwork.jywy059;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.CircleDetails;
import ll.formwork.mvc.model.CommentItem;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;

/**
 * 简介:拼车详情，路线、时间、人数或车型、费用、电话，以及评论
 */
public class CircleCorPollDetailsActivity extends BaseActivity implements Qry, OnClickListener {

	/**
	 * Loading and retry area. It is hidden once details arrive, and restartTextView doubles as the
	 * retry button that calls doQuery again.
	 */
	private RelativeLayout initLayout;
	private TextView restartTextView;
	private ProgressBar progressBar;
	private LinearLayout details_init, layout_comment;
	private Button delete_theme;
	private EditText d_edittext;
	private Intent intentUp;
	private CustomizeToast customizeToast;
	/**
	 * First record of the latest successful detail reply. Each reload replaces it.
	 */
	private CircleDetails details;

	@Override
	public void initView() {
		setContentView(R.layout.activity_corpolldetails);
		intentUp = getIntent();
		customizeToast = new CustomizeToast(this);
		Button button_left = (Button) findViewById(R.id.item1);
		button_left.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("拼车详情");
		textView.setVisibility(View.VISIBLE);
		findViewById(R.id.back_image_left).setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		details_init = (LinearLayout) findViewById(R.id.details_init);
		layout_comment = (LinearLayout) findViewById(R.id.layout_comment);
		delete_theme = (Button) findViewById(R.id.delete_theme);
		delete_theme.setOnClickListener(this);
		d_edittext = (EditText) findViewById(R.id.d_edittext);
		findViewById(R.id.d_submit).setOnClickListener(this);
		findViewById(R.id.text_phone).setOnClickListener(this);
		// Runs last because doQuery uses progressBar, restartTextView and intentUp, which are all
		// assigned above.
		doQuery();
	}

	@Override
	public void doQuery() {
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String, Object> params = new HashMap<String, Object>();
		// The detail query, the delete request and the comment submission all identify the post by
		// this same "tid" extra.
		params.put("tid", intentUp.getStringExtra("tid"));
		params.put("yhlsh", preferencesUtil.getLogId());
		// Static.CIRCLEDETAILS is the id showResult uses to recognise this reply. The community
		// code goes into the URL, while tid and yhlsh travel in the params map.
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.CIRCLEDETAILS,
				Static.urlStringCircleDetails + "&orginCode=" + Static.ORGINCODE, params));
	}

	/**
	 * Requires details to be non-null. It is called only from showResult after a successful detail
	 * reply.
	 */
	private void setContent() {
		initLayout.setVisibility(View.GONE);
		details_init.setVisibility(View.VISIBLE);
		// The field meanings are read from the lines that follow. An Extra1 of "1" selects the
		// driver image, the "车主" title and the "车型：" label. Any other value, including null,
		// selects the passenger image, "乘客" and "人数：". Extra2 to Extra7 fill the start time, start
		// point, end point, car type or head count, content and phone number in that order.
		mImagerLoader.displayImage(Static.getImgUrl(details.getTpic()), (ImageView) findViewById(R.id.img_p_d));
		((TextView) findViewById(R.id.text_name_d)).setText(details.getYhnc());
		((TextView) findViewById(R.id.text_date_d)).setText(details.getTcreatetime());
		((ImageView) findViewById(R.id.img_carimage)).setImageResource("1".equals(details.getExtra1())
				? R.drawable.carpoll_image : R.drawable.cospoller_image);
		((TextView) findViewById(R.id.text_title)).setText("1".equals(details.getExtra1()) ? "车主" : "乘客");
		((TextView) findViewById(R.id.text_starttime)).setText(details.getExtra2());
		((TextView) findViewById(R.id.text_startcontent)).setText(details.getExtra3());
		((TextView) findViewById(R.id.text_endcontent)).setText(details.getExtra4());
		((TextView) findViewById(R.id.text_cartype)).setText("1".equals(details.getExtra1()) ? "车型：" : "人数：");
		((TextView) findViewById(R.id.people_cartype)).setText(details.getExtra5());
		((TextView) findViewById(R.id.text_content)).setText(details.getExtra6());
		((TextView) findViewById(R.id.text_phone)).setText(details.getExtra7());
		// The delete button is shown only when the post's yhlsh equals the logged-in user's id.
		delete_theme.setVisibility(details.getYhlsh().equals(preferencesUtil.getLogId()) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Clears the old rows first, because a reload after posting a comment calls this again and
	 * would otherwise duplicate them. An empty list leaves the section blank.
	 */
	private void setComment(List<CommentItem> items) {
		layout_comment.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.list_comment_item, null);
			// Each row shows the floor number followed by "楼:". For example, rfloor 3 is displayed
			// as "3楼:".
			mImagerLoader.displayImage(Static.getImgUrl(items.get(i).getRpic()), (ImageView) view.findViewById(R.id.img_c));
			((TextView) view.findViewById(R.id.text_number_c)).setText(items.get(i).getRfloor() + "楼:");
			((TextView) view.findViewById(R.id.text_name_c)).setText(items.get(i).getRname());
			((TextView) view.findViewById(R.id.text_date_c)).setText(items.get(i).getRcreatetime());
			((TextView) view.findViewById(R.id.text_content_c)).setText(items.get(i).getRcontent());
			layout_comment.addView(view);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title-bar button and the back image both leave through goBack, so the caller always
		// receives the refresh result.
		case R.id.item1:
		case R.id.back_image_left:
			goBack();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		case R.id.text_phone:
			// Dials only after details have loaded and the phone string is non-empty. ACTION_DIAL
			// opens the dialer with the number filled in and does not place the call.
			if (details != null && details.getExtra7().length() > 0) {
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + details.getExtra7())));
			}
			break;
		case R.id.delete_theme:
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("tid", intentUp.getStringExtra("tid"));
			params.put("yhlsh", preferencesUtil.getLogId());
			new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.DELETETHEME,
					Static.urlStringDeleteTheme + "&orginCode=" + Static.ORGINCODE, params));
			break;
		case R.id.d_submit:
			// Checks run in order: login first, then content. The content is trimmed, so
			// whitespace-only text counts as empty.
			if (!Static.isLog) {
				customizeToast.SetToastShow("请您先登录！");
				ScreenManager.getScreenManager().StartPage(this, new Intent(this, LoginActivity.class), true);
			} else if (d_edittext.getText().toString().trim().equals("")) {
				customizeToast.SetToastShow("内容不能为空！");
			} else {
				Map<String, Object> comment = new HashMap<String, Object>();
				// The comment is tied to the post through "rower". The coordinates are the strings
				// written into Static by FirstActivity's location callback.
				comment.put("rower", intentUp.getStringExtra("tid"));
				comment.put("yhlsh", preferencesUtil.getLogId());
				comment.put("rcontent", d_edittext.getText().toString().trim());
				comment.put("longitude", Static.mLongitude);
				comment.put("latitude", Static.mLatitude);
				new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.COMMENTSUBMIT,
						Static.urlStringCommentSubmit + "&orginCode=" + Static.ORGINCODE, comment));
			}
			break;
		}
	}

	/**
	 * A null result is ignored. Detail and comment replies are handled whatever their code. For
	 * any other id, a non-"ok" code shows the server message before any per-id success branch is
	 * reached.
	 */
	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		if (commonality == null) {
			return;
		}
		if (id == Static.CIRCLEDETAILS) {
			if ("ok".equals(commonality.getCode()) && commonality.getCircleDetails() != null
					&& commonality.getCircleDetails().size() != 0) {
				// Only the first record of the list is used.
				details = commonality.getCircleDetails().get(0);
				setContent();
				// The comment query is chained here, so comments never load before the post. The
				// tid is placed directly in the URL with start=0&end=20, and no params map is
				// sent.
				new LLAsyTask(this, this, false, false).execute(new HttpQry("GET", Static.COMMENT,
						Static.urlStringComment + intentUp.getStringExtra("tid") + "&start=0&end=20&orginCode="
								+ Static.ORGINCODE, null));
			} else {
				// An "ok" reply with no records shows "暂无信息！". Any other code shows the server
				// message. Either way the text stays tappable to retry.
				restartTextView.setText("ok".equals(commonality.getCode()) ? "暂无信息！" : commonality.getMsg());
				restartTextView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		} else if (id == Static.COMMENT) {
			// A failed comment reply is dropped silently and the previous rows stay on screen.
			if ("ok".equals(commonality.getCode()) && commonality.getCommentItems() != null) {
				setComment(commonality.getCommentItems());
			}
		} else if (!"ok".equals(commonality.getCode())) {
			customizeToast.SetToastShow(commonality.getMsg());
		} else if (id == Static.COMMENTSUBMIT) {
			customizeToast.SetToastShow("发表成功！");
			d_edittext.setText("");
			// Reloading the details also re-requests the comments through the chained query, so
			// the new comment appears.
			doQuery();
		} else if (id == Static.DELETETHEME) {
			customizeToast.SetToastShow("删除成功！");
			goBack();
		}
	}

	/**
	 * Returns RESULT_OK with isRefresh set to true so the caller can reload its list. The screen
	 * manager is told to go back before finish().
	 */
	private void goBack() {
		ScreenManager.getScreenManager().goBlackPage();
		Intent data = new Intent();
		data.putExtra("isRefresh", true);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// A failed request shows "暂无数据！" as the retry text and stops the spinner.
		if (!isSucceed) {
			restartTextView.setText("暂无数据！");
			restartTextView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}
}
