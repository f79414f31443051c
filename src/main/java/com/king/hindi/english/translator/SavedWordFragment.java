/*
 * Shows the saved words as a list in the first pager page, or a no-data message when there are
 * none. It reads the shared EUGeneralHelper.array_saved_words when its view is created, so that
 * list must be loaded before the pager creates this fragment.
 */
package com.king.hindi.english.translator;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.king.hindi.english.translator.adapter.SavedWordAdapter;

public class SavedWordFragment extends Fragment {
    Typeface font_type;
    TextView no_data;
    ListView word_list;
    /**
     * This field is static, so it keeps the adapter from the last view built with words; an empty
     * list does not replace it.
     */
    public static SavedWordAdapter word_adapter;

    public SavedWordFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.saved_word_fragment, container, false);
        font_type = Typeface.createFromAsset(getActivity().getAssets(),
                EUGeneralHelper.font_path);
        word_list = (ListView) rootView.findViewById(R.id.saved_word_listview);
        no_data = (TextView) rootView.findViewById(R.id.saved_word_no_data);
        no_data.setTypeface(font_type);
        // The no-data text is hidden first and shown only when no words exist.
        no_data.setVisibility(View.GONE);

        if (EUGeneralHelper.array_saved_words.size() > 0) {
            no_data.setVisibility(View.GONE);
            word_adapter = new SavedWordAdapter(getActivity(), R.layout.word_row, EUGeneralHelper.array_saved_words);
            word_list.setAdapter(word_adapter);
        } else {
            no_data.setVisibility(View.VISIBLE);
        }
        return rootView;
    }
}
