/*
 * Shows the property-fee menu as a four-row list of icons and labels, and sends each tap either
 * straight to a screen or through a server check first. Rows 0 and 1 need login. When the user is
 * logged in, the activity stores the chosen destination in queryState and sends a GET request for
 * Static.CXHJN through LLAsyTask. showResult then opens the payment or query screen only when the
 * reply code is "ok" and its message is "1"; otherwise it shows a toast. Rows 2 and 3 open their
 * screens directly, with no request, and every screen change goes through ScreenManager.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.LiftAssertletList;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;

/**
 * Also listens for the two title-bar back controls and for row taps on the list.
 */
public class WuYeFuWuItemActivity extends BaseActivity implements Qry,
		View.OnClickListener, AdapterView.OnItemClickListener {
	private LinearLayout back_image_left;
	private ListView gridView;
	private CustomizeToast customizeToast;
	private DisplayImageOptions options;
	private Handler handler;
	private RelativeLayout initLayout;
	private Intent intent;
	private ShowProgress showProgress;
	private Commonality commonality;
	/**
	 * getView reads imgGridView and strGridView by the same index, and getCount uses strGridView's
	 * length, so a shorter icon array would throw ArrayIndexOutOfBoundsException.
	 */
	private int[] imgGridView = { R.drawable.wyf_select, R.drawable.wyf_jiaona,
			R.drawable.wyf_biaozhun, R.drawable.wuyedaikou_image
	};
	/**
	 * Row 0 is fee payment, 1 fee query, 2 fee standard and 3 withholding; onItemClick branches on
	 * these positions, so reordering the labels changes which screen each label opens.
	 */
	private String[] strGridView = { "物业费缴纳", "物业费查询", "物业费标准", "物业代扣"
	};
	/**
	 * Picks the screen a successful CXHJN reply opens: 0 before any tap, 1 for the query screen, 2
	 * for the payment screen. It keeps its last value, so each reply follows the most recent tap
	 * on row 0 or 1.
	 */
	private int queryState = 0;

	/**
	 * The intent must be read before setTitle, which shows its "name" extra. findByID must run
	 * before setGirdView, which sets the adapter on the list that findByID looks up.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_lifeassert);
		Log.d("ljl", "---物业费三个模块----");
		customizeToast = new CustomizeToast(this);
		// Images are cached in memory and on disk, downsampled by an integer factor and decoded as
		// RGB_565 (two bytes per pixel); the loading drawable is shown while loading, for an empty
		// URI and on failure.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading)
				.build();
		// Bound to the looper of the thread that runs initView; showSuggestMsg posts to it.
		handler = new Handler();
		intent = getIntent();
		setTitle();
		findByID();
		setGirdView();
	}

	private List<LiftAssertletList> lists = new ArrayList<LiftAssertletList>();

	/**
	 * The item1 button is made visible and, like the back_image_left area, handled in onClick;
	 * item2 shows the caller's "name" extra as the title.
	 */
	private void setTitle() {
		Button button1 = (Button) findViewById(R.id.item1);
		button1.setVisibility(View.VISIBLE);
		button1.setOnClickListener(this);
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.item2);
		textView.setText(intent.getStringExtra("name"));
		textView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the initView_layout area and registers this activity for row taps.
	 */
	private void findByID() {
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		initLayout.setVisibility(View.GONE);
		gridView = (ListView) findViewById(R.id.grid_gridview);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * 设置gridview
	 */
	private void setGirdView() {
		GridViewAdapter adapter = new GridViewAdapter();
		gridView.setAdapter(adapter);

	}

	/**
	 * Binds one row per label. getItem returns the label, but getItemId is 0 for every row, so
	 * callers must use the position, as onItemClick does.
	 */
	class GridViewAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return strGridView.length;
		}

		@Override
		public Object getItem(int arg0) {
			return strGridView[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			// Reuses the holder stored in a recycled view's tag, so ItemImage_c and ItemText_c are
			// looked up only when a row is first inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(WuYeFuWuItemActivity.this)
						.inflate(R.layout.help_item_c, null);
				holder.img_p = (ImageView) convertView
						.findViewById(R.id.ItemImage_c);
				holder.textView = (TextView) convertView
						.findViewById(R.id.ItemText_c);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The badge view is not kept in ViewHolder, so it is looked up again on every call.
			TextView img_p_p = (TextView) convertView
					.findViewById(R.id.ItemImage_c_p);
			// Only row 2 can show a badge, holding Static.msgXQNum when that is non-zero; for
			// example, 3 shows "3". Every other path sets the badge GONE, because a recycled row
			// may still show a badge from an earlier position.
			if (position==2) {
				if (Static.msgXQNum!=0) {
					img_p_p.setVisibility(View.VISIBLE);
					img_p_p.setText(Static.msgXQNum+"");
				}else{
					img_p_p.setVisibility(View.GONE);
				}
			}else{
				img_p_p.setVisibility(View.GONE);
			}
			holder.textView.setText(strGridView[position] + "");
			holder.img_p.setImageResource(imgGridView[position]);
			return convertView;
		}

	}

	public class ViewHolder {
		private TextView textView;
		private ImageView img_p;
	}

	@Override
	public void doQuery() {

	}

	@Override
	public void showSuggestMsg() {
		// Does nothing while the activity is finishing; otherwise it posts the progress-dialog
		// show call to the handler instead of making it directly.
		if (!isFinishing()) {
			showProgress = ShowProgress.getInstance(this,
					getResources().getString(R.string.loading));
			handler.post(new Runnable() {

				@Override
				public void run() {
					showProgress.showProgress(WuYeFuWuItemActivity.this);
				}
			});
		}
	}

	@Override
	public void isSucceed(boolean isSuccess) {

	}

	@Override
	public void showResult(int interfaceID, Object object) {
		// Handles only replies for Static.CXHJN, and ignores a null reply with no message.
		if (interfaceID == Static.CXHJN) {
			commonality = (Commonality) object;
			if (commonality != null) {
				// Code "ok" with message "1" opens the screen chosen by queryState; "ok" with any
				// other message shows a coming-soon toast; any other code shows a query-failed
				// toast. When queryState is 0, nothing opens.
				if ("ok".equals(commonality.getCode())) {
					if (commonality.getMsg().equals("1")) {
						if (queryState == 1) {
							// Login is checked again when the reply arrives; if Static.isLog is
							// false, the user goes to LoginActivity instead.
							if (Static.isLog) {
								Intent intent = new Intent(
										WuYeFuWuItemActivity.this,
										PropertyCostsQueryActivity.class);
								ScreenManager.getScreenManager().StartPage(
										WuYeFuWuItemActivity.this, intent, true);
							} else {
								customizeToast.SetToastShow("请您先登录！");
								Intent intent = new Intent(
										WuYeFuWuItemActivity.this,
										LoginActivity.class);
								ScreenManager.getScreenManager().StartPage(
										WuYeFuWuItemActivity.this, intent, true);
							}
						} else if (queryState == 2) {
							if (Static.isLog) {
								Intent intent = new Intent(
										WuYeFuWuItemActivity.this,
										PropertyFeePayActivity.class);
								ScreenManager.getScreenManager().StartPage(
										WuYeFuWuItemActivity.this, intent, true);
							} else {
								customizeToast.SetToastShow("请您先登录！");
								Intent intent = new Intent(
										WuYeFuWuItemActivity.this,
										LoginActivity.class);
								ScreenManager.getScreenManager().StartPage(
										WuYeFuWuItemActivity.this, intent, true);
							}
						}
					} else {
						customizeToast.SetToastShow("敬请期待!");
					}
				} else {
					customizeToast.SetToastShow("查询失败，请重试!");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Both the item1 button and the back_image_left area go back through ScreenManager and
		// then finish this activity.
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows 0 and 1 send the same request to Static.urlCXHJN with the orginCode parameter
		// appended, and differ only in queryState. Without login they show a toast and open
		// LoginActivity, and no request is sent.
		if (position == 1) {
			if (Static.isLog) {
				queryState = 1;
				new LLAsyTask(this, this, true, true)
						.execute(new HttpQry[] { new HttpQry(
								"GET",
								Static.CXHJN,
								Static.urlCXHJN + "&orginCode="
										+ Static.ORGINCODE, null) });
			} else {
				customizeToast.SetToastShow("请您先登录！");
				Intent intent = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}
		}
		if (position == 0) {
			if (Static.isLog) {
				// queryState is set before execute, so the value is already in place when
				// showResult reads it.
				queryState = 2;
				new LLAsyTask(this, this, true, true)
						.execute(new HttpQry[] { new HttpQry(
								"GET",
								Static.CXHJN,
								Static.urlCXHJN + "&orginCode="
										+ Static.ORGINCODE, null) });
			} else {
				customizeToast.SetToastShow("请您先登录！");
				Intent intent = new Intent(this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(this, intent, true);
			}
		}
		// Rows 2 and 3 open their screens with no login check and no request.
		if (position == 2) {
			Intent intent = new Intent(this, TariffActivity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
		}
		if (position == 3) {
			Intent intent = new Intent(this, PropertyWithholdingActivity.class);
			ScreenManager.getScreenManager().StartPage(this, intent, true);
		}
	}

}
