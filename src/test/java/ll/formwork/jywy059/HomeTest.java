package ll.formwork.jywy059;

import ll.formwork.db.SqliteTools;
import android.widget.ListView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import ll.formwork.util.Static;

public class HomeTest extends AppTestCase {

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
		waitFor(main, "本小区已有1024位邻居入住社区管家");
		waitFor(main, "物业缴费");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) main.findViewById(R.id.community_message)).length() > 0 && HomeActivity.floor != null;
			}
		});
		assertTrue(texts(main).contains("26℃"));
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
	public void theLeftMenuFollowsTheLoginBroadcast() throws Exception {
		Activity main = openMain();
		Static.isLog = true;
		BaseActivity.preferencesUtil.setPhone("13800001111");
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

		main.findViewById(R.id.back_image_left).performClick();
		tap(main, "周边商家");
		Intent village = next(main);
		assertEquals(VillageCommunityActivity.class.getName(), village.getComponent().getClassName());
		assertEquals("2", village.getStringExtra("type"));
		assertEquals("周边商家", village.getStringExtra("name"));

		Static.isLog = true;
		Intent picker = assertOpens(main, R.id.liner_goodstype, CommunitySelectListActivity.class);
		assertEquals("qhjg", picker.getStringExtra("switmechan"));
		assertEquals("1001", picker.getStringExtra("jigoucode"));
	}

	@Test
	public void dailySignInGivesPointsOnceADay() throws Exception {
		Static.isLog = true;
		Activity main = openMain();
		BaseActivity.preferencesUtil.setLogId("sign-" + System.nanoTime());
		main.findViewById(R.id.myself_daydayqiandao).performClick();
		waitForToast("签到成功，获得5积分！");
		main.findViewById(R.id.myself_daydayqiandao).performClick();
		waitForToast("您今天已经签到过了！");
	}

	@Test
	public void theMoreListOpensAPageAndAsksForLoginWhereTheServerSays() throws Exception {
		Activity more = open(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class));
		waitFor(more, "关于我们");
		assertEquals(View.VISIBLE, redPointOfFirstRow(more));
		tap(more, "关于我们");
		assertTrue(new SqliteTools(more).selectMore("关于我们"));
		Intent about = next(more);
		assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
		Activity page = open(about);
		assertTrue(texts(page).contains("关于我们"));
		assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl()
				.endsWith("ms/about.do?orginCode=1001"));

		tap(more, "意见反馈");
		assertEquals(LoginActivity.class.getName(), next(more).getComponent().getClassName());
		assertEquals("请您先登录！", toast());

		Activity again = open(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class));
		waitFor(again, "关于我们");
		assertEquals(View.GONE, redPointOfFirstRow(again));
	}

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
		Static.SERVER = "http://127.0.0.1:1/wuye/";
		try {
			waitFor(open(new Intent(RuntimeEnvironment.getApplication(), MoreActivity.class)), "暂无数据！");
		} finally {
			Static.SERVER = address;
		}
	}

	@Test
	public void myNoticesBridgeOpensEachKindOfMessage() throws Exception {
		Activity notices = open(new Intent(RuntimeEnvironment.getApplication(), MyNoticeActivity.class));
		Object bridge = shadowOf((android.webkit.WebView) notices.findViewById(R.id.webview)).getJavascriptInterface("android");
		java.lang.reflect.Method click = bridge.getClass().getMethod("clickOnAndroid", String.class);
		click.setAccessible(true);

		click.invoke(bridge, "1@@9");
		Intent notice = nextFromApp();
		assertEquals(NoticePushActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals("9", notice.getStringExtra("pid"));
		click.invoke(bridge, "6@@http://www.example.com/a.html");
		Intent http = nextFromApp();
		assertEquals(PushHttpInfoActivity.class.getName(), http.getComponent().getClassName());
		assertEquals("http://www.example.com/a.html",
				shadowOf((android.webkit.WebView) open(http).findViewById(R.id.webview)).getLastLoadedUrl());
		click.invoke(bridge, "5@@1");
		Activity info = open(nextFromApp());
		waitFor(info, "停水通知");
		assertTrue(texts(info).contains("6月10日9:00-17:00因管道检修，1栋至3栋停水，请提前储水。"));
	}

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
