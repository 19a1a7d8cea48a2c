/*
 * Wraps View.postOnAnimation, which runs the Runnable on the next animation frame and needs API
 * level 16.
 */
package ll.formwork.chart.util;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}
}
