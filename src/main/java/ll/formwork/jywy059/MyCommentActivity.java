/*
 * Shows the signed-in user's topics as a paged list, fetched with a GET request whose reply
 * arrives in showResult tagged Static.MYCONMENT. showResult either replaces or appends to
 * totalArrayList and then has setContent attach or refresh ListAdapter. Pull-to-refresh and
 * load-more on the XListView reset or advance the start offset and query again, but only after a
 * previous reply has arrived, as tracked by isSucceed. Each row's red badge is hidden once tapped,
 * remembered by row position in isONClickList. Tapping a row opens one of two detail screens,
 * chosen by whether the item's extra1 is empty.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import ll.formwork.mvc.model.HouseModel;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.FaceTextView;
import ll.formwork.wight.XListView;

public class MyCommentActivity extends BaseActivity implements Qry,View.OnClickListener,XListView.IXListViewListener {
	private ListAdapter listAdapter;
	/**
	 * Offset sent as the start parameter. Load-more adds 20 to it, and an empty or failed
	 * load-more reply takes the 20 back off. end is never changed here.
	 */
	private int start = 0;
	private int end = 20;
	private XListView mListView;
	private ArrayList<HouseModel> totalArrayList = new ArrayList<HouseModel>();
	private Commonality commonality;
	private Handler mHandler;//用于在主线程处理下拉刷新和加载更多
	/**
	 * While true, the next non-empty reply clears the list and attaches a new adapter. showResult
	 * sets it false after each non-empty reply, so later pages are appended.
	 */
	private boolean isRefresh = true;//判断是否刷新 
	private LinearLayout back_image_left;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	/**
	 * Set whenever a MYCONMENT reply arrives and cleared when refresh or load-more starts a query,
	 * so neither gesture sends a query while one is pending. Queries from initView, the retry text
	 * and onActivityResult do not clear it.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks a pending load-more, so an empty or failed reply can undo its start += 20. It is reset
	 * after any non-null reply.
	 */
	private boolean isLoadMore = false;
	private DisplayImageOptions options;
	/**
	 * Holds row positions rather than item ids, and nothing here clears it, so a tapped position
	 * keeps its badge hidden after a refresh.
	 */
	private ArrayList<Integer> isONClickList;//判断是否已经点击过
	
	@Override
	public void initView() {
		setContentView(R.layout.activity_mycomment);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true) 
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.profile_s) 
		.showImageForEmptyUri(R.drawable.profile_s)
		.showImageOnFail(R.drawable.profile_s) 
		.build();
		setTitle();
		initContent();
		doQuery();
		// getView reads this list, so it must exist before the adapter draws any row.
		isONClickList = new ArrayList<Integer>();
	}
	
	private void setTitle(){
		// item1 acts as a second back button and is handled the same way as back_image_left in
		// onClick.
		Button button = (Button)findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		back_image_left = (LinearLayout)findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		TextView text = (TextView)findViewById(R.id.item2);
		text.setText("我的话题");
		text.setVisibility(View.VISIBLE);
	}
	private void initContent(){
		progressBar = (ProgressBar)findViewById(R.id.progress);
		restartTextView = (TextView)findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout)findViewById(R.id.initView_layout);
		mListView = (XListView)findViewById(R.id.xListView_myc);
		// Turns on the load-more footer. Both list callbacks come back to this activity.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
	}
	
	private void setContent(){
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		// listAdapter is created only here, so the first call must come while isRefresh is still
		// true, which is its starting value.
		if(isRefresh){
			listAdapter = new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onRefresh() {
		// onLoad runs whether or not a query was started, so the pull indicator stops at once
		// rather than when the data arrives.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(isSucceed){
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
				if(isSucceed){
					isRefresh = false;
					// For example, start moves 0 → 20 → 40, and each request carries
					// start=20&end=20, then start=40&end=20.
					start = start + 20;
					doQuery();
					isSucceed = false;
					isLoadMore = true;
				}
				onLoad();
			}
		});
	}
	
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.item1:
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			break;
		case R.id.item3:
			//发表聊天信息
			Intent intent = new Intent(this,PostedActivity.class);
			ScreenManager.getScreenManager().StartPage(MyCommentActivity.this, intent, true);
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
	@Override
	public void showResult(int id, Object obj) {
		// A null reply sets isSucceed but leaves the list, isLoadMore and the progress bar as they
		// were.
		if (id == Static.MYCONMENT) {
			isSucceed = true;
			commonality = (Commonality) obj;
			if (commonality != null) {
				if ("ok".equals(commonality.getCode())) {
					// An empty page keeps the current list. If it came from load-more, start is
					// rolled back (for example 40 → 20) so the next load-more asks for 40 again.
					if(commonality.getHouseModels().size() != 0){
						if(isRefresh){
							totalArrayList.clear();
						}
						for(int i = 0, len = commonality.getHouseModels().size();i < len; i++){
							totalArrayList.add((HouseModel) (commonality.getHouseModels().get(i)));
						}
						setContent();
						isRefresh = false;
						// This stored time is sent as ttime by the next query.
						preferencesUtil.setTZPointTime(commonality.getUpdatetime());
					}else{
						dataIsEmpty();
						if(isLoadMore){
							start = start - 20;
						}
					}
				}else {
					if(isLoadMore){
						start = start - 20;
					}
					linkDead();
				}
				isLoadMore = false;
			}
		}

	}
	//获取的数据为空
	private void dataIsEmpty(){
		// Clicking this text runs doQuery again.
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	//没有网异常
	private void linkDead(){
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	@Override
	public void doQuery() {
		// Uses the current start value and does not check isSucceed.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		Map<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("owner", preferencesUtil.getLogId());
		parmas.put("ttime", preferencesUtil.getTZPointTime());
		LLAsyTask llAsyTask = new LLAsyTask(this, this, false, true);
		// The query is tagged with Static.MYCONMENT, the id that showResult checks for.
		HttpQry qry = new HttpQry("GET", Static.MYCONMENT, Static.urlStringMyComment +"&orginCode="+Static.ORGINCODE+"&start="+start+"&end="+end,
				parmas);
		llAsyTask.execute(qry);
	}
	@Override
	public void showSuggestMsg() {
	}
	@Override
	public void isSucceed(boolean flag) {
		// The same message is shown whatever flag is.
		linkDead();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a launched screen returns RESULT_OK, the list reloads from offset 0 as a refresh.
		// The request matches doQuery except that the third LLAsyTask flag is true.
		if(resultCode == RESULT_OK){
			start = 0;
			isRefresh = true;
			progressBar.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			Map<String, Object> parmas = new HashMap<String, Object>();
			parmas.put("owner", preferencesUtil.getLogId());
			parmas.put("ttime", preferencesUtil.getTZPointTime());
			LLAsyTask llAsyTask = new LLAsyTask(this, this, true, true);
			HttpQry qry = new HttpQry("GET", Static.MYCONMENT, Static.urlStringMyComment +"&orginCode="+Static.ORGINCODE+"&start="+start+"&end="+end,
					parmas);
			llAsyTask.execute(qry);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// ===========================内部类==listAdapter=======================
	class ListAdapter extends BaseAdapter {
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
			// Every id is 0. Rows are addressed only by position.
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder hoder = null;
			// Reuses the child views cached in the tag when a recycled row is passed in. The red
			// point view is not cached, so it is looked up on every call.
			if (convertView == null) {
				hoder = new ViewHolder();
				convertView = LayoutInflater.from(MyCommentActivity.this).inflate(R.layout.list_item,null);
				hoder.img_p = (ImageView) convertView.findViewById(R.id.img_p);
				hoder.text_name = (TextView) convertView.findViewById(R.id.text_name);
				hoder.text_date = (TextView) convertView.findViewById(R.id.text_date);
				hoder.text_content = (FaceTextView) convertView.findViewById(R.id.text_content);
				hoder.text_number = (TextView) convertView.findViewById(R.id.text_number);
				convertView.setTag(hoder);
			}else {
				hoder = (ViewHolder) convertView.getTag();
			}
			final TextView text_redPoint = (TextView) convertView.findViewById(R.id.red_point_c);
			hoder.text_name.setText(totalArrayList.get(position).getYhnc());
			hoder.text_date.setText(totalArrayList.get(position).getTcreatetime());
			hoder.text_content.setFaceText(totalArrayList.get(position).getiDetails());
			// iCount is a string parsed as an integer, so a value that is not a decimal integer
			// throws. For example, "150" shows "99+条" and "7" shows "7条".
			if(Integer.parseInt(totalArrayList.get(position).getiCount()) > 99){
				hoder.text_number.setText("99+"+"条");
			}else{
				hoder.text_number.setText(totalArrayList.get(position).getiCount()+"条");
			}
			// "0" always hides the badge. Any other value is shown unless this position has been
			// tapped.
			if(totalArrayList.get(position).getRedPoint().equals("0")){
				text_redPoint.setVisibility(View.GONE);
			}else{
				if(isONClickList.contains(position)){
					text_redPoint.setVisibility(View.GONE);
				}else{
					text_redPoint.setVisibility(View.VISIBLE);
					text_redPoint.setText(totalArrayList.get(position).getRedPoint());	
				}
			}
			mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(position).getIpic()), hoder.img_p, options);
			// The listener captures this position. It hides the badge at once and records the
			// position, so the badge stays hidden when the row is redrawn.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					text_redPoint.setVisibility(View.GONE);
					if(!isONClickList.contains(position)){
						isONClickList.add(Integer.valueOf(position));	
					}
					// An empty extra1 opens CircleDetailsActivity with type "0" and delete "2".
					// Otherwise CircleCorPollDetailsActivity opens with type "1" and delete "1".
					// All other extras are the same in both cases.
					if(totalArrayList.get(position).getExtra1().equals("")){
						Intent intent = new Intent(MyCommentActivity.this,CircleDetailsActivity.class);
						intent.putExtra("tid", totalArrayList.get(position).getTid());
						intent.putExtra("name", totalArrayList.get(position).getTtitle());
						intent.putExtra("imgurl", totalArrayList.get(position).getIpic());
						intent.putExtra("yhnc", totalArrayList.get(position).getYhnc());
						intent.putExtra("title", totalArrayList.get(position).getiDetails());
						intent.putExtra("number", Integer.parseInt(totalArrayList.get(position).getiCount()));
						intent.putExtra("type", "0");
						intent.putExtra("delete", "2");
						ScreenManager.getScreenManager().StartPage(MyCommentActivity.this, intent, true);
					}else{
						Intent intent = new Intent(MyCommentActivity.this,CircleCorPollDetailsActivity.class);
						intent.putExtra("tid", totalArrayList.get(position).getTid());
						intent.putExtra("name", totalArrayList.get(position).getTtitle());
						intent.putExtra("imgurl", totalArrayList.get(position).getIpic());
						intent.putExtra("yhnc", totalArrayList.get(position).getYhnc());
						intent.putExtra("title", totalArrayList.get(position).getiDetails());
						intent.putExtra("number", Integer.parseInt(totalArrayList.get(position).getiCount()));
						intent.putExtra("type", "1");
						intent.putExtra("delete", "1");
						ScreenManager.getScreenManager().StartPage(MyCommentActivity.this, intent, true);
					}
				}
			});
			return convertView;
		}
	}
	/**
	 * Caches a row's child views. It is stored as the row's tag so recycled rows skip the
	 * findViewById lookups.
	 */
	public class ViewHolder {
		private TextView text_name;
		private TextView text_date;
		private TextView text_number;
		private ImageView img_p;
		private FaceTextView text_content;
	}
}
