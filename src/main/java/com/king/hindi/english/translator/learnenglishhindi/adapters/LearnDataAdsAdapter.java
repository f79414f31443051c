// RecyclerView adapter for one learning category's rows in ads mode: learn rows mixed with native-ad rows.
package com.king.hindi.english.translator.learnenglishhindi.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;
import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.learnenglishhindi.WordDetailActivity;
import com.king.hindi.english.translator.learnenglishhindi.classes.LearnData;

import java.util.ArrayList;
import java.util.Locale;

public class LearnDataAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int DATA_VIEW_TYPE = 0;
	private static final int AD_VIEW_TYPE = 1;

	private Context context;
	ArrayList<Object> array_all_apps = new ArrayList<Object>();
	TextToSpeech text_to_speech;
	String speech_text;

	public LearnDataAdsAdapter(Context te, ArrayList<Object> array_all_apps_1) {
		context = te;
		array_all_apps = array_all_apps_1;
	}

	public class DataViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout rel_main_layout;
		RelativeLayout rel_speech;
		TextView txt_category_name_english;
		TextView txt_category_name_hindi;

		DataViewHolder(View view) {
			super(view);
			rel_main_layout = (RelativeLayout) view.findViewById(R.id.data_row_main_layout);
			rel_speech = (RelativeLayout) view.findViewById(R.id.data_row_no_layout);
			txt_category_name_english = (TextView) view.findViewById(R.id.data_row_txt_name_english);
			txt_category_name_hindi = (TextView) view.findViewById(R.id.data_row_txt_name_hindi);
		}
	}

	public class AdViewHolder extends RecyclerView.ViewHolder {
		AdViewHolder(View view) {
			super(view);
		}
	}

	@Override
	public int getItemCount() {
		return array_all_apps.size();
	}

	@Override
	public int getItemViewType(int position) {
		return (array_all_apps.get(position) instanceof NativeAd) ? AD_VIEW_TYPE : DATA_VIEW_TYPE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		if (viewType == AD_VIEW_TYPE)
			return new AdViewHolder(inflater.inflate(R.layout.ads_row_native, parent, false));
		return new DataViewHolder(inflater.inflate(R.layout.learning_data_row_ads, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder view_holder, final int position) {
		// Ad rows stay empty: the stand-in NativeAd offers no assets to show.
		if (getItemViewType(position) == AD_VIEW_TYPE)
			return;

		DataViewHolder holder = (DataViewHolder) view_holder;
		final LearnData all_apps_data = (LearnData) array_all_apps.get(position);

		holder.txt_category_name_english.setText(all_apps_data.learn_data_english.trim());
		holder.txt_category_name_hindi.setText(all_apps_data.learn_data_hindi_meaning.trim());

		// Same speech as the ListView adapter: the word, then its Hindi meaning.
		holder.rel_speech.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				speech_text = all_apps_data.learn_data_english.trim() + " and The Pronounciation is " + all_apps_data.learn_data_hindi_meaning.trim();
				text_to_speech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
					@Override
					public void onInit(int status) {
						if (status == TextToSpeech.SUCCESS) {
							int result = text_to_speech.setLanguage(new Locale("hin-IND"));
							text_to_speech.setPitch(1f);
							text_to_speech.setSpeechRate(0.6f);
							if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED)
								Log.e("TTS", "Language is not supported");
							else
								speakOut();
						} else
							Log.e("TTS", "Initilization Failed");
					}
				});
			}
		});

		holder.rel_main_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same statics as LearnDataAdapter sets before opening the detail screen.
				EUGeneralHelper.word_header = EUGeneralHelper.selected_learn_category_name.trim();
				EUGeneralHelper.word = all_apps_data.learn_data_english.trim();
				EUGeneralHelper.word_hindi = all_apps_data.learn_data_hindi.trim();
				EUGeneralHelper.word_meaning = all_apps_data.learn_data_hindi_meaning.trim();
				EUGeneralHelper.activity_name = EUGeneralHelper.LEARN;

				Intent intent = new Intent(context, WordDetailActivity.class);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		});
	}

	private void speakOut() {
		text_to_speech.speak(speech_text, TextToSpeech.QUEUE_FLUSH, null);
	}
}
