/*
 * Lists saved sentences from the learning store, each row showing the English sentence and its
 * Hindi meaning with speak and delete controls. getView recycles rows through a ViewHolder and
 * binds three listeners per row: tapping the row publishes its texts into static EUGeneralHelper
 * fields and opens LearningWordDetailActivity, tapping speech toggles speech through
 * HomeActivity's shared TTSManager, and tapping delete opens a confirmation dialog. Confirming
 * deletes the record by row_id through SQLiteLearning and restarts SavedLearningActivity, which is
 * how the shown list is refreshed; this adapter's own list is left unchanged.
 */
package com.king.hindi.english.translator.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.hindi.english.translator.EUGeneralClass;
import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.HomeActivity;
import com.king.hindi.english.translator.LearningWordDetailActivity;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.SavedLearningActivity;
import com.king.hindi.english.translator.TTSManager;
import com.king.hindi.english.translator.classes.SavedSentenceData;
import com.galdeno.SQLiteLearning;

import java.util.ArrayList;

public class SavedSentenceAdapter extends BaseAdapter {

    /**
     * Refers to the caller's list, not a copy.
     */
    ArrayList<SavedSentenceData> array_all_apps = new ArrayList<SavedSentenceData>();
    /**
     * Reassigned on every bind, so it holds only the last bound entry; listeners read
     * array_all_apps by position rather than this field.
     */
    SavedSentenceData all_apps_data;

    private Context mContext;
    public LayoutInflater mInflater;

    SQLiteLearning sqlite_learning;

    /**
     * Shared by all rows and set on each speech tap, so it holds the text of the last row tapped.
     */
    String speech_text;
    Typeface font_type;

    /**
     * One set of dialog fields serves every row; each DeleteDialog call replaces them with a newly
     * built dialog.
     */
    Dialog delete_dialog;
    Button dialog_btn_yes, dialog_btn_no;
    TextView dialog_txt_header, dialog_txt_message;
    String dialog_header, dialog_message;

    /**
     * A failure in any step is printed and leaves the fields assigned after it null; the learning
     * store opened here is reused by every delete confirmation.
     */
    public SavedSentenceAdapter(Context context, int resId, ArrayList<SavedSentenceData> array_tool_apps) {
        try {
            mContext = context;
            array_all_apps = array_tool_apps;

            sqlite_learning = new SQLiteLearning(mContext);
            sqlite_learning.openToRead();

            font_type = Typeface.createFromAsset(mContext.getAssets(), EUGeneralHelper.font_path);

            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        return array_all_apps.size();
    }

    public SavedSentenceData getItem(int position) {
        return array_all_apps.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        android.view.View vi = convertView;

        try {
            ViewHolder holder;
            // With no recycled row a new one is inflated and its child views cached once in a
            // ViewHolder set as the tag; recycled rows fetch that holder back.
            if (vi == null) {
                holder = new ViewHolder();

                vi = mInflater.inflate(R.layout.my_word_row, null);


                holder.rel_main_layout = (RelativeLayout) vi.findViewById(R.id.myword_row_main_layout);
                holder.txt_word = (TextView) vi.findViewById(R.id.myword_row_txt_word);
                holder.txt_meaning_hindi = (TextView) vi.findViewById(R.id.myword_row_txt_meaning_hindi);
                holder.rel_speech = (RelativeLayout) vi.findViewById(R.id.myword_row_speech_layout);
                holder.rel_delete = (RelativeLayout) vi.findViewById(R.id.myword_row_delete_layout);
                holder.lbl_speech = (TextView) vi.findViewById(R.id.word_row_txt_speech);
                holder.lbl_delete = (TextView) vi.findViewById(R.id.word_row_txt_delete);


                vi.setTag(holder);
            } else {
                holder = (ViewHolder) vi.getTag();
            }

            all_apps_data = getItem(position);

            // trim requires non-null fields; a null throws, the catch prints it, and a recycled
            // row keeps the text it showed before.
            String word_english = all_apps_data.word_english.trim();
            String word_meaning_hindi = all_apps_data.word_meaning_hindi.trim();

            holder.txt_word.setTypeface(font_type);
            holder.txt_meaning_hindi.setTypeface(font_type);

            holder.lbl_speech.setTypeface(font_type);
            holder.lbl_delete.setTypeface(font_type);

            holder.txt_word.setText(word_english);
            holder.txt_meaning_hindi.setText(word_meaning_hindi);

            // Listeners are replaced on every bind so a recycled row acts on its current position.
            holder.rel_main_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String word_english = array_all_apps.get(position).word_english.trim();
                    String word_meaning_hindi = array_all_apps.get(position).word_meaning_hindi.trim();
                    String word_meaning = array_all_apps.get(position).word_meaning.trim();

                    // The header and the three texts reach the detail screen only through these
                    // static fields, so they must be set before WordDetailScreen starts it.
                    EUGeneralHelper.word_header = "Sentence";

                    EUGeneralHelper.word = word_english;
                    EUGeneralHelper.word_hindi = word_meaning_hindi;
                    EUGeneralHelper.word_meaning = word_meaning;


                    WordDetailScreen();
                }
            });


            holder.rel_speech.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        String word_english = array_all_apps.get(position).word_english.trim();
                        String word_meaning_hindi = array_all_apps.get(position).word_meaning_hindi.trim();

                        // The spoken text is the English sentence, then a fixed Hindi joining
                        // phrase, then the Hindi meaning.
                        speech_text = word_english + " इस वाक्य का अर्थ है " + word_meaning_hindi;

                        // The tap works as a toggle: while the shared manager is speaking it only
                        // stops and does not queue the new text, so a second tap is needed to
                        // speak this row.
                        if (HomeActivity.ttsManager != null && HomeActivity.ttsManager.isSpeaking()) {

                            if (HomeActivity.ttsManager != null) {
                                HomeActivity.ttsManager.stop();;
                            }

                        } else {

                            // With no shared manager yet, one is created and initialised with this
                            // adapter's context and an empty string before queuing, and it stays
                            // in HomeActivity for later taps.
                            if (HomeActivity.ttsManager!=null) {
                                HomeActivity.ttsManager.initQueue(speech_text);
                            } else {
                                HomeActivity.ttsManager = new TTSManager();
                                HomeActivity.ttsManager.init(mContext, "");
                                HomeActivity.ttsManager.initQueue(speech_text);
                            }
                        }
                }
            });

            holder.rel_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The stored row_id, not the list position, identifies the record to delete.
                    int row_id = array_all_apps.get(position).row_id;

                    DeleteDialog(row_id);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
        return vi;
    }

    /**
     * The cast requires the adapter to have been built with an Activity context; the fade
     * animations replace the default transition for this start.
     */
    protected void WordDetailScreen() {
        Intent intent = new Intent(mContext, LearningWordDetailActivity.class);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Builds a new title-less dialog on each call from the dialog_rate layout and reuses its
     * header and message views for the delete prompt; row_id is captured final for the Yes
     * listener.
     */
    public void DeleteDialog(final int row_id) {
        delete_dialog = new Dialog(mContext, R.style.TransparentBackground);
        delete_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        delete_dialog.setContentView(R.layout.dialog_rate);

        dialog_btn_yes = (Button) delete_dialog.findViewById(R.id.dialog_conform_btn_yes);
        dialog_btn_no = (Button) delete_dialog.findViewById(R.id.dialog_conform_btn_no);

        dialog_txt_header = (TextView) delete_dialog.findViewById(R.id.dialog_conform_txt_header);
        dialog_txt_message = (TextView) delete_dialog.findViewById(R.id.dialog_conform_txt_message);

        dialog_header = "Delete";
        dialog_message = "Are you sure you want to delete this item?";

        dialog_txt_header.setTypeface(font_type);
        dialog_txt_message.setTypeface(font_type);

        dialog_txt_header.setText(dialog_header);
        dialog_txt_message.setText(dialog_message);

        dialog_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Order is delete the record, show a toast, restart the saved list screen so it
                // reloads from the store, then dismiss this dialog.
                sqlite_learning.deleteLearningData_byID(row_id);

                EUGeneralClass.ShowSuccessToast(mContext, "Sentence delete successfully...");

                SavedWordScreen();

                delete_dialog.dismiss();
            }
        });

        dialog_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No closes the dialog without touching the store.
                delete_dialog.dismiss();
            }
        });

        delete_dialog.show();
    }



    /**
     * Finishes the running SavedLearningActivity through its static reference, when one is set,
     * before starting a new one, so the old screen is closed and replaced by one that reads the
     * store after the delete.
     */
    protected void SavedWordScreen() {

        if (SavedLearningActivity.saved_learning_activity != null)
            SavedLearningActivity.saved_learning_activity.finish();

        Intent intent = new Intent(mContext, SavedLearningActivity.class);
        mContext.startActivity(intent);
    }


    /**
     * Caches a row's child views so a recycled row skips repeated findViewById lookups.
     */
    public class ViewHolder {
        RelativeLayout rel_main_layout, rel_speech, rel_delete;

        TextView txt_word, txt_meaning_hindi, lbl_speech, lbl_delete;
    }
}
