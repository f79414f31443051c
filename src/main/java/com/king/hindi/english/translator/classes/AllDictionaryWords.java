/*
 * Pairs one English word with its Hindi word, both empty by default.
 */
package com.king.hindi.english.translator.classes;

public class AllDictionaryWords {
	
	public AllDictionaryWords() {
		super();
	}
	
    public String english_word = "";
    public String hindi_word = "";
}
