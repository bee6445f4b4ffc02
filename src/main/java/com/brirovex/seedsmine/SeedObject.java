/*
 * One seed record, saved to and loaded from Backendless and passed through a Bundle as
 * Serializable. With IsAds true, the same type stands for a campaign ad entry, and Detail then
 * holds the store package.
 */
package com.brirovex.seedsmine;

import com.lib.common.BaseObject;

import java.io.Serializable;

public class SeedObject extends BaseObject implements Serializable {
	public String Title;
	public String Seed;
	public String Icon;
	public String Detail;
	public int Vote;
	public int Type;
	public boolean IsAds;

	/**
	 * The empty constructor sets every string to "" so none of the fields starts out null.
	 */
	public SeedObject() {
		Title = "";
		Seed = "";
		Icon = "";
		Detail = "";
		IsAds = false;
	}
	
	public SeedObject(int type, String seed, String title, String icon, String detail, int vote, boolean isAds) {
		Type = type;
		Title = title;
		Seed = seed;		
		Icon = icon;
		Detail = detail;
		Vote = vote;
		IsAds = isAds;
	}
}
