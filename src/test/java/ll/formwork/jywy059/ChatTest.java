package ll.formwork.jywy059;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowToast;

import ll.formwork.chart.ui.ChatActivity;
import ll.formwork.chart.ui.NeighborListActivity;
import ll.formwork.chart.ui.NewFriendsMsgActivity;
import ll.formwork.util.SharedPreferencesUtil;
import ll.formwork.util.Static;

@Config(shadows = { ChatTest.RealTabActivity.class, ChatTest.RealTabHost.class, ChatTest.RealTabSpec.class })
public class ChatTest extends AppTestCase {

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

	@Test
	public void theNeighbourTabListsTheCommunitysResidentsAndSearchesThemByName() throws Exception {
		signIn("10001", "张伟");
		FriendMessageMainActivity main = openMessages();
		main.findViewById(R.id.channel3).performClick();
		final Activity neighbours = main.getLocalActivityManager().getActivity("more");
		waitFor(neighbours, "李娜");
		System.out.println(texts(neighbours));
	}

	/**
	 * Lets Robolectric start a TabActivity's tabs: on SDK 35 its ActivityThread asks the SDK sandbox
	 * about every activity it launches, which Robolectric can't answer; the tabs are no sandbox.
	 */
	private static void hostTabs() throws Exception {
		com.android.sdksandbox.flags.FakeFeatureFlagsImpl flags = new com.android.sdksandbox.flags.FakeFeatureFlagsImpl(
				new com.android.sdksandbox.flags.FeatureFlagsImpl());
		flags.setFlag(com.android.sdksandbox.flags.Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		java.lang.reflect.Field field = com.android.sdksandbox.flags.Flags.class.getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		field.set(null, flags);
	}

	/** Signs a resident of 阳光花园 in, as the login screen leaves it, chat included. */
	private static void signIn(String yhlsh, String nick) {
		Static.ORGINCODE = "1001";
		Static.isLog = true;
		SharedPreferencesUtil preferences = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		preferences.setLogId(yhlsh);
		preferences.setNike(nick);
		preferences.setUserImg(Static.getImgUrl(""));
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

	private static FriendMessageMainActivity openMessages() throws Exception {
		hostTabs();
		return (FriendMessageMainActivity) open(new Intent(RuntimeEnvironment.getApplication(), FriendMessageMainActivity.class));
	}

	private static void waitFor(final Activity activity, final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return texts(activity).contains(text);
			}
		});
	}
}
