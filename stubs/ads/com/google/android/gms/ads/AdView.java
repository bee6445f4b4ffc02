// Stand-in for AdMob's banner AdView (an ad service, not rebuilt): a plain View that layouts
// inflate; loading only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		Log.i("AdMob", "banner loaded");
	}

	public void resume() {
	}

	public void pause() {
	}

	public void destroy() {
	}
}
