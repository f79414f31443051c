/*
 * Binds OnlineDictionaryData entries to list rows, showing the English word, Hindi word and
 * example sentence in the app font, and speaks the Hindi word when a row's speech area is tapped.
 * getView reuses recycled rows through a ViewHolder kept in each view's tag and attaches a click
 * listener tied to that row's position. Speech goes through the static TTSManager held by
 * HomeActivity, which the listener creates on first use if none exists yet.
 */
package com.king.hindi.english.translator.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.HomeActivity;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.TTSManager;
import com.king.hindi.english.translator.classes.OnlineDictionaryData;
import com.galdeno.SQLiteFavouriteQueries;

import java.util.ArrayList;

public class OnlineDictionaryDataAdapter extends BaseAdapter {

    /**
     * Refers to the caller's list itself, not a copy, so later changes the caller makes appear
     * when the list view next asks for rows.
     */
    ArrayList<OnlineDictionaryData> array_all_apps = new ArrayList<OnlineDictionaryData>();
    /**
     * Overwritten on every bind, so it holds only the last bound entry; the click listener reads
     * array_all_apps by position instead.
     */
    OnlineDictionaryData all_apps_data;
    int selected_position;

    private Context mContext;
    public LayoutInflater mInflater;

    TextToSpeech text_to_speech;

    String speech_text;

    Typeface font_type;
    SQLiteFavouriteQueries sqlite_favourite_query;

    /**
     * All steps share one try, so a failure such as a missing font asset is printed and leaves the
     * fields assigned after it null.
     */
    public OnlineDictionaryDataAdapter(Context context, ArrayList<OnlineDictionaryData> array_tool_apps) {
        try {
            mContext = context;
            array_all_apps = array_tool_apps;

            font_type = Typeface.createFromAsset(mContext.getAssets(), EUGeneralHelper.app_font_path);

            sqlite_favourite_query = new SQLiteFavouriteQueries(mContext);
            sqlite_favourite_query.openToRead();

            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        return array_all_apps.size();
    }

    public OnlineDictionaryData getItem(int position) {
        return array_all_apps.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        android.view.View vi = convertView;

        try {
            ViewHolder holder;
            // A null convertView means no recycled row is available, so a row is inflated and its
            // child views are looked up once and cached in a ViewHolder stored as the view's tag.
            if (vi == null) {
                holder = new ViewHolder();

                vi = mInflater.inflate(R.layout.dict_online_data_row, null);


                holder.rel_main_layout = (RelativeLayout) vi.findViewById(R.id.dict_data_row_main_layout);
                holder.rel_speech = (RelativeLayout) vi.findViewById(R.id.dict_data_row_no_layout);

                holder.txt_word = (TextView) vi.findViewById(R.id.dict_data_row_txt_word);
                holder.txt_meaning = (TextView) vi.findViewById(R.id.dict_data_row_txt_meaning);
                holder.txt_use_in_sentence = (TextView) vi.findViewById(R.id.dict_data_row_txt_useinsentence);

                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }



            all_apps_data = getItem(position);

            // trim needs each text field to be non-null; a null throws, the catch prints it, and a
            // recycled row keeps the text of the entry it showed before.
            final String english_word = all_apps_data.english_word.trim();
            final String hindi_word = all_apps_data.hindi_word.trim();
            final String use_in_sentence = all_apps_data.use_in_sentence.trim();
            final boolean is_favourite = all_apps_data.is_favourite;

            holder.txt_word.setTypeface(font_type);
            holder.txt_meaning.setTypeface(font_type);
            holder.txt_use_in_sentence.setTypeface(font_type);

            holder.txt_word.setText(english_word);
            holder.txt_meaning.setText(hindi_word);
            holder.txt_use_in_sentence.setText(use_in_sentence);


            // The listener is replaced on every bind so a recycled row speaks the entry at its
            // current position, not the one it was first built for.
            holder.rel_speech.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    selected_position = position;

                    String word = array_all_apps.get(selected_position).english_word.trim();
                    String word_meaning = array_all_apps.get(selected_position).hindi_word.trim();

                    speech_text = word_meaning.trim();

                    // HomeActivity.ttsManager is a static shared with other screens; when it is
                    // null it is created and initialised with this adapter's context and an empty
                    // string before queuing, and later taps reuse it.
                    if (HomeActivity.ttsManager!=null) {
                        HomeActivity.ttsManager.initQueue(speech_text);
                    } else {
                        HomeActivity.ttsManager = new TTSManager();
                        HomeActivity.ttsManager.init(mContext, "");
                        HomeActivity.ttsManager.initQueue(speech_text);
                    }

                }
            });



        } catch (Exception e) {
            e.printStackTrace();
        }
        return vi;
    }

    private void speakOut() {

        text_to_speech.speak(speech_text, TextToSpeech.QUEUE_FLUSH, null);

    }

    /**
     * Caches a row's child views so recycling a row skips repeated findViewById lookups.
     */
    public class ViewHolder {
        RelativeLayout rel_main_layout, rel_speech;

        TextView txt_word, txt_meaning, txt_use_in_sentence;
    }
}
