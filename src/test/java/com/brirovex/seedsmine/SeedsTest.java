/*
 * Robolectric tests of browsing seeds with the served data: category buttons fill Utils.ObjectList
 * and show it in the grid, items open a detail page or the campaign's store page, the detail menu
 * copies or likes a seed, and the upload form saves a review. The helpers browse, up and open
 * drive the UI and wait with App.until for the screen they expect.
 */
package com.brirovex.seedsmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Menu;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lib.common.Utils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SeedsTest {
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		main = App.start();
	}

	/**
	 * Clicks a category button, waits for the GridFragment, checks that the grid's adapter counts
	 * every row of Utils.ObjectList and returns the rows' titles in list order; each row is cast
	 * to SeedObject, so a row of another type fails the test.
	 */
	List<String> browse(int button) throws Exception {
		// The buttons may not exist yet, for after up() the menu comes back only when the pop has
		// run.
		App.until(() -> main.findViewById(button) != null);
		main.findViewById(button).performClick();
		App.until(() -> main.getFragmentManager().findFragmentById(R.id.fragment) instanceof GridFragment);
		assertEquals(Utils.ObjectList.size(), ((GridView) main.findViewById(R.id.gridView)).getAdapter().getCount());
		List<String> titles = new ArrayList<String>();
		for (Object o : Utils.ObjectList) {
			titles.add(((SeedObject) o).Title);
		}
		return titles;
	}

	/** Up, as the action bar's home button; Robolectric's Back only finishes the activity. */
	void up() {
		main.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
	}

	/** Opens the grid item of that title. */
	void open(String title) throws Exception {
		App.until(() -> main.findViewById(R.id.gridView) != null);
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		for (int i = 0; i < Utils.ObjectList.size(); i++) {
			if (((SeedObject) Utils.ObjectList.get(i)).Title.equals(title)) {
				// Clicks the view the adapter builds for that position; every row with that title
				// is clicked, and a title that matches none clicks nothing.
				grid.getAdapter().getView(i, null, grid).performClick();
			}
		}
		// Waits until the click's fragment transaction has run.
		App.until(() -> !main.getFragmentManager().executePendingTransactions());
	}

	@Test
	public void menuShowsTheCategoriesRateAndUpload() {
		int[] ids = { R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12, R.id.btn13, R.id.btn14 };
		for (int id : ids) {
			assertTrue(((Button) main.findViewById(id)).getText().length() > 0);
		}
		assertEquals("Rate", ((Button) main.findViewById(R.id.btnRate)).getText().toString());
		assertEquals("Upload", ((Button) main.findViewById(R.id.btnUpload)).getText().toString());
	}

	@Test
	public void eachCategoryShowsItsRowsAndTheCampaign() throws Exception {
		List<String> titles = browse(R.id.btn8);
		// btn8 gives three rows, the campaign "Seed Finder" first.
		assertEquals(3, titles.size());
		assertEquals("Seed Finder", titles.get(0));
		assertTrue(titles.contains("Twin Villages") && titles.contains("Seed Finder"));

		up();
		titles = browse(R.id.btn9);
		// btn9 gives two rows, and the same campaign shows up in this category too.
		assertEquals(2, titles.size());
		assertTrue(titles.contains("Desert Temple Island") && titles.contains("Seed Finder"));
	}

	@Test
	public void itemOpensItsPageAndCampaignOpensTheStore() throws Exception {
		browse(R.id.btn8);
		open("Twin Villages");
		assertEquals("Twin Villages", main.getActionBar().getTitle());
		WebView web = (WebView) main.findViewById(R.id.webViewDetail);
		// The detail page loads its html file from the file host, built from Utils.FilesUrl.
		assertEquals(Utils.FilesUrl + "twins.html", shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();
		// A Google search URL gives false, so the WebView loads it itself; another host, here
		// example.com, gives true and is left to the app.
		assertFalse(client.shouldOverrideUrlLoading(web, "https://www.google.com/search"));
		assertTrue(client.shouldOverrideUrlLoading(web, "https://example.com/"));
		// A load error on the page is expected to swap in the 404 page from the app's assets.
		client.onReceivedError(web, -2, "host lookup", Utils.FilesUrl + "twins.html");
		assertEquals("file:///android_asset/404.html", shadowOf(web).getLastLoadedUrl());

		up();
		App.until(() -> main.findViewById(R.id.webViewDetail) == null);
		// Once the detail is gone, the title goes back to the app's name.
		assertEquals("Seeds Mine", main.getActionBar().getTitle());
		open("Seed Finder");
		// The campaign row opens the store page of its own package, not a detail page.
		assertEquals("market://details?id=com.example.seedfinder", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void aRecreatedActivityKeepsTheScreenItShowed() throws Exception {
		browse(R.id.btn8);
		open("Twin Villages");
		// Recreating the activity, as a rotation does, must keep the detail fragment, the
		// back-stack depth and the title.
		int entries = main.getFragmentManager().getBackStackEntryCount();
		// App.main is the controller App.start made; main then refers to the new instance.
		main = App.main.recreate().get();
		App.until(() -> !main.getFragmentManager().executePendingTransactions());
		assertTrue(main.getFragmentManager().findFragmentById(R.id.fragment) instanceof DetailFragment);
		assertEquals(entries, main.getFragmentManager().getBackStackEntryCount());
		assertEquals("Twin Villages", main.getActionBar().getTitle());
	}

	@Test
	public void aFailedQueryClosesTheDialogAndSaysSo() throws Exception {
		// Points the SDK at a loopback port where the query fails; the finally restores the served
		// URL so later steps and tests in this process reach the server again.
		App.serve("http://127.0.0.1:1");
		try {
			main.findViewById(R.id.btn8).performClick();
			App.until(() -> ShadowToast.getTextOfLatestToast() != null);
		} finally {
			App.serve(Utils.BackendlessUrl);
		}
		assertEquals("Error! Can not get data!", ShadowToast.getTextOfLatestToast());
		// The latest dialog, shown while loading, must be dismissed after the failure as well.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void copyCodePutsTheSeedOnTheClipboard() throws Exception {
		browse(R.id.btn8);
		open("Twin Villages");
		Menu menu = App.menu(main);
		// The detail menu holds two items, Copy Code first and Like second.
		assertEquals(2, menu.size());
		assertEquals("Like", menu.getItem(1).getTitle());
		App.click(menu, "Copy Code");
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard holds the row's seed code as plain text.
		assertEquals("1458296537", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void likeRaisesTheVoteOfThatRowOnTheServer() throws Exception {
		int rows = App.find(SeedObject.class, "Type=1").size();
		// The vote of the first Type=1 row on the server, read before the like.
		int votes = App.find(SeedObject.class, "Type=1").get(0).Vote;
		browse(R.id.btn9);
		open("Desert Temple Island");
		App.click(App.menu(main), "Like");
		// Polls the server, since the like is saved asynchronously; App.until fails after 20
		// seconds.
		App.until(() -> App.find(SeedObject.class, "Type=1").get(0).Vote == votes + 1);
		// Same count of Type=1 rows: the like saved over the existing row instead of adding one.
		assertEquals(rows, App.find(SeedObject.class, "Type=1").size());
	}

	@Test
	public void uploadSavesAReviewAndAnEmptyFieldIsReported() throws Exception {
		main.findViewById(R.id.btnUpload).performClick();
		App.until(() -> main.findViewById(R.id.btnUploadImage) != null);
		// Counted first, so the submit with an empty version can be shown to save nothing.
		int reviews = App.find(SeedReview.class, null).size();
		((TextView) main.findViewById(R.id.txtName)).setText("Steve");
		((TextView) main.findViewById(R.id.txtTitle)).setText("Sunken Ship");
		((TextView) main.findViewById(R.id.txtCode)).setText("8675309");
		main.findViewById(R.id.btnUploadImage).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Version is the only field left empty, so this is the one reported.
		assertEquals("Please input version!", shadowOf(dialog).getMessage());
		assertEquals(reviews, App.find(SeedReview.class, null).size());

		((TextView) main.findViewById(R.id.txtVersion)).setText("1.20");
		main.findViewById(R.id.btnUploadImage).performClick();
		// Waits for the Done! dialog, the sign that the save has come back.
		App.until(() -> "Done!".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		List<SeedReview> saved = App.find(SeedReview.class, "Title=Sunken Ship");
		assertEquals(reviews + 1, App.find(SeedReview.class, null).size());
		assertEquals("Steve", saved.get(0).User);
	}
}
