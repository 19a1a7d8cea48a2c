/*
 * Handles only JPush's notification-opened broadcast. It starts CustomActivity in a new task with
 * the notification title and the pid taken from the notification's JSON extras.
 */
package ll.formwork.jywy059;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送：点开通知后打开推送内容页
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent custom = new Intent(context, CustomActivity.class);
			// A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
			// start one from it.
			custom.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			custom.putExtra("notification_title", intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE));
			try {
				// optString returns an empty string when the JSON has no "pid" key.
				custom.putExtra("pid", new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA)).optString("pid"));
			} catch (JSONException e) {
				// Extras that fail to parse still open the page, just with an empty pid.
				custom.putExtra("pid", "");
			}
			context.startActivity(custom);
		}
	}
}
