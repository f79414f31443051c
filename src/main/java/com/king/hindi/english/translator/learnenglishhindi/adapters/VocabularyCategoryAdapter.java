/*
 * Feeds a list view one row per VocabularyCategoriesData item, showing its id, its English name
 * and its Hindi name in the app font. It uses the same row layout and view ids as the learning
 * category list. The constructor keeps the caller's list, loads the font from assets and gets an
 * inflater. getView builds each row once, caches its views in a ViewHolder held in the row's tag,
 * and sets the font and text on every bind.
 */
package com.king.hindi.english.translator.learnenglishhindi.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.learnenglishhindi.classes.VocabularyCategoriesData;

import java.util.ArrayList;

public class VocabularyCategoryAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor replaces this with the caller's list itself, not a copy, so getCount tracks
	 * that list's current size.
	 */
	ArrayList<VocabularyCategoriesData> array_all_apps = new ArrayList<VocabularyCategoriesData>();
	/**
	 * Scratch field that each getView call overwrites with the item it is binding.
	 */
	VocabularyCategoriesData all_apps_data;
	public LayoutInflater mInflater;
	
	Typeface font_type;
	
	/**
	 * Exceptions are printed, not rethrown. If the font asset fails to load, font_type and
	 * mInflater both stay null.
	 */
	public VocabularyCategoryAdapter(Context context, ArrayList<VocabularyCategoriesData> array_all_apps_1) {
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
	
	public VocabularyCategoriesData getItem(int position) {
		return array_all_apps.get(position);
	}
	
	public long getItemId(int position) {
		// Returns 0 for every position, so rows can be told apart only by their position.
		return 0;
	}
	
	public class ViewHolder {
		RelativeLayout rel_main_layout;
		TextView txt_no;
		TextView txt_category_name_english;
		TextView txt_category_name_hindi;
	}
	
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		try {
			
			// A null convertView means no recycled row is on hand. A new row is inflated and its
			// views are looked up once. Otherwise the holder saved in the tag is reused.
			if (convertView == null) {				
				
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.learning_category_row_ads, null);
				
				holder.rel_main_layout = (RelativeLayout)convertView.findViewById(R.id.vocabulary_cat_row_main_layout);
				holder.txt_no = (TextView)convertView.findViewById(R.id.vocabulary_cat_row_txt_no);
				holder.txt_category_name_english = (TextView)convertView.findViewById(R.id.vocabulary_cat_row_txt_name_english);
				holder.txt_category_name_hindi = (TextView)convertView.findViewById(R.id.vocabulary_cat_row_txt_name_hindi);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			all_apps_data = getItem(position);
			
			// A null field throws here. The exception is printed and the view is returned as it
			// stands, so a recycled row keeps the text of its earlier item.
			String str_category_id =  all_apps_data.category_id.trim();
			String str_category_name_english =  all_apps_data.category_name_english.trim();
			String str_category_name_hindi =  all_apps_data.category_name_hindi.trim();
			
			// The font is applied on every bind, to new and recycled rows alike.
			holder.txt_no.setTypeface(font_type);
			holder.txt_category_name_english.setTypeface(font_type);
			holder.txt_category_name_hindi.setTypeface(font_type);
			
			holder.txt_no.setText(str_category_id);
			holder.txt_category_name_english.setText(str_category_name_english);
			holder.txt_category_name_hindi.setText(str_category_name_hindi);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	
}
