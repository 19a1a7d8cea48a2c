package ll.formwork.jywy059;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ll.formwork.chart.ui.ChatActivity;
import ll.formwork.util.SharedPreferencesUtil;
import ll.formwork.util.Static;

public class CircleTest extends AppTestCase {

	@Before
	public void loggedOut() {
		Static.ORGINCODE = "1001";
		logIn("");
	}

	private static void logIn(String yhlsh) {
		Static.isLog = yhlsh.length() > 0;
		new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setLogId(yhlsh);
	}

	private static Intent intent(Class<?> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	private static void waitFor(final Activity activity, final String text) throws Exception {
		try {
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return texts(activity).contains(text);
				}
			});
		} catch (AssertionError e) {
			throw new AssertionError("no " + text + " in " + texts(activity));
		}
	}

	private static void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(toast());
			}
		});
	}

	/** The text of the latest toast, which the app's CustomizeToast shows in its own view. */
	private static String toast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/** The cells or rows the list's adapter makes, all of them, shown or not. */
	private static java.util.List<View> rows(AdapterView<?> list) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		java.util.List<View> rows = new java.util.ArrayList<View>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	/** Taps the first cell or row that shows the text. */
	private static void tap(AdapterView<?> list, String text) {
		for (View row : rows(list)) {
			if (texts(row).contains(text)) {
				row.performClick();
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static void waitForRow(final Activity activity, final int list, final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (View row : rows((AdapterView<?>) activity.findViewById(list))) {
					if (texts(row).contains(text)) {
						return true;
					}
				}
				return false;
			}
		});
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static String picture() throws Exception {
		File file = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	private static void pick(Activity activity, String path) {
		Intent started = next(activity);
		assertEquals(SelectPicActivity.class.getName(), started.getComponent().getClassName());
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("photo_path", path));
	}

	private JSONObject newest() {
		return server.circles.topics.get(server.circles.topics.size() - 1);
	}

	@Test
	public void circlesGridOpensEachKindOfCircleAndTheApplication() throws Exception {
		Activity circles = open(intent(VillageCommunityActivity.class, "name", "邻里圈子", "type", "1"));
		waitFor(circles, "宠物之家");
		assertTrue(texts(circles).containsAll(java.util.Arrays.asList("全部", "邻里闲话", "投票", "拼车", "圈子申请")));
		AdapterView<?> grid = (AdapterView<?>) circles.findViewById(R.id.grid_gridview);
		tap(grid, "全部");
		Intent all = next(circles);
		assertEquals(CircleItemActivity.class.getName(), all.getComponent().getClassName());
		assertEquals("", all.getStringExtra("cid"));
		tap(grid, "投票");
		assertEquals(VoteCircleItemActivity.class.getName(), next(circles).getComponent().getClassName());
		tap(grid, "拼车");
		Intent carpool = next(circles);
		assertEquals(CircleCarpoolItemActivity.class.getName(), carpool.getComponent().getClassName());
		assertEquals("4", carpool.getStringExtra("cid"));
		click(circles, R.id.item3);
		assertEquals(ApplyCircleActivity.class.getName(), next(circles).getComponent().getClassName());
		click(circles, R.id.button_shixin);
		assertEquals("111111", next(circles).getStringExtra("userId"));

		Activity shops = open(intent(VillageCommunityActivity.class, "name", "商家", "type", "2"));
		waitFor(shops, "美食餐饮");
		click(shops, R.id.item3);
		assertEquals(TenantsActivity.class.getName(), next(shops).getComponent().getClassName());
		tap((AdapterView<?>) shops.findViewById(R.id.grid_gridview), "超市便利");
		assertEquals("请你先登录！", toast());
		assertEquals(LoginActivity.class.getName(), next(shops).getComponent().getClassName());
	}

	@Test
	public void aCirclesTopicsOpenTheirDetails() throws Exception {
		Activity topics = open(intent(CircleItemActivity.class, "name", "邻里闲话", "cid", "1"));
		waitForRow(topics, R.id.xListView, "小区门口新开了一家早餐店，豆浆很香。");
		assertEquals(1, rows((AdapterView<?>) topics.findViewById(R.id.xListView)).size());
		tap((AdapterView<?>) topics.findViewById(R.id.xListView), "李阿姨");
		Intent details = next(topics);
		assertEquals(CircleDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1", details.getStringExtra("tid"));

		Activity all = open(intent(CircleItemActivity.class, "name", "全部", "cid", ""));
		waitForRow(all, R.id.xListView, "谁家的橘猫在三号楼下，很亲人。");
		tap((AdapterView<?>) all.findViewById(R.id.xListView), "周末的亲子活动办在哪里？");
		Intent poll = next(all);
		assertEquals(VotePostedActivity.class.getName(), poll.getComponent().getClassName());
		assertEquals("3", poll.getStringExtra("tid"));
	}

	@Test
	public void detailsFromTheTidAloneShowTheTopicAndTakePraiseCommentsAndReports() throws Exception {
		logIn("1000009");
		final Activity details = open(intent(CircleDetailsActivity.class, "tid", "2", "type", "1", "delete", "1"));
		waitFor(details, "谁家的橘猫在三号楼下，很亲人。");
		assertTrue(texts(details).contains("王师傅"));
		assertEquals(1, ((android.view.ViewGroup) details.findViewById(R.id.img_layout_d)).getChildCount());
		assertEquals(View.GONE, details.findViewById(R.id.delete_theme).getVisibility());

		click(details, R.id.praise_click_liner);
		waitForToast("点赞成功！");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(((TextView) details.findViewById(R.id.praise_number)).getText().toString());
			}
		});
		click(details, R.id.praise_click_liner);
		waitForToast("已取消赞！");

		type(details, R.id.d_edittext, "是我家的，谢谢照顾！");
		click(details, R.id.d_submit);
		waitFor(details, "1楼:");
		assertTrue(texts(details).contains("是我家的，谢谢照顾！"));

		click(details, R.id.share_detail_liner);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.info_pop_jubao).performClick();
		waitForToast("举报成功！");
		assertEquals(1, server.circles.topic("2").getJSONArray("reports").length());

		click(details, R.id.private_message);
		Intent chat = next(details);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("1000002", chat.getStringExtra("userId"));
		click(details, R.id.show_detail_pl);
		assertEquals("2", next(details).getStringExtra("tid"));
	}

	@Test
	public void detailsChecksAndDeletingOnesOwnTopic() throws Exception {
		Activity details = open(intent(CircleDetailsActivity.class, "tid", "1"));
		waitFor(details, "小区门口新开了一家早餐店，豆浆很香。");
		click(details, R.id.praise_click_liner);
		assertEquals("请您先登录！", toast());
		assertEquals(LoginActivity.class.getName(), next(details).getComponent().getClassName());

		logIn("1000009");
		click(details, R.id.d_submit);
		assertEquals("内容不能为空！", toast());

		Activity posted = open(intent(PostedActivity.class, "cid", "2", "name", "宠物之家").putExtra("type", 1));
		type(posted, R.id.edit_content_post, "捡到一只小狗");
		click(posted, R.id.item3);
		waitForToast("发表成功！");
		String tid = newest().getString("tid");
		Activity own = open(intent(CircleDetailsActivity.class, "tid", tid));
		waitFor(own, "捡到一只小狗");
		assertEquals(View.VISIBLE, own.findViewById(R.id.delete_theme).getVisibility());
		click(own, R.id.delete_theme);
		waitForToast("删除成功！");
		assertTrue(own.isFinishing());
		assertNull(server.circles.topic(tid));
	}
}
