package com.ixrilio.duplex;

import android.app.Activity;
import android.os.Bundle;

/**
 * The Home tab.
 */
public class second extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static screen: only the layout, with no data loaded.
		setContentView(R.layout.second);
	}
}
