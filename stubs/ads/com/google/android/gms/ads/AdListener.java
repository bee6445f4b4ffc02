// Stand-in for AdMob's AdListener (an ad service, not rebuilt): only the members this app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
