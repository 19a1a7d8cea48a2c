/*
 * Shows sellers grouped by circle. On start it requests the circle list, builds a one-row
 * horizontal grid of circles, and loads the first page of sellers for the first circle. Each
 * circle tap, pull-to-refresh or load-more sends a paged seller request through LLAsyTask. The
 * result arrives in showResult, which fills the shared totalArrayList that ListAdapter reads. The
 * start, isRefresh, isSucceed and isLoadMore fields coordinate paging, so refresh and load-more
 * wait for the previous seller result and a failed or empty load-more steps the offset back.
 * Tapping a row opens a dialog with the seller's picture, intro and web page, and the service
 * buttons open a details screen or the login screen.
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
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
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

import ll.formwork.adapter.HomeGridViewAdapter;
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
import ll.formwork.wight.MyGridView;
import ll.formwork.wight.ShowProgress;
import ll.formwork.wight.XListView;

/**
 * 好卖家
 *
 */
public class GoodSellerActivity extends BaseActivity implements Qry,View.OnClickListener,XListView.IXListViewListener{
	private HorizontalScrollView h_scrollView;//gridview ScrollView
	private GridView gridview;
	private ListAdapter listAdapter;
	
	private RelativeLayout initLayout;//默认加载 显示view
	private ProgressBar progressBar; //初始化 加载信息 显示
	private TextView restartTextView; //初始化询问、重新加载 提示信息

    /**
     * start is the offset sent with each seller request and moves in steps of 20 for load-more,
     * while end is sent as 20 on every request; a second page, for example, sends start=20&end=20.
     */
    private int start=0,end=20;//请求数据起始位数
    
    private XListView mListView;
    private Handler mHandler;
    private ArrayList<CLItem>totalArrayList=new ArrayList<CLItem>();
    /**
     * While true, the next non-empty seller result replaces totalArrayList and the adapter is set
     * again; showResult clears it after each such result, so later pages append.
     */
    private boolean isRefresh=true;
    /**
     * Set by every seller result; refresh and load-more send nothing while it is false, so two
     * quick pulls cannot send overlapping requests, and pulls before the first result are ignored.
     */
    private boolean isSucceed = false; //请求是否成功
    private ShowProgress showProgress; //进度框
    
    /**
     * Marks a pending load-more, so a failed or empty page can take back the 20 that onLoadMore
     * added to start.
     */
    private boolean isLoadMore = false; //加载更多 是否有数据
    private Intent intentUp;
    
    /**
     * Circle used by refresh and load-more; it is set whenever a circle's first page is requested.
     */
    private String circleId="";
    
    /**
     * Both spacings stay 0, so the grid width below is the circle count times the item width.
     */
    private int  hSpacing = 0;
    private int vSpacing = 0;
    
    private HomeGridViewAdapter ga;
    
    private Commonality commonality;
    
    private DisplayImageOptions options;
    
    private boolean flag=false;
    
	private LinearLayout back_image_left;//返回键
	private APPDialog sharedialog;
	private TextView text_pop_name;
	private ImageView text_pop_image;
	private TextView text_pop_xianjia;
	private TextView text_pop_yuanjia;
	private TextView text_pop_detail;
	private ImageView clode_image;
	
	private LinearLayout ll_sp;//详情布局
	private PopupWindow mPopupWindow;
	private ImageView imageView_pop;
	private FrameLayout fram_layout;      //布局
	private RelativeLayout rl_1;
	private RelativeLayout rl_2;
	private TextView jieshao_tv;
	private WebView webview;
	private LinearLayout price_text;
	
	private Handler handler;
	
	private CustomizeToast customizeToast;

	/**
	 * Builds image options shared by all rows. The title and views are then set up before doQuery,
	 * because doQuery uses progressBar and restartTextView, which initContent looks up.
	 */
	public void initView() {
		setContentView(R.layout.activity_goodsseller);
		options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)//设置下载的图片是否缓存在内存中
			.cacheOnDisc(true)//设置下载的图片是否缓存在SD卡中
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的解码类型
			.showImageOnLoading(R.drawable.loading)//设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.loading)//设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.loading)//设置图片加载/解码过程中错误时候显示的图片
			.build();//构建完成
		// Used by showSuggestMsg to post the progress dialog onto this thread's message queue.
		handler=new Handler();
		intentUp = getIntent();
		customizeToast= new CustomizeToast(this);
		setTitle();//设置 标题数据
		initContent(); //初始化内容
		doQuery(); //请求数据
	}
	
	//设置 标题数据
	private void setTitle(){
		// Both this button and the back layout close the page through onClick.
		Button button=(Button)findViewById(R.id.item1);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(this);
		TextView titleTextView=(TextView)findViewById(R.id.item2);
		titleTextView.setText("好卖家");
		titleTextView.setVisibility(View.VISIBLE);
		back_image_left=(LinearLayout) findViewById(R.id.back_image_left);
		back_image_left.setOnClickListener(this);
	}
	
	//初始化 view
	private void initContent(){
		progressBar=(ProgressBar)findViewById(R.id.progress);
		restartTextView=(TextView)findViewById(R.id.restart_textView);
		restartTextView.setOnClickListener(this);
		initLayout=(RelativeLayout)findViewById(R.id.initView_layout);
		mListView=(XListView)findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true); // 设置显示加载更多
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		
		h_scrollView = (HorizontalScrollView) findViewById(R.id.h_scrollView);//gridview ScrollView
		gridview = (MyGridView) findViewById(R.id.gridview);
		
		//防止初次加载时自动聚焦,导致的移动布局
		h_scrollView.setFocusable(true);
		h_scrollView.setFocusableInTouchMode(true);
		h_scrollView.requestFocus();
		
		listAdapter = new ListAdapter();
	}
	
	//设置gridview 数据-----规格数据
			private void setContentTwoType(){
				// Reads the item width dimension as text and strips its unit, so "80.0dip" becomes
				// 80; parseInt throws if the text holds another unit or a fraction other than .0.
				int cWidth = Integer.parseInt(getResources().getString(R.dimen.image_width)
		    	    		.replace("dip","").replace(".0","")); //获取gridview中item的宽度
		        
		        ga = new HomeGridViewAdapter(GoodSellerActivity.this,commonality.getCircles());
		        gridview.setAdapter(ga);
		        
		    	 //适配器显示在GridView上
		    	LinearLayout.LayoutParams linearParams= new LinearLayout.LayoutParams(
	        			LinearLayout.LayoutParams.WRAP_CONTENT, 
	        			LinearLayout.LayoutParams.WRAP_CONTENT);
		    	// Width is the circle count times (cWidth + hSpacing); 5 circles at width 80 give
		    	// 400, wider than the screen if needed, so the HorizontalScrollView scrolls one
		    	// row.
		    	linearParams.width=(commonality.getCircles().size())*(cWidth+hSpacing);//设置Gridview宽度
		    	gridview.setLayoutParams(linearParams);
		        gridview.setColumnWidth(cWidth);//item的宽度
		        gridview.setHorizontalSpacing(hSpacing);
		        gridview.setVerticalSpacing(vSpacing);
		        gridview.setStretchMode(GridView.STRETCH_SPACING);//设置拉伸模式
		        // One column per circle keeps every circle in a single row.
		        gridview.setNumColumns(ga.getCount());//设列数为List的Size
		        
		        //设置GridView的监听
		        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							final int arg2, long arg3) {
						
						    // A tap clears the current sellers, highlights the tapped circle and
						    // requests its first page with start reset to 0. circleId is stored so
						    // that later refresh and load-more use this circle.
						    totalArrayList.clear();
							ga.selectList(arg2);//设置背景颜色
							start=0;
							new LLAsyTask(GoodSellerActivity.this, GoodSellerActivity.this, true,true).execute(new HttpQry("GET", 
							Static.CLITEM, Static.urlorder_customer_list+"&circleId="+commonality.getCircles().get(arg2).getCid()+
							"&start="+start+"&end="+end+"&orginCode="+Static.ORGINCODE, null));
							circleId=commonality.getCircles().get(arg2).getCid();
					}
				});
			
			// After the grid is built, the first circle's first page is requested by default;
			// showResult calls this only when at least one circle came back, so get(0) exists.
			progressBar.setVisibility(View.VISIBLE);
			restartTextView.setVisibility(View.GONE);
			totalArrayList.clear();
			start=0;
			new LLAsyTask(GoodSellerActivity.this, GoodSellerActivity.this, true,true).execute(new HttpQry("GET", 
			Static.CLITEM, Static.urlorder_customer_list+"&circleId="+commonality.getCircles().get(0).getCid()+
			"&start="+start+"&end="+end+"&orginCode="+Static.ORGINCODE, null));
			circleId=commonality.getCircles().get(0).getCid();
	    	flag=true;
			}
	
	//设置列表内容
	private void setContent(){
		// A refresh sets the adapter again, which redraws the list from the top; any other result
		// only notifies, so the appended page shows below the rows already on screen.
		progressBar.setVisibility(View.GONE);
		initLayout.setVisibility(View.GONE);
		if(isRefresh){
			mListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
	}
	
	/**刷新 和加载处理*/
	@Override
	public void onRefresh() {//刷新
		
		// Runs through mHandler; when the last seller result has not arrived, no request is sent,
		// but onLoad still runs so the pull header stops.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(isSucceed){
					isRefresh=true;
					start=0;
					
					new LLAsyTask(GoodSellerActivity.this, GoodSellerActivity.this, true,true).execute(new HttpQry("GET", 
					Static.CLITEM, Static.urlorder_customer_list+"&circleId="+circleId+
					"&start="+start+"&end="+end+"&orginCode="+Static.ORGINCODE, null));
					// Cleared so the next pull waits until showResult sets it again.
					isSucceed=false;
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
				if(isSucceed){
					isRefresh=false;
					// Advances the offset by one page, e.g. from 20 to 40; an empty or failed page
					// subtracts it again in showResult or isSucceed.
					start=start+20;
					
					new LLAsyTask(GoodSellerActivity.this, GoodSellerActivity.this, true,true).execute(new HttpQry("GET", 
					Static.CLITEM, Static.urlorder_customer_list+"&circleId="+circleId+
					"&start="+start+"&end="+end+"&orginCode="+Static.ORGINCODE, null));
					isSucceed=false;
					isLoadMore=true;
				}
				onLoad();
			}
		});
	}
	
	private void onLoad(){//刷新加载处理
        // Runs right after the request is posted, so the indicators stop before the data arrives;
        // the rows change later in showResult.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
	}
		
	//onclick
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
		case R.id.restart_textView: //重新请求数据
			// Retry repeats the circle request, which rebuilds the grid and reloads the first
			// circle's sellers.
			doQuery();
			break;

		default:
			break;
		}
	}
	
	
	/* 显示返回请求数据
	 * @see ll.formwork.interfaces.Qry#showResult(int, java.lang.Object)
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void showResult(int formType, Object content) {//显示请求结果

		
		// Circle result: null shows the no-data text, a non-ok code shows the empty text, and an
		// ok code with no circles leaves the screen as it is.
		if(formType==Static.CIRCLE2){
			commonality = (Commonality) content;
			if(commonality!=null){
				if("ok".equals(commonality.getCode())){
					if(commonality.getCircles().size()!=0){
						setContentTwoType();
					}
				}else {
					dataIsEmpty();
				}
			}else{
				linkDead();
			}
		}
		
		// Seller result. isSucceed is set even for a null result, so refresh and load-more are
		// unlocked again.
		if(formType==Static.CLITEM){
			isSucceed = true;
			Commonality cListType = (Commonality) content;
			if(cListType!=null){
				if("ok".equals(cListType.getCode())){
					if(cListType.getClItems().size()!=0){
						// A refresh result replaces the rows, while any other result appends them;
						// after 20 rows, a second page of 20 gives 40.
						if(isRefresh){
							totalArrayList.clear();
						}
						int numb = cListType.getClItems().size();
						for(int i=0;i<numb;i++){
							totalArrayList.add(cListType.getClItems().get(i));
						}
						setContent();
						isRefresh = false;
					}
					else {
						// On an empty load-more page, start rolls back, so the next pull asks for
						// the same offset again.
						dataIsEmpty();
						if(isLoadMore){
							start-=20;
						}
					}
				}else{
					if(isLoadMore){
						start-=20;
					}
					linkDead();
				}
				// Reset after each non-null result; a null result skips both the rollback and this
				// reset.
				isLoadMore = false;
			}
		}
		
	}

	@Override
	public void doQuery() {//请求数据
		// Requests circles of type "2" with the id from preferencesUtil; the answer returns to
		// showResult as CIRCLE2.
		progressBar.setVisibility(View.VISIBLE);
		restartTextView.setVisibility(View.GONE);
		
		Map<String, String> _map = new HashMap<String, String>();
		new LLAsyTask(GoodSellerActivity.this, GoodSellerActivity.this, true,true).execute(new HttpQry("GET",
				Static.CIRCLE2, Static.urlStringCircle+"2"+"&orginCode="+Static.ORGINCODE+"&yhlsh="
						+preferencesUtil.getLogId(), null));
	}


	

	/* 请求显示进度框
	 * @see ll.formwork.interfaces.Qry#showSuggestMsg()
	 */
	@Override
	public void showSuggestMsg() {
		
		// The progress dialog is shown through handler, which was created in initView, so showing
		// it runs on that thread's queue.
		showProgress = ShowProgress.getInstance(this, getResources().getString(R.string.loading));
		
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				
				showProgress.showProgress(GoodSellerActivity.this);
				
			}
		});
		
	}

	/* 请求的接口是否通
	 * @see ll.formwork.interfaces.Qry#isSucceed(boolean)
	 */
	@Override
	public void isSucceed(boolean Succeed) {
		// Called with false when the request itself failed; a pending load-more gives back its 20
		// so start matches the rows shown.
		if(!Succeed){
			if(isLoadMore){
				start-=20;
			}
			isLoadMore=false;
			linkDead();
		}
	}
	
	/**界面初始化 状态 数据为空 提示信息*/
	private void dataIsEmpty(){
		// Redraws whatever rows remain and shows the retry text, which calls doQuery when tapped;
		// linkDead does the same with a different message.
		listAdapter.notifyDataSetChanged();
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	/**界面初始化 状态 解析JSon为Null 提示信息*/
	private void linkDead(){
		// Same steps as dataIsEmpty, used when the result was null, had a non-ok code, or the
		// request failed.
		listAdapter.notifyDataSetChanged();
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	
	}

	
	
	/** 商家列表适配器*/
	class ListAdapter extends BaseAdapter{

		/**
		 * Reads totalArrayList directly, so every change to that list needs setContent or
		 * notifyDataSetChanged before the list draws again.
		 */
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
			// Every row reports id 0; rows are found by position only.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// Inflates a row only when no recycled view is given; the holder keeps its views so
			// findViewById runs once per inflated row.
			if (convertView==null) {
				holder=new ViewHolder();
				convertView=LayoutInflater.from(GoodSellerActivity.this).inflate(R.layout.cli_listview_ietm, null);
				holder.img_cl=(ImageView) convertView.findViewById(R.id.img_cl);
				holder.text_out_image=(ImageView) convertView.findViewById(R.id.text_out_image);
				holder.text_name_imagenumber=(TextView) convertView.findViewById(R.id.text_name_imagenumber);
				holder.text_name=(TextView) convertView.findViewById(R.id.text_name_cl);
				holder.text_probability=(TextView) convertView.findViewById(R.id.text_probability_cl);
				holder.text_out=(TextView) convertView.findViewById(R.id.text_out_cl);
				holder.text_out_yy=(TextView) convertView.findViewById(R.id.text_out_yy);
				holder.text_reserve=(TextView) convertView.findViewById(R.id.text_reserve_cl);
				holder.text_name_number=(TextView) convertView.findViewById(R.id.text_name_number);
				holder.text_probability_plnumber=(TextView) convertView.findViewById(R.id.text_probability_plnumber);
				holder.text_name_time=(TextView) convertView.findViewById(R.id.text_name_time);
				holder.atingbars = (RatingBar)convertView.findViewById(R.id.atingbars);
				
				holder.rela_goods_list=(LinearLayout) convertView.findViewById(R.id.rela_goods_list);
				
				
				
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			holder.text_name.setText(totalArrayList.get(position).getActualname());
			holder.text_name_time.setText("营业时间:"+totalArrayList.get(position).getCworkingtime());
			holder.text_name_number.setText("成功下单: "+totalArrayList.get(position).getcListCount()+"笔");
			holder.text_name_imagenumber.setText("查看评价("+totalArrayList.get(position).getEvaluateCount()+")");
			
			// The rating comes from a percentage string. The "%" is stripped, the value is divided
			// by 20 onto a 0 to 5 scale and rounded to two places, then snapped to halves: 84%
			// gives 4.2 then 4.5, 96% gives 4.8 then 5, 90% stays 4.5, and 80% stays 4.
			if(totalArrayList.get(position).getCprobability()!= null&&
					!totalArrayList.get(position).getCprobability().equals("")){
				
				//综合星数
				String postxt = totalArrayList.get(position).getCprobability();
				float  posf =  StringUtil.handlingEmpty(postxt.replace("%",""));
				
				//四舍五入  0.5还是0.5 整数变为整数
	            float xx = Float.parseFloat(new BigDecimal(posf).divide(new BigDecimal(20)).toString());
	            BigDecimal b = new BigDecimal(xx);
	            double f1 = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
	            double f2 = f1-Math.floor(f1);
            	if(f2>0&&f2<0.5){//均值变成0.5
            		f1=Math.floor(f1)+0.5;
            	}
            	if(f2>0.5){//均值变成整数
            		f1=Math.round(f1);
            	}
	            
				holder.atingbars.setRating((float)f1);
				
			}
			
			
			//营业时间
            String[] item = totalArrayList.get(position).getCworkingtime().split("-");//截取营业时间
            String systemTime = DateUtil.getSystemDateJson();
            String itemtime  =systemTime.substring(systemTime.indexOf(':')-2);
            
            
            
            
            
            // The times are compared as strings, which follows clock order only when both sides
            // share the same zero-padded form. With "09:00-21:00" and a current time of "12:30"
            // the seller counts as open, but a time equal to either bound counts as closed. When
            // open, each service button shows only if its flag is "0".
            if(item.length == 2){
           	 String str1 = item[0];
           	 String str2 = item[1];
           	 String str3 = itemtime;
           	 int result1 = str1.compareTo(str3);          //小于是-1
           	 int result2 = str2.compareTo(str3);        //等于是0 大于是1
           	 if(result1<0 && result2>0 ){
           		 System.out.println("营业");
           		holder.text_out_image.setVisibility(View.GONE);
           		if(totalArrayList.get(position).getCbespeak().equals("0")){
					holder.text_out_yy.setVisibility(View.VISIBLE);
				}else{
					holder.text_out_yy.setVisibility(View.GONE);
				}
				
				if(totalArrayList.get(position).getCsend().equals("0")){
						holder.text_out.setVisibility(View.VISIBLE);
				}else{
					holder.text_out.setVisibility(View.GONE);
				}
				
				if(totalArrayList.get(position).getCbook().equals("0")){
					holder.text_reserve.setVisibility(View.VISIBLE);
				}else{
					holder.text_reserve.setVisibility(View.GONE);
				}   		 
           		 
           	 }else{
           		 // When closed, the rest image shows and all three service buttons hide.
           		 System.out.println("休息");
           		 holder.text_out_image.setBackgroundResource(R.drawable.reset_sequ_big);
           		 holder.text_out_image.setVisibility(View.VISIBLE);
           		 holder.text_out_yy.setVisibility(View.GONE);
           		 holder.text_out.setVisibility(View.GONE);
           		 holder.text_reserve.setVisibility(View.GONE);
           		 
           		 
           	 }
            	
            }else{
            	
            	// Without exactly one "-" in the working time, the buttons follow their flags
            	// alone, as in the open case.
            	if(totalArrayList.get(position).getCbespeak().equals("0")){
    				holder.text_out_yy.setVisibility(View.VISIBLE);
    			}else{
    				holder.text_out_yy.setVisibility(View.GONE);
    			}
    			
    			if(totalArrayList.get(position).getCsend().equals("0")){
    					holder.text_out.setVisibility(View.VISIBLE);
    			}else{
    				holder.text_out.setVisibility(View.GONE);
    			}
    			
    			if(totalArrayList.get(position).getCbook().equals("0")){
    				holder.text_reserve.setVisibility(View.VISIBLE);
    			}else{
    				holder.text_reserve.setVisibility(View.GONE);
    			}   		 
            	
            }
			
			
			mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(position).getCpic()), 
					holder.img_cl, options);
			
			// Listeners are set on every bind so they capture the current position, not the one a
			// recycled view was first bound to.
			holder.text_name_imagenumber.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(GoodSellerActivity.this,HostoryPjListActivity.class);
					intent.putExtra("cid", totalArrayList.get(position).getCid());
					ScreenManager.getScreenManager().StartPage(GoodSellerActivity.this, intent, true);
				}
			});
			
				
			holder.rela_goods_list.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					
				  showGooddialog(position);	
				}
			});
			
			//外卖
			holder.text_out.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The three service buttons differ only in their lpurchase and type extras:
					// takeout sends 0 and 1, reserve sends 1 and 0, and appointment sends 2 and 0.
					// Without a login, each shows a toast and opens LoginActivity instead.
					if(Static.isLog){
					Intent intent =new Intent (GoodSellerActivity.this, CLDetailsActivity.class);
					Bundle mBundle=new Bundle();
					mBundle.putSerializable("CLItem", (Serializable) totalArrayList.get(position));
					mBundle.putInt("lpurchase", 0);
					mBundle.putInt("type", 1);// 外卖
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(GoodSellerActivity.this, intent, true);
					}else{
						customizeToast.SetToastShow("请你先登录！");
						Intent intent =new Intent (GoodSellerActivity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(GoodSellerActivity.this, intent, true);
					}
				}
			});
			//预定
			holder.text_reserve.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(Static.isLog){
					Intent intent =new Intent (GoodSellerActivity.this, CLDetailsActivity.class);
					Bundle mBundle=new Bundle();
					mBundle.putSerializable("CLItem", (Serializable) totalArrayList.get(position));
					mBundle.putInt("lpurchase", 1);
					mBundle.putInt("type", 0);// 预定
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(GoodSellerActivity.this, intent, true);
					}else{
						customizeToast.SetToastShow("请你先登录！");
						Intent intent =new Intent (GoodSellerActivity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(GoodSellerActivity.this, intent, true);
					}
				}
			});
			//预约
			holder.text_out_yy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if(Static.isLog){
					Intent intent =new Intent (GoodSellerActivity.this, CLDetailsActivity.class);
					Bundle mBundle=new Bundle();
					mBundle.putSerializable("CLItem", (Serializable) totalArrayList.get(position));
					mBundle.putInt("lpurchase", 2);
					mBundle.putInt("type", 0);//预约
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(GoodSellerActivity.this, intent, true);
					}else{
						customizeToast.SetToastShow("请你先登录！");
						Intent intent =new Intent (GoodSellerActivity.this, LoginActivity.class);
						ScreenManager.getScreenManager().StartPage(GoodSellerActivity.this, intent, true);
					}
				}
			});
			return convertView;
		}
		
	}
	
	 /**
	  * Row views cached per inflated row and filled by getView.
	  */
	 public class ViewHolder {
	      	private ImageView img_cl;
	      	private TextView text_name;
			private TextView text_name_imagenumber;
	        private TextView text_probability;  //配送概率
	        private TextView text_out;
	        private ImageView text_out_image;
	        private TextView text_reserve;
	        private TextView text_name_number;
	        private TextView text_probability_plnumber;
	        public RatingBar atingbars; 
	        private TextView text_name_time;
	        private LinearLayout rela_goods_list;
	        private TextView text_out_yy;
	 }
      
	  
	  /**
	   * Builds a new dialog on each tap and looks up its views after setContentView. It hides
	   * rl_1, rl_2 and fram_layout, then shows the seller's name, picture, intro and the intro web
	   * page for the seller's cid.
	   */
	  private void showGooddialog(final int positon){
		  
		sharedialog = new APPDialog(this,R.style.DialogStyle);
		sharedialog.setContentView(R.layout.good_show);
		sharedialog.setCanceledOnTouchOutside(true);//在dialog外点击可关闭
		sharedialog.show();
		
		price_text= (LinearLayout)sharedialog.findViewById(R.id.price_text);
		
		text_pop_name = (TextView)sharedialog.findViewById(R.id.text_pop_name);
		text_pop_image= (ImageView)sharedialog.findViewById(R.id.text_pop_image);
		text_pop_xianjia= (TextView)sharedialog.findViewById(R.id.text_pop_xianjia);
		text_pop_yuanjia = (TextView)sharedialog.findViewById(R.id.text_pop_yuanjia);
		text_pop_detail= (TextView)sharedialog.findViewById(R.id.text_pop_detail);
		clode_image= (ImageView)sharedialog.findViewById(R.id.clode_image);
		fram_layout = (FrameLayout)sharedialog.findViewById(R.id.fram_layout);
		rl_1 = (RelativeLayout)sharedialog.findViewById(R.id.rl_1);
		rl_2 = (RelativeLayout)sharedialog.findViewById(R.id.rl_2);
		
		//店铺介绍
		rl_1.setVisibility(View.GONE);
		rl_2.setVisibility(View.GONE);
		
		jieshao_tv = (TextView)sharedialog.findViewById(R.id.jieshao_tv);
		jieshao_tv.setText("商家介绍");
		webview = (WebView)sharedialog.findViewById(R.id.webview);
		// JavaScript is on, and downloads started by the page go to an external viewer only when
		// URLUtil accepts the URL as a network URL.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				if(URLUtil.isNetworkUrl(url)){
					GoodSellerActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(url)));
				}
			}
		});
		//证书错误时停止加载
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				// Cancelling on any certificate error stops the load instead of showing a page
				// whose certificate failed the check.
				handler.cancel();
			}
		});
		webview.loadUrl(Static.getURL(Static.urlSHJIANJIEFWB+totalArrayList.get(positon).getCid()));
		
		text_pop_name.setText(totalArrayList.get(positon).getActualname());
				
		fram_layout.setVisibility(View.GONE);
		text_pop_image.setVisibility(View.VISIBLE);
		String urlImg = totalArrayList.get(positon).getCpic();
		// Falls back to the placeholder when cpic is null, empty or the literal text "null".
		if (urlImg==null||urlImg.equals("null")||urlImg.equals("")) {
			text_pop_image.setImageDrawable(getResources().getDrawable(R.drawable.goods_loading));
		} else {
			mImagerLoader.displayImage(Static.getImgUrl(urlImg),
					text_pop_image);
		}
		
		text_pop_detail.setText(totalArrayList.get(positon).getCintro());
		
		clode_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The close image only cancels the dialog, and each tap on a row builds a new one.
				sharedialog.cancel();
			}
		});
		
	  }
}
