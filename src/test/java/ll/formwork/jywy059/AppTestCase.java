package ll.formwork.jywy059;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.FeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ll.formwork.wight.ShowProgress;
import stubs.server.WuyeServer;

/** Runs each test against the server stand-in, on a fresh install of the app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * Each test gets a new server here; subclasses read what it recorded through this field, such
	 * as posted topics and applications.
	 */
	protected WuyeServer server;

	@Before
	public void startServer() throws Exception {
		server = WuyeServer.start();
		// each test is a fresh start of the app: no waiting dialog left over from another test's screen
		Field progress = ShowProgress.class.getDeclaredField("showProgress");
		progress.setAccessible(true);
		// The field is static, so the instance argument is null.
		progress.set(null, null);
		// on SDK 35 the ActivityThread asks the SDK sandbox about each screen a screen hosts (the main screen's
		// and the messages screen's tabs), which Robolectric can't answer; these screens are no sandbox
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl(new FeatureFlagsImpl());
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		// Flags reads its implementation from this static field, and the value stays for the whole
		// JVM, so every test sets it again before any screen opens.
		Field field = Flags.class.getDeclaredField("FEATURE_FLAGS");
		field.setAccessible(true);
		field.set(null, flags);
	}

	/** Idles the main looper until the condition holds, as the app's background requests answer. */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// At most 600 tries with 50 ms sleeps, about 30 s of sleeping. The condition is checked
		// right after each idle, so one that already holds returns without any sleep.
		for (int i = 0; i < 600; i++) {
			// Runs the tasks that background requests posted back to the main thread; without it
			// their answers never reach the views.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Waits until the screen shows the text. */
	public static void waitFor(final Activity activity, final String text) throws Exception {
		try {
			waitUntil(new Callable<Boolean>() {
				public Boolean call() {
					return texts(activity).contains(text);
				}
			});
		} catch (AssertionError e) {
			// Repeats the failure with every text on the screen, so a wrong or missing text shows
			// in the test report.
			throw new AssertionError("no " + text + " in " + texts(activity));
		}
	}

	/** The text of the latest toast (the app's CustomizeToast or a plain one), or null. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// A toast built around a TextView is read from that view; a plain toast's text comes from
		// Robolectric.
		return toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
				: ShadowToast.getTextOfLatestToast();
	}

	public static void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Compared as text.equals(toast()), so a null from no toast yet means keep
				// waiting, not a failure.
				return text.equals(toast());
			}
		});
	}

	/** Waits until the view shows a picture of that width from the server. */
	public static void waitForPicture(final ImageView view, final int width) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The instanceof check also covers a null drawable and a placeholder that is not a
				// bitmap.
				return view.getDrawable() instanceof BitmapDrawable
						&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width;
			}
		});
	}

	/** Whether the laid-out view draws its whole text, no letter cut off at the side or below (native graphics). */
	public static boolean showsWhole(TextView view) {
		// Height 0 means not laid out yet. The whole text is measured as one line, so a text that
		// wraps fails. For example, width 100 with padding 8 and 8 leaves 84 px for it.
		return view.getHeight() > 0
				&& view.getPaint().measureText(view.getText().toString()) <= view.getWidth()
						- view.getTotalPaddingLeft() - view.getTotalPaddingRight()
				&& view.getLineHeight() <= view.getHeight() - view.getTotalPaddingTop() - view.getTotalPaddingBottom();
	}

	/** Waits until the screen shows texts in views of that id, each drawn whole. */
	public static void waitForWhole(final View screen, final int id) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				List<TextView> views = new ArrayList<TextView>();
				collect(screen, id, views);
				for (TextView view : views) {
					if (!showsWhole(view)) {
						return false;
					}
				}
				// With no matching views the loop passes trivially, so the wait goes on until at
				// least one such view exists.
				return views.size() > 0;
			}
		});
	}

	private static void collect(View view, int id, List<TextView> views) {
		// A hidden or gone view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Any visible view with this id must be a TextView, or the cast throws. Empty texts are
		// not collected.
		if (view.getId() == id && ((TextView) view).getText().length() > 0) {
			views.add((TextView) view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, views);
			}
		}
	}

	/** The page or reply at the address, as the server sends it. */
	public static String page(String url) throws Exception {
		// With the "\A" delimiter, next() returns the whole body as one token. An empty body makes
		// it throw NoSuchElementException.
		return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
	}

	/** What each link of a page hands to the screen's JavaScript bridge. */
	public static List<String> links(String page) {
		List<String> links = new ArrayList<String>();
		// Group 1 is the argument inside the single quotes. An argument that itself holds a single
		// quote is not matched.
		for (Matcher link = Pattern.compile("clickOnAndroid\\('([^']*)'\\)").matcher(page); link.find();) {
			links.add(link.group(1));
		}
		return links;
	}

	/** Opens the screen that an intent names, the way the app starts it. */
	public static Activity open(Intent intent) throws Exception {
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the screen through create, start, resume and visible, as the system would.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The screen the activity started last. */
	public static Intent next(Activity activity) {
		// Each call takes the intent off Robolectric's queue: a second call returns the next one,
		// or null when none is left.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Every text the screen shows, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		// Depth first, a parent's text before its children's: tests index into this order.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	public static List<String> texts(Activity activity) {
		// The decor view covers the whole window, title bar included.
		return texts(activity.getWindow().getDecorView());
	}
}
