package com.lib.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.widget.Toast;

import com.backendless.Backendless;

import java.util.ArrayList;

public class Utils {
	/**
	 * The Backendless host, from the system property backendless.url. The file host's URLs are built
	 * from it too.
	 */
	public static String BackendlessUrl	= System.getProperty("backendless.url", "https://api.backendless.com");
	public static String FilesUrl		= BackendlessUrl + "/YOUR_APP_ID/v1/files/web/Apps/Apps/Seeds/";

	public static String AppTitle = "";

	public static ArrayList<BaseObject>		ObjectList		= new ArrayList<BaseObject>();
	public static ArrayList<CampaignObject>	CampaignList	= new ArrayList<CampaignObject>();
	public static ArrayList<MenuObject>		MenuList		= new ArrayList<MenuObject>();

	// Back-stack events since the last ad; LoadAds may set the maximum from the config.
	public static int CountEvent		= 0;
	public static int MAX_COUNT_EVENT	= 10;
	public static int AdsIndex			= 0;
	public static boolean ShowAds		= false;
	public static boolean DisabelAds	= false;

	// Ad ids and slots, set by LoadAds; a negative slot is off.
	public static String ADMOB_FULL		= "";
	public static String STARTAPP_APP	= "";
	public static String APPNEXT_APP	= "";
	public static int ADMOB_FULL_ACTIVE			= -1;
	public static int STARTAPP_FULL_ACTIVE		= -1;
	public static int APPNEXT_FULL_ACTIVE		= -1;
	public static int ADMOB_BANNER_ACTIVE		= -1;
	public static int STARTAPP_BANNER_ACTIVE	= -1;

	public static void Init(Activity activity)
	{
		Backendless.setUrl(BackendlessUrl);
		Backendless.initApp(activity, "YOUR_APP_ID", "YOUR_SECRET_KEY", "v1");
	}

	public static void Log(String msg)
	{
		android.util.Log.d("SeedsMine", msg);
	}

	public static void ShowToast(Context context, String text, boolean isLong)
	{
		Toast.makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	public static void ShowOkDialog(Activity activity, String title, String message)
	{
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setPositiveButton("Ok", null);
		alert.show();
	}

	public static Point getScreenSize(Activity activity)
	{
		Point size = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		return size;
	}

	/**
	 * Opens the store's page of the package, on the web when no store app takes the link.
	 */
	public static void OpenStoreLink(Activity activity, String packageName)
	{
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
		} catch (ActivityNotFoundException e) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		}
	}

	public static void Rate(Activity activity)
	{
		OpenStoreLink(activity, activity.getPackageName());
	}
}
