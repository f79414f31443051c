/*
 * Reads the English–Hindi dictionary table. One of the open methods sets up the helper and handle,
 * and close() releases the helper. dictionary_search_query returns a cursor of rows whose English
 * or Hindi column fits a LIKE pattern built from the term and mode. getDictAllData loads every row
 * into a list of trimmed word pairs. Both query methods read through sqLiteHelper, so an open
 * method must run before either.
 */
package com.galdeno;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.classes.AllDictionaryWords;

import java.util.ArrayList;
import java.util.List;

public class SQLiteDictionaryQueries {

    public static final String KEY_ROW_ID = "row_id";
    public static final String KEY_ENGLISH_WORD = "english_word";
    public static final String KEY_HINDI_WORD = "hindi_word";

    public static final String DICTIONARY_TABLE = "dict_english_hindi";
    public static final int DATABASE_VERSION = 1;
    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;
    private Context context;

    AllDictionaryWords dict_all_data;

    SQLiteFavouriteQueries sqlite_fav_query;

    public SQLiteDictionaryQueries(Context context) {
        this.context = context;
    }

    public SQLiteDictionaryQueries open() throws SQLException {
        // open, openToRead and openToWrite each build a new helper for the dictionary database
        // name. Each replaces the previous helper and handle without closing them.
        sqLiteHelper = new SQLiteHelper(context, EUGeneralHelper.DICTIONARY_DB_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public SQLiteDictionaryQueries openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, EUGeneralHelper.DICTIONARY_DB_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteDictionaryQueries openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, EUGeneralHelper.DICTIONARY_DB_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        sqLiteHelper.close();
    }

    public Cursor dictionary_search_query(String query, int mode, boolean isEnglishSearch) {
        // Each search fetches the handle from the helper again, so the handle kept by the open
        // methods is not relied on here.
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();

        // Doubling single quotes keeps the term one SQL string literal once it is pasted into the
        // WHERE text. For example, don't becomes don''t.
        String searchTerm = query.replaceAll("'", "''");
        String table = DICTIONARY_TABLE;
        String[] columns = {KEY_ROW_ID, KEY_ENGLISH_WORD, KEY_HINDI_WORD};

        String where_clause = getWhereLike(searchTerm, mode, isEnglishSearch);
        String[] selectionArgs = null;
        String groupBy = null;
        String having = null;
        String order_by;
        // Results sort by the searched column with NOCASE, which folds only ASCII letters, so
        // Hindi text sorts by its code points.
        if (isEnglishSearch) {
            order_by = KEY_ENGLISH_WORD + " COLLATE NOCASE";
        } else {
            order_by = KEY_HINDI_WORD + " COLLATE NOCASE";
        }
        String limit = null;

        Cursor cursor = sqLiteDatabase.query(table, columns, where_clause, selectionArgs, groupBy, having, order_by, limit);
        return cursor;
    }

    /**
     * Builds a full-text MATCH clause on the searched column, quoting the term as it stands.
     */
    private String getWhereMatch(String query, int mode, boolean isEnglishSearch) {
        String column;
        if (isEnglishSearch) {
            column = KEY_ENGLISH_WORD;
        } else {
            column = KEY_HINDI_WORD;
        }
        String matchPhrase = getSearchTermMatch(query, mode);
        return column + " MATCH '" + matchPhrase + "'";
    }

    private String getWhereLike(String query, int mode, boolean isEnglishSearch) {
        String column;
        if (isEnglishSearch) {
            column = KEY_ENGLISH_WORD;
        } else {
            column = KEY_HINDI_WORD;
        }
        String matchPhrase = getSearchTermLike(query, mode);
        return column + " LIKE '" + matchPhrase + "'";
    }

    private String getSearchTermMatch(String query, int mode) {
        // Mode 2 appends the full-text prefix operator, so cat matches cat, catch and category.
        // Other modes match the term as given.
        if (mode == 2) {
            return query + "*";
        }
        return query;
    }

    /**
     * Turns the mode into a LIKE pattern. With cat, mode 2 gives cat% (starts with) and mode 3
     * gives %cat% (contains). Any other mode gives cat, an exact match that SQLite compares
     * case-insensitively for ASCII letters.
     */
    private String getSearchTermLike(String query, int mode) {
        if (mode == 2) {
            return query + "%";
        } else if (mode == 3) {
            return "%" + query + "%";

        }
        return query;
    }

    public List getDictAllData() {
        // The favourites store is opened for reading before the scan and closed after it.
        sqlite_fav_query = new SQLiteFavouriteQueries(context);
        sqlite_fav_query.openToRead();

        List all_dict_list = new ArrayList();

        // Rows come back in table order, and the whole table is held in memory at once.
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + DICTIONARY_TABLE , null);

        // A null cursor or an empty table yields an empty list rather than null.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        String got_word_eng = cursor.getString(cursor.getColumnIndex(KEY_ENGLISH_WORD));
                        String got_word_hin = cursor.getString(cursor.getColumnIndex(KEY_HINDI_WORD));

                        dict_all_data = new AllDictionaryWords();
                        // Both words are trimmed, so stray spaces stored in the dictionary do not
                        // reach the list.
                        dict_all_data.english_word = got_word_eng.trim();
                        dict_all_data.hindi_word = got_word_hin.trim();

                        all_dict_list.add(dict_all_data);

                    } while (cursor.moveToNext());
                }
            } else {
                // empty records
                Log.e("Cursor ::", "Cursor null...");
            }
            cursor.close();
        }
        sqlite_fav_query.close();

        return all_dict_list;
    }

}
