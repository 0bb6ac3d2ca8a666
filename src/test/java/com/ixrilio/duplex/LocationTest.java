package com.ixrilio.duplex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

@RunWith(RobolectricTestRunner.class)
public class LocationTest extends AppTest {

	private final LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
			.getSystemService(Context.LOCATION_SERVICE);
	/**
	 * With false, a disabled provider still counts, so a provider name is always found.
	 */
	private final String provider = lm.getBestProvider(new Criteria(), false);

	private Location fix(double latitude, double longitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	private static GoogleMap map(First first) {
		lokacioni tab = (lokacioni) first.getLocalActivityManager().getActivity("zzz");
		return ((SupportMapFragment) tab.getSupportFragmentManager().findFragmentById(R.id.harta)).getMap();
	}

	private static String directions(First first) {
		first.findme.performClick();
		Intent intent = shadowOf((Activity) first).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("com.google.android.apps.maps", intent.getComponent().getPackageName());
		return intent.getDataString();
	}

	@Test
	public void showsMapAtFixAndOpensDirections() throws Exception {
		// The last known fix is set before launch, so the tab finds it when it starts.
		shadowOf(lm).setLastKnownLocation(provider, fix(42.6, 21.1));
		First first = launch();
		tapTab(first, 3);
		GoogleMap map = map(first);
		assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
		assertTrue(map.isMyLocationEnabled());
		assertFalse(map.getUiSettings().isMyLocationButtonEnabled());
		assertFalse(map.getUiSettings().isZoomControlsEnabled());
		Marker marker = map.getMarkers().get(0);
		// The marker sits at a fixed point, whatever the fix. The camera centres on the fix at
		// zoom 14.
		assertEquals(41.0, marker.getPosition().latitude, 1e-9);
		assertEquals(20.0, marker.getPosition().longitude, 1e-9);
		assertEquals(R.drawable.checkin2, marker.getIcon().getResourceId());
		assertEquals(42.6, map.getCameraTarget().latitude, 1e-9);
		assertEquals(21.1, map.getCameraTarget().longitude, 1e-9);
		assertEquals(14, map.getCameraZoom(), 0);

		// saddr is the device's fix and daddr is always the same point.
		assertEquals("http://maps.google.com/maps?saddr=42.6,21.1&daddr=42.662504,21.156047", directions(first));
	}

	@Test
	public void toastsWithoutFixAndDirectionsFollowUpdates() throws Exception {
		First first = launch();
		tapTab(first, 3);
		// Without a fix the tab shows a toast. The camera keeps the map's default zoom, and the
		// marker is still added.
		assertEquals("Could not get Location Service", ShadowToast.getTextOfLatestToast());
		assertEquals(new GoogleMap().getCameraZoom(), map(first).getCameraZoom(), 0);
		assertEquals(1, map(first).getMarkers().size());
		first.findme.performClick();
		// Directions need a fix. The tap only shows a second toast and starts nothing.
		assertNull(shadowOf((Activity) first).getNextStartedActivity());
		assertEquals(2, ShadowToast.shownToastCount());

		// A later location update is enough for the directions that follow.
		shadowOf(lm).simulateLocation(fix(42.65, 21.15));
		settle();
		assertEquals("http://maps.google.com/maps?saddr=42.65,21.15&daddr=42.662504,21.156047", directions(first));
	}
}
