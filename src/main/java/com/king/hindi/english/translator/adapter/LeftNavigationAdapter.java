/*
 * A list adapter for the left navigation drawer. It puts each item's name into a recycled row and
 * picks the icon from the row's position. Positions 0 to 4 get fixed icons: store, share, rate,
 * more apps and privacy policy. The caller's list is kept as given.
 */
package com.king.hindi.english.translator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.classes.LeftNavItemsData;

import java.util.ArrayList;

public class LeftNavigationAdapter extends BaseAdapter {

	public LayoutInflater mInflater;
	private Context context;
	private ArrayList<LeftNavItemsData> array_left_items;
	LeftNavItemsData left_nav_data;
	
	
	public class ViewHolder {
		RelativeLayout rel_main_layout, rel_listitem_layout;
		TextView txt_name;
		ImageView img_left_icon , img_right_arrow;
	}
	
	public LeftNavigationAdapter(Context context  , int resources , ArrayList<LeftNavItemsData> array_left_items) 
	{
		this.context = context;
		this.array_left_items = array_left_items;
		mInflater = (LayoutInflater) this.context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() 
	{
		return array_left_items.size();
	}
	
	@Override
	public LeftNavItemsData getItem(int position)
	{
		return array_left_items.get(position);
	}
	
	@Override
	public long getItemId(int position) 
	{
		// Unlike the other adapters here, the id is the row position.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is available. Otherwise the holder comes
        // back from the view's tag.
        if (convertView == null) 
        {
            holder = new ViewHolder();        
            convertView = mInflater.inflate(R.layout.left_nav_item_raw, null);
            holder.rel_main_layout = (RelativeLayout)convertView.findViewById(R.id.article_main_layout);
            holder.rel_listitem_layout = (RelativeLayout)convertView.findViewById(R.id.article_listitems_layout);
            holder.img_left_icon = (ImageView)convertView.findViewById(R.id.left_nev_item_img_icon);
            holder.txt_name = (TextView)convertView.findViewById(R.id.left_nev_item_txt_name);
            holder.img_right_arrow = (ImageView)convertView.findViewById(R.id.left_nev_item_img_arrow);
            convertView.setTag(holder);
        } 
        else 
        {
        	holder = (ViewHolder) convertView.getTag(); 
        }
        
       left_nav_data = getItem(position);
       // The name comes from the data list, but the icon below depends only on position, so the
       // list order must match the icon order.
       holder.txt_name.setText(left_nav_data.item_name);
       
       // A position of 5 or more matches no branch, so that row keeps the icon from its layout or
       // from a recycled row.
       if(position == 0)
       {
    	   holder.img_left_icon.setImageResource(R.drawable.ic_navigation_store);
       }
       else if(position == 1)
       {
    	   holder.img_left_icon.setImageResource(R.drawable.ic_navigation_share);
       }
       else if(position == 2)
       {
    	   holder.img_left_icon.setImageResource(R.drawable.ic_navigation_rate);
       }
       else if(position == 3)
       {
    	   holder.img_left_icon.setImageResource(R.drawable.ic_navigation_more_apps);
       }
       else if(position == 4)
       {
    	   holder.img_left_icon.setImageResource(R.drawable.icon_privacy_policy);
       }
        
		return convertView;
	}

}
