package com.ixrilio.duplex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EventsTest extends AppTest {

	/**
	 * The server answers this URL from events.json in the data folder.
	 */
	private static final String EVENTS = "http://www.api.example/api/app/eventet.php?events";

	@Test
	public void listsEventsAndOpensAndSharesOne() throws Exception {
		writeImage("img/a.png");
		write("events.json", "{\"events\":[{\"title\":\"Jazz night\",\"thumbnail\":\"http://www.api.example/img/a.png\"},"
				+ "{\"title\":\"Quiz\",\"thumbnail\":\"http://www.api.example/img/a.png\"}]}");
		First first = launch();
		tapTab(first, 1);
		// "aaa" is the tag of the Events tab's activity.
		events tab = (events) first.getLocalActivityManager().getActivity("aaa");
		ListView list = tab.listView;
		// The rows appear only after the background load, so the test polls for them.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals(View.GONE, tab.spinner.getVisibility());
		assertEquals("Jazz night", ((TextView) list.getChildAt(0).findViewById(R.id.textView1)).getText().toString());
		assertEquals("Quiz", ((TextView) list.getChildAt(1).findViewById(R.id.textView1)).getText().toString());
		waitFor(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.imageView1)).getDrawable() != null);

		tap(list.getChildAt(0));
		Intent open = shadowOf(tab).getNextStartedActivity();
		assertEquals(eventsdetail.class.getName(), open.getComponent().getClassName());
		eventsdetail detail = Robolectric.buildActivity(eventsdetail.class, open).setup().get();
		assertEquals("Jazz night", detail.titulli.getText().toString());
		ImageView image = (ImageView) detail.findViewById(R.id.imageView1);
		waitFor(() -> image.getDrawable() != null);

		detail.share.performClick();
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is the full title, a blank line, then the thumbnail URL.
		assertEquals("Jazz night\n\nhttp://www.api.example/img/a.png", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void cutsLongTitlesAndShowsErrorWhenAnswerIsNotJson() throws Exception {
		// This title is 26 characters, one over the 25 that show in full.
		String longTitle = "Twenty-six characters long";
		Intent open = new Intent().putExtra("title", longTitle).putExtra("thumbnail", "http://www.api.example/x.png");
		eventsdetail detail = Robolectric.buildActivity(eventsdetail.class, open).setup().get();
		// Titles longer than 25 characters are cut to 25, and "..." is added.
		assertEquals("Twenty-six characters lon...", detail.titulli.getText().toString());
		detail.share.performClick();
		Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// Sharing always uses the uncut title.
		assertEquals(longTitle + "\n\nhttp://www.api.example/x.png", send.getStringExtra(Intent.EXTRA_TEXT));
		// At exactly 25 characters the title is left whole.
		detail = Robolectric.buildActivity(eventsdetail.class, open.putExtra("title", "Exactly twenty-five chars")).setup().get();
		assertEquals("Exactly twenty-five chars", detail.titulli.getText().toString());

		// A non-JSON answer must give null, no rows, a hidden spinner and the error dialog.
		write("events.json", "<html>Service unavailable</html>");
		assertNull(JSONfunctions.getJSONfromURL(EVENTS));
		First first = launch();
		tapTab(first, 1);
		finishTasks();
		events tab = (events) first.getLocalActivityManager().getActivity("aaa");
		assertEquals(View.GONE, tab.spinner.getVisibility());
		// On failure no adapter is ever set.
		assertNull(tab.listView.getAdapter());
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(error.isShowing());
		assertEquals("Gabim ne JSON!", shadowOf(error).getMessage().toString());
	}
}
