/*
 * Robolectric tests that drive the property-service screens by their visible text: tapping grid
 * tiles starts screens, a login gate sits in front of some tiles, lists open detail pages, and
 * forms check their input before they post it, photos included. community() resets the shared
 * static and stored login state before each test, and login() signs a user in. The helpers find
 * rows by the text they show, tap and type the way a user would, and wait for popups, dialogs and
 * finishing screens. They idle the main looper after each action so that posted work runs before
 * the next check. A typical step taps a control, uses expect to check which screen the app
 * started, then opens that intent as the next screen.
 */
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ll.formwork.adapter.GridviewShfwAdapter;
import ll.formwork.mvc.model.Commonality;
import ll.formwork.mvc.model.CommunityFWList;
import ll.formwork.parse.JsonParse;
import ll.formwork.tcpip.Jresp;
import ll.formwork.util.SharedPreferencesUtil;
import ll.formwork.util.Static;

/**
 * Each test starts logged out under community code 1001; a test that needs a user calls login
 * before it opens its first screen.
 */
public class PropertyTest extends AppTestCase {

	/**
	 * Static fields keep their values from one test method to the next, so each one a test can
	 * change is reset here: the community code, the login flag, the unread count, the home message
	 * type, the floor and the home list.
	 */
	@Before
	public void community() {
		Static.ORGINCODE = "1001";
		Static.isLog = false;
		Static.msgXQNum = 0;
		HomeActivity.msgType = "";
		HomeActivity.floor = null;
		HomeActivity.lists1.clear();
		// The stored log id and address are cleared as well, so no test starts with a saved user
		// or a saved house.
		new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setLogId("");
		new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setAddress("");
	}

	/**
	 * Sets both the static flag and id and the stored log id, so screens that check either one
	 * treat the user as signed in under yhlsh.
	 */
	private static void login(String yhlsh) {
		Static.isLog = true;
		Static.logID = yhlsh;
		new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setLogId(yhlsh);
	}

	/** Whether any text the view shows contains the words. */
	private static boolean shows(View view, String words) {
		// Matches substrings, and the first text that contains the words wins. A view that shows
		// no text gives false, and "3" also matches a cell that reads "13".
		for (String text : texts(view)) {
			if (text.contains(words)) {
				return true;
			}
		}
		return false;
	}

	private static void waitFor(final View view, final String words) throws Exception {
		// The view and words are final because the anonymous Callable captures them; waitUntil
		// polls it until it returns true.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shows(view, words);
			}
		});
	}

	private static View screen(Activity activity) {
		// The decor view holds the whole window, so the title bar and the content are searched
		// together.
		return activity.getWindow().getDecorView();
	}

	/** The row of a list or grid that shows the words. */
	private static View rowOf(Activity activity, int listId, String words) {
		// Idling first lets pending adapter binding and layout run, so the list has child views to
		// search.
		shadowOf(Looper.getMainLooper()).idle();
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		// Only children that are laid out are searched, so a row scrolled out of view is not
		// found.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), words)) {
				return list.getChildAt(i);
			}
		}
		// The failure lists every text the list shows, which shows what was on screen instead of
		// the expected row.
		throw new AssertionError("no row shows " + words + ": " + texts(list));
	}

	/** Taps the row of a list or grid that shows the words. */
	private static void tapRow(Activity activity, int listId, String words) {
		View row = rowOf(activity, listId, words);
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		// Some adapters put a click listener on the row view itself, and those rows get a direct
		// click; for the rest, the list's item listener is called with the row's position and an
		// id of 0.
		if (row.hasOnClickListeners()) {
			row.performClick();
		} else {
			list.performItemClick(row, list.getPositionForView(row), 0);
		}
		// Idling after the click runs the work it posted, such as starting the next screen, before
		// the caller checks for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types into a field, as the user does after tapping it. */
	private static void type(Activity activity, int id, String text) {
		TextView field = (TextView) activity.findViewById(id);
		// Both the real focus and the shadow's current focus are set, so code that asks the
		// activity for its focused view finds this field.
		field.requestFocus();
		shadowOf(activity).setCurrentFocus(field);
		field.setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View popup() {
		// This is the most recent popup the application shadow recorded; if no popup was ever
		// shown it is null and the next line throws.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}

	/**
	 * The caller records the latest popup just before the click. The wait ends only when a
	 * different PopupWindow object is showing, so a screen that reuses one object would never end
	 * it.
	 */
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

	/**
	 * Takes the next intent the activity started and fails unless its component is the given
	 * class. The intent is returned so callers can check extras or open it.
	 */
	private static Intent expect(Activity activity, Class<?> screen) {
		Intent intent = next(activity);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** A photo the picker hands back, as SelectPicActivity does with "photo_path". */
	private static void pickPhoto(Activity activity, int requestCode) throws Exception {
		// Writes a real 40 by 30 JPEG at quality 90 to a temp file, so the screen gets a readable
		// image at the path it is handed.
		File file = File.createTempFile("photo", ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Starting the picker for a result makes the shadow record the request code, which
		// receiveResult then matches.
		Intent picker = new Intent(activity, SelectPicActivity.class);
		activity.startActivityForResult(picker, requestCode);
		// Consuming the picker intent here keeps it from being the one a later expect or next call
		// sees.
		next(activity);
		// The result carries RESULT_OK and the file path under "photo_path", and reaches the
		// form's onActivityResult with requestCode.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("photo_path", file.getPath()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The notice tile opens without a login. The repair tile first shows the login-prompt toast
	 * and starts LoginActivity, and after login each tile starts its screen with the extras
	 * checked below.
	 */
	@Test
	public void propertyGridRoutesEachTileByItsPurlBehindTheLoginGate() throws Exception {
		Activity grid = open(new Intent(RuntimeEnvironment.getApplication(), PropertyActivity.class));
		waitFor(screen(grid), "失物招领");
		tapRow(grid, R.id.grid_gridview, "小区公告");
		Intent notices = expect(grid, CommunityBulletinListActivity.class);
		assertEquals("noticelist.do", notices.getStringExtra("type"));
		assertEquals("小区公告", notices.getStringExtra("name"));

		// Before login, a tap on a gated tile starts LoginActivity instead of the tile's screen.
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
		// The fee detail tile starts its screen only after asynchronous work, so the test polls
		// for a started activity before calling expect.
		tapRow(grid, R.id.grid_gridview, "缴费明细");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(page).peekNextStartedActivity() != null;
			}
		});
		expect(grid, PropertyCostsQueryActivity.class);
	}

	/**
	 * The housekeeping tile and the guide tile are checked by the extras they pass. The
	 * housekeeping module is then opened, and its cleaning tile has its own login gate.
	 */
	@Test
	public void lifeServicesGridOpensModulesAndTheLifeAssistantListsItsLinks() throws Exception {
		Activity grid = open(new Intent(RuntimeEnvironment.getApplication(), LifeServerActivity.class));
		waitFor(screen(grid), "家政服务");
		tapRow(grid, R.id.grid_gridview, "家政服务");
		Intent module = expect(grid, LifeAssistantActivity.class);
		assertEquals("housekeeping.do", module.getStringExtra("urlname"));
		tapRow(grid, R.id.grid_gridview, "社区指南");
		Intent guide = expect(grid, GuideToActivity.class);
		assertEquals("guide_list.do", guide.getStringExtra("url"));
		// page is given the URL the guide WebView last loaded, and its body must hold the
		// express-delivery link.
		String guides = page(shadowOf((WebView) open(guide).findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(guides.contains("<a href=\"express.do\">快递查询</a>"));

		// The module intent taken at the first tap is opened while still logged out, so its own
		// gate shows the prompt before login.
		Activity assistant = open(module);
		waitFor(screen(assistant), "保洁预约");
		tapRow(assistant, R.id.grid_gridview, "保洁预约");
		assertEquals("请您先登录！", toast());
		login("10001");
		tapRow(assistant, R.id.grid_gridview, "保洁预约");
		assertEquals("cleaning.do", expect(assistant, GuideToActivity.class).getStringExtra("url"));
	}

	/**
	 * With an unread count of 3, the tariff tile shows the count, while the icon view on the pay
	 * and query tiles is GONE. The two web tiles open their pages without a login, and paying
	 * needs one.
	 */
	@Test
	public void feeMenuOpensTheTariffAndWithholdingPagesAndTheFeeScreensAfterLogin() throws Exception {
		// The count is set before the menu opens, so it is in place when the menu builds its
		// tiles.
		Static.msgXQNum = 3;
		Activity menu = open(new Intent(RuntimeEnvironment.getApplication(), WuYeFuWuItemActivity.class)
				.putExtra("name", "物业费"));
		assertEquals(View.GONE, rowOf(menu, R.id.grid_gridview, "物业费缴纳").findViewById(R.id.ItemImage_c_p).getVisibility());
		assertEquals(View.GONE, rowOf(menu, R.id.grid_gridview, "物业费查询").findViewById(R.id.ItemImage_c_p).getVisibility());
		// texts matches whole strings here, so one of the row's texts must be exactly "3".
		assertTrue(texts(rowOf(menu, R.id.grid_gridview, "物业费标准")).contains("3"));
		tapRow(menu, R.id.grid_gridview, "物业费标准");
		Activity tariff = open(expect(menu, TariffActivity.class));
		assertTrue(texts(tariff).contains("物业费标准"));
		String url = shadowOf((WebView) tariff.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(page(url).contains("1.50元/平方米"));
		tapRow(menu, R.id.grid_gridview, "物业代扣");
		Activity withholding = open(expect(menu, PropertyWithholdingActivity.class));
		assertTrue(texts(withholding).contains("物业代扣"));
		assertTrue(page(shadowOf((WebView) withholding.findViewById(R.id.webview)).getLastLoadedUrl()).contains("自动扣缴"));

		// The pay tile shows the login toast and starts LoginActivity; after login the pay screen
		// starts only after waiting, as the fee detail tile does.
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

	/**
	 * The main screen's badge shows 3 at first. Opening the property grid changes the stored
	 * notice marker, a second grid shows no count, and the badge is GONE after the main screen
	 * pauses and resumes.
	 */
	@Test
	public void theNoticeBadgeGoesOnceThePropertyGridHasShownItAndTheMainScreenIsBack() throws Exception {
		// setup takes the main activity through create, start and resume, with the community code
		// and name in its intent.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("orginCode", "1001").putExtra("orginName", "阳光花园")).setup();
		final View badge = main.get().findViewById(R.id.community_message);
		waitFor(badge, "3");
		open(new Intent(RuntimeEnvironment.getApplication(), PropertyActivity.class));
		// Waits until the stored notice marker reads anything but "0" after the grid has been
		// shown.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !"0".equals(new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).getXQRedPoint());
			}
		});
		final Activity again = open(new Intent(RuntimeEnvironment.getApplication(), PropertyActivity.class));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// An exact string match: the grid must show the notice tile and must have no cell
				// reading exactly "3".
				List<String> cells = texts(again.findViewById(R.id.grid_gridview));
				return cells.contains("小区公告") && !cells.contains("3");
			}
		});
		// Pausing and resuming the main screen lets its resume path read the marker again and hide
		// the badge.
		main.pause().resume();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return badge.getVisibility() == View.GONE;
			}
		});
	}

	/**
	 * The lost-and-found row opens a notice that shows its text, its time and exactly one picture.
	 */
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

	/**
	 * The two rows open different screens: the first opens the bulletin screen with a WebView
	 * page, the second opens AboutActivity with the link in its "url" extra.
	 */
	@Test
	public void noticeListOpensANoticePageOrItsLink() throws Exception {
		Activity list = open(new Intent(RuntimeEnvironment.getApplication(), CommunityBulletinListActivity.class)
				.putExtra("name", "小区公告").putExtra("type", "noticelist.do"));
		waitFor(screen(list), "停水通知");
		tapRow(list, R.id.xListView, "停水通知");
		Activity notice = open(expect(list, CommunityBulletinActivity.class));
		assertTrue(texts(notice).contains("停水通知"));
		assertTrue(page(shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl()).contains("停水"));
		// For a linked notice the check goes through the intent extra, because no screen is opened
		// for it.
		tapRow(list, R.id.xListView, "冬季供暖说明");
		assertTrue(page(expect(list, AboutActivity.class).getStringExtra("url")).contains("室温不低于18℃"));
	}

	/**
	 * The group detail lists numbers, and its dial icon starts ACTION_DIAL with a tel: URI built
	 * from the shown number.
	 */
	@Test
	public void phoneBookOpensAGroupWhoseNumbersDial() throws Exception {
		Activity list = open(new Intent(RuntimeEnvironment.getApplication(), PhoneActivity.class));
		waitFor(screen(list), "物业服务电话");
		tapRow(list, R.id.xListView, "物业服务电话");
		Activity group = open(expect(list, PhoneDetailActivity.class));
		// Idling lets the detail list bind its rows before the text checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shows(screen(group), "021-55501234"));
		rowOf(group, R.id.p_i_ListView, "物业服务中心").findViewById(R.id.p_d_l_img).performClick();
		Intent dial = next(group);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:021-55501234", dial.getDataString());
	}

	/**
	 * Praising the first staff row raises its count by one, and its phone icon dials. Picking the
	 * second category in the type popup leaves only the repair staff, whose phone icon starts
	 * nothing.
	 */
	@Test
	public void staffListPraisesAndFiltersByCategoryAndCallsOnlyStaffAtWork() throws Exception {
		login("10002");
		Activity list = open(new Intent(RuntimeEnvironment.getApplication(), PersonnelActivity.class));
		waitFor(screen(list), "王芳");
		View wang = rowOf(list, R.id.xListView, "王芳");
		String before = ((TextView) wang.findViewById(R.id.praise_number)).getText().toString();
		wang.findViewById(R.id.praise_click_liner).performClick();
		final Activity page = list;
		// The expected count is the shown count plus one, for example "7" becomes "8"; a count
		// that is not numeric makes parseInt throw.
		final String more = String.valueOf(Integer.parseInt(before) + 1);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AdapterView<?> staff = (AdapterView<?>) page.findViewById(R.id.xListView);
				return texts(staff).contains(more);
			}
		});
		rowOf(list, R.id.xListView, "王芳").findViewById(R.id.p_l_phone).performClick();
		assertEquals("tel:13800000001", next(list).getDataString());

		// The latest popup before the click is kept so the wait can tell the category popup apart
		// from any earlier one.
		PopupWindow none = latestPopup();
		click(list, R.id.liner_goodstype);
		waitForPopup(none);
		AdapterView<?> types = (AdapterView<?>) popup().findViewById(R.id.lv_dialog);
		shadowOf(Looper.getMainLooper()).idle();
		// Index 1 is the second category in the popup's list.
		types.performItemClick(types.getChildAt(1), 1, 0);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !shows(screen(page), "王芳") && shows(screen(page), "李强");
			}
		});
		assertTrue(texts(list).contains("维修人员"));
		// This row belongs to staff the test expects not to be called, so no activity may start.
		rowOf(list, R.id.xListView, "李强").findViewById(R.id.p_l_phone).performClick();
		assertNull(next(list));
	}

	/** Waits for a new dialog of the kind the screen shows (not the loading one). */
	private static Dialog waitForDialog(final Dialog before, final Class<?> kind) throws Exception {
		// A one-element array lets the anonymous Callable store its find, since it cannot assign a
		// local variable.
		final Dialog[] found = new Dialog[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The loop does not break, so when several dialogs match, the last one in shown
				// order is kept.
				for (Dialog now : ShadowDialog.getShownDialogs()) {
					if (now != before && now.isShowing() && kind.isInstance(now)) {
						found[0] = now;
					}
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/**
	 * Form screens finish after a successful post, so a finishing activity marks the end of the
	 * send.
	 */
	private static void waitForFinish(final Activity activity) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
	}

	/** Picks the row of a popup's list and confirms it. */
	private static void choose(int listId, int row) {
		AdapterView<?> list = (AdapterView<?>) popup().findViewById(listId);
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getChildAt(row), row, 0);
		popup().findViewById(R.id.d_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the fault type, the house and a day with its time slot on the repair form. */
	private static void fillRepair(Activity form, boolean slot) throws Exception {
		PopupWindow before = latestPopup();
		click(form, R.id.type_content_liner);
		waitForPopup(before);
		// Index 1 picks the second fault type.
		choose(R.id.info_pop_listview1, 1);
		before = latestPopup();
		click(form, R.id.select_homecode_liner);
		waitForPopup(before);
		// The house popup is confirmed with its default selection.
		popup().findViewById(R.id.d_submit).performClick();
		// The latest dialog is kept so the date picker can be told apart from it.
		Dialog none = ShadowDialog.getLatestDialog();
		click(form, R.id.select_timelocation_liner);
		DatePickerDialog day = (DatePickerDialog) waitForDialog(none, DatePickerDialog.class);
		// DatePicker months are zero-based, so 11 sets the twelfth month.
		day.updateDate(2026, 11, 20);
		before = latestPopup();
		// Confirming the day opens the time-slot popup, which waitForPopup waits for.
		day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForPopup(before);
		// Without a slot the popup is left open for the caller to dismiss.
		if (slot) {
			choose(R.id.info_pop_listview1, 0);
		}
	}

	/**
	 * The suggestion list's detail dialog shows the reply and takes a praise. A new suggestion
	 * with one photo is posted, comes back to the list, and its detail shows the waiting text and
	 * one picture.
	 */
	@Test
	public void suggestionListShowsTheReplyTakesPraiseAndANewSuggestionWithItsPhoto() throws Exception {
		login("10001");
		Activity list = open(new Intent(RuntimeEnvironment.getApplication(), TenementListActivity.class)
				.putExtra("name", "投诉建议").putExtra("type", "suggestlist.do"));
		waitFor(screen(list), "建议增加快递柜");
		tapRow(list, R.id.xListView, "建议增加快递柜");
		// The wait is for a dialog that has the praise button, so a loading dialog that happens to
		// be the latest one is not taken.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Dialog now = ShadowDialog.getLatestDialog();
				return now != null && now.findViewById(R.id.show_detail_zan) != null;
			}
		});
		Dialog detail = ShadowDialog.getLatestDialog();
		View reply = detail.getWindow().getDecorView();
		assertTrue(shows(reply, "已联系快递柜公司，下月安装。"));
		detail.findViewById(R.id.show_detail_zan).performClick();
		// The same dialog view is checked again after the praise, so the count is updated in
		// place.
		waitFor(reply, "赞 1");

		click(list, R.id.item3);
		Intent suggest = expect(list, SuggestActivity.class);
		assertEquals("suggestlist.do", suggest.getStringExtra("type"));
		Activity form = open(suggest);
		// For the suggestion type the form hides its title row.
		assertEquals(View.GONE, form.findViewById(R.id.layout_title_content).getVisibility());
		type(form, R.id.forget_user_phone, "希望增加儿童游乐设施");
		pickPhoto(form, SuggestActivity.TO_SELECT_PHOTO);
		click(form, R.id.item3);
		waitForFinish(form);
		assertEquals("发表成功！", toast());
		// The request the server got for the suggestion post carries exactly one file part under
		// "attachmentFile".
		assertEquals(1, server.lastRequest("ms/suggest.do").files.get("attachmentFile").size());
		// The form's result code and intent are handed to the list, which then reloads and shows
		// the new entry.
		shadowOf(list).receiveResult(suggest, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		waitFor(screen(list), "希望增加儿童游乐设施");
		tapRow(list, R.id.xListView, "希望增加儿童游乐设施");
		// The reused detail view is checked again, now for the new row's waiting text.
		waitFor(reply, "等待物业回复");
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.t_d_gridview)).getChildCount());
	}

	/**
	 * The text_wei filter shows the no-info message and hides the existing fault. A repair with
	 * type, house, slot and photo is posted, appears in the list and under the filter, and opens a
	 * detail page with its house and picture.
	 */
	@Test
	public void repairRequestWithTypeHouseSlotAndPhotoJoinsMyRepairList() throws Exception {
		login("10003");
		Activity list = open(new Intent(RuntimeEnvironment.getApplication(), WarrantyFaultListActivity.class)
				.putExtra("name", "故障报修").putExtra("type", "5"));
		waitFor(screen(list), "楼道灯不亮");
		// Before the new repair is posted, the filter hides the existing fault and shows the
		// no-info message.
		click(list, R.id.text_wei);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shows(screen(list), "暂无信息！") && !shows(screen(list), "楼道灯不亮");
			}
		});
		// item3 on the list opens a new form, the same SuggestActivity used for suggestions, here
		// with the repair type.
		click(list, R.id.item3);
		Intent repair = expect(list, SuggestActivity.class);
		Activity form = open(repair);
		type(form, R.id.forget_user_phone, "厨房水管漏水");
		fillRepair(form, true);
		assertTrue(texts(form).contains("电路故障"));
		assertTrue(texts(form).contains("一期1栋1单元101"));
		assertTrue(texts(form).contains("2026-12-20 08:00-12:00"));
		pickPhoto(form, SuggestActivity.TO_SELECT_PHOTO);
		click(form, R.id.item3);
		waitForFinish(form);
		assertEquals("报修成功！", toast());
		assertEquals(1, server.lastRequest("ms/malfunction.do").files.get("attachmentFile").size());
		// The form's result is delivered to the list, so the list refreshes with the new repair.
		shadowOf(list).receiveResult(repair, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		waitFor(screen(list), "厨房水管漏水");
		click(list, R.id.text_wei);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !shows(screen(list), "楼道灯不亮") && shows(screen(list), "厨房水管漏水");
			}
		});
		tapRow(list, R.id.xListView, "厨房水管漏水");
		Activity detail = open(expect(list, WarrantyFaultDetailActivity.class));
		waitFor(screen(detail), "故障描述：厨房水管漏水");
		assertTrue(texts(detail).contains("房号：一期1栋1单元101"));
		// The detail page's first image child must get a picture; 40 is also the width of the
		// bitmap pickPhoto writes.
		waitForPicture((ImageView) ((ViewGroup) detail.findViewById(R.id.gzdetail_imageloading)).getChildAt(0), 40);
	}

	/**
	 * A finished repair shows its result and takes a praise. Its evaluation form gets a rating of
	 * 4 and text, and on return the detail page shows the evaluation and hides the evaluate
	 * control.
	 */
	@Test
	public void finishedRepairTakesPraiseAndAnEvaluationThatItThenShows() throws Exception {
		login("10004");
		Activity detail = open(new Intent(RuntimeEnvironment.getApplication(), WarrantyFaultDetailActivity.class)
				.putExtra("faultId", "1"));
		waitFor(screen(detail), "处理结果：已更换灯泡");
		click(detail, R.id.show_detail_zan);
		waitFor(screen(detail), "赞 1");
		click(detail, R.id.gzdetail_detailinfo);
		Intent evaluate = expect(detail, WarrantEvaluateActivity.class);
		Activity form = open(evaluate);
		assertTrue(texts(form).contains("电路故障"));
		((RatingBar) form.findViewById(R.id.e_ratingbar)).setRating(4);
		type(form, R.id.e_edit_content, "维修及时");
		// Submitting posts the rating and text; the form finishes and shows its success toast.
		click(form, R.id.e_txt_submit);
		waitForFinish(form);
		assertEquals("评价成功！", toast());
		// The form's result goes back to the detail page, which reloads and shows the evaluation.
		shadowOf(detail).receiveResult(evaluate, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		waitFor(screen(detail), "评价内容：维修及时");
		assertEquals(View.GONE, detail.findViewById(R.id.gzdetail_detailinfo).getVisibility());
	}

	/**
	 * The community summary shows its text and one picture; the company page shows its title and
	 * text.
	 */
	@Test
	public void communityAndCompanyIntroductionsShowTheirTextAndPictures() throws Exception {
		Activity summary = open(new Intent(RuntimeEnvironment.getApplication(), IntroductionActivity.class));
		waitFor(screen(summary), "阳光花园简介");
		assertTrue(shows(screen(summary), "绿化率40%"));
		assertEquals(1, ((ViewGroup) summary.findViewById(R.id.img_layout_d)).getChildCount());
		Activity company = open(new Intent(RuntimeEnvironment.getApplication(), TenementIntroducedActivity.class));
		waitFor(screen(company), "阳光物业管理有限公司");
		assertTrue(texts(company).contains("公司介绍"));
		assertTrue(shows(screen(company), "安保、保洁、维修"));
	}

	/** Fills the fee form: owner's name, the last six of the identity number and the house from the popup. */
	private static void fillFeeForm(Activity form, String idTail) throws Exception {
		type(form, R.id.p_name_input, "张三");
		type(form, R.id.p_id, idTail);
		// The popup is recorded before the house field is clicked, so the wait finds the house
		// popup.
		PopupWindow before = latestPopup();
		click(form, R.id.p_home_id);
		waitForPopup(before);
		// The default house is accepted, then the looper is idled so the chosen house is shown on
		// the form.
		popup().findViewById(R.id.d_submit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * After the form is filled, the positive answer to the save dialog stores the house address
	 * and starts the periods screen. There, each period shows its amount and paid state, and
	 * expanding one lists its fee items.
	 */
	@Test
	public void feeDetailQueryListsEachPeriodWithItsFeeItems() throws Exception {
		login("10001");
		Activity form = open(new Intent(RuntimeEnvironment.getApplication(), PropertyCostsQueryActivity.class));
		assertTrue(texts(form).contains("物业缴费明细查询"));
		fillFeeForm(form, "123456");
		assertTrue(texts(form).contains("1栋1单元101"));
		// Submitting asks with an AlertDialog first, and the positive button is the answer that
		// stores the address.
		click(form, R.id.p_seclet);
		AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
		save.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		final Activity page = form;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(page).peekNextStartedActivity() != null;
			}
		});
		// The periods screen starts after the query returns, so it is waited for before expect.
		Activity periods = open(expect(form, PropertyQueryDActivity.class));
		assertEquals("1栋1单元101", new SharedPreferencesUtil(form).getAddress());
		assertTrue(texts(periods).contains("1栋1单元101物业费"));
		assertTrue(texts(periods).contains("¥380.00 (未缴)"));
		assertTrue(texts(periods).contains("¥350.00 (已缴)"));
		((ExpandableListView) periods.findViewById(R.id.elist)).expandGroup(0);
		// Idling lets the expanded group bind its child rows before the text checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(periods).contains("停车费"));
		assertTrue(texts(periods).contains("¥50.00"));
	}

	/**
	 * The negative answer to the save dialog leaves the stored address empty and leads to a dialog
	 * of unpaid months only. Picking the first month starts the payment WebView, whose page reads
	 * unpaid; the order page lists the same order.
	 */
	@Test
	public void feePaymentGoesThroughThePaymentPageWhichAnswersUnpaid() throws Exception {
		login("10005");
		Activity form = open(new Intent(RuntimeEnvironment.getApplication(), PropertyFeePayActivity.class));
		fillFeeForm(form, "123456");
		// The save dialog comes first here too, and the negative button skips storing the address.
		click(form, R.id.p_seclet);
		Dialog save = ShadowDialog.getLatestDialog();
		((AlertDialog) save).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The month dialog is a second AlertDialog, so the wait skips the save dialog it follows.
		AlertDialog months = (AlertDialog) waitForDialog(save, AlertDialog.class);
		assertTrue(shows(months.getWindow().getDecorView(), "2026-12  ¥380.00"));
		// The checks expect the month dialog to list the unpaid month and not the paid one.
		assertFalse(shows(months.getWindow().getDecorView(), "2026-11"));
		AdapterView<?> items = months.getListView();
		// Picking the first month starts WebViewActivity with the payment URL in "payurl".
		items.performItemClick(items.getChildAt(0), 0, 0);
		String payurl = expect(form, WebViewActivity.class).getStringExtra("payurl");
		assertTrue(page(payurl).contains("订单未支付"));
		// With the negative answer the stored address stays empty.
		assertEquals("", new SharedPreferencesUtil(form).getAddress());

		// The order screen loads its list into a WebView, and the unpaid order must appear in that
		// page.
		Activity orders = open(new Intent(RuntimeEnvironment.getApplication(), PropertyFeeOrderActivity.class));
		assertTrue(texts(orders).contains("物业缴费订单"));
		assertTrue(page(shadowOf((WebView) orders.findViewById(R.id.webview)).getLastLoadedUrl()).contains("缴费单 101 未支付"));
	}

	/**
	 * Checks in order the messages each form gives before it sends: empty content, too many
	 * photos, missing fault type, house and slot, a slot popup that was cancelled, and a short
	 * identity tail. A fee query that finds nothing gives a toast and starts no screen.
	 */
	@Test
	public void formsCheckTheirInputBeforeSending() throws Exception {
		login("10006");
		Activity suggest = open(new Intent(RuntimeEnvironment.getApplication(), SuggestActivity.class)
				.putExtra("name", "投诉建议").putExtra("type", "suggestlist.do"));
		click(suggest, R.id.item3);
		assertEquals("内容不能为空！", toast());
		// Nine photos fill the form, so one more tap on the add control gives the nine-photo
		// message.
		for (int i = 0; i < 9; i++) {
			pickPhoto(suggest, SuggestActivity.TO_SELECT_PHOTO);
		}
		click(suggest, R.id.img_add_post);
		assertEquals("最多可以添加9张图片！", toast());

		Activity repair = open(new Intent(RuntimeEnvironment.getApplication(), SuggestActivity.class)
				.putExtra("name", "故障报修").putExtra("type", "5"));
		type(repair, R.id.forget_user_phone, "门锁坏了");
		click(repair, R.id.item3);
		assertEquals("故障类型不能为空！", toast());
		// Each required repair field is filled in turn, so the next submit reaches the next check.
		PopupWindow before = latestPopup();
		click(repair, R.id.type_content_liner);
		waitForPopup(before);
		choose(R.id.info_pop_listview1, 2);
		click(repair, R.id.item3);
		assertEquals("房号不能为空！", toast());
		before = latestPopup();
		click(repair, R.id.select_homecode_liner);
		waitForPopup(before);
		popup().findViewById(R.id.d_submit).performClick();
		click(repair, R.id.item3);
		assertEquals("时间段不能为空！", toast());

		// A fresh form has the day picked but its slot popup cancelled, which gives the
		// pick-a-slot message.
		Activity slotless = open(new Intent(RuntimeEnvironment.getApplication(), SuggestActivity.class)
				.putExtra("name", "故障报修").putExtra("type", "5"));
		type(slotless, R.id.forget_user_phone, "门锁坏了");
		fillRepair(slotless, false);
		// The slot popup that fillRepair left open is dismissed without a choice.
		popup().findViewById(R.id.d_cancel).performClick();
		click(slotless, R.id.item3);
		assertEquals("请选择时间段！", toast());

		Activity fees = open(new Intent(RuntimeEnvironment.getApplication(), PropertyCostsQueryActivity.class));
		// A five-digit tail is rejected before any request is sent.
		fillFeeForm(fees, "12345");
		click(fees, R.id.p_seclet);
		assertEquals("户主身份证号应为后6位!", toast());
		type(fees, R.id.p_id, "654321");
		// An address is stored directly before this submit, so the query runs with a saved
		// address.
		new SharedPreferencesUtil(fees).setAddress("1栋1单元101");
		click(fees, R.id.p_seclet);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "没有缴费记录!".equals(toast());
			}
		});
		// A query that finds no records starts no screen.
		assertNull(next(fees));
	}

	/**
	 * Builds the life-services adapter straight from the parsed reply to the ptype=2 services
	 * query, clicks the cells with each purl, and checks the screen that starts. After login, each
	 * fault cell starts the fault list with its own index as "type", and the last cell starts
	 * nothing.
	 */
	@Test
	public void homeLifeGridCellsRouteByPurl() throws Exception {
		Activity home = open(new Intent(RuntimeEnvironment.getApplication(), PropertyActivity.class));
		// The same reply the app would fetch is parsed with the same parse key, so the adapter
		// holds the cells the server defines.
		String reply = page(Static.getURL(Static.urlquery_propertyServices + "&orginCode=1001&ptype=2"));
		List<CommunityFWList> cells = ((Commonality) JsonParse.getInstance().toJsonParse(new Jresp(200, reply),
				Static.query_propertyServices3)).getCommunityFWList();
		// setPageSize(10) limits what the adapter counts, and getView builds each cell's view with
		// its click handler.
		GridviewShfwAdapter adapter = new GridviewShfwAdapter(home);
		adapter.setData(cells);
		adapter.setPageSize(10);
		// Each purl is paired with the screen at the same index in screens; the car-pool and fault
		// cells go to LoginActivity because no one is signed in yet.
		String[] purls = { "housekeeping.do", "toPinche.do", "queryFault.do", "moreurl" };
		Class<?>[] screens = { LifeAssistantActivity.class, LoginActivity.class, LoginActivity.class,
				LifeServerActivity.class };
		// Every cell whose purl matches is clicked, then one expect checks the screen started for
		// that purl.
		for (int i = 0; i < purls.length; i++) {
			for (int cell = 0; cell < adapter.getCount(); cell++) {
				if (adapter.getItem(cell).getPurl().equals(purls[i])) {
					adapter.getView(cell, null, null).performClick();
				}
			}
			expect(home, screens[i]);
		}
		// After login the fault purl no longer goes to LoginActivity.
		login("10001");
		for (int cell = 0; cell < adapter.getCount(); cell++) {
			if (!adapter.getItem(cell).getPurl().equals("queryFault.do")) {
				continue;
			}
			adapter.getView(cell, null, null).performClick();
			// The "type" extra must equal the cell's position, so a fault cell at index 2 passes
			// "2".
			assertEquals(String.valueOf(cell), expect(home, WarrantyFaultListActivity.class).getStringExtra("type"));
		}
		// The last cell in the adapter's count is clicked, and no screen may start.
		adapter.getView(adapter.getCount() - 1, null, null).performClick();
		assertNull(next(home));
	}
}
