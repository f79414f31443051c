/*
 * Shows a list of SentenceData entries as rows, each with its trimmed English sentence and Hindi
 * meaning in a font loaded from the app's assets. Tapping a row copies that entry into static
 * EUGeneralHelper fields under the header "Sentence" and then opens LearningWordDetailActivity.
 * Tapping the row's speech area uses the static HomeActivity.ttsManager as a toggle. If speech is
 * playing, the tap stops it; otherwise the sentence and its meaning are queued, and the manager is
 * created on first use.
 */
package com.king.hindi.english.translator.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.HomeActivity;
import com.king.hindi.english.translator.LearningWordDetailActivity;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.TTSManager;
import com.king.hindi.english.translator.classes.SentenceData;

import java.util.ArrayList;

public class WebSentenceAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this with the caller's own list, not a copy, and every row and
	 * every tap reads from it by position.
	 */
	ArrayList<SentenceData> array_all_apps = new ArrayList<SentenceData>();
	public LayoutInflater mInflater;
	private Context mContext;
	Typeface font_type;
	SentenceData all_apps_data;
	String speech_text;

	public WebSentenceAdapter(Context context, int resId, ArrayList<SentenceData> webdata) {
		try {
			mContext = context;
			array_all_apps = webdata;
			// A failure here is only printed; because the inflater is fetched after the font, a
			// font failure also leaves mInflater null.
			font_type = Typeface.createFromAsset(mContext.getAssets(),
					EUGeneralHelper.font_path);
			mInflater = (LayoutInflater) mContext
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getCount() {
		return array_all_apps.size();
	}

	public SentenceData getItem(int position) {
		return array_all_apps.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		try {
			// word_row is inflated only when no recycled view is offered, and its child views are
			// cached in a ViewHolder kept as the tag, so recycled rows skip the findViewById
			// lookups.
			if (convertView == null) {

				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.word_row, null);

				holder.rel_main_layout = (RelativeLayout) convertView
						.findViewById(R.id.word_row_main_layout);
				holder.txt_word= (TextView) convertView
						.findViewById(R.id.word_row_txt_word);
				holder.txt_meaning_hindi = (TextView) convertView
						.findViewById(R.id.word_row_txt_meaning_hindi);
				holder.rel_speech = (RelativeLayout) convertView
						.findViewById(R.id.word_row_speech_layout);
				holder.lbl_speech = (TextView) convertView
						.findViewById(R.id.word_row_txt_speech);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

				all_apps_data = getItem(position);
	
				// A null field would throw here and be caught below, so a recycled row would keep
				// its earlier text.
				String English_word =all_apps_data.word_english.trim(); 
				String Hindi_meaning =all_apps_data.word_meaning_hindi.trim(); 

			holder.txt_word.setTypeface(font_type);
			holder.txt_meaning_hindi.setTypeface(font_type);
			holder.lbl_speech.setTypeface(font_type);
			
			holder.txt_word.setText(English_word);
			holder.txt_meaning_hindi.setText(Hindi_meaning);
		
			
			// Listeners are set again on every bind, so a recycled view acts on its current
			// position; taps read the list again instead of using the values above.
			holder.rel_main_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String English_word =array_all_apps.get(position).word_english.trim(); 
					String Hindi_meaning =array_all_apps.get(position).word_meaning_hindi.trim(); 
					String Meaning =array_all_apps.get(position).word_meaning.trim(); 
	
					EUGeneralHelper.word_header = "Sentence";
					EUGeneralHelper.word = English_word ;
					EUGeneralHelper.word_hindi = Hindi_meaning ;
					EUGeneralHelper.word_meaning = Meaning ;
					WordDetailScreen();
				}
			});
			holder.rel_speech.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String English_word =array_all_apps.get(position).word_english.trim(); 
					String Hindi_meaning =array_all_apps.get(position).word_meaning_hindi.trim(); 
					
					// Example: "How are you?" with meaning "आप कैसे हैं?" becomes a single
					// utterance: the sentence, a fixed Hindi linking phrase, then the meaning.
					speech_text = English_word + " इस वाक्य का अर्थ है  " + Hindi_meaning;
					
					// A tap while speech is playing only stops it, so the next tap is needed to
					// queue this text.
					if(HomeActivity.ttsManager != null && HomeActivity.ttsManager.isSpeaking()){
						if(HomeActivity.ttsManager != null){
							HomeActivity.ttsManager.stop();
						}	
					}else{
						if(HomeActivity.ttsManager != null){
							HomeActivity.ttsManager.initQueue(speech_text);
						}else{
							// The new manager is stored in HomeActivity's static field, so later
							// taps reuse it.
							HomeActivity.ttsManager = new TTSManager();
							HomeActivity.ttsManager.init(mContext, "");
							HomeActivity.ttsManager.initQueue(speech_text);
						}
					}
					
				}
			});
				
		

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	public class ViewHolder {
		RelativeLayout rel_main_layout;
		TextView txt_word,txt_meaning_hindi;
		TextView lbl_speech;
		RelativeLayout rel_speech;
	}

	/**
	 * mContext must be an Activity, because the transition call casts it outside any try block.
	 */
	protected void WordDetailScreen() {

		Intent in = new Intent(mContext, LearningWordDetailActivity.class);
		mContext.startActivity(in);
		((Activity) mContext).overridePendingTransition(R.anim.fadein, R.anim.fadeout);

	}

	
}
