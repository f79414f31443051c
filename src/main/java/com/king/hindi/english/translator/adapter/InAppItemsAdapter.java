/*
 * A list adapter that shows in-app purchase items as coloured cards. Each card shows a price and
 * name in Helvetica faces loaded once in the constructor. The card colour repeats in a cycle of 8
 * positions, and the combo field decides whether extra combo views are shown. Rows are recycled
 * through a ViewHolder, so every view that getView touches is set again on each bind.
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

import androidx.cardview.widget.CardView;

import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.classes.InAppItemsClass;

import java.util.ArrayList;

public class InAppItemsAdapter extends BaseAdapter {

	public LayoutInflater mInflater;
	/**
	 * The three faces are created once here and shared by all rows, instead of loading from assets
	 * on each bind.
	 */
	Typeface helvetical_font_path, helvetical_font_path_bold, helvetical_font_path_medium;
	private Context context;
	ArrayList<InAppItemsClass> array_all_apps = new ArrayList<InAppItemsClass>();
	InAppItemsClass all_apps_data;
	
	
	public class ViewHolder {
		RelativeLayout rel_main_layout, rel_combo_layout;;
		TextView txt_item_price , txt_item_name, txt_item_combo, txt_item_perday, txt_item_adfree,txt_item_plus;
		CardView cardView;
	}
	
	public InAppItemsAdapter(Context context  , int resources , ArrayList<InAppItemsClass> array_all_apps) 
    {
		// A failure while loading a font is only printed, which can leave mInflater null for later
		// getView calls.
		try 
        {
			this.context = context;
			this.array_all_apps = array_all_apps;
			
			helvetical_font_path = Typeface.createFromAsset(this.context.getAssets(), EUGeneralHelper.helvetical_font_path);
			helvetical_font_path_medium = Typeface.createFromAsset(this.context.getAssets(), EUGeneralHelper.helvetical_font_path_medium);
			helvetical_font_path_bold = Typeface.createFromAsset(this.context.getAssets(), EUGeneralHelper.helvetical_font_path_bold);
			mInflater = (LayoutInflater) this.context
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
	public InAppItemsClass getItem(int position)
	{
		return array_all_apps.get(position);
	}
	
	@Override
	public long getItemId(int position) 
	{
		// Every item reports id 0.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		try 
		{
			ViewHolder holder = null;
	        // A row is inflated only when there is no recycled view to reuse.
	        if (convertView == null) 
	        {
	            holder = new ViewHolder();        
	            convertView = mInflater.inflate(R.layout.inapp_row_layout, null);
	            holder.rel_main_layout = (RelativeLayout)convertView.findViewById(R.id.inapp_row_main_layout);
	            holder.rel_combo_layout = (RelativeLayout)convertView.findViewById(R.id.inapp_row_combo_layout);
	            holder.txt_item_price = (TextView)convertView.findViewById(R.id.inapp_row_txt_price);
	            holder.txt_item_name = (TextView)convertView.findViewById(R.id.inapp_row_txt_name);
	            holder.txt_item_combo = (TextView)convertView.findViewById(R.id.inapp_row_txt_combo);
	            holder.txt_item_perday = (TextView)convertView.findViewById(R.id.inapp_row_txt_perday);
	            holder.txt_item_adfree = (TextView)convertView.findViewById(R.id.inapp_row_txt_adfree);
	            holder.txt_item_plus = (TextView)convertView.findViewById(R.id.inapp_row_txt_plus);
	            holder.cardView = (CardView)convertView.findViewById(R.id.inapp_card_view);
	            convertView.setTag(holder);
	        } 
	        else
	        {
	        	holder = (ViewHolder) convertView.getTag(); 
	        }
	        
	        all_apps_data = getItem(position);
	        String txt_item_price = all_apps_data.item_price.trim();
	        String txt_item_name = all_apps_data.item_name.trim();
	        // Trimmed before the exact "yes"/"no" comparison below, so surrounding spaces do not
	        // affect the match.
	        String txt_item_combo = all_apps_data.item_combo.trim();
	        
	        holder.txt_item_price.setTypeface(helvetical_font_path_bold);
	        holder.txt_item_name.setTypeface(helvetical_font_path_medium);
	        holder.txt_item_combo.setTypeface(helvetical_font_path);
	        holder.txt_item_perday.setTypeface(helvetical_font_path);
	        holder.txt_item_adfree.setTypeface(helvetical_font_path_medium);
	        
	        // For example, position 10 gives 10 % 8 = 2, which checkBackground maps to blue, the
	        // same as positions 2, 3 and 11.
	        int selected_color = position % 8;
	        int background_color = checkBackground(selected_color);
	        holder.cardView.setCardBackgroundColor(background_color);
	        
	        // The match is exact and case-sensitive. A value that is neither "yes" nor "no" leaves
	        // the three views as the inflated or recycled row had them.
	        if(txt_item_combo.equals("yes"))
	        {
	        	holder.rel_combo_layout.setVisibility(View.VISIBLE);
	        	holder.txt_item_plus.setVisibility(View.VISIBLE);
	        	holder.txt_item_adfree.setVisibility(View.VISIBLE);
	        }
	        else if(txt_item_combo.equals("no"))
	        {
	        	holder.rel_combo_layout.setVisibility(View.GONE);
	        	holder.txt_item_plus.setVisibility(View.GONE);
	        	holder.txt_item_adfree.setVisibility(View.GONE);
	        }
	        
	        holder.txt_item_price.setText(txt_item_price);
	        holder.txt_item_name.setText(txt_item_name);
	        
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Positions come in pairs: 0–1 green, 2–3 blue, 4–5 yellow, 6–7 pink.
	 */
	private int checkBackground(int position)
	{
		int background_color = 0;
		switch (position) {
		case 0:
			background_color = context.getResources().getColor(R.color.green);
			break;
		case 1:
			background_color = context.getResources().getColor(R.color.green);
			break;
		case 2:
			background_color = context.getResources().getColor(R.color.blue);
			break;
		case 3:
			background_color = context.getResources().getColor(R.color.blue);
			break;
		case 4:
			background_color = context.getResources().getColor(R.color.yellow);
			break;
		case 5:
			background_color = context.getResources().getColor(R.color.yellow);
			break;
		case 6:
			background_color = context.getResources().getColor(R.color.pink);
			break;
			
		case 7:
			background_color = context.getResources().getColor(R.color.pink);
			break;

		// Callers pass position % 8, so for non-negative positions this branch is never reached.
		// Any other input returns 0.
		default:
			break;
		}
		
		return background_color;
	}
}
