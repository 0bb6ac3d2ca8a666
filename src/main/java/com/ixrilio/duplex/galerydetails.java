/*
 * Shows the photos of one album in a grid. onCreate reads the "id" and "emri" extras, sets a
 * shortened title and requests the album's photo JSON. JSONi then fills two parallel arrays on a
 * background thread, thumbnails in imageUrls and full images in fullImageUrls, and sets an
 * ImageAdapter over them on the UI thread. Touching a cell opens ImagePagerActivity with the whole
 * fullImageUrls array, the touched position and emri. No init call is made here, so the
 * ImageLoader singleton must already be initialized, as galery does.
 */
package com.ixrilio.duplex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class galerydetails extends Activity {
	/**
	 * Both arrays stay null until JSONi runs and are then the same length, so one grid position
	 * indexes either.
	 */
	String[] imageUrls, fullImageUrls;
	ProgressBar spinner;

	/**
	 * Never filled in this class, so albumet.get in startImagePagerActivity would throw.
	 */
	ArrayList<Albumet> albumet = new ArrayList();
	String id, emri;
	ImageView im;
	TextView titulli;

	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	protected AbsListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must come before setContentView; on false the titlebar layout is not applied.
		boolean customTitleSupported = this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.galerydetails);
		if (customTitleSupported) {
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
					R.layout.titlebar);
		}
		Typeface font = Typeface
				.createFromAsset(getAssets(), "fonti.ttf");

		im = (ImageView) findViewById(R.id.thate);
		titulli = (TextView) findViewById(R.id.myTitle);
		titulli.setTypeface(font);
		titulli.setTextSize(25);
		spinner = (ProgressBar) findViewById(R.id.loading);

		im.setVisibility(View.VISIBLE);
		titulli.setVisibility(View.VISIBLE);

		// Must be started with extras holding "emri", since its length is read right away.
		Bundle bundle = this.getIntent().getExtras();
		id = bundle.getString("id");
		emri = bundle.getString("emri");
		// Titles longer than 25 characters become their first 25 plus "...", 28 characters in all.
		if (emri.length() > 25) {
			String smallerString = emri.substring(0, 25);
			titulli.setText(smallerString + "...");
		} else {
			titulli.setText(emri);
		}

		// The id is appended without encoding. The task's onPostExecute runs on the UI thread only
		// after onCreate returns, so options and listView, assigned below, are set before the
		// adapter needs them.
		GetJson("http://api.example/api/app/fb.php?fotot&album_id=" + id);

		// RGB_565 stores 2 bytes per pixel against 4 for ARGB_8888, halving bitmap memory for the
		// grid thumbnails, and cacheInMemory keeps decoded thumbnails for reuse when cells are
		// rebound.
		options = new DisplayImageOptions.Builder().cacheInMemory()
				.cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
		// Declared as AbsListView, so onPostExecute casts it back to GridView to set the adapter.
		listView = (GridView) findViewById(R.id.gridView1);
	}

	/**
	 * Nothing calls this; the grid opens the pager from its touch listener.
	 */
	private void startImagePagerActivity(int position) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("fotot", fullImageUrls);
		intent.putExtra("pozita", position);
		intent.putExtra("id", albumet.get(position).id);
		startActivity(intent);
	}

	public void GetJson(CharSequence url) {
		final String linku = (String) url;

		new AsyncTask<JSONObject, JSONObject, JSONObject>() {

			ProgressDialog progressDialogu;

			protected void onPreExecute() {
				spinner.setVisibility(View.VISIBLE);
			}

			@Override
			protected JSONObject doInBackground(JSONObject... params) {

				return JSONfunctions.getJSONfromURL(linku);
			}

			protected void onPostExecute(JSONObject result) {
				super.onPostExecute(result);

				// On null the error is shown and imageUrls stays null, so no adapter is set.
				spinner.setVisibility(View.GONE);
				if (result != null) {
					JSONi(result);
				} else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							galerydetails.this);
					dialog.setTitle("Error!");
					dialog.setMessage("Gabim ne JSON!");
					dialog.show();
				}
			}
		}.execute();
	}

	public void JSONi(final JSONObject json) {

		new AsyncTask<Void, Void, Void>() {

			protected void onPreExecute() {
			}

			protected Void doInBackground(Void... params) {

				if (json != null) {

					JSONArray fototJson;
					// A missing "fotot" gives null, which shows no photos.
					fototJson = json.optJSONArray("fotot");
					if (fototJson == null) {
						fototJson = new JSONArray();
					}
					// Sized from the array before the loop; an empty or missing "fotot" gives
					// zero-length arrays and an empty grid.
					imageUrls = new String[fototJson.length()];
					fullImageUrls = new String[fototJson.length()];

					for (int i = 0; i < fototJson.length(); i++) {
						JSONObject photoObj = fototJson.optJSONObject(i);
						// Index i of both arrays comes from the same photo: "picture" for the
						// grid, "url" for the pager; a missing key gives an empty string.
						imageUrls[i] = photoObj.optString("picture");
						fullImageUrls[i] = photoObj.optString("url");
					}
				} else {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							galerydetails.this);
					dialog.setTitle("Error!");
					dialog.setMessage("Gabim ne JSON!");
					dialog.show();
				}
				return null;

			}

			// Runs after doInBackground has filled both arrays, so getCount and getView never see
			// a partly built array.
			protected void onPostExecute(Void params) {
				((GridView) listView).setAdapter(new ImageAdapter());

			}

		}.execute();
	}

	public class ImageAdapter extends BaseAdapter {



		@Override
		public int getCount() {
			// Reads imageUrls.length, so this adapter may only be created once the arrays exist.
			return imageUrls.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = convertView;
			final ImageView imageView;
			// Passing parent with attachToRoot false gives the inflated view the grid's layout
			// params without adding it; the layout's root must be an ImageView for the cast.
			if (convertView == null) {
				imageView = (ImageView) getLayoutInflater().inflate(
						R.layout.item_grid_image, parent, false);
			} else {
				imageView = (ImageView) view;
			}
			
			imageView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Consuming ACTION_UP makes this listener the only way to open the pager; the
					// position matches an index into fullImageUrls.
					if (event.getAction() == MotionEvent.ACTION_UP) {

						Intent intent = new Intent(galerydetails.this, ImagePagerActivity.class);
						intent.putExtra("fotot", fullImageUrls);
						intent.putExtra("pozita", position);
						// emri goes to the pager here, while startImagePagerActivity sends "id"
						// instead.
						intent.putExtra("emri", emri);
						startActivity(intent);
						
					}
					 
					return true;

				}
			});
			imageLoader.displayImage(imageUrls[position], imageView, options);
			return imageView;
		}

	}

}
