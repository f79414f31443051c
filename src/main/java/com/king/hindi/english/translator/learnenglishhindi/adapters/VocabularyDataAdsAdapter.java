/*
 * bindDataRow casts each data element to VocabularyData and shows its English text and Hindi
 * meaning. A tap on the speaker area speaks the pair. A row tap fills the EUGeneralHelper word
 * fields, then opens WordDetailActivity.
 */
package com.king.hindi.english.translator.learnenglishhindi.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.learnenglishhindi.WordDetailActivity;
import com.king.hindi.english.translator.learnenglishhindi.classes.VocabularyData;

import java.util.ArrayList;

// One vocabulary category's words in ads mode; a word opens its detail, its speaker says it.
public class VocabularyDataAdsAdapter extends AdsRowAdapter {

	public VocabularyDataAdsAdapter(Context context, ArrayList<Object> array_all_apps) {
		super(context, array_all_apps, R.layout.learning_data_row_ads);
	}

	@Override
	void bindDataRow(View row, Object data) {
		// Every non-ad element must be a VocabularyData, or this cast throws ClassCastException.
		final VocabularyData word = (VocabularyData) data;
		TextView txt_name_english = row.findViewById(R.id.data_row_txt_name_english);
		TextView txt_name_hindi = row.findViewById(R.id.data_row_txt_name_hindi);
		txt_name_english.setTypeface(font_type);
		txt_name_hindi.setTypeface(font_type);
		txt_name_english.setText(word.vocabulary_data_english.trim());
		txt_name_hindi.setText(word.vocabulary_data_hindi_meaning.trim());

		row.findViewById(R.id.data_row_no_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Spoken as the English word, the fixed phrase, then the Hindi meaning.
				speak(word.vocabulary_data_english.trim() + " and The Pronounciation is " + word.vocabulary_data_hindi_meaning.trim());
			}
		});

		row.findViewById(R.id.data_row_main_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// as VocabularyDataAdapter sets them for the detail screen
				EUGeneralHelper.word_header = EUGeneralHelper.selected_vocabulary_category_name.trim();
				// The Intent from open carries no extras, so the word goes only in these fields;
				// the header is the name stored when the vocabulary category was tapped.
				EUGeneralHelper.word = word.vocabulary_data_english.trim();
				EUGeneralHelper.word_hindi = word.vocabulary_data_hindi.trim();
				EUGeneralHelper.word_meaning = word.vocabulary_data_hindi_meaning.trim();
				open(WordDetailActivity.class);
			}
		});
	}
}
