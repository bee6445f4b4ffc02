package com.brirovex.seedsmine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashStartsOnItsLayout() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNotNull(splash.findViewById(R.id.splashLayout));
	}

	@Test
	public void mainOpensOnTheMenu() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		int[] ids = { R.id.btn8, R.id.btn9, R.id.btn10, R.id.btn11, R.id.btn12, R.id.btn13, R.id.btn14 };
		for (int id : ids) {
			assertTrue(((Button) main.findViewById(id)).getText().length() > 0);
		}
		assertEquals("Rate", ((Button) main.findViewById(R.id.btnRate)).getText().toString());
		assertEquals("Upload", ((Button) main.findViewById(R.id.btnUpload)).getText().toString());
		assertTrue(main.menuFragment.isFragmentUIActive());
	}
}
