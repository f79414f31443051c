/*
 * Carries a dictionary word with its row id, English and Hindi text, and a favourite flag.
 */
package com.king.hindi.english.translator.classes;

public class HindiDictionaryWords {
	
	public HindiDictionaryWords() {
		super();
	}
	
    public int row_ID = 0;
    public String english_word = "";
    public String hindi_word = "";
    public boolean is_favourite = false;
}
