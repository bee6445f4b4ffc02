/*
 * Fragment that inflates the grid layout and, once its activity exists, gives the activity's
 * gridView a ListViewAdapter built on that activity.
 */
package com.brirovex.seedsmine;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * Shows Utils.ObjectList, loaded by MenuFragment, in two columns.
 */
public class GridFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// False because the fragment manager adds the returned view to the container itself.
		final View view = inflater.inflate(R.layout.grid, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Found through the activity, which finds it only once this fragment's inflated view is in
		// the activity's hierarchy, as it is by onActivityCreated.
		GridView gridView = (GridView) getActivity().findViewById(R.id.gridView);
		gridView.setAdapter(new ListViewAdapter(getActivity()));
	}
}
