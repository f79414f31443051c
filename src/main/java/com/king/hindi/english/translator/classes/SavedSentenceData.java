/*
 * Holds a saved sentence: an integer row_id alongside string id, type, English text, Hindi meaning
 * and meaning.
 */
package com.king.hindi.english.translator.classes;

public class SavedSentenceData {
	
	public SavedSentenceData() {
		super();
	}
	
	public int row_id = 0;
	 public String id = "";
	 public String type = "";
	 public String word_english = "";
	 public String word_meaning_hindi = "";
	 public String word_meaning = "";
}
