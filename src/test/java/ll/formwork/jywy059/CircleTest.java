/*
 * Robolectric tests for the neighbourhood circles: the circle grid, topic lists and details with
 * praise, comments, reports and deleting, posting with pictures, polls, carpools, the resident's
 * own topics and comments, the main screen's circle and photo tabs, and circle and merchant
 * applications. Login is set up directly by setting Static.isLog and the stored log id, with no
 * login screen. List contents are read from the adapter: every row comes from getView, so rows not
 * laid out or off screen still count. click clears earlier toasts before each tap, so toast()
 * afterwards is that tap's answer. Results are checked against the test server's circle records.
 */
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
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import ll.formwork.chart.ui.ChatActivity;
import ll.formwork.util.SharedPreferencesUtil;
import ll.formwork.util.Static;

public class CircleTest extends AppTestCase {

	/**
	 * Every test starts in community 1001 and logged out.
	 */
	@Before
	public void loggedOut() {
		Static.ORGINCODE = "1001";
		logIn("");
	}

	private static void logIn(String yhlsh) {
		// An empty id means logged out; any other id sets the flag and is stored as the log id in
		// the shared preferences.
		Static.isLog = yhlsh.length() > 0;
		new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setLogId(yhlsh);
	}

	/**
	 * Extras come in key and value pairs, so intent(X, "cid", "2") puts cid=2; an odd count throws
	 * when it reads past the end of the array.
	 */
	private static Intent intent(Class<?> screen, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	/** The cells or rows the list's adapter makes, all of them, shown or not. */
	private static java.util.List<View> rows(AdapterView<?> list) {
		// A list with a header has its adapter wrapped; the wrapped adapter is used, so header and
		// footer views are not counted as rows.
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		java.util.List<View> rows = new java.util.ArrayList<View>();
		// A list with no adapter yet gives an empty list. Each row is built new with no view to
		// reuse.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(adapter.getView(i, null, list));
		}
		return rows;
	}

	/** Taps the first cell or row that shows the text. */
	private static void tap(AdapterView<?> list, String text) {
		// performClick on a row built here runs only the click listener set on the row view
		// itself, not the list's item-click handler.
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
				// The rows are built again on each poll, so data that arrives after a refresh is
				// seen.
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

	/** Taps a view; the toasts shown before are forgotten, so that a toast after it is its answer. */
	private static void click(Activity activity, int id) {
		// Unlike the tap in the account tests, this does not idle the main looper. Work the click
		// posts runs only in a later wait or explicit idle.
		ShadowToast.reset();
		activity.findViewById(id).performClick();
	}

	/** Taps a tab of the main screen; returns the screen it shows under the title bar. */
	private static Activity tab(Activity main, int channel) {
		click(main, channel);
		return shown(main);
	}

	private static Activity shown(Activity main) {
		// The frame's first child holds the tab's screen; the context of the content view inside
		// it is the Activity that screen belongs to.
		View screen = ((android.view.ViewGroup) main.findViewById(R.id.more_fragment_frameLayout)).getChildAt(0);
		return (Activity) screen.findViewById(android.R.id.content).getContext();
	}

	private static String picture() throws Exception {
		// A 20x20 PNG in a temp file, returned by path for the picker result.
		File file = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	private static void pick(Activity activity, String path) {
		// The last started screen must be the picture picker; its result carries photo_path in the
		// form the picker returns it.
		Intent started = next(activity);
		assertEquals(SelectPicActivity.class.getName(), started.getComponent().getClassName());
		shadowOf(activity).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("photo_path", path));
	}

	private JSONObject newest() {
		// The server's topic list is read from its end, so the newest topic is its last element.
		return server.circles.topics.get(server.circles.topics.size() - 1);
	}

	@Test
	public void circlesGridOpensEachKindOfCircleAndTheApplication() throws Exception {
		// A fixed stored time; after the grid loads, the stored time has changed.
		new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).setPointTime("2026-12-02 00:00:00");
		Activity circles = open(intent(VillageCommunityActivity.class, "name", "邻里圈子", "type", "1"));
		waitFor(circles, "宠物之家");
		assertTrue(texts(circles).containsAll(java.util.Arrays.asList("全部", "邻里闲话", "投票", "拼车", "圈子申请")));
		AdapterView<?> grid = (AdapterView<?>) circles.findViewById(R.id.grid_gridview);
		// Only the third cell shows a red count, of at least 1; the first two show none.
		assertEquals(View.GONE, rows(grid).get(0).findViewById(R.id.ItemImage_c_point).getVisibility());
		assertEquals(View.GONE, rows(grid).get(1).findViewById(R.id.ItemImage_c_point).getVisibility());
		TextView pets = (TextView) rows(grid).get(2).findViewById(R.id.ItemImage_c_point);
		assertEquals(View.VISIBLE, pets.getVisibility());
		assertTrue(Integer.parseInt(pets.getText().toString()) >= 1);
		assertFalse("2026-12-02 00:00:00".equals(new SharedPreferencesUtil(circles).getPointTime()));
		tap(grid, "全部");
		Intent all = next(circles);
		assertEquals(CircleItemActivity.class.getName(), all.getComponent().getClassName());
		// The all-circles list is opened with an empty cid.
		assertEquals("", all.getStringExtra("cid"));
		tap(grid, "投票");
		assertEquals(VoteCircleItemActivity.class.getName(), next(circles).getComponent().getClassName());
		tap(grid, "拼车");
		Intent carpool = next(circles);
		assertEquals(CircleCarpoolItemActivity.class.getName(), carpool.getComponent().getClassName());
		// The carpool cell opens its own list screen with cid 4.
		assertEquals("4", carpool.getStringExtra("cid"));
		click(circles, R.id.item3);
		assertEquals(ApplyCircleActivity.class.getName(), next(circles).getComponent().getClassName());
		click(circles, R.id.button_shixin);
		// The chat button starts a screen with user id 111111.
		assertEquals("111111", next(circles).getStringExtra("userId"));

		// Type 2 shows the merchant grid; its title button opens the merchant application.
		Activity shops = open(intent(VillageCommunityActivity.class, "name", "商家", "type", "2"));
		waitFor(shops, "餐饮美食");
		click(shops, R.id.item3);
		assertEquals(TenantsActivity.class.getName(), next(shops).getComponent().getClassName());
		tap((AdapterView<?>) shops.findViewById(R.id.grid_gridview), "超市便利");
		// Logged out, a merchant cell asks for login and opens the login screen.
		assertEquals("请你先登录！", toast());
		assertEquals(LoginActivity.class.getName(), next(shops).getComponent().getClassName());
	}

	@Test
	public void aResidentsTopicShowsTheirNameAndMeCountsTheRepliesToItUntilTheyAreSeen() throws Exception {
		logIn("20150005");
		// No replies to this resident's topics before the post.
		assertEquals(0, repliesToMyTopicsThatMainShows());
		// Posts a topic straight to the server's theme endpoint as user 20150005 in circle 2; the
		// msg field of the JSON reply is the new topic's id.
		String tid = new JSONObject(page(Static.getURL("ms/theme.do?yhlsh=20150005&tcircle=2&iDetails="
				+ URLEncoder.encode("谁捡到一只白色小狗？", "UTF-8")))).getString("msg");
		Activity topics = open(intent(CircleItemActivity.class, "name", "宠物之家", "cid", "2"));
		waitForRow(topics, R.id.xListView, "谁捡到一只白色小狗？");
		// Every row that shows the new topic also shows the poster's name from the server.
		for (View row : rows((AdapterView<?>) topics.findViewById(R.id.xListView))) {
			assertTrue(!texts(row).contains("谁捡到一只白色小狗？") || texts(row).contains("陈女士"));
		}

		// A reply from another user, 1000001, raises the count of new replies to 1.
		page(Static.getURL("ms/commentSubmit.do?rower=" + tid + "&yhlsh=1000001&rcontent=" + URLEncoder.encode("在3号楼", "UTF-8")));
		assertEquals(1, repliesToMyTopicsThatMainShows());
		// The my-center red point shows the same count.
		assertEquals("1", ((TextView) open(intent(MyCenterActivity.class)).findViewById(R.id.my_invitation_point)).getText());
		waitForRow(open(intent(MyCommentActivity.class)), R.id.xListView_myc, "谁捡到一只白色小狗？");
		// Once the resident's topic list has loaded, the count is 0 again.
		assertEquals(0, repliesToMyTopicsThatMainShows());
	}

	/** Opens the main screen and waits for the count of new replies to my topics that its red points show. */
	private static int repliesToMyTopicsThatMainShows() throws Exception {
		// -1 marks the count as not set: 0 is a real answer, so the wait ends only when the main
		// screen has written a value.
		Static.msgTzNum = -1;
		open(intent(MainActivity.class));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Static.msgTzNum != -1;
			}
		});
		return Static.msgTzNum;
	}

	@Test
	public void aCirclesTopicsOpenTheirDetails() throws Exception {
		Activity topics = open(intent(CircleItemActivity.class, "name", "邻里闲话", "cid", "1"));
		waitForRow(topics, R.id.xListView, "小区门口新开了一家早餐店，豆浆很香。");
		// Circle 1 holds exactly one topic, and tapping the poster's row opens its details with
		// tid 1.
		assertEquals(1, rows((AdapterView<?>) topics.findViewById(R.id.xListView)).size());
		tap((AdapterView<?>) topics.findViewById(R.id.xListView), "李阿姨");
		Intent details = next(topics);
		assertEquals(CircleDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1", details.getStringExtra("tid"));

		Activity all = open(intent(CircleItemActivity.class, "name", "全部", "cid", ""));
		waitForRow(all, R.id.xListView, "谁家的橘猫在三号楼下，很亲人。");
		tap((AdapterView<?>) all.findViewById(R.id.xListView), "周末的亲子活动办在哪里？");
		// A poll in the all-circles list opens the poll screen, not plain details.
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
		// The topic has one picture.
		assertEquals(1, ((android.view.ViewGroup) details.findViewById(R.id.img_layout_d)).getChildCount());
		// Delete stays hidden for this user, even though the intent carries delete=1.
		assertEquals(View.GONE, details.findViewById(R.id.delete_theme).getVisibility());

		click(details, R.id.praise_click_liner);
		waitForToast("点赞成功！");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "1".equals(((TextView) details.findViewById(R.id.praise_number)).getText().toString());
			}
		});
		// A second praise cancels the first.
		click(details, R.id.praise_click_liner);
		waitForToast("已取消赞！");

		type(details, R.id.d_edittext, "是我家的，谢谢照顾！");
		click(details, R.id.d_submit);
		// The new comment shows as floor 1.
		waitFor(details, "1楼:");
		assertTrue(texts(details).contains("是我家的，谢谢照顾！"));

		click(details, R.id.share_detail_liner);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Reporting from the share popup adds one report to topic 2 on the server.
		popup.getContentView().findViewById(R.id.info_pop_jubao).performClick();
		waitForToast("举报成功！");
		assertEquals(1, server.circles.topic("2").getJSONArray("reports").length());

		click(details, R.id.private_message);
		Intent chat = next(details);
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// Private message opens a chat with the topic poster's id, 1000002.
		assertEquals("1000002", chat.getStringExtra("userId"));
		click(details, R.id.show_detail_pl);
		assertEquals("2", next(details).getStringExtra("tid"));
	}

	@Test
	public void detailsChecksAndDeletingOnesOwnTopic() throws Exception {
		Activity details = open(intent(CircleDetailsActivity.class, "tid", "1"));
		waitFor(details, "小区门口新开了一家早餐店，豆浆很香。");
		click(details, R.id.praise_click_liner);
		// Logged out, praise asks for login and opens the login screen.
		assertEquals("请您先登录！", toast());
		assertEquals(LoginActivity.class.getName(), next(details).getComponent().getClassName());

		logIn("1000009");
		click(details, R.id.d_submit);
		// An empty comment is refused at once, before any request.
		assertEquals("内容不能为空！", toast());

		Activity posted = open(intent(PostedActivity.class, "cid", "2", "name", "宠物之家").putExtra("type", 1));
		type(posted, R.id.edit_content_post, "捡到一只小狗");
		click(posted, R.id.item3);
		waitForToast("发表成功！");
		// The topic just posted is the server's newest, and its poster sees the delete button.
		String tid = newest().getString("tid");
		Activity own = open(intent(CircleDetailsActivity.class, "tid", tid));
		waitFor(own, "捡到一只小狗");
		assertEquals(View.VISIBLE, own.findViewById(R.id.delete_theme).getVisibility());
		click(own, R.id.delete_theme);
		waitForToast("删除成功！");
		// Deleting finishes the screen and removes the topic from the server.
		assertTrue(own.isFinishing());
		assertNull(server.circles.topic(tid));
	}

	@Test
	public void theCommentListTakesANewComment() throws Exception {
		Activity comments = open(intent(CommentActivity.class, "tid", "4"));
		waitFor(comments, "暂无信息！");
		// The comment button shows the bottom input bar.
		click(comments, R.id.details_comment);
		assertEquals(View.VISIBLE, comments.findViewById(R.id.layout_bottom).getVisibility());
		click(comments, R.id.d_submit);
		assertEquals("内容不能为空！", toast());
		type(comments, R.id.d_edittext, "几点出发？");
		click(comments, R.id.d_submit);
		// The content check comes before the login check: an empty comment is refused at once,
		// while text from a logged-out user brings the login prompt.
		waitForToast("请您先登录！");

		logIn("1000009");
		click(comments, R.id.details_comment);
		click(comments, R.id.d_submit);
		waitForToast("发表成功！");
		waitForRow(comments, R.id.xListView_c, "几点出发？");
		// The newest comment is the first row, and its name is built from the user id.
		assertTrue(texts(rows((AdapterView<?>) comments.findViewById(R.id.xListView_c)).get(0)).contains("邻居1000009"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void postingATopicWithAPictureFromTheCircle() throws Exception {
		logIn("1000009");
		Activity topics = open(intent(CircleItemActivity.class, "name", "宠物之家", "cid", "2"));
		click(topics, R.id.item3);
		Intent posting = next(topics);
		assertEquals(PostedActivity.class.getName(), posting.getComponent().getClassName());
		// The post button starts the posting screen with type 1.
		assertEquals(1, posting.getIntExtra("type", 0));

		Activity posted = open(posting);
		click(posted, R.id.img_add_post);
		// The post button only starts the picker; pick answers it with the photo's path.
		pick(posted, picture());
		type(posted, R.id.edit_content_post, "小狗找到主人了");
		click(posted, R.id.item3);
		waitForToast("发表成功！");
		assertTrue(posted.isFinishing());
		// The result asks the list to refresh; handing it back to the topics screen brings the new
		// topic into its list.
		assertTrue(shadowOf(posted).getResultIntent().getBooleanExtra("isRefresh", false));
		JSONObject topic = newest();
		assertEquals("小狗找到主人了", topic.getString("iDetails"));
		assertEquals("2", topic.getString("tcircle"));
		// The server stored the text, the circle id and one picture.
		assertEquals(1, topic.getJSONArray("pics").length());

		shadowOf(topics).receiveResult(posting, Activity.RESULT_OK, shadowOf(posted).getResultIntent());
		waitForRow(topics, R.id.xListView, "小狗找到主人了");
	}

	@Test
	public void postingChecksLoginTextAndNinePictures() throws Exception {
		Activity topics = open(intent(CircleItemActivity.class, "name", "宠物之家", "cid", "2"));
		click(topics, R.id.item3);
		// Both the list's post button and the posting screen ask for login first.
		assertEquals("请您先登录！", toast());
		assertEquals(LoginActivity.class.getName(), next(topics).getComponent().getClassName());
		Activity posted = open(intent(PostedActivity.class, "cid", "2", "name", "宠物之家").putExtra("type", 1));
		type(posted, R.id.edit_content_post, "没登录");
		click(posted, R.id.item3);
		assertEquals("请您先登录！", toast());
		assertEquals(LoginActivity.class.getName(), next(posted).getComponent().getClassName());

		logIn("1000009");
		// Text of only a space counts as empty.
		type(posted, R.id.edit_content_post, " ");
		click(posted, R.id.item3);
		assertEquals("内容不能为空！", toast());
		String path = picture();
		// Adds nine pictures, each through its own picker result.
		for (int i = 0; i < 9; i++) {
			click(posted, R.id.img_add_post);
			pick(posted, path);
		}
		click(posted, R.id.img_add_post);
		// A tenth tap shows the nine-picture limit and starts no picker.
		assertEquals("最多可以添加9张图片！", toast());
		assertNull(next(posted));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void thePhotoTabPostsOnceByTheTitlesButtonInThePickedCircleThenShowsTheWall() throws Exception {
		logIn("1000009");
		Activity main = open(intent(MainActivity.class, "orginCode", "1001", "orginName", "阳光花园"));
		click(main, R.id.channel_photo);
		// The tab is tapped twice, the second time through tab, which also returns the screen the
		// tab hosts.
		Activity title = tab(main, R.id.channel_photo);
		final AdapterView<?> grid = (AdapterView<?>) title.findViewById(R.id.gridview);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter() != null;
			}
		});
		// Native graphics lets the test wait until each circle name in the grid is drawn whole.
		waitForWhole(grid, R.id.product_name);
		assertEquals("发表", ((TextView) main.findViewById(R.id.item4)).getText().toString());
		click(main, R.id.item4);
		// click does not idle, so the looper is idled here before the toast is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// With no content the post is refused.
		assertEquals("内容不能为空！", toast());
		// The cell at position 2 picks circle 2, which the server then stores as tcircle 2.
		grid.performItemClick(null, 2, 0);
		click(title, R.id.img_add_post);
		// The picker was started by the main screen, so its result goes to the main screen.
		pick(main, picture());
		type(title, R.id.edit_content_post, "周末一起遛狗");
		int before = server.circles.topics.size();
		click(main, R.id.item4);
		waitForToast("发表成功！");
		// Exactly one toast since the click cleared them, so the post was sent once.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(before + 1, server.circles.topics.size());
		assertEquals("周末一起遛狗", newest().getString("iDetails"));
		assertEquals("2", newest().getString("tcircle"));
		assertEquals(1, newest().getJSONArray("pics").length());
		// The new topic appears on the wall shown under the tab.
		waitForRow(shown(main), R.id.web_base_xlistview, "周末一起遛狗");
	}

	@Test
	public void thePollListOpensAPollThatTakesOneVote() throws Exception {
		logIn("1000009");
		Activity polls = open(intent(VoteCircleItemActivity.class, "name", "投票", "cid", "3"));
		waitForRow(polls, R.id.xListView, "周末的亲子活动办在哪里？");
		tap((AdapterView<?>) polls.findViewById(R.id.xListView), "周末的亲子活动办在哪里？");
		Intent opened = next(polls);
		assertEquals(VotePostedActivity.class.getName(), opened.getComponent().getClassName());

		Activity poll = open(opened);
		waitFor(poll, "周末的亲子活动办在哪里？");
		// The poll shows its options and no participants yet.
		assertTrue(texts(poll).containsAll(java.util.Arrays.asList("中心花园", "会所活动室", "0人参与")));
		click(poll, R.id.info_invotel_updateinfo);
		// Voting with no option picked is refused.
		assertEquals("请选择一个选项！", toast());
		android.view.ViewGroup options = (android.view.ViewGroup) poll.findViewById(R.id.add_view);
		options.getChildAt(1).performClick();
		click(poll, R.id.info_invotel_updateinfo);
		waitForToast("投票成功！");
		waitFor(poll, "1人参与");
		// One vote makes 1 participant and 100% for the option picked.
		assertTrue(texts(poll).contains("100%"));
		((android.view.ViewGroup) poll.findViewById(R.id.add_view)).getChildAt(0).performClick();
		click(poll, R.id.info_invotel_updateinfo);
		// A second vote from the same user is refused.
		waitForToast("您已经投过票了！");
	}

	@Test
	public void creatingAPollFromThePollList() throws Exception {
		logIn("1000009");
		Activity polls = open(intent(VoteCircleItemActivity.class, "name", "投票", "cid", "3"));
		click(polls, R.id.item3);
		Intent creating = next(polls);
		assertEquals(CreatePollsActivity.class.getName(), creating.getComponent().getClassName());

		Activity create = open(creating);
		click(create, R.id.item3);
		// The title is checked first, then the number of options.
		assertEquals("投票标题不能为空！", toast());
		type(create, R.id.title_ed, "电梯广告要不要撤？");
		type(create, R.id.ed_1, "撤");
		click(create, R.id.item3);
		assertEquals("至少需要两个选项！", toast());
		click(create, R.id.ll_add);
		// After ll_add a third field is there; with the first and third filled, the server stores
		// 2 options.
		type(create, R.id.ed_3, "不撤");
		click(create, R.id.item3);
		waitForToast("发布成功！");
		assertTrue(create.isFinishing());
		assertEquals("电梯广告要不要撤？", newest().getString("iDetails"));
		assertEquals(2, newest().getJSONArray("options").length());

		// The create screen's result makes the poll list load the new poll.
		shadowOf(polls).receiveResult(creating, Activity.RESULT_OK, shadowOf(create).getResultIntent());
		waitForRow(polls, R.id.xListView, "电梯广告要不要撤？");
	}

	@Test
	public void carpoolRidesPostingAndDetails() throws Exception {
		logIn("1000009");
		Activity rides = open(intent(CircleCarpoolItemActivity.class, "name", "拼车", "cid", "4"));
		waitForRow(rides, R.id.xListView, "阳光花园东门");
		click(rides, R.id.item3);
		Intent offering = next(rides);
		assertEquals(CorpoolInfoPostedActivity.class.getName(), offering.getComponent().getClassName());
		assertEquals("4", offering.getStringExtra("cid"));

		Activity offer = open(offering);
		// Picks the driver role; the server stores it as extra1 1.
		click(offer, R.id.text_mechezhu);
		type(offer, R.id.carstartaddres_input, "翠湖小区北门");
		type(offer, R.id.carendaddres_input, "机场");
		type(offer, R.id.phone_input, "13900000009");
		click(offer, R.id.user_login);
		// The car type is checked only after start, destination and phone are filled.
		assertEquals("请输入车型!", toast());
		type(offer, R.id.cartype_input, "SUV");
		click(offer, R.id.user_login);
		waitForToast("发布成功！");
		assertEquals("1", newest().getString("extra1"));
		String tid = newest().getString("tid");

		click(rides, R.id.text_mychezhu);
		// The driver filter shows only the new ride, 1 row.
		waitForRow(rides, R.id.xListView, "翠湖小区北门");
		assertEquals(1, rows((AdapterView<?>) rides.findViewById(R.id.xListView)).size());
		tap((AdapterView<?>) rides.findViewById(R.id.xListView), "翠湖小区北门");
		Intent opened = next(rides);
		assertEquals(CircleCorPollDetailsActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(tid, opened.getStringExtra("tid"));

		Activity details = open(intent(CircleCorPollDetailsActivity.class, "tid", tid));
		waitFor(details, "机场");
		// The details show the role, car type and phone, and they take a comment.
		assertTrue(texts(details).containsAll(java.util.Arrays.asList("车主", "SUV", "13900000009")));
		type(details, R.id.d_edittext, "还有座吗？");
		click(details, R.id.d_submit);
		waitFor(details, "还有座吗？");
	}

	@Test
	public void carpoolOfferChecksItsFields() throws Exception {
		Activity rides = open(intent(CircleCarpoolItemActivity.class, "name", "拼车", "cid", "4"));
		waitForRow(rides, R.id.xListView, "阳光花园东门");
		click(rides, R.id.item3);
		// The list's post button asks for login, then the offer screen checks start, destination
		// and phone in that order.
		assertEquals("请您先登录！", toast());
		Activity offer = open(intent(CorpoolInfoPostedActivity.class, "cid", "4", "name", "拼车").putExtra("type", 1));
		click(offer, R.id.user_login);
		assertEquals("请输入出发地!", toast());
		type(offer, R.id.carstartaddres_input, "东门");
		click(offer, R.id.user_login);
		assertEquals("请输入目的地!", toast());
		type(offer, R.id.carendaddres_input, "西站");
		click(offer, R.id.user_login);
		assertEquals("请输入联系电话!", toast());
	}

	@Test
	public void myTopicsAndMyCommentsListWhatTheResidentPostedAndCommented() throws Exception {
		// User 1000002 comments on topic 1 and then opens their own lists.
		logIn("1000002");
		Activity details = open(intent(CircleDetailsActivity.class, "tid", "1"));
		waitFor(details, "小区门口新开了一家早餐店，豆浆很香。");
		type(details, R.id.d_edittext, "明天去尝尝");
		click(details, R.id.d_submit);
		waitForToast("发表成功！");

		Activity mine = open(intent(MyCommentActivity.class));
		waitForRow(mine, R.id.xListView_myc, "谁家的橘猫在三号楼下，很亲人。");
		tap((AdapterView<?>) mine.findViewById(R.id.xListView_myc), "谁家的橘猫在三号楼下，很亲人。");
		Intent own = next(mine);
		assertEquals(CircleDetailsActivity.class.getName(), own.getComponent().getClassName());
		// A topic from the resident's own list opens its details with delete=2.
		assertEquals("2", own.getStringExtra("delete"));
		// A carpool topic in the list, picked by its time, opens carpool details.
		tap((AdapterView<?>) mine.findViewById(R.id.xListView_myc), "2026-12-04 07:20:00");
		assertEquals(CircleCorPollDetailsActivity.class.getName(), next(mine).getComponent().getClassName());

		Activity commented = open(intent(MyInvitationActivity.class));
		waitForRow(commented, R.id.xListView_myi, "小区门口新开了一家早餐店，豆浆很香。");
		tap((AdapterView<?>) commented.findViewById(R.id.xListView_myi), "小区门口新开了一家早餐店，豆浆很香。");
		// The list of topics the resident commented on opens topic 1.
		assertEquals("1", next(commented).getStringExtra("tid"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theCircleTabShowsTheWallByCircleAndTheTitlesButtonSwitchesItToAList() throws Exception {
		Activity main = open(intent(MainActivity.class, "orginCode", "1001", "orginName", "阳光花园"));
		final Activity wall = tab(main, R.id.channel2);
		waitForRow(wall, R.id.web_base_xlistview, "谁家的橘猫在三号楼下，很亲人。");
		assertEquals(View.VISIBLE, wall.findViewById(R.id.web_base_xlistview).getVisibility());
		// Once the wall has loaded, the list shows and the progress view is hidden.
		assertEquals(View.GONE, wall.findViewById(R.id.progress).getVisibility());
		// Each topic's circle label on the wall must be drawn whole.
		waitForWhole(wall.findViewById(R.id.web_base_xlistview), R.id.button_ftlx);
		tap((AdapterView<?>) wall.findViewById(R.id.web_base_xlistview), "谁家的橘猫在三号楼下，很亲人。");
		Intent opened = next(wall);
		assertEquals(CircleDetailsActivity.class.getName(), opened.getComponent().getClassName());
		// The wall passes the topic's text as the title extra.
		assertEquals("谁家的橘猫在三号楼下，很亲人。", opened.getStringExtra("title"));
		tap((AdapterView<?>) wall.findViewById(R.id.web_base_xlistview), "周末的亲子活动办在哪里？");
		assertEquals(VotePostedActivity.class.getName(), next(wall).getComponent().getClassName());

		AdapterView<?> circles = (AdapterView<?>) wall.findViewById(R.id.gridview);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return circles.getAdapter() != null;
			}
		});
		waitForWhole(circles, R.id.product_name);
		// The cell at position 1 filters the wall to one circle. The wait passes once every row
		// shows that circle, and an empty list also passes.
		circles.performItemClick(null, 1, 0);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				for (View row : rows((AdapterView<?>) wall.findViewById(R.id.web_base_xlistview))) {
					if (!texts(row).contains("宠物之家")) {
						return false;
					}
				}
				return true;
			}
		});

		TextView item4 = (TextView) main.findViewById(R.id.item4);
		// The title button flips between list and waterfall; each tap swaps which of the two lists
		// is shown, and a second tap turns back.
		assertEquals("列表", item4.getText().toString());
		click(main, R.id.item4);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("瀑布流", item4.getText().toString());
		assertEquals(View.GONE, wall.findViewById(R.id.web_base_xlistview).getVisibility());
		assertEquals(View.VISIBLE, wall.findViewById(R.id.xListView).getVisibility());
		waitForRow(wall, R.id.xListView, "谁家的橘猫在三号楼下，很亲人。");
		click(main, R.id.item4);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("列表", item4.getText().toString());
		assertEquals(View.VISIBLE, wall.findViewById(R.id.web_base_xlistview).getVisibility());
	}

	@Test
	public void applyingForACircleAndAsAMerchant() throws Exception {
		Activity apply = open(intent(ApplyCircleActivity.class));
		click(apply, R.id.item3);
		// The application checks login, then the circle name, then the phone.
		assertEquals("请您先登录！", toast());
		logIn("1000009");
		click(apply, R.id.item3);
		assertEquals("圈子名称不能为空！", toast());
		type(apply, R.id.name, "羽毛球");
		click(apply, R.id.item3);
		assertEquals("请输入联系电话!", toast());
		type(apply, R.id.phone_input, "13900000009");
		type(apply, R.id.content, "每周六打球");
		click(apply, R.id.item3);
		waitForToast("申请已提交，请等待审核！");
		assertTrue(apply.isFinishing());

		Activity tenants = open(intent(TenantsActivity.class));
		assertTrue(texts(tenants).contains("商家入驻"));
		type(tenants, R.id.name, "老王面馆");
		type(tenants, R.id.phone_input, "13900000010");
		// Merchant applications go into the same server list as circle applications and are marked
		// with kind tenants.
		final int before = server.circles.applications.size();
		click(tenants, R.id.item3);
		waitForToast("申请已提交，请等待审核！");
		assertEquals(before + 1, server.circles.applications.size());
		JSONObject last = server.circles.applications.get(server.circles.applications.size() - 1);
		assertEquals("tenants", last.getString("kind"));
		assertEquals("老王面馆", last.getString("name"));
	}
}
