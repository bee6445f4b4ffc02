/*
 * Robolectric tests of BaseActivity's ads inside MainActivity, after the served ads_seeds_2.json
 * has been loaded. Ad loads in these tests complete on the main looper, and shown() counts AdMob
 * interstitials by the "Show Admob" messages logged under Utils.Log's tag, SeedsMine. The tests
 * change Utils' static counters directly to reach each case.
 */
package com.lib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brirovex.seedsmine.App;
import com.brirovex.seedsmine.MainActivity;
import com.brirovex.seedsmine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The ads of MainActivity's BaseActivity, as the served ads_seeds_2.json configures them. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	MainActivity main;
	BaseActivity ads;

	@Before
	public void setUp() throws Exception {
		main = App.start();
		ads = main;
		// Waits for Utils.ShowAds; the tests below expect the interstitials to be built by then.
		App.until(() -> Utils.ShowAds);
	}

	int shown() {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SeedsMine")) {
			n += item.msg.equals("Show Admob") ? 1 : 0;
		}
		return n;
	}

	@Test
	public void theConfiguredInterstitialsAreBuiltAndTheSlotsOneLoads() {
		// With this config the maximum stays 10, AdMob's and StartApp's interstitials are built,
		// Appnext's is not, and the slot index points at AdMob's slot.
		assertEquals(10, Utils.MAX_COUNT_EVENT);
		assertTrue(ads.Admob.isLoaded());
		assertTrue(ads.Startapp != null);
		assertNull(ads.AppNextAd);
		assertEquals(Utils.ADMOB_FULL_ACTIVE, Utils.AdsIndex);
	}

	@Test
	public void aLoadedAdIsShownOnceAndResetsTheCount() {
		Utils.CountEvent = 3;
		main.ShowAds();
		// The second call shows nothing, since the shown ad is no longer loaded; showing reset
		// CountEvent from 3 to 0.
		main.ShowAds();
		assertEquals(1, shown());
		assertEquals(0, Utils.CountEvent);
		assertFalse(ads.Admob.isLoaded());
	}

	@Test
	public void theMaximumOfEventsResetsTheCountAndReloads() throws Exception {
		main.ShowAds();
		// One event short of the maximum: the Help screen's back-stack change is expected to reach
		// it, so the count returns to 0 and AdMob loads again.
		Utils.CountEvent = Utils.MAX_COUNT_EVENT - 1;
		Utils.AdsIndex = 1;
		App.click(App.menu(main), "Help");
		App.until(() -> ads.Admob.isLoaded());
		assertEquals(0, Utils.CountEvent);
	}

	@Test
	public void backOnTheMenuShowsTheAdFromHalfTheMaximum() {
		// With a maximum of 10, Back with a count of 4 shows nothing and a count of 5, half the
		// maximum, shows the ad.
		Utils.CountEvent = Utils.MAX_COUNT_EVENT / 2 - 1;
		main.onBackPressed();
		assertEquals(0, shown());
		Utils.CountEvent = Utils.MAX_COUNT_EVENT / 2;
		main.onBackPressed();
		assertEquals(1, shown());
	}

	@Test
	public void theConfiguredBannerShowsAndTheOtherHides() {
		assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.startAppBanner).getVisibility());

		// Swaps the two banner slots and rebuilds the banners; the slots are set back before the
		// check, so a failed assertion doesn't leave them swapped for later tests.
		Utils.ADMOB_BANNER_ACTIVE = -1;
		Utils.STARTAPP_BANNER_ACTIVE = 0;
		main.InitBanner(R.id.adView, R.id.startAppBanner);
		Utils.ADMOB_BANNER_ACTIVE = 0;
		Utils.STARTAPP_BANNER_ACTIVE = -1;
		// The AdMob banner is expected to be INVISIBLE, not GONE, when its slot is off.
		assertEquals(View.INVISIBLE, main.findViewById(R.id.adView).getVisibility());
	}
}
