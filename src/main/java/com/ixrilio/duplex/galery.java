/*
 * Lists photo albums fetched as JSON and opens galerydetails for a tapped album. It follows the
 * same chain as events: GetJson downloads on a background thread with the spinner shown. JSONi
 * then parses the "albumet" array into albumet on another background thread, dropping albums named
 * "Untitled Album", and a new ItemAdapter is set on the UI thread. Rows show each album's name and
 * its "url" image, and taps pass the album's id and emri on.
 */
package com.ixrilio.duplex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class galery extends Activity {
	ProgressBar spinner;
	ListView listView;

	/**
	 * The albums of the list; filled on a background thread and read by the adapter.
	 */
	ArrayList<Albumet> albumet = new ArrayList();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galery);
		
		spinner = (ProgressBar) findViewById(R.id.loading);
		
		// Must run before any displayImage call from getView, since the loader is a process-wide
		// singleton.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// DisplayImageOptions
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading()
				.cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.ARGB_8888)
				.displayer(new FadeInBitmapDisplayer(300)).build();

		listView = (ListView) findViewById(R.id.listView1);
		// Returns at once; the list stays empty until the second task sets the adapter.
		GetJson("http://www.api.example/api/app/fb.php?albumet");
		
		// galerydetails reads the "id" and "emri" extras, and the row touch listener in getView
		// sends the same two, so a key change must be made in both places.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				
				Intent i = new Intent(galery.this, galerydetails.class);
				i.putExtra("id", albumet.get(position).id);
				
					i.putExtra("emri", albumet.get(position).emri);
					startActivity(i);
			}

		});

	}
	
	
	
	
	/**
	 * url must be a String instance or the cast throws ClassCastException.
	 */
	public void GetJson(CharSequence url){
		final String linku = (String) url;
		
		new AsyncTask<JSONObject, JSONObject, JSONObject>() {

			ProgressDialog progressDialogu;

			protected void onPreExecute(){
				spinner.setVisibility(View.VISIBLE);
			}
			@Override
			protected JSONObject doInBackground(JSONObject... params) {

				return JSONfunctions.getJSONfromURL(linku);
			}

			protected void onPostExecute(JSONObject result) {
				super.onPostExecute(result);

				// A failed download shows the error here, as JSONi is only called with an object.
				spinner.setVisibility(View.GONE);
				if (result != null){
					JSONi(result);
				} else {
					AlertDialog.Builder dialog=new AlertDialog.Builder(galery.this);
					dialog.setTitle("Error!");
					dialog.setMessage("Gabim ne JSON!");
					dialog.show();
				}
			}
		}.execute();
	}
	
	
	
	 /**
	  * Appends to albumet in the background and hands the ListView a new adapter only after the
	  * whole array is parsed.
	  */
	 public void JSONi (final JSONObject json){
			
			 new AsyncTask<Void, Void, Void>() {

					protected void onPreExecute(){
					}
					
					protected Void doInBackground(Void... params) {
						
						 if(json != null){
							 
								JSONArray albumetJson;
								// A missing or non-array "albumet" gives null, which lists no albums.
								albumetJson = json.optJSONArray("albumet");
								if (albumetJson == null) {
									albumetJson = new JSONArray();
								}
								// Each element is expected to be a JSON object; each one that
								// passes the name check below becomes one list row.
								for(int i=0;i<albumetJson.length();i++){
									 JSONObject albumObj = albumetJson.optJSONObject(i);
									 
									 
									 final Albumet album = new Albumet();	
									 
									 	// optString yields an empty string for a missing key; an
									 	// empty id leaves nothing after album_id= in the request
									 	// galerydetails builds.
									 	album.id =  albumObj.optString("id");
										album.emri =  albumObj.optString("name");
										album.foto = albumObj.optString("url");
										
										// The comparison ignores case, so "untitled album" is
										// skipped too. Skipped albums leave no gap: for [A,
										// Untitled Album, B], albumet holds A at 0 and B at 1, and
										// row positions follow albumet, not the JSON indices.
										if (!album.emri.equalsIgnoreCase("Untitled Album")) {
											albumet.add(album);
											}


								}
						 }
						 else{
				     		    AlertDialog.Builder dialog=new AlertDialog.Builder(galery.this);
				     		    dialog.setTitle("Error!");
				     		    dialog.setMessage("Gabim ne JSON!");
				     			dialog.show();
						      }
						 return null;
						
					}
					
				    protected void onPostExecute(Void params) {
				    	listView.setAdapter(new ItemAdapter());
				        
				    }
				    }.execute();
		}
		
		
	 /**
	  * getItem returns the position, not an Albumet; the click handlers index albumet themselves.
	  */
	 class ItemAdapter extends BaseAdapter {

		
			public int getCount() {
				return albumet.size();
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			@SuppressWarnings("deprecation")
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				View view = convertView;
				
				// A new row inflates celli2, builds its holder and loads the typeface from assets
				// once; recycled rows reuse the holder stored as the view tag.
				if (convertView == null) {
					view = getLayoutInflater().inflate(R.layout.celli2, null);
					holder = new ViewHolder();
					
					Typeface font = Typeface.createFromAsset(getAssets(), "fonti.ttf");
					
				
					holder.text = (TextView) view.findViewById(R.id.textView1);
					holder.text.setTypeface(font);
					holder.image = (ImageView) view.findViewById(R.id.imageView1);
					view.setTag(holder);

				

				} else {
					holder = (ViewHolder) view.getTag();
				}
				
				holder.text.setText(albumet.get(position).emri);
				// With resetViewBeforeLoading in options, a recycled row's old cover is cleared
				// before the new one loads.
				imageLoader.displayImage(albumet.get(position).foto, holder.image, options,null);
				
				// Rebinding replaces the listener so it uses the current position; returning true
				// consumes every touch on the row.
				view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {

						

						if (event.getAction() == MotionEvent.ACTION_UP) {

							Intent i = new Intent(galery.this, galerydetails.class);
							i.putExtra("id", albumet.get(position).id);
							

								i.putExtra("emri", albumet.get(position).emri);
								startActivity(i);
						}

						return true;

					}
				});
				return view;
				
			}

			private class ViewHolder {
				public ImageView image;
				public TextView text;
			}

		}

}
