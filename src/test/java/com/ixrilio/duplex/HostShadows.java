package com.ixrilio.duplex;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * The host's part for tabs: Robolectric fakes TabHost, TabSpec and TabActivity, and cannot start
 * a tab's activity. These shadows let the framework's own tab code run, and start each tab's
 * activity once, as the device's LocalActivityManager does.
 */
public class HostShadows {

	@Implements(TabHost.class)
	public static class ShadowRealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class ShadowRealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class ShadowRealTabActivity extends ShadowActivity {
	}

	@Implements(LocalActivityManager.class)
	public static class ShadowTabActivityManager {

		/**
		 * One activity per tab id, kept for the whole test.
		 */
		private final Map<String, Activity> activities = new HashMap<>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			// A repeated start returns the same activity's window. Switching back to a tab
			// therefore does not recreate it.
			if (!activities.containsKey(id)) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				// The activity is brought to the resumed state, as a shown tab is.
				activities.put(id, Robolectric.buildActivity(type, intent).create().start().resume().get());
			}
			return activities.get(id).getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			// This is null for a tab that has never been shown.
			return activities.get(id);
		}
	}
}
