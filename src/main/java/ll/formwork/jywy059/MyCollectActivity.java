/*
 * Shows the user's collected items as a pull-to-refresh list that pages through the server's
 * results by offsets of 20. initView builds the screen, then doQuery sends a GET whose answer
 * comes back through showResult, which replaces or extends totalArrayList and rebinds ListAdapter.
 * The flags isRefresh, isSucceed and isLoadMore carry state between the list gestures and that
 * callback, and start holds the offset that doQuery puts in the URL. Tapping a row's image opens a
 * detail dialog; tapping its action labels opens the item page or, when not logged in, the login
 * page.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.CLItem;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.APPDialog;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.XListView;

/**
 * 我的收藏
 */

public class MyCollectActivity extends BaseActivity implements Qry,View.OnClickListener,XListView.IXListViewListener{


	private LinearLayout back_image_left;

	private XListView mListView;
	private RelativeLayout initLayout;//请求网络时初始化加载页面
	private TextView restartTextView;//暂无信息或无法连接网络页面
	private ProgressBar progressBar;
	private ListAdapter listAdapter;
	private Handler mHandler;

	/**
	 * Offset of the first item requested. Moves in steps of 20, goes back to 0 on refresh, and is
	 * rolled back when a further page fails or comes back empty.
	 */
	private int start = 0;
	/**
	 * Sent unchanged as the end parameter of every request; only start changes between pages.
	 */
	private int end = 20;
	private Commonality commonality;
	/**
	 * Every row loaded so far, in page order. The adapter reads positions from this list directly.
	 */
	private ArrayList<CLItem> totalArrayList = new ArrayList<CLItem>();

	/**
	 * True while the next result with rows should replace the list and bind a new adapter. Starts
	 * true so the first page creates the adapter, and turns false once a page with rows is shown.
	 */
	private boolean isRefresh = true;
	/**
	 * Gate for the pull gestures. It is false until a MYCOLLECT result arrives and is cleared each
	 * time a gesture sends a request, so a second pull before the answer only stops the
	 * indicators.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks a request sent by load more, so showResult can undo the 20-step offset if that page is
	 * empty or fails.
	 */
	private boolean isLoadMore = false;

	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;

	private TextView text_pop_name;//单个商品的popupwindow
	private ImageView text_pop_image;
	private TextView text_pop_xianjia;
	private TextView text_pop_yuanjia;
	private TextView text_pop_detail;
	private LinearLayout price_text;
	private ImageView clode_image;
	
	/**
	 * Options for list-row images only: cached in memory and on disc, decoded as RGB_565, with the
	 * loading drawable for loading, empty and failed cases. The detail dialog uses the loader's
	 * defaults.
	 */
	private DisplayImageOptions options;
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		setContentView(R.layout.activity_circleitem);
		//下载图片显示方式
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.loading)
		.showImageOnFail(R.drawable.loading)
		.build();
		customizeToast = new CustomizeToast(this);
		setTitle();
		initContent();
		// The first page is requested at once with start 0.
		doQuery();


	}

	private void setTitle() {
		Button back_title = (Button) findViewById(R.id.item1);
		back_title.setVisibility(View.VISIBLE);
		back_title.setOnClickListener(this);


		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);


		TextView title = (TextView) findViewById(R.id.item2);
		title.setText("我的收藏");
		title.setVisibility(View.VISIBLE);

	}

	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		mListView = (XListView)findViewById(R.id.xListView);
		// Enables the footer that calls onLoadMore; pulling down calls onRefresh.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);//下拉刷新，加载更多监听
		mHandler = new Handler();
	}
	/**
	 * 设置listView显示
	 *
	 */
	private void setContent(){
		// Hides the loading views. On a refresh a fresh adapter is bound; otherwise the existing
		// one is told that rows were appended.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(isRefresh){
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}






	@Override
	public void onRefresh() {//刷新
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Skips the request when no answer has come back since the last one, but the
				// indicators are still stopped below.
				if(isSucceed){
					/**刷新操作的话就要从最新的开始，即0*/
					isRefresh=true;
					start = 0;
					doQuery();
					isSucceed = false;
				}
				onLoad();
			}
		});
	}

	@Override
	public void onLoadMore() {//加载更多
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Example: after the first page start is 0, so a load more sets start to 20 and
				// requests items from offset 20. If that page is empty or fails, showResult sets
				// start back to 0.
				if(isSucceed){
					isRefresh = false;
					start = start + 20;
					doQuery();
					isSucceed = false;
					isLoadMore = true;
				}
				onLoad();
			}
		});
	}
	/**停止刷新，设置刷新时间*/
	private void onLoad() {
		// Both indicators are stopped whichever gesture ran, and the time label is set to the
		// fixed text.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}


	@Override
	public void onClick(View v) {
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
			// Asks again with the current start and flags, so after a failed further page the
			// rolled-back offset is requested.
			doQuery();
			break;

		}

	}


	@Override
	public void showResult(int action, Object obj) {
		if (action==Static.MYCOLLECT) {

			// Set before the null check, so even a null result lets the next pull send a request.
			isSucceed = true;
			commonality = (Commonality)obj;
			if (commonality!=null) {
				/**请求网络成功并且有数据*/
				if ("ok".equals(commonality.getCode())) {
					// An empty page shows the empty message. Rows already in the list are kept,
					// and isRefresh is left unchanged.
					if (commonality.getClItems().size()==0) {
						dataIsEmpty();
						if(isLoadMore){
							start = start - 20;
						}
					} else {
						// A refresh or the first page replaces the old rows; a further page is
						// added after them.
						if (isRefresh) {
							totalArrayList.clear();
						}
						/**添加到总数据中*/
						for (int i = 0; i < commonality.getClItems().size(); i++) {
							totalArrayList.add(commonality.getClItems().get(i));
						}
						/**设置listView显示*/
						setContent();

						// Later pages now append and only notify the adapter, until onRefresh sets
						// this back to true.
						isRefresh = false;
					}

				} else {
					/**无法连接网络*/
					if(isLoadMore){
						// Any code other than ok is handled like a lost connection, and a failed
						// further page gives back its offset.
						start = start - 20;
					}
					linkDead();
				}

				// Cleared whatever the outcome, but only when the result is not null.
				isLoadMore = false;
			
			}

		}

	}

	@Override
	public void doQuery() {
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);

		Map<String, Object> params = new HashMap<String, Object>();

		// The login id from preferences goes in the params map; paging and origin code go in the
		// URL.
		params.put("yhlsh", preferencesUtil.getLogId());

		LLAsyTask llAsyTask = new LLAsyTask(this, this, false,true);
		llAsyTask.execute(new HttpQry("GET", Static.MYCOLLECT, Static.urlStringMyCollect+"&orginCode="+Static.ORGINCODE+"&start="+start+"&end="+end, params));

	}

	@Override
	public void showSuggestMsg() {

	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// A failed transport shows the retry text; success is handled in showResult.
		if (!isSucceed) {
			linkDead();
		}
	}
	/**
	 * 数据为空
	 *
	 */
	private void dataIsEmpty(){
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	/**
	 * 网络中断
	 *
	 */
	private void linkDead(){
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	
	
	/**
	 * 单个商品的透明对话框
	 *
	 */
	private APPDialog sharedialog;
	/**
	 * Builds a new dialog on every call and rebinds the detail fields to its views, filling name,
	 * picture and description from the row at position. The price views are looked up but left as
	 * the layout sets them.
	 */
	private void showGooddialog(final int position) {
		sharedialog = new APPDialog(MyCollectActivity.this, R.style.DialogStyle);
		sharedialog.setContentView(R.layout.good_show);
		sharedialog.setCanceledOnTouchOutside(true);
		sharedialog.show();
		price_text = (LinearLayout)sharedialog.findViewById(R.id.price_text);
		text_pop_name = (TextView)sharedialog.findViewById(R.id.text_pop_name);
		text_pop_image = (ImageView)sharedialog.findViewById(R.id.text_pop_image);
		text_pop_xianjia = (TextView)sharedialog.findViewById(R.id.text_pop_xianjia);
		text_pop_yuanjia = (TextView)sharedialog.findViewById(R.id.text_pop_yuanjia);
		text_pop_detail= (TextView)sharedialog.findViewById(R.id.text_pop_detail);
		clode_image = (ImageView)sharedialog.findViewById(R.id.clode_image);

		text_pop_name.setText(totalArrayList.get(position).getActualname());
		String urlImg = totalArrayList.get(position).getCpic();
		// A missing picture, including the literal text null, shows the loading drawable instead
		// of calling the loader.
		if(urlImg == null || urlImg.equals("null") || urlImg.equals("")){
			text_pop_image.setImageDrawable(getResources().getDrawable(R.drawable.loading));
		}else{
			mImagerLoader.displayImage(Static.getImgUrl(urlImg), text_pop_image);
		}
		
		text_pop_detail.setText(totalArrayList.get(position).getCintro());
		clode_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sharedialog.cancel();
			}
		});
	}

	public class ViewHolder {
		private ImageView img_cl;
		private TextView text_name;
		private TextView text_probability;
		private TextView text_out;
		private TextView text_reserve;
		private TextView text_out_yy;
		
	}
	
	/**
	 * Binds totalArrayList to rows. Every item id is 0, so rows are told apart by position only.
	 */
	class ListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return totalArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return totalArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder;
			// A new row view is inflated and its child views are cached in a ViewHolder on the
			// tag. A recycled view reuses that holder, so each visibility below must be set in
			// both branches.
			if (arg1 == null) {
				holder = new ViewHolder();
				arg1 = LayoutInflater.from(MyCollectActivity.this).inflate(R.layout.cli_listview_ietm, null);
				holder.img_cl = (ImageView)arg1.findViewById(R.id.img_cl);
				holder.text_name = (TextView)arg1.findViewById(R.id.text_name_cl);
				holder.text_probability = (TextView)arg1.findViewById(R.id.text_probability_cl);
				holder.text_out = (TextView)arg1.findViewById(R.id.text_out_cl);
				holder.text_out_yy = (TextView)arg1.findViewById(R.id.text_out_yy);
				holder.text_reserve = (TextView)arg1.findViewById(R.id.text_reserve_cl);
				arg1.setTag(holder);
			}else{
				holder = (ViewHolder) arg1.getTag();
			}
			holder.text_name.setText(totalArrayList.get(arg0).getActualname());
			holder.text_probability.setText("好评率: "+totalArrayList.get(arg0).getCprobability());
			// Flag "0" in cbespeak shows only the text_out_yy action. Otherwise text_out shows
			// when csend is "0" and text_reserve shows when cbook is "0", each checked on its own.
			// Example: cbespeak "1", csend "0", cbook "1" shows only text_out.
			if (totalArrayList.get(arg0).getCbespeak().equals("0")) {
				holder.text_out_yy.setVisibility(View.VISIBLE);
				holder.text_out.setVisibility(View.GONE);
				holder.text_reserve.setVisibility(View.GONE);
			}else{
				holder.text_out_yy.setVisibility(View.GONE);
				if (totalArrayList.get(arg0).getCsend().equals("0")) {
					holder.text_out.setVisibility(View.VISIBLE);
				}else{
					holder.text_out.setVisibility(View.GONE);
				}
				
				if (totalArrayList.get(arg0).getCbook().equals("0")) {
					holder.text_reserve.setVisibility(View.VISIBLE);
				}else{
					holder.text_reserve.setVisibility(View.GONE);
				}
			}
			
			mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(arg0).getCpic()), holder.img_cl, options);
			// Listeners are set again on each bind so a recycled row opens the item at its current
			// position.
			holder.img_cl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showGooddialog(arg0);
					
				}
				
				
			});
			/**外卖的单品*/
			holder.text_out.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Without a login, a toast is shown and the login page opens instead of the
					// detail page.
					if (Static.isLog) {
					
					Intent intent =new Intent(MyCollectActivity.this,CLDetailsActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("CLItem", (Serializable) totalArrayList.get(arg0));
					// lpurchase tells CLDetailsActivity which action opened it: 0 here, 1 for the
					// reserve label and 2 for text_out_yy.
					mBundle.putInt("lpurchase", 0);
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(MyCollectActivity.this, intent, true);
					}else{
						customizeToast.SetToastShow("请你先登录！");
						Intent intent =new Intent(MyCollectActivity.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MyCollectActivity.this, intent, true);
					}
				}
			});
			/**预定的单品*/
			holder.text_reserve.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (Static.isLog) {
					
					Intent intent =new Intent(MyCollectActivity.this,CLDetailsActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("CLItem", (Serializable) totalArrayList.get(arg0));
					mBundle.putInt("lpurchase", 1);
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(MyCollectActivity.this, intent, true);
					}else{
						customizeToast.SetToastShow("请你先登录！");
						Intent intent =new Intent(MyCollectActivity.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MyCollectActivity.this, intent, true);
					}
				}
			});
			holder.text_out_yy.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (Static.isLog) {
					
					Intent intent =new Intent(MyCollectActivity.this,CLDetailsActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("CLItem", (Serializable) totalArrayList.get(arg0));
					mBundle.putInt("lpurchase", 2);
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(MyCollectActivity.this, intent, true);
					}else{
						customizeToast.SetToastShow("请你先登录！");
						Intent intent =new Intent(MyCollectActivity.this,LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(MyCollectActivity.this, intent, true);
					}
				}
			});

			return arg1;
		}


	}






}
