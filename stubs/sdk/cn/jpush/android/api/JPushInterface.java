// Stand-in for the JPush SDK's JPushInterface: push-notification sign-up. There is
// no push server here: it keeps the alias and tags it was given in static state,
// which getAlias/getTags expose; the other calls have nothing to do.
package cn.jpush.android.api;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import android.app.Activity;
import android.content.Context;

public class JPushInterface {

	private static String alias;
	private static Set<String> tags = Collections.emptySet();

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
	}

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
}
