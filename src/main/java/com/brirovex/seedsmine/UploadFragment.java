/*
 * Shows a form for name, title, seed code and version, checks each field is filled, and saves them
 * as a SeedReview through Backendless persistence. The layout is inflated in onCreateView, but the
 * fields and button are looked up from the activity in onActivityCreated, so they must already be
 * in the activity's view hierarchy. One progress dialog is shown before the asynchronous save and
 * dismissed on fault, on a thrown exception, or in showPopupUploaded on success.
 */
package com.brirovex.seedsmine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.backendless.Backendless;
import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.lib.common.Utils;

public class UploadFragment extends Fragment{
	public static int PICK_IMAGE_REQUEST = 1;
    /**
     * Created in onActivityCreated; the click handler and the save callbacks use it, so it must
     * exist before any upload starts.
     */
    ProgressDialog mProgressDialog;
    
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.upload, container, false);
		
		return view;
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setTitle("Uploading...");
        mProgressDialog.setMessage("Uploading...");
        // Touching outside does not close the dialog, so it stays up until one of the dismiss
        // calls runs.
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setIndeterminate(false);
        
        final TextView txtTitle = (TextView)getActivity().findViewById(R.id.txtTitle);
        final TextView txtCode = (TextView)getActivity().findViewById(R.id.txtCode);
        final TextView txtName = (TextView)getActivity().findViewById(R.id.txtName);
        final TextView txtVersion = (TextView)getActivity().findViewById(R.id.txtVersion);
        
        // Runs whenever onActivityCreated runs, so each creation starts with an empty form.
        txtTitle.setText("");
        txtVersion.setText("");
        txtCode.setText("");
        txtName.setText("");
        
        Button btnUpload = (Button)getActivity().findViewById(R.id.btnUploadImage);
        btnUpload.setOnClickListener(new View.OnClickListener() {
        	@SuppressLint("SimpleDateFormat") public void onClick(View v) {
        		try{
        			String sTitle = txtTitle.getText().toString();
        			String sCode = txtCode.getText().toString();
        			String sUser = txtName.getText().toString();
        			String sVersion = txtVersion.getText().toString();
        			
        			// Checks run in the order name, title, code, version, and only the first empty
        			// one is reported; with both name and title empty, only the name error shows.
        			// A field holding only spaces passes.
        			if(sUser.length() < 1){
        				Utils.ShowOkDialog(getActivity(), "Error!", "Please input your name!");
        			} else if(sTitle.length() < 1){
        				Utils.ShowOkDialog(getActivity(), "Error!", "Please input title!");
        			} else if(sCode.length() < 1){
        				Utils.ShowOkDialog(getActivity(), "Error!", "Please input seed code!");
        			}else if(sVersion.length() < 1){
        				Utils.ShowOkDialog(getActivity(), "Error!", "Please input version!");
        			}else{
        				mProgressDialog.show();
        				// The constructor takes version, code, title and user in that order, which
        				// differs from the order the fields are read.
        				SeedReview r = new SeedReview(sVersion, sCode, sTitle, sUser);
        				
        				Backendless.Persistence.save(r, new AsyncCallback<SeedReview>() {

							@Override
							public void handleResponse(SeedReview response) {
								// Success leaves dismissing the progress dialog to
								// showPopupUploaded.
								showPopupUploaded();

							}

							@Override
							public void handleFault(BackendlessFault fault) {
								mProgressDialog.dismiss();
								Toast.makeText(getActivity(), "Error! Can not upload!",
			                            Toast.LENGTH_SHORT).show();
							}
        					
        				});
        				
        			}
        		} catch(Exception ex){
        			// Catches only exceptions thrown while reading the fields or starting the
        			// save; a failed save is reported later through handleFault.
        			mProgressDialog.dismiss();
        			System.out.println(" Exception " + ex.getMessage());
        			Toast.makeText(getActivity(), "Error! Can not upload!",
                            Toast.LENGTH_SHORT).show();
        		}
        		
        	}
        });
        
	}
	
	private void showPopupUploaded(){
		// Dismissed before the alert is built, so the progress dialog closes even if building or
		// showing the alert throws.
		mProgressDialog.dismiss();
		try{
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());

			alert.setTitle("Done!");
			alert.setMessage("Your have just submit seed! It will take several hours to be available on application. Thank you!");

			alert.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Leaves the upload screen the same way the back button would.
					getActivity().onBackPressed(); 
				}
			});
			
			alert.setPositiveButton("Rate It!", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					Utils.Rate(getActivity());
				}
			});

			alert.show();
		}catch (Exception ex){
			// the fragment may already be detached; the popup is skipped then
		}
		
	}
}
