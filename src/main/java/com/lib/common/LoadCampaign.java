/*
 * Fetches a "data" array of campaigns and appends every entry whose active is 0 to
 * Utils.CampaignList as a CampaignObject, logging each entry. The list is appended to, not
 * cleared.
 */
package com.lib.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadCampaign extends HttpRequest{

	public LoadCampaign(String Url, HttpCallback Callback) {
		super(Url, Callback, new IDataProcess() {
			
			@Override
			public boolean Process(String Data) {
				try {
						JSONObject json 				= new JSONObject(Data);
						JSONArray jsonArray = json.getJSONArray("data");
						for(int i=0;i<jsonArray.length();i++)
						{
							JSONObject jsonObject	= jsonArray.getJSONObject(i);
							String Name				= jsonObject.getString("name");
							String Package			= jsonObject.getString("package");
							String Icon				= jsonObject.getString("icon");
							int Active				= jsonObject.getInt("active");
							if(Active==0)
							{
								Utils.CampaignList.add(new CampaignObject(Name, Package, Icon));
							}
							Utils.Log("#Campaign Name " + Name + " Package " + Package + " Icon " + Icon);
						}
						return true;
					} catch (JSONException e) {
						e.printStackTrace();
					}		
				// A JSON error also returns true, so the callback gets OnSuccess with only the
				// entries added before the error.
				return true;
			}
		});		
	}

}
