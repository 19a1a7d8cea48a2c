/*
 * Splash screen that sets up the app's shared state and then routes to the first real screen. It
 * restores the saved community code and the login flag into Static, starts location updates and
 * requests the startup image. After a fixed 2000 ms it calls enter, whether or not the image reply
 * has arrived. enter chooses the guide, the community picker or the main screen and then closes
 * the splash. If the image reply comes first, it shows the picture and copies its fields into
 * Static for other screens.
 */
package ll.formwork.jywy059;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import ll.formwork.interfaces.Qry;
import ll.formwork.manager.ScreenManager;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.LuncherImageInfoBean;
import ll.formwork.tcpip.HttpQry;
import ll.formwork.tcpip.LLAsyTask;
import ll.formwork.util.Static;
import ll.formwork.wight.GetGPSLocation;
import ll.formwork.wight.IReceiverLocation;

/**
 * 启动页：显示启动图片、定位，然后进入引导页、小区选择或首页
 */
public class FirstActivity extends BaseActivity implements Qry, IReceiverLocation {

	private ImageView luncher_page;
	private SharedPreferences sp;

	@Override
	public void initView() {
		setContentView(R.layout.activity_firsr);
		luncher_page = (ImageView) findViewById(R.id.luncher_page);
		// In the "host_ip" preferences the selected community code is stored under "host". A
		// missing key gives an empty code, which enter() treats as no community chosen.
		sp = getSharedPreferences("host_ip", MODE_PRIVATE);
		if (Static.OrgontionCode == 1) {
			Static.ORGINCODE = sp.getString("host", "");
		}
		// The login flag is loaded into Static here, before other screens read Static.isLog.
		Static.isLog = preferencesUtil.getIsLog();
		// The location callback fills Static.mLatitude and Static.mLongitude, which the comment
		// and poll screens later send.
		new GetGPSLocation(getApplication(), this);
		// Must run after the code is restored above, because the request URL includes
		// Static.ORGINCODE.
		doQuery();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				enter();
			}
		}, 2000);
	}

	/**
	 * 首次运行进入引导页；未选小区进入小区选择；否则进入首页
	 */
	private void enter() {
		Intent intent;
		// Routing order: the guide page when getisFirst() is false, then the community picker when
		// the code is still empty in mode 1, otherwise the main screen.
		if (!preferencesUtil.getisFirst()) {
			intent = new Intent(this, GuidanceActivity.class);
		} else if (Static.OrgontionCode == 1 && Static.ORGINCODE.equals("")) {
			intent = new Intent(this, CommunitySelectListActivity.class);
			intent.putExtra("switmechan", "enter");
		} else {
			intent = new Intent(this, MainActivity.class);
		}
		ScreenManager.getScreenManager().StartPage(this, intent, false);
		// The splash finishes right after starting the next page, so back never returns to it.
		finish();
	}

	@Override
	public void receiverLocation(double latitude, double longitude, String addr) {
		Static.mLatitude = String.valueOf(latitude);
		Static.mLongitude = String.valueOf(longitude);
	}

	@Override
	public void doQuery() {
		new LLAsyTask(this, this, false, false).execute(new HttpQry("GET", Static.get_startpage,
				Static.urlget_startpage + "&orginCode=" + Static.ORGINCODE, null));
	}

	@Override
	public void showResult(int action, Object object) {
		Commonality commonality = (Commonality) object;
		if (action == Static.get_startpage && commonality != null && "ok".equals(commonality.getCode())
				&& commonality.getLuncherImageInfoBean() != null
				&& commonality.getLuncherImageInfoBean().size() != 0) {
			LuncherImageInfoBean bean = commonality.getLuncherImageInfoBean().get(0);
			mImagerLoader.displayImage(Static.getImgUrl(bean.getSpurl()), luncher_page);
			// Only the first startup record is used. Its fields go into Static for other screens
			// to read.
			Static.picurl = bean.getPicurl();
			Static.burl = bean.getBurl();
			Static.bname = bean.getBname();
			Static.ismodule = bean.getIsmodule();
		}
	}

	@Override
	public void isSucceed(boolean b) {
	}

	@Override
	public void showSuggestMsg() {
	}
}
