package com.ixrilio.duplex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstTest extends AppTest {

	@Test
	public void startsWithFourTabsAndTitlesEach() throws Exception {
		First first = launch();
		TabWidget tabs = first.getTabWidget();
		String[] labels = { "Home", "Events", "Gallery", "Location" };
		assertEquals(4, tabs.getTabCount());
		for (int i = 0; i < 4; i++) {
			TextView label = (TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title);
			assertEquals(labels[i], label.getText().toString());
		}
		// On the Home tab the header image, the title and the directions button all start hidden.
		assertEquals(View.GONE, first.im.getVisibility());
		assertEquals(View.GONE, first.titulli.getVisibility());
		assertEquals(View.GONE, first.findme.getVisibility());

		tapTab(first, 1);
		assertEquals(View.VISIBLE, first.titulli.getVisibility());
		// On the Events tab the title shows the tab's label.
		assertEquals("Events", first.titulli.getText().toString());
		assertEquals(View.GONE, first.findme.getVisibility());

		tapTab(first, 3);
		// The Location tab shows its own title text, and only this tab shows the directions
		// button.
		assertEquals("Lokacioni", first.titulli.getText().toString());
		assertEquals(View.VISIBLE, first.findme.getVisibility());
	}

	@Test
	public void homeTabShowsSecond() throws Exception {
		First first = launch();
		assertEquals(0, first.getTabHost().getCurrentTab());
		// "sss" is the Home tab's tag, and it is the tab shown at launch.
		assertTrue(first.getLocalActivityManager().getActivity("sss") instanceof second);
	}
}
