// Stand-in for Appnext's Interstitial (an ad service, not rebuilt): a load always succeeds and is
// reported on the main thread afterwards; the ad stays loaded until it is shown; show only logs.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
	private String placementId;
	private OnAdLoaded onAdLoaded;
	private boolean loaded;

	public Interstitial(Context context, String placementId) {
		this.placementId = placementId;
	}

	public void setOnAdLoadedCallback(OnAdLoaded onAdLoaded) {
		this.onAdLoaded = onAdLoaded;
	}

	public void setOnAdErrorCallback(OnAdError onAdError) {
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				loaded = true;
				if (onAdLoaded != null) {
					onAdLoaded.adLoaded();
				}
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public void showAd() {
		loaded = false;
		Log.i("Appnext", "interstitial shown: " + placementId);
	}
}
