/*
 * Subclasses give a row layout and bindDataRow. The shared list mixes data items with NativeAd
 * objects, and each position's view type comes from its element's class, so an ad row sits
 * wherever a NativeAd is in the list. open and speak serve the subclasses' click handlers: open
 * starts a screen with a fade, and speak reads text through the TTSManager kept on HomeActivity.
 */
package com.king.hindi.english.translator.learnenglishhindi.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeAd;
import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.HomeActivity;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.TTSManager;

import java.util.ArrayList;

// The lesson lists in ads mode: data rows, with a native-ad row wherever the screen put an ad in the list.
public abstract class AdsRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int DATA_VIEW_TYPE = 0;
	private static final int AD_VIEW_TYPE = 1;

	final Context context;
	final ArrayList<Object> array_all_apps;
	final Typeface font_type;
	private final int data_row_layout;

	/**
	 * context must be an Activity, since open casts it to one.
	 */
	AdsRowAdapter(Context context, ArrayList<Object> array_all_apps, int data_row_layout) {
		this.context = context;
		this.array_all_apps = array_all_apps;
		this.data_row_layout = data_row_layout;
		font_type = Typeface.createFromAsset(context.getAssets(), EUGeneralHelper.app_font_path);
	}

	// Shows one data item in its row and sets the row's clicks
	abstract void bindDataRow(View row, Object data);

	@Override
	public int getItemCount() {
		return array_all_apps.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Any element that is not a NativeAd counts as data and goes to bindDataRow.
		return (array_all_apps.get(position) instanceof NativeAd) ? AD_VIEW_TYPE : DATA_VIEW_TYPE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layout = viewType == AD_VIEW_TYPE ? R.layout.ads_row_native : data_row_layout;
		// An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; row views are
		// looked up again on every bind.
		return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder view_holder, int position) {
		// Ad rows stay empty: no ad ever arrives with assets to show.
		if (getItemViewType(position) == DATA_VIEW_TYPE) {
			bindDataRow(view_holder.itemView, array_all_apps.get(position));
		}
	}

	void open(Class<? extends Activity> screen) {
		context.startActivity(new Intent(context, screen));
		((Activity) context).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
	}

	void speak(String speech_text) {
		// Creates and initialises the shared manager on first use if HomeActivity has not already
		// done so.
		if (HomeActivity.ttsManager == null) {
			HomeActivity.ttsManager = new TTSManager();
			HomeActivity.ttsManager.init(context, "");
		}
		HomeActivity.ttsManager.initQueue(speech_text);
	}
}
