package com.brirovex.seedsmine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.view.Window;

import java.lang.reflect.Field;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import com.android.internal.view.menu.MenuBuilder;
import com.backendless.Backendless;
import com.backendless.BackendlessCollection;
import com.backendless.Invoker;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.backendless.persistence.BackendlessDataQuery;
import com.lib.common.Utils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as a person does, against the Backendless stand-in server that the build starts
 * (stubs/backendless), and runs the main looper until its answers arrive.
 */
public class App {
	/** The MainActivity that start() opened, to recreate it as a rotation does. */
	public static ActivityController<MainActivity> main;

	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	public static void server() throws Exception {
		final URL url = new URL(Utils.BackendlessUrl);
		until(() -> {
			try (Socket s = new Socket(url.getHost(), url.getPort())) {
				return true;
			} catch (java.io.IOException e) {
				return false;
			}
		});
	}

	/** Points the SDK at another server; it keeps its client, made from the URL, until that is cleared. */
	public static void serve(String url) throws Exception {
		Field client = Invoker.class.getDeclaredField("weborbClient");
		client.setAccessible(true);
		client.set(null, null);
		Backendless.setUrl(url);
	}

	/** As a new process: SplashActivity loads the ad config and the campaigns, then opens MainActivity. */
	public static MainActivity start() throws Exception {
		server();
		Utils.CampaignList.clear();
		Utils.CountEvent = 0;
		Utils.AdsIndex = 0;
		Utils.ShowAds = false;
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		until(() -> splash.isFinishing());
		main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
		return main.get();
	}

	/** The options menu as the activity and its fragments build it. */
	public static Menu menu(Activity activity) {
		MenuBuilder menu = new MenuBuilder(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		return menu;
	}

	public static void click(Menu menu, String title) {
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(title)) {
				((MenuBuilder) menu).performItemAction(menu.getItem(i), 0);
			}
		}
	}

	/** The rows that the stand-in server holds, read through the SDK. */
	public static <T> List<T> find(Class<T> table, String where) throws Exception {
		final List<T> rows = new ArrayList<T>();
		final boolean[] done = { false };
		BackendlessDataQuery query = new BackendlessDataQuery();
		query.setPageSize(100);
		query.setWhereClause(where);
		Backendless.Persistence.of(table).find(query, new AsyncCallback<BackendlessCollection<T>>() {
			public void handleResponse(BackendlessCollection<T> found) {
				rows.addAll(found.getData());
				done[0] = true;
			}

			public void handleFault(BackendlessFault fault) {
				throw new AssertionError(fault.getMessage());
			}
		});
		until(() -> done[0]);
		return rows;
	}
}
