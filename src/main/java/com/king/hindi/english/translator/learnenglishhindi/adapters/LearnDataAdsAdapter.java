/*
 * bindDataRow casts each data element to LearnData and fills in its English text and Hindi
 * meaning. It wires two clicks: the speaker area speaks the pair through speak. The row stores the
 * item in EUGeneralHelper fields and opens WordDetailActivity through open.
 */
package com.king.hindi.english.translator.learnenglishhindi.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.learnenglishhindi.WordDetailActivity;
import com.king.hindi.english.translator.learnenglishhindi.classes.LearnData;

import java.util.ArrayList;

// One learn category's rows in ads mode; a row opens its detail, its speaker says it.
public class LearnDataAdsAdapter extends AdsRowAdapter {

	public LearnDataAdsAdapter(Context context, ArrayList<Object> array_all_apps) {
		super(context, array_all_apps, R.layout.learning_data_row_ads);
	}

	@Override
	void bindDataRow(View row, Object data) {
		// Every non-ad element of the list must be a LearnData, or this cast throws
		// ClassCastException.
		final LearnData learn_data = (LearnData) data;
		TextView txt_name_english = row.findViewById(R.id.data_row_txt_name_english);
		TextView txt_name_hindi = row.findViewById(R.id.data_row_txt_name_hindi);
		txt_name_english.setTypeface(font_type);
		txt_name_hindi.setTypeface(font_type);
		txt_name_english.setText(learn_data.learn_data_english.trim());
		txt_name_hindi.setText(learn_data.learn_data_hindi_meaning.trim());

		row.findViewById(R.id.data_row_no_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The spoken text is the English text, the fixed phrase, then the Hindi meaning.
				speak(learn_data.learn_data_english.trim() + " and The Pronounciation is " + learn_data.learn_data_hindi_meaning.trim());
			}
		});

		row.findViewById(R.id.data_row_main_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// as LearnDataAdapter sets them for the detail screen
				EUGeneralHelper.word_header = EUGeneralHelper.selected_learn_category_name.trim();
				// The Intent from open carries no extras, so the word goes only in these fields;
				// the header is the name stored when a learn category was tapped.
				EUGeneralHelper.word = learn_data.learn_data_english.trim();
				EUGeneralHelper.word_hindi = learn_data.learn_data_hindi.trim();
				EUGeneralHelper.word_meaning = learn_data.learn_data_hindi_meaning.trim();
				EUGeneralHelper.activity_name = EUGeneralHelper.LEARN;
				open(WordDetailActivity.class);
			}
		});
	}
}
