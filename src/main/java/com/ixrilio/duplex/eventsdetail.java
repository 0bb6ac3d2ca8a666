/*
 * Shows one event passed in by the Intent from events: a title cut to 25 characters in the custom
 * title bar, the thumbnail loaded through the shared ImageLoader, and a share button that sends
 * the full title and image URL as plain text. emri and imageUrl are set in onCreate and read later
 * by the share click.
 */
package com.ixrilio.duplex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

public class eventsdetail extends Activity {

	ImageView im;
	TextView titulli;
	
	
	ImageButton share;
	
	String emri;
	String imageUrl;
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	public ArrayList<Event>lista = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// requestWindowFeature must be called before setContentView; it returns false when the
		// custom title is unsupported, and then the titlebar layout is not applied.
		boolean customTitleSupported = this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.eventsdetail);
		if (customTitleSupported) {
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.titlebar);
		}

		Typeface font = Typeface.createFromAsset(getAssets(), "fonti.ttf");
			
		im = (ImageView) findViewById(R.id.thate);
		share = (ImageButton) findViewById(R.id.share);
		titulli = (TextView) findViewById(R.id.myTitle);
		titulli.setTypeface(font);
		titulli.setTextSize(25);

		im.setVisibility(View.VISIBLE);
		titulli.setVisibility(View.VISIBLE);
		share.setVisibility(View.VISIBLE);
		
		
		ImageView image = (ImageView) findViewById(R.id.imageView1);
		 
		 
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		//DisplayImageOptions
		options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();

		
		
		// The Activity must be started with extras containing "title", since emri.length() needs a
		// non-null string.
		Bundle bundle = this.getIntent().getExtras();
		emri = bundle.getString("title");
		// Titles over 25 characters keep the first 25 plus "...": a 30-character title shows as 28
		// characters, while one of exactly 25 is shown whole.
		if(emri.length() > 25) {
			 String smallerString = emri.substring(0, 25); 
			titulli.setText(smallerString +"...");
		}
		else{
		titulli.setText(emri);
		}
		
		imageUrl = bundle.getString("thumbnail");

		imageLoader.displayImage(imageUrl,image, options, null);
		
		
		
		
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
	 
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				// The shared text uses the untruncated title, a blank line, then the image URL.
				intent.putExtra(android.content.Intent.EXTRA_TEXT, emri.toString()+"\n\n"+imageUrl);
				startActivity(Intent.createChooser(intent, "Share with ..."));
			}

		});
	}

	

}
