/*
 * Shows the signed-in user's orders in a paged, pull-to-refresh list split into six status tabs,
 * and each tab sends its own flag value to the order query. doQuery builds a GET request from the
 * user id, the tab flag and the start/end paging values, and runs it on an LLAsyTask that is given
 * this activity. showResult then fills the shared list, updates the count badge on each tab and
 * re-enables tab switching, while isSucceed handles the failure path. The fields start, isRefresh,
 * isLoadMore, isSucceed and isOnClick carry state from a request to its response, so each trigger
 * sets them before calling doQuery. Tapping a row opens the order detail screen, and tapping its
 * picture opens a dialog with the product and a web page for the order.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.ConutNumber;
import ll.formwork.mvc.model.MyIndent;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.APPDialog;
import ll.formwork.wight.ShowProgress;
import ll.formwork.wight.XListView;
import ll.formwork.wight.XListView.IXListViewListener;

/**
 * 我的订单
 */
public class MyIndentActivity extends BaseActivity implements
		OnClickListener, Qry, IXListViewListener {
	private XListView mListView;
	private RelativeLayout initLayout;
	private TextView restartTextView;
	private ShowProgress showProgress;
	private ProgressBar progressBar;
	private Handler handler;
	private Handler mHandler;
	/**
	 * Paging offset sent with each query. It moves in steps of 20 on load-more and returns to 0 on
	 * any refresh or tab switch, while end stays at 20 and is sent unchanged, so the second extra
	 * page sends start=40&end=20.
	 */
	private int start = 0;
	private int end = 20;
	/**
	 * Rows behind the list adapter. Refreshes clear it and load-more pages are appended to it, and
	 * since the adapter keeps this same list, notifyDataSetChanged is enough to show the new rows.
	 */
	private ArrayList<MyIndent> totalArrayList1 = new ArrayList<MyIndent>();
	/**
	 * Used only for the "暂无订单！" response, where nothing is ever added to it, so the list it backs
	 * is always shown empty.
	 */
	private ArrayList<MyIndent> totalArrayList2 = new ArrayList<MyIndent>();

	private TextView text_wei, text_yi, text_daishouhuo, text_daipingjia,
			text_tuihuo, text_pingjia;
	/**
	 * True when the next response should replace the list and build a new adapter; showResult sets
	 * it to false after a non-empty page so that later pages append.
	 */
	private boolean isRefresh = true;
	/**
	 * Status flag sent as "flag": "0" to "5" match the six tabs in the order onClick handles them.
	 */
	private String type = "0";
	private ListAdapter listAdapter;
	private DisplayImageOptions options;
	/**
	 * Set only in showResult. Pull-to-refresh and load-more send a new query only while it is true
	 * and clear it at once, so a second gesture before the response arrives sends no extra
	 * request.
	 */
	private boolean isSucceed = false;
	private boolean isOnClick = true;// 是否可以切换选项卡
	private boolean isLoadMore = false;// 是否点击了加载更多

	private LinearLayout price_text;
	private TextView text_pop_name;
	private ImageView text_pop_image;
	private TextView text_pop_xianjia, text_pop_yuanjia;
	private TextView text_pop_detail;
	private APPDialog sharedialog;
	private ImageView clode_image;
	private FrameLayout fram_layout;
	private WebView webview;

	private TextView fukuan_invitation_point, daifahuo_invitation_point,
			daishouhuo_invitation_point, daipingjia_invitation_point,
			pingjia_invitation_point, tuihuo_invitation_point;

	/**
	 * Last parsed response; setConut reads it after every showResult call, even when the request
	 * code did not match.
	 */
	private Commonality commonality;
	private LinearLayout back_image_left;

	/**
	 * Launch extra; when it equals "pjok" the first doQuery takes a special path and then empties
	 * it.
	 */
	private String pjok = "";
	@Override
	public void initView() {
		setContentView(R.layout.activity_myindent);
		handler = new Handler();
		// RGB_565 uses two bytes per pixel instead of four, and IN_SAMPLE_INT decodes at an
		// integer downscale, which keeps row thumbnails small in memory; the loading drawable is
		// shown while loading, for empty URIs and on failure.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型//
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.loading) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.loading).build(); // 创建配置过得DisplayImageOption对象
		// 获取传递的参数
		Intent intent = getIntent();
		if (intent.hasExtra("pjok")) {
			pjok = intent.getStringExtra("pjok");
		}
		// setTitle and initContent must run before doQuery, since doQuery touches the list,
		// progress bar and tab views that they look up.
		setTitle();
		initContent();
		doQuery();
	}

	/**
	 * 设置标题栏
	 */
	private void setTitle() {
		Button item1 = (Button) findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText("我的订单");
		item2.setVisibility(View.VISIBLE);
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
		mListView = (XListView) findViewById(R.id.xListView_myindent);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();

		text_wei = (TextView) findViewById(R.id.text_wei);
		text_wei.setOnClickListener(this);
		text_yi = (TextView) findViewById(R.id.text_yi);
		text_yi.setOnClickListener(this);
		text_daishouhuo = (TextView) findViewById(R.id.text_daishouhuo);
		text_daishouhuo.setOnClickListener(this);
		text_daipingjia = (TextView) findViewById(R.id.text_daipingjia);
		text_daipingjia.setOnClickListener(this);
		text_tuihuo = (TextView) findViewById(R.id.text_tuihuo);
		text_tuihuo.setOnClickListener(this);
		text_pingjia = (TextView) findViewById(R.id.text_pingjia);
		text_pingjia.setOnClickListener(this);
		fukuan_invitation_point = (TextView) findViewById(R.id.fukuan_invitation_point);
		daifahuo_invitation_point = (TextView) findViewById(R.id.daifahuo_invitation_point);
		daishouhuo_invitation_point = (TextView) findViewById(R.id.daishouhuo_invitation_point);
		daipingjia_invitation_point = (TextView) findViewById(R.id.daipingjia_invitation_point);
		pingjia_invitation_point = (TextView) findViewById(R.id.pingjia_invitation_point);
		tuihuo_invitation_point = (TextView) findViewById(R.id.tuihuo_invitation_point);
	}

	/**
	 * Hides the loading layout and shows the list. On a refresh it wraps the given list in a new
	 * adapter; otherwise it only notifies the existing adapter, so a non-refresh call needs an
	 * adapter set by an earlier refresh.
	 */
	private void setContent(ArrayList<MyIndent> totalArrayList) {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
		if (isRefresh) {
			listAdapter = new ListAdapter(totalArrayList);
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh() {
		// The check is posted to the handler, so it runs after the current event finishes; onLoad
		// stops both spinners whether or not a query was sent.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = true;
					start = 0;
					doQuery();
					isSucceed = false;
				}
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (isSucceed) {
					isRefresh = false;
					// Advances one page of 20. showResult or isSucceed step back by 20 if this
					// page turns out empty or fails, and they use isLoadMore to tell that the
					// request came from here.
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
	 * Closes the header and footer indicators and sets the refresh label to "刚刚".
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onClick(View v) {
		// Each tab branch is the same except for which tab gets the highlight colour and which
		// flag goes into type: it hides the list, shows the progress layout, resets paging and
		// queries. isOnClick blocks further tab taps until a response or the failure callback sets
		// it back to true, so only one tab query is started at a time from here.
		switch (v.getId()) {
		case R.id.text_wei:// 未成交
			if (isOnClick) {
				mListView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				initLayout.setVisibility(View.VISIBLE);
				text_wei.setTextColor(getResources().getColor(
						R.color.text_color));
				text_yi.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_daishouhuo.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_daipingjia.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_pingjia.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_tuihuo.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				start = 0;
				isRefresh = true;
				type = "0";
				doQuery();
				isOnClick = false;
			}
			break;
		case R.id.text_yi:// 已完成
			if (isOnClick) {
				mListView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				initLayout.setVisibility(View.VISIBLE);
				text_wei.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_yi.setTextColor(getResources().getColor(
						R.color.text_color));
				text_daishouhuo.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_daipingjia.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_pingjia.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_tuihuo.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				start = 0;
				isRefresh = true;
				type = "1";
				doQuery();
				isOnClick = false;
			}
			break;
		case R.id.text_daishouhuo:// 待收货
			if (isOnClick) {
				mListView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				initLayout.setVisibility(View.VISIBLE);
				text_wei.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_yi.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_daishouhuo.setTextColor(getResources().getColor(
						R.color.text_color));
				text_daipingjia.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_pingjia.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_tuihuo.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				start = 0;
				isRefresh = true;
				type = "2";
				doQuery();
				isOnClick = false;
			}
			break;
		case R.id.text_daipingjia:// 待点评
			if (isOnClick) {
				mListView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				initLayout.setVisibility(View.VISIBLE);
				text_wei.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_yi.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_daishouhuo.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_daipingjia.setTextColor(getResources().getColor(
						R.color.text_color));
				text_pingjia.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_tuihuo.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				start = 0;
				isRefresh = true;
				type = "3";
				doQuery();
				isOnClick = false;
			}
			break;
		case R.id.text_pingjia:// 评价
			if (isOnClick) {
				mListView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				initLayout.setVisibility(View.VISIBLE);
				text_wei.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_yi.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_daishouhuo.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_daipingjia.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_pingjia.setTextColor(getResources().getColor(
						R.color.text_color));
				text_tuihuo.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				start = 0;
				isRefresh = true;
				type = "4";
				doQuery();
				isOnClick = false;
			}
			break;
		case R.id.text_tuihuo:// 退货
			if (isOnClick) {
				mListView.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				restartTextView.setVisibility(View.GONE);
				initLayout.setVisibility(View.VISIBLE);
				text_wei.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_yi.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_daishouhuo.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_daipingjia.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_pingjia.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_tuihuo.setTextColor(getResources().getColor(
						R.color.text_color));
				start = 0;
				isRefresh = true;
				type = "5";
				doQuery();
				isOnClick = false;
			}
			break;

		case R.id.item1:// 返回
			// Both back controls pop the screen stack and finish this activity.
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:// 发布
			Intent intent = new Intent(this, PostedActivity.class);
			ScreenManager.getScreenManager().StartPage(MyIndentActivity.this,
					intent, true);
			break;
		case R.id.back_image_left://返回
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.restart_textView:// 重新获取
			// Re-sends the query with the current type, start and isRefresh unchanged.
			doQuery();
			break;
		}
	}

	@Override
	public void showResult(int requestCode, Object content) {
		// Only Static.MYINDENT responses change the list. A null content leaves isOnClick false,
		// so the tabs stay locked until a later response or the isSucceed callback.
		if (requestCode == Static.MYINDENT) {// 我的订单
			isSucceed = true;
			commonality = (Commonality) content;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// For code "ok" with rows, a refresh clears the list first and then the page
					// is appended; for example, a load-more with start=20 adds its rows after the
					// 20 already shown.
					if (commonality.getMyIndents().size() != 0) {
						if (isRefresh) {
							totalArrayList1.clear();
						}
						int size = commonality.getMyIndents().size();
						for (int i = 0; i < size; i++) {
							totalArrayList1.add(commonality.getMyIndents()
									.get(i));
						}
						setContent(totalArrayList1);
						isRefresh = false;
					} else {// 如果点击加载更多为空的时候
						// An empty "ok" page after a load-more undoes the step; for example, start
						// 20 goes back to 0, so the next load-more asks for the same offset again.
						start = (isLoadMore ? start - 20 : start);
						linkDead();
					}
					isLoadMore = false;
				} else if ("暂无订单！".equals(commonality.getMsg())) {
					if (commonality.getMyIndents().size() == 0) {
						if (isRefresh) {
							totalArrayList2.clear();
						}
						int size = commonality.getMyIndents().size();
						for (int i = 0; i < size; i++) {
							totalArrayList2.add(commonality.getMyIndents()
									.get(i));
						}
						setContent(totalArrayList2);
						isRefresh = false;
					}
				} else {
					// Any other code is handled like an empty page: a load-more step is undone and
					// the "暂无数据！" text is shown.
					start = (isLoadMore ? start - 20 : start);
					linkDead();
				}
				isLoadMore = false;
				isOnClick = true;
			}
		}
		setConut(commonality);
	}
	/**
	 * 各个订单数量
	 * 
	 * @param commonality
	 */
	private void setConut(Commonality commonality) {
		Log.d("ljl", "---setConut--------");
		if (commonality != null) {
			ConutNumber conut = commonality.getConutNumber();
			if (conut != null) {
				Log.d("ljl", "+++setConut+++++++");
				int Count_0 = conut.getCount_0();
				int Count_1 = conut.getCount_1();
				int Count_2 = conut.getCount_2();
				int Count_3 = conut.getCount_3();
				int Count_4 = conut.getCount_4();
				int Count_5 = conut.getCount_5();
				Log.d("ljl", "--Count_0--" + Count_0 + "--Count_1--" + Count_1
						+ "---Count_2---" + Count_2 + "---Count_3---" + Count_3
						+ "---Count_4---0+" + Count_4 + "---Count_5---"
						+ Count_5);
				if (Count_0 > 0) {
					fukuan_invitation_point.setVisibility(View.VISIBLE);
					fukuan_invitation_point.setText(Count_0 + "");
				} else {
					fukuan_invitation_point.setVisibility(View.GONE);
				}
				if (Count_1 > 0) {
					daifahuo_invitation_point.setVisibility(View.VISIBLE);
					daifahuo_invitation_point.setText(Count_1 + "");
				} else {
					daifahuo_invitation_point.setVisibility(View.GONE);
				}
				if (Count_2 > 0) {
					daishouhuo_invitation_point.setVisibility(View.VISIBLE);
					daishouhuo_invitation_point.setText(Count_2 + "");
				} else {
					daishouhuo_invitation_point.setVisibility(View.GONE);
				}
				if (Count_3 > 0) {
					daipingjia_invitation_point.setVisibility(View.VISIBLE);
					daipingjia_invitation_point.setText(Count_3 + "");
				} else {
					daipingjia_invitation_point.setVisibility(View.GONE);
				}
				if (Count_4 > 0) {
					pingjia_invitation_point.setVisibility(View.VISIBLE);
					pingjia_invitation_point.setText(Count_4 + "");
				} else {
					pingjia_invitation_point.setVisibility(View.GONE);
				}
				if (Count_5 > 0) {
					tuihuo_invitation_point.setVisibility(View.VISIBLE);
					tuihuo_invitation_point.setText("" + Count_5);
				} else {
					tuihuo_invitation_point.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 暂无数据
	 */
	private void dataIsEmpty() {
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 当服务器异常或无数据时
	 */
	private void linkDead() {
		// The retry text also serves as the error message; tapping it calls doQuery again through
		// onClick.
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void doQuery() {
		// Sets up the first load for a screen opened with the "pjok" extra: it forces flag "1",
		// resets paging, locks the tabs and gives text_wei the highlight colour. It then clears
		// pjok, and since only initView sets pjok, every later call goes to the else path.
		if (pjok.equals("pjok")) {
			mListView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			initLayout.setVisibility(View.VISIBLE);
			text_wei.setTextColor(getResources().getColor(R.color.text_color));
			text_yi.setTextColor(getResources().getColor(
					R.color.text_color_nomal));
			start = 0;
			isRefresh = true;
			type = "1";
			isOnClick = false;
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("yhlsh", preferencesUtil.getLogId());
			parameters.put("flag", "1");
			LLAsyTask task = new LLAsyTask(this, this, true, true);
			// orginCode, start and end are appended to the URL, while the user id and flag go in
			// the parameter map.
			task.execute(new HttpQry("GET", Static.MYINDENT,
					Static.urlStringMyIndent + "&orginCode=" + Static.ORGINCODE
							+ "&start=" + start + "&end=" + end, parameters));
			pjok = "";
		} else {
			// This path leaves the list and its visibility as they are and only shows the progress
			// bar, so on a refresh or load-more the current rows stay on screen until the response
			// arrives.
			progressBar.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			Map<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("yhlsh", preferencesUtil.getLogId());
			parameters.put("flag", type);
			LLAsyTask task = new LLAsyTask(this, this, true, true);
			task.execute(new HttpQry("GET", Static.MYINDENT,
					Static.urlStringMyIndent + "&orginCode=" + Static.ORGINCODE
							+ "&start=" + start + "&end=" + end, parameters));
		}
	}

	@Override
	public void showSuggestMsg() {
		// The dialog is shown through a post to the handler created in initView, so it is
		// displayed from that thread's message queue.
		showProgress = ShowProgress.getInstance(this,
				getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(MyIndentActivity.this);
			}
		});
	}

	@Override
	public void isSucceed(boolean isSuc) {
		// Only a failed load-more step is undone; for example, start 40 drops back to 20. In every
		// case the "暂无数据！" text is shown and the tabs are unlocked. The isSucceed field is not
		// touched here, because only showResult sets it.
		if (!isSuc && isLoadMore) {
			start -= 20;
			isLoadMore = false;
		}
		linkDead();
		isOnClick = true;
	}

	/**
	 * Holds one row's views so recycled rows skip findViewById; it is stored on the row with
	 * setTag.
	 */
	public class ViewHolder {
		private TextView text_name;
		private TextView text_date;
		private ImageView imageView;// 商品图片
	}

	/**
	 * Reads rows straight from the list it is given, which is the same list showResult appends to.
	 */
	class ListAdapter extends BaseAdapter {
		ArrayList<MyIndent> totalArrayList = null;

		public ListAdapter(ArrayList<MyIndent> totalArrayList) {
			this.totalArrayList = totalArrayList;
		}

		@Override
		public int getCount() {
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
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder viewHolder;
			// A null view means no recycled row is available, so the layout is inflated and a
			// holder is attached; otherwise the holder comes from the tag.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(MyIndentActivity.this).inflate(
						R.layout.consult_group, null);
				viewHolder.text_name = (TextView) view
						.findViewById(R.id.consult_group_name);
				viewHolder.text_date = (TextView) view
						.findViewById(R.id.consult_group_date);
				viewHolder.imageView = (ImageView) view
						.findViewById(R.id.img_my_i_img);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			viewHolder.text_name.setText(totalArrayList.get(position).getCustName());
			viewHolder.text_date.setText(totalArrayList.get(position).getOrderTime());

			mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(position).getOpic()),
					viewHolder.imageView,options);

			// Listeners are set on every bind because the row may be recycled for another
			// position, and each one captures the final position.
			viewHolder.imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showGooddialog(position, totalArrayList);
				}
			});

			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The detail screen receives the whole MyIndent as a Serializable, plus the
					// current tab flag.
					Intent intent = new Intent(MyIndentActivity.this,
							MyIndentDActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("MyIndent",
							totalArrayList.get(position));
					intent.putExtra("type", type);
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(
							MyIndentActivity.this, intent, true);
				}
			});
			return view;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. With isIndent "1", the list reloads from the first page with
		// flag "0", and text_yi gets the highlight colour.
		if (resultCode == -1) {
			if (data.getStringExtra("isIndent").equals("1")) {
				start = 0;
				text_wei.setTextColor(getResources().getColor(
						R.color.text_color_nomal));
				text_yi.setTextColor(getResources()
						.getColor(R.color.text_color));
				isRefresh = true;
				type = "0";
				doQuery();
			}
		}
		// Result 10006 with the isRefresh extra set to true reloads the current tab from the start
		// and closes the pull indicators.
		if (resultCode == 10006) {
			// 刷新列表
			if (data.getBooleanExtra("isRefresh", false)) {
				isRefresh = true;
				start = 0;
				doQuery();
				onLoad();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 商品点击之后弹出的界面
	 */
	@SuppressWarnings("deprecation")
	private void showGooddialog(int position, final ArrayList<MyIndent> totalArrayList) {
		// Each tap builds a new dialog and points the dialog fields at its views.
		sharedialog = new APPDialog(MyIndentActivity.this, R.style.DialogStyle);
		sharedialog.setContentView(R.layout.good_show);
		sharedialog.show();
		// 获取控件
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

		text_pop_name.setText(totalArrayList.get(position).getCustName());
		fram_layout.setVisibility(View.GONE);
		text_pop_image.setVisibility(View.VISIBLE);

		String urlImg = totalArrayList.get(position).getOpic();
		// When the picture value is null, the literal text "null" or an empty string, the
		// goods_loading drawable is shown instead of loading an image.
		if (urlImg == null || urlImg.equals("null") || urlImg.equals("")) {
			text_pop_image.setImageDrawable(getResources().getDrawable(
					R.drawable.goods_loading));
		} else {
			mImagerLoader.displayImage(Static.getImgUrl(urlImg),
					text_pop_image);
		}
		text_pop_detail.setText(totalArrayList.get(position).getCintro());

		webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				// URLUtil.isNetworkUrl accepts only http and https URLs, so only those downloads
				// are handed to an outside viewer; other URLs are ignored.
				if (URLUtil.isNetworkUrl(url)) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse(url)));
				}
			}
		});

		// 证书校验失败时拒绝连接
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});

		// The page URL is Static.urlSHJIANJIEFWB followed by the order id, passed through
		// Static.getURL.
		webview.loadUrl(Static.getURL(Static.urlSHJIANJIEFWB
				+ totalArrayList.get(position).getOrderId()));

		clode_image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The close button cancels the dialog, and the dialog fields keep pointing at its
				// views until the next dialog replaces them.
				sharedialog.cancel();
			}
		});
	}
}
