/*
 * Abstract base for the app's screens. onCreate creates a SharedPreferencesUtil, stores the base
 * context and a main-thread Handler in static fields, and configures the shared ImageLoader with
 * memory and disk caches. It then records screen metrics into Static once per process, installs a
 * crash handler that writes stack traces to files, and finally calls the subclass's initView. The
 * back key either pops a page through ScreenManager or runs a double-press exit. On exit, a first
 * press shows a toast and opens a 2-second window; a second press within that window clears all
 * activities, switches Bluetooth off, finishes the screen and kills the process.
 */
package ll.formwork.jywy059;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import ll.formwork.manager.ScreenManager;
import ll.formwork.util.SharedPreferencesUtil;
import ll.formwork.util.Static;
import ll.formwork.util.UserHelper;

/**
 * 项目名称：formwork  
 */
public abstract class BaseActivity extends Activity {
	
	private File cacheDir;
	protected ImageLoader mImagerLoader=ImageLoader.getInstance();
	private static final float TARGET_HEAP_UTILIZATION = 0.75f;
	private static final int CWJ_HEAP_SIZE = 6* 1024*1024 ;
	/**
	 * Static, so each newly created screen overwrites it for all others.
	 */
	public static Context context;
	public static Handler handler;
	
	public static SharedPreferencesUtil preferencesUtil;
	public static String shortClassName;
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Created before super.onCreate, so it is ready before anything else runs.
		preferencesUtil=new SharedPreferencesUtil(this);

		super.onCreate(savedInstanceState);	
		context=getBaseContext();
		cacheDir=StorageUtils.getOwnCacheDirectory(context, "liul/imgCache");
		handler=new Handler();
		
		// Memory cache is 2 MB and frequency-limited, with in-memory decodes capped at 480x800.
		// Loading uses 3 threads below normal priority. The disk cache has no size limit but is
		// capped at 1000 files.
		ImageLoaderConfiguration config=new ImageLoaderConfiguration.Builder(context)
		.memoryCacheExtraOptions(480, 800)
		.threadPoolSize(3)
		.threadPriority(Thread.NORM_PRIORITY-2)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new UsingFreqLimitedMemoryCache(2*1024*1024))
		.memoryCacheSize(2* 1024 * 1024) 
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileCount(1000)
		.defaultDisplayImageOptions(DisplayImageOptions.createSimple()) 
		.writeDebugLogs() 
		.build();
		
		mImagerLoader.init(config);
		// Runs before initView so subclasses can read the sizes from Static.
		getScreen();
		
		//错误日志
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof ExHandler)) {
			// The instanceof check keeps a single ExHandler even though onCreate runs for every
			// screen; the previous handler is wrapped so it still runs after logging.
			Thread.setDefaultUncaughtExceptionHandler(new ExHandler(Thread.getDefaultUncaughtExceptionHandler()));
		}
		
		// Last step, after all shared state is set up.
		initView();
	}
	
	public abstract void initView();
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed (returns true); other keys go to the superclass.
		boolean isReturn = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isReturn = true;
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
			
                 // True means a previous page exists, so only this screen closes; false starts the
                 // exit sequence.
                 if(ScreenManager.getScreenManager().goBlackPage()){
				
                	 finish();
				
                 }else{
                	 
				
                	 OnEventExit();
			
                 }
				
				break;			
			default:
				break;
			}
		} else {
			isReturn = super.onKeyDown(keyCode, event);
		}
		return isReturn;
	}

	
	public void OnEventExit(){
	    	
	    	// The first press sets the flag and shows a toast; a press while the flag is set
	    	// exits.
	    	if (!UserHelper.getIsExit()) {
				
	    		UserHelper.setIsExit(true);
				Toast.makeText(context,
						getResources().getString(R.string.back),
						Toast.LENGTH_SHORT).show();
	    		// Clears the flag after 2000 ms, so the second press must come within 2 seconds.
	    		handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						UserHelper.setIsExit(false);
					}
				}, 2000);
	    	} 
	    	else {
	    		UserHelper.setIsExit(false);
				// Activities are cleared and Bluetooth is handled before the process is killed.
				ScreenManager.getScreenManager().clearAllActivity();
			    isBlueEnable1();
				finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	/**
	 * 描述：关闭蓝牙
	 */
	private void isBlueEnable1() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();  
		// With no adapter, this shows a toast and finishes; the caller still goes on to kill the
		// process.
		if (mBluetoothAdapter == null) {  
		    Toast.makeText(this, "本机没有找到蓝牙硬件或驱动！", Toast.LENGTH_SHORT).show();  
		    finish();  
		    return;
		}
		if(mBluetoothAdapter.isEnabled()){
			mBluetoothAdapter.disable();
		}		
	}
		
		/**
		 * 方法描述：获取状态栏/标题栏高度/屏幕高度
		 */
		private void getScreen() {
			// Measures only while the width is still 0, so the first screen created in a process
			// fills these values.
			if(Static.windos_With_==0)
	    	{
	    		Static.statusBarHeight_=GetStatusBarHeight();
	    	    Static.windos_With_=GetWidth();
	    	    Static.windos_Height_=GetHeight();
	    	    Static.titleBarHeight_=GetTitleBarHeight_();
	    	    // Example: height 800, status bar 38 and title bar 50 give a view height of 712.
	    	    Static.view_Height_=Static.windos_Height_-Static.statusBarHeight_-Static.titleBarHeight_;
	   	    }
		}
		
		public int GetTitleBarHeight_() {
	        // The title bar height is the pixel height of the decoded t_bar drawable.
	        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
	                R.drawable.t_bar);
	        int bitmapHeight = bmp.getHeight();
	        return bitmapHeight;
		}
		
		 /**
	     * @return 获取屏幕的宽度
	     */
	    public int GetWidth() {
	        DisplayMetrics dm = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	        return dm.widthPixels ;
	    }

	    /**
	     * @return 获取屏幕的高度
	     */
	    public int GetHeight() {
	        DisplayMetrics dm = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(dm);
	        return dm.heightPixels ;
	    }

	    /**
	     * @return 获取状态栏高度
	     */
	    public int GetStatusBarHeight() {
	        int statusBarHeight = 0;
	        try {
	            // Reads the internal status_bar_height dimen id by reflection. Any failure is
	            // caught and leaves 0, so view_Height_ then subtracts only the title bar.
	            Class<?> c = Class.forName("com.android.internal.R$dimen");
	            Object o = c.newInstance();
	            Field field = c.getField("status_bar_height");
	            int x = Integer.parseInt(field.get(o).toString());
	            statusBarHeight = getResources().getDimensionPixelSize(x);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return statusBarHeight;
	    }
		
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Requests a garbage collection after every screen is destroyed.
		System.gc();
	}

	/**
	 * Logs an uncaught exception to a file, then forwards it to the handler it wraps.
	 */
	private static class ExHandler implements Thread.UncaughtExceptionHandler {

		private Thread.UncaughtExceptionHandler internal;

		private ExHandler(Thread.UncaughtExceptionHandler eh) {
			this.internal = eh;
		}

		public void uncaughtException(Thread t, Throwable e) {
			File dir=new File("/sdcard/liul/ex");
			// mkdir creates only the last directory. If the parent is missing, createNewFile
			// throws, the IOException is caught, and the crash is still forwarded.
			dir.mkdir();
			
			SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd_HHmmss");
			// Names files by timestamp to the second, e.g. 20240101_120000.ex; two crashes in the
			// same second write the same file.
			String fname=sdf.format(new Date())+".ex";
			
			try{
				new File("/sdcard/liul/ex/"+fname).createNewFile();
				
				PrintStream ps=new PrintStream("/sdcard/liul/ex/"+fname);
				e.printStackTrace(ps);
				ps.close();
			} catch (IOException ee) {
				ee.printStackTrace();
			}
			
			// Always forwards afterwards, so the default crash behaviour still happens.
			this.internal.uncaughtException(t, e);
		}
	}	

}
