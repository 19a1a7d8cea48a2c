/*
 * Process-wide singleton that stores itself in a static field on creation and hooks every
 * activity's lifecycle into the screen manager. It also builds a location client whose listener
 * forwards accepted fixes as latitude, longitude and address to GetGPSLocation. It holds chat
 * state for the session: the current nickname, an in-memory contact map, login name, password and
 * a circle id.
 */
package ll.formwork.app;

import android.app.Application;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;

import java.util.HashMap;
import java.util.Map;

import ll.formwork.chart.model.User;
import ll.formwork.manager.ScreenManager;
import ll.formwork.wight.GetGPSLocation;

/**
 * 应用：页面管理、定位、聊天账号和好友
 */
public class TclApplication extends Application {

	/**
	 * Null until onCreate runs, so getInstance returns null if called before the application is
	 * created.
	 */
	private static TclApplication instance;
	public static String currentUserNick = "";
	public LocationClient mLocationClient;
	public Vibrator mVibrator01;
	/**
	 * getContactList returns this live map, so callers that modify it change the shared contacts;
	 * setContactList swaps in a different map.
	 */
	private Map<String, User> contactList = new HashMap<String, User>();
	private String userName, password, circlecid;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Registering here means the screen manager receives callbacks for every activity the
		// process starts afterwards.
		registerActivityLifecycleCallbacks(ScreenManager.getScreenManager());
		mLocationClient = new LocationClient(this);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Only non-null fixes whose type code equals 161 are passed on; all others are
				// dropped without notice.
				if (location != null && location.getLocType() == 161) {
					GetGPSLocation.ReceiverData(location.getLatitude(), location.getLongitude(), location.getAddrStr());
				}
			}

			@Override
			public void onReceivePoi(BDLocation location) {
			}
		});
	}

	public static TclApplication getInstance() {
		return instance;
	}

	public Map<String, User> getContactList() {
		return contactList;
	}

	public void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCirclecid() {
		return circlecid;
	}

	public void setCirclecid(String circlecid) {
		this.circlecid = circlecid;
	}
}
