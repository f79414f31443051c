/*
 * Holds a favourite entry: its integer row id and its English and Hindi words.
 */
package com.king.hindi.english.translator.classes;

public class FavouriteWords {
	
	public FavouriteWords() {
		super();
	}
	
    public int row_ID = 0;
    public String english_word = "";
    public String hindi_word = "";
}
