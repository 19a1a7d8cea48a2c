/*
 * Loads the community introduction for the current organisation code and shows its title, text and
 * images, or a placeholder message. initView builds the title bar and calls doQuery straight away,
 * which starts an asynchronous GET. The reply arrives in showResult as a Commonality, and
 * isSucceed reports whether the request worked. Only the first Introduction in the reply is shown.
 * An ok reply with no entries shows one message and any other code shows another. getPageTitle is
 * protected, so a subclass can override the title.
 */
package ll.formwork.jywy059;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.ImgItem;
import ll.formwork.mvc.model.Introduction;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;

/**
 * 社区简介：文字和图片
 */
public class IntroductionActivity extends BaseActivity implements Qry, View.OnClickListener {
	/**
	 * Placeholder text shown in place of content when there is nothing to display or the request
	 * failed.
	 */
	private TextView restartTextView;

	@Override
	public void initView() {
		setContentView(R.layout.activity_introduction);
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		findViewById(R.id.back_image_left).setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(getPageTitle());
		item2.setVisibility(View.VISIBLE);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		doQuery();
	}

	protected String getPageTitle() {
		return "社区简介";
	}

	@Override
	public void doQuery() {
		// The request id Static.INTRODUCTION is what showResult matches to recognise this reply.
		new LLAsyTask(this, this, false, true).execute(new HttpQry("GET", Static.INTRODUCTION,
				Static.urlStringIntroduction + "&orginCode=" + Static.ORGINCODE, null));
	}

	/**
	 * 显示标题、内容和图片，图片按屏幕宽度缩放
	 */
	protected void showPage(String title, String content, ArrayList<ImgItem> imgItems) {
		// Hides the loading view once content is available.
		findViewById(R.id.initView_layout).setVisibility(View.GONE);
		((TextView) findViewById(R.id.text_title)).setText(title);
		((TextView) findViewById(R.id.text_content_d)).setText("  " + content);
		LinearLayout img_layout = (LinearLayout) findViewById(R.id.img_layout_d);
		// Clearing first stops a repeated call from stacking duplicate images.
		img_layout.removeAllViews();
		// Images span the screen width minus 40 pixels and keep their aspect ratio. For example,
		// on a 720-wide screen an 800x600 image becomes 680 wide and 680*600/800 = 510 high, using
		// integer division.
		int newWidth = Static.windos_With_ - 40;
		for (int i = 0; imgItems != null && i < imgItems.size(); i++) {
			// An image missing its width or height is skipped, because its displayed height needs
			// both.
			if (imgItems.get(i).getPwidth().equals("") || imgItems.get(i).getPheight().equals("")) {
				continue;
			}
			int width = Integer.parseInt(imgItems.get(i).getPwidth());
			int height = Integer.parseInt(imgItems.get(i).getPheight());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(newWidth, newWidth * height / width);
			params.setMargins(0, 15, 0, 15);
			params.gravity = Gravity.CENTER;
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(params);
			img_layout.addView(imageView);
			// The stored image path is turned into a full address before loading into the view
			// just added.
			mImagerLoader.displayImage(Static.getImgUrl(imgItems.get(i).getPurl()), imageView);
		}
	}

	protected void showEmpty(String text) {
		findViewById(R.id.progress).setVisibility(View.GONE);
		restartTextView.setText(text);
		restartTextView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showResult(int id, Object object) {
		Commonality commonality = (Commonality) object;
		// Null replies and replies with other request ids are ignored here; isSucceed(false) shows
		// the same no-data message.
		if (id == Static.INTRODUCTION && commonality != null) {
			if ("ok".equals(commonality.getCode()) && commonality.getIntroductions() != null
					&& commonality.getIntroductions().size() > 0) {
				Introduction introduction = commonality.getIntroductions().get(0);
				showPage(introduction.getsTitle(), introduction.getsContent(), introduction.getImgItems());
			} else if ("ok".equals(commonality.getCode())) {
				showEmpty("暂无信息！");
			} else {
				showEmpty("暂无数据！");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item1:
		case R.id.back_image_left:
			// The title-bar button and the back image act the same: they notify ScreenManager
			// through goBlackPage, then finish.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void showSuggestMsg() {
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		if (!isSucceed) {
			showEmpty("暂无数据！");
		}
	}
}
