/*
 * HttpRequest whose processor parses ad settings JSON into the Utils static fields that
 * BaseActivity reads. It expects an "interstitial" array of objects with type, active and app_id,
 * and a "banner" array with type and active. Types 0, 1 and 2 set the Admob, StartApp and AppNext
 * id and slot; type -1 stores active as MAX_COUNT_EVENT. For example,
 * {"type":1,"active":0,"app_id":"x"} sets STARTAPP_APP to "x" and STARTAPP_FULL_ACTIVE to 0.
 */
package com.lib.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadAds extends HttpRequest{

	public LoadAds(String Url, HttpCallback Callback) {
		super(Url, Callback, new IDataProcess() {
			
			@Override
			public boolean Process(String Data) {
				try {
						JSONObject json 				= new JSONObject(Data);
						// A missing key or bad JSON throws, giving false and OnError, but any
						// fields already written keep their new values.
						JSONArray jsonArrayInterstitial = json.getJSONArray("interstitial");
						for(int i=0;i<jsonArrayInterstitial.length();i++)
						{
							JSONObject jsonObject	= jsonArrayInterstitial.getJSONObject(i);
							int Type				= jsonObject.getInt("type");
							int Active				= jsonObject.getInt("active");
							String AppId			= jsonObject.getString("app_id");
							// A negative active skips the entry, so the earlier Utils values stay
							// in place.
							if(Active>=0)
							{
								if(Type == 0) // Admob
								{
									Utils.ADMOB_FULL 			= AppId;
									Utils.ADMOB_FULL_ACTIVE 	= Active;
								}else //Startapp
									if(Type == 1)
									{	
										Utils.STARTAPP_APP 			= AppId;
										Utils.STARTAPP_FULL_ACTIVE 	= Active;
									}else //Appnext
										if(Type == 2)
										{									
											Utils.APPNEXT_FULL_ACTIVE 	= Active;
											Utils.APPNEXT_APP			= AppId;									
										}else
											if(Type == -1)// event max
											{
												Utils.MAX_COUNT_EVENT	= Active;
											}
								Utils.Log("#Full Type " + Type + " AppId " + AppId + " Active " + Active);
							}
						}
						// The banner array is required too; without it the result is false even
						// though interstitial settings were applied.
						JSONArray jsonArrayBanner 			= json.getJSONArray("banner");
						for(int i=0;i<jsonArrayBanner.length();i++)
						{
							JSONObject jsonObject	= jsonArrayBanner.getJSONObject(i);
							int Type				= jsonObject.getInt("type");
							int Active				= jsonObject.getInt("active");
							if(Active>=0)
							{
								if(Type == 0) // Admob 
								{
									Utils.ADMOB_BANNER_ACTIVE 		= Active; 
								}else //Startapp
									if(Type == 1)
									{
										Utils.STARTAPP_BANNER_ACTIVE= Active; 
									}
								Utils.Log("#Banner Type " + Type + " Active " + Active);
							}
						}
						return true;
					} catch (JSONException e) {
						e.printStackTrace();
					}		
				return false;
			}
		});		
	}

}
