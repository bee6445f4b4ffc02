/*
 * Robolectric tests of MainActivity's navigation, each from a fresh App.start(): the Help menu
 * item, the Rate button, Up on the menu and on a pushed screen, and Back's exit dialog. The waits
 * go through App.until, which idles the main looper, because fragment transactions run later on
 * it.
 */
package com.brirovex.seedsmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = App.start();
	}

	@Test
	public void helpItemShowsHelp() throws Exception {
		App.click(App.menu(main), "Help");
		App.until(() -> main.getFragmentManager().findFragmentById(R.id.fragment) instanceof HelpFragment);
	}

	@Test
	public void rateOpensTheStorePageOfThisApp() {
		main.findViewById(R.id.btnRate).performClick();
		// Rate is expected to open this app's own store page through the market: scheme.
		assertEquals("market://details?id=com.brirovex.seedsmine", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void upPopsOnlyOffTheMenu() throws Exception {
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		// executePendingTransactions returns false once nothing is left to run, so this waits
		// until Up is handled; one entry after Up on the menu means Up popped nothing there.
		App.until(() -> !main.getFragmentManager().executePendingTransactions());
		assertEquals(1, main.getFragmentManager().getBackStackEntryCount());

		main.findViewById(R.id.btnUpload).performClick();
		App.until(() -> main.getFragmentManager().findFragmentById(R.id.fragment) instanceof UploadFragment);
		// Off the menu, Up is expected to pop back to MenuFragment.
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		App.until(() -> main.getFragmentManager().findFragmentById(R.id.fragment) instanceof MenuFragment);
	}

	@Test
	public void backOnTheMenuAsksToExitAndYesFinishes() {
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit!", shadowOf(dialog).getTitle());
		// Showing the dialog alone must not finish the activity; only the positive button does,
		// once the looper has run the queued click.
		assertTrue(!main.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}
}
