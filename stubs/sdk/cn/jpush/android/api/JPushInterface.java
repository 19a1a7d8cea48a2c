// Stand-in for the JPush SDK's JPushInterface: push-notification sign-up. There is
// no push server here: it keeps the alias and tags it was given in static state,
// which getAlias/getTags expose; the other calls have nothing to do. A notification
// the user taps is handed to the app's receiver as JPush does: the broadcast
// ACTION_NOTIFICATION_OPENED with the title and the extras (a JSON string).
package cn.jpush.android.api;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static String alias;
	private static Set<String> tags = Collections.emptySet();

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
	}

	/**
	 * init does nothing in this stub, whereas JPush's init starts its push service; nothing here
	 * connects.
	 */
	public static void init(Context context) {
	}

	/** A null alias or null tags leaves that value as it was; an empty one clears it. */
	public static synchronized void setAliasAndTags(Context context, String newAlias, Set<String> newTags) {
		if (newAlias != null) {
			alias = newAlias.length() == 0 ? null : newAlias;
		}
		if (newTags != null) {
			tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
		}
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	/** The alias last set with setAliasAndTags, or null. */
	public static synchronized String getAlias() {
		return alias;
	}

	/** The tags last set with setAliasAndTags (never null). */
	public static synchronized Set<String> getTags() {
		return tags;
	}

	/** The user taps a notification: the app's receiver gets it, as from the JPush service. */
	public static void openNotification(Context context, String title, String extras) {
		Intent intent = new Intent(ACTION_NOTIFICATION_OPENED);
		intent.setPackage(context.getPackageName());
		intent.addCategory(context.getPackageName());
		intent.putExtra(EXTRA_NOTIFICATION_TITLE, title);
		intent.putExtra(EXTRA_EXTRA, extras);
		context.sendBroadcast(intent);
	}
}
