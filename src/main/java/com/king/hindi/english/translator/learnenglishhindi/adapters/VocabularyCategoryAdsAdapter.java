/*
 * bindDataRow casts each data element to VocabularyCategoriesData and shows its id as the row
 * number, with its English and Hindi names. A row tap stores the id and English name in
 * EUGeneralHelper, then opens VocabularyDataAdsActivity through open.
 */
package com.king.hindi.english.translator.learnenglishhindi.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.learnenglishhindi.VocabularyDataAdsActivity;
import com.king.hindi.english.translator.learnenglishhindi.classes.VocabularyCategoriesData;

import java.util.ArrayList;

// The vocabulary categories in ads mode; a category opens its words.
public class VocabularyCategoryAdsAdapter extends AdsRowAdapter {

	public VocabularyCategoryAdsAdapter(Context context, ArrayList<Object> array_all_apps) {
		super(context, array_all_apps, R.layout.learning_category_row_ads);
	}

	@Override
	void bindDataRow(View row, Object data) {
		// Every non-ad element must be a VocabularyCategoriesData, or this cast throws
		// ClassCastException.
		final VocabularyCategoriesData category = (VocabularyCategoriesData) data;
		TextView txt_no = row.findViewById(R.id.vocabulary_cat_row_txt_no);
		TextView txt_name_english = row.findViewById(R.id.vocabulary_cat_row_txt_name_english);
		TextView txt_name_hindi = row.findViewById(R.id.vocabulary_cat_row_txt_name_hindi);
		txt_no.setTypeface(font_type);
		txt_name_english.setTypeface(font_type);
		txt_name_hindi.setTypeface(font_type);
		txt_no.setText(category.category_id.trim());
		txt_name_english.setText(category.category_name_english.trim());
		txt_name_hindi.setText(category.category_name_hindi.trim());

		row.findViewById(R.id.vocabulary_cat_row_main_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed and stored the same way LearnEnglishActivity stores a vocabulary tap,
				// because the Intent from open carries no extras.
				EUGeneralHelper.selected_vocabulary_category_id = category.category_id.trim();
				EUGeneralHelper.selected_vocabulary_category_name = category.category_name_english.trim();
				// The ads variant of the words screen, where LearnEnglishActivity opens
				// VocabularyDataActivity.
				open(VocabularyDataAdsActivity.class);
			}
		});
	}
}
