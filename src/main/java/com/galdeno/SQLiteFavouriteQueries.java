/*
 * Keeps the user's favourite English–Hindi word pairs in their own database, which the nested
 * helper creates on first use from the schema string. The helper and the database handle are
 * static. Every instance and the static CheckFavouriteWordExist therefore share whichever
 * connection was opened last, and closing any instance closes it for all. An open method must run
 * before any insert, list, delete or check. Inserts skip repeats of an English word, reads map
 * each row to a FavouriteWords object, and deletes remove one word or the whole table.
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
import com.king.hindi.english.translator.classes.FavouriteWords;

import java.util.ArrayList;
import java.util.List;

public class SQLiteFavouriteQueries {

    public static final String KEY_ROW_ID = "rowid";
    public static final String KEY_ENGLISH_WORD = "english_word";
    public static final String KEY_HINDI_WORD = "hindi_word";
    public static final String KEY_IS_FAVOURITE = "is_favourite";

    public static final String FAVOURITE_TABLE = "favourite_data";

    public static final int DATABASE_VERSION = 1;

    /**
     * english_word is UNIQUE, so each English word can be saved once, whatever its Hindi meaning.
     * rowid names the autoincrement key column.
     */
    private static final String CREATE_FAVOURITE_TABLE =
            "create table " + FAVOURITE_TABLE
                    + " (" + KEY_ROW_ID
                    + " integer primary key autoincrement, "
                    + KEY_ENGLISH_WORD + " varchar(500) not null UNIQUE,"
                    + KEY_HINDI_WORD + " varchar(1000)," + KEY_IS_FAVOURITE + " boolean"
                    + ");";

    private static SQLiteOpenHelper sqLiteHelper;
    private static SQLiteDatabase sqLiteDatabase;
    private Context context;
    FavouriteWords favourite_words_data;


    public SQLiteFavouriteQueries(Context context) {
        this.context = context;
    }

    public SQLiteFavouriteQueries open() throws SQLException {
        // The helper's constructor ignores the name and version passed here and always uses the
        // favourites database name and DATABASE_VERSION.
        sqLiteHelper = new SQLiteHelper(context, EUGeneralHelper.FAVOURITE_DB_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public SQLiteFavouriteQueries openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, EUGeneralHelper.FAVOURITE_DB_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteFavouriteQueries openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, EUGeneralHelper.FAVOURITE_DB_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        sqLiteHelper.close();
    }

    public long InsertFavouriteWordData(String english_word, String hindi_word, boolean isFavourite) {
        ContentValues values = new ContentValues();
        // Values are trimmed before storing, so a null word throws here.
        values.put(KEY_ENGLISH_WORD, english_word.trim());
        values.put(KEY_HINDI_WORD, hindi_word.trim());
        values.put(KEY_IS_FAVOURITE, isFavourite);

        // CONFLICT_IGNORE makes a repeated English word a no-op: the existing row is kept and -1
        // is returned instead of a new row id.
        long inserted_id = sqLiteDatabase.insertWithOnConflict(FAVOURITE_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);

        return inserted_id;
    }

    public List getFavouriteWordsList() {
        List favourite_list = new ArrayList();

        // Any failure while reading is printed and swallowed, so callers get the rows read so far,
        // possibly none.
        try{
            sqLiteDatabase = sqLiteHelper.getReadableDatabase();
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + FAVOURITE_TABLE, null);

            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        do {
                            favourite_words_data = new FavouriteWords();
                            // row_ID comes from the autoincrement rowid column. is_favourite is
                            // not copied into the object.
                            favourite_words_data.row_ID = cursor.getInt(cursor.getColumnIndex(KEY_ROW_ID));
                            favourite_words_data.english_word = cursor.getString(cursor.getColumnIndex(KEY_ENGLISH_WORD));
                            favourite_words_data.hindi_word = cursor.getString(cursor.getColumnIndex(KEY_HINDI_WORD));

                            favourite_list.add(favourite_words_data);

                        } while (cursor.moveToNext());
                    }
                } else {
                    // empty records
                    Log.e("Cursor ::", "Cursor null...");
                }
                cursor.close();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return favourite_list;
    }

    public void deleteFavourite_byWord(String e_word) {
        // Deletes by exact English word through a bound argument. The Hindi column is not
        // consulted, in line with one row per English word.
        sqLiteDatabase.delete(FAVOURITE_TABLE, KEY_ENGLISH_WORD + "=?", new String[]{String.valueOf(e_word)});
    }

    public void deleteAllFavouritesData() {
        // Empties the table but keeps it, so later inserts need no recreation.
        sqLiteDatabase.execSQL("delete from " + FAVOURITE_TABLE);
    }

    /**
     * Static, so it reads through the shared static helper, which means some instance must have
     * been opened first.
     */
    public static boolean CheckFavouriteWordExist(String english_word, String hindi_word) {
        boolean recordExists = false;
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();

        // Only the first character is upper-cased, so apple becomes Apple and a row stored as
        // apple is not found. An empty english_word throws at charAt(0).
        String e_word = Character.toUpperCase(english_word.charAt(0)) + english_word.substring(1);
        String h_word = String.valueOf(hindi_word);

        // Both words must match exactly. The arguments are bound, so quotes in them need no
        // escaping.
        String query = "SELECT * FROM " + FAVOURITE_TABLE + " WHERE " + KEY_ENGLISH_WORD + "=? AND "
                        + KEY_HINDI_WORD + "=?";

        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{e_word, h_word});
        if(cursor != null) {
            if(cursor.getCount()==0) {
                recordExists = false;
            } else {
                recordExists = true;
            }
            cursor.close();
        }

        return recordExists;
    }

    /**
     * The database name and version are fixed, whatever the caller passes.
     */
    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, EUGeneralHelper.FAVOURITE_DB_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the favourites database file is first created, building its single
            // table.
            db.execSQL(CREATE_FAVOURITE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Runs on every open, so the connection never uses write-ahead logging.
            db.disableWriteAheadLogging();
        }
    }

}
