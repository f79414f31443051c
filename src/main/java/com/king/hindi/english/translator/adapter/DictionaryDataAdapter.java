/*
 * A list adapter that shows dictionary entries, each as a word and its meaning. A static flag in
 * DictionarySearchActivity decides which language appears in which column. Rows are recycled
 * through a ViewHolder. Tapping a row's speech area speaks the entry through the shared TTSManager
 * in HomeActivity, creating it first if needed. The constructor also opens a favourites database
 * for reading.
 */
package com.king.hindi.english.translator.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.hindi.english.translator.DictionarySearchActivity;
import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.HomeActivity;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.TTSManager;
import com.king.hindi.english.translator.classes.HindiDictionaryWords;
import com.galdeno.SQLiteFavouriteQueries;

import java.util.ArrayList;

public class DictionaryDataAdapter extends BaseAdapter {

	public LayoutInflater mInflater;
	Typeface font_type;
	private Context mContext;
	/**
	 * The caller's list is kept as given, not copied. Changes the caller makes to it show up on
	 * the next redraw.
	 */
	ArrayList<HindiDictionaryWords> array_all_apps = new ArrayList<HindiDictionaryWords>();
	HindiDictionaryWords all_apps_data;
	String speech_text;
	SQLiteFavouriteQueries sqlite_favourite_query;
	/**
	 * Written on each tap, just before the entry is looked up.
	 */
	int selected_position;
	
	public class ViewHolder {
		RelativeLayout rel_main_layout,rel_speech;
		TextView txt_word , txt_meaning;
	}
	
	public DictionaryDataAdapter(Context context , ArrayList<HindiDictionaryWords> array_all_apps) 
    {
		// Any failure here is only printed, which leaves the inflater or typeface null for later
		// getView calls.
		try
        {	
			this.mContext = context;
			this.array_all_apps = array_all_apps;
			font_type = Typeface.createFromAsset(mContext.getAssets(), EUGeneralHelper.app_font_path);
			sqlite_favourite_query = new SQLiteFavouriteQueries(mContext);
			sqlite_favourite_query.openToRead();
			mInflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
	}
	@Override
	public int getCount() 
	{
		return array_all_apps.size();
	}
	@Override
	public HindiDictionaryWords getItem(int position)
	{
		return array_all_apps.get(position);
	}
	@Override
	public long getItemId(int position) 
	{
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		try {
			ViewHolder holder = null;
	        // A new row is inflated only when there is no recycled view. Otherwise the holder
	        // stored in the view's tag is reused.
	        if (convertView == null) 
	        {
	            holder = new ViewHolder();        
	            convertView = mInflater.inflate(R.layout.dict_search_data_row, null);
	            holder.rel_main_layout = (RelativeLayout)convertView.findViewById(R.id.dict_data_row_main_layout);
	            holder.rel_speech = (RelativeLayout)convertView.findViewById(R.id.dict_data_row_no_layout);
	            holder.txt_word = (TextView)convertView.findViewById(R.id.dict_data_row_txt_word);
	            holder.txt_meaning = (TextView)convertView.findViewById(R.id.dict_data_row_txt_meaning);
	            convertView.setTag(holder);
	        } 
	        else
	        {
	        	holder = (ViewHolder) convertView.getTag(); 
	        }
	        
	        
	        all_apps_data = getItem(position);
	        String txt_word = all_apps_data.english_word.trim();
	        String txt_meaning = all_apps_data.hindi_word.trim();
	        
	        holder.txt_word.setTypeface(font_type);
	        holder.txt_meaning.setTypeface(font_type);
	        
	        // When english_to_hindi is true, the English word goes in the first column. Otherwise
	        // the two columns swap, and the Hindi word comes first.
	        if(DictionarySearchActivity.english_to_hindi)
	        {
	        	holder.txt_word.setText(txt_word);
	        	holder.txt_meaning.setText(txt_meaning);
	        }
	        else
	        {
	        	holder.txt_word.setText(txt_meaning);
	        	holder.txt_meaning.setText(txt_word);
	        }
	        
	        // The listener is set again on each bind, so a recycled row always holds the position
	        // it is currently showing.
	        holder.rel_speech.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) 
				{
					selected_position = position;
					HindiDictionaryWords apps_data = array_all_apps.get(selected_position);
		   			
					speech_text = apps_data.english_word.trim();
					speech_text = apps_data.hindi_word.trim();
					// After these three assignments, the spoken text is the trimmed hindi_word of
					// the tapped entry.
					speech_text = speech_text.trim();
					
					// The manager is shared across the app through a static field.
					if(HomeActivity.ttsManager != null)
					{
						HomeActivity.ttsManager.initQueue(speech_text);
					}
					else
					{
						// A freshly created manager only has isLoaded set once its onInit callback
						// has run, because initQueue checks that flag before speaking.
						HomeActivity.ttsManager = new TTSManager();
						HomeActivity.ttsManager.init( mContext , "");
						HomeActivity.ttsManager.initQueue(speech_text);
					}
		   					   			
				}
			});
	        
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
