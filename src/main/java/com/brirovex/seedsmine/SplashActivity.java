/*
 * Splash screen that starts two downloads, the ads JSON and the campaign JSON, and opens
 * MainActivity only after both succeed. Each success calls OpenMenu, which counts up to two in
 * Count. A failure sets its own flag, and touching the screen retries both downloads when either
 * has failed. Utils.Init runs before the downloads start.
 */
package com.brirovex.seedsmine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.lib.common.HttpCallback;
import com.lib.common.LoadAds;
import com.lib.common.LoadCampaign;
import com.lib.common.Utils;

public class SplashActivity extends Activity {
	String AdsUrl = Utils.FilesUrl + "ads_seeds_2.json";
	String CampaignUrl = Utils.FilesUrl + "campaign.json";
	
	boolean IsLoadAdsError;
	boolean IsLoadCampaignError;
	/**
	 * The number of downloads that have succeeded so far in the current attempt.
	 */
	int Count;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.splash);
		
		Utils.Init(SplashActivity.this);
		
		Count = 0;

		LoadAds();
		LoadCampaign();

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.splashLayout);
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsLoadAdsError || IsLoadCampaignError) {
					Utils.ShowToast(getApplicationContext(),
							"Retrying...", false);
					
					// Both downloads are restarted, including one that already succeeded, so Count
					// must be reset to 0 and needs two fresh successes.
					Count = 0;

					LoadAds();
					LoadCampaign();
				}
			}
		});
	}

	/**
	 * Saves a seed to Backendless and only logs whether the save succeeded.
	 */
	public void SaveObject(SeedObject seedObject) {
		Backendless.Persistence.save(seedObject, new AsyncCallback<SeedObject>() {

			@Override
			public void handleFault(BackendlessFault fault) {
				Utils.Log("Error");				
			}

			@Override
			public void handleResponse(SeedObject response) {
				Utils.Log("OK");
			}
		});
	}

	public void LoadAds() {
		Utils.Log("Load Ads");
		IsLoadAdsError = false;

		new LoadAds(AdsUrl, new HttpCallback() {

			@Override
			public void OnSuccess() {
				OpenMenu();
			}

			@Override
			public void OnError() {
				IsLoadAdsError = true;
				
				// Only the first failure in an attempt shows the toast: if both downloads fail,
				// the second one finds the other's flag already set and stays quiet.
				if (!IsLoadCampaignError) {
					Utils.ShowToast(getApplicationContext(),
							"Can not get data! Please touch screen to try again!", false);
				}
			}
		}).execute();
	}
	
	public void LoadCampaign() {
		Utils.Log("Load Campaign");
		IsLoadCampaignError = false;

		new LoadCampaign(CampaignUrl, new HttpCallback() {

			@Override
			public void OnSuccess() {
				OpenMenu();
			}

			@Override
			public void OnError() {
				IsLoadCampaignError = true;
				
				if (!IsLoadAdsError) {
					Utils.ShowToast(getApplicationContext(),
							"Can not get data! Please touch screen to try again!", false);
				}
			}
		}).execute();
	}

	// Opens the main screen once both ads and campaign have loaded
	private void OpenMenu() {
		// Counts one success per call, from either download.
		Count++;
		
		// The second success starts MainActivity, and finish removes the splash so back does not
		// return to it.
		if (Count == 2) {
			Intent i = new Intent(SplashActivity.this, MainActivity.class);
			startActivity(i);
			finish();
		}
	}
}
