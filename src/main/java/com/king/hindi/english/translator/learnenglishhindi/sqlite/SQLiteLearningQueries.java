/*
 * Reads the category and item tables of the app's SQLite file into lists of the plain row classes.
 * A caller builds it with a Context, calls open, openToRead or openToWrite to create the helper,
 * runs any of the four list queries, then calls close. Each query fetches a database from that
 * helper, runs a SELECT, maps every row to a new object by column name, and returns an empty list
 * when nothing matches. The two item queries take a category id and bind it as a query parameter.
 */
package com.king.hindi.english.translator.learnenglishhindi.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galdeno.SQLiteHelper;

import com.king.hindi.english.translator.learnenglishhindi.classes.LearnCategoriesData;
import com.king.hindi.english.translator.learnenglishhindi.classes.LearnData;
import com.king.hindi.english.translator.learnenglishhindi.classes.VocabularyCategoriesData;
import com.king.hindi.english.translator.learnenglishhindi.classes.VocabularyData;

import java.util.ArrayList;
import java.util.List;

public class SQLiteLearningQueries {

    private SQLiteDatabase sqLiteDatabase;
    /**
     * Set only by the open methods. Every query and close dereference it, so calling them before
     * an open method throws NullPointerException.
     */
    private SQLiteHelper sqLiteHelper;
    private Context context;


    /**
     * This is the same file name that SQLiteCopyContent copies into the databases directory.
     */
    public static final String DATABASE_NAME = "english_hindi_data.db";
    public static final int DATABASE_VERSION = 1;
    public static final String KEY_ROW_ID = "row_id";

    public static final String LEARN_CATEGORY_TABLE = "learn_category";
    /**
     * KEY_LEARN_DATA_ID and KEY_LEARN_CATEGORY_ID hold the same string, so both name the
     * learn_category_id column.
     */
    public static final String KEY_LEARN_DATA_ID = "learn_category_id";
    public static final String KEY_LEARN_CATEGORY_ID = "learn_category_id";
    public static final String KEY_LEARN_CATEGORY_NAME_ENGLISH = "learn_category_name_english";
    public static final String KEY_LEARN_CATEGORY_NAME_HINDI = "learn_category_name_hindi";

    public static final String VOCABULARY_CATEGORY_TABLE = "vocabulary_category";
    /**
     * Likewise, both constants here name the single vocabulary_id column.
     */
    public static final String KEY_VOCABULARY_DATA_ID = "vocabulary_id";
    public static final String KEY_VOCABULARY_CATEGORY_ID = "vocabulary_id";
    public static final String KEY_VOCABULARY_CATEGORY_NAME_ENGLISH = "vocabulary_cat_name_english";
    public static final String KEY_VOCABULARY_CATEGORY_NAME_HINDI = "vocabulary_cat_name_hindi";

    public static final String VOCABULARY_DATA_TABLE = "vocabulary_data";
    public static final String KEY_VOCABULARY_DATA_ENGLISH = "vocabulary_data_english";
    public static final String KEY_VOCABULARY_DATA_HINDI = "vocabulary_data_hindi";
    public static final String KEY_VOCABULARY_DATA_HINDI_MEANING = "vocabulary_data_hindi_meaning";

    public static final String LEARN_DATA_TABLE = "learn_data";
    public static final String KEY_LEARN_DATA_ENGLISH = "learn_data_english";
    public static final String KEY_LEARN_DATA_HINDI = "learn_data_hindi";
    public static final String KEY_LEARN_DATA_HINDI_MEANING = "learn_data_hindi_meaning";

    /**
     * Each query assigns a fresh object per row to one of these fields, so after a call the field
     * still references the last row added.
     */
    VocabularyCategoriesData vocabulary_category_data;
    VocabularyData vocabulary_data;
    LearnCategoriesData learn_category_data;
    LearnData learn_data;

    public SQLiteLearningQueries(Context context) {
        this.context = context;
    }

    /**
     * open and openToWrite do the same thing. Each open method builds a new helper and replaces
     * any earlier one.
     */
    public SQLiteLearningQueries open() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public SQLiteLearningQueries openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteLearningQueries openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        sqLiteHelper.close();
    }

    // GET ALL Vocabulary Category
    public List getVocabularyCategoryList() {
        List list = new ArrayList();
        Cursor cursor;
        // The database is fetched from the helper again on each call, so a query still works after
        // open or openToWrite.
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        String TABLE_NAME = VOCABULARY_CATEGORY_TABLE;

        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);

        if (cursor != null) {
            // With zero rows the else branch logs and the empty list is returned; the cursor is
            // closed in both cases.
            if (cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    do {
                        vocabulary_category_data = new VocabularyCategoriesData();
                        // getColumnIndex looks columns up by name, so the column order of SELECT *
                        // does not matter.
                        vocabulary_category_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID));
                        // category_id comes from the vocabulary_id column, which is the column
                        // getVocabularyDataList filters on.
                        vocabulary_category_data.category_id = cursor.getString(cursor.getColumnIndex(KEY_VOCABULARY_DATA_ID));

                        vocabulary_category_data.category_name_english = cursor.getString(cursor.getColumnIndex(KEY_VOCABULARY_CATEGORY_NAME_ENGLISH));
                        vocabulary_category_data.category_name_hindi = cursor.getString(cursor.getColumnIndex(KEY_VOCABULARY_CATEGORY_NAME_HINDI));

                        list.add(vocabulary_category_data);

                    } while (cursor.moveToNext());
                }
            } else
                Log.e("Cursor ::", "Cursor null...");
            cursor.close();
        }

        return list;
    }

    // GET ALL Vocabulary Data
    public List getVocabularyDataList(String category_id) {
        List list = new ArrayList();
        Cursor cursor;
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        String TABLE_NAME = VOCABULARY_DATA_TABLE;

        String whereClause = KEY_VOCABULARY_DATA_ID + " = ?";
        String query = ("SELECT * FROM " + TABLE_NAME + " WHERE " + whereClause);
        // Binding through ? keeps the id out of the SQL text. String.valueOf turns a null id into
        // the text "null" rather than SQL NULL.
        cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(category_id)});

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    do {
                        vocabulary_data = new VocabularyData();
                        vocabulary_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID));
                        // This reads the same column the WHERE clause tests, so it holds the
                        // stored value that matched the argument.
                        vocabulary_data.category_id = cursor.getString(cursor.getColumnIndex(KEY_VOCABULARY_CATEGORY_ID));

                        vocabulary_data.vocabulary_data_english = cursor.getString(cursor.getColumnIndex(KEY_VOCABULARY_DATA_ENGLISH));
                        vocabulary_data.vocabulary_data_hindi = cursor.getString(cursor.getColumnIndex(KEY_VOCABULARY_DATA_HINDI));
                        vocabulary_data.vocabulary_data_hindi_meaning = cursor.getString(cursor.getColumnIndex(KEY_VOCABULARY_DATA_HINDI_MEANING));

                        list.add(vocabulary_data);

                    } while (cursor.moveToNext());
                }
            } else
                Log.e("Cursor ::", "Cursor null...");
            cursor.close();
        }

        return list;
    }

    // GET ALL Learn Category
    public List getLearnCategoryList() {
        List list = new ArrayList();
        Cursor cursor;
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        String TABLE_NAME = LEARN_CATEGORY_TABLE;

        cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    do {
                        learn_category_data = new LearnCategoriesData();
                        learn_category_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID));
                        // Filled from learn_category_id, the column getLearnDataList filters on,
                        // so it can be passed straight to that method.
                        learn_category_data.category_id = cursor.getString(cursor.getColumnIndex(KEY_LEARN_DATA_ID));

                        learn_category_data.category_name_english = cursor.getString(cursor.getColumnIndex(KEY_LEARN_CATEGORY_NAME_ENGLISH));
                        learn_category_data.category_name_hindi = cursor.getString(cursor.getColumnIndex(KEY_LEARN_CATEGORY_NAME_HINDI));

                        list.add(learn_category_data);

                    } while (cursor.moveToNext());
                }
            } else
                Log.e("Cursor ::", "Cursor null...");
            cursor.close();
        }

        return list;
    }

    // GET ALL Learn Data
    public List getLearnDataList(String category_id) {
        List list = new ArrayList();
        Cursor cursor;
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        String TABLE_NAME = LEARN_DATA_TABLE;

        String whereClause = KEY_LEARN_DATA_ID + " = ?";
        String query = ("SELECT * FROM " + TABLE_NAME + " WHERE " + whereClause);
        cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(category_id)});

        if (cursor != null) {
            if (cursor.getCount() > 0) {

                if (cursor.moveToFirst()) {
                    do {
                        learn_data = new LearnData();
                        learn_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID));
                        // KEY_LEARN_CATEGORY_ID is the same column as the WHERE clause's
                        // KEY_LEARN_DATA_ID, so this reads back the stored value that matched.
                        learn_data.category_id = cursor.getString(cursor.getColumnIndex(KEY_LEARN_CATEGORY_ID));

                        learn_data.learn_data_english = cursor.getString(cursor.getColumnIndex(KEY_LEARN_DATA_ENGLISH));
                        learn_data.learn_data_hindi = cursor.getString(cursor.getColumnIndex(KEY_LEARN_DATA_HINDI));
                        learn_data.learn_data_hindi_meaning = cursor.getString(cursor.getColumnIndex(KEY_LEARN_DATA_HINDI_MEANING));

                        // Rows are added in cursor order, which is whatever SQLite returns, since
                        // the SQL has no ORDER BY.
                        list.add(learn_data);

                    } while (cursor.moveToNext());
                }
            } else
                Log.e("Cursor ::", "Cursor null...");
            cursor.close();
        }

        return list;
    }
}
