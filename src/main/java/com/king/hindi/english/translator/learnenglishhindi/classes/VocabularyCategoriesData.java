/*
 * Holds one vocabulary-category row: row number, category id, English and Hindi names.
 */
package com.king.hindi.english.translator.learnenglishhindi.classes;

public class VocabularyCategoriesData {
    public int row_ID = 0;
    public String category_id = "";
    public String category_name_english = "";
    public String category_name_hindi = "";
}
