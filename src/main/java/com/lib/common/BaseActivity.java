/*
 * Base Activity that runs interstitial and banner ads from Admob, StartApp and AppNext, using ids
 * and slot numbers kept in static fields of Utils. Interstitial setup starts when a layout id is
 * set: InitFullAds builds an object for each network whose id is non-empty, then LoadAds asks only
 * the network whose slot equals Utils.AdsIndex to load. A load callback sets Utils.ShowAds and
 * points AdsIndex at that network. A failure callback flips AdsIndex between 0 and 1 and calls
 * LoadAds again, so the networks are tried in turn. ShowAds uses up the ready flag, and the
 * lifecycle overrides pass resume, pause and destroy on to the ad objects.
 */
package com.lib.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

public class BaseActivity extends Activity {

	InterstitialAd			Admob;
	StartAppAd				Startapp;	
	Interstitial			AppNextAd;
	
	AdView AdmobBanner;
	Banner StartAppBanner;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The StartApp SDK is initialised before super.onCreate, and only when ads are enabled and
    	// a StartApp id is set.
    	if(!Utils.DisabelAds)
    	{
    		if(Utils.STARTAPP_APP.length()>0)
    		{
    			StartAppSDK.init(this, Utils.STARTAPP_APP, true);
    		}
    	}
        super.onCreate(savedInstanceState);        
    }
    
    @Override
	public void setContentView(int layoutResID) {
    	// Ads are set up only after the layout is inflated, and only through this int overload, so
    	// a subclass must call setContentView(int) to get interstitials.
    	super.setContentView(layoutResID);
    	if(!Utils.DisabelAds)
    	{
    		InitFullAds();
        	LoadAds();
    	}    	    	
	}
    
    /**
     * Must run before LoadAds and ShowAds, which use these fields; a network with an empty id
     * keeps a null field.
     */
    public void InitFullAds()
    {
    	if(!Utils.ADMOB_FULL.equalsIgnoreCase(""))
    	{
    		Admob = new InterstitialAd(getApplicationContext());
    		Admob.setAdUnitId(Utils.ADMOB_FULL);
    		Admob.setAdListener(new AdListener() {
        		@Override
        		public void onAdLoaded() {
        			Utils.Log("Admob Loaded");
        			Utils.ShowAds = true;
        			Utils.AdsIndex = Utils.ADMOB_FULL_ACTIVE;
        		}
        		
        		@Override
        		public void onAdFailedToLoad(int errorCode) {
        			super.onAdFailedToLoad(errorCode);
        			Utils.Log("Admob Error!");
        			// Failure moves AdsIndex to 1 if Admob's slot is 0, otherwise to 0; e.g. Admob
        			// in slot 0 fails, index becomes 1, and LoadAds then asks the slot-1 network.
        			Utils.AdsIndex = Utils.ADMOB_FULL_ACTIVE==0?1:0;
        			LoadAds();
        		}
        	});
    	}  
    	
    	if(!Utils.STARTAPP_APP.equalsIgnoreCase(""))
    	{
    		Startapp = new StartAppAd(this); 	
    	}
    	
    	if(!Utils.APPNEXT_APP.equalsIgnoreCase(""))
    	{
    		AppNextAd = new Interstitial(this, Utils.APPNEXT_APP);
    		AppNextAd.setOnAdLoadedCallback(new OnAdLoaded() {			
    			@Override
    			public void adLoaded() {
    				Utils.Log("AppNextAd Loaded");
    				Utils.ShowAds = true;
    				Utils.AdsIndex = Utils.APPNEXT_FULL_ACTIVE;
    			}
    		});
    		AppNextAd.setOnAdErrorCallback(new OnAdError() {				
    			@Override
    			public void adError(String error) {
    				Utils.Log("AppNextAd Error");
    				Utils.AdsIndex = Utils.APPNEXT_FULL_ACTIVE==0?1:0;
    				LoadAds();
    			}
    		});
    	}
    }
    
    /**
     * Each network whose slot equals AdsIndex is asked to load, so if two networks share a slot
     * both load.
     */
    public void LoadAds()
    {   
    	if(!Utils.DisabelAds)
    	{
    		if(Utils.ADMOB_FULL_ACTIVE == Utils.AdsIndex)
        	{
        		if(!Utils.ADMOB_FULL.equalsIgnoreCase(""))
        		{
        			Utils.Log("Load Admob");
            		AdRequest adRequest = new AdRequest.Builder().build();
            		Admob.loadAd(adRequest);
        		}    		
        	}
        	if(Utils.STARTAPP_FULL_ACTIVE == Utils.AdsIndex)
        	{
        		if(!Utils.STARTAPP_APP.equalsIgnoreCase(""))
        		{
        			Utils.Log("Load StartApp");
        			// StartApp takes its listener with every load, while Admob and AppNext
        			// listeners were attached once in InitFullAds.
        			Startapp.loadAd(new AdEventListener() {
            			@Override
            			public void onReceiveAd(Ad ad) {
            				Utils.Log("Startapp Loaded");
            				Utils.ShowAds = true;
            				Utils.AdsIndex = Utils.STARTAPP_FULL_ACTIVE;
            			}
            			
            			@Override
            			public void onFailedToReceiveAd(Ad ad) {
            				Utils.Log("Startapp Error!");
            				Utils.AdsIndex = Utils.STARTAPP_FULL_ACTIVE==0?1:0;
            				LoadAds();
            			}
            		});	
        		}
        			        	
        	}
        	if(Utils.APPNEXT_FULL_ACTIVE == Utils.AdsIndex)
        	{
        	   	if(!Utils.APPNEXT_APP.equalsIgnoreCase(""))
        	   	{
        	   		Utils.Log("Load Appnext");
        	   		AppNextAd.loadAd();	
        	   	}
        	}
    	}        	
    }
    
    /**
     * Clears ShowAds and resets CountEvent before showing, so later calls do nothing until another
     * load callback sets the flag again; it does not start a new load itself.
     */
    public void ShowAds()
    {    	
    	if(!Utils.DisabelAds && Utils.ShowAds)
    	{
    		Utils.CountEvent = 0;
    		Utils.ShowAds = false;
        	if(Utils.ADMOB_FULL_ACTIVE == Utils.AdsIndex)
        	{
        		if(Admob.isLoaded())
        		{
        			Utils.Log("Show Admob");
        			Admob.show();
        		}        		
        	}
        	if(Utils.STARTAPP_FULL_ACTIVE== Utils.AdsIndex)
        	{  
        		// StartApp is shown without a loaded check; the ShowAds flag is its only guard
        		// here.
        		Utils.Log("Show StartApp");
        		Startapp.showAd();	        		
        	}
        	if(Utils.APPNEXT_FULL_ACTIVE== Utils.AdsIndex)
        	{  
        		if(AppNextAd.isAdLoaded())
        		{
        			Utils.Log("Show Appnext");
        			AppNextAd.showAd();	 
        		}        		       		
        	}
    	}
    }     
    
    /**
     * Both view ids must exist in the current layout. Banner slot 0 for Admob loads the Admob
     * banner and hides StartApp; otherwise StartApp slot 0 hides only Admob; any other case hides
     * both. Utils.DisabelAds is not checked here.
     */
    public void InitBanner(int AdmobViewId, int StartAppViewId)
    {   
    	AdmobBanner = (AdView) findViewById(AdmobViewId);
    	StartAppBanner = (Banner) findViewById(StartAppViewId);
    	if(Utils.ADMOB_BANNER_ACTIVE == 0)
    	{
    		AdRequest adRequest = new AdRequest.Builder().build();
    		AdmobBanner.loadAd(adRequest);
    		StartAppBanner.hideBanner();
    	}else{
    		if(Utils.STARTAPP_BANNER_ACTIVE == 0)
    		{
    			AdmobBanner.setVisibility(View.INVISIBLE);
    		}else{
    			StartAppBanner.hideBanner();
    			AdmobBanner.setVisibility(View.INVISIBLE);
    		}
    	}
    }  
    
    @Override
	public void onResume() {
		super.onResume();
		// Null checks cover activities that never called InitBanner or InitFullAds.
		if(AdmobBanner!=null)
		{
			AdmobBanner.resume();
		}
		if(Startapp!=null)
		{
			 Startapp.onResume();
		}
		
	}

	@Override
	public void onPause() {
		super.onPause();
		if(AdmobBanner!=null)
		{
			AdmobBanner.pause();
		}
		if(Startapp!=null)
		{
			Startapp.onPause();
		}
	}

	@Override
	public void onDestroy() {
		// Only the Admob banner is destroyed, before the activity itself.
		if(AdmobBanner!=null)
		{
			AdmobBanner.destroy();
		}
		super.onDestroy();		
	}
	
	/**
	 * Exit finishes the activity, Rate opens the store page for this app's own package, and Cancel
	 * only dismisses.
	 */
	public void ShowExitAndRate()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Exit And Rate It!");
		alert.setMessage("If you like it, Please rate 5* for us. Thank you!");
		//Yes click listener
		alert.setPositiveButton("Exit",new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		
		alert.setNegativeButton("Rate It!",new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				Utils.OpenStoreLink(BaseActivity.this, getApplicationInfo().packageName);
			}
		});		
		//No click listener
		alert.setNeutralButton("Cancel", null); //null = dismiss dialog        
		//show the alert
		alert.show();
	}	
	
	public void ShowExit()
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Exit!");
		alert.setMessage("Are you want sure exit app?");
		//Yes click listener
		alert.setPositiveButton("Yes",new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		//No click listener
		alert.setNeutralButton("Cancel", null); //null = dismiss dialog
		//show the alert
		alert.show();
	}

}
