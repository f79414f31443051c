/*
 * Wraps a local SQLite quiz database: the caller builds the object with a Context, calls one of
 * the open methods to create the helper and a database handle, then reads quiz words, checks words
 * or records correct answers, and finally calls close. All query methods use the shared
 * sqLiteHelper and sqLiteDatabase fields, so an open method must run before any of them. The
 * helper creates only the word_correct_data table, so english_hindi_word is read from whatever the
 * database file already holds.
 */
package com.galdeno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.classes.QuizWordsData;

import java.util.ArrayList;
import java.util.List;

public class SQLiteQuizQueries {


    public SQLiteQuizQueries(Context ctx) {
        this.context = ctx;
    }


    // The index (key) column in all table
    public static final String KEY_ROW_ID = "row_id";

    //Quiz Words Table
    public static final String WORD_GAME_TABLE = "english_hindi_word";
    public static final String KEY_WORD_ENGLISH = "word_english";
    public static final String KEY_WORD_HINDI_MEANING = "word_hindi_meaning";
    public static final String KEY_WORD_OPTION_1 = "word_option_1";
    public static final String KEY_WORD_OPTION_2 = "word_option_2";
    public static final String KEY_WORD_OPTION_3 = "word_option_3";
    public static final String KEY_WORD_OPTION_4 = "word_option_4";


    //Correct Data Table
    public static final String WORD_CORRECT_DATA_TABLE = "word_correct_data";
    /**
     * word_english is UNIQUE, which together with CONFLICT_IGNORE in InsertCorrectWordData keeps
     * at most one row per English word.
     */
    private static final String CREATE_CORRECT_DATA_TABLE = "create table word_correct_data (row_id integer primary key autoincrement, "
            + "word_english varchar(200) not null UNIQUE," + "word_hindi_meaning varchar(200)" + ");";


    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;

    private Context context;
    /**
     * Reassigned for every row read in getGameWordsList, so after that call it refers to the last
     * row built.
     */
    QuizWordsData game_word_data;

    // db version
    public static final int DATABASE_VERSION = 1;


    /**
     * The constructor ignores its name, factory and version arguments and always uses QUIZ_DB_NAME
     * with DATABASE_VERSION.
     */
    public class SQLiteHelper extends SQLiteOpenHelper {
        public SQLiteHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            super(context, EUGeneralHelper.QUIZ_DB_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created.
            db.execSQL(CREATE_CORRECT_DATA_TABLE);
        }

        /**
         * Raising DATABASE_VERSION would call this method, which changes no schema.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Runs on every open, so write-ahead logging stays off for each handle this helper
            // returns.
            db.disableWriteAheadLogging();
        }
    }

    /**
     * Each open call builds a new helper and replaces the one held in sqLiteHelper.
     */
    public SQLiteQuizQueries open() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, EUGeneralHelper.QUIZ_DB_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public SQLiteQuizQueries openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, EUGeneralHelper.QUIZ_DB_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteQuizQueries openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, EUGeneralHelper.QUIZ_DB_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }


    /**
     * Closes the helper and with it its database handle; needs a prior open call.
     */
    public void close() {
        sqLiteHelper.close();
    }


    // Get all words details from english_hindi_word table

    public List getGameWordsList() {

        // Each column named by the KEY_ constants is looked up by name, so the table must contain
        // all seven.
        String selectQuery = "SELECT * FROM " + WORD_GAME_TABLE;

        List game_word_array = new ArrayList();

        // Reassigns the shared handle, so later inserts use this handle too.
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        Cursor gameWord_cursor = sqLiteDatabase.rawQuery(selectQuery, null);


        if (gameWord_cursor != null) {

            // An empty table only logs and falls through, so the caller gets an empty list, never
            // null.
            if (gameWord_cursor.getCount() > 0) {
                if (gameWord_cursor.moveToFirst()) {
                    do {

                        // A new object per row keeps the list entries distinct.
                        game_word_data = new QuizWordsData();

                        game_word_data.row_id = gameWord_cursor.getInt(gameWord_cursor.getColumnIndex(KEY_ROW_ID));
                        game_word_data.word_english = gameWord_cursor.getString(gameWord_cursor.getColumnIndex(KEY_WORD_ENGLISH));
                        game_word_data.word_hindi_meaning = gameWord_cursor.getString(gameWord_cursor.getColumnIndex(KEY_WORD_HINDI_MEANING));
                        game_word_data.word_option_1 = gameWord_cursor.getString(gameWord_cursor.getColumnIndex(KEY_WORD_OPTION_1));
                        game_word_data.word_option_2 = gameWord_cursor.getString(gameWord_cursor.getColumnIndex(KEY_WORD_OPTION_2));
                        game_word_data.word_option_3 = gameWord_cursor.getString(gameWord_cursor.getColumnIndex(KEY_WORD_OPTION_3));
                        game_word_data.word_option_4 = gameWord_cursor.getString(gameWord_cursor.getColumnIndex(KEY_WORD_OPTION_4));


                        game_word_array.add(game_word_data);

                    } while (gameWord_cursor.moveToNext());
                }
            } else {
                Log.e("Cursor ::", "Cursor null...");
            }

            gameWord_cursor.close();
        }

        return game_word_array;
    }

    //Check whether the word exists in the english_hindi_word table
    public boolean CheckCorrectAnswerExist(String word_english) {
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        String query = "SELECT * FROM " + WORD_GAME_TABLE + " WHERE " + KEY_WORD_ENGLISH + "=?";
        // String.valueOf on a null argument yields the text "null", so a null word is matched
        // against that literal.
        Cursor cur = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(word_english)});
        if (cur != null) {
            // Any count above zero returns true, so a word stored twice still yields true.
            int count = cur.getCount();
            cur.close();
            if (count == 0) {

                return false;
            } else {
                return true;
            }
        } else return false;
    }

    /**
     * Both strings are trimmed, so " apple " is stored as "apple"; a null argument throws at trim.
     * Returns the new row id, or -1 when the insert fails or the word already exists and is
     * ignored.
     */
    public long InsertCorrectWordData(String word_english, String word_hindi_meaning) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_WORD_ENGLISH, word_english.trim());
        initialValues.put(KEY_WORD_HINDI_MEANING, word_hindi_meaning.trim());
        // Writes through whichever handle was last assigned to sqLiteDatabase.
        return sqLiteDatabase.insertWithOnConflict(WORD_CORRECT_DATA_TABLE, null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);

    }

    //Check whether the word exists in the word_correct_data table
    public boolean CheckCorrectWordExist(String word_english) {
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        String query = "SELECT * FROM " + WORD_CORRECT_DATA_TABLE + " WHERE " + KEY_WORD_ENGLISH + "=?";
        // Unlike the insert, the argument is not trimmed: after storing "apple", a check for "
        // apple " finds no row and returns false.
        Cursor cur = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(word_english)});
        if (cur != null) {
            int count = cur.getCount();
            cur.close();
            if (count == 0) {

                return false;
            } else {
                return true;
            }
        } else return false;
    }


}
