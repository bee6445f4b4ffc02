/*
 * Feeds a list directly from the shared Utils.ObjectList, which MenuFragment clears and refills.
 * Each row shows the title, the vote count and an icon that Picasso loads from Utils.FilesUrl.
 * Tapping an ad entry that has a non-empty Detail opens a store link. Tapping any other entry
 * pushes a DetailFragment onto the back stack and raises Utils.CountEvent.
 */
package com.brirovex.seedsmine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lib.common.Utils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

@SuppressLint("SdCardPath")
public class ListViewAdapter extends BaseAdapter {
	Activity activity;
	LayoutInflater inflater;

	public ListViewAdapter(Activity act) {
		activity = act;

		inflater = LayoutInflater.from(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		// The count is read live from the shared list on each call.
		return Utils.ObjectList.size();
	}

	@Override
	public Object getItem(int pos) {
		return Utils.ObjectList.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * Caches a row's views in the row's tag, so a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {
		TextView TextTitle;
		TextView TextVote;
		ImageView ImageIcon;
		ProgressBar Progress;
	}

	@SuppressLint({ "NewApi", "InflateParams" })
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final SeedObject object;

		// A row is inflated only when there is no recycled view to reuse.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.list_item, null);

			holder.TextTitle = (TextView) convertView.findViewById(R.id.txtName);
			holder.TextVote = (TextView) convertView.findViewById(R.id.txtVote);
			holder.ImageIcon = (ImageView) convertView
					.findViewById(R.id.imgView1);
			holder.Progress = (ProgressBar) convertView
					.findViewById(R.id.progressBar1);

			object = (SeedObject) Utils.ObjectList.get(position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			object = (SeedObject) Utils.ObjectList.get(position);
		}

		// The icon box is half the screen width by a fixed 300 px. On a screen 1080 px wide that
		// is 540 x 300, and the same size is passed to Picasso's resize, so the image is
		// centre-cropped to fill the box.
		int ImageIconWidth = Utils.getScreenSize(activity).x / 2;
		int ImageIconHeight = 300;

		holder.ImageIcon.getLayoutParams().width = ImageIconWidth;
		holder.ImageIcon.getLayoutParams().height = ImageIconHeight;

		// The spinner is shown again on every bind because a recycled row may have hidden it. It
		// stays visible when Icon is null or the load fails, since onError does nothing.
		holder.Progress.setVisibility(View.VISIBLE);

		if (object.Icon != null) {
			String Url = Utils.FilesUrl
					+ object.Icon;

			Picasso.with(activity).load(Url)
					.resize(ImageIconWidth, ImageIconHeight)
					.error(R.drawable.ic_launcher).centerCrop()
					.into(holder.ImageIcon, new Callback() {

						@Override
						public void onError() {

						}

						@Override
						public void onSuccess() {
							holder.Progress.setVisibility(View.INVISIBLE);
						}
					});
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// For ad entries MenuFragment puts the store package in Detail. An ad entry with
				// an empty Detail falls through to the detail screen.
				if (object.IsAds && object.Detail.length() > 0) {
					Utils.OpenStoreLink(activity, object.Detail);
				} else {
					FragmentTransaction transaction = activity
							.getFragmentManager().beginTransaction();

					transaction.replace(R.id.fragment, new DetailFragment(
							activity, object), "DetailFragment");
					transaction.addToBackStack(null);

					// commitAllowingStateLoss lets the commit go through even after the activity's
					// state is saved; the change can then be lost if the activity is restored.
					transaction.commitAllowingStateLoss();

					// MainActivity's back stack listener also adds one for this push, so opening a
					// detail screen raises the count by two.
					Utils.CountEvent++;
				}
			}

		});

		holder.TextTitle.setText(object.Title);
		// The vote is joined to "" so it is passed as text; setText with an int would look it up
		// as a resource id.
		holder.TextVote.setText(object.Vote + "");

		return convertView;
	}

}
