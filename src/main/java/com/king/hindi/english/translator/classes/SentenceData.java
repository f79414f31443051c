/*
 * Holds one sentence entry; WebSentenceAdapter trims its English text and Hindi meaning for
 * display.
 */
package com.king.hindi.english.translator.classes;

public class SentenceData {

	public SentenceData() {
		super();
	}
	
	 public String id = "";
	 public String type = "";
	 public String word_english = "";
	 public String word_meaning_hindi = "";
	 public String word_meaning = "";
}
