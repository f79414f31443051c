/*
 * A tab fragment that lists sentences from the shared static list EUGeneralHelper.array_sentence,
 * which must already be filled when the view is created. When that list is empty, the fragment
 * shows a no-data label instead. WebViewPagerAdapter shows it for every tab position except 0.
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

import com.king.hindi.english.translator.adapter.WebSentenceAdapter;
import com.king.hindi.english.translator.classes.SentenceData;

import java.util.ArrayList;

public class WebSentenceFragment extends Fragment{

	WebSentenceAdapter sentence_adapter;
	ListView sentence_list;
	/**
	 * Replaced in onCreateView by a reference to the shared helper list, so this field and the
	 * helper point at the same list object.
	 */
	ArrayList<SentenceData> array_sentence = new ArrayList<SentenceData>();
	TextView no_data;
	Typeface font_type;
	public WebSentenceFragment()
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
        View rootView = inflater.inflate(R.layout.web_sentence_fragment, container, false);
        // The typeface is loaded from assets again each time the view is created, using
        // EUGeneralHelper.font_path.
        font_type = Typeface.createFromAsset(getActivity().getAssets(), EUGeneralHelper.font_path);
        sentence_list = (ListView)rootView.findViewById(R.id.websentence_listview);
        no_data = (TextView)rootView.findViewById(R.id.websentence_no_data);
        no_data.setTypeface(font_type);
        // The label starts hidden, and the size check below decides whether it is shown.
        no_data.setVisibility(View.GONE);
        //		List sentences
        array_sentence = EUGeneralHelper.array_sentence;
        // The list is read only here, when the view is built. Items added later appear only after
        // the view is created again.
        if(EUGeneralHelper.array_sentence.size() > 0)
        {
        	no_data.setVisibility(View.GONE);
        	sentence_adapter = new WebSentenceAdapter(getActivity() , R.layout.word_row , EUGeneralHelper.array_sentence);
        	sentence_list.setAdapter(sentence_adapter);
        }
        else
        {
        	// An empty list shows the label and attaches no adapter, so the ListView stays empty.
        	no_data.setVisibility(View.VISIBLE);
        }
        return rootView;
    }
	
}
