/*
 * Shows one seed on a screen of its own. The constructor stores the seed in the arguments bundle.
 * onActivityCreated reads it back, saves the current action bar title into Utils.AppTitle, shows
 * the seed's title, loads the seed's Detail page under Utils.FilesUrl into the activity's WebView
 * and shows ads. onDestroy puts the saved title back. The options menu swaps in Copy Code and Like
 * items that act on the same seed.
 */
package com.brirovex.seedsmine;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.lib.common.Utils;

@SuppressLint("SdCardPath")
public class DetailFragment extends Fragment {

	SeedObject object;
	Context context;

	/**
	 * The system calls this empty constructor when it rebuilds the fragment, so context and object
	 * stay null until onActivityCreated reads the seed from the arguments.
	 */
	public DetailFragment() {
	}

	public DetailFragment(Context ctx, SeedObject obj) {
		context = ctx;
		object = obj;
		// Kept in the arguments, so a fragment that the system rebuilds gets the seed back.
		Bundle arguments = new Bundle();
		arguments.putSerializable("object", obj);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.detail, container, false);		
		return view;
	}

	@Override
	public void onDestroy() {
		// Puts back the title that onActivityCreated saved in Utils.AppTitle before it set the
		// seed's title.
		getActivity().getActionBar().setTitle(Utils.AppTitle);

		super.onDestroy();
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The seed is read from the arguments rather than the field, because a rebuilt fragment
		// came through the empty constructor and has only the bundle.
		object = (SeedObject) getArguments().getSerializable("object");

		// Save the current action bar title so onDestroy can put it back after the seed title
		// replaces it. A rebuilt fragment keeps the title saved when it first opened.
		if (savedInstanceState == null)
			Utils.AppTitle = getActivity().getActionBar().getTitle().toString();
		getActivity().getActionBar().setTitle(object.Title);

		// Without this flag onCreateOptionsMenu is not called, and neither the Copy Code item nor
		// the Like item appears.
		setHasOptionsMenu(true);

		// The progress bar and WebView are looked up through the activity, so the detail layout
		// must already be attached, which holds by the time onActivityCreated runs.
		final ProgressBar progressBar = (ProgressBar) getActivity()
				.findViewById(R.id.webViewProgress);
		progressBar.setVisibility(View.VISIBLE);

		final WebView webView = (WebView) getActivity().findViewById(
				R.id.webViewDetail);

		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);

		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// The URL is Utils.FilesUrl with the seed's Detail value appended as it stands, for
		// example FilesUrl + "a.html".
		webView.loadUrl(Utils.FilesUrl
				+ object.Detail);

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				// This also runs after the 404 asset page finishes, so the bar is hidden on the
				// error path too.
				progressBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling means a page whose certificate fails is not shown.
				handler.cancel();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Swaps the failing page for the bundled 404 page; its onPageFinished then hides
				// the progress bar.
				webView.loadUrl("file:///android_asset/404.html");

				Utils.Log("Webview onReceivedError");
			}

			// Only links to www.google.com may navigate inside the WebView
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if ("www.google.com".equals(Uri.parse(url).getHost())) {
					return false;
				}

				return true;
			}

		});

		((MainActivity) getActivity()).ShowAds();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Clears group 0, which also holds the activity's Help item and any Copy Code or Like
		// items from an earlier pass, so the items are not duplicated when the menu is rebuilt.
		menu.removeGroup(0);

		menu.add(0, 0, 0, "Copy Code")
				.setOnMenuItemClickListener(
						new MenuItem.OnMenuItemClickListener() {

							@SuppressLint("NewApi")
							public boolean onMenuItemClick(MenuItem item) {

								// Get a handle to the Clipboard Manager
									ClipboardManager clipboard = (ClipboardManager) getActivity()
											.getSystemService(
													Context.CLIPBOARD_SERVICE);

									// Create a new text clip to put on the
									// clipboard
									ClipData clip = ClipData.newPlainText(
											object.Seed, object.Seed);

									// Set the clipboard's primary clip.
									clipboard.setPrimaryClip(clip);

									Utils.ShowToast(
											getActivity(),
											"Seed code \"" + object.Seed
													+ "\" already copy in clipboard!",
											true);
								

								// Returning false leaves the click unconsumed, so
								// onOptionsItemSelected still gets id 0, which MainActivity passes
								// to super.
								return false;
							}
						}).setShowAsAction(
						MenuItem.SHOW_AS_ACTION_ALWAYS);

		menu.add(0, 0, 0, "Like").setOnMenuItemClickListener(
				new MenuItem.OnMenuItemClickListener() {

					@SuppressLint("NewApi")
					public boolean onMenuItemClick(MenuItem item) {
						// The vote is raised in memory before the save; handleFault only prints a
						// line, so the count stays raised even if the save fails.
						object.Vote++;

						Backendless.Persistence.save(object, new AsyncCallback<SeedObject>() {

					            @Override
					            public void handleResponse( SeedObject response )
					            {
					             System.out.println( "# handleResponse" );
					            }

					            @Override
					            public void handleFault( BackendlessFault fault )
					            {
					             System.out.println( "# handleFault" );
					            }
					           });
						return false;
					}
				}).setShowAsAction(
				MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
}
