/*
 * Shows the saved sentences as a list in the second pager page, or a no-data message when there
 * are none. It reads the shared EUGeneralHelper.array_saved_sentence each time its view is
 * created, so it depends on the activity's loading task having filled that list before the pager
 * adapter was attached.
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

import com.king.hindi.english.translator.adapter.SavedSentenceAdapter;

public class SavedSentenceFragment extends Fragment {
    SavedSentenceAdapter word_adapter;
    ListView word_list;

    Typeface font_type;
    TextView no_data;
    public SavedSentenceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.saved_sentence_fragment, container, false);
        font_type = Typeface.createFromAsset(getActivity().getAssets(),
                EUGeneralHelper.font_path);

        word_list = (ListView) rootView.findViewById(R.id.saved_sentence_listview);
        no_data = (TextView) rootView.findViewById(R.id.saved_sentence_no_data);
        no_data.setTypeface(font_type);
        // The no-data text is hidden by default and shown only in the empty branch below.
        no_data.setVisibility(View.GONE);

        if (EUGeneralHelper.array_saved_sentence.size() > 0) {
            no_data.setVisibility(View.GONE);
            // Uses the same word_row layout as the word list; the adapter is given the shared list
            // itself.
            word_adapter = new SavedSentenceAdapter(getActivity(), R.layout.word_row, EUGeneralHelper.array_saved_sentence);
            word_list.setAdapter(word_adapter);
        } else {
            no_data.setVisibility(View.VISIBLE);
        }
        return rootView;
    }
}
