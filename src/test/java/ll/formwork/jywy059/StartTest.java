/*
 * Follows a first start through three screens and checks each hand-off, then checks the picker's
 * empty state. The first test grants location permission, simulates a GPS fix and builds
 * FirstActivity. It waits until the start screen has filled Static.picurl, then reads the URL and
 * latitude it left in Static. From there it opens GuidanceActivity, taps the enter image on its
 * last page, and expects CommunitySelectListActivity to list the server's communities. The second
 * test points Static.SERVER at a failing address and expects the picker's empty-data text.
 */
package ll.formwork.jywy059;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import ll.formwork.util.Static;

public class StartTest extends AppTestCase {

	@Test
	public void firstRunOpensGuidanceWhoseLastPageOpensThePickerListingTheServersCommunities() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.23);
		here.setLongitude(121.47);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

		// Cleared first so that the length check below only passes once FirstActivity has set it
		// during this run.
		Static.picurl = "";
		FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Static.picurl.length() > 0;
			}
		});
		assertEquals("ms/guide_list.do", Static.burl);
		// Static.mLatitude holds the latitude as a string; "31.23" is the fix simulated above.
		assertEquals("31.23", Static.mLatitude);
		// Advances the main looper's clock three seconds so that work FirstActivity posted with a
		// delay runs before next() reads what it started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent guidance = next(first);
		assertEquals(GuidanceActivity.class.getName(), guidance.getComponent().getClassName());

		Activity guide = open(guidance);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
		// Index 4 is the fifth page, the one holding page4_loadingimage.
		pager.setCurrentItem(4);
		shadowOf(Looper.getMainLooper()).idle();
		View enter = guide.findViewById(R.id.page4_loadingimage);
		float dp = guide.getResources().getDisplayMetrics().density;
		// Sizes are in pixels, so the minimum of 100×40 dp is scaled by density; at density 1.5
		// that is 150×60 px.
		assertTrue(enter.getWidth() >= 100 * dp && enter.getHeight() >= 40 * dp);
		enter.performClick();
		Intent picker = next(guide);
		assertEquals(CommunitySelectListActivity.class.getName(), picker.getComponent().getClassName());
		assertEquals("enter", picker.getStringExtra("switmechan"));

		Activity list = open(picker);
		waitFor(list, "金桂苑");
		assertTrue(texts(list).contains("阳光花园"));
		assertTrue(texts(list).contains("翠湖小区"));
	}

	@Test
	public void aFailedRequestLeavesThePickerShowingNoData() throws Exception {
		String server = Static.SERVER;
		// Static.SERVER is shared static state, so the finally block restores it for the tests
		// that follow.
		Static.SERVER = "http://127.0.0.1:1/wuye/";
		try {
			waitFor(Robolectric.buildActivity(CommunitySelectListActivity.class).setup().get(), "暂无数据！");
		} finally {
			Static.SERVER = server;
		}
	}
}
