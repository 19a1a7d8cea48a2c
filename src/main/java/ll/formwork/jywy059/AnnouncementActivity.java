/*
 * Screen showing a paged list of items fetched over HTTP into an XListView. initView binds the
 * views and fires the first doQuery. doQuery picks one of two URLs from the intent's "type" extra
 * and passes this activity to the task as its Qry callback. showResult handles replies tagged
 * Static.ANNOUNCEMENT, replacing or extending totalArrayList, which ListAdapter reads directly.
 * Pull-to-refresh resets the offset, load-more advances it by 20, and both act only after the
 * previous request has answered; tapping a row opens LostFindActivity with that row's details.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Announcement;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.XListView;

/***
 * 
 *	@类名称	：AnnouncementActivity   
 *	@类描述	：公告
 *
 */

public class AnnouncementActivity extends BaseActivity implements Qry, View.OnClickListener, XListView.IXListViewListener{

	private LinearLayout back_image_left;
	private LinearLayout menu_image_right;
	private XListView mListView;
	
	private TextView restartTextView;
	private Handler mHandler;
	private ProgressBar progressBar;
	private RelativeLayout initLayout;
	
	private Static staticUtil;
	private Commonality commonality; 
	private Intent intentUp;
	
	/**
	 * Offset sent as the start parameter; it moves up by 20 on load-more and back down by 20 when
	 * that page comes back empty or not ok.
	 */
	private int start = 0;
	/**
	 * Sent as the end parameter on every request; not reassigned in this class.
	 */
	private int end = 20;
	

	private ListAdapter listAdapter;
	
	/**
	 * Rows backing the adapter; cleared only when a non-empty reply arrives while isRefresh is
	 * true.
	 */
	private ArrayList<Announcement> totalArrayList = new ArrayList<Announcement>();
	
	/**
	 * True means the next non-empty reply replaces the rows and installs a new adapter; false
	 * means append and notify. It becomes false after each non-empty reply.
	 */
	private boolean isRefresh = true;
	/**
	 * Gate for pull gestures: set by any ANNOUNCEMENT reply and cleared when a gesture starts a
	 * query, so a second gesture before the reply only closes the header or footer.
	 */
	private boolean isSucceed = false;
	/**
	 * Marks the in-flight query as a load-more so a failed or empty reply can undo the start
	 * increment; reset after every non-null reply.
	 */
	private boolean isLoadMore = false;

	
	/**
	 * Called from BaseActivity.onCreate. intentUp must be read before setTitle uses its "name"
	 * extra, and initContent must bind the progress and retry views before doQuery touches them.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_circleitem);	
		staticUtil = new Static();
		intentUp = getIntent();
		
		setTitle();
		
		initContent();
		
		doQuery();
	}
	
	/**
	 * 方法描述：设置标题
	 */
	private void setTitle() {
		// The item1 button goes back exactly like the left back area; see onClick.
		Button s1 = (Button) findViewById(R.id.item1);
		s1.setVisibility(View.VISIBLE);
		s1.setOnClickListener(this);
		
		TextView s2 = (TextView) findViewById(R.id.item2);
		s2.setText(intentUp.getStringExtra("name"));
		s2.setVisibility(View.VISIBLE);
	
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setVisibility(View.VISIBLE);
		back_image_left.setOnClickListener(this);
		
		menu_image_right = (LinearLayout) findViewById(R.id.menu_image_right);
		
	}

	/**
	 * 方法描述：初始化加笔控件
	 */
	private void initContent() {
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		
		mListView = (XListView) findViewById(R.id.xListView);
		// Enabling the footer lets onLoadMore fire; this activity receives both the refresh and
		// load-more callbacks.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
   
        // Created on the UI thread, so the runnables posted by the pull callbacks run on the main
        // thread.
        mHandler = new Handler();
	}
	
	/**
	 * 方法描述：给listView赋值
	 */
	private void setContent() {
	
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		
		// A refresh installs a new adapter over the replaced rows; otherwise the existing adapter
		// is told the list has grown.
		if(isRefresh){
	        listAdapter = new ListAdapter();
	        mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		
	}
	
	/*
	* 下拉刷新
    */
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {	
			@Override
			public void run() {
				// Only starts a query when the last one has answered. onLoad closes the header at
				// once either way, not when data arrives.
				if(isSucceed){
					isRefresh = true;
					// Offset 0 with isRefresh true makes the reply replace totalArrayList.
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
					// Example: after the first page, start goes from 0 to 20 and the request asks
					// for start=20&end=20. An empty or non-ok reply takes it back to 0.
					start = start + 20;
					doQuery();
					isSucceed = false;
					// Lets showResult roll start back if this page fails.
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
		switch (v.getId()) {
		
		case R.id.item1:
			
			 ScreenManager.getScreenManager().goBlackPage();
			 finish(); 
			 
			 break;
			 
		case R.id.back_image_left:
			
			 ScreenManager.getScreenManager().goBlackPage();
			 finish(); 
			 
			 break;

			 
        // Retry re-issues the query with the current start and isRefresh values.
        case R.id.restart_textView:
        	
        	doQuery();
        	
			break;
			 
		default:
			break;
		}		
	}

	
	@Override
	public void showResult(int type, Object object) {
		// Replies with any other type are ignored.
		if(type==Static.ANNOUNCEMENT){
			// Set even for empty or non-ok replies, so gestures are re-enabled after any answer.
			isSucceed = true;
			commonality = (Commonality) object;
			
			
			// A null reply changes nothing, not even isLoadMore.
			if(commonality!=null){
				if("ok".equals(commonality.getCode())){
					if(commonality.getAnnouncements().size()!=0){
						
						// On a refresh the old rows are dropped before the new page is appended.
						if(isRefresh){
							totalArrayList.clear();
						}
						int size = commonality.getAnnouncements().size();
						for(int i=0;i<size;i++){
							totalArrayList.add((Announcement) commonality.getAnnouncements().get(i));
						}
						setContent();
						// From here on, replies append until onRefresh sets isRefresh back to
						// true.
						isRefresh = false;
					}else{						
						// The list keeps its earlier rows and the empty message is shown. Example:
						// an empty load-more at start 40 sets start back to 20.
						dataIsEmpty();
						if(isLoadMore){
							start = start - 20;
						}
					}
				}else{
					
					if(isLoadMore){
						start = start - 20;
					}
					
					linkDead();
				}
				
				// Reached only for non-null replies.
				isLoadMore = false;
			}
			
			
		} 
	}
	
	/**
	 * 方法描述：当前没有更多数据显示
	 */
	private void dataIsEmpty() {
		// Shown in the retry view, which reruns doQuery when tapped.
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 方法描述：没有数据显示
	 */
	private void linkDead() {
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}


	@Override
	public void doQuery() {
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		
		// "noticelist.do" selects the announcement URL with longitude and latitude parameters; any
		// other type selects the lost-list URL with no parameters. Both are tagged
		// Static.ANNOUNCEMENT, so both go through the same showResult branch.
		if(intentUp.getStringExtra("type").equals("noticelist.do")){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("longitude", Static.mLongitude);
			params.put("latitude", Static.mLatitude);
			// Offsets are appended to the URL, e.g. start 20 gives "&start=20&end=20".
			new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
					Static.ANNOUNCEMENT, staticUtil.urlStringAnnouncement+"&orginCode="
							+Static.ORGINCODE+"&start="+start+"&end="+end, params));
		}else{
			new LLAsyTask(this, this, false, true).execute(new HttpQry("GET",
					Static.ANNOUNCEMENT, staticUtil.urlStringLostlist+"&orginCode="
							+Static.ORGINCODE+"&start="+start+"&end="+end, null)); 
		}
		
		}
	

	/**
	 * No suggestion message is shown on this screen.
	 */
	@Override
	public void showSuggestMsg() {
		
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Shows the no-data retry message whatever the argument; the isSucceed field is not
		// touched here.
		linkDead();
	}


	/**
	 * Reads totalArrayList directly, so its count always equals the list size.
	 */
	class ListAdapter extends BaseAdapter{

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
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row once and caches its text views in the tag; recycled rows reuse them.
			if(convertView==null){
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(AnnouncementActivity.this).inflate(R.layout.department_childs3, null);
				viewHolder.text_name = (TextView) convertView.findViewById(R.id.department_childs);
				viewHolder.text_date = (TextView) convertView.findViewById(R.id.department_childs_date);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.text_name.setText(totalArrayList.get(position).getnTitle());
			viewHolder.text_date.setText(totalArrayList.get(position).getnCreateTime());
			
			// The listener is set again on every bind, so a recycled row opens the item at its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the title, content, creation time and the image list (under "List")
					// to LostFindActivity.
					Intent intent=new Intent(AnnouncementActivity.this,LostFindActivity.class);
					intent.putExtra("name", totalArrayList.get(position).getnTitle());
					intent.putExtra("nContent", totalArrayList.get(position).getnContent());
					intent.putExtra("time", totalArrayList.get(position).getnCreateTime());
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("List",totalArrayList.get(position).getImgItems());
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(AnnouncementActivity.this, intent,true);
				}
			});
			return convertView;
		}
	}
	
	/**
	 * Holds the title and date views of one row.
	 */
	public class ViewHolder {
		private TextView text_date;
		private TextView text_name;
	}


}
