/*
 * Shows a paged list of posts for one circle, whose id comes from the "cid" intent extra, and
 * offers two tabs that change the query. doQuery starts an async GET through LLAsyTask, and the
 * response comes back through the Qry callback showResult. showResult fills totalArrayList, which
 * ListAdapter reads directly to draw rows. Pull-to-refresh and load-more move the start offset in
 * steps of 20 and roll it back when a page comes back empty or fails. The publish button opens the
 * posting screen or the login screen, and a result carrying isRefresh reloads the first page.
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

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.HouseModel;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.ShowProgress;
import ll.formwork.wight.XListView;

public class CircleCarpoolItemActivity extends BaseActivity implements Qry ,View.OnClickListener,XListView.IXListViewListener{

	private LinearLayout back_image_left;
	private TextView text_mychengke,text_mychezhu;//成客我的，车主我的
	private XListView mListView;
	private ProgressBar progressBar;
	private TextView restartTextView;
	private RelativeLayout initLayout;
	/**
	 * Paging window sent with each request. start moves 0, 20, 40… on load-more and goes back to 0
	 * on refresh or a tab switch, while end is never changed here and is always sent as 20.
	 */
	private int start=0,end=20;
	private ListAdapter listAdapter;
	private  ArrayList<HouseModel> totalArrayList=new ArrayList<HouseModel>();
	/**
	 * When true, the next successful non-empty response replaces the list and setContent builds a
	 * new adapter. When false, rows are appended and the existing adapter is notified.
	 */
	private boolean isRefresh=true;
	/**
	 * Set only in showResult. Pull gestures wait on it, so no second page request goes out before
	 * the previous response has arrived.
	 */
	private boolean isSucceed=false;
	/**
	 * Marks that start was already advanced for a load-more, so an empty, non-ok or failed
	 * response can subtract the 20 again.
	 */
	private boolean isLoadMore=false;
	private Handler mHandler,handler;
	private Commonality commonality;
	private ShowProgress showProgress;
	private Intent intentUp;
	/**
	 * extra1 picks the tab's query: "2" is the default and "1" adds owner filters. pushid is taken
	 * from the response msg and drives the publish button.
	 */
	private String extra1="",cid="",pushid="";
	private Button item3;
	private DisplayImageOptions options;
	private CustomizeToast customizeToast;

	@Override
	public void initView() {
		setContentView(R.layout.activity_circlecarpoolitem);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				 .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				 .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.drawable.profile_s)
					.showImageForEmptyUri(R.drawable.profile_s).showImageOnFail(R.drawable.profile_s).build();
		// handler only posts the progress dialog; mHandler, created in initContent, runs the
		// pull-to-refresh callbacks.
		handler=new Handler();
		intentUp=getIntent();
		// If the extra is absent, cid stays "" and publishing falls back to pushid.
		if(intentUp.hasExtra("cid")){
			cid=intentUp.getStringExtra("cid");
		}
		customizeToast=new CustomizeToast(this);
		setTitle();
		initContent();
		// Must run after initContent, because doQuery sends nothing unless extra1 is "1" or "2",
		// and extra1 is empty until initContent sets it.
		doQuery();
	}
	
	private void setTitle(){
		
		Button item1=(Button)findViewById(R.id.item1);
		item1.setVisibility(View.VISIBLE);
		item1.setOnClickListener(this);
		
		TextView item2 = (TextView) findViewById(R.id.item2);
		item2.setText(intentUp.getStringExtra("name"));
		item2.setVisibility(View.VISIBLE);
		
		item3=(Button)findViewById(R.id.item3);
		item3.setVisibility(View.VISIBLE);
		item3.setOnClickListener(this);
		item3.setBackgroundResource(R.drawable.carpollcar_enter);
		// The publish button starts visible and is hidden by showResult while pushid is empty.
		item3.setText("发布");
		
		back_image_left = (LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
		
	}
	
	private void initContent(){
		
		text_mychengke = (TextView) findViewById(R.id.text_mychengke);
		text_mychengke.setOnClickListener(this);	
		
		text_mychezhu=(TextView) findViewById(R.id.text_mychezhu);
		text_mychezhu.setOnClickListener(this);
		
		progressBar = (ProgressBar) findViewById(R.id.progress );
		restartTextView = (TextView) findViewById(R.id.restart_textView );
		restartTextView.setOnClickListener(this);
		initLayout = (RelativeLayout) findViewById(R.id.initView_layout);
		
		mListView = (XListView) findViewById(R.id.xListView);
        // Enables the footer that triggers onLoadMore; onRefresh comes from the header pull.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
		mHandler = new Handler();
		
		text_mychengke.setTextColor(getResources().getColor(R.color.orange));
		text_mychezhu.setTextColor(getResources().getColor(R.color.black));
		// The first tab is selected at start: text_mychengke is highlighted and the query uses
		// extra1 "2".
		extra1="2";
		
	}
	
	/**
	 * Hides the loading views and either swaps in a fresh adapter, when refreshing, or notifies
	 * the current one after rows were appended.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(isRefresh){
			listAdapter=new ListAdapter();
			mListView.setAdapter(listAdapter);
		}else
			listAdapter.notifyDataSetChanged();
	}
	
	
    @Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// If the previous query has not answered yet, the pull is ignored and only the
				// indicators are stopped.
				if(isSucceed){
					isRefresh=true;
		    		start=0;
		    		doQuery();
		    		isSucceed=false;
				}
				// Runs immediately, not when the response arrives, so the header spinner stops at
				// once.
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
					isRefresh=false;
		    		// Example: after two load-mores start is 40; if that page is empty, showResult
		    		// sets it back to 20 so the next pull asks for 40 again.
		    		start=start+20;
		    		doQuery();
		    		isSucceed=false;
		    		isLoadMore=true;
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
	
	/**
	 * Returns RESULT_OK with isRefresh true so the calling screen can reload its own list.
	 */
	private void goBack(){
		ScreenManager.getScreenManager().goBlackPage();
		Intent end=new Intent();
		end.putExtra("isRefresh", true);
		setResult(RESULT_OK, end);	
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {

		// Switching tabs resets to the first page with isRefresh true, so the response replaces
		// the rows of the other tab.
		case R.id.text_mychengke:
			text_mychengke.setTextColor(getResources().getColor(R.color.orange));
			text_mychezhu.setTextColor(getResources().getColor(R.color.black));
			isRefresh=true;
    		start=0;
    		extra1="2";
    		doQuery();
			break;
			
		case R.id.text_mychezhu:
			text_mychengke.setTextColor(getResources().getColor(R.color.black));
			text_mychezhu.setTextColor(getResources().getColor(R.color.orange));
			// Same reset as the other tab, but extra1 "1" makes doQuery add the extra1 and owner
			// parameters.
			isRefresh=true;
    		start=0;
    		extra1="1";
    		doQuery();
			break;

		case R.id.item1:
			goBack();
			break;
		
		case R.id.item3:
			// Only logged-in users reach the posting screen; others are sent to login with a
			// prompt.
			if(Static.isLog){
				Intent intent=new Intent(CircleCarpoolItemActivity.this, CorpoolInfoPostedActivity.class);
				// Uses the intent's cid when present, otherwise the pushid returned by the last
				// non-empty response.
				if(!cid.equals(""))
					intent.putExtra("cid", cid);
				else
					intent.putExtra("cid",pushid );
				
				intent.putExtra("name", intentUp.getStringExtra("name"));
				intent.putExtra("type", 1);
				ScreenManager.getScreenManager().StartPage(CircleCarpoolItemActivity.this,intent,true);
			}else{
				Intent intent=new Intent(CircleCarpoolItemActivity.this, LoginActivity.class);
				ScreenManager.getScreenManager().StartPage(CircleCarpoolItemActivity.this,intent,true);
				customizeToast.SetToastShow("请您先登录！");
			}
			break;
		
		case R.id.back_image_left:
			goBack();
			break;
		// Retry reuses the current start, extra1 and isRefresh values unchanged.
		case R.id.restart_textView:
			doQuery();
			break;
		default:
			break;
		}
		
	}

	@Override
	public void showResult(int id, Object object) {
		// Only CIRCLEITEM responses are handled. isSucceed is set even for a null result, which
		// lets pulls work again.
		if(id==Static.CIRCLEITEM){
			isSucceed=true;
			commonality = (Commonality)object;
			if(commonality!=null){
				if("ok".equals(commonality.getCode())){
					// Clearing only on refresh is what makes load-more pages append to the earlier
					// ones.
					if(isRefresh)totalArrayList.clear();
					if(commonality.getHouseModels().size()!=0){
						int size = commonality.getHouseModels().size();
						for(int i=0;i<size;i++){
							totalArrayList.add(commonality.getHouseModels().get(i));
						}
						pushid=commonality.getMsg();
						setContent();
						// After the first page is shown, later responses append until a refresh, a
						// tab switch or a returning result sets isRefresh back to true.
						isRefresh=false;
					}
					else{
						// An empty page keeps the rows already shown, shows the empty text and
						// undoes the load-more step.
						if(listAdapter!=null)listAdapter.notifyDataSetChanged();
						dataIsEmpty();
						if(isLoadMore)start=start-20;
					}
				}else{
					// A code other than "ok" also undoes the load-more step and shows the no-data
					// prompt.
					if(isLoadMore)start=start-20;
					linkDead();
				}
				isLoadMore=false;
				// pushid changes only on non-empty ok pages, so the button keeps its state through
				// empty pages.
				if(pushid.equals(""))item3.setVisibility(View.GONE);
				else item3.setVisibility(View.VISIBLE);
			}
		}
	}
	private void dataIsEmpty() {
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	private void linkDead() {
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void doQuery() {
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		// Both branches hit the same URL with the intent's cid and the paging window; the "1" tab
		// also sends extra1 and the logged-in id as owner.
		if(extra1.equals("1")){
		new LLAsyTask(this, this, true, true).execute(new HttpQry("GET",
				Static.CIRCLEITEM, Static.urlStringCircleItem+intentUp.getStringExtra("cid")+"&start="+start+"&end="+end
				+ "&orginCode="+Static.ORGINCODE+"&cmoudle=pinche"+"&extra1="+extra1+"&owner="+preferencesUtil.getLogId() , null));
		}else if(extra1.equals("2")){
			new LLAsyTask(this, this, true, true).execute(new HttpQry("GET",
					Static.CIRCLEITEM, Static.urlStringCircleItem+intentUp.getStringExtra("cid")+"&start="+start+"&end="+end
					+ "&orginCode="+Static.ORGINCODE+"&cmoudle=pinche" , null));
		}
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		// Called with the task's outcome. On failure during load-more it undoes the 20-row step,
		// and in every case it shows the no-data prompt.
		if(!isSucceed&&isLoadMore){
			start=start-20;
			isLoadMore=false;
		}
		linkDead();
	}

	@Override
	public void showSuggestMsg() {
		// Gets the shared loading dialog with the loading string and shows it on the main thread
		// through handler.
		showProgress = ShowProgress.getInstance(CircleCarpoolItemActivity.this,getResources().getString(R.string.loading));
		handler.post(new Runnable() {
			@Override
			public void run() {
				showProgress.showProgress(CircleCarpoolItemActivity.this);
			}
		});
	}
	
	@Override 
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		 // A child screen that ends with isRefresh true causes both image caches to be cleared, so
		 // changed pictures are fetched again. The first page of the current tab is then reloaded.
		 if (resultCode == RESULT_OK) { 
			 if(data.getBooleanExtra("isRefresh", false)){
				 isRefresh=true;
		    		start=0;
		    		mImagerLoader.clearMemoryCache();
		    		mImagerLoader.clearDiskCache();
		    		// Reapplies the tab colours for the current extra1 so the highlight matches
		    		// the query that is reloaded.
		    		if(extra1.equals("2")){
		    		text_mychengke.setTextColor(getResources().getColor(R.color.orange));
		    		text_mychezhu.setTextColor(getResources().getColor(R.color.black));
		    		}else{
		    			text_mychengke.setTextColor(getResources().getColor(R.color.black));
		    			text_mychezhu.setTextColor(getResources().getColor(R.color.orange));	
		    		}
		    		doQuery();
		    		onLoad();
			 }
		 }
		 super.onActivityResult(requestCode, resultCode, data);
	 }
	

	/**
	 * Reads totalArrayList live, so any change to that list must be followed by setContent or
	 * notifyDataSetChanged. getItemId is always 0.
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
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates and caches the row's views once; recycled rows get their holder back from
			// the view tag.
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(CircleCarpoolItemActivity.this).inflate(R.layout.listcarpool_item, null);
				viewHolder.img_p = (ImageView)convertView.findViewById(R.id.img_p);
				viewHolder.img_carimage=(ImageView)convertView.findViewById(R.id.img_carimage);
				viewHolder.text_name = (TextView)convertView.findViewById(R.id.text_name);
				viewHolder.text_date = (TextView)convertView.findViewById(R.id.text_date);	
				viewHolder.text_startcontent = (TextView)convertView.findViewById(R.id.text_startcontent);
				viewHolder.text_endcontent=(TextView)convertView.findViewById(R.id.text_endcontent);
				viewHolder.text_starttime=(TextView)convertView.findViewById(R.id.text_starttime);
				viewHolder.text_pinglunnumber=(TextView)convertView.findViewById(R.id.text_pinglunnumber);
				viewHolder.text1_info=(TextView)convertView.findViewById(R.id.text1_info);
				viewHolder.text2_info=(TextView)convertView.findViewById(R.id.text2_info);
				viewHolder.time_info=(TextView)convertView.findViewById(R.id.time_info);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			
			mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(position).getIpic()), viewHolder.img_p,options);
			viewHolder.text_name.setText(totalArrayList.get(position).getYhnc());
			viewHolder.text_date.setText(totalArrayList.get(position).getTcreatetime());
			// A non-empty extra1 marks a carpool post, which shows its start and end places from
			// extra3 and extra4. An empty extra1 marks a plain post, which puts its details text
			// in text1_info instead.
			if(!totalArrayList.get(position).getExtra1().equals("")){
				viewHolder.text_startcontent.setText(totalArrayList.get(position).getExtra3());
				viewHolder.text_endcontent.setText(totalArrayList.get(position).getExtra4());
				viewHolder.text_startcontent.setVisibility(View.VISIBLE);
				viewHolder.text_endcontent.setVisibility(View.VISIBLE);
				viewHolder.text1_info.setVisibility(View.VISIBLE);
				viewHolder.text2_info.setVisibility(View.VISIBLE);
			}else{
				viewHolder.text_startcontent.setVisibility(View.GONE);
				viewHolder.text_endcontent.setVisibility(View.GONE);
				viewHolder.text1_info.setText(totalArrayList.get(position).getiDetails());
				viewHolder.text2_info.setVisibility(View.GONE);
			}
			// Only carpool posts show the time in extra2.
			if(!totalArrayList.get(position).getExtra1().equals("")){
				viewHolder.text_starttime.setText(totalArrayList.get(position).getExtra2());
				viewHolder.time_info.setVisibility(View.VISIBLE);
			}else{
				viewHolder.text_starttime.setVisibility(View.GONE);
				viewHolder.time_info.setVisibility(View.GONE);
			}
			// Shows the count string as returned, inside "评论(…)".
			viewHolder.text_pinglunnumber.setText("评论("+totalArrayList.get(position).getiCount()+")");
			
		// extra1 "1" and "2" each pick a different icon; any other non-empty value leaves the
		// row's existing background.
		if(!totalArrayList.get(position).getExtra1().equals("")){
			if(totalArrayList.get(position).getExtra1().equals("1"))
				viewHolder.img_carimage.setBackgroundResource(R.drawable.carpoll_image);
			else if(totalArrayList.get(position).getExtra1().equals("2"))
				viewHolder.img_carimage.setBackgroundResource(R.drawable.cospoller_image);	
		}else{
			viewHolder.img_carimage.setVisibility(View.GONE);
		}
			// Opens the carpool details screen for carpool posts and the generic details screen
			// otherwise. The extras are the same in both cases, and Integer.parseInt throws
			// NumberFormatException if the count is not a whole number.
			convertView.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					if(!totalArrayList.get(position).getExtra1().equals("")){
						Intent intent = new Intent(CircleCarpoolItemActivity.this,CircleCorPollDetailsActivity.class);
						intent.putExtra("tid",totalArrayList.get(position).getTid());
						intent.putExtra("name",totalArrayList.get(position).getTtitle());
						intent.putExtra("imgurl", totalArrayList.get(position).getIpic());
						intent.putExtra("yhnc",totalArrayList.get(position).getYhnc());
						intent.putExtra("title",totalArrayList.get(position).getiDetails());
						intent.putExtra("number",Integer.parseInt(totalArrayList.get(position).getiCount()));
						intent.putExtra("type","1");
						intent.putExtra("delete", "1");
						ScreenManager.getScreenManager().StartPage(CircleCarpoolItemActivity.this,intent,true);
					}else{
					Intent intent = new Intent(CircleCarpoolItemActivity.this,CircleDetailsActivity.class);
					intent.putExtra("tid",totalArrayList.get(position).getTid());
					intent.putExtra("name",totalArrayList.get(position).getTtitle());
					intent.putExtra("imgurl", totalArrayList.get(position).getIpic());
					intent.putExtra("yhnc",totalArrayList.get(position).getYhnc());
					intent.putExtra("title",totalArrayList.get(position).getiDetails());
					intent.putExtra("number",Integer.parseInt(totalArrayList.get(position).getiCount()));
					intent.putExtra("type","1");
					intent.putExtra("delete", "1");
					ScreenManager.getScreenManager().StartPage(CircleCarpoolItemActivity.this,intent,true);
					}
				}
			});
			
			return convertView;
		}	
	}
	/**
	 * Holds one row's views and is stored as the row view's tag so getView can skip findViewById
	 * on recycled rows.
	 */
	public class ViewHolder{  
		private ImageView img_p;//头像
		private ImageView img_carimage;//车或者人的图片
		private TextView text_name,text_date,text_startcontent,text_starttime,text_endcontent,text_pinglunnumber,text1_info,text2_info,time_info;
		//text_date用户发布时间
	}
	


}
