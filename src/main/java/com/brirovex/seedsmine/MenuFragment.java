/*
 * Main menu screen with seven category buttons, a rate button and an upload button. Tapping a
 * category stores its index, adds 2 to Utils.CountEvent and runs LoadData. LoadData clears
 * Utils.ObjectList and asks Backendless for up to 100 seeds whose Type equals that index. On
 * success it shuffles them, inserts the campaign ad entries and replaces this fragment with
 * GridFragment. MainActivity calls isFragmentUIActive to tell whether the menu is the screen now
 * showing.
 */
package com.brirovex.seedsmine;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.backendless.Backendless;
import com.backendless.BackendlessCollection;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.backendless.persistence.BackendlessDataQuery;
import com.lib.common.Utils;

import java.util.Collections;
import java.util.Random;

@SuppressLint("SdCardPath")
public class MenuFragment extends Fragment {
	Button[] ButtonList;
	LinearLayout LayoutScrollView;
	ProgressDialog ProgressDialog = null;
	Context context;
	
	/**
	 * The index of the last tapped button, from 0 to 6, which becomes the Type in the query.
	 */
	int MenuSelectedIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.menu2, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The title is reset to the app name each time the menu is set up, so a DetailFragment
		// opened later saves the title it finds.
		Utils.AppTitle = getResources().getString(R.string.app_name);
		getActivity().getActionBar().setTitle(Utils.AppTitle);

		ProgressDialog = new ProgressDialog(getActivity());
		ProgressDialog.setTitle("Please Wait!");
		ProgressDialog.setMessage("Downloading...");

		// A button's position in the array is its Type value: btn8 is 0 and btn14 is 6.
		ButtonList = new Button[7];
		ButtonList[0] = (Button) getActivity().findViewById(R.id.btn8);
		ButtonList[1] = (Button) getActivity().findViewById(R.id.btn9);
		ButtonList[2] = (Button) getActivity().findViewById(R.id.btn10);
		ButtonList[3] = (Button) getActivity().findViewById(R.id.btn11);
		ButtonList[4] = (Button) getActivity().findViewById(R.id.btn12);
		ButtonList[5] = (Button) getActivity().findViewById(R.id.btn13);
		ButtonList[6] = (Button) getActivity().findViewById(R.id.btn14);

		for (int i = 0; i < ButtonList.length; i++) {
			// Each listener captures its own copy of the index, because an anonymous class cannot
			// use the changing loop variable.
			final int id = i;

			ButtonList[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MenuSelectedIndex = id;
					Utils.AppTitle = ButtonList[id].getText().toString();

					// Pushing GridFragment adds one more event through MainActivity's listener, so
					// a successful category tap raises the count by three.
					Utils.CountEvent += 2;
					
					LoadData();
				}
			});
		}

		final Button btnRate = (Button) getActivity().findViewById(R.id.btnRate);
		btnRate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.Rate(getActivity());
			}

		});
		
		final Button btnUpload = (Button) getActivity().findViewById(R.id.btnUpload);
		btnUpload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FragmentTransaction transaction = getFragmentManager().beginTransaction();
				transaction.replace(R.id.fragment, new UploadFragment());
				transaction.addToBackStack(null);
				transaction.commitAllowingStateLoss();
			}

		});
	}

	public boolean isFragmentUIActive() {
		// Turns false once the menu has been replaced through a back stack transaction, because
		// the fragment is then no longer added.
		return isAdded() && !isDetached() && !isRemoving();
	}

	private void LoadData() {
		ProgressDialog.show();
		// The list is emptied before the request; on a fault it stays empty.
		Utils.ObjectList.clear();

		// Button 3, for example, gives the clause "Type=3".
		String whereClause = "Type=" + MenuSelectedIndex;

		BackendlessDataQuery dataQuery = new BackendlessDataQuery();
		// Only the first page of 100 rows is requested; further rows are not fetched.
		dataQuery.setPageSize(100);
		dataQuery.setWhereClause(whereClause);

		Backendless.Persistence.of(SeedObject.class).find(dataQuery,
				new AsyncCallback<BackendlessCollection<SeedObject>>() {

					@Override
					public void handleResponse(
							BackendlessCollection<SeedObject> response) {
						
						int i;
						
						for (i = 0; i < response.getData().size(); i++) {
							Utils.ObjectList.add(response.getData()
									.get(i));
						}
						
						// Seeded with the current nanoTime, so the order changes on every load.
						Collections.shuffle(Utils.ObjectList, new Random(System.nanoTime()));

						ProgressDialog.dismiss();
						Random rd = new Random();
						
						// Insert campaign entries at random positions in the first half of the list
						for (i = 0; i < Utils.CampaignList.size(); i++) {
							// Each campaign is inserted at a random index in [0, max(1, n/2)),
							// where n is the number of seeds fetched. For n = 9 that is 0 to 3;
							// for n = 0 or 1 it is always 0, and the max keeps nextInt from
							// getting 0, which throws. The entry's Detail holds the campaign's
							// Package and IsAds is true, and ListViewAdapter relies on both to
							// open the store link.
							Utils.ObjectList
									.add(rd.nextInt(Math.max(1, response.getData().size() / 2)),
											new SeedObject(0, "",
													Utils.CampaignList.get(i).Name,
													Utils.CampaignList.get(i).Icon,
													Utils.CampaignList.get(i).Package,													
													0, true));
						}
						
						FragmentTransaction transaction = getFragmentManager()
								.beginTransaction();
						transaction.replace(R.id.fragment,
								new GridFragment());
						transaction.addToBackStack(null);
						// Commits even if the activity's state has already been saved when the
						// response arrives.
						transaction.commitAllowingStateLoss();

						// Shows the up arrow, which MainActivity handles by popping back to the
						// menu.
						getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
					}

					@Override
					public void handleFault(BackendlessFault fault) {
						ProgressDialog.dismiss();
						// On a fault the list stays empty and the menu stays on screen.
						Utils.ShowToast(getActivity(), "Error! Can not get data!", false);
					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
