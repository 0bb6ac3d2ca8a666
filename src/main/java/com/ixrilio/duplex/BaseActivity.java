/*
 * Base activity that gives every subclass the shared Universal Image Loader singleton as a field.
 */
package com.ixrilio.duplex;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
}
