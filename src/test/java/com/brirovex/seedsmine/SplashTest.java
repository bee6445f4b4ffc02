/*
 * Robolectric tests of SplashActivity: a normal start shows its layout, loads the ad config and
 * the campaigns, then opens MainActivity and finishes; a missing ads file waits for a touch to
 * retry; SaveObject writes a row to the server.
 */
package com.brirovex.seedsmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lib.common.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	@Before
	public void server() throws Exception {
		// Waits until the local server accepts connections, so loads don't fail just because it is
		// still starting.
		App.server();
	}

	@Test
	public void startsOnItsLayoutLoadsBothFilesThenOpensMain() throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNotNull(splash.findViewById(R.id.splashLayout));
		App.until(() -> splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The served ad config has been read into Utils, so the AdMob interstitial id is set.
		assertEquals("admob-interstitial", Utils.ADMOB_FULL);
	}

	@Test
	public void missingFileAsksForATouchAndTheTouchRetries() throws Exception {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
		// get() before setup() gives the activity before onCreate runs, so AdsUrl can point at a
		// missing file before loading starts.
		final SplashActivity splash = controller.get();
		splash.AdsUrl = Utils.FilesUrl + "missing.json";
		controller.setup();
		App.until(() -> splash.IsLoadAdsError && ShadowToast.getLatestToast() != null);
		assertEquals("Can not get data! Please touch screen to try again!", ShadowToast.getTextOfLatestToast());
		// Only one toast so far: the failure is reported and nothing is retried without a touch.
		assertEquals(1, ShadowToast.shownToastCount());

		splash.AdsUrl = Utils.FilesUrl + "ads_seeds_2.json";
		// The touch on the splash layout retries, now with an ads file that exists, and the splash
		// goes on to finish.
		splash.findViewById(R.id.splashLayout).performClick();
		assertEquals("Retrying...", ShadowToast.getTextOfLatestToast());
		App.until(() -> splash.isFinishing());
	}

	@Test
	public void saveObjectStoresASeedObject() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		splash.SaveObject(new SeedObject(6, "42", "Saved Seed", "icon_a.png", "temple.html", 0, false));
		// Polls the server until exactly one row with that title exists.
		App.until(() -> App.find(SeedObject.class, "Title=Saved Seed").size() == 1);
	}
}
