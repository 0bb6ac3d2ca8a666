/*
 * Shows a map that starts at the device's last known position and carries one fixed marker. After
 * getting the GoogleMap from the harta fragment, it turns on the my-location layer but hides its
 * button and the zoom controls. It then moves the camera to the best provider's last fix at zoom
 * 14, or shows a toast when there is none. In both cases it adds a marker with the checkin2 icon
 * at constant coordinates.
 */
package com.ixrilio.duplex;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class lokacioni extends FragmentActivity {
	private GoogleMap mMap;
	LocationManager lm;
	String  towers;
	  @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.lokacioni);
	     
	       
	        // getMap() returns null when the map is unavailable; there is then nothing to set up.
	        mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.harta)).getMap();
	        if (mMap == null) {
	        	return;
	        }
	        
	        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
	        // Turning on the my-location layer needs a location permission granted to the app.
	        mMap.setMyLocationEnabled(true);
	       
			mMap.getUiSettings().setMyLocationButtonEnabled(false);
			mMap.getUiSettings().setZoomControlsEnabled(false);
			 // Get LocationManager object from System Service LOCATION_SERVICE
			    lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			         
			      
			        // Create a criteria object to retrieve provider
			        Criteria crit = new Criteria();
			 
			        // Get the name of the best available provider
			         towers = lm.getBestProvider(crit, false);
			 
			         
			         
			        // getBestProvider was called with enabledOnly false, so the provider may be
			        // disabled and its last fix null; that case falls to the toast below.
			        Location location = lm.getLastKnownLocation(towers);
			            
			            // Checking if no location is available
			            if (location != null) {
			            	mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 14));
			            	}
			            else {
			                // Notify users
			                Toast.makeText(getApplicationContext(), "Could not get Location Service", Toast.LENGTH_LONG).show();
			             }
			       
			            // The strings are parsed with Float.parseFloat and widened to double, so
			            // they keep only float precision.
			            String latitude = "41.000000", longitude = "20.000000";
			            mMap.addMarker(new MarkerOptions()
		                .position(new LatLng(Float.parseFloat(latitude), Float.parseFloat(longitude)))
		                .icon(BitmapDescriptorFactory.fromResource(R.drawable.checkin2)));
	       
}	
}
