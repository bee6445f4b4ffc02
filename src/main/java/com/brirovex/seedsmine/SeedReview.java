/*
 * A review record holding a title, seed, user and version; the empty constructor sets all four
 * strings to "".
 */
package com.brirovex.seedsmine;

import com.lib.common.BaseObject;

public class SeedReview extends BaseObject {
	public String Title;
	public String Seed;
	public String User;
	public String Version;

	public SeedReview() {
		Title = "";
		Seed = "";
		User = "";
		Version = "";
	}
	
	public SeedReview(String version, String seed, String title, String user) {
		Title = title;
		Seed = seed;			
		User = user;
		Version = version;
	}
}
