/*
 * Shows a paged list of merchants fetched from the server, with pull-to-refresh and load-more on
 * an XListView, and opens merchant detail, review, login or intro screens from each row. doQuery
 * sends an async GET built from the intent extras and the paging offset start. The result comes
 * back through showResult, or through isSucceed(false) on failure, and either appends rows to
 * totalArrayList or shows the retry/empty text. The flags isRefresh, isLoadMore and isSucceed are
 * shared between the list gestures and these callbacks. They decide whether the list is replaced
 * or appended, whether start is rolled back, and whether a new gesture may query at all.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.CLItem;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.DateUtil;
import ll.formwork.util.Static;
import ll.formwork.util.StringUtil;
import ll.formwork.wight.APPDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.XListView;
import ll.formwork.wight.XListView.IXListViewListener;

/**
 * 常联商家
 * 
 */
public class CLItemActivity extends BaseActivity implements Qry,
		OnClickListener, IXListViewListener {

	private XListView mListView;
	private Intent intentUp;
	private LinearLayout price_text;
	private ListAdapter listAdapter;
	private Handler mHandler;
	/**
	 * start is the paging offset that is moved by 20 per load-more and reset to 0 on refresh; end
	 * is sent unchanged as 20 on every request.
	 */
	private int start = 0, end = 20;
	/**
	 * Backing list for ListAdapter; cleared only on a refresh that returns rows, otherwise
	 * appended to.
	 */
	private ArrayList<CLItem> totalArrayList = new ArrayList<CLItem>();
	private LinearLayout back_image_left;
	/**
	 * True means the next successful result replaces the list and installs a new adapter;
	 * showResult sets it false after the first filled page so later pages only notify.
	 */
	private boolean isRefresh = true;
	/**
	 * Set true only by showResult; pull gestures query again only while it is true, so a second
	 * gesture cannot start a request before the previous answer arrives.
	 */
	private boolean isSucceed = false;
	private TextView restartTextView;// 重新加载
	private APPDialog sharedialog;
	private TextView text_pop_name;
	private ImageView text_pop_image;
	private TextView text_pop_xianjia;
	private TextView text_pop_yuanjia;
	private TextView text_pop_detail;
	private PopupWindow mPopupWindow;
	private DisplayImageOptions options;
	private ImageView imageView_pop;
	private CustomizeToast customizeToast;
	private ImageView clode_image;
	private Handler handler;
	private FrameLayout fram_layout;
	private WebView webview;
	private RelativeLayout initLayout;
	private ProgressBar progressBar;
	/**
	 * Marks that the pending request advanced start, so an empty or failed answer can subtract the
	 * 20 again.
	 */
	private boolean isLoadMore = false;
	private Commonality commonality;

	@Override
	public void initView() {
		setContentView(R.layout.activity_circleitem);
		// Row images are cached in memory and on disc, decoded as RGB_565 with in-sample scaling,
		// and the loading drawable is used for the loading, empty-URI and failure cases.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading)
				.showImageOnFail(R.drawable.loading).build();

		handler = new Handler();
		// intentUp must be read before setTitle and doQuery, which take the name, type and cid
		// extras from it.
		intentUp = getIntent();
		customizeToast = new CustomizeToast(this);

		setTitle();
		initContent();
		// The first page is requested as a refresh, because isRefresh starts true and start starts
		// at 0.
		doQuery();

	}

	private void setTitle() {
		Button mButton = (Button) findViewById(R.id.item1);
		mButton.setVisibility(View.VISIBLE);
		mButton.setOnClickListener(this);

		TextView textView = (TextView) findViewById(R.id.item2);
		// The title text comes from the "name" extra of the launching intent.
		textView.setText(intentUp.getStringExtra("name"));
		textView.setVisibility(View.VISIBLE);

		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);

		mListView = (XListView) findViewById(R.id.xListView);
		// Load-more is enabled from the start; the isSucceed flag alone stops overlapping
		// requests.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();

	}

	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// On a refresh, a fresh adapter is bound so the list scrolls back to the top; on later
		// pages, the existing adapter is told the data grew.
		if (isRefresh) {
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 下拉
	 */
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// When the previous request has not answered yet, nothing is queried, but onLoad
				// still runs so the header spinner stops.
				if (isSucceed) {
					isRefresh = true;
					// A refresh restarts paging at offset 0; showResult then clears totalArrayList
					// before adding the new page.
					start = 0;
					doQuery();
					isSucceed = false;
				}
				onLoad();
			}
		});
	}

	/**
	 * 加载
	 */
	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					// Advances the offset by one page of 20, for example from 0 to 20. If the
					// answer is empty or fails, showResult or isSucceed subtracts 20 again.
					start += 20;
					doQuery();
					isSucceed = false;
					isLoadMore = true;
				}
				onLoad();
			}
		});
	}

	/**
	 * Closes both the refresh header and the load-more footer and labels the refresh time,
	 * whichever gesture triggered it.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Both the title button and the back area leave the screen through ScreenManager before
		// finishing; the retry text repeats the last query with the current start offset.
		switch (v.getId()) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.back_image_left:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:
			doQuery();
			break;

		default:
			break;
		}
	}

	/**
	 * 异步刷新
	 */
	@Override
	public void showResult(int id, Object object) {
		// 常联商家
		if (id == Static.CLITEM) {
			// Marks that an answer arrived, which re-enables the pull gestures even when the
			// answer carries no rows or a non-ok code.
			isSucceed = true;
			commonality = (Commonality) object;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {// 返回正常
					if (commonality.getClItems().size() != 0) {
						if (isRefresh) { // 刷新
							// Only a refresh with at least one row empties the list, so an empty
							// refresh leaves the old rows in place.
							totalArrayList.clear();
						}
						int size = commonality.getClItems().size();
						for (int i = 0; i < size; i++) {
							// Each returned item is cast to CLItem, so the server result list is
							// expected to hold only CLItem objects.
							totalArrayList.add((CLItem) commonality.getClItems().get(i));
						}
						setContent();
						// Later successful results now append instead of rebuilding, until
						// onRefresh sets isRefresh back to true.
						isRefresh = false;
					} else {
						// An empty page shows the empty message. During load-more, the offset goes
						// back by 20, so the next load-more asks for the same page again.
						dataIsEmpty();
						if (isLoadMore) {
							start -= 20;
						}
					}
				} else {
					if (isLoadMore) {
						start -= 20;
					}
					linkDead();
				}
				// The load-more marker is cleared after any non-null result, whether ok or not.
				isLoadMore = false;
			}
		}
	}

	@Override
	public void doQuery() {
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);

		Map<String, Object> paramsPost = new HashMap<String, Object>();
		String yhid = preferencesUtil.getLogId();
		// The logged-in id is sent as the yhlsh parameter on every request, together with the GET
		// query string.
		paramsPost.put("yhlsh", yhid);

		// The "type" extra selects the endpoint: "1" uses urlStringCLI, any other value uses
		// urlStringIsCL. Both append the cid extra and the start, end and origin code. A missing
		// "type" extra makes equals throw.
		if (intentUp.getStringExtra("type").equals("1")) {
			new LLAsyTask(
					this,
					this,
					false,
					true)
					.execute(
							new HttpQry(
									"GET",
									Static.CLITEM,
									Static.urlStringCLI
											+ intentUp.getStringExtra("cid")
											+ "&start="
											+ start
											+ "&end="
											+ end
											+ "&orginCode=" + Static.ORGINCODE,
									paramsPost));
		} else {
			new LLAsyTask(
					CLItemActivity.this,
					CLItemActivity.this,
					false,
					true)
					.execute(
							new HttpQry(
									"GET",
									Static.CLITEM,
									Static.urlStringIsCL
											+ intentUp.getStringExtra("cid")
											+ "&start="
											+ start
											+ "&end="
											+ end
											+ "&orginCode="
											+ Static.ORGINCODE, paramsPost));
		}
	}

	@Override
	public void showSuggestMsg() {
	}

	/**
	 * 是否刷新successful
	 */
	@Override
	public void isSucceed(boolean isSucceed) {
		// On a failed request, the load-more offset is rolled back like in showResult, and the
		// retry text is shown. isSucceed stays false, so only the retry text can start a new
		// query.
		if (!isSucceed) {
			if (isLoadMore) {
				start -= 20;
			}
			isLoadMore = false;
			linkDead();
		}
	}

	/**
	 * 无数据
	 */
	private void dataIsEmpty() {
		// Shown when the server returned ok but no rows, and it hides the progress bar.
		restartTextView.setText("暂无商户,敬请期待！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 链接异常
	 */
	private void linkDead() {
		// Uses the same message as dataIsEmpty, so the user sees no difference between a failed
		// load and an empty one.
		restartTextView.setText("暂无商户,敬请期待！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * ListAdapter
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count follows totalArrayList directly, so notifyDataSetChanged is enough
			// after appending.
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return totalArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled through a ViewHolder stored as the view tag, so every visibility
			// below is set explicitly on each call to clear state left by the previous row.
			ViewHolder viewHoder = null;
			if (convertView == null) {
				viewHoder = new ViewHolder();
				convertView = LayoutInflater.from(CLItemActivity.this)
						.inflate(R.layout.cli_listview_ietm, null);
				viewHoder.img_cl = (ImageView) convertView
						.findViewById(R.id.img_cl);
				viewHoder.text_out_image = (ImageView) convertView
						.findViewById(R.id.text_out_image);
				viewHoder.text_name_imagenumber = (TextView) convertView
						.findViewById(R.id.text_name_imagenumber);

				viewHoder.text_name = (TextView) convertView
						.findViewById(R.id.text_name_cl);
				viewHoder.text_probability = (TextView) convertView
						.findViewById(R.id.text_probability_cl);
				viewHoder.text_out = (TextView) convertView
						.findViewById(R.id.text_out_cl);
				viewHoder.text_out_yy = (TextView) convertView
						.findViewById(R.id.text_out_yy);
				viewHoder.text_reserve = (TextView) convertView
						.findViewById(R.id.text_reserve_cl);
				viewHoder.text_name_number = (TextView) convertView
						.findViewById(R.id.text_name_number);
				viewHoder.text_probability_plnumber = (TextView) convertView
						.findViewById(R.id.text_probability_plnumber);
				viewHoder.text_name_time = (TextView) convertView
						.findViewById(R.id.text_name_time);
				viewHoder.atingbars = (RatingBar) convertView
						.findViewById(R.id.atingbars);
				viewHoder.rela_goods_list = (LinearLayout) convertView
						.findViewById(R.id.rela_goods_list);
				convertView.setTag(viewHoder);
			} else {
				viewHoder = (ViewHolder) convertView.getTag();
			}

			// 商户名称
			viewHoder.text_name
					.setText(totalArrayList.get(position).getActualname());
			// 营业时间
			viewHoder.text_name_time
					.setText("营业时间: "
							+ totalArrayList.get(position).getCworkingtime());
			// 成功下单
			viewHoder.text_name_number.setText("成功下单: "
					+ totalArrayList.get(position).getcListCount() + "笔");
			// 查看评论
			viewHoder.text_name_imagenumber.setText("查看评论("
					+ totalArrayList.get(position).getEvaluateCount() + ")");
			// 好评率
			String pf = totalArrayList.get(position).getCprobability();
			// The rating is updated only when the percentage text is present; otherwise the bar
			// keeps whatever it showed before.
			if (pf != null && !pf.equals("")) {

				// Turns a percentage into five stars. For example, "85%" becomes 85, and 85
				// divided by 20 gives 4.25.
				float starSize = StringUtil
						.handlingEmpty(pf.replace("%", ""));
				float number = Float.parseFloat(new BigDecimal(starSize)
						.divide(new BigDecimal(20)).toString());

				BigDecimal b = new BigDecimal(number);
				double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				// f2 is the fractional part. A fraction below 0.5 rounds up to .5, so 4.25 becomes
				// 4.5. A fraction above 0.5 rounds to the next whole star, so 4.75 becomes 5. An
				// exact .5 or a whole number is kept, so 90% becomes 4.5.
				double f2 = f1 - Math.floor(f1);
				if (f2 > 0 && f2 < 0.5) {
					f1 = Math.floor(f1) + 0.5;
				}
				if (f2 > 0.5) {
					f1 = Math.round(f1);
				}
				viewHoder.atingbars.setRating((float) f1);
			}

			// The working time is expected as "start-end". When the text does not split into
			// exactly two parts, the row is treated as open, and only the service buttons are
			// toggled.
			String[] item = totalArrayList.get(position).getCworkingtime()
					.split("-");

			String systemTime = DateUtil.getSystemDateJson();
			// Keeps the system time from two characters before its first colon, which is the hour
			// field onward; for a time of 09:30:00, that is "09:30:00".
			String itemtime = systemTime.substring(systemTime.indexOf(':') - 2);
			if (item.length == 2) {
				// 营业
				String str1 = item[0];
				String str2 = item[1];
				int result1 = str1.compareTo(itemtime);
				int result2 = str2.compareTo(itemtime);

				// Open and closed are decided by plain string comparison, so the hours must be
				// zero-padded. For "08:00-22:00" at "09:30:00", "08:00" sorts before it and
				// "22:00" after it, so the row counts as open.
				if (result1 < 0 && result2 > 0) {
					System.out.println("营业");
					viewHoder.text_out_image.setVisibility(View.GONE);
					// 预约
					if (totalArrayList.get(position).getCbespeak().equals("0")) {
						viewHoder.text_out_yy.setVisibility(View.VISIBLE);
					} else {
						viewHoder.text_out_yy.setVisibility(View.GONE);
					}

					// 外送
					if (totalArrayList.get(position).getCsend().equals("0")) {
						viewHoder.text_out.setVisibility(View.VISIBLE);
					} else {
						viewHoder.text_out.setVisibility(View.GONE);
					}

					// 预定
					if (totalArrayList.get(position).getCbook().equals("0")) {
						viewHoder.text_reserve.setVisibility(View.VISIBLE);
					} else {
						viewHoder.text_reserve.setVisibility(View.GONE);
					}

				} else {
					System.out.println("休息");
					// Outside the working hours, the rest image is shown and all three service
					// buttons are hidden, whatever their flags are.
					viewHoder.text_out_image
							.setBackgroundResource(R.drawable.reset_sequ_big);
					viewHoder.text_out_image.setVisibility(View.VISIBLE);
					viewHoder.text_out_yy.setVisibility(View.GONE);
					viewHoder.text_out.setVisibility(View.GONE);
					viewHoder.text_reserve.setVisibility(View.GONE);
				}
			} else {
				// 预约
				if (totalArrayList.get(position).getCbespeak().equals("0")) {
					viewHoder.text_out_yy.setVisibility(View.VISIBLE);
				} else {
					viewHoder.text_out_yy.setVisibility(View.GONE);
				}

				// 外送
				if (totalArrayList.get(position).getCsend().equals("0")) {
					viewHoder.text_out.setVisibility(View.VISIBLE);
				} else {
					viewHoder.text_out.setVisibility(View.GONE);
				}

				// 预定
				if (totalArrayList.get(position).getCbook().equals("0")) {
					viewHoder.text_reserve.setVisibility(View.VISIBLE);
				} else {
					viewHoder.text_reserve.setVisibility(View.GONE);
				}
			}

			// 商家图片
			mImagerLoader.displayImage(
					Static.getImgUrl(totalArrayList.get(position).getCpic()),
					viewHoder.img_cl, options);

			// 查看评论
			viewHoder.text_name_imagenumber
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(CLItemActivity.this,
									HostoryPjListActivity.class);
							// The review screen receives only the merchant cid.
							intent.putExtra("cid", totalArrayList.get(position)
									.getCid());
							ScreenManager.getScreenManager().StartPage(
									CLItemActivity.this, intent, true);
						}
					});
			// 弹出层
			viewHoder.rela_goods_list.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					showGooddialog(position);
				}
			});
			// 外送
			viewHoder.text_out.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The service buttons open CLDetailsActivity only for a logged-in user;
					// otherwise a toast is shown, and the login screen is opened instead.
					if (Static.isLog) {
						Intent intent = new Intent();
						intent.setClass(CLItemActivity.this,
								CLDetailsActivity.class);
						Bundle mBundle = new Bundle();
						// The whole CLItem is passed serialized, with lpurchase 0 for delivery and
						// type 1 for take-away.
						mBundle.putSerializable("CLItem",
								(Serializable) totalArrayList.get(position));
						mBundle.putInt("lpurchase", 0);// 0 外卖 1 预订 2 预约
						mBundle.putInt("type", 1);// 0 预留 1 外带
						intent.putExtras(mBundle);
						ScreenManager.getScreenManager().StartPage(
								CLItemActivity.this, intent, true);
					} else {
						customizeToast.SetToastShow("请你先登录！");

						Intent intent5 = new Intent(CLItemActivity.this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(
								CLItemActivity.this, intent5, true);
					}
				}
			});
			// 预订
			viewHoder.text_reserve.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (Static.isLog) {
						Intent intent = new Intent();
						intent.setClass(CLItemActivity.this,
								CLDetailsActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("CLItem",
								(Serializable) totalArrayList.get(position));
						// Reservation passes lpurchase 1 with type 0.
						mBundle.putInt("lpurchase", 1);// 0 外卖 1 预订 2 预约
						mBundle.putInt("type", 0);// 0 预留 1 外带
						intent.putExtras(mBundle);
						ScreenManager.getScreenManager().StartPage(
								CLItemActivity.this, intent, true);
					} else {
						customizeToast.SetToastShow("请你先登录！");

						Intent intent5 = new Intent(CLItemActivity.this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(
								CLItemActivity.this, intent5, true);
					}
				}
			});
			// 预约
			viewHoder.text_out_yy.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (Static.isLog) {
						Intent intent = new Intent();
						intent.setClass(CLItemActivity.this,
								CLDetailsActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("CLItem",
								(Serializable) totalArrayList.get(position));
						// Appointment passes lpurchase 2 with type 0.
						mBundle.putInt("lpurchase", 2);// 0 外卖 1 预订 2 预约
						mBundle.putInt("type", 0);// 0 预留 1 外带
						intent.putExtras(mBundle);

						ScreenManager.getScreenManager().StartPage(
								CLItemActivity.this, intent, true);
					} else {
						customizeToast.SetToastShow("请你先登录！");
						Intent intent5 = new Intent(CLItemActivity.this,
								LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(
								CLItemActivity.this, intent5, true);
					}
				}
			});

			return convertView;
		}
	}

	/**
	 * Holds the views of one recycled row; they are looked up once per inflated view in getView.
	 */
	public class ViewHolder {
		private ImageView img_cl;
		private TextView text_name;
		private TextView text_probability;
		private TextView text_out;
		private TextView text_out_yy;
		private TextView text_reserve;
		private TextView text_name_number;
		private TextView text_probability_plnumber;
		private TextView text_name_imagenumber;
		private TextView text_name_time;
		private LinearLayout rela_goods_list;
		public RatingBar atingbars;
		private ImageView text_out_image;
	}

	private void showGooddialog(int position) {
		// A new dialog is built on every tap, and the view fields of the activity are rebound to
		// the views of this dialog.
		sharedialog = new APPDialog(CLItemActivity.this, R.style.DialogStyle);
		sharedialog.setContentView(R.layout.good_show);
		sharedialog.setCanceledOnTouchOutside(true);
		sharedialog.show();

		price_text = (LinearLayout) sharedialog.findViewById(R.id.price_text);
		text_pop_name = (TextView) sharedialog.findViewById(R.id.text_pop_name);
		text_pop_image = (ImageView) sharedialog
				.findViewById(R.id.text_pop_image);
		text_pop_xianjia = (TextView) sharedialog
				.findViewById(R.id.text_pop_xianjia);
		text_pop_yuanjia = (TextView) sharedialog
				.findViewById(R.id.text_pop_yuanjia);
		text_pop_detail = (TextView) sharedialog
				.findViewById(R.id.text_pop_detail);
		clode_image = (ImageView) sharedialog.findViewById(R.id.clode_image);
		fram_layout = (FrameLayout) sharedialog.findViewById(R.id.fram_layout);
		webview = (WebView) sharedialog.findViewById(R.id.webview);

		webview.getSettings().setJavaScriptEnabled(true);
		// Downloads started by the intro page are handed to an outside viewer, but only for http
		// or https URLs; any other URL is ignored.
		webview.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				if (URLUtil.isNetworkUrl(url)) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(url)));
				}
			}
		});
		// Any SSL error cancels the load instead of continuing.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});
		// The intro page is loaded from urlSHJIANJIEFWB plus the merchant cid; the frame layout is
		// hidden, and the image view is shown in its place.
		webview.loadUrl(Static.getURL(Static.urlSHJIANJIEFWB
				+ totalArrayList.get(position).getCid()));
		text_pop_name.setText(totalArrayList.get(position).getActualname());
		fram_layout.setVisibility(View.GONE);
		text_pop_image.setVisibility(View.VISIBLE);

		String urlImg = totalArrayList.get(position).getCpic();
		// A null, empty or literal "null" picture path shows the placeholder drawable instead of
		// loading an image.
		if (urlImg == null || urlImg.equals("null") || urlImg.equals("")) {
			text_pop_image.setImageDrawable(getResources().getDrawable(
					R.drawable.goods_loading));
		} else {
			mImagerLoader.displayImage(Static.getImgUrl(urlImg),
					text_pop_image);
		}
		text_pop_detail.setText(totalArrayList.get(position).getCintro());
		clode_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The close icon cancels the dialog; a touch outside it also cancels it, because
				// setCanceledOnTouchOutside is true.
				sharedialog.cancel();
			}
		});
	}

}
