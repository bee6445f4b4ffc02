/*
 * Plain holder of one campaign's name, package and icon, set by its constructor.
 */
package com.lib.common;

public class CampaignObject {
	public String Name;
	public String Package;
	public String Icon;

	public CampaignObject(String Name, String Package, String Icon)
	{
		this.Name		= Name;
		this.Package	= Package;
		this.Icon		= Icon;
	}
}
