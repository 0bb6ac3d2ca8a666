/*
 * Stand-in for the Google Maps Android API, which renders no map here: it keeps what the app
 * sets so that a run can read it.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

	private final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public int getResourceId() {
		return resourceId;
	}
}
