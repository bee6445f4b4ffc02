/*
 * Robolectric tests of the common library: LoadMenu and HttpRequest against the served files, the
 * JSON handling of LoadAds, LoadCampaign and LoadMenu called directly through their
 * ProcessInterface, and MainActivity's exit-and-rate dialog. Each network case records the
 * callback's outcome in result and waits until it leaves 0.
 */
package com.lib.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.brirovex.seedsmine.App;
import com.brirovex.seedsmine.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	/** 1 on success, -1 on error. */
	int result;

	/**
	 * Sets result, which starts at 0, so App.until can tell when either callback has run.
	 */
	HttpCallback callback = new HttpCallback() {
		public void OnSuccess() {
			result = 1;
		}

		public void OnError() {
			result = -1;
		}
	};

	@Test
	public void loadMenuFillsTheMenuList() throws Exception {
		App.server();
		// Cleared first, so rows from an earlier load can't shift the indexes checked below.
		Utils.MenuList.clear();
		new LoadMenu(Utils.FilesUrl + "menu.json", callback).execute();
		App.until(() -> result != 0);
		assertEquals(1, result);
		// Index 1 of the served menu is the Maps entry.
		assertEquals("Maps", Utils.MenuList.get(1).Name);
	}

	@Test
	public void httpRequestReportsAnErrorOnAnAnswerThatIsNot200() throws Exception {
		App.server();
		// The file is absent, so the server answers 404, and that must reach OnError.
		new HttpRequest(Utils.FilesUrl + "missing.json", callback, null).execute();
		App.until(() -> result != 0);
		assertEquals(-1, result);
	}

	@Test
	public void aMissingKeyFailsLoadAdsAndLoadMenuKeepingWhatWasReadAndNotLoadCampaign() {
		String ads = "{\"interstitial\":[{\"type\":0,\"active\":0,\"app_id\":\"read\"},{\"type\":1,\"active\":1}],\"banner\":[]}";
		// The second interstitial lacks app_id, so LoadAds returns false, yet the first entry's id
		// is already stored in Utils.ADMOB_FULL.
		assertFalse(new LoadAds("", null).ProcessInterface.Process(ads));
		assertEquals("read", Utils.ADMOB_FULL);

		Utils.CampaignList.clear();
		String campaign = "{\"data\":[{\"name\":\"A\",\"package\":\"a\",\"icon\":\"a.png\",\"active\":0},{\"name\":\"B\"}]}";
		// Campaign B lacks package, icon and active; LoadCampaign still returns true and keeps
		// only A.
		assertTrue(new LoadCampaign("", null).ProcessInterface.Process(campaign));
		assertEquals(1, Utils.CampaignList.size());

		// A missing array is a missing key too.
		assertFalse(new LoadAds("", null).ProcessInterface.Process("{}"));
		// LoadAds also fails without a banner array and LoadMenu fails on an empty object, while
		// LoadCampaign accepts an empty object.
		assertFalse(new LoadAds("", null).ProcessInterface.Process("{\"interstitial\":[]}"));
		assertTrue(new LoadCampaign("", null).ProcessInterface.Process("{}"));
		assertFalse(new LoadMenu("", null).ProcessInterface.Process("{}"));
	}

	@Test
	public void showExitAndRateOffersExitRateAndCancel() {
		// Built directly, without SplashActivity first.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.ShowExitAndRate();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
		// The negative button is Rate, which opens this app's store page.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=com.brirovex.seedsmine", shadowOf(main).getNextStartedActivity().getDataString());
	}
}
