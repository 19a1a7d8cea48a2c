package ll.formwork.jywy059;

import ll.formwork.db.SqliteTools;
import android.widget.ListView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import ll.formwork.util.SharedPreferencesUtil;
import ll.formwork.util.Static;

public class HomeTest extends AppTestCase {

	/**
	 * These statics outlive each test. Every test starts in community 1001, logged out, with the
	 * centre button set to the guide page.
	 */
	@Before
	public void community() {
		Static.ORGINCODE = "1001";
		Static.orginName = "阳光花园";
		Static.isLog = false;
		Static.ismodule = "0";
		Static.bname = "社区指南";
		Static.burl = "ms/guide_list.do";
	}

	@Test
	public void pickingACommunityOpensTheMainScreenWithThatCommunitySaved() throws Exception {
		// Emptied so the community tapped in the picker is what sets it. The checks below expect
		// 1002.
		Static.ORGINCODE = "";
		Intent picker = new Intent(RuntimeEnvironment.getApplication(), CommunitySelectListActivity.class);
		picker.putExtra("switmechan", "enter");
		Activity list = open(picker);
		waitFor(list, "翠湖小区");
		tap(list, "翠湖小区");
		Intent main = next(list);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

		Activity screen = open(main);
		assertEquals("1002", Static.ORGINCODE);
		assertEquals("1002", screen.getSharedPreferences("host_ip", 0).getString("host", ""));
		assertEquals("翠湖小区", screen.getSharedPreferences("host_ip", 0).getString("hostname", ""));
		assertEquals("翠湖小区", ((TextView) screen.findViewById(R.id.sign_info)).getText().toString());
		assertTrue(texts(screen).contains("首页"));
	}

	@Test
	public void homeShowsTheBannerWeatherGridsNewsAndAddressFromTheServer() throws Exception {
		final Activity main = openMain();
		waitFor(main, "多云");
		// The expected sentence is built from the fake server's accounts in community 1001. For
		// example, three such accounts give "本小区已有3位邻居入住社区管家". Adding accounts there changes this
		// text.
		int residents = 0;
		for (JSONObject account : server.account.all()) {
			residents += account.getString("org").equals("1001") ? 1 : 0;
		}
		waitFor(main, "本小区已有" + residents + "位邻居入住社区管家");
		waitFor(main, "物业缴费");
		// The badge count and HomeActivity.floor fill in on their own after the weather shows.
		// Asserting before both are set would race.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) main.findViewById(R.id.community_message)).length() > 0 && HomeActivity.floor != null;
			}
		});
		assertTrue(texts(main).contains("26℃"));
		// Locale.CHINA makes EEEE the Chinese weekday name. The pattern gives a two-digit month
		// and day before it.
		assertEquals(new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(new Date()),
				((TextView) main.findViewById(R.id.weather_time)).getText().toString());
		assertTrue(texts(main).containsAll(java.util.Arrays.asList("小区公告", "物业缴费", "社区指南", "更多")));
		assertEquals("3", ((TextView) main.findViewById(R.id.community_message)).getText().toString());
		assertEquals(main.getResources().getColor(R.color.red), ((GradientDrawable) main.findViewById(
				R.id.community_message).getBackground()).getColor().getDefaultColor());
		assertEquals(3, ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter().getCount());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ViewPager) main.findViewById(R.id.viewpagershfw)).getAdapter() != null;
			}
		});
		ViewPager life = (ViewPager) main.findViewById(R.id.viewpagershfw);
		assertEquals(1, life.getAdapter().getCount());
		// One page holds 10 cells.
		assertEquals(10, ((GridView) life.getChildAt(0)).getAdapter().getCount());
		assertArrayEquals(new String[] { "1栋", "2栋", "3栋" }, HomeActivity.floor);
		assertEquals("0", HomeActivity.msgType);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.imageView4_point).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.VISIBLE, main.findViewById(R.id.imageView2_point).getVisibility());
	}

	@Test
	public void eachCommunitysHomeAndIntroductionAreItsOwn() throws Exception {
		Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		Activity home = open(main.putExtra("orginCode", "1002").putExtra("orginName", "翠湖小区"));
		waitFor(home, "报修报障");
		waitFor(home, "晴");
		assertFalse(texts(home).contains("物业缴费"));
		// IntroductionActivity follows Static.ORGINCODE, which opening the main screen with 1002
		// has set. Community 1003 gets the screen's empty text.
		waitFor(open(new Intent(RuntimeEnvironment.getApplication(), IntroductionActivity.class)), "翠湖小区简介");
		Static.ORGINCODE = "1003";
		waitFor(open(new Intent(RuntimeEnvironment.getApplication(), IntroductionActivity.class)), "暂无信息！");
	}

	@Test
	public void theLeftMenuFollowsTheLoginBroadcast() throws Exception {
		Activity main = openMain();
		Static.isLog = true;
		BaseActivity.preferencesUtil.setPhone("13800001111");
		// This broadcast action is what refreshes the left menu. Idling the main looper lets the
		// receiver run before the phone number is checked.
		main.sendBroadcast(new Intent("com.test.broadcast.cloud"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("13800001111", ((TextView) main.findViewById(R.id.mycenter_phone)).getText().toString());
	}

	@Test
	public void theMainScreensEntriesOpenTheirScreens() throws Exception {
		Activity main = openMain();
		waitFor(main, "物业缴费");
		assertOpens(main, R.id.channel3, LoginActivity.class);
		assertEquals("请您先登录！", toast());
		assertOpens(main, R.id.channel4, MoreActivity.class);
		assertOpens(main, R.id.menu_image_right, MyCenterActivity.class);
		assertEquals("2", assertOpens(main, R.id.yhh_image4, CommunityLifeActivity.class).getStringExtra("type"));
		assertOpens(main, R.id.yhh_image1, HaveGoodActivity.class);
		assertEquals("社区指南", assertOpens(main, R.id.btn_menu_center, AboutActivity.class).getStringExtra("name"));

		tap(main.findViewById(R.id.gridview1), "物业缴费");
		assertEquals(WuYeFuWuItemActivity.class.getName(), next(main).getComponent().getClassName());
		tap(main.findViewById(R.id.gridview1), "更多");
		assertEquals(PropertyActivity.class.getName(), next(main).getComponent().getClassName());

		// find skips views that are not VISIBLE, so "周边商家" has to be on screen before it is
		// tapped.
		main.findViewById(R.id.back_image_left).performClick();
		tap(main, "周边商家");
		Intent village = next(main);
		assertEquals(VillageCommunityActivity.class.getName(), village.getComponent().getClassName());
		assertEquals("2", village.getStringExtra("type"));
		assertEquals("周边商家", village.getStringExtra("name"));

		Static.isLog = true;
		Intent picker = assertOpens(main, R.id.liner_goodstype, CommunitySelectListActivity.class);
		// From the main screen the picker gets "qhjg" and the current code, unlike the "enter"
		// mode used at start-up.
		assertEquals("qhjg", picker.getStringExtra("switmechan"));
		assertEquals("1001", picker.getStringExtra("jigoucode"));
	}

	@Test
	public void dailySignInGivesPointsOnceADayWhichMyPointsShow() throws Exception {
		Static.isLog = true;
		Activity main = openMain();
		BaseActivity.preferencesUtil.setLogId("20150003");
		main.findViewById(R.id.myself_daydayqiandao).performClick();
		waitForToast("签到成功，获得5积分！");
		main.findViewById(R.id.myself_daydayqiandao).performClick();
		waitForToast("您今天已经签到过了！");
		// The leading and trailing spaces belong to the text the points screen shows.
		waitFor(open(new Intent(main, MyselfIntegralActivity.class)), " 5 ");
	}

	@Test
	public void inviteSharesALinkWithTheUsersOwnCode() throws Exception {
		Static.isLog = true;
		final Activity main = openMain();
		BaseActivity.preferencesUtil.setLogId("20150002");
		main.findViewById(R.id.myself_friendyq).performClick();
		// The share intent is started only after a reply arrives, so the next started activity may
		// not be there yet.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(main).peekNextStartedActivity() != null;
			}
		});
		// The started intent is a chooser. The share intent itself travels in EXTRA_INTENT, and
		// its link ends with the inviter's phone, not the log id.
		Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?inviter=13800138001"));
	}

	@Test
	public void theMoreListOpensAPageAndAsksForLoginWhereTheServerSays() throws Exception {
		Activity more = open(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class));
		waitFor(more, "关于我们");
		// The red point shows only until "关于我们" is opened once. The tap records it in SqliteTools,
		// so the second MoreActivity must hide it. These steps depend on that order.
		assertEquals(View.VISIBLE, redPointOfFirstRow(more));
		tap(more, "关于我们");
		assertTrue(new SqliteTools(more).selectMore("关于我们"));
		Intent about = next(more);
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		Activity page = open(about);
		assertTrue(texts(page).contains("关于我们"));
		String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url.endsWith("ms/about.do?orginCode=1001"));
		assertTrue(page(url).contains("客服电话"));

		tap(more, "意见反馈");
		assertEquals(LoginActivity.class.getName(), next(more).getComponent().getClassName());
		assertEquals("请您先登录！", toast());

		Activity again = open(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class));
		waitFor(again, "关于我们");
		assertEquals(View.GONE, redPointOfFirstRow(again));
	}

	/**
	 * Assumes the first laid-out row is "关于我们". An empty list makes getChildAt(0) null.
	 */
	private static int redPointOfFirstRow(Activity more) {
		ListView list = (ListView) more.findViewById(R.id.xListView);
		return list.getChildAt(0).findViewById(R.id.imageView_more).getVisibility();
	}

	@Test
	public void aTappedNotificationOpensCustomActivityWithItsText() throws Exception {
		JPushInterface.openNotification(RuntimeEnvironment.getApplication(), "停水通知", "{\"pid\":\"1\"}");
		shadowOf(Looper.getMainLooper()).idle();
		Intent custom = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CustomActivity.class.getName(), custom.getComponent().getClassName());
		Activity screen = open(custom);
		waitFor(screen, "6月10日9:00-17:00因管道检修，1栋至3栋停水，请提前储水。");
		assertTrue(texts(screen).contains("停水通知"));
	}

	@Test
	public void failedRequestsShowTheScreensOwnText() throws Exception {
		Intent custom = new Intent(RuntimeEnvironment.getApplication(), CustomActivity.class);
		custom.putExtra("notification_title", "通知");
		custom.putExtra("pid", "404");
		waitFor(open(custom), "暂无信息！");

		String address = Static.SERVER;
		// Requests go to a local port with no server, so they fail. The old address is restored in
		// finally because Static.SERVER is shared by every later test.
		Static.SERVER = "http://127.0.0.1:1/wuye/";
		try {
			waitFor(open(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)), "暂无数据！");
		} finally {
			Static.SERVER = address;
		}
	}

	@Test
	public void myNoticesListTheUsersMessagesWhoseLinksOpenEachKind() throws Exception {
		// The order is created for user 20001 before the notices open, so its number comes back in
		// a "4@@" link. Each link is the kind, then "@@", then the id.
		new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setLogId("20001");
		String order = new JSONObject(page(Static.getURL("ms/confirm.do?lower=20001&lcustomer=101&laddress=1"
				+ "&lphone=13800138000&lpaymode=2&lpurchase=1&orderAry%5B0%5D.pid=1001&orderAry%5B0%5D.pcount=1"))).getString("msg");
		Activity notices = open(new Intent(RuntimeEnvironment.getApplication(), MyNoticeActivity.class));
		WebView web = (WebView) notices.findViewById(R.id.webview);
		List<String> links = links(page(shadowOf(web).getLastLoadedUrl()));
		assertTrue(links.toString(), links.containsAll(Arrays.asList("5@@1", "6@@2", "1@@1", "3@@1", "4@@" + order)));
		// The page's JavaScript bridge is registered under the name "android". The method is
		// looked up by reflection, and setAccessible lets the call go through even if the bridge's
		// class is not public.
		Object bridge = shadowOf(web).getJavascriptInterface("android");
		java.lang.reflect.Method click = bridge.getClass().getMethod("clickOnAndroid", String.class);
		click.setAccessible(true);

		click.invoke(bridge, "1@@1");
		Activity notice = open(nextFromApp());
		assertTrue(page(shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl()).contains("检修水管"));
		click.invoke(bridge, "6@@2");
		Activity http = open(nextFromApp());
		assertTrue(page(shadowOf((WebView) http.findViewById(R.id.webview)).getLastLoadedUrl()).contains("新版社区管家上线"));
		click.invoke(bridge, "5@@1");
		Activity info = open(nextFromApp());
		waitFor(info, "停水通知");
		assertTrue(texts(info).contains("6月10日9:00-17:00因管道检修，1栋至3栋停水，请提前储水。"));
		click.invoke(bridge, "3@@1");
		waitFor(open(nextFromApp()), "故障描述：楼道灯不亮");
		click.invoke(bridge, "4@@" + order);
		waitFor(open(nextFromApp()), order);
	}

	@Test
	public void aBannerShowsItsPictureAndATapOpensItsPage() throws Exception {
		final Activity main = openMain();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(R.id.home_img) != null;
			}
		});
		waitForPicture((ImageView) main.findViewById(R.id.home_img), 96);
		main.findViewById(R.id.home_img_layout).performClick();
		Intent banner = next(main);
		assertEquals(AboutActivity.class.getName(), banner.getComponent().getClassName());
		assertEquals("社区邻里节", banner.getStringExtra("name"));
		assertTrue(page(shadowOf((WebView) open(banner).findViewById(R.id.webview)).getLastLoadedUrl()).contains("中心广场举办社区邻里节"));
	}

	/**
	 * Idles first so starts that were posted to the main looper are recorded before they are read.
	 */
	private static Intent nextFromApp() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Activity openMain() throws Exception {
		Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		main.putExtra("orginCode", "1001");
		main.putExtra("orginName", "阳光花园");
		return open(main);
	}

	private static Intent assertOpens(Activity activity, int id, Class<?> page) {
		activity.findViewById(id).performClick();
		Intent intent = next(activity);
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Taps the shown text as a user does: its row in a list or grid, or the nearest view that takes clicks. */
	private static void tap(Activity activity, String text) {
		tap(activity.getWindow().getDecorView(), text);
	}

	/**
	 * Climbs from the matched text to the nearest ancestor with a click listener, stopping early
	 * at a direct child of an AdapterView so list and grid rows get an item click instead. If the
	 * text is missing, find returns null and this throws. If no ancestor qualifies, the climb
	 * reaches the window root, whose parent is not a View, and the cast fails.
	 */
	private static void tap(View root, String text) {
		shadowOf(Looper.getMainLooper()).idle();
		View view = find(root, text);
		while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		if (view.hasOnClickListeners()) {
			view.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search in which the first match wins. A view that is not VISIBLE hides its whole
	 * subtree. The TextView's whole text must equal the words; a part of it does not count.
	 */
	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
