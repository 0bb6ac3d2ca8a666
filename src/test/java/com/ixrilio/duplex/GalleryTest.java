package com.ixrilio.duplex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends AppTest {

	private static final String IMG = "http://www.api.example/img/";

	private static String row(ListView list, int position) {
		return ((TextView) list.getChildAt(position).findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void opensAlbumGridAndPhotoPager() throws Exception {
		for (String name : new String[] { "cover", "s1", "s2", "f1", "f2" }) {
			writeImage("img/" + name + ".png");
		}
		// The name is longer than 25 characters. The list shows it whole; the album screen cuts
		// it.
		write("albumet.json", "{\"albumet\":[{\"id\":\"7\",\"name\":\"Spring party at the old town hall\",\"url\":\"" + IMG + "cover.png\"}]}");
		// The file name follows the album id. "picture" fills the grid and "url" is the full-size
		// photo handed to the pager.
		write("fotot/7.json", "{\"fotot\":[{\"picture\":\"" + IMG + "s1.png\",\"url\":\"" + IMG + "f1.png\"},"
				+ "{\"picture\":\"" + IMG + "s2.png\",\"url\":\"" + IMG + "f2.png\"}]}");
		First first = launch();
		tapTab(first, 2);
		galery tab = (galery) first.getLocalActivityManager().getActivity("ggg");
		ListView list = tab.listView;
		waitFor(() -> list.getChildCount() == 1);
		assertEquals("Spring party at the old town hall", row(list, 0));
		waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.imageView1)).getDrawable() != null);

		tap(list.getChildAt(0));
		galerydetails album = Robolectric.buildActivity(galerydetails.class,
				shadowOf(tab).getNextStartedActivity()).setup().get();
		assertEquals("Spring party at the old t...", album.titulli.getText().toString());
		GridView grid = (GridView) album.listView;
		waitFor(() -> grid.getChildCount() == 2);
		assertEquals(View.GONE, album.spinner.getVisibility());
		// Each grid cell is the ImageView itself, with no row layout around it.
		waitFor(() -> ((ImageView) grid.getChildAt(1)).getDrawable() != null);

		tap(grid.getChildAt(1));
		Intent open = shadowOf(album).getNextStartedActivity();
		// The pager gets the full-size URLs, in album order.
		assertArrayEquals(new String[] { IMG + "f1.png", IMG + "f2.png" }, open.getStringArrayExtra("fotot"));
		ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, open).setup().get();
		ViewPager pages = pager.pager;
		// Tapping the second cell opens the pager at index 1.
		assertEquals(1, pages.getCurrentItem());
		// Page 0 is built as well, as the current page's neighbour.
		assertEquals(2, pages.getChildCount());
		for (int i = 0; i < 2; i++) {
			View page = pages.getChildAt(i);
			waitFor(() -> ((ImageView) page.findViewById(R.id.image)).getDrawable() != null);
			assertEquals(View.GONE, page.findViewById(R.id.loading).getVisibility());
		}
	}

	@Test
	public void leavesOutUntitledAlbumsAndShowsNoRowsForRepliesWithoutArray() throws Exception {
		// Names equal to "Untitled Album" in any letter case are left out. A longer name that
		// starts with it stays, as "Untitled Album 2" shows.
		write("albumet.json", "{\"albumet\":[{\"id\":\"1\",\"name\":\"Untitled Album\"},{\"id\":\"2\",\"name\":\"Picnic\"},"
				+ "{\"id\":\"3\",\"name\":\"UNTITLED album\"},{\"id\":\"4\",\"name\":\"Untitled Album 2\"}]}");
		First first = launch();
		tapTab(first, 2);
		galery tab = (galery) first.getLocalActivityManager().getActivity("ggg");
		waitFor(() -> tab.listView.getChildCount() == 2);
		assertEquals("Picnic", row(tab.listView, 0));
		assertEquals("Untitled Album 2", row(tab.listView, 1));

		// A reply without the "fotot" array gives an empty grid rather than an error.
		write("fotot/2.json", "{}");
		tap(tab.listView.getChildAt(0));
		galerydetails album = Robolectric.buildActivity(galerydetails.class,
				shadowOf(tab).getNextStartedActivity()).setup().get();
		assertEquals("Picnic", album.titulli.getText().toString());
		finishTasks();
		assertEquals(View.GONE, album.spinner.getVisibility());
		assertEquals(0, album.listView.getAdapter().getCount());

		// The same holds for the album list: a reply without the array shows no rows.
		write("albumet.json", "{}");
		first = launch();
		tapTab(first, 2);
		finishTasks();
		assertEquals(0, ((galery) first.getLocalActivityManager().getActivity("ggg")).listView.getAdapter().getCount());
	}
}
