/*
 * Shows a lost-and-found notice passed in by Intent. initView reads the time text and a serialized
 * ImgItem list from the extras. setTitle then fills in the title and content text, and adds one
 * ImageView per image whose size is known. Each image is scaled to the screen width less 40 and
 * loaded with mImagerLoader using the cached options. Tapping an image opens a full-screen popup
 * with that image's current drawable; the popup is built on first use and reused after that.
 */
package ll.formwork.jywy059;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.ImgItem;
import ll.formwork.util.Static;

public class LostFindActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	private Intent intentUp;
	private LinearLayout img_layout;
	/**
	 * initView replaces this with the List extra, which can be null, hence the null check in
	 * setTitle.
	 */
	private ArrayList<ImgItem> imgItems = new ArrayList<ImgItem>();
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	private DisplayImageOptions options;
	private TextView text_time;

	@Override
	public void initView() {
		setContentView(R.layout.activity_lostfind);
		text_time = (TextView) findViewById(R.id.text_time);
		intentUp = getIntent();
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true) // 设置缓存到内存
				.cacheOnDisc(true) // 设置缓存到文件
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片缩放
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置显示效果
				.showImageOnLoading(R.drawable.img_loading_bg) // 设置显示加载中的图片
				.showImageForEmptyUri(R.drawable.img_loading_bg) // 设置空路径时候显示的图片
				.showImageOnFail(R.drawable.img_loading_bg) // 设置显示图片失败的图片
				.build();
		imgItems = (ArrayList<ImgItem>) getIntent().getSerializableExtra("List");
		text_time.setText("  " + intentUp.getStringExtra("time"));
		// setTitle reads intentUp and imgItems, so both must be set before this call.
		setTitle();
	}

	@SuppressLint("NewApi")
	private void setTitle() {
		Button button1 = (Button) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("失物招领");
		textView.setVisibility(View.VISIBLE);

		TextView textViewContent = (TextView) findViewById(R.id.text_content);
		textViewContent.setText("  " + intentUp.getStringExtra("nContent"));
		img_layout = (LinearLayout) findViewById(R.id.layout_img_d);
		// Target width in pixels for every image; a 720-pixel screen gives 680.
		int newWidth = Static.windos_With_ - 40;

		if (imgItems != null) {
			for (int i = 0; i < imgItems.size(); i++) {
				// Items with an empty width or height string are skipped and get no ImageView.
				if (imgItems.get(i).getPwidth().equals("")
						|| imgItems.get(i).getPheight().equals("")) {

				} else {
					int width = Integer.parseInt(imgItems.get(i).getPwidth());
					int height = Integer
							.parseInt(imgItems.get(i).getPheight());
					// The height keeps the source aspect ratio using integer math: a 400 by 300
					// image with a 680 target becomes 680 by 510.
					LinearLayout.LayoutParams wrap_Content = new LinearLayout.LayoutParams(newWidth,
							newWidth * height / width);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							wrap_Content);
					params.setMargins(0, 15, 0, 15);
					final ImageView imageView = new ImageView(LostFindActivity.this);
					params.gravity = Gravity.CENTER;
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setLayoutParams(params);
					img_layout.addView(imageView);
					imageView.setTag(i);
					mImagerLoader.displayImage(Static.getImgUrl(imgItems.get(i)
							.getPurl()), imageView, options);
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Passes whatever drawable the view holds at tap time, which may still
							// be the loading placeholder.
							initPopuptWindow((Drawable) imageView.getDrawable());
						}
					});

				}
			}
		}

	}

	private void initPopuptWindow(Drawable drawable) {
		// The popup and its ImageView are created only once; later calls just swap the drawable
		// before showing it.
		if (mPopupWindow == null) {
			View menu = LayoutInflater.from(LostFindActivity.this).inflate(
					R.layout.imageview_pop, null);
			imageView_pop = (ImageView) menu.findViewById(R.id.img_pop);
			mPopupWindow = new PopupWindow(menu, LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, true);
			mPopupWindow.setFocusable(true);
			// The background drawable set together with outside touch lets taps outside the popup
			// dismiss it.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.update();
			imageView_pop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					} else
						mPopupWindow.showAsDropDown(v);
				}
			});
		}
		imageView_pop.setImageDrawable(drawable);
		// Centers the popup over the layout_an view.
		mPopupWindow.showAtLocation((View) findViewById(R.id.layout_an), Gravity.CENTER,
				0, 0);
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean flag) {

	}

	@Override
	public void showResult(int transID, Object msg) {

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;

		}
	}

}
