/*
 * Shows the community-life circles passed in through the intent extra "List" as a grid of image
 * cells, and opens CLItemActivity for a tapped circle. initView reads that list and pads it with
 * blank circles so its size is a multiple of four, then findByID wires the title bar and attaches
 * GridViewAdapter, which reads the same list. The Qry callbacks run no query here; only
 * showSuggestMsg does anything, showing a progress dialog.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Circle;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.MyGridView;
import ll.formwork.wight.ShowProgress;

/**
 * 社区生活列表页面
 */
public class CommunityLifeMoreActivity extends BaseActivity implements Qry,
		OnClickListener {

	FrameLayout.LayoutParams lp;
	private LinearLayout back_image_left;
	private ShowProgress showProgress;// 进度条
	private MyGridView grid_gridview;
	private DisplayImageOptions options2;
	/**
	 * Replaced in initView by the list from the intent, which must hold an ArrayList of Circle;
	 * the adapter reads it by position.
	 */
	private ArrayList<Circle> selectArrayList = new ArrayList<Circle>();// 初始界面显示的社区列表
	private int number = 0;
	private CustomizeToast customizeToast;
	private Intent intentUp;
	private Button item1;

	@Override
	public void initView() {
		setContentView(R.layout.activity_communitylifemore);
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Images are cached in memory and on disc, stretched to the cell size, decoded as RGB_565,
		// and show home_main_bg while loading, for an empty URI or on failure.
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.home_main_bg)
				.showImageForEmptyUri(R.drawable.home_main_bg)
				.showImageOnFail(R.drawable.home_main_bg).build();// 构建完成
		intentUp = getIntent();
		customizeToast = new CustomizeToast(CommunityLifeMoreActivity.this);
		selectArrayList = (ArrayList<Circle>) getIntent().getSerializableExtra(
				"List");
		// Example: 6 circles gives 6 % 4 = 2, so number is 2 and the list grows to 8, two full
		// rows; a size already divisible by four, including zero, adds nothing.
		int num = selectArrayList.size() % 4;// 不能被四整除的余数
		if (num == 1) {
			number = 3;
		} else if (num == 2) {
			number = 2;
		} else if (num == 3) {
			number = 1;
		}

		// 用空项补齐最后一行
		for (int i = 0; i < number; i++) {
			// Padding circles have empty cid and cname and no picture; the click handler uses the
			// empty cname to ignore them.
			Circle circle = new Circle();
			circle.setCid("");
			circle.setCname("");
			selectArrayList.add(circle);

		}
		findByID();
	}

	private void findByID() {
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText("社区生活");
		textView.setVisibility(View.VISIBLE);
		item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		grid_gridview = (MyGridView) findViewById(R.id.grid_gridview);
		GridViewAdapter adapter = new GridViewAdapter();
		grid_gridview.setAdapter(adapter);
	}

	/**
	 * 网络查询
	 */
	@Override
	public void doQuery() {
	}

	/**
	 * 显示查询加载过程
	 */
	@Override
	public void showSuggestMsg() {
		// Skips the dialog once the activity is closing.
		if (!this.isFinishing()) {
			showProgress = ShowProgress.getInstance(
					CommunityLifeMoreActivity.this,
					getResources().getString(R.string.loading));
			handler.post(new Runnable() {

				@Override
				public void run() {
					showProgress.showProgress(CommunityLifeMoreActivity.this);
				}
			});
		}
	}

	/**
	 * 查询是否成功
	 */
	@Override
	public void isSucceed(boolean b) {

	}

	/**
	 * 查询成功后返回查询数据
	 */
	@Override
	public void showResult(int action, Object object) {

	}

	class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return selectArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return selectArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Every item reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup arg2) {

			// A fresh cell is inflated on each call; the recycled view is not reused.
			View view1 = LayoutInflater.from(CommunityLifeMoreActivity.this)
					.inflate(R.layout.sqsh_item_c_p, null);
			ImageView img_p = (ImageView) view1.findViewById(R.id.ItemImage_c);

			view1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Padding cells have an empty name, so tapping them does nothing.
					if (!selectArrayList.get(position).getCname().equals("")) {

						Intent intent = new Intent(CommunityLifeMoreActivity.this,
								CLItemActivity.class);
						intent.putExtra("name", selectArrayList.get(position)
								.getCname());
						intent.putExtra("cid", selectArrayList.get(position)
								.getCid());
						intent.putExtra("type", "1");
						ScreenManager.getScreenManager().StartPage(
								CommunityLifeMoreActivity.this, intent, true);

					}

				}
			});
			Display currDisplay = getWindowManager().getDefaultDisplay();
			int displayWidth = currDisplay.getWidth();
			currDisplay.getHeight();

			// Cells are a quarter of the screen width wide and 100/320 of it high; on a 720-pixel
			// screen that is 180 by 720*100/320 = 225, with the multiply done first so integer
			// division keeps precision.
			int one = (int) (displayWidth / 4);
			int two = (int) (displayWidth * 100 / 320);
			android.view.ViewGroup.LayoutParams params = img_p.getLayoutParams();
			params.width = one;
			params.height = two;
			img_p.setLayoutParams(params);

			mImagerLoader.displayImage(Static.getImgUrl(selectArrayList.get(
					position).getCpic()), img_p, options2);
			return view1;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_image_left:
		// The back area and the item1 button share one action: step back through ScreenManager,
		// then finish this activity.
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		}

	}

}
