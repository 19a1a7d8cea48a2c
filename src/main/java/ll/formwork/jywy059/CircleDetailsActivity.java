/*
 * Shows one circle topic, with its author, text, pictures, like count and comment count, and
 * handles liking, commenting, reporting, private messaging and deletion. initView sets the title,
 * binds the views and calls doQuery for the topic named by the "tid" extra. A successful detail
 * reply fills the page through setContent and then queryComment fetches the first 20 comments.
 * Every action on the topic goes through doTheme with its own request id, and showResult branches
 * on that id. After a like, an unlike or a comment succeeds, the whole page reloads so counts and
 * the like state stay current. A report does not reload the page, and a delete leaves it. The
 * details field starts null and is replaced by each successful load, and the like and
 * private-message clicks check it.
 */
package ll.formwork.jywy059;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ll.formwork.chart.ui.ChatActivity;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.CircleDetails;
import ll.formwork.mvc.model.CommentItem;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.Purl;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.FaceTextView;

/**
 * 简介:圈子话题详情，作者、内容、图片、赞、评论、私信、举报、删除自己的话题
 */
public class CircleDetailsActivity extends BaseActivity implements Qry, OnClickListener {

	private RelativeLayout initLayout;
	private TextView restartTextView;
	private ProgressBar progressBar;
	private LinearLayout details_init;
	private ImageView img_p_d;
	private TextView text_name_d, text_date_d, text_title_d;
	private FaceTextView text_content_d;
	private LinearLayout img_layout_d;
	private LinearLayout layout_comment;
	private ImageView praise_image;
	private TextView praise_number, show_detail_plnumber;
	private Button delete_theme;
	private LinearLayout private_message;
	private EditText d_edittext;
	/**
	 * Kept as a field so the report popup's own buttons can dismiss it. Each call to showShare
	 * replaces it.
	 */
	private PopupWindow sharePopup;
	private Intent intentUp;
	private CustomizeToast customizeToast;
	private CircleDetails details;

	@Override
	public void initView() {
		setContentView(R.layout.activity_circledetails);
		intentUp = getIntent();
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
		doQuery();
	}

	private void setTitle() {
		Button button_left = (Button) findViewById(R.id.item1);
		button_left.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		// Uses the "name" extra as the title when it is present, and "话题详情" otherwise.
		textView.setText(intentUp.getStringExtra("name") == null ? "话题详情" : intentUp.getStringExtra("name"));
		textView.setVisibility(View.VISIBLE);
		findViewById(R.id.back_image_left).setOnClickListener(this);
	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		details_init = (LinearLayout) findViewById(R.id.details_init);
		img_p_d = (ImageView) findViewById(R.id.img_p_d);
		text_name_d = (TextView) findViewById(R.id.text_name_d);
		text_date_d = (TextView) findViewById(R.id.text_date_d);
		text_title_d = (TextView) findViewById(R.id.text_title_d);
		text_content_d = (FaceTextView) findViewById(R.id.text_content_d);
		img_layout_d = (LinearLayout) findViewById(R.id.img_layout_d);
		layout_comment = (LinearLayout) findViewById(R.id.layout_comment);
		praise_image = (ImageView) findViewById(R.id.praise_image);
		praise_number = (TextView) findViewById(R.id.praise_number);
		show_detail_plnumber = (TextView) findViewById(R.id.show_detail_plnumber);
		findViewById(R.id.praise_click_liner).setOnClickListener(this);
		findViewById(R.id.show_detail_pl).setOnClickListener(this);
		findViewById(R.id.share_detail_liner).setOnClickListener(this);
		delete_theme = (Button) findViewById(R.id.delete_theme);
		delete_theme.setOnClickListener(this);
		private_message = (LinearLayout) findViewById(R.id.private_message);
		private_message.setOnClickListener(this);
		d_edittext = (EditText) findViewById(R.id.d_edittext);
		findViewById(R.id.d_submit).setOnClickListener(this);
	}

	@Override
	public void doQuery() {
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tid", intentUp.getStringExtra("tid"));
		params.put("yhlsh", preferencesUtil.getLogId());
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.CIRCLEDETAILS,
				Static.urlStringCircleDetails + "&orginCode=" + Static.ORGINCODE, params));
	}

	/**
	 * Fetches comments 0 to 20 with the tid placed in the URL. It is called only after a detail
	 * reply has been shown.
	 */
	private void queryComment() {
		new LLAsyTask(this, this, false, false).execute(new HttpQry("GET", Static.COMMENT,
				Static.urlStringComment + intentUp.getStringExtra("tid") + "&start=0&end=20&orginCode="
						+ Static.ORGINCODE, null));
	}

	/** 对本话题的操作：赞、取消赞、删除、举报 */
	private void doTheme(int id, String url) {
		// Every topic action sends the same tid and yhlsh. Only the request id and URL differ, so
		// doTheme(Static.JUBAO, Static.urlStringJubao) produces a report reply that showResult
		// recognises by JUBAO.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("tid", intentUp.getStringExtra("tid"));
		params.put("yhlsh", preferencesUtil.getLogId());
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", id, url + "&orginCode=" + Static.ORGINCODE,
				params));
	}

	private void setContent() {
		initLayout.setVisibility(View.GONE);
		details_init.setVisibility(View.VISIBLE);
		mImagerLoader.displayImage(Static.getImgUrl(details.getTpic()), img_p_d);
		text_name_d.setText(details.getYhnc());
		text_date_d.setText(details.getTcreatetime());
		text_title_d.setText(details.getTtitle());
		text_content_d.setFaceText(details.getiDetails());
		// setContent runs again after every reload, so the old pictures are removed before new
		// ones are added.
		img_layout_d.removeAllViews();
		List<Purl> purls = details.getPurls();
		// A null picture list is covered by the loop condition and simply shows no images.
		for (int i = 0; purls != null && i < purls.size(); i++) {
			// A final copy is captured by the click listener, so each thumbnail opens its own
			// picture.
			final String url = purls.get(i).getPurl();
			// Inflating with the parent and false takes layout parameters from img_layout_d
			// without attaching the view. addView attaches it below.
			ImageView imageView = (ImageView) LayoutInflater.from(this).inflate(R.layout.image_details, img_layout_d,
					false);
			mImagerLoader.displayImage(Static.getImgUrl(url), imageView);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showImage(url);
				}
			});
			img_layout_d.addView(imageView);
		}
		praise_number.setText(details.getPraise());
		// The same isPraise flag decides in onClick whether a tap sends a like or a cancel.
		praise_image.setImageResource("1".equals(details.getIsPraise()) ? R.drawable.zan_pressed_image
				: R.drawable.zan_normal_image);
		show_detail_plnumber.setText(details.getiCount());
		boolean own = details.getYhlsh().equals(preferencesUtil.getLogId());
		// Delete is shown to the author, or to anyone when the launching intent carries "delete"
		// set to "2".
		delete_theme.setVisibility(own || "2".equals(intentUp.getStringExtra("delete")) ? View.VISIBLE : View.GONE);
		// Private messaging is offered only for another user's topic, and only when the author's
		// ishxuser is "1".
		private_message.setVisibility(!own && "1".equals(details.getIshxuser()) ? View.VISIBLE : View.GONE);
	}

	private void setComment(List<CommentItem> items) {
		layout_comment.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.list_comment_item, null);
			mImagerLoader.displayImage(Static.getImgUrl(items.get(i).getRpic()), (ImageView) view.findViewById(R.id.img_c));
			((TextView) view.findViewById(R.id.text_number_c)).setText(items.get(i).getRfloor() + "楼:");
			((TextView) view.findViewById(R.id.text_name_c)).setText(items.get(i).getRname());
			((TextView) view.findViewById(R.id.text_date_c)).setText(items.get(i).getRcreatetime());
			((TextView) view.findViewById(R.id.text_content_c)).setText(items.get(i).getRcontent());
			layout_comment.addView(view);
		}
	}

	/** 弹出大图 */
	private void showImage(String url) {
		View view = LayoutInflater.from(this).inflate(R.layout.imageview_pop, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.img_pop);
		mImagerLoader.displayImage(Static.getImgUrl(url), imageView);
		// A full-screen focusable popup holds the large picture, and tapping the picture closes
		// it.
		final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Both popups are anchored to the detail scroll view. This one is centred, while the
		// report popup sits at the bottom.
		popupWindow.showAtLocation((View) findViewById(R.id.details_scrollview), Gravity.CENTER, 0, 0);
	}

	/** 举报弹窗 */
	private void showShare() {
		View view = LayoutInflater.from(this).inflate(R.layout.info_pop_share, null);
		sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		sharePopup.setBackgroundDrawable(new BitmapDrawable());
		view.findViewById(R.id.info_pop_jubao).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopup.dismiss();
				// The popup is dismissed before the report request is sent.
				doTheme(Static.JUBAO, Static.urlStringJubao);
			}
		});
		view.findViewById(R.id.info_pop_cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sharePopup.dismiss();
			}
		});
		sharePopup.showAtLocation((View) findViewById(R.id.details_scrollview), Gravity.BOTTOM, 0, 0);
	}

	/** 未登录时去登录 */
	private boolean isLogin() {
		// When not logged in, shows a toast and opens the login page. The method returns the
		// current flag, so callers continue only for a logged-in user.
		if (!Static.isLog) {
			customizeToast.SetToastShow("请您先登录！");
			ScreenManager.getScreenManager().StartPage(this, new Intent(this, LoginActivity.class), true);
		}
		return Static.isLog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
		case R.id.back_image_left:
			goBack();
			break;
		case R.id.restart_textView:
			doQuery();
			break;
		case R.id.praise_click_liner:
			if (details != null && isLogin()) {
				// Toggles the like: a topic already liked ("1") sends the cancel request, and
				// anything else sends a like.
				if ("1".equals(details.getIsPraise())) {
					doTheme(Static.CLICKCANCELZAN, Static.urlStringCancelZan);
				} else {
					doTheme(Static.CLICKZAN, Static.urlStringClickZan);
				}
			}
			break;
		case R.id.show_detail_pl:
			// Opening the full comment page needs neither login nor loaded details, only the tid
			// extra.
			Intent intent = new Intent(this, CommentActivity.class);
			intent.putExtra("tid", intentUp.getStringExtra("tid"));
			ScreenManager.getScreenManager().StartPage(this, intent, true);
			break;
		case R.id.private_message:
			if (details != null && isLogin()) {
				Intent chat = new Intent(this, ChatActivity.class);
				// The chat is opened with the topic author's yhlsh.
				chat.putExtra("userId", details.getYhlsh());
				ScreenManager.getScreenManager().StartPage(this, chat, true);
			}
			break;
		case R.id.share_detail_liner:
			if (isLogin()) {
				showShare();
			}
			break;
		case R.id.delete_theme:
			// No login check is made here. The button is visible only under the rules in
			// setContent.
			doTheme(Static.DELETETHEME, Static.urlStringDeleteTheme);
			break;
		case R.id.d_submit:
			// Checks run in order: login, then trimmed non-empty content, then the request is
			// sent.
			if (!isLogin()) {
				break;
			}
			if (d_edittext.getText().toString().trim().equals("")) {
				customizeToast.SetToastShow("内容不能为空！");
				break;
			}
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("rower", intentUp.getStringExtra("tid"));
			params.put("yhlsh", preferencesUtil.getLogId());
			params.put("rcontent", d_edittext.getText().toString().trim());
			params.put("longitude", Static.mLongitude);
			params.put("latitude", Static.mLatitude);
			new LLAsyTask(this, this, true, true).execute(new HttpQry("GET", Static.COMMENTSUBMIT,
					Static.urlStringCommentSubmit + "&orginCode=" + Static.ORGINCODE, params));
			break;
		}
	}

	/**
	 * A null result is ignored. Detail and comment replies are handled first. For every other id,
	 * an "ok" code shows a per-id toast and a non-"ok" code shows the server message.
	 */
	@Override
	public void showResult(int id, Object result) {
		Commonality commonality = (Commonality) result;
		if (commonality == null) {
			return;
		}
		if (id == Static.CIRCLEDETAILS) {
			if ("ok".equals(commonality.getCode()) && commonality.getCircleDetails() != null
					&& commonality.getCircleDetails().size() != 0) {
				details = commonality.getCircleDetails().get(0);
				setContent();
				queryComment();
			} else {
				restartTextView.setText("ok".equals(commonality.getCode()) ? "暂无信息！" : commonality.getMsg());
				restartTextView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		} else if (id == Static.COMMENT) {
			if ("ok".equals(commonality.getCode()) && commonality.getCommentItems() != null) {
				setComment(commonality.getCommentItems());
			}
		} else if ("ok".equals(commonality.getCode())) {
			if (id == Static.CLICKZAN) {
				customizeToast.SetToastShow("点赞成功！");
			} else if (id == Static.CLICKCANCELZAN) {
				customizeToast.SetToastShow("已取消赞！");
			} else if (id == Static.JUBAO) {
				customizeToast.SetToastShow("举报成功！");
			} else if (id == Static.COMMENTSUBMIT) {
				customizeToast.SetToastShow("发表成功！");
				d_edittext.setText("");
			} else if (id == Static.DELETETHEME) {
				customizeToast.SetToastShow("删除成功！");
				goBack();
				// Returns early so no reload is started for a page that is finishing.
				return;
			}
			// A report changes nothing visible, so only the other actions reload. For example,
			// after CLICKZAN succeeds, the reload brings back the new count and an isPraise of
			// "1", so the next tap cancels the like.
			if (id != Static.JUBAO) {
				doQuery();
			}
		} else {
			customizeToast.SetToastShow(commonality.getMsg());
		}
	}

	private void goBack() {
		ScreenManager.getScreenManager().goBlackPage();
		Intent data = new Intent();
		data.putExtra("isRefresh", true);
		setResult(Activity.RESULT_OK, data);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// The hardware back key also goes through goBack, so the caller gets the refresh result.
		// Returning true stops the default handling.
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// A failed request shows "暂无数据！" as the tappable retry text and hides the spinner.
		if (!isSucceed) {
			restartTextView.setText("暂无数据！");
			restartTextView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}
}
