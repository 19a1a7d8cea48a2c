/*
 * Starts a Baidu location client borrowed from the TclApplication instance and hands the first fix
 * to a receiver. The constructor stores the application and receiver in static fields, sets the
 * client options and starts the client. ReceiverData is called with a fix, stops and clears the
 * client, then passes the coordinates on. Because this state is static, a newer instance replaces
 * the receiver and client of an earlier one.
 */
package ll.formwork.wight;

import android.app.Application;
import android.app.Service;
import android.os.Vibrator;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import ll.formwork.app.TclApplication;
import ll.formwork.jywy059.FirstActivity;

public class GetGPSLocation {
   private static Application mApplication ;
   public static LocationClient mLocClient = null;
   private static IReceiverLocation mreceiver;
   private static Vibrator mVibrator01=null;
	public GetGPSLocation(Application application,IReceiverLocation receiver) {
		mApplication=application;
		mreceiver=receiver;
		startLocation();
	}

	
	
	private void startLocation() {
    mLocClient = ((TclApplication)mApplication).mLocationClient;
    mVibrator01 =(Vibrator)mApplication.getSystemService(Service.VIBRATOR_SERVICE);
    ((TclApplication)mApplication).mVibrator01 =mVibrator01;
    setLocationOption();
    
    startLocLient();
	}


	private void setLocationOption(){
	    LocationClientOption option = new LocationClientOption();
	    option.setOpenGps(false);//定位是否打开GPS
	    option.setCoorType("bd09ll");//返回定位数据的格式
	    option.setAddrType("all");//返回定位数据含有地址信息
	    // Asks for a fix every 5000 ms until stopLocClient runs.
	    option.setScanSpan(5000);
	    option.disableCache(true);//禁止启用缓存定位
	    mLocClient.setLocOption(option);
	}
	
	public static void ReceiverData(double latitude,double longitude,String addrStr){
		if(mLocClient!=null){
			stopLocClient();
		}
		((FirstActivity)mreceiver).receiverLocation(latitude, longitude, addrStr);
	}
	
	public static void stopLocClient(){
	    if (mLocClient != null) {
	    	mLocClient.stop();
	    	mLocClient=null;
	    }
	}
	
	public static void startLocLient(){
		if(mLocClient!=null){
		    mLocClient.start();
		}
	}

 
}
