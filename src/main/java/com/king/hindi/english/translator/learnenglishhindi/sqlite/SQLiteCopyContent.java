/*
 * Makes sure a prebuilt SQLite file from the app's raw resources exists in the app's databases
 * directory, and opens it. The constructor picks the directory, then either opens an existing file
 * read-write into myDataBase or copies the resource in through createdatabase and copydatabase.
 * Only the file's existence is checked, so any file at that path is taken as the database. The
 * helper's onCreate and onUpgrade do nothing, so the schema and rows all come from the copied
 * file.
 */
package com.king.hindi.english.translator.learnenglishhindi.sqlite;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.galdeno.SQLiteHelper;
import com.king.hindi.english.translator.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQLiteCopyContent extends SQLiteOpenHelper {
    private String DB_PATH;

    private static String DB_NAME = "english_hindi_data.db";
    private SQLiteDatabase sqLiteDatabase;
    private SQLiteHelper sqLiteHelper;
    public SQLiteDatabase myDataBase;
    String dbpath;

    private Context mycontext;

    public SQLiteCopyContent(Context context) throws IOException {
        super(context, DB_NAME, null, 1);
        this.mycontext = context;

        // API 27 and up take the folder from getDatabasePath, while API 26 and below build it by
        // hand from the package name. Both end in a slash so DB_NAME can be appended.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            DB_PATH = mycontext.getDatabasePath(DB_NAME).getParent() + "/";
        } else {
            DB_PATH = "/data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/";
        }

        if (checkdatabase()) {
            opendatabase();
        } else {
            System.out.println("Database doesn't exist");
            // After a fresh copy the constructor does not call opendatabase, so myDataBase stays
            // null until opendatabase is called.
            createdatabase();
        }
    }

    public void createdatabase() throws IOException {
        boolean dbexist = checkdatabase();

        if (!dbexist) {
            // Opening through the helper creates the databases directory and an empty file, since
            // onCreate does nothing, so FileOutputStream has a folder to write into. Closing first
            // lets the copy overwrite that file.
            this.getReadableDatabase();
            this.close();

            try {
                copydatabase();
            } catch (Exception e) {
                // Any failure, including the IOException that copydatabase rethrows, surfaces as
                // an unchecked Error, so callers that catch IOException will not see it.
                throw new Error("Error copying database");
            }
        }
    }

    private boolean checkdatabase() {

        boolean checkdb = false;

        try {
            String myPath = DB_PATH + DB_NAME;
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            System.out.println("Database doesn't exist");
        }

        return checkdb;
    }

    private void copydatabase() throws IOException {
        // Open your local db as the input stream
        try (InputStream myinput = mycontext.getResources().openRawResource(R.raw.english_hindi_data)) {

            Log.i("DB", "InputStream created");

            String outfilename = DB_PATH + DB_NAME;

            Log.i("DB", "outfilename : " + outfilename);

            dbpath = outfilename;
            try (OutputStream myoutput = new FileOutputStream(dbpath)) {

                Log.i("DB", "myoutput : " + dbpath);

                // transfer byte to input file to output file
                byte[] buffer = new byte[1024];
                int length, i = 0;

                Log.i("DB", "Transfer Start");
                // read returns -1 at the end of the stream, which ends the loop. For example, if
                // each read fills the buffer, a 2,500-byte resource is written as 1024, 1024 and
                // 452 bytes, and i ends at 3.
                while ((length = myinput.read(buffer)) > 0) {
                    Log.i("DB", "Transfer Read : " + length);
                    myoutput.write(buffer, 0, length);
                    Log.i("DB", "Transfer Progress : " + i);
                    i++;
                }

                //The streams close when their blocks end
                myoutput.flush();
            }
        } catch (IOException e) {
            Log.e("DB", "Error : " + e.getMessage());
            e.printStackTrace();
            // a partial copy would pass checkdatabase() on the next start
            new File(dbpath).delete();
            throw e;
        }
    }

    public void opendatabase() throws SQLException {
        //Open the database
        String mypath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public synchronized void close() {
        // myDataBase is set only by opendatabase; super.close then closes any database the helper
        // itself opened.
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
