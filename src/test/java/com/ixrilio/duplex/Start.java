package com.ixrilio.duplex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import apiserver.ApiServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

/**
 * The start: `mvn -q test -Dtest=Start [-Ddata=DIR]`. Serves the data folder (stubs/data by
 * default) in place of the app's servers, launches First as the launcher does, taps each tab in
 * turn, prints its title and what it shows, and writes its screen to target/screens/TAB.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// -Ddata picks the folder to serve; stubs/data is used when it is not given.
		ApiServer server = new ApiServer(new File(System.getProperty("data", "stubs/data")));
		server.start();
		try {
			First first = AppTest.launch();
			// The tags follow the tab order, Home to Location.
			String[] tags = { "sss", "aaa", "ggg", "zzz" };
			for (int i = 0; i < tags.length; i++) {
				AppTest.tapTab(first, i);
				Activity tab = first.getLocalActivityManager().getActivity(tags[i]);
				String name = ((TextView) first.getTabWidget().getChildTabViewAt(i)
						.findViewById(android.R.id.title)).getText().toString();
				System.out.println("== " + name + " (title: "
						+ (first.titulli.getVisibility() == View.VISIBLE ? first.titulli.getText() : "hidden")
						+ ", directions button " + (first.findme.getVisibility() == View.VISIBLE ? "shown" : "hidden") + ")");
				show(tab);
				// Only the decor view covers the tab bar, the header and the tab's content
				// together.
				save(first.getWindow().getDecorView(), name);
			}
		} finally {
			// The server is stopped even when a tab throws.
			server.stop();
		}
	}

	private static void show(Activity tab) throws InterruptedException {
		// The map tab has no list; its markers, camera and any toast are printed instead.
		if (tab instanceof lokacioni) {
			GoogleMap map = ((SupportMapFragment) ((lokacioni) tab).getSupportFragmentManager()
					.findFragmentById(R.id.harta)).getMap();
			for (Marker marker : map.getMarkers()) {
				System.out.println("   marker at " + marker.getPosition().latitude + ", " + marker.getPosition().longitude);
			}
			System.out.println("   camera at " + map.getCameraTarget().latitude + ", "
					+ map.getCameraTarget().longitude + " zoom " + map.getCameraZoom());
			if (ShadowToast.getTextOfLatestToast() != null) {
				System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
			}
			return;
		}
		final ListView list = (ListView) tab.findViewById(R.id.listView1);
		// A tab without a list shows one TextView as its content.
		if (list == null) {
			View content = ((ViewGroup) tab.findViewById(android.R.id.content)).getChildAt(0);
			System.out.println("   " + ((TextView) content).getText());
			return;
		}
		try {
			// Rows are complete once each adapter item has a view. This holds only while every row
			// fits on the screen.
			AppTest.waitFor(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount());
			AppTest.waitFor(() -> {
				for (int j = 0; j < list.getChildCount(); j++) {
					if (((ImageView) list.getChildAt(j).findViewById(R.id.imageView1)).getDrawable() == null) {
						return false;
					}
				}
				return true;
			});
		} catch (AssertionError e) {
			// A slow or missing answer still lets the run print what is there and go on to the
			// next tab.
			System.out.println("   (the server gave no list or images in time)");
		}
		for (int j = 0; j < list.getChildCount(); j++) {
			System.out.println("   " + ((TextView) list.getChildAt(j).findViewById(R.id.textView1)).getText());
		}
	}

	private static void save(View root, String name) throws Exception {
		File dir = new File("target/screens");
		dir.mkdirs();
		// The bitmap takes the laid-out size of the view, so the screen must be laid out before
		// this is called.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality value has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
