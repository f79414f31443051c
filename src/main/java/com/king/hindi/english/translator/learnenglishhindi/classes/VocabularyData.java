/*
 * Holds one vocabulary-data row: row number, category id, English, Hindi and Hindi-meaning text,
 * with strings defaulting to empty.
 */
package com.king.hindi.english.translator.learnenglishhindi.classes;

public class VocabularyData {
    public int row_ID = 0;
    public String category_id = "";
    public String vocabulary_data_english = "";
    public String vocabulary_data_hindi = "";
    public String vocabulary_data_hindi_meaning = "";
}
