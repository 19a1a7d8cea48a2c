/*
 * Shows a feed of posts in one of two interchangeable lists, a photo wall and a plain list, above
 * a horizontal row of circle categories. initView sets up both lists, then doQuery asks for the
 * circle list. The CIRCLE1 reply in showResult fills the category grid and requests the first
 * PICTUREWELL page. Each PICTUREWELL reply replaces or extends totalArrayLists, which both
 * adapters share. Pull-to-refresh, load-more and circle taps from either list resend the page
 * request with a new start offset, gated by isSucceed. ReBroadcast swaps which list is visible and
 * saves that choice in preferencesUtil.
 */
package ll.formwork.jywy059;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import ll.formwork.adapter.HomeGridViewAdapter;
import ll.formwork.app.TclApplication;
import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.CLItem;
import ll.formwork.mvc.model.Circle;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.PhotoWellBean;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.FaceTextView;
import ll.formwork.wight.MyGridView;
import ll.formwork.wight.ShowProgress;
import ll.formwork.wight.XListView;
import ll.formwork.wight.XListViewPhotoWall;

/**
 * Qry supplies the showResult, showSuggestMsg, doQuery and isSucceed callbacks. The two listener
 * interfaces let each list report refresh and load-more to the same paging logic.
 */
public class WaterFallFragmentActivity extends BaseActivity implements Qry,XListViewPhotoWall.IXListViewListener,XListView.IXListViewListener1{
	/**
	 * Built once in initView and passed to every displayImage call in both adapters.
	 */
	private DisplayImageOptions options;
	/**
	 * One list object is given to both adapters, so a single mutation followed by a notify updates
	 * both views. It is cleared on refresh and appended to on load-more.
	 */
	private ArrayList<PhotoWellBean> totalArrayLists = new ArrayList<PhotoWellBean>();
	private ArrayList<PhotoWellBean> alltotalArrayLists = new ArrayList<PhotoWellBean>();	
	private ListAdapter listAdapter;
	private XListViewPhotoWall xListView;
	private TextView restartTextView;
	private ProgressBar progressBar;
	private Commonality commonality;
	private ShowProgress showProgress;
	private CustomizeToast customizeToast;
	private TclApplication app;
	
	/**
	 * True means the next PICTUREWELL result replaces the list and setContent builds new adapters.
	 * False means the result is appended and the existing adapters are only notified. Refresh and
	 * circle taps set it to true; a load-more request or a successful non-empty result sets it to
	 * false.
	 */
	private boolean isRefresh = true;//上拉加载还是下拉加载
	/**
	 * Set only when a load-more request goes out, so showResult knows to move start back by 20
	 * when that page comes back empty or not "ok". It is reset after every non-null reply.
	 */
	private boolean isLoadMore = false;
	/**
	 * Static and reassigned by each initView; showSuggestMsg uses it to post the progress dialog
	 * to the thread that created it.
	 */
	public static Handler handler;
	/**
	 * The same pattern formats the current time and parses post times, so a post's create time
	 * must match it exactly or parsing throws.
	 */
	public DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Eleven colours. The fallback branch in the adapters draws indices 1 to 10, so the first
	 * entry is reached only through the explicit name match.
	 */
	private int[] colorValue = {R.color.lamabang,R.color.lyou,R.color.xiaoliao,R.color.ershouwujian,
			R.color.chongwu,R.color.jiaoyou,R.color.tucao,R.color.qiuzhu,R.color.pinche,R.color.huodong,R.color.qita};
	private ReBroadcast reBroadcast;
	
	private GridView gridview;
	private HorizontalScrollView h_scrollView;
	private HomeGridViewAdapter ga;
	/**
	 * Column gap in pixels for the circle grid; with 0 the grid width is simply the item count
	 * times the column width.
	 */
	private int hSpacing = 0;
	private int vSpacing = 0;
    
	private boolean flag = false;
	private ArrayList<CLItem> totalArrayList = new ArrayList<CLItem>();
    private String circleId = "";
    
    /**
     * Set to 1 by refresh and circle taps and to 0x02 by load-more.
     */
    int type = 0x01;//0x01，表示下拉加载，0x02表示上拉加载
    private ArrayList<Circle> totalCircleList = new ArrayList<Circle>();
    private XListView mListView;
    private Handler mHandler;
	private ListAdapter1 listAdapter1;
	/**
	 * Mirrors the list toggle: ReBroadcast sets 0 when it shows the photo wall and 1 when it shows
	 * the plain list.
	 */
	public static int liebiao = 0;
    
    
	/**
	 * Order matters here: listeners and mHandler must exist before any pull gesture can post work,
	 * and the receiver must be registered before doQuery starts the request chain.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.getweb_base_waterfall_fragment);
		app = (TclApplication) getApplication();
		handler = new Handler();
		customizeToast = new CustomizeToast(this);
		// RGB_565 stores two bytes per pixel instead of four, and IN_SAMPLE_INT downsamples by
		// whole-number factors, which keeps memory use low for a long image feed.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.showImageOnLoading(R.drawable.picture_small_1)// 设置图片在下载时显示的图片
				.showImageForEmptyUri(R.drawable.picture_small_1)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.picture_small_1)// 设置图片加载或解码过程中发生错误显示的图片
				.build();
		progressBar = (ProgressBar) findViewById(R.id.progress);
		restartTextView = (TextView) findViewById(R.id.restart_textView);
		xListView = (XListViewPhotoWall) findViewById(R.id.web_base_xlistview);
		h_scrollView = (HorizontalScrollView) findViewById(R.id.h_scrollView);
		gridview = (MyGridView) findViewById(R.id.gridview);
		//焦点失效的问题
		h_scrollView.setFocusable(true);
		h_scrollView.setFocusableInTouchMode(true);
		h_scrollView.requestFocus();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Seeds the refresh label with the current time; onLoad later replaces it with a fixed
		// text.
		xListView.setRefreshTime(formatter.format(new Date()));
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		
		mListView = (XListView) findViewById(R.id.xListView);
		mListView.setPullLoadEnable(true);
	       
		mListView.setXListViewListener1(this);
        mHandler = new Handler();

		
        
        // This action differs from the one ReBroadcast filters on, so this class does not react to
        // its own send.
        Intent intent=new Intent("com.test.broadcast.item4");
		sendBroadcast(intent);//发送广播
		Log.d("ljl", "----xListView.isShown()----"+xListView.isShown()+"----mListView.isShown()----"+mListView.isShown());
		// Records which list currently reports itself as shown. If neither does, the item4
		// preference keeps its old value.
		if (xListView.isShown()) {
			preferencesUtil.setitem4("0");
		}else if(mListView.isShown()){
			preferencesUtil.setitem4("1");
		}
		
		// The saved layout choice decides which list is visible; any value other than "0" selects
		// the plain list.
		if (preferencesUtil.getSETGESHI().equals("0")) {
			xListView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			
		}else{
			mListView.setVisibility(View.VISIBLE);
			xListView.setVisibility(View.GONE);
		}
		
		
		regiestReceiver();//注册广播
		// Clears the selected circle, so the first page request carries an empty cid.
		app.setCirclecid("");
		doQuery();
	}
	

	private int sort = 0x03;
	
	/**
	 * Gates paging. It stays false until a PICTUREWELL reply arrives and goes back to false as
	 * each refresh or load-more is sent. Gestures made while a page is in flight therefore only
	 * stop the spinners.
	 */
	private boolean isSucceed = false;
	private boolean more = false;
	/**
	 * Page offset sent as start, moving in steps of 20. For example: 0, then load-more to 20, then
	 * 40; an empty reply at 40 moves it back to 20.
	 */
	private int start = 0;
	/**
	 * Sent unchanged as end on every page request; only start moves.
	 */
	private int end = 20;

	//第一步：显示图片项类 new ViewHolder()
	class ViewHolder {
		ImageView imageView;
		Button button_ftlx;
		FaceTextView text_tzcontent;
		TextView text_fatietime;
		TextView text_tshfnumber;	
		ImageView stick_iv;
		TextView pl_tv;
		TextView zan_tv;
	}
	
	/**
	 * On refresh both adapters are rebuilt over totalArrayLists and reattached. Otherwise they are
	 * only notified, which needs a refresh to have built them first. That holds because isRefresh
	 * starts true and stays true until a non-empty result builds them.
	 */
	private void setContent() {
		progressBar.setVisibility(View.GONE);
		
		if(isRefresh){
			listAdapter = new ListAdapter(this,totalArrayLists);
			xListView.setAdapter(listAdapter);
		}else{
			listAdapter.notifyDataSetChanged();
		}
		if(isRefresh){
			listAdapter1 = new ListAdapter1(this,totalArrayLists);
			mListView.setAdapter(listAdapter1);
		}else{
			listAdapter1.notifyDataSetChanged();
		}
		
	}
	/**
	 * Row adapter for the photo wall, reading the list it was given by reference, which is
	 * totalArrayLists.
	 */
	class ListAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private ArrayList<PhotoWellBean> totalArrayList;
		//定义构造器
		public ListAdapter(Context context, ArrayList<PhotoWellBean> totalArrayList) {
			mInflater = LayoutInflater.from(context);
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
			return position;
		}
		//第二步：显示图片项
		//convertView 重用contentView getContentView()获取当前显示的Item的视图
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			
			// Views are inflated and cached only for new rows; every field below is rebound on
			// each call because a recycled view still holds the previous row's content.
			if (convertView ==null) {
				convertView = mInflater.inflate(R.layout.show_imagedata, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.imageView.setTag(position);	
				holder.button_ftlx = (Button)convertView.findViewById(R.id.button_ftlx);//分帖类型
				holder.text_tzcontent = (FaceTextView)convertView.findViewById(R.id.text_tzcontent);//帖子内容
				holder.text_tshfnumber = (TextView)convertView.findViewById(R.id.text_tshfnumber);
				holder.text_fatietime = (TextView)convertView.findViewById(R.id.text_fatietime);//发帖时间
				holder.stick_iv = (ImageView) convertView.findViewById(R.id.stick_iv);//置顶
				holder.pl_tv = (TextView) convertView.findViewById(R.id.pl_tv);//评论条数
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// getIsTop must be non-null; only the exact string "1" shows the pin icon.
			if (totalArrayList.get(position).getIsTop().equals("1")) {
				holder.stick_iv.setVisibility(View.VISIBLE);
			}else {
				holder.stick_iv.setVisibility(View.GONE);
			}
			
			holder.pl_tv.setText(totalArrayList.get(position).getiCount()+"条");//评论条数
			
			Static.getImgUrl(totalArrayList.get(position).getPic().getPurl());
			
			// A default colour is set first so that a null or empty circle name, which skips the
			// chain below, still resets a recycled row's colour.
			holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.lamabang));
			holder.button_ftlx.setText(totalArrayList.get(position).getCircleName());
			String text = totalArrayList.get(position).getCircleName();
			// The checks run in order and use contains, so a name holding two keywords takes the
			// colour of whichever is listed first.
			if (text != null && !text.equals("")) {
				if (text.contains("辣妈帮")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.lamabang));
				} else if (text.contains("驴友")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.lyou));
				} else if (text.contains("闲聊")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.xiaoliao));
				} else if (text.contains("二手物件")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.ershouwujian));
				} else if (text.contains("宠物")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.chongwu));
				} else if (text.contains("交友")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.jiaoyou));
				} else if (text.contains("吐槽")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.tucao));
				} else if (text.contains("求助")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.qiuzhu));
				} else if (text.contains("拼车")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.pinche));
				} else if (text.contains("活动")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.huodong));
				}else {
					// nextInt(10) gives 0 to 9, and adding one gives 1 to 10, so an unmatched name
					// gets one of the last ten colours, possibly a different one on each rebind.
					Random random = new Random();
					int num = random.nextInt(10)+1;
					holder.button_ftlx.setBackgroundColor(getResources().getColor(colorValue[num]));
				}
			}
			
			
			holder.text_tzcontent.setFaceText(totalArrayList.get(position).gettTitle());
			holder.text_tshfnumber.setText("浏览"+totalArrayList.get(position).getHitnumber());
			
			
			String ftsj = totalArrayList.get(position).gettCreateTime();
			Date curDate    =   new    Date(System.currentTimeMillis());//获取当前时间     
			// Formatting the current time and parsing it back drops the milliseconds, so both
			// dates compared below have second precision.
			String    systime    =    df.format(curDate);
			
			try {
				Date d2 = df.parse(systime);
				Date d1 = df.parse(ftsj);
				// For example, a diff of 93,780,000 ms is 1 day (86,400,000 ms), with 7,380,000
				// left over. That remainder is 2 hours, leaving 180,000, which is 3 minutes.
				// Because days is non-zero, the text shows "1天前".
				long diff = d2.getTime() - d1.getTime();
				long days = diff / (1000 * 60 * 60 * 24);
				long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
				long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))/ (1000 * 60);
				// The largest non-zero unit wins; a difference under one minute shows "刚刚".
				if (days != 0) {
					holder.text_fatietime.setText(days+"天前");
				} else if (hours != 0) {
					holder.text_fatietime.setText(hours+"小时前");
				} else if (minutes != 0) {
					holder.text_fatietime.setText(minutes+"分钟前");
				} else if (days==0&&hours==0&&minutes==0) {
					holder.text_fatietime.setText("刚刚");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			
			
			// An empty width falls back to the zpq_width dimension, and any width above the
			// mrwigth number is capped to it.
			String imagewidth = totalArrayList.get(position).getPic().getPwidth();
			if (imagewidth.equals("")) {
				// getString on a dimen resource returns text such as "150.0dip"; stripping "dip"
				// and ".0" leaves "150" for parseInt, so only whole-number dip dimensions parse.
				imagewidth = getResources().getString(R.dimen.zpq_width).replace("dip", "").replace(".0", "");
			}
			if (Integer.parseInt(imagewidth) > (Integer.parseInt(getResources().getString(R.dimen.mrwigth).replace("dip", "").replace(".0", "")))) {
				imagewidth= getResources().getString(R.dimen.mrwigth).replace("dip", "").replace(".0", "");//根据实际情况来设置
			}
			// An empty height falls back to zpq_height. A height greater than the mrwigth number
			// is replaced by mrheight; for example, with mrwigth at 300, a height of 480 becomes
			// the mrheight value.
			String imageHeight = totalArrayList.get(position).getPic().getPheight();
			if (imageHeight.equals("")) {
				imageHeight = getResources().getString(R.dimen.zpq_height).replace("dip", "").replace(".0", "");
			}
			if (Integer.parseInt(imageHeight) > (Integer.parseInt(getResources().getString(R.dimen.mrwigth).replace("dip", "").replace(".0", "")))) {
				imageHeight = getResources().getString(R.dimen.mrheight).replace("dip", "").replace(".0", "");
			}
			String jdUrl = totalArrayList.get(position).getPic().getPurl();
			Display currDisplayllc = getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
			int displayWidthllc = currDisplayllc.getWidth();
			int displayHeightllc = currDisplayllc.getHeight();
			
			// The tile is half the screen wide, and the height number above is applied directly as
			// pixels.
			int onellc = displayWidthllc/2;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					onellc, Integer.parseInt(imageHeight));
			Log.d("imageView", "--宽---"+onellc+"---高----"+(Integer.parseInt(imageHeight)));
			holder.imageView.setLayoutParams(params);	
			
			// Static.getImgUrl builds the full URL, and the placeholder from options shows while
			// loading, for an empty URI and on failure.
			mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(position).getPic().getPurl()), holder.imageView,options);
				
			
			//缩放图片
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			// The listener is replaced on every bind so that a recycled row opens the post now at
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View v) {
					// Posts whose module contains "pinche" open CircleCorPollDetailsActivity with
					// only name and tid. Others open VotePostedActivity when the circle name is
					// exactly "投票", and CircleDetailsActivity otherwise.
					if (!totalArrayList.get(position).getCmoudle().contains("pinche")) {
						Intent intent=null;
						if (totalArrayList.get(position).getCircleName().equals("投票")) {
							intent = new Intent(WaterFallFragmentActivity.this,VotePostedActivity.class);
						}else{
							intent = new Intent(WaterFallFragmentActivity.this,CircleDetailsActivity.class);
						}
						intent.putExtra("tid", totalArrayList.get(position).getThemeId());
						intent.putExtra("name", totalArrayList.get(position).getiDetails());
						intent.putExtra("imgurl", totalArrayList.get(position).getHead());//用户头像
						intent.putExtra("yhnc", totalArrayList.get(position).getYhnc());//发帖人用户昵称
						intent.putExtra("title", totalArrayList.get(position).getiDetails());//用户描述
						// getiCount must be a decimal integer string, or parseInt throws
						// NumberFormatException inside the click.
						intent.putExtra("number",Integer.parseInt(totalArrayList.get(position).getiCount()));
						intent.putExtra("type", "1");
						intent.putExtra("delete", "1");
						ScreenManager.getScreenManager().StartPage(WaterFallFragmentActivity.this, intent, true);
					}else {
						//拼邻
						Intent intent= new Intent(WaterFallFragmentActivity.this,CircleCorPollDetailsActivity.class);
						intent.putExtra("name", totalArrayList.get(position).getiDetails());
						intent.putExtra("tid", totalArrayList.get(position).getThemeId());
						ScreenManager.getScreenManager().StartPage(WaterFallFragmentActivity.this, intent, true);
					}
					
				}

			});
			
			
			
			return convertView;
		}
				
	}
	
	/**
	 * Lays the circles out as one horizontally scrolling row and makes a tap on a circle reload
	 * the feed for that circle.
	 */
	private void setContentTwoType() {
		// The image_width dip number is used as a pixel column width.
		int cWidth = Integer.parseInt(getResources().getString(R.dimen.image_width).replace("dip", "").replace(".0", ""));
		ga = new HomeGridViewAdapter(WaterFallFragmentActivity.this,commonality.getCircles());
		gridview.setAdapter(ga);
		// Width is the count times (hSpacing + cWidth). For example, 8 circles with 0 spacing and
		// a width of 70 give 560 px, so the row can exceed the screen and scroll inside
		// h_scrollView.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				commonality.getCircles().size()*(hSpacing+cWidth),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		gridview.setLayoutParams(params);
		gridview.setColumnWidth(cWidth);
		gridview.setHorizontalSpacing(hSpacing);
		gridview.setVerticalSpacing(vSpacing);
		gridview.setStretchMode(GridView.STRETCH_SPACING);
		// Setting the column count to the item count keeps every circle in a single row.
		gridview.setNumColumns(ga.getCount());
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ga.selectList(arg2);
				Log.d("ljl", "----圈子类型----"+totalCircleList.size());
				// Indexes totalCircleList, which matches the adapter's order because it was filled
				// from the same getCircles list.
				app.setCirclecid(totalCircleList.get(arg2).getCid());
				
				// Works like a pull refresh but is not gated by isSucceed. The chosen cid stays in
				// app, so later refreshes and pages use it too.
				type = 1;
				isRefresh = true;
				start = 0;
				Map<String,Object> parmas = new HashMap<String,Object>();
				parmas.put("ctime", preferencesUtil.getPointTime());
				new LLAsyTask(WaterFallFragmentActivity.this,WaterFallFragmentActivity.this,true,true).execute(
						new HttpQry("GET",Static.PICTUREWELL,Static.urlPictureWell+"&orginCode="+Static.ORGINCODE+"&cid="+app.getCirclecid()+"&start="+start+"&end="+end,parmas));
			}
		});
		start = 0;
		// Requires at least one circle; showResult calls this only when the list is non-empty.
		circleId = commonality.getCircles().get(0).getCid();
		flag = true;
	}
	
	
	/**
	 * -----------------下拉刷新------------------------
	 */
	@Override
	public void onRefresh() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(isSucceed){
					type = 1;
					isRefresh = true;
					start = 0;
					Map<String,Object> parmas = new HashMap<String,Object>();
					parmas.put("ctime", preferencesUtil.getPointTime());
					new LLAsyTask(WaterFallFragmentActivity.this, WaterFallFragmentActivity.this, true, true).execute(
							new HttpQry("GET",Static.PICTUREWELL,Static.urlPictureWell+"&orginCode="+Static.ORGINCODE+"&cid="+app.getCirclecid()+"&start="+start+"&end="+end,parmas));
					isSucceed = false;
				}
				// Always called, so the spinner stops even when no request was sent.
				onLoad();
			}
		});
		
	}
	
	/**
	 * ----------------上拉加载--------------------------
	 */
	@Override
	public void onLoadMore() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(isSucceed){
					type = 0x02;
					isRefresh = false;
					start = start+20;
					Map<String,Object> parmas = new HashMap<String,Object>();
					parmas.put("ctime", preferencesUtil.getPointTime());
					new LLAsyTask(WaterFallFragmentActivity.this, WaterFallFragmentActivity.this, true, true).execute(
							new HttpQry("GET",Static.PICTUREWELL,Static.urlPictureWell+"&orginCode="+Static.ORGINCODE+"&cid="+app.getCirclecid()+"&start="+start+"&end="+end,parmas));
					
					isSucceed = false;
					isLoadMore = true;
				}
				onLoad();
			}
		});
	}
	
	/**
	 * Stops the spinners on both lists because either one may have triggered the request; the
	 * hidden one is unaffected.
	 */
	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
		mListView.stopRefresh();
		mListView.stopLoadMore();
	    mListView.setRefreshTime("刚刚");
		
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		mImagerLoader.clearMemoryCache();
		mImagerLoader.clearDiskCache();
		// Skips unregistering when initView never registered the receiver.
		if (reBroadcast != null) {
			unregisterReceiver(reBroadcast);
		}
	}

	@Override
	public void showResult(int id, Object object) {
		
		if (id==Static.CIRCLE1) {
			commonality = (Commonality) object;
			
			// The category row is built only when the code is "ok" and at least one circle came
			// back.
			if (commonality != null && "ok".equals(commonality.getCode())) {
				// 异步任务返回正常
				if (commonality.getCircles().size()!=0) {
					Log.d("ljl", "---圈子的长度---"+commonality.getCircles().size());
					for (int i = 0; i < commonality.getCircles().size(); i++) {
						totalCircleList.add(commonality.getCircles().get(i));
					}
					setContentTwoType();
				}
			}
			// The page request goes out whether or not the circle reply succeeded, using the cid
			// currently held in app, which is empty after initView.
			Map<String,Object> parmas = new HashMap<String,Object>();
			parmas.put("ctime", preferencesUtil.getPointTime());
			
			new LLAsyTask(WaterFallFragmentActivity.this, WaterFallFragmentActivity.this, true, true).execute(
					new HttpQry("GET",Static.PICTUREWELL,Static.urlPictureWell+"&orginCode="+Static.ORGINCODE+"&cid="+app.getCirclecid()+"&start="+start+"&end="+end,parmas));
		}
		
		if(id == Static.PICTUREWELL){
			// Set before the null check, so even a null or failed reply re-enables refresh and
			// load-more gestures.
			isSucceed = true;
			commonality = (Commonality) object;
			if(commonality !=null){
				if ("ok".equals(commonality.getCode())) {
					if (commonality.getPhotoWell().size() != 0) {
						//加载多次，需要清空集合，防止重复
						if (isRefresh) {
							totalArrayLists.clear();
						}
						
						for (int i = 0; i < commonality.getPhotoWell().size(); i++) {
							totalArrayLists.add(commonality.getPhotoWell().get(i));
						}
						setContent();
						// After a fill, later replies append unless a refresh or circle tap sets
						// it again.
						isRefresh = false;
					}else {
						// An empty reply to a refresh empties the feed; an empty load-more keeps
						// the existing rows.
						if (isRefresh) {
							totalArrayLists.clear();
							// Both adapters are created together in setContent, so checking one
							// covers the other.
							if (listAdapter != null) {
								listAdapter.notifyDataSetChanged();
								listAdapter1.notifyDataSetChanged();
							}
						}
						dataIsEmpty();
						if (isLoadMore) {//是否是上拉加载的话
							start = start-20;//没有加载出来，减去20，从新加载
						}
					}
				}else {
					// A reply without "ok" also undoes the load-more step, so the same page is
					// asked for again next time.
					if (isLoadMore) {//是否是上拉加载的话
						start = start-20;
					}
				}
				// Reset only on a non-null reply.
				isLoadMore = false;
			}
		}
		
	}
	/**
	 * Shows the no-data message and hides the progress bar; the adapter is notified only if it
	 * exists.
	 */
	private void dataIsEmpty(){
		
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
		restartTextView.setText("暂无信息！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}
	
	private void linkDead(){
		
		listAdapter.notifyDataSetChanged();
		restartTextView.setText("暂无数据！");
		restartTextView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		
	}

	@Override
	public void showSuggestMsg() {
		showProgress = ShowProgress.getInstance(WaterFallFragmentActivity.this, getResources()
				.getString(R.string.loading));
		handler.post(new Runnable() {
					public void run() {
						showProgress.showProgress(WaterFallFragmentActivity.this);
					}
				});
		
	}

	@Override
	public void doQuery() {
		
		Map<String,Object> parmas = new HashMap<String,Object>();
		new LLAsyTask(WaterFallFragmentActivity.this, WaterFallFragmentActivity.this, true, true).execute(
				new HttpQry("GET",Static.CIRCLE1,Static.urlStringCircle1+"1&orginCode="+Static.ORGINCODE+"&yhlsh="+preferencesUtil.getLogId(),null));
		
	}

	@Override
	public void isSucceed(boolean isSucceed) {
		
	}
	
	/**
	 * 注册广播
	 */
	private void regiestReceiver() {
		reBroadcast = new ReBroadcast();
		// 注册响应广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.test.broadcast.circletype");
		registerReceiver(reBroadcast, filter);
	}
	
	/**
	 * 测试广播接受
	 * 
	 */
	class ReBroadcast extends BroadcastReceiver {

		/**
		 * Whether the plain list is shown decides the current layout. The receiver flips it, saves
		 * SETGESHI for the next initView, updates liebiao and sends the item4 broadcast again.
		 */
		public void onReceive(Context context, Intent intent) {
			Log.d("ljl", "----接受广播-----");
			if (mListView.isShown()) {
				
				mListView.setVisibility(View.GONE);
				xListView.setVisibility(View.VISIBLE);
				
				liebiao = 0;
				preferencesUtil.setSETGESHI("0");
			}else{
				xListView.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				preferencesUtil.setSETGESHI("1");
				
				liebiao = 1;
			}
			Intent intent1=new Intent("com.test.broadcast.item4");
			sendBroadcast(intent1);//发送广播

		}

	}
	
	
	
	/**
	 * -----------------下拉刷新------------------------
	 */
	@Override
	public void onRefresh1() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(isSucceed){
					type = 1;
					isRefresh = true;
					start = 0;
					Map<String,Object> parmas = new HashMap<String,Object>();
					parmas.put("ctime", preferencesUtil.getPointTime());
					new LLAsyTask(WaterFallFragmentActivity.this, WaterFallFragmentActivity.this, true, true).execute(
							new HttpQry("GET",Static.PICTUREWELL,Static.urlPictureWell+"&orginCode="+Static.ORGINCODE+"&cid="+app.getCirclecid()+"&start="+start+"&end="+end,parmas));
					isSucceed = false;
				}
				onLoad();
			}
		});
	}
	/**
	 * ----------------上拉加载--------------------------
	 */
	@Override
	public void onLoadMore1() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if(isSucceed){
					type = 0x02;
					isRefresh = false;
					start = start+20;
					Map<String,Object> parmas = new HashMap<String,Object>();
					parmas.put("ctime", preferencesUtil.getPointTime());
					new LLAsyTask(WaterFallFragmentActivity.this, WaterFallFragmentActivity.this, true, true).execute(
							new HttpQry("GET",Static.PICTUREWELL,Static.urlPictureWell+"&orginCode="+Static.ORGINCODE+"&cid="+app.getCirclecid()+"&start="+start+"&end="+end,parmas));
					
					isSucceed = false;
					isLoadMore = true;
				}
				onLoad();
			}
		});
	}
	
	
	/**
	 * Row adapter for the plain list. It differs from ListAdapter in its layout, its label texts,
	 * the like count in zan_tv and leaving the image size to the layout.
	 */
	class ListAdapter1 extends BaseAdapter {
		private LayoutInflater mInflater;
		private ArrayList<PhotoWellBean> totalArrayList;
		//定义构造器
		public ListAdapter1(Context context, ArrayList<PhotoWellBean> totalArrayList) {
			mInflater = LayoutInflater.from(context);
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
			return position;
		}
		//第二步：显示图片项
		//convertView 重用contentView getContentView()获取当前显示的Item的视图
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			
			if (convertView ==null) {
				convertView = mInflater.inflate(R.layout.show_imagedata1, null);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				holder.imageView.setTag(position);	
				holder.button_ftlx = (Button)convertView.findViewById(R.id.button_ftlx);//分帖类型
				holder.text_tzcontent = (FaceTextView)convertView.findViewById(R.id.text_tzcontent);//帖子内容
				holder.text_tshfnumber = (TextView)convertView.findViewById(R.id.text_tshfnumber);
				holder.text_fatietime = (TextView)convertView.findViewById(R.id.text_fatietime);//发帖时间
				holder.stick_iv = (ImageView) convertView.findViewById(R.id.stick_iv);//置顶
				holder.pl_tv = (TextView) convertView.findViewById(R.id.pl_tv);//评论条数
				holder.zan_tv = (TextView) convertView.findViewById(R.id.zan_tv);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
				
			}
			if (totalArrayList.get(position).getIsTop().equals("1")) {
				holder.stick_iv.setVisibility(View.VISIBLE);
			}else {
				holder.stick_iv.setVisibility(View.GONE);
			}
			
			// Labels the counts with text prefixes, where the photo wall uses a suffix.
			holder.pl_tv.setText("评论"+totalArrayList.get(position).getiCount());//评论条数
			holder.zan_tv.setText("点赞"+totalArrayList.get(position).getPraise());
			Static.getImgUrl(totalArrayList.get(position).getPic().getPurl());
			
			holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.lamabang));
			holder.button_ftlx.setText(totalArrayList.get(position).getCircleName());
			String text = totalArrayList.get(position).getCircleName();
			if (text != null && !text.equals("")) {
				if (text.contains("辣妈帮")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.lamabang));
				} else if (text.contains("驴友")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.lyou));
				} else if (text.contains("闲聊")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.xiaoliao));
				} else if (text.contains("二手物件")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.ershouwujian));
				} else if (text.contains("宠物")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.chongwu));
				} else if (text.contains("交友")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.jiaoyou));
				} else if (text.contains("吐槽")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.tucao));
				} else if (text.contains("求助")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.qiuzhu));
				} else if (text.contains("拼车")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.pinche));
				} else if (text.contains("活动")) {
					holder.button_ftlx.setBackgroundColor(getResources().getColor(R.color.huodong));
				}else {
					Random random = new Random();
					int num = random.nextInt(10)+1;
					holder.button_ftlx.setBackgroundColor(getResources().getColor(colorValue[num]));
				}
			}
			
			
			holder.text_tzcontent.setFaceText(totalArrayList.get(position).gettTitle());
			holder.text_tshfnumber.setText("浏览"+totalArrayList.get(position).getHitnumber()+"条");
			
			
			String ftsj = totalArrayList.get(position).gettCreateTime();
			Date curDate    =   new    Date(System.currentTimeMillis());//获取当前时间     
			String    systime    =    df.format(curDate);
			
			try {
				Date d2 = df.parse(systime);
				Date d1 = df.parse(ftsj);
				long diff = d2.getTime() - d1.getTime();
				long days = diff / (1000 * 60 * 60 * 24);
				long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
				long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))/ (1000 * 60);
				if (days != 0) {
					holder.text_fatietime.setText(days+"天前");
				} else if (hours != 0) {
					holder.text_fatietime.setText(hours+"小时前");
				} else if (minutes != 0) {
					holder.text_fatietime.setText(minutes+"分钟前");
				} else if (days==0&&hours==0&&minutes==0) {
					holder.text_fatietime.setText("刚刚");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			
			
			String imagewidth = totalArrayList.get(position).getPic().getPwidth();
			if (imagewidth.equals("")) {
				imagewidth = getResources().getString(R.dimen.zpq_width).replace("dip", "").replace(".0", "");
			}
			if (Integer.parseInt(imagewidth) > (Integer.parseInt(getResources().getString(R.dimen.mrwigth).replace("dip", "").replace(".0", "")))) {
				imagewidth= getResources().getString(R.dimen.mrwigth).replace("dip", "").replace(".0", "");//根据实际情况来设置
			}
			String imageHeight = totalArrayList.get(position).getPic().getPheight();
			if (imageHeight.equals("")) {
				imageHeight = getResources().getString(R.dimen.zpq_height).replace("dip", "").replace(".0", "");
			}
			if (Integer.parseInt(imageHeight) > (Integer.parseInt(getResources().getString(R.dimen.mrwigth).replace("dip", "").replace(".0", "")))) {
				imageHeight = getResources().getString(R.dimen.mrheight).replace("dip", "").replace(".0", "");
			}
			
			String jdUrl = totalArrayList.get(position).getPic().getPurl();
			
			Display currDisplayllc = getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
			int displayWidthllc = currDisplayllc.getWidth();
			int displayHeightllc = currDisplayllc.getHeight();
			
			int onellc = displayWidthllc/2;

			// Replaces the position tag set at creation with the bean itself on every bind.
			holder.imageView.setTag(totalArrayList.get(position));
			mImagerLoader.displayImage(Static.getImgUrl(totalArrayList.get(position).getPic().getPurl()), holder.imageView,options);
			
			//缩放图片
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			
			convertView.setOnClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View v) {
					// Same routing as the photo wall: "pinche" modules go to
					// CircleCorPollDetailsActivity, and getiCount must parse as an integer.
					if (!totalArrayList.get(position).getCmoudle().contains("pinche")) {
						Intent intent=null;
						if (totalArrayList.get(position).getCircleName().equals("投票")) {
							intent = new Intent(WaterFallFragmentActivity.this,VotePostedActivity.class);
						}else{
							intent = new Intent(WaterFallFragmentActivity.this,CircleDetailsActivity.class);
						}
						intent.putExtra("tid", totalArrayList.get(position).getThemeId());
						intent.putExtra("name", totalArrayList.get(position).getiDetails());
						intent.putExtra("imgurl", totalArrayList.get(position).getHead());//用户头像
						intent.putExtra("yhnc", totalArrayList.get(position).getYhnc());//发帖人用户昵称
						intent.putExtra("title", totalArrayList.get(position).getiDetails());//用户描述
						intent.putExtra("number",Integer.parseInt(totalArrayList.get(position).getiCount()));
						intent.putExtra("type", "1");
						intent.putExtra("delete", "1");
						ScreenManager.getScreenManager().StartPage(WaterFallFragmentActivity.this, intent, true);
					}else {
						//拼邻
						Intent intent= new Intent(WaterFallFragmentActivity.this,CircleCorPollDetailsActivity.class);
						intent.putExtra("name", totalArrayList.get(position).getiDetails());
						intent.putExtra("tid", totalArrayList.get(position).getThemeId());
						ScreenManager.getScreenManager().StartPage(WaterFallFragmentActivity.this, intent, true);
					}
				}
			});
			
			
			
			
			return convertView;
		}
		
	}
	
	
	
	
}
