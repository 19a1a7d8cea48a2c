package ll.formwork.jywy059;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ll.formwork.util.DataList;
import ll.formwork.util.SharedPreferencesUtil;
import ll.formwork.util.Static;

public class PropertyTest extends AppTestCase {

	@Before
	public void community() {
		Static.ORGINCODE = "1001";
		Static.isLog = false;
		Static.msgXQNum = 0;
		new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setLogId("");
	}

	private static void login(String yhlsh) {
		Static.isLog = true;
		Static.logID = yhlsh;
		new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setLogId(yhlsh);
	}

	/** Whether any text the view shows contains the words. */
	private static boolean shows(View view, String words) {
		for (String text : texts(view)) {
			if (text.contains(words)) {
				return true;
			}
		}
		return false;
	}

	private static void waitFor(final View view, final String words) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shows(view, words);
			}
		});
	}

	private static View screen(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** The row of a list or grid that shows the words. */
	private static View rowOf(Activity activity, int listId, String words) {
		shadowOf(Looper.getMainLooper()).idle();
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), words)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row shows " + words + ": " + texts(list));
	}

	/** Taps the row of a list or grid that shows the words. */
	private static void tapRow(Activity activity, int listId, String words) {
		View row = rowOf(activity, listId, words);
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			list.performItemClick(row, list.getPositionForView(row), 0);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast != null && toast.getView() instanceof TextView) {
			return ((TextView) toast.getView()).getText().toString();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}

	private static void waitForPopup(final PopupWindow before) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				PopupWindow now = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
				return now != null && now != before && now.isShowing();
			}
		});
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static Intent expect(Activity activity, Class<?> screen) {
		Intent intent = next(activity);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** A photo the picker hands back, as SelectPicActivity does with "photo_path". */
	private static void pickPhoto(Activity activity, int requestCode) throws Exception {
		File file = File.createTempFile("photo", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Intent picker = new Intent(activity, SelectPicActivity.class);
		activity.startActivityForResult(picker, requestCode);
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photo_path", file.getPath()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String page(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}

	@Test
	public void propertyGridRoutesEachTileByItsPurlBehindTheLoginGate() throws Exception {
		Activity grid = open(new Intent(RuntimeEnvironment.getApplication(), PropertyActivity.class));
		waitFor(screen(grid), "失物招领");
		tapRow(grid, R.id.grid_gridview, "小区公告");
		Intent notices = expect(grid, CommunityBulletinListActivity.class);
		assertEquals("noticelist.do", notices.getStringExtra("type"));
		assertEquals("小区公告", notices.getStringExtra("name"));

		tapRow(grid, R.id.grid_gridview, "故障报修");
		assertEquals("请您先登录！", toast());
		expect(grid, LoginActivity.class);

		login("10001");
		tapRow(grid, R.id.grid_gridview, "故障报修");
		assertEquals("5", expect(grid, WarrantyFaultListActivity.class).getStringExtra("type"));
		tapRow(grid, R.id.grid_gridview, "投诉建议");
		assertEquals("suggestlist.do", expect(grid, TenementListActivity.class).getStringExtra("type"));
		tapRow(grid, R.id.grid_gridview, "物业费");
		assertEquals("物业费", expect(grid, WuYeFuWuItemActivity.class).getStringExtra("name"));
		tapRow(grid, R.id.grid_gridview, "生活助手");
		assertEquals("query_lifeAssistant.do", expect(grid, LifeAssistantActivity.class).getStringExtra("urlname"));
		final Activity page = grid;
		tapRow(grid, R.id.grid_gridview, "缴费明细");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(page).peekNextStartedActivity() != null;
			}
		});
		expect(grid, PropertyCostsQueryActivity.class);
	}

	@Test
	public void lifeServicesGridOpensModulesAndTheLifeAssistantListsItsLinks() throws Exception {
		Activity grid = open(new Intent(RuntimeEnvironment.getApplication(), LifeServerActivity.class));
		waitFor(screen(grid), "家政服务");
		tapRow(grid, R.id.grid_gridview, "家政服务");
		Intent module = expect(grid, LifeAssistantActivity.class);
		assertEquals("housekeeping.do", module.getStringExtra("urlname"));
		tapRow(grid, R.id.grid_gridview, "社区指南");
		assertEquals("guide_list.do", expect(grid, GuideToActivity.class).getStringExtra("url"));

		Activity assistant = open(module);
		waitFor(screen(assistant), "保洁预约");
		tapRow(assistant, R.id.grid_gridview, "保洁预约");
		assertEquals("请您先登录！", toast());
		login("10001");
		tapRow(assistant, R.id.grid_gridview, "保洁预约");
		assertEquals("cleaning.do", expect(assistant, GuideToActivity.class).getStringExtra("url"));
	}

	@Test
	public void feeMenuOpensTheTariffAndWithholdingPagesAndTheFeeScreensAfterLogin() throws Exception {
		Activity menu = open(new Intent(RuntimeEnvironment.getApplication(), WuYeFuWuItemActivity.class)
				.putExtra("name", "物业费"));
		tapRow(menu, R.id.grid_gridview, "物业费标准");
		Activity tariff = open(expect(menu, TariffActivity.class));
		assertTrue(texts(tariff).contains("物业费标准"));
		String url = shadowOf((WebView) tariff.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(page(url).contains("1.50元/平方米"));
		tapRow(menu, R.id.grid_gridview, "物业代扣");
		Activity withholding = open(expect(menu, PropertyWithholdingActivity.class));
		assertTrue(texts(withholding).contains("物业代扣"));
		assertTrue(page(shadowOf((WebView) withholding.findViewById(R.id.webview)).getLastLoadedUrl()).contains("自动扣缴"));

		tapRow(menu, R.id.grid_gridview, "物业费缴纳");
		assertEquals("请您先登录！", toast());
		expect(menu, LoginActivity.class);
		login("10001");
		final Activity page = menu;
		tapRow(menu, R.id.grid_gridview, "物业费缴纳");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(page).peekNextStartedActivity() != null;
			}
		});
		expect(menu, PropertyFeePayActivity.class);
	}

	@Test
	public void lostAndFoundListOpensANoticeWithItsText() throws Exception {
		Activity list = open(new Intent(RuntimeEnvironment.getApplication(), AnnouncementActivity.class)
				.putExtra("name", "失物招领").putExtra("type", "lostlist.do"));
		waitFor(screen(list), "拾到钥匙一串");
		tapRow(list, R.id.xListView, "拾到钥匙一串");
		Activity notice = open(expect(list, LostFindActivity.class));
		assertTrue(shows(screen(notice), "请失主到物业中心认领"));
		assertTrue(shows(screen(notice), "2026-12-07 18:20:00"));
		assertEquals(1, ((ViewGroup) notice.findViewById(R.id.layout_img_d)).getChildCount());
	}

	@Test
	public void noticeListOpensANoticePageOrItsLink() throws Exception {
		Activity list = open(new Intent(RuntimeEnvironment.getApplication(), CommunityBulletinListActivity.class)
				.putExtra("name", "小区公告").putExtra("type", "noticelist.do"));
		waitFor(screen(list), "停水通知");
		tapRow(list, R.id.xListView, "停水通知");
		Activity notice = open(expect(list, CommunityBulletinActivity.class));
		assertTrue(texts(notice).contains("停水通知"));
		assertTrue(page(shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl()).contains("停水"));
		tapRow(list, R.id.xListView, "冬季供暖说明");
		assertEquals("http://127.0.0.1/heating.html", expect(list, AboutActivity.class).getStringExtra("url"));
	}

	@Test
	public void phoneBookOpensAGroupWhoseNumbersDial() throws Exception {
		Activity list = open(new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class));
		waitFor(screen(list), "物业服务电话");
		tapRow(list, R.id.xListView, "物业服务电话");
		Activity group = open(expect(list, PhoneDetailActivity.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(screen(group), "021-55501234"));
		rowOf(group, R.id.p_i_ListView, "物业服务中心").findViewById(R.id.p_d_l_img).performClick();
		Intent dial = next(group);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:021-55501234", dial.getDataString());
	}

	@Test
	public void staffListPraisesAndFiltersByCategoryAndCallsOnlyStaffAtWork() throws Exception {
		login("10002");
		Activity list = open(new Intent(RuntimeEnvironment.getApplication(), PersonnelActivity.class));
		waitFor(screen(list), "王芳");
		View wang = rowOf(list, R.id.xListView, "王芳");
		String before = ((TextView) wang.findViewById(R.id.praise_number)).getText().toString();
		wang.findViewById(R.id.praise_click_liner).performClick();
		final Activity page = list;
		final String more = String.valueOf(Integer.parseInt(before) + 1);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AdapterView<?> staff = (AdapterView<?>) page.findViewById(R.id.xListView);
				return texts(staff).contains(more);
			}
		});
		rowOf(list, R.id.xListView, "王芳").findViewById(R.id.p_l_phone).performClick();
		assertEquals("tel:13800000001", next(list).getDataString());

		PopupWindow none = latestPopup();
		click(list, R.id.liner_goodstype);
		waitForPopup(none);
		AdapterView<?> types = (AdapterView<?>) popup().findViewById(R.id.lv_dialog);
		shadowOf(Looper.getMainLooper()).idle();
		types.performItemClick(types.getChildAt(1), 1, 0);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !shows(screen(page), "王芳") && shows(screen(page), "李强");
			}
		});
		assertTrue(texts(list).contains("维修人员"));
		rowOf(list, R.id.xListView, "李强").findViewById(R.id.p_l_phone).performClick();
		assertNull(next(list));
	}
}
