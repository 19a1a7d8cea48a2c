package ll.formwork.jywy059;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: starts the app the way Android does (the Application, then the
 * launcher activity) with the server stand-in running, lets its own routing go on, taps through
 * the guidance and picks the first community as a new user would, then prints the texts of the screen it reaches and saves a
 * screenshot to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestCase {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = open(launch);
		// Each pass lets the current screen run and opens whatever screen it started, so the loop
		// ends only on a screen that opens nothing within its settle time.
		for (Intent intent = settle(screen); intent != null; intent = settle(screen)) {
			screen = open(intent);
			if (screen instanceof GuidanceActivity) {
				((ViewPager) screen.findViewById(R.id.guidePages)).setCurrentItem(4);
				shadowOf(Looper.getMainLooper()).idle();
				screen.findViewById(R.id.page4_loadingimage).performClick();
			}
			if (screen instanceof CommunitySelectListActivity) {
				settle(screen);
				ListView list = (ListView) screen.findViewById(R.id.xListView);
				// getChildAt counts only visible children, so subtracting the first visible
				// position and adding the header count reaches the first data row: 1 header at
				// position 0 gives child 1.
				list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition()).performClick();
			}
		}
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		for (String text : texts(screen)) {
			System.out.println("  " + text);
		}
		View view = screen.getWindow().getDecorView();
		// createBitmap throws on a zero width or height, so the decor view must already be laid
		// out here.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory; FileOutputStream throws if target does
		// not exist.
		File file = new File("target/start-screen.png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	/** Lets the screen run for a few seconds, answering its requests; returns the screen it opened, if any. */
	private static Intent settle(Activity screen) throws Exception {
		// 30 rounds of 100 ms give 3 s of main-looper time, while the 30 ms real sleeps (0.9 s in
		// all) let background requests get answered.
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(30);
		}
		return next(screen);
	}
}
