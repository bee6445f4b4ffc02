// Stand-in for StartApp's Banner (an ad service, not rebuilt): a plain View that layouts inflate.
package com.startapp.android.publish.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {

	public Banner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void hideBanner() {
		setVisibility(View.GONE);
	}
}
