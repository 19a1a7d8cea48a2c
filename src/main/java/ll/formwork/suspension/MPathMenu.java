/*
 * Custom FrameLayout holding a draggable round menu: it inflates fly_menu, puts the center
 * ImageView at the bottom-right, and keeps four sub-menu ImageViews that start invisible. Each
 * ACTION_DOWN on the center button records the touch point and recomputes the drag bounds. MOVE
 * and UP events then depend on those values: getNewXY turns a screen point into clamped margins,
 * and reSetSubViewXY moves the center there and places the four sub-buttons on an arc toward the
 * side with room. A tap without dragging reaches the center's click listener, which opens one of
 * two activities based on Static.ismodule.
 */
package ll.formwork.suspension;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

import ll.formwork.jywy059.AboutActivity;
import ll.formwork.jywy059.LifeAssistantActivity;
import ll.formwork.jywy059.R;
import ll.formwork.manager.ScreenManager;
import ll.formwork.util.Static;

/**
 * 
 * 菜单布局类,加载View，并设置监听
 * 
 */
@SuppressLint("NewApi") public class MPathMenu extends FrameLayout implements
		View.OnTouchListener {
	private Context mcontext;
	private RelativeLayout menuview;
	private ImageView btn_center;// 中央主按钮
	private int[] menuids = new int[] { R.id.btn_menu_1, R.id.btn_menu_2,
			R.id.btn_menu_3, R.id.btn_menu_4 };
	private ImageView[] btn_menus;// 子菜单按钮数组
	private boolean isfold = false;
	private boolean hasmove = false;// 判断是否触发主视图位置改变
	/**
	 * Arc radius as a multiple of the center button's half width: a 60 px wide center gives r = 30
	 * and R = 105.
	 */
	private static final float TDis = 3.5f;// 设置半径
	/**
	 * Raw screen coordinates of the last ACTION_DOWN; also the reference point for the 5 px drag
	 * threshold.
	 */
	private int[] xy = new int[2];
	/**
	 * Limits of touch positions that still move the center freely: [0] top y, [1] bottom y (both
	 * include topHeight), [2] left x, [3] right x. Anything beyond a limit is clamped in getNewXY.
	 */
	private int[] emptyplace = new int[4];// 区域位置
	private int topHeight;// 顶部额外高度
	private OnMenuClickListener mlistener;
	/**
	 * Shared ImageLoader singleton, so the configuration in the two-argument constructor applies
	 * to every other user of getInstance().
	 */
	protected ImageLoader mImagerLoader = ImageLoader.getInstance();// 图片加载
	private DisplayImageOptions options2;
	private File cacheDir;// 定义图片存储目录名字


	public MPathMenu(Context context) {
		super(context);
		init(context);
	}


	/**
	 * This is the constructor used when the view is inflated from XML. It is the only one that
	 * builds options2 and initializes the image loader.
	 */
	public MPathMenu(Context context, AttributeSet attrs) {
		super(context, attrs);// 调用父类FrameLayout中的构造方法
		init(context);
		
		   //ImageLoader设置many参数
		    // 图片显示选项配置
		  options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
		         .cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		         .bitmapConfig(Bitmap.Config.RGB_565)
		          .showImageOnLoading(R.drawable.fbtm)
		          .showImageForEmptyUri(R.drawable.fbtm)
		          .showImageOnFail(R.drawable.fbtm).build();// 设置图片uri为空或是错误的时候显示的图片
		  
		   // 获取了ImageLoader的一个配置文件对象
		   
		   cacheDir=StorageUtils.getOwnCacheDirectory(context, "liul/imgCache");   // 存储目录
		   // Memory cache is capped at 2 * 1024 * 1024 = 2097152 bytes, decoding uses 3 threads
		   // below normal priority, and the unlimited disc cache in cacheDir is limited to 1000
		   // files.
		   ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		     .memoryCacheExtraOptions(480, 800)
		     .threadPoolSize(3)
		     .threadPriority(Thread.NORM_PRIORITY-2)
		     .denyCacheImageMultipleSizesInMemory()
		     .memoryCache(new UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
		     .memoryCacheSize(2 * 1024 * 1024)
		     .discCache(
		       new UnlimitedDiscCache(cacheDir))
		     .discCacheFileCount(1000)
		     // 设置默认的ImageLoader配置
		     .defaultDisplayImageOptions(
		       DisplayImageOptions.createSimple())
		     
		     .writeDebugLogs().build();
		   
		   mImagerLoader.init(config);
		   
	}


	public MPathMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	private void init(Context context) {
		mcontext = context;
		// One slot per entry in menuids (four), filled in onFinishInflate.
		btn_menus = new ImageView[menuids.length];
	}


	/**
	 * Runs after the XML children are inflated, so the fly_menu layout is added on top of them and
	 * the buttons can be looked up only from here on.
	 */
	@Override
	protected void onFinishInflate() {
		// 调用LayoutInflater的from()获得LayoutInflater对象，然后再调用inflate()方法获得
		menuview = (RelativeLayout)
				 LayoutInflater.from(mcontext).inflate(R.layout.fly_menu, null);
		addView(menuview);// 调用FrameLayout的addView方法添加子View
		btn_center = (ImageView) menuview.findViewById(R.id.btn_menu_center);

	// Until the remote image loads, or if it fails, options2 shows R.drawable.fbtm on the center
	// button.
	mImagerLoader.displayImage(Static.getImgUrl(Static.picurl), btn_center, options2);
		for (int i = 0; i < menuids.length; i++) {
			btn_menus[i] = (ImageView) menuview.findViewById(menuids[i]);
			// The tag holds the button's index 0 to 3. The click handler parses it back as the
			// position passed to onMenuClick.
			btn_menus[i].setTag(i);//设置标签
			btn_menus[i].setVisibility(View.INVISIBLE);//默认是不显示的
			btn_menus[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AnimUtil.StartMenuClickAnimation(v);
					try {
						mlistener.onMenuClick(v,
								Integer.parseInt(v.getTag() + ""));
					} catch (Exception e) {
						// 未设置监听时忽略
					}

				}
			});
		}
		btn_center.setOnTouchListener(this);
		// Copies the existing size, then anchors the center to the bottom-right corner as its
		// starting spot before any drag.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				btn_center.getLayoutParams());
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);// 在底部
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);// 右边
		btn_center.setLayoutParams(params);
		btn_center.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				// When ismodule is "1", LifeAssistantActivity gets the url under the extra
				// "urlname". Otherwise AboutActivity gets it under "url". Both branches cast
				// mcontext to Activity, so the view must be created with an Activity context.
				if (Static.ismodule.equals("1")) {
					 intent = new Intent(mcontext, LifeAssistantActivity.class);
					 intent.putExtra("name",  Static.bname);
					 intent.putExtra("urlname",  Static.burl);
					 ScreenManager.getScreenManager().StartPage(
								(Activity) mcontext, intent, true);
				} else {
					 intent = new Intent(mcontext, AboutActivity.class);
					 intent.putExtra("name",  Static.bname);
					 intent.putExtra("url",  Static.burl);
					 ScreenManager.getScreenManager().StartPage(
								(Activity) mcontext, intent, true);
				}
			}
		});
		
		super.onFinishInflate();
	}

    // 设置监听
	public void setOnMenuClickListener(OnMenuClickListener l) {
		mlistener = l;
	}

	/**
	 * position is the index of the tapped button in menuids, 0 to 3.
	 */
	interface OnMenuClickListener {
		void onMenuClick(View v, int position);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.i("test", "down");
			xy[0] = (int) event.getRawX();// 返回触摸点相对于屏幕的坐标，x
			xy[1] = (int) event.getRawY();// y

			int[] vxy = new int[2];
			menuview.getLocationInWindow(vxy);// 获取视图（view）在窗口（window）中的位置，
			// Window y of the menu, used to convert raw screen y into a top margin inside the
			// menu.
			topHeight = vxy[1];
			// Example: topHeight 100, center height 60 and menu height 800 give a top limit of 130
			// and a bottom limit of 100 + 800 - 30 = 870.
			emptyplace[0] = topHeight
					+ (int) (btn_center.getHeight() * 0.5);
			emptyplace[1] = topHeight
					+ menuview.getHeight()
					- (int) (btn_center.getHeight() * 0.5);// 高度处理
			emptyplace[2] = (int) (btn_center
					.getWidth() * 0.5);
			emptyplace[3] = menuview.getWidth()
					- (int) (btn_center.getWidth() * 0.5);
			hasmove = false;
			break;
		case MotionEvent.ACTION_MOVE:
			 Log.i("test", "move");
			// Movements of 5 px or less on both axes don't count as a drag, so a slightly shaky
			// tap still reaches the click listener.
			if (Math.abs(event.getRawX() - xy[0]) > 5
					|| Math.abs(event.getRawY() - xy[1]) > 5) {
				hasmove = true;
				int[] newxy = getNewXY(event.getRawX(), event.getRawY());
				reSetSubViewXY(newxy[0], newxy[1]);
				// Returning true consumes the move, so the view's own touch handling does not see
				// it.
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			Log.i("test", "up:hasmove:" + hasmove);
			// No drag happened: the center snaps to the DOWN point and false is returned so the
			// OnClickListener still fires. After a drag, true swallows the UP and no click is
			// performed.
			if (!hasmove) {
				int[] newxy = getNewXY(xy[0], xy[1]);
				reSetSubViewXY(newxy[0], newxy[1]);
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * Converts a raw touch point into left/top margins that put the center button's middle under
	 * the finger, clamped to the menu. Example with menu width 480 and button width 60: rawx 20 is
	 * below 30 so x = 0, rawx 200 gives 170, rawx 470 is above 450 so x = 420.
	 */
	private int[] getNewXY(float rawx, float rawy) {
		int[] newxy = new int[2];
		if (rawx < emptyplace[2]) {
			newxy[0] = 0;
		} else if (rawx > emptyplace[3]) {
			newxy[0] = menuview.getWidth() - btn_center.getWidth();
		} else {
			newxy[0] = (int) (rawx - btn_center.getWidth() * 0.5);
		}
		if (rawy < emptyplace[0]) {
			newxy[1] = 0;
		} else if (rawy > emptyplace[1]) {
			newxy[1] = menuview.getHeight() - btn_center.getHeight();
		} else {
			newxy[1] = (int) (rawy - topHeight - btn_center.getHeight() * 0.5);
		}
		return newxy;
	}

	private void reSetSubViewXY(int newx, int newy) {
		RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
				btn_center.getLayoutParams());
		params0.leftMargin = newx;
		params0.topMargin = newy;
		btn_center.setLayoutParams(params0);
		// Setting left/top directly makes getLeft()/getTop() below return the new position at
		// once, before the next layout pass applies the margins.
		btn_center.setLeft(newx);
		btn_center.setTop(newy);
		int r = (int) (btn_center.getMeasuredWidth() * 0.5);
		int r2 = (int) (btn_menus[0].getMeasuredWidth() * 0.5);
		// R is the arc radius in pixels, derived from the center's half width r and TDis. r2 is a
		// sub-button's half width.
		int R = (int) (r * TDis);
		// 出射点
		int outsideX = btn_center.getLeft() - R;
		int outsideY = btn_center.getTop() - R;
		int[] x = new int[4];
		int[] y = new int[4];
		// Room on the left and above: the arc runs from left (index 0) to straight up (index 3).
		// Example with left 300, top 500, R 105, r2 20: x = 195, 215, 250, 300 and y = 500, 450,
		// 415, 395.
		if (outsideX > 0 && outsideY > 0) {// 右下，象限=2
			x[0] = outsideX;
			x[1] = (int) (btn_center.getLeft() - (R * 2 / 3.0 + 1.414 * r2 / 2));
			x[2] = (int) (btn_center.getLeft() - (R * 1 / 3.0 + 1.414 * r2 / 2));
			x[3] = btn_center.getLeft();
			y[0] = btn_center.getTop();
			y[2] = (int) (btn_center.getTop() - (R * 2 / 3.0 + 1.414 * r2 / 2));
			y[1] = (int) (btn_center.getTop() - (R * 1 / 3.0 + 1.414 * r2 / 2));
			y[3] = outsideY;
		} else if (outsideX < 0 && outsideY > 0) {// 左下,象限=1
			x[0] = btn_center.getLeft() + R;
			x[1] = btn_center.getLeft() + (int) (R * 2 / 3.0 + 1.414 * r2 / 2);
			x[2] = btn_center.getLeft() + (int) (R * 1 / 3.0 + 1.414 * r2 / 2);
			x[3] = btn_center.getLeft();
			y[0] = btn_center.getTop();
			y[2] = (int) (btn_center.getTop() - (R * 2 / 3.0 + 1.414 * r2 / 2));
			y[1] = (int) (btn_center.getTop() - (R * 1 / 3.0 + 1.414 * r2 / 2));
			y[3] = outsideY;
		} else if (outsideX < 0 && outsideY < 0) {// 左上,象限=4
			x[0] = btn_center.getLeft() + R;
			x[1] = btn_center.getLeft() + (int) (R * 2 / 3.0 + 1.414 * r2 / 2);
			x[2] = btn_center.getLeft() + (int) (R * 1 / 3.0 + 1.414 * r2 / 2);
			x[3] = btn_center.getLeft();
			y[3] = btn_center.getTop() + R;
			y[2] = btn_center.getTop() + (int) (R * 2 / 3.0 + 1.414 * r2 / 2);
			y[1] = btn_center.getTop() + (int) (R * 1 / 3.0 + 1.414 * r2 / 2);
			y[0] = btn_center.getTop();
		} else if (outsideX > 0 && outsideY < 0) {// 右上,象限=3
			x[0] = outsideX;
			x[1] = (int) (btn_center.getLeft() - (R * 2 / 3.0 + 1.414 * r2 / 2));
			x[2] = (int) (btn_center.getLeft() - (R * 1 / 3.0 + 1.414 * r2 / 2));
			x[3] = btn_center.getLeft();
			y[3] = btn_center.getTop() + R;
			y[2] = btn_center.getTop() + (int) (R * 2 / 3.0 + 1.414 * r2 / 2);
			y[1] = btn_center.getTop() + (int) (R * 1 / 3.0 + 1.414 * r2 / 2);
			y[0] = btn_center.getTop();
		}
		// Index i here is the same index stored in each button's tag, so position 0 in onMenuClick
		// is the button placed at x[0], y[0].
		for (int i = 0; i < menuids.length; i++) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					btn_menus[i].getLayoutParams());
			params.leftMargin = x[i];
			params.topMargin = y[i];
			btn_menus[i].setLayoutParams(params);
		}
	}

}
