// RecyclerView adapter for the vocabulary categories in ads mode: category rows mixed with native-ad rows.
package com.king.hindi.english.translator.learnenglishhindi.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;
import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.learnenglishhindi.VocabularyDataAdsActivity;
import com.king.hindi.english.translator.learnenglishhindi.classes.VocabularyCategoriesData;

import java.util.ArrayList;

public class VocabularyCategoryAdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int DATA_VIEW_TYPE = 0;
	private static final int AD_VIEW_TYPE = 1;

	private Context context;
	ArrayList<Object> array_all_apps = new ArrayList<Object>();
	Typeface font_type;

	public VocabularyCategoryAdsAdapter(Context te, ArrayList<Object> array_all_apps_1) {
		context = te;
		array_all_apps = array_all_apps_1;
		font_type = Typeface.createFromAsset(context.getAssets(), EUGeneralHelper.app_font_path);
	}

	public class DataViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout rel_main_layout;
		TextView txt_no;
		TextView txt_category_name_english;
		TextView txt_category_name_hindi;

		DataViewHolder(View view) {
			super(view);
			rel_main_layout = (RelativeLayout) view.findViewById(R.id.vocabulary_cat_row_main_layout);
			txt_no = (TextView) view.findViewById(R.id.vocabulary_cat_row_txt_no);
			txt_category_name_english = (TextView) view.findViewById(R.id.vocabulary_cat_row_txt_name_english);
			txt_category_name_hindi = (TextView) view.findViewById(R.id.vocabulary_cat_row_txt_name_hindi);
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
		return new DataViewHolder(inflater.inflate(R.layout.learning_category_row_ads, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder view_holder, final int position) {
		// Ad rows stay empty: the stand-in NativeAd offers no assets to show.
		if (getItemViewType(position) == AD_VIEW_TYPE)
			return;

		DataViewHolder holder = (DataViewHolder) view_holder;
		final VocabularyCategoriesData all_apps_data = (VocabularyCategoriesData) array_all_apps.get(position);

		holder.txt_no.setTypeface(font_type);
		holder.txt_category_name_english.setTypeface(font_type);
		holder.txt_category_name_hindi.setTypeface(font_type);

		holder.txt_no.setText(all_apps_data.category_id.trim());
		holder.txt_category_name_english.setText(all_apps_data.category_name_english.trim());
		holder.txt_category_name_hindi.setText(all_apps_data.category_name_hindi.trim());

		holder.rel_main_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				EUGeneralHelper.selected_vocabulary_category_id = all_apps_data.category_id.trim();
				EUGeneralHelper.selected_vocabulary_category_name = all_apps_data.category_name_english.trim();

				Intent intent = new Intent(context, VocabularyDataAdsActivity.class);
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
			}
		});
	}
}
