/*
 * Plain holder pairing a menu entry's numeric id with its name.
 */
package com.lib.common;

public class MenuObject {
	public int Id;
	public String Name;

	public MenuObject(int Id, String Name)
	{
		this.Id		= Id;
		this.Name	= Name;
	}
}
