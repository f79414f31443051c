/*
 * Holds one learn-data row: row number, category id, English, Hindi and Hindi meaning.
 */
package com.king.hindi.english.translator.learnenglishhindi.classes;

public class LearnData {
    public int row_ID = 0;
    public String category_id = "";
    public String learn_data_english = "";
    public String learn_data_hindi = "";
    public String learn_data_hindi_meaning = "";
}
