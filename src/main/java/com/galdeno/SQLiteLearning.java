/*
 * Stores saved learning entries in a separate learningdata.db database. Each entry holds an id, a
 * type, an English word and its Hindi and general meanings. The nested helper creates the single
 * table on first open and turns write-ahead logging off on every open. An open method must run
 * first to set this instance's helper and handle. Inserts skip repeats of an English word,
 * getLearningDataList maps every row to a SavedLearningData object, and rows are deleted by row id
 * or all at once.
 */
package com.galdeno;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.king.hindi.english.translator.classes.SavedLearningData;

import java.util.ArrayList;
import java.util.List;

public class SQLiteLearning {

    public static final String DATABASE_NAME = "learningdata.db";

    public static final String KEY_LEARNING_ROW_ID = "row_id";

    public static final String KEY_LEARNING_ID = "id";
    public static final String KEY_LEARNING_TYPE = "type";

    public static final String KEY_LEARNING_WORD_ENGLISH = "word_english";
    public static final String KEY_LEARNING_MEAN_HINDI = "word_mean_hindi";
    public static final String KEY_LEARNING_MEAN = "word_mean";

    public static final String LEARNING_TABLE = "learning_data";

    public static final int DATABASE_VERSION = 1;

    /**
     * word_english is UNIQUE, so each English word is saved once. row_id is the autoincrement key
     * that deleteLearningData_byID uses.
     */
    private static final String CREATE_LEARNING_TABLE =
            "CREATE TABLE " + LEARNING_TABLE
                    + " (" + KEY_LEARNING_ROW_ID
                    + " integer primary key autoincrement, "
                    + KEY_LEARNING_ID + " varchar(50), " + KEY_LEARNING_TYPE + " varchar(500), "
                    + KEY_LEARNING_WORD_ENGLISH + " varchar(200) not null UNIQUE," + KEY_LEARNING_MEAN_HINDI + " varchar(500), "
                    + KEY_LEARNING_MEAN + " varchar(500)"
                    + ");";

    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;
    private Context context;

    SavedLearningData learning_data;

    public SQLiteLearning(Context context) {
        this.context = context;
    }

    public SQLiteLearning open() throws SQLException {
        // Each open method builds a fresh helper, which ignores the name and version given and
        // always uses DATABASE_NAME and DATABASE_VERSION.
        sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public SQLiteLearning openToRead() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public SQLiteLearning openToWrite() throws SQLException {
        sqLiteHelper = new SQLiteHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        sqLiteHelper.close();
    }

    public long InsertLearningData(String id, String type, String word_english, String word_hindi_meaning, String word_meaning) {
        ContentValues values = new ContentValues();
        // Every field is trimmed, so a null argument throws before anything is written.
        values.put(KEY_LEARNING_ID, id.trim());
        values.put(KEY_LEARNING_TYPE, type.trim());
        values.put(KEY_LEARNING_WORD_ENGLISH, word_english.trim());
        values.put(KEY_LEARNING_MEAN_HINDI, word_hindi_meaning.trim());
        values.put(KEY_LEARNING_MEAN, word_meaning.trim());

        // With CONFLICT_IGNORE, a repeated English word leaves the stored row unchanged and
        // returns -1 instead of a row id.
        long inserted_id = sqLiteDatabase.insertWithOnConflict(LEARNING_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);

        return inserted_id;
    }

    public List getLearningDataList() {
        List learning_list = new ArrayList();
        // The handle is fetched again from the helper, so open() or openToRead() must have set
        // sqLiteHelper first.
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + LEARNING_TABLE, null);

        // A null cursor or empty table gives an empty list rather than null, and rows come in
        // table order.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        learning_data = new SavedLearningData();

                        // row_id is read as an int, while id stays a string because its column is
                        // varchar.
                        learning_data.row_id = cursor.getInt(cursor.getColumnIndex(KEY_LEARNING_ROW_ID));
                        learning_data.id = cursor.getString(cursor.getColumnIndex(KEY_LEARNING_ID));
                        learning_data.type = cursor.getString(cursor.getColumnIndex(KEY_LEARNING_TYPE));
                        learning_data.word_english = cursor.getString(cursor.getColumnIndex(KEY_LEARNING_WORD_ENGLISH));
                        learning_data.word_meaning_hindi = cursor.getString(cursor.getColumnIndex(KEY_LEARNING_MEAN_HINDI));
                        learning_data.word_meaning = cursor.getString(cursor.getColumnIndex(KEY_LEARNING_MEAN));

                        learning_list.add(learning_data);

                    } while (cursor.moveToNext());
                }
            } else {
                // empty records
                Log.e("Cursor ::", "Cursor null...");
            }
            cursor.close();
        }

        return learning_list;
    }

    public void deleteLearningData_byID(int row_ID) {
        // row_ID is an int, so concatenating it gives a plain numeric condition such as row_id=7
        // with no quoting needed.
        sqLiteDatabase.delete(LEARNING_TABLE, KEY_LEARNING_ROW_ID + "=" + row_ID, null);
    }

    public void deleteAllLearningData() {
        // Removes every row but keeps the table, and AUTOINCREMENT means new rows still get ids
        // above any used before.
        sqLiteDatabase.execSQL("delete from " + LEARNING_TABLE);
    }

    public class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            // Passes the fixed name and version to the base class, ignoring the constructor's
            // parameters.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            // Called only when learningdata.db is first created.
            sqLiteDatabase.execSQL(CREATE_LEARNING_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            // Each open switches off write-ahead logging for this connection.
            db.disableWriteAheadLogging();
        }
    }

}
