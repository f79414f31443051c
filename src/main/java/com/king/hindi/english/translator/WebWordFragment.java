/*
 * A tab fragment that lists words from the shared static list EUGeneralHelper.array_word, read
 * once when the view is created. An empty list shows a no-data label instead. WebViewPagerAdapter
 * shows this fragment at tab position 0.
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

import com.king.hindi.english.translator.adapter.WebWordAdapter;
import com.king.hindi.english.translator.classes.WordsData;

import java.util.ArrayList;

public class WebWordFragment extends Fragment {
	WebWordAdapter word_adapter;
	ListView word_list;
	/**
	 * Replaced in onCreateView by a reference to the shared helper list, so no separate copy is
	 * kept.
	 */
	ArrayList<WordsData> array_word = new ArrayList<WordsData>();
	TextView no_data;
	Typeface font_type;


    public WebWordFragment()
    {
    	
    }
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        View rootView = inflater.inflate(R.layout.web_word_fragment, container, false);
        font_type = Typeface.createFromAsset(getActivity().getAssets(), EUGeneralHelper.font_path);
        word_list = (ListView)rootView.findViewById(R.id.webword_listview);
        no_data = (TextView)rootView.findViewById(R.id.webword_no_data);
        no_data.setTypeface(font_type);
        // Hidden first so the size check below alone decides whether it shows.
        no_data.setVisibility(View.GONE);
        array_word = EUGeneralHelper.array_word;
        // Words added to the helper list after this point do not show until the view is built
        // again.
        if(EUGeneralHelper.array_word.size() > 0)
        {
        	no_data.setVisibility(View.GONE);
        	// Rows use the word_row layout, the same layout WebSentenceFragment passes to its
        	// adapter.
        	word_adapter = new WebWordAdapter(getActivity() , R.layout.word_row , EUGeneralHelper.array_word);
        	word_list.setAdapter(word_adapter);
        }
        else
        {
        	// With no words, no adapter is set and only the label shows.
        	no_data.setVisibility(View.VISIBLE);
        }
        return rootView;
    }
	
}
