/*
 * Wraps a Baidu LocationClient behind a lazily created singleton that configures, starts and stops
 * location updates and keeps the latest fix. start must run before stop or toggleGPS, because only
 * location() assigns mLocClient. The inner listener stores each fix in the static loc; for fixes
 * of type 161 it also rebuilds strAddr as province, city and district joined by '|'.
 */
package ll.formwork.wight;

import android.content.Context;
import android.location.LocationManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BLocation {
	LocationClient mLocClient;
	private static BLocation mInstance = null;
	public String strAddr = "";
	LocationManager locationManager;
	public MyLocationListenner myListener = new MyLocationListenner();
	public static BDLocation loc = null;
	int index = 0;

	public static BLocation getInstance() {
		// Creates the single shared instance on the first call and returns that same instance
		// afterwards.
		if (mInstance == null)
			mInstance = new BLocation();
		return mInstance;
	}
	public void location(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Each call builds and registers a new client, so calling start again replaces the client
		// that stop later acts on.
		mLocClient = new LocationClient(context);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();

		// GPS is opened only when the network provider is disabled.
		boolean gps = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps)
			option.setOpenGps(false);
		else {
			locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
			option.setOpenGps(true);
		}
		// Asks for bd09ll coordinates with a fix every 5000 ms, plus POI details and the full
		// address.
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);

		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
	}

	public void start(Context context) {
		location(context);
		if (!mLocClient.isStarted()) {
			mLocClient.start();
			
			
			mLocClient.requestLocation();
			
		}
	}
	
	public void stop(){
		// Replaces the option set with the same values but GPS off before the client is stopped.
		toggleGPS(false);
		if(mLocClient.isStarted())
			mLocClient.stop();
	}
	
	public void toggleGPS(Boolean isOpen){
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(isOpen);
		option.setCoorType("bd09ll");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setScanSpan(5000);
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
	}
	
	public class MyLocationListenner implements BDLocationListener {

		public void onReceiveLocation(BDLocation location) {
			// Null callbacks are dropped, so loc keeps the previous fix.
			if (location == null) {
				return;
			}
			loc = location;
			// The address is rebuilt only for type 161; String.valueOf turns a missing part into
			// "null", giving for example "P|C|null".
			if (BLocation.getInstance().loc.getLocType() == 161) {
				strAddr = (String.valueOf(BLocation.getInstance().loc.getProvince())
						+ "|").concat(
						String.valueOf(BLocation.getInstance().loc.getCity())
								+ "|").concat(
						String.valueOf(BLocation.getInstance().loc.getDistrict()));
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
