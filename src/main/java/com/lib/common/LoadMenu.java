/*
 * Fetches a "data" array and appends a MenuObject(0, name) to Utils.MenuList for each entry. If
 * MenuList is null nothing is parsed and the result is false; a JSON error also gives false and
 * keeps items already added.
 */
package com.lib.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadMenu extends HttpRequest{

	public LoadMenu(String Url, HttpCallback Callback) {
		super(Url, Callback, new IDataProcess() {
			
			@Override
			public boolean Process(String Data) {
				if(Utils.MenuList == null)
				{
					Utils.Log("MenuList = null");
				}else{
					try {
						JSONObject json		= new JSONObject(Data);
						JSONArray jsonArray = json.getJSONArray("data");
						for(int i=0;i<jsonArray.length();i++)
						{
							JSONObject jsonObject	= jsonArray.getJSONObject(i);
							String Name				= jsonObject.getString("name");
							MenuObject item			= new MenuObject(0, Name);
							Utils.MenuList.add(item);						
						}
						return true;
					} catch (JSONException e) {
						e.printStackTrace();
					}		
				} 
				return false;
			}
		});		
	}

}
