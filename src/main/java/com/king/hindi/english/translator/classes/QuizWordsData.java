/*
 * Holds one quiz item: its row id, the English word, its Hindi meaning and four answer-option
 * strings, all empty or zero by default.
 */
package com.king.hindi.english.translator.classes;

public class QuizWordsData {

	public QuizWordsData() {
		super();
	}
	
	 public int row_id = 0;
	 public String word_english = "";
	 public String word_hindi_meaning = "";
	 public String word_option_1 = "";
	 public String word_option_2 = "";
	 public String word_option_3 = "";
	 public String word_option_4 = "";

}
