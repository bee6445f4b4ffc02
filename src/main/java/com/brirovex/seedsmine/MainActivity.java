/*
 * Hosts the app's screens as fragments in R.id.fragment, starting with MenuFragment. It also
 * styles the action bar, sets up the banner and adds a Help item that pushes HelpFragment. A back
 * stack listener counts every push and pop in Utils.CountEvent and reloads ads when the count
 * reaches Utils.MAX_COUNT_EVENT. The up and back buttons treat MenuFragment as the root: on the
 * menu, back shows the exit prompt instead of popping.
 */
package com.brirovex.seedsmine;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import com.lib.common.BaseActivity;
import com.lib.common.Utils;

public class MainActivity extends BaseActivity {
	MenuFragment menuFragment;
	ProgressDialog mProgressDialog;

	/**
	 * Static, so other classes can reach the preferences through the class; it is set only in
	 * onCreate.
	 */
	public static SharedPreferences sharedPreferences;
	FragmentManager fm;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		InitBanner(R.id.adView, R.id.startAppBanner);

		getActionBar().setDisplayShowHomeEnabled(true);
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#5ba036")));
		getActionBar().setStackedBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#5ba036")));

		sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		fm = getFragmentManager();
		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			public void onBackStackChanged() {
				// Every change to the back stack counts as one event, on top of the increments
				// that ListViewAdapter and MenuFragment add themselves.
				Utils.CountEvent++;
				
				Utils.Log("#Event count " + Utils.CountEvent + " Max Count " + Utils.MAX_COUNT_EVENT);

				// Once the count reaches the limit, both the count and Utils.AdsIndex go back to 0
				// before the ads are reloaded. With a limit of 10, the tenth event reloads and
				// counting starts over.
				if (Utils.CountEvent >= Utils.MAX_COUNT_EVENT) {
					Utils.CountEvent = 0;
					Utils.AdsIndex = 0;
					
					LoadAds();
				}
			}
		});
		
		// A recreated activity gets its screens back from the fragment manager, the menu among them.
		if (savedInstanceState != null) {
			// The restored MenuFragment is found by its tag, and the return skips the transaction
			// below so a second menu is not added.
			menuFragment = (MenuFragment) fm.findFragmentByTag("MenuFragment");
			return;
		}

		menuFragment = new MenuFragment();
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment, menuFragment, "MenuFragment");
		// The menu is pushed onto the back stack too, so the stack is never empty; onBackPressed
		// catches back on the menu so the container is not popped empty.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, 0, 0, "Help")
				.setIcon(R.drawable.help)
				.setOnMenuItemClickListener(
						new MenuItem.OnMenuItemClickListener() {

							@SuppressLint("NewApi")
							public boolean onMenuItemClick(MenuItem item) {
								System.out.println("#Click Ac");
								
								FragmentTransaction transaction = fm.beginTransaction();

								transaction.replace(R.id.fragment, new HelpFragment());
								transaction.addToBackStack(null);
								transaction.commit();
								
								// Returning false leaves the click unconsumed, so
								// onOptionsItemSelected also runs with id 0 and falls through to
								// super.
								return false;
							}
						}).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:			
			// The stack is popped only when the menu is not showing, so the up arrow does nothing
			// on the menu screen.
			if (fm.getBackStackEntryCount() > 0 && !menuFragment.isFragmentUIActive()) {
				fm.popBackStack();
			}

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if (menuFragment.isFragmentUIActive()) {
			ShowExit();

			// Ads are shown at exit once the count reaches half the limit, using integer division:
			// a limit of 9 gives 4.
			if (Utils.CountEvent >= Utils.MAX_COUNT_EVENT / 2) {
				Utils.ShowAds = true;
				ShowAds();
			}
		} else {
			super.onBackPressed();
		}
	}
}
