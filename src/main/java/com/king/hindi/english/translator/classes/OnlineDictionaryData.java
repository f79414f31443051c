/*
 * Holds one online dictionary result: its row id, English and Hindi words, an example sentence, a
 * favourite flag and a list of meanings.
 */
package com.king.hindi.english.translator.classes;

import java.util.ArrayList;

public class OnlineDictionaryData {
	
	public OnlineDictionaryData() {
		super();
	}
	
	/**
	 * Unlike the other fields this starts as null, and the setter stores the caller's list
	 * reference, not a copy.
	 */
	public ArrayList<OnlineDictionaryMeaningData> array_meanings;
    public int row_ID = 0;
    public String english_word = "";
    public String hindi_word = "";
    public String use_in_sentence = "";
    public boolean is_favourite = false;
    
    public ArrayList<OnlineDictionaryMeaningData> getDictionaryMeaningData() {
        return array_meanings;
    }
    
    public void setDictionaryMeaningData(ArrayList<OnlineDictionaryMeaningData> array_data) {
        array_meanings = array_data;
    }
    
}
