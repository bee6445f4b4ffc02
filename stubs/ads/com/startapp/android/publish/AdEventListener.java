// Stand-in for StartApp's AdEventListener (an ad service, not rebuilt).
package com.startapp.android.publish;

public interface AdEventListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad);
}
