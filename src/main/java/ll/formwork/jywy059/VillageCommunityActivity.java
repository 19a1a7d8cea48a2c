/*
 * Shows a community's circles as a grid of icons, with two modes chosen by the "type" extra of the
 * launching Intent: "1" is circle mode and any other value is merchant mode. initView builds the
 * shared image options and starts doQuery, whose LLAsyTask reports back through the Qry callbacks.
 * showSuggestMsg shows a wait dialog, isSucceed sends failures to linkDead, and showResult stores
 * the parsed Commonality in a field that GridViewAdapter reads later. Tapping restart_textView
 * after a failure or an empty result runs the query again. Tapping a grid cell opens a detail,
 * carpool or login screen, depending on the circle and the mode.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.chart.ui.ChatActivity;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Circle;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

public class VillageCommunityActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	private LinearLayout menu_image_right, back_image_left, liner_changdu;
	private GridView gridView;
	private Button item3, button_shixin;
	// ----------------初始化界面---------------
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private Commonality commonality;
	private ShowProgress showProgress;
	private Intent intentUp;
	private CustomizeToast customizeToast;
	private DisplayImageOptions options;
	FrameLayout.LayoutParams lp;

	@Override
	public void initView() {
		setContentView(R.layout.activity_villagecommunity);
		// A single layout-params instance is shared by the badge of every grid cell; getView
		// rewrites its margins and gravity before assigning it.
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		// Images are cached in memory and on disk, downsampled by a whole-number factor and
		// decoded as RGB_565. The loading drawable is shown while an image loads, for an empty URI
		// and on failure.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).build();
		intentUp = getIntent();
		customizeToast = new CustomizeToast(VillageCommunityActivity.this);
		doQuery();
		setTitle();
		findByID();
	}

	// ---------------初始化标题--------------------
	private void setTitle() {
		button_shixin = (Button) findViewById(R.id.button_shixin);
		button_shixin.setOnClickListener(this);
		Button button1 = (Button) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(intentUp
				.getStringExtra("name"));
		textView.setVisibility(View.VISIBLE);
		liner_changdu = (LinearLayout) findViewById(R.id.liner_changdu);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setVisibility(View.VISIBLE);
		back_image_left.setOnClickListener(this);
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		item3 = (Button) findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setTextSize(15f);
		item3.setOnClickListener(this);
		// The "type" extra must be non-null, because equals is called on it directly here and in
		// doQuery, onClick and getView. "1" gives the circle-application button; anything else
		// gives the merchant button and hides liner_changdu.
		if (intentUp.getStringExtra("type")
				.equals("1")) {
			item3.setText("圈子申请");
		} else {
			item3.setText("商家入驻");
			liner_changdu.setVisibility(View.GONE);
		}
	}

	// --------------绑定id----------------
	private void findByID() {
		// ----------------初始化界面---------------
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		gridView = (GridView) findViewById(R.id.grid_gridview);
	}

	private void setGirdView() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		GridViewAdapter adapter = new GridViewAdapter();
		gridView.setAdapter(adapter);
	}

	/**
	 * 发起网络请求
	 */
	@Override
	public void doQuery() {
		// Both branches request the same URL: Static.urlStringCircle, then the type value, then
		// "&orginCode=" and Static.ORGINCODE. Only circle mode adds a ctime parameter, taken from
		// the stored point time that showResult updates after each non-empty reply.
		if (intentUp.getStringExtra("type")
				.equals("1")) {
			Map<String, Object> parmas = new HashMap<String, Object>();
			parmas.put("ctime", preferencesUtil.getPointTime());
			new LLAsyTask(this, this, true, true)
					.execute(new HttpQry(
							"GET",
							Static.CIRCLE,
							Static.urlStringCircle
									+ intentUp
											.getStringExtra("type")
									+ "&orginCode=" + Static.ORGINCODE, parmas));
		} else {
			new LLAsyTask(this, this, true, true)
					.execute(new HttpQry(
							"GET",
							Static.CIRCLE,
							Static.urlStringCircle
									+ intentUp
											.getStringExtra("type")
									+ "&orginCode=" + Static.ORGINCODE, null));
		}

	}

	/**
	 * 显示等待框 ，阻止用户操作
	 */
	@Override
	public void showSuggestMsg() {
		// Nothing is shown once the activity is finishing. The show call is posted to handler
		// rather than made directly.
		if (!isFinishing()) {
			showProgress = ShowProgress.getInstance(
					VillageCommunityActivity.this,
					getResources().getString(R.string.loading));
			handler.post(new Runnable() {

				@Override
				public void run() {
					showProgress.showProgress(VillageCommunityActivity.this);
				}
			});
		}
	}

	/**
	 * 在此方法中处理请求失败时的操作
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		if (!isSucceed) {
			linkDead();
		}
	}

	/**
	 * 在此方法中处理网络请求结果
	 */
	@Override
	public void showResult(int requestCode, Object resultObj) {
		// Any other request code, or a null result, is treated as a failed link. A result whose
		// code is not "ok", or whose circle list is empty, shows the empty-data message instead.
		// Only a non-empty list builds the grid and saves getUpdatetime as the next ctime.
		if (requestCode == Static.CIRCLE) {
			commonality = (Commonality) resultObj;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					if (commonality.getCircles().size() != 0) {
						setGirdView();
						preferencesUtil.setPointTime(commonality
								.getUpdatetime());
					} else {
						dataIsEmpty();
					}
				} else {
					dataIsEmpty();
				}
			} else {
				linkDead();
			}
		} else {
			linkDead();
		}

	}

	/**
	 * 数据为空时的显示
	 */
	private void dataIsEmpty() {
		// Uses the same widgets as linkDead with a different message; either path leaves
		// restartTextView visible so a tap can retry.
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 联网失败时的操作
	 */
	private void linkDead() {
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_shixin:
			Intent intent4 = new Intent(VillageCommunityActivity.this,
					ChatActivity.class);
			intent4.putExtra("userId", "111111");
			ScreenManager.getScreenManager()
					.StartPage(VillageCommunityActivity.this, intent4, true);
			break;
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// Matches the title text set in setTitle: circle mode opens ApplyCircleActivity and
		// merchant mode opens TenantsActivity.
		case R.id.item3:
			if (intentUp.getStringExtra(
					"type").equals("1")) {
				Intent intent = new Intent(
						VillageCommunityActivity.this,
						ApplyCircleActivity.class);
				ScreenManager.getScreenManager().StartPage(
						VillageCommunityActivity.this, intent, true);
			} else {
				Intent intent2 = new Intent(
						VillageCommunityActivity.this,
						TenantsActivity.class);
				ScreenManager.getScreenManager().StartPage(
						VillageCommunityActivity.this, intent2, true);
			}
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		// Retry restarts the request, then swaps the message for the spinner.
		case R.id.restart_textView:
			doQuery();
			restartTextView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

	}

	/**
	 * 九宫格
	 */
	class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			// Reads the list from the commonality field at call time, so the count follows
			// whatever result showResult stored last.
			return commonality.getCircles().size();
		}

		@Override
		public Object getItem(int arg0) {
			return commonality.getCircles().get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View arg1, ViewGroup arg2) {
			// Each call inflates a fresh cell rather than reusing arg1.
			View view = LayoutInflater.from(VillageCommunityActivity.this)
					.inflate(R.layout.night_item_c_p, null);
			ImageView img_p = (ImageView) view.findViewById(R.id.ItemImage_c);
			final TextView text_p = (TextView) view
					.findViewById(R.id.ItemImage_c_point);
			TextView textView = (TextView) view.findViewById(R.id.ItemText_c);
			// Badges appear only in circle mode. A red-point value other than "0" is shown as
			// text, so "3" displays 3, while "0" hides the badge.
			if (intentUp.getStringExtra(
					"type").equals("1")) {
				if (!((Circle) commonality.getCircles().get(position)).getRedPoint()
						.equals("0")) {
					text_p.setText(((Circle) commonality.getCircles().get(position))
							.getRedPoint());
					text_p.setVisibility(View.VISIBLE);
				}else{
					text_p.setVisibility(View.GONE);
				}
				// When Static.windos_With_ is at most 480 the badge gets a 10-pixel top margin,
				// and from 481 to 720 no margin; above 720 lp is not applied at all. Both applied
				// cases pin the badge to the top right.
				if (Static.windos_With_ <=480) {
						lp.setMargins(0, 10, 0, 0);
						lp.gravity=Gravity.RIGHT | Gravity.TOP;
						text_p.setLayoutParams(lp);
				   }
				if (Static.windos_With_ >480 && Static.windos_With_ <= 720) {
					lp.setMargins(0, 0, 0, 0);
					lp.gravity=Gravity.RIGHT | Gravity.TOP;
					text_p.setLayoutParams(lp);
			   }
			}
			textView.setText(((Circle) commonality.getCircles().get(position)).getCname());
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Circles whose cmoudle contains "pinche" open CircleCarpoolItemActivity in
					// either mode. Other circles open a circle item screen in circle mode, or
					// CLItemActivity in merchant mode.
					if (!((Circle) commonality.getCircles().get(position)).getCmoudle()
							.contains("pinche")) {
						if (intentUp.getStringExtra(
								"type").equals(
								"1")) {
							// Hides the badge as soon as the circle is opened.
							text_p.setVisibility(View.GONE);
							// A circle named "投票" opens the vote screen and every other name opens
							// CircleItemActivity; both receive name and cid extras.
							Intent intent = new Intent(
									VillageCommunityActivity.this,
									"投票".equals(((Circle) commonality.getCircles().get(position)).getCname())
											? VoteCircleItemActivity.class : CircleItemActivity.class);
							intent.putExtra("name",
									((Circle) commonality.getCircles().get(position))
											.getCname());
							intent.putExtra("cid",
									((Circle) commonality.getCircles().get(position))
											.getCid());
							ScreenManager.getScreenManager().StartPage(
									VillageCommunityActivity.this, intent, true);
						} else {
							// Merchant items require a logged-in user; otherwise a toast asks the
							// user to log in and LoginActivity opens instead.
							if (Static.isLog) {
								Intent intent = new Intent(
										VillageCommunityActivity.this,
										CLItemActivity.class);
								intent.putExtra("name",
										((Circle) commonality.getCircles().get(position))
												.getCname());
								intent.putExtra("cid",
										((Circle) commonality.getCircles().get(position))
												.getCid());
								// Passes "1" as the type to CLItemActivity whatever this screen's
								// own type is.
								intent.putExtra(
										"type",
										"1");
								ScreenManager.getScreenManager().StartPage(
										VillageCommunityActivity.this, intent,
										true);
							} else {
								customizeToast.SetToastShow("请你先登录！");
								Intent intent = new Intent(
										VillageCommunityActivity.this,
										LoginActivity.class);
								ScreenManager.getScreenManager().StartPage(
										VillageCommunityActivity.this, intent,
										true);
							}
						}
					} else {
						Intent intent = new Intent(
								VillageCommunityActivity.this,
								CircleCarpoolItemActivity.class);
						intent.putExtra("name",
								((Circle) commonality.getCircles().get(position))
										.getCname());
						intent.putExtra("cid",
								((Circle) commonality.getCircles().get(position)).getCid());
						ScreenManager.getScreenManager().StartPage(
								VillageCommunityActivity.this, intent, true);
					}
				}
			});

			// The icon URL is Static.getImgUrl applied to the circle's getAndro value, and it
			// loads with the shared options.
			mImagerLoader.displayImage(
					Static.getImgUrl(((Circle) commonality.getCircles().get(position))
							.getAndro()), img_p, options);
			return view;
		}

	}
}
