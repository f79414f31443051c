/*
 * Feeds a list view one row per LearnData entry, showing the English text and its Hindi meaning,
 * with two tap targets on each row. Tapping the speech area builds a sentence from the entry and
 * speaks it through a TextToSpeech engine set to Hindi (India). Tapping the rest of the row writes
 * the entry into static fields of EUGeneralHelper and opens WordDetailActivity. Rows are recycled
 * through a ViewHolder kept in each view's tag. selected_position, speech_text and text_to_speech
 * are shared by every row's listeners, so the last tap decides their values.
 */
package com.king.hindi.english.translator.learnenglishhindi.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.learnenglishhindi.WordDetailActivity;
import com.king.hindi.english.translator.learnenglishhindi.classes.LearnData;

import java.util.ArrayList;
import java.util.Locale;

public class LearnDataAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * The constructor replaces this with the caller's list itself, not a copy, and both click
	 * listeners read from it by position.
	 */
	ArrayList<LearnData> array_all_apps = new ArrayList<LearnData>();
	/**
	 * Scratch field that each getView call overwrites with the item it is binding.
	 */
	LearnData all_apps_data;
	public LayoutInflater mInflater;
	
	Typeface font_type;
	TextToSpeech text_to_speech;
	/**
	 * Sentence built by the latest speech tap and read by speakOut.
	 */
	String speech_text;
	/**
	 * Position of the most recently tapped row, shared by both listeners of every row.
	 */
	int selected_position;
	
	/**
	 * Exceptions are printed, not rethrown, so a failed font load leaves mInflater null.
	 */
	public LearnDataAdapter(Context context, ArrayList<LearnData> array_all_apps_1) {
		try {
			this.context = context;
			array_all_apps = array_all_apps_1;
			font_type = Typeface.createFromAsset(context.getAssets(), EUGeneralHelper.app_font_path);
			this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public int getCount() {
		return array_all_apps.size(); 
	}
	
	public LearnData getItem(int position) {
		return array_all_apps.get(position);
	}
	
	public long getItemId(int position) {
		return 0;
	}
	
	public class ViewHolder {
		RelativeLayout rel_main_layout;
		RelativeLayout rel_speech;
		TextView txt_category_name_english;
		TextView txt_category_name_hindi;
	}
	
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		try {
			
			// A null convertView means no recycled row is on hand. A new row is inflated and its
			// views are looked up once. Otherwise the cached holder is reused.
			if (convertView == null) {				
				
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.learning_data_row_ads, null);
				
				holder.rel_main_layout = (RelativeLayout)convertView.findViewById(R.id.data_row_main_layout);
				holder.rel_speech = (RelativeLayout)convertView.findViewById(R.id.data_row_no_layout);
				holder.txt_category_name_english = (TextView)convertView.findViewById(R.id.data_row_txt_name_english);
				holder.txt_category_name_hindi = (TextView)convertView.findViewById(R.id.data_row_txt_name_hindi);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			all_apps_data = getItem(position);
			
			String str_category_name_english =  all_apps_data.learn_data_english.trim();
			// The row shows the Hindi meaning, not learn_data_hindi. Both are handed to the detail
			// screen on a row tap.
			String str_category_name_hindi =  all_apps_data.learn_data_hindi_meaning.trim();
			
			holder.txt_category_name_english.setText(str_category_name_english);
			holder.txt_category_name_hindi.setText(str_category_name_hindi);
			
			// Listeners are set again on each bind, so a recycled row drops its old listener and
			// captures the position it now shows.
			holder.rel_speech.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selected_position = position;
					String str_category_name_english =  array_all_apps.get(selected_position).learn_data_english.trim();
					String str_category_name_hindi =  array_all_apps.get(selected_position).learn_data_hindi_meaning.trim();
					// For English "Apple" and meaning "Seb", this gives "Apple and The
					// Pronounciation is Seb".
					speech_text = str_category_name_english.trim()+" and The Pronounciation is "+str_category_name_hindi.trim();
					// Each tap shuts the previous engine down and stores a new one in
					// text_to_speech. onInit reads that field, so it acts on the engine created last.
					if (text_to_speech != null) text_to_speech.shutdown();
					text_to_speech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
						@Override
						public void onInit(int status) {
							if (status == TextToSpeech.SUCCESS) {
								// Hindi as spoken in India. Pitch 1 is the normal pitch, and rate
								// 0.6 is slower than the normal 1.0.
								Locale locale = new Locale("hi", "IN"); 
								int result = text_to_speech.setLanguage(locale);
								text_to_speech.setPitch(1f);
								text_to_speech.setSpeechRate(0.6f);
								// If the voice data is missing or the language is unsupported, the
								// failure is only logged and nothing is spoken.
								if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
									Log.e("TTS", "Language is not supported");
								else
									speakOut();
							} else
								Log.e("TTS", "Initilization Failed");
						}
					});
					
					speakOut();
				}
			});
			
			// Copies the tapped entry into static fields of EUGeneralHelper before opening the
			// detail screen. The Intent carries no extras, so these fields are the only way the
			// data reaches that screen.
			holder.rel_main_layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					selected_position = position;
					
					// The header is the category name already stored in EUGeneralHelper, not a
					// value from this entry.
					EUGeneralHelper.word_header = EUGeneralHelper.selected_learn_category_name.trim();
					
					String str_category_name_english =  array_all_apps.get(selected_position).learn_data_english.trim();
					String str_category_name_hindi =  array_all_apps.get(selected_position).learn_data_hindi.trim();
					String str_learn_data_hindi_meaning =  array_all_apps.get(selected_position).learn_data_hindi_meaning.trim();
					EUGeneralHelper.word = str_category_name_english;
					EUGeneralHelper.word_hindi = str_category_name_hindi;
					EUGeneralHelper.word_meaning = str_learn_data_hindi_meaning;
					
					DataScreen();
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	// TTS
	private void speakOut() {
		text_to_speech.speak(speech_text, TextToSpeech.QUEUE_FLUSH, null);
	}

	/**
	 * Sets activity_name to LEARN, then starts the detail screen with a fade transition. The cast
	 * requires that context is an Activity.
	 */
	private void DataScreen() {
		EUGeneralHelper.activity_name = EUGeneralHelper.LEARN;
		Intent intent = new Intent(context,WordDetailActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.fadein,R.anim.fadeout);
	}
}
