// Stand-in for StartApp's SDK entry (an ad service, not rebuilt): init only logs.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
	public static void init(Context context, String appId, boolean returnAds) {
		Log.i("StartApp", "init " + appId);
	}
}
