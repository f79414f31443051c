/*
 * Holds one translation result: the source and translated text, both language codes, a status code
 * and a count of translated characters.
 */
package com.king.hindi.english.translator.classes;

public class TranslatedData {
	
	public TranslatedData() {
		super();
	}
	
	 public String translated_text = "";
	 public int status_code = 0;
	 public String original_text = "";
	 public String from_language_code = "";
	 public String to_language_code = "";
	 public int translated_characters = 0;
}
