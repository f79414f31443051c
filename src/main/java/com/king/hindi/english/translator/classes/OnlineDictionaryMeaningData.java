/*
 * Pairs a meaning's text with its language string.
 */
package com.king.hindi.english.translator.classes;

public class OnlineDictionaryMeaningData {
	
	public OnlineDictionaryMeaningData() {
		super();
	}
	
    public String language = "";
    public String meaning_text = "";

}
