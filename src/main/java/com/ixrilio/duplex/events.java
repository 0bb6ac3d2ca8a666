/*
 * Lists events fetched as JSON and opens eventsdetail for a tapped row. onCreate sets up the image
 * loader and the list, then GetJson downloads on a background thread with the spinner shown and
 * hands a non-null result to JSONi. JSONi parses the "events" array into eventet on another
 * background thread and, when done, installs a fresh ItemAdapter. eventet is the shared state:
 * JSONi appends to it, and the adapter and both tap handlers read it by list position.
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

public class events extends Activity {

	ProgressBar spinner;
	ListView listView;
	
	/**
	 * Row order equals list position. It is only ever appended to, so a second JSONi call would
	 * add to the earlier entries rather than replace them.
	 */
	ArrayList<Event> eventet = new ArrayList();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.events);
		
		spinner = (ProgressBar)findViewById(R.id.loading);
		// The ImageLoader singleton must be initialized before getView calls displayImage.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		// resetViewBeforeLoading clears a recycled row's ImageView so the previous row's picture
		// is not shown while the new one loads; images fade in over 300 ms.
		options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading()
		.cacheOnDisc()
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		
		listView = (ListView) findViewById(R.id.listView1);
		// The download runs asynchronously, so onCreate returns with an empty list and the adapter
		// arrives later.
		GetJson( "http://www.api.example/api/app/eventet.php?events");
		
		
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				
				// The touch listener in ItemAdapter.getView builds the same Intent, and
				// eventsdetail reads these "title" and "thumbnail" keys, so a key change must be
				// made in all three places.
				Intent i = new Intent(events.this, eventsdetail.class);
				i.putExtra("thumbnail", eventet.get(position).thumbnail);
				
					i.putExtra("title", eventet.get(position).title);
					startActivity(i);
			}

		});

	}
	
	
	
	
	/**
	 * The cast requires url to be a String; any other CharSequence throws ClassCastException.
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

			// On null the error is shown and nothing is loaded.
			protected void onPostExecute(JSONObject result) {
				super.onPostExecute(result);

				spinner.setVisibility(View.GONE);
				if (result != null){
					JSONi(result);
				} else {
					AlertDialog.Builder dialog=new AlertDialog.Builder(events.this);
					dialog.setTitle("Error!");
					dialog.setMessage("Gabim ne JSON!");
					dialog.show();
				}
			}
		}.execute();
	}
	
	
	
	 /**
	  * Parsing runs on a background thread, and only the final adapter swap touches the ListView,
	  * in onPostExecute on the UI thread.
	  */
	 public void JSONi (final JSONObject json){
			
			 new AsyncTask<Void, Void, Void>() {

					protected void onPreExecute(){
					}
					
					protected Void doInBackground(Void... params) {
						
						 if(json != null){
							 
								JSONArray eventetJson;
								eventetJson = json.optJSONArray("events");
								// optJSONArray returns null when "events" is missing or not an
								// array; that lists no events.
								if (eventetJson == null) {
									eventetJson = new JSONArray();
								}
								// Each array element, expected to be an object, becomes one Event;
								// an array of three objects yields eventet indices 0 to 2,
								// matching the rows.
								for(int i=0;i<eventetJson.length();i++){
									 JSONObject eventObj = eventetJson.optJSONObject(i);
									 
									
									 final Event evt = new Event();	

									 	// optString returns an empty string for a missing key, so
									 	// title and thumbnail are never null.
									 	evt.title =  eventObj.optString("title");
										evt.thumbnail = eventObj.optString("thumbnail");
										
										eventet.add(evt);

								}
						 }
						 else{
				     		    AlertDialog.Builder dialog=new AlertDialog.Builder(events.this);
				     		    dialog.setTitle("Error!");
				     		    dialog.setMessage("Gabim ne JSON!");
				     			dialog.show();
						      }
						 return null;
						
					}
					
				    protected void onPostExecute(Void params) {
				    	// The adapter is set only after every item was added, so getCount sees the
				    	// full eventet.size().
				    	listView.setAdapter(new ItemAdapter());
				        
				    }
				    }.execute();
		}
		
		
 /**
  * getItem returns the position itself, not an Event; callers index eventet directly.
  */
 class ItemAdapter extends BaseAdapter {

		
		public int getCount() {
			return eventet.size();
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
			
			// Only a freshly inflated row creates the holder and loads the typeface from assets; a
			// recycled row gets its holder back from the tag.
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.celli, null);
				holder = new ViewHolder();
				
				Typeface font = Typeface.createFromAsset(getAssets(), "fonti.ttf");
				
			
				holder.text = (TextView) view.findViewById(R.id.textView1);
				holder.text.setTypeface(font);
				holder.image = (ImageView) view.findViewById(R.id.imageView1);
				view.setTag(holder);

			

			} else {
				holder = (ViewHolder) view.getTag();
			}
			
			holder.text.setText(eventet.get(position).title);
			imageLoader.displayImage(eventet.get(position).thumbnail, holder.image, options,null);
			
			// A new listener replaces the old one on every bind, so it captures this position
			// rather than the one the recycled view last showed. Returning true consumes every
			// touch on the row.
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					

					if (event.getAction() == MotionEvent.ACTION_UP) {

						Intent i = new Intent(events.this, eventsdetail.class);
						i.putExtra("thumbnail", eventet.get(position).thumbnail);
						

							i.putExtra("title", eventet.get(position).title);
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
