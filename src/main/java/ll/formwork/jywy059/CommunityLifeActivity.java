/*
 * Shows a community-life screen built from two chained HTTP requests: a banner-picture query, then
 * a circle query keyed by the launching intent's "type" extra. Both run through LLAsyTask, which
 * reports back to showResult by request id. A good banner result feeds initFocus, which sets up an
 * endlessly scrolling gallery that a main-looper Handler advances every five seconds. A good
 * circle result feeds getImage, which fills two large image views and a grid padded with blank
 * entries. Taps open other screens through ScreenManager, and onDestroy drops the pending scroll
 * message.
 */
package ll.formwork.jywy059;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Circle;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.CustomizeToast;
import ll.formwork.wight.FlowIndicator;
import ll.formwork.wight.GuideGallery;
import ll.formwork.wight.MyGridView;
import ll.formwork.wight.ShowProgress;

/**
 * 社区生活
 * 
 */
public class CommunityLifeActivity extends BaseActivity implements Qry,
		View.OnClickListener {
	FrameLayout.LayoutParams lp;
	private DisplayImageOptions options2;
	private ShowProgress showProgress;
	/**
	 * Milliseconds between automatic banner advances; each handled message reposts itself with
	 * this delay.
	 */
	private final static int PHOTO_CHANGE_TIME = 5000;
    private final static int MSG_CHANGE_PHOTO = 1;// 切换图片
	/**
	 * Created in initFocus, so it stays null until a banner result succeeds; onDestroy checks for
	 * that.
	 */
	private Handler mHandler = null;
    private Intent intentUp;
	private LinearLayout liner_changdu;
	private GuideGallery mGallery;
	private DisplayImageOptions options;
	private CustomizeToast customizeToast;
	/**
	 * Banner result, replaced only when the response code is "ok" and its picture list is
	 * non-null.
	 */
	private Commonality commonality;
	/**
	 * Circle result, read by getImage and onClick; it is null until a Static.CIRCLE response
	 * arrives.
	 */
	private Commonality circleCommonality;
	private ImageView sqsh_image1,sqsh_image2,sqsh_image_more;
	private MyGridView grid_gridview;
	/**
	 * Receives circles at indices 2 through 9 of the circle result, so at most eight, followed by
	 * blank padding entries.
	 */
	private ArrayList<Circle> flArrayList=new ArrayList<Circle>();//GridView中显示的项
	/**
	 * Rebuilt on each tap of the more button from circles at index 10 and beyond.
	 */
	private ArrayList<Circle> flArrayMoreList=new ArrayList<Circle>();//更多
	private FlowIndicator mMyView;
	private int number=0;//GridView补齐的空白项数量
	@Override
	public void initView() {
		Log.d("lll", "---社区生活----");
		setContentView(R.layout.activity_communitylife);
		lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		// Banner images show andr_blank_banner2 while loading, for an empty URI and on failure;
		// RGB_565 uses two bytes per pixel.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.andr_blank_banner2)
		.showImageForEmptyUri(R.drawable.andr_blank_banner2)
		.showImageOnFail(R.drawable.andr_blank_banner2).build();
		// Circle and grid images use the same settings but fall back to home_main_bg.
		options2 = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageOnLoading(R.drawable.home_main_bg)
		.showImageForEmptyUri(R.drawable.home_main_bg)
		.showImageOnFail(R.drawable.home_main_bg).build();
		// Kept because doQuery2 reads its "type" extra later, after the banner response.
		intentUp=getIntent();
		customizeToast = new CustomizeToast(this);
		findByID();
		// Views are looked up first because both query results write into them.
		doQuery();
	}
	private void findByID() {
		sqsh_image_more = (ImageView)findViewById(R.id.sqsh_image_more);
		sqsh_image_more.setOnClickListener(this);
		sqsh_image1 = (ImageView)findViewById(R.id.sqsh_image1);
		sqsh_image2 = (ImageView)findViewById(R.id.sqsh_image2);
		sqsh_image1.setOnClickListener(this);
		sqsh_image2.setOnClickListener(this);
		grid_gridview = (MyGridView)findViewById(R.id.lift_grid_gridview);
	}
	 @Override 
	  public void doQuery() { 
  	  // Requests banner pictures for the organisation code; the task calls showResult with
  	  // query_communityLifePicture as the id.
  	  new LLAsyTask(this, this, true, true).execute( new HttpQry("GET", Static.query_communityLifePicture, 
  	  Static.urlquery_communityLifePicture+"&orginCode="+Static.ORGINCODE, null)); 
	  }
	 /**
		 * 初始化轮播图
		 */ 
		
		private void initFocus() {
			mGallery = (GuideGallery) findViewById(R.id.home_gallery);
			mGallery.setVisibility(View.VISIBLE);
			// The gallery size and the indicator count both come from the real picture count,
			// while the adapter itself reports Integer.MAX_VALUE.
			mGallery.setSize(commonality.getHomePhone().size());
			mMyView = (FlowIndicator) findViewById(R.id.myView);
			// Each MSG_CHANGE_PHOTO simulates a right D-pad press to move the gallery one picture
			// on, then schedules the next message. This forms a loop that only removeMessages in
			// onDestroy ends. Running on the main looper keeps these view calls on the UI thread.
			mHandler = new Handler(getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
					case MSG_CHANGE_PHOTO:
						System.out.println("1");
						mGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
						mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO,
								PHOTO_CHANGE_TIME);
						break;
					}
				}
			};
			GalleryAdapter mGalleryAdapter = new GalleryAdapter(this, commonality);
				mMyView.setCount(commonality.getHomePhone().size());
			// 定时轮播图片
			mHandler.sendEmptyMessageDelayed(MSG_CHANGE_PHOTO, PHOTO_CHANGE_TIME);
			mGallery.setAdapter(mGalleryAdapter);
			// 滑动监听
			mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// 滑动时指示小图标切换
					if (commonality.getHomePhone().size() > 0) {
						mMyView.setSeletion(arg2 % commonality.getHomePhone().size());
					}
				}

				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Returning on an empty list prevents the modulo below from throwing
					// ArithmeticException.
					if (commonality.getHomePhone().size() == 0) {
						return;
					}
					// A picture flagged islogin "1" opens only when Static.isLog is true;
					// otherwise a toast and the login screen appear instead.
					if (commonality.getHomePhone().get(position %
							commonality.getHomePhone().size()).getIslogin().equals("1")) { // 登陆之后才能访问
						if (Static.isLog == true) {
							// An empty purl means the tap opens nothing.
							if (!commonality.getHomePhone().get(position %
									commonality.getHomePhone().size()).getPurl().equals("")) {
							
								// skipwhere "1" opens HomeImageActivity with name, url and id; any
								// other value opens AboutActivity with name and url only.
								if (commonality.getHomePhone().get(position %
										commonality.getHomePhone().size()).getSkipwhere().equals("1")) {
								Intent intent = new Intent(
										CommunityLifeActivity.this,
										HomeImageActivity.class);
								intent.putExtra("name", commonality.getHomePhone().get(position %
												commonality.getHomePhone().size()).getPname());
								intent.putExtra("url", commonality.getHomePhone().get(position %
												commonality.getHomePhone().size()).getPurl());
								intent.putExtra("id", commonality.getHomePhone().get(position %
												commonality.getHomePhone().size()).getPid());
								ScreenManager.getScreenManager()
										.StartPage(
												CommunityLifeActivity.this,
												intent, true);
							} else {
								Intent intent = new Intent(
										CommunityLifeActivity.this,
										AboutActivity.class);
								intent.putExtra("name", commonality.getHomePhone().get(position %
												commonality.getHomePhone().size()).getPname());
								intent.putExtra("url", commonality.getHomePhone().get(position %
												commonality.getHomePhone().size()).getPurl());
								ScreenManager.getScreenManager()
										.StartPage(
												CommunityLifeActivity.this,
												intent, true);
							}
							}

						} else {
							customizeToast.SetToastShow("请你先登录！");

							Intent intent = new Intent(
									CommunityLifeActivity.this,
									LoginActivity.class);
							ScreenManager.getScreenManager().StartPage(
									CommunityLifeActivity.this, intent, true);
						}
					}else { // 不限制访问，直接打开
						// Same routing as the login-gated branch, without the login check.
						if (!commonality.getHomePhone().get(position %
								commonality.getHomePhone().size()).getPurl().equals("")) {
							if (commonality.getHomePhone().get(position %
									commonality.getHomePhone().size()).getSkipwhere().equals("1")) {
								Intent intent = new Intent(
										CommunityLifeActivity.this,
										HomeImageActivity.class);
								intent.putExtra("name", commonality.getHomePhone().get(position %
												commonality.getHomePhone().size()).getPname());
								intent.putExtra("url", commonality.getHomePhone().get(position %
												commonality.getHomePhone().size()).getPurl());
								intent.putExtra("id", commonality.getHomePhone().get(position %
												commonality.getHomePhone().size()).getPid());
								ScreenManager.getScreenManager().StartPage(
										CommunityLifeActivity.this, intent, true);
							} else {
								Intent intent = new Intent(
										CommunityLifeActivity.this,
										AboutActivity.class);
								intent.putExtra("name", commonality.getHomePhone().get(position %
												commonality.getHomePhone().size()).getPname());
								intent.putExtra("url", commonality.getHomePhone().get(position %
												commonality.getHomePhone().size()).getPurl());
								ScreenManager.getScreenManager().StartPage(
										CommunityLifeActivity.this, intent, true);
							}

						}
					}
				}

			});
		}

	@Override
	public void showSuggestMsg() {
		// The progress dialog is skipped while the activity is finishing; showing it is posted as
		// a Runnable through handler rather than done inline.
		if (!isFinishing()) {
			showProgress = ShowProgress.getInstance(CommunityLifeActivity.this,
					getResources().getString(R.string.loading));

			handler.post(new Runnable() {
				@Override
				public void run() {
					showProgress.showProgress(CommunityLifeActivity.this);
				}
			});
		}
	}
	/**
	 * No action is taken on the flag; results are handled in showResult.
	 */
	@Override
	public void isSucceed(boolean flag) {
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mHandler is null if no banner ever loaded. Removing the message stops the self-reposting
		// loop from firing against a destroyed screen.
		if (mHandler != null) {
			mHandler.removeMessages(MSG_CHANGE_PHOTO);
		}
	}
	@Override
	public void showResult(final int id, final Object object) {
		if (id == Static.query_communityLifePicture) {
			// This local shadows the field. The field changes only on success, so a failed
			// response keeps any earlier banner data and skips initFocus.
			Commonality commonality = (Commonality) object;
				if (commonality != null && "ok".equals(commonality.getCode())) {
					if (commonality.getHomePhone() != null) {
						this.commonality = commonality;
						initFocus();
					}
				}
				 // The circle query is sent whatever the banner outcome, so it always starts only
				 // after the banner response arrives.
				 doQuery2();
		}
		// Circle results reach getImage only when the code is "ok" and the circle list is
		// non-null.
		if (id == Static.CIRCLE) {
			circleCommonality = (Commonality) object;
			if (circleCommonality != null && "ok".equals(circleCommonality.getCode())
					&& circleCommonality.getCircles() != null) {
				getImage();
			}
		}
		
		
		
	}
	
	 public void doQuery2() { 
	  	  // The URL appends the intent's "type" extra and the organisation code; the reply comes
	  	  // back to showResult with Static.CIRCLE.
	  	  new LLAsyTask(this, this, true, true).execute( new HttpQry("GET", Static.CIRCLE, 

	  	  Static.urlStringCircle+intentUp.getStringExtra("type")+"&orginCode="+Static.ORGINCODE, null)); 
		  }
	 public void getImage(){
			//动态设置图片的大小
			if(circleCommonality.getCircles().size() <= 10){
				sqsh_image_more.setVisibility(View.GONE);
			}else{
				sqsh_image_more.setVisibility(View.VISIBLE);
			}
			// Each large image gets half the screen width and a height of width*90/320. On a
			// 720-pixel display that is 360 by 202, since 64800/320 = 202.5 truncates.
			Display currDisplay = this.getWindowManager().getDefaultDisplay();
			int displayWidth = currDisplay.getWidth();
			int displayHeight = currDisplay.getHeight();
			int width2 =displayWidth/2;
			int height2=displayWidth*90/320;
			ViewGroup.LayoutParams Params = sqsh_image1.getLayoutParams();
			Params.width = width2;
			Params.height = height2;
			sqsh_image1.setLayoutParams(Params);
			
			Display currDisplay2 = this.getWindowManager().getDefaultDisplay();
			int displayWidth2 = currDisplay2.getWidth();
			int displayHeight2 = currDisplay2.getHeight();
			int width22 =displayWidth2/2;
			int height22=displayWidth2*90/320;
			ViewGroup.LayoutParams Params2 = sqsh_image2.getLayoutParams();
			Params2.width = width22;
			Params2.height = height22;
			sqsh_image2.setLayoutParams(Params2);
			
			// The size checks leave an image on its placeholder when fewer than one or two circles
			// exist.
			if (circleCommonality.getCircles().size() > 0) {
				mImagerLoader.displayImage(Static.getImgUrl(circleCommonality.getCircles().get(0).getCpic()),sqsh_image1, options2);
			}
			if (circleCommonality.getCircles().size() > 1) {
				mImagerLoader.displayImage(Static.getImgUrl(circleCommonality.getCircles().get(1).getCpic()),sqsh_image2, options2);
			}
			// Only indices 2 to 9 are copied, skipping the two shown above, so at most eight
			// entries are added here.
			for (int i = 0; i < circleCommonality.getCircles().size(); i++) {
				if(i>1&&i<10){
					flArrayList.add(circleCommonality.getCircles().get(i));
				}
			}
			// The list is padded to a multiple of 8: a remainder r from 1 to 7 gives 8 - r blanks.
			// With 3 circles, r is 3, so 5 blanks make 8 entries. With at most eight entries,
			// size%8 is never 8, and a size of 0 or 8 leaves number at its current value.
			if(flArrayList.size()%8==1){
				number=7;
			}else if(flArrayList.size()%8==2){
				number=6;
			}else if(flArrayList.size()%8==3){
				number=5;
			}else if(flArrayList.size()%8==4){
				number=4;
			}else if(flArrayList.size()%8==5){
				number=3;
			}else if(flArrayList.size()%8==6){
				number=2;
			}else if(flArrayList.size()%8==7){
				number=1;
			}else if(flArrayList.size()%8==8){
				number=8;
			}
			for (int i = 0; i< number; i++) {
				// Padding entries carry only an empty cid and cname.
				Circle circle=new Circle();
				circle.setCid("");
				circle.setCname("");
				flArrayList.add(circle);
			}
			// The adapter reads flArrayList directly, so the list must be complete before this
			// point.
			final GridViewAdapter adapter = new GridViewAdapter(this);
			grid_gridview.setAdapter(adapter);
			
			grid_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Log.d("lll", "----gridview点击事件-----------");
					// A tap only records the position in the adapter and redraws the grid; no
					// screen is opened.
					adapter.setSeclection(position);
					adapter.notifyDataSetChanged();
				}
			});

			
		}
	    /*
		 * GridView适配器
		 */
	    

		 class GridViewAdapter extends BaseAdapter{
			/**
			 * Set by setSeclection and starts at 0.
			 */
			private int clickTemp;//标识选中的项
			private Context context;
			
			public GridViewAdapter(Context context) {
				super();
				this.context = context;
			}

			@Override
			public int getCount() {
				// The count includes the blank padding entries.
				return flArrayList.size();
			}

			@Override
			public Object getItem(int position) {
				return flArrayList.get(position);
			}

			@Override
			public long getItemId(int position) {
				// Every item reports id 0.
				return 0;
			}

			/**
			 * 设置选中的position
			 */
			public void setSeclection(int click) {
				this.clickTemp = click;

			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Viewholder holder=null;
				// 始终新建视图，不复用convertView
				if (true) {
					holder = new Viewholder();
					convertView=LayoutInflater.from(CommunityLifeActivity.this).inflate(R.layout.sqsh_item_c_p, null);
					holder.img_p=(ImageView) convertView.findViewById(R.id.ItemImage_c);
					convertView.setTag(holder);
				}else {
					holder=(Viewholder) convertView.getTag();
				}
					// Each cell image gets a quarter of the screen width and a height of
					// width*100/320. At 720 pixels that is 180 by 225.
					Display currDisplay = CommunityLifeActivity.this.getWindowManager().getDefaultDisplay();//获取屏幕当前分辨率
					int displayWidth = currDisplay.getWidth();
					int displayHeight = currDisplay.getHeight();
					int width =displayWidth/4;
					int height=displayWidth*100/320;
					ViewGroup.LayoutParams Params = holder.img_p.getLayoutParams();
					Params.width = width;
					Params.height = height;
					holder.img_p.setLayoutParams(Params);
				// Padding entries go through the same loader call with whatever cpic they hold.
				mImagerLoader.displayImage(Static.getImgUrl(flArrayList.get(position).getCpic()), holder.img_p, options2);

				return convertView;
			}
			
			private class Viewholder {
				ImageView img_p,background;
			}
	    }
		@Override
		public void onClick(View v) {
			int key = v.getId();
			switch (key) {
			case R.id.sqsh_image_more://点击更多
				// Clearing first keeps repeated taps from duplicating entries. Collecting from
				// index 10 matches the more-button visibility rule in getImage.
				flArrayMoreList.clear();
				for (int i = 0; i < circleCommonality.getCircles().size(); i++) {
					if(i>9){
						flArrayMoreList.add(circleCommonality.getCircles().get(i));
					}
				}
				// The screen opens only if extra circles exist; the list travels as a Serializable
				// under "List".
				if(flArrayMoreList.size()>0){
					Intent intent = new 	Intent(CommunityLifeActivity.this, CommunityLifeMoreActivity.class);
					Bundle mBundle=new Bundle();
					mBundle.putSerializable("List",flArrayMoreList);
					intent.putExtras(mBundle);
					ScreenManager.getScreenManager().StartPage(
							CommunityLifeActivity.this, intent, true);
				}
				break;
			case R.id.sqsh_image1://第一张
				// The guard covers taps made before the circle result arrives or with no circles.
				if (circleCommonality == null || circleCommonality.getCircles() == null
						|| circleCommonality.getCircles().size() < 1) {
					break;
				}
				// Opens CLItemActivity for the first circle with its name and cid and a fixed type
				// of "1".
				Intent intent = new 	Intent(CommunityLifeActivity.this, CLItemActivity.class);
				intent.putExtra("name",circleCommonality.getCircles().get(0).getCname());
				intent.putExtra("cid",circleCommonality.getCircles().get(0).getCid());
				intent.putExtra("type","1");
				ScreenManager.getScreenManager().StartPage(
						CommunityLifeActivity.this, intent, true);
				break;
			case R.id.sqsh_image2://第二张
				// This needs at least two circles because index 1 is read below.
				if (circleCommonality == null || circleCommonality.getCircles() == null
						|| circleCommonality.getCircles().size() < 2) {
					break;
				}
				Intent intent2 = new 	Intent(CommunityLifeActivity.this, CLItemActivity.class);
				intent2.putExtra("name",circleCommonality.getCircles().get(1).getCname());
				intent2.putExtra("cid",circleCommonality.getCircles().get(1).getCid());
				intent2.putExtra("type","1");
				ScreenManager.getScreenManager().StartPage(
						CommunityLifeActivity.this, intent2, true);
				break;
				

			default:
				break;
			}
		}
		/*
	     * 
	     * 轮播图的适配器
	     */
	    class GalleryAdapter extends BaseAdapter {
	        private Context mContext;
	        /**
	         * The banner result passed in at construction, read on every getView call.
	         */
	        private Commonality commonality;
	        LinearLayout.LayoutParams params;


	        public GalleryAdapter(Context cnt, Commonality commonality) {
	            mContext = cnt;
	            this.commonality = commonality;
	        }

	        @Override
	        public int getCount() {
	            // A count of Integer.MAX_VALUE lets the gallery keep scrolling right; getView
	            // folds each position back with modulo.
	            return Integer.MAX_VALUE;
	        }

	        @Override
	        public Object getItem(int position) {
	            // Reads getImageTitles at the raw, unfolded position.
	            return commonality.getImageTitles().get(position);
	        }

	        @Override
	        public long getItemId(int position) {
	            return position;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {

	            ViewHolderFocus holder;
				// A recycled convertView is reused, with its holder caching the ImageView.
				if (convertView == null) {
					holder = new ViewHolderFocus();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.focus_gallery_item3, null);
					holder.imageView = (ImageView) convertView.findViewById(R.id.home_img);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolderFocus) convertView.getTag();
				}

	            // The URL stays empty when the picture list is empty.
	            String imageurl = "";
	            if (commonality.getHomePhone().size() > 0) {
					imageurl = commonality.getHomePhone()
							.get(position % commonality.getHomePhone().size())
							.getPic();
				}
	            // Width is Static.windos_With_ and height is 30% of it, truncated; 720 gives 216.
	            params = new LinearLayout.LayoutParams(Static.windos_With_,
	        			(int) (Static.windos_With_ * 0.3));
	            mImagerLoader.displayImage(Static.getImgUrl(imageurl),
					holder.imageView, options);
	            holder.imageView.setLayoutParams(params);
	            return convertView;
	        }
	    }
	    /**
	     * Static holder kept as each recycled gallery view's tag.
	     */
	    private static class ViewHolderFocus {
			ImageView imageView;
		}
	    
}
