package com.ixrilio.duplex;

/**
 * Plain holder with three String fields, all starting as null.
 */
public class asdf {
	public String id, title, thumbnail;

}
