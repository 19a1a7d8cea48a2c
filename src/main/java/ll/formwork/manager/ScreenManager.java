/*
 * A single shared manager opens screens, either directly or for a result, and keeps a list of live
 * activities. Activities enter the list through onActivityCreated and leave through
 * onActivityDestroyed, so the list fills only if this object receives the lifecycle callbacks.
 * goBlackPage counts list entries that are not finishing, and clearAllActivity finishes every
 * entry.
 */
package ll.formwork.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面管理：跳转页面，并记录打开着的页面以便返回和全部关闭
 */
public class ScreenManager implements Application.ActivityLifecycleCallbacks {

	private static ScreenManager instance;
	private List<Activity> activityList = new ArrayList<Activity>();

	/**
	 * Created lazily on first call; later calls return the same object.
	 */
	public static ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	/**
	 * 打开页面；isReturn 为 true 时等待新页面返回结果
	 */
	public void StartPage(Activity activity, Intent intent, boolean isReturn) {
		if (isReturn) {
			// Request code 0 is used for every result request.
			activity.startActivityForResult(intent, 0);
		} else {
			activity.startActivity(intent);
		}
	}

	/**
	 * 是否还有上一页可以返回
	 */
	public boolean goBlackPage() {
		int open = 0;
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				open++;
			}
		}
		// True only when at least two tracked activities are not finishing.
		return open > 1;
	}

	/**
	 * 关闭所有页面
	 */
	public void clearAllActivity() {
		// Loops over a copy so that removals made by onActivityDestroyed cannot disturb the loop.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activityList.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activityList.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
