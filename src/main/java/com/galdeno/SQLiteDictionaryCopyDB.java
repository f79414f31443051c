/*
 * Installs a prebuilt English–Hindi dictionary database by copying a bundled raw resource into the
 * app's database directory when the file is missing, and opens the existing file otherwise. The
 * constructor works out the target directory and checks whether the file exists. It then either
 * opens the file into myDataBase or runs createdatabase. createdatabase primes the directory
 * through the helper, closes it and streams the resource over the file. close() shuts both the
 * directly opened database and the helper's own connection.
 */
package com.galdeno;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQLiteDictionaryCopyDB extends SQLiteOpenHelper {

    String dbpath;
    private String DB_PATH;
    public SQLiteDatabase myDataBase;
    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;
    private Context mycontext;

    public SQLiteDictionaryCopyDB(Context context) throws IOException {
        super(context, EUGeneralHelper.DICTIONARY_DB_NAME, null, 1);
        this.mycontext = context;

        // VERSION_CODES.O is API 26, so only API 27 and newer ask the context for the database
        // directory. Older levels build /data/data/<package>/databases/ by hand. Both paths end in
        // a slash so the file name can be appended.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O){
            DB_PATH = mycontext.getDatabasePath(EUGeneralHelper.DICTIONARY_DB_NAME).getParent() + "/";
        }else {
            DB_PATH = "/data/data/" + this.mycontext.getApplicationContext().getPackageName() + "/databases/";
        }

        // On the first run the copy branch is taken, and myDataBase stays null until
        // opendatabase() is called.
        if (checkdatabase()) {
            opendatabase();
        } else {
            createdatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    public void createdatabase() throws IOException {
        boolean dbexist = checkdatabase();
        if (dbexist) {
        } else {
            // Opening through the helper creates the database file and its directory, since
            // onCreate does nothing, so the FileOutputStream below has a directory to write into.
            // Closing it first releases the file before it is overwritten.
            this.getReadableDatabase();
            this.close();
            // Any copy failure is rethrown as an unchecked Error, so it escapes the constructor's
            // declared IOException.
            try {
                copydatabase();
            } catch (Exception e) {
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Only tests that the file exists; neither its contents nor its schema are checked.
     */
    private boolean checkdatabase() {
        boolean checkdb = false;
        try {
            String mypath = DB_PATH + EUGeneralHelper.DICTIONARY_DB_NAME;
            File dbfile = new File(mypath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
        }
        return checkdb;
    }


    private void copydatabase() throws IOException {
        try (InputStream myinput = mycontext.getResources().openRawResource(R.raw.en_hi_dictionary)) {
            Log.i("DB", "InputStream created");
            String outfilename = DB_PATH + EUGeneralHelper.DICTIONARY_DB_NAME;
            Log.i("DB", "outfilename : " + outfilename);

            dbpath = outfilename;

            try (OutputStream myoutput = new FileOutputStream(dbpath)) {
                Log.i("DB", "myoutput : " + dbpath);
                byte[] buffer = new byte[1024];
                int length;
                Log.i("DB", "Transfer Start");
                int i = 0;
                // Reads until read returns -1. For example, a 2500-byte resource is written as
                // chunks of 1024, 1024 and 452 bytes, leaving i at 3.
                while ((length = myinput.read(buffer)) > 0) {
                    Log.i("DB", "Transfer Read : " + length);
                    myoutput.write(buffer, 0, length);
                    Log.i("DB", "Transfer Progress : " + i);
                    i++;
                }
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
        String mypath = DB_PATH + EUGeneralHelper.DICTIONARY_DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);

    }

    @Override
    public synchronized void close() {
        // Closes the database opened directly by opendatabase before the helper closes its own
        // connection.
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
