// Stand-in for StartApp's interstitial StartAppAd (an ad service, not rebuilt): a load always
// succeeds and is reported on the main thread afterwards; show only logs.
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class StartAppAd extends Ad {
	public StartAppAd(Context context) {
	}

	public void loadAd(final AdEventListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onReceiveAd(StartAppAd.this);
			}
		});
	}

	public boolean showAd() {
		Log.i("StartApp", "interstitial shown");
		return true;
	}

	public void onResume() {
	}

	public void onPause() {
	}
}
