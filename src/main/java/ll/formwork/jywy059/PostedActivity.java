/*
 * Lets the user write a circle topic with up to nine attached photos and posts it in stages.
 * Photos are picked through SelectPicActivity, and their paths are kept in strings in the same
 * order as the thumbnails in layout_postImg. Pressing 发表 checks login and non-empty text, then
 * doQuery posts the topic. Its ok reply carries the new theme id, and showResult then uploads the
 * photos one request at a time, each reply starting the next, until number reaches the list size.
 * After the last upload the page either returns an isRefresh result (type extra 1) or opens
 * MainActivity.
 */
package ll.formwork.jywy059;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeDialog;
import ll.formwork.wight.CustomizeToast;

/**
 * 简介:在圈子里发表话题，文字和最多9张图片；先发话题，再逐张上传图片
 */
public class PostedActivity extends BaseActivity implements Qry, OnClickListener {

	/**
	 * Request code that onActivityResult checks before accepting a returned picture path.
	 */
	private static final int TO_SELECT_PHOTO = 3;
	private EditText edit_content_post;
	private LinearLayout layout_postImg;
	/**
	 * Local file paths of the chosen photos. Index i matches child i of layout_postImg and is
	 * uploaded with orderId i+1.
	 */
	private ArrayList<String> strings = new ArrayList<String>();
	private Intent intentUp;
	private CustomizeToast customizeToast;
	/**
	 * Taken from the topic reply's msg and sent with every image upload.
	 */
	private String themeId;
	/**
	 * Index of the next photo to upload; reset to 0 when the topic is created and advanced after
	 * each image reply.
	 */
	private int number = 0;

	@Override
	public void initView() {
		setContentView(R.layout.activity_posted);
		intentUp = getIntent();
		customizeToast = new CustomizeToast(this);
		Button button_left = (Button) findViewById(R.id.item1);
		button_left.setVisibility(View.VISIBLE);
		button_left.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(intentUp.getStringExtra("name") == null ? "发表话题" : intentUp.getStringExtra("name"));
		textView.setVisibility(View.VISIBLE);
		Button button_right = (Button) findViewById(R.id.item3);
		button_right.setVisibility(View.VISIBLE);
		button_right.setText("发表");
		button_right.setOnClickListener(this);
		findViewById(R.id.back_image_left).setOnClickListener(this);
		edit_content_post = (EditText) findViewById(R.id.edit_content_post);
		layout_postImg = (LinearLayout) findViewById(R.id.layout_postImg);
		findViewById(R.id.img_add_post).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.img_add_post:
			// The nine-photo limit is checked before picking, so this button cannot push the list
			// past nine.
			if (strings.size() < 9) {
				Intent intent = new Intent(this, SelectPicActivity.class);
				intent.putExtra("type", 0);
				startActivityForResult(intent, TO_SELECT_PHOTO);
			} else {
				customizeToast.SetToastShow("最多可以添加9张图片！");
			}
			break;
		case R.id.item3:
			// Login is checked before the content, so a logged-out user is sent to LoginActivity
			// even with an empty text.
			if (!Static.isLog) {
				customizeToast.SetToastShow("请您先登录！");
				ScreenManager.getScreenManager().StartPage(this, new Intent(this, LoginActivity.class), true);
			} else if (edit_content_post.getText().toString().trim().equals("")) {
				customizeToast.SetToastShow("内容不能为空！");
			} else {
				doQuery();
			}
			break;
		}
	}

	@Override
	public void doQuery() {
		Map<String, String> paramsInfo = new HashMap<String, String>();
		paramsInfo.put("yhlsh", preferencesUtil.getLogId());
		paramsInfo.put("ttitle", intentUp.getStringExtra("name") == null ? "" : intentUp.getStringExtra("name"));
		paramsInfo.put("iDetails", edit_content_post.getText().toString().trim());
		paramsInfo.put("tcircle", intentUp.getStringExtra("cid") == null ? "" : intentUp.getStringExtra("cid"));
		paramsInfo.put("longitude", Static.mLongitude);
		paramsInfo.put("latitude", Static.mLatitude);
		// orderId carries the number of attached photos, e.g. "3" for three.
		paramsInfo.put("orderId", strings.size() + "");
		new LLAsyTask(this, this, true, true).execute(new HttpQry("POST", Static.THEME, Static.urlStringTheme
				+ "&orginCode=" + Static.ORGINCODE, null, null, paramsInfo));
	}

	/** 上传第 number+1 张图片 */
	private void toUploadFile() {
		Map<String, String> params = new HashMap<String, String>();
		// Images are numbered from 1: with number 0, strings.get(0) is uploaded with orderId "1".
		params.put("orderId", (number + 1) + "");
		params.put("themeId", themeId);
		// The file path is sent as the "attachmentFile" part alongside the form fields.
		new LLAsyTask(this, this, true, true).execute(new HttpQry("POST", Static.THEMEIMG, Static.urlStringThemeImg
				+ "&orginCode=" + Static.ORGINCODE, strings.get(number), "attachmentFile", params));
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		// A null reply stops the chain silently. A non-ok code shows the server message and stops
		// it too, so any later photos are not uploaded.
		if (commonality == null) {
			return;
		}
		if (!"ok".equals(commonality.getCode())) {
			customizeToast.SetToastShow(commonality.getMsg());
			return;
		}
		// Trace with two photos: the THEME reply sets number to 0 and uploads photo 1. The first
		// THEMEIMG reply makes number 1 and uploads photo 2. The second makes number 2, equal to
		// the size, so the success branch runs. With no photos, the success branch runs straight
		// after the topic.
		if (id == Static.THEME) {
			themeId = commonality.getMsg();
			number = 0;
		} else if (id == Static.THEMEIMG) {
			number++;
		}
		if (number < strings.size()) {
			toUploadFile();
			return;
		}
		customizeToast.SetToastShow("发表成功！");
		// A type extra of 1 returns RESULT_OK with isRefresh true to the caller; any other type
		// opens MainActivity instead.
		if (intentUp.getIntExtra("type", 0) == 1) {
			ScreenManager.getScreenManager().goBlackPage();
			Intent intent = new Intent();
			intent.putExtra("isRefresh", true);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			Intent intent = new Intent(this, MainActivity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, false);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick from SelectPicActivity that carries a path is accepted.
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO && data != null
				&& data.getStringExtra(SelectPicActivity.KEY_PHOTO_PATH) != null) {
			final String picPath = data.getStringExtra(SelectPicActivity.KEY_PHOTO_PATH);
			final View view = LayoutInflater.from(this).inflate(R.layout.imageview_delete, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.img_add_h_f);
			// The thumbnail is the whole decoded file, set as the view's background.
			imageView.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(picPath)));
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					final CustomizeDialog custom = new CustomizeDialog(PostedActivity.this);
					custom.setMessage("是否移除图片？");
					custom.setLeftButton(R.string.common_ok, new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The path is removed at the view's current index before the view
							// itself is removed, so the list and layout stay aligned after earlier
							// removals.
							strings.remove(layout_postImg.indexOfChild(view));
							layout_postImg.removeView(view);
							custom.dismiss();
						}
					});
					custom.setRightButton(R.string.common_cancel, new OnClickListener() {
						@Override
						public void onClick(View v) {
							custom.dismiss();
						}
					});
					custom.FullWithCostomizeShow();
				}
			});
			// The path and the thumbnail are appended together, keeping the list and layout
			// indexes equal.
			strings.add(picPath);
			layout_postImg.addView(view);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
	}
}
