/*
 * Plays a short combined scale and fade on a view as a click response, and does nothing for a null
 * view.
 */
package ll.formwork.suspension;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 悬浮菜单动画
 */
public class AnimUtil {

	private static final long CLICK_DURATION = 150;

	/**
	 * 子菜单点击动画：放大并变淡，结束后还原
	 */
	public static void StartMenuClickAnimation(View view) {
		if (view == null) {
			return;
		}
		// Passing true makes the scale and alpha animations share the set's interpolator.
		AnimationSet set = new AnimationSet(true);
		// Pivots at half the view's own width and height, so it grows from its center to 1.3 times
		// its size over 150 ms while alpha falls to 0.4.
		ScaleAnimation scale = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.4f);
		set.addAnimation(scale);
		set.addAnimation(alpha);
		set.setDuration(CLICK_DURATION);
		set.setFillAfter(false);
		view.startAnimation(set);
	}

}
