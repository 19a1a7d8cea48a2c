package ll.formwork.jywy059;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

import ll.formwork.chart.ui.ChatActivity;
import ll.formwork.chart.ui.NewFriendsMsgActivity;
import ll.formwork.util.SharedPreferencesUtil;
import ll.formwork.util.Static;

/**
 * These shadows apply to every test here; each test needs the messages hub's tabs to host real
 * activities.
 */
@Config(shadows = { ChatTest.RealTabActivity.class, ChatTest.RealTabHost.class, ChatTest.RealTabSpec.class })
public class ChatTest extends AppTestCase {

	@Test
	public void theNeighbourTabListsTheCommunitysResidentsAndSearchesThemByName() throws Exception {
		signIn("10001", "张伟");
		// The tag must be the one the hub registers for that tab, or getActivity returns null.
		Activity neighbours = tab(openMessages(), R.id.channel3, "more");
		waitFor(neighbours, "王芳");
		List<String> texts = texts(neighbours);
		// This relies on the row's layout: the add button's label is the second text after the
		// name.
		assertEquals("已添加", texts.get(texts.indexOf("李娜") + 2));
		assertEquals("添加", texts.get(texts.indexOf("王芳") + 2));
		// The signed-in resident is never among the listed neighbours.
		assertFalse(texts.contains("张伟"));

		EditText search = (EditText) neighbours.findViewById(R.id.nerghbor_editview);
		search.setText("刘");
		// Search starts on the tap, not on typing.
		neighbours.findViewById(R.id.neighbor_text).performClick();
		waitFor(neighbours, "刘洋");
		// The list reloads in the background, so old rows can linger for a while after the new
		// ones appear.
		waitUntil(gone(neighbours, "王芳"));
		assertFalse(texts(neighbours).contains("李娜"));

		search.setText("孙");
		neighbours.findViewById(R.id.neighbor_text).performClick();
		waitFor(neighbours, "暂无信息！");
		assertFalse(texts(neighbours).contains("刘洋"));

		// An empty search brings back the full list.
		search.setText("");
		neighbours.findViewById(R.id.neighbor_text).performClick();
		waitFor(neighbours, "王芳");
		waitUntil(gone(neighbours, "暂无信息！"));
	}

	@Test
	public void aRequestSentIsSeenByTheOtherResidentWhoAcceptsItAndBothAreFriends() throws Exception {
		signIn("10003", "王芳");
		Activity neighbours = tab(openMessages(), R.id.channel3, "more");
		waitFor(neighbours, "刘洋");
		row(neighbours, "刘洋").findViewById(R.id.neighbor_add).performClick();
		// Tapping add starts the validation screen with the neighbour's id in "neighborid".
		Intent ask = next(neighbours);
		assertEquals("10004", ask.getStringExtra("neighborid"));
		// Robolectric records started screens but does not open them, so the test opens each one
		// itself.
		Activity validation = open(ask);
		assertTrue(texts(validation).contains("我是:王芳"));
		validation.findViewById(R.id.item3).performClick();
		waitForToast("申请已发出,等待对方同意！");
		assertTrue(validation.isFinishing());

		// The same app switches residents: preferences and chat login are overwritten, as after a
		// new login.
		signIn("10004", "刘洋");
		final Activity friends = tab(openMessages(), R.id.channel2, "photo");
		// The pending request count on the friends tab.
		waitFor(friends, "1");
		assertTrue(texts(friends).contains("申请与通知"));
		friends.findViewById(R.id.newfriend_click).performClick();
		Activity requests = open(next(friends));
		waitFor(requests, "王芳");
		row(requests, "王芳").findViewById(R.id.neighbor_add).performClick();
		Activity info = open(next(requests));
		assertTrue(texts(info).containsAll(java.util.Arrays.asList("王芳", "阳光花园5栋101", "我是:王芳")));
		info.findViewById(R.id.neighbor_add).performClick();
		waitForToast("验证通过，您已经同意该邻居添加您为好友！");
		assertTrue(info.isFinishing());

		// The hub is opened anew so the friends list reloads from the server.
		waitFor(tab(openMessages(), R.id.channel2, "photo"), "王芳");
		signIn("10003", "王芳");
		waitFor(tab(openMessages(), R.id.channel2, "photo"), "刘洋");
	}

	@Test
	public void aMessageSentToAFriendIsUnreadInTheirConversationListAndMessagesBadgeUntilOpened() throws Exception {
		signIn("10002", "李娜");
		Activity friends = tab(openMessages(), R.id.channel2, "photo");
		waitFor(friends, "张伟");
		View zhang = row(friends, "张伟");
		AdapterView<?> list = (AdapterView<?>) friends.findViewById(R.id.list);
		// The item click needs the row's position in the list. The id argument is not checked, so
		// 0 is passed.
		list.performItemClick(zhang, list.getPositionForView(zhang), 0);
		Intent talk = next(friends);
		assertEquals("10001", talk.getStringExtra("userId"));
		Activity chat = open(talk);
		waitFor(chat, "张伟");
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("周末一起打球吗？");
		chat.findViewById(R.id.btn_send).performClick();
		waitFor(chat, "周末一起打球吗？");

		signIn("10001", "张伟");
		FriendMessageMainActivity messages = openMessages();
		// The conversations tab is created with the hub, so it can be read without tapping.
		Activity conversations = messages.getLocalActivityManager().getActivity("appointment");
		waitFor(conversations, "李娜");
		List<String> texts = texts(conversations);
		// The unread count is shown just before the name in text order.
		assertEquals("1", texts.get(texts.indexOf("李娜") - 1));
		assertTrue(texts.contains("周末一起打球吗？"));
		final TextView unread = (TextView) messages.findViewById(R.id.unread_msg_number);
		assertEquals("1", unread.getText().toString());
		// The sender signs in and back out while this hub stays open, so the badge must update on
		// its own.
		send("10002", "10001", "还是打羽毛球？");
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Visibility is checked too, because the badge can hold a count while hidden.
				return "2".equals(unread.getText().toString()) && unread.getVisibility() == View.VISIBLE;
			}
		});
		// A final copy for the anonymous class, since conversations is reassigned later.
		final Activity shown = conversations;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				List<String> texts = texts(shown);
				return texts.contains("还是打羽毛球？") && "2".equals(texts.get(texts.indexOf("李娜") - 1));
			}
		});
		View li = row(conversations, "李娜");
		list = (AdapterView<?>) conversations.findViewById(R.id.list);
		list.performItemClick(li, list.getPositionForView(li), 0);
		Activity reply = open(next(conversations));
		waitFor(reply, "李娜");
		assertTrue(texts(reply).contains("周末一起打球吗？"));

		messages = openMessages();
		conversations = messages.getLocalActivityManager().getActivity("appointment");
		waitFor(conversations, "李娜");
		// Read unread means INVISIBLE, not GONE, so the row keeps its layout.
		assertEquals(View.INVISIBLE, row(conversations, "李娜").findViewById(R.id.unread_msg_number).getVisibility());
		assertEquals(View.INVISIBLE, messages.findViewById(R.id.unread_msg_number).getVisibility());
	}

	@Test
	public void aNeighboursMessageShowsInTheOpenChat() throws Exception {
		signIn("10001", "张伟");
		Activity chat = open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", "10002"));
		waitFor(chat, "李娜");
		send("10002", "10001", "今晚一起吃饭吗？");
		waitFor(chat, "今晚一起吃饭吗？");
	}

	@Test
	public void requestsToFriendsOrTwiceAreRefusedARefusalIsListedAndAnEmptyMessageIsNotSent() throws Exception {
		signIn("10002", "李娜");
		Activity toFriend = open(new Intent(RuntimeEnvironment.getApplication(), FriendsValidationActivity.class)
				.putExtra("neighborid", "10001"));
		toFriend.findViewById(R.id.item3).performClick();
		waitForToast("此用户已是你的好友");
		assertFalse(toFriend.isFinishing());

		signIn("10005", "陈静");
		Intent ask = new Intent(RuntimeEnvironment.getApplication(), FriendsValidationActivity.class).putExtra("neighborid", "10001");
		open(ask).findViewById(R.id.item3).performClick();
		waitForToast("申请已发出,等待对方同意！");
		open(ask).findViewById(R.id.item3).performClick();
		// The repeat's toast lacks the final exclamation mark. Comparison is exact, so this tells
		// a second request from the first.
		waitForToast("申请已发出,等待对方同意");

		signIn("10001", "张伟");
		Activity requests = open(new Intent(RuntimeEnvironment.getApplication(), NewFriendsMsgActivity.class));
		waitFor(requests, "陈静");
		row(requests, "陈静").findViewById(R.id.neighbor_add).performClick();
		open(next(requests)).findViewById(R.id.neighbor_overadd).performClick();
		waitForToast("您已经拒绝该邻居添加您为好友！");
		requests = open(new Intent(RuntimeEnvironment.getApplication(), NewFriendsMsgActivity.class));
		waitFor(requests, "陈静");
		assertTrue(texts(row(requests, "陈静")).contains("拒绝"));

		Activity chat = open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", "10005"));
		// No text was typed, so nothing may be added to the conversation.
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals(0, EMChatManager.getInstance().getConversation("10005").getMsgCount());
	}

	/** Robolectric's own TabActivity and TabHost never start a tab's activity: these let the real ones run. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** Opens the messages hub as the main screen does. */
	private static FriendMessageMainActivity openMessages() throws Exception {
		return (FriendMessageMainActivity) open(new Intent(RuntimeEnvironment.getApplication(), FriendMessageMainActivity.class));
	}

	/** Taps a tab of the hub and returns the screen it shows. */
	private static Activity tab(FriendMessageMainActivity main, int channel, String tag) {
		main.findViewById(channel).performClick();
		return main.getLocalActivityManager().getActivity(tag);
	}

	/** Signs a resident of 阳光花园 in, as the login screen leaves it, chat included. */
	private static void signIn(String yhlsh, String nick) {
		// Static state that the login screen leaves; it outlives each test, so every sign-in sets
		// it again.
		Static.ORGINCODE = "1001";
		Static.isLog = true;
		SharedPreferencesUtil preferences = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		preferences.setLogId(yhlsh);
		preferences.setNike(nick);
		preferences.setUserImg(Static.getImgUrl(""));
		// The chat password is "pw" plus the id, e.g. "pw10001" for "10001", and the server must
		// accept that pair.
		EMChatManager.getInstance().login(yhlsh, "pw" + yhlsh, new EMCallBack() {
			public void onSuccess() {
			}

			public void onProgress(int progress, String status) {
			}

			public void onError(int code, String message) {
				throw new AssertionError(message);
			}
		});
	}

	/** A neighbour sends a message from the chat on their phone; this phone is the receiver's again when it comes. */
	private static void send(String from, String to, String text) throws Exception {
		// The sender's nickname is never checked, so it is left empty.
		signIn(from, "");
		Activity chat = open(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", to));
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
		chat.findViewById(R.id.btn_send).performClick();
		// Signs the receiver back in, so later checks see the receiver's screens.
		signIn(to, "");
	}

	/** The list row that shows a text. */
	private static View row(Activity activity, String text) {
		View view = find(activity.getWindow().getDecorView(), text);
		// The text must sit inside an AdapterView row. Climbing stops at the row that is the
		// list's direct child.
		while (!(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	private static View find(View view, String text) {
		// Unlike texts(), hidden views are searched too. The first match in depth-first order
		// wins, or null.
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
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

	private static Callable<Boolean> gone(final Activity activity, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return !texts(activity).contains(text);
			}
		};
	}
}
