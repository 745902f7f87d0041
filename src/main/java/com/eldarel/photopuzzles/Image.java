package com.eldarel.photopuzzles;

/**
 * Pairs a display name with a resource id.
 */
public class Image {

	/**
	 * Image Object to hold image name
	 * and image resource id.
	 */
	String name;
	int resource;
	public Image(String name,int resource)
	{
		this.name=name;
		this.resource=resource;

	}

}
