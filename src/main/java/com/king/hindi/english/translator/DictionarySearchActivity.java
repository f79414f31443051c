/*
 * Looks up a typed word either in the local dictionary database or through an online web service,
 * in the direction held by the static english_to_hindi flag. The offline path runs a query on the
 * UI thread and copies each cursor row into a HindiDictionaryWords. The online path runs
 * OnlineSearchTask, which calls RestClient in the background and parses the JSON reply into
 * OnlineDictionaryData items. Both paths set a new adapter on the same ListView and show the
 * no-data text when their list is empty. The database is opened in onCreate and closed in
 * onDestroy, so offline queries work only between those two calls.
 */
package com.king.hindi.english.translator;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galdeno.SQLiteDictionaryQueries;
import com.king.hindi.english.translator.adapter.DictionaryDataAdapter;
import com.king.hindi.english.translator.adapter.OnlineDictionaryDataAdapter;
import com.king.hindi.english.translator.classes.HindiDictionaryWords;
import com.king.hindi.english.translator.classes.OnlineDictionaryData;
import com.king.hindi.english.translator.classes.OnlineDictionaryMeaningData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

//Searches the offline dictionary (exact, starts with, contains) and the online dictionary, English to Hindi or Hindi to English.
public class DictionarySearchActivity extends AppCompatActivity {

    /**
     * The field is static, so the background task reads the same direction. onCreate resets it to
     * English to Hindi each time the screen opens, and the direction button flips it.
     */
    public static boolean english_to_hindi = true;

    EditText et_search;
    RadioGroup radio_mode;
    Button btn_direction;
    ListView list_result;
    TextView txt_no_data;
    SQLiteDictionaryQueries sqlite_dict_query;

    ActionBar actionBar;
    TextView txt_actionTitle;
    Typeface font_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dictionary_search);
        font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.font_path);
        setUpActionBar();

        et_search = findViewById(R.id.dict_et_search);
        radio_mode = findViewById(R.id.dict_radio_mode);
        btn_direction = findViewById(R.id.dict_btn_direction);
        list_result = findViewById(R.id.dict_list_result);
        txt_no_data = findViewById(R.id.dict_txt_no_data);
        // Applies the asset font to every view that shows text. The search, online and radio views
        // are fetched inline because only their typeface is set here.
        for (TextView text_view : new TextView[]{et_search, btn_direction, txt_no_data, findViewById(R.id.dict_btn_search), findViewById(R.id.dict_btn_online),
                findViewById(R.id.dict_radio_exact), findViewById(R.id.dict_radio_starts), findViewById(R.id.dict_radio_contains)}) {
            text_view.setTypeface(font_type);
        }

        sqlite_dict_query = new SQLiteDictionaryQueries(this);
        // Stays open for the screen's lifetime; OfflineSearch relies on it.
        sqlite_dict_query.openToRead();

        english_to_hindi = true;
        btn_direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                english_to_hindi = !english_to_hindi;
                btn_direction.setText(english_to_hindi ? "English → Hindi" : "Hindi → English");
                // Clears the shown results because they were found in the other direction.
                list_result.setAdapter(null);
            }
        });

        findViewById(R.id.dict_btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = SearchText();
                // SearchText returns null for blank input after flagging the field, so no search
                // runs.
                if (query != null) {
                    OfflineSearch(query);
                }
            }
        });

        findViewById(R.id.dict_btn_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = SearchText();
                if (query != null) {
                    // Without a network the task is not started; the list is cleared and the
                    // no-data text shown instead.
                    if (EUGeneralClass.isOnline(DictionarySearchActivity.this)) {
                        // The trimmed query becomes params[0] in doInBackground.
                        new OnlineSearchTask().execute(query);
                    } else {
                        list_result.setAdapter(null);
                        txt_no_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);
        txt_actionTitle.setText("Dictionary");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like back, so it gets the same fade transition.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed() so the fade replaces the default exit animation.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    private String SearchText() {
        // Input of only spaces trims to empty and is rejected in the same way as empty input.
        String query = et_search.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            et_search.setError(EUGeneralHelper.error_field_require);
            et_search.requestFocus();
            return null;
        }
        return query;
    }

    //mode 1 exact, 2 starts with, 3 contains
    private void OfflineSearch(String query) {
        int checked = radio_mode.getCheckedRadioButtonId();
        // Maps the checked radio id to a mode: starts with gives 2, contains gives 3, and exact or
        // no choice gives 1.
        int mode = checked == R.id.dict_radio_starts ? 2 : checked == R.id.dict_radio_contains ? 3 : 1;

        ArrayList<HindiDictionaryWords> array_words = new ArrayList<>();
        // The cursor must contain the row id, English and Hindi columns read below; a missing
        // column makes getColumnIndex return -1.
        Cursor cursor = sqlite_dict_query.dictionary_search_query(query, mode, english_to_hindi);
        while (cursor.moveToNext()) {
            HindiDictionaryWords word = new HindiDictionaryWords();
            word.row_ID = cursor.getInt(cursor.getColumnIndex(SQLiteDictionaryQueries.KEY_ROW_ID));
            word.english_word = cursor.getString(cursor.getColumnIndex(SQLiteDictionaryQueries.KEY_ENGLISH_WORD));
            word.hindi_word = cursor.getString(cursor.getColumnIndex(SQLiteDictionaryQueries.KEY_HINDI_WORD));
            array_words.add(word);
        }
        // Closed once its rows are copied, so the adapter holds only plain objects.
        cursor.close();

        list_result.setAdapter(new DictionaryDataAdapter(this, array_words));
        txt_no_data.setVisibility(array_words.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class OnlineSearchTask extends AsyncTask<String, Void, ArrayList<OnlineDictionaryData>> {

        @Override
        protected ArrayList<OnlineDictionaryData> doInBackground(String... params) {
            // Any failure below, whether network, HTTP or JSON, is caught. The items parsed so far
            // are returned, possibly none, so onPostExecute always receives a non-null list.
            ArrayList<OnlineDictionaryData> array_data = new ArrayList<>();
            try {
                RestClient client = new RestClient(EUGeneralHelper.online_dict_base_url);
                // The from and dest codes swap with the direction flag.
                client.addParam("from", english_to_hindi ? "eng" : "hin");
                client.addParam("dest", english_to_hindi ? "hin" : "eng");
                client.addParam("format", "json");
                client.addParam("phrase", params[0]);
                client.addParam("pretty", "true");
                client.execute(0);

                // The reply must be an object with a "tuc" array; without it the result is empty.
                // Entries that lack a "phrase" object are skipped.
                JSONArray tuc = new JSONObject(client.getResponse()).optJSONArray("tuc");
                for (int i = 0; tuc != null && i < tuc.length(); i++) {
                    JSONObject phrase = tuc.getJSONObject(i).optJSONObject("phrase");
                    if (phrase == null) {
                        continue;
                    }
                    OnlineDictionaryData data = new OnlineDictionaryData();
                    // The searched word fills the source side and the phrase text fills the other.
                    // For example, English to Hindi with "water" stores "water" as english_word
                    // and the phrase text as hindi_word.
                    data.english_word = english_to_hindi ? params[0] : phrase.optString("text");
                    data.hindi_word = english_to_hindi ? phrase.optString("text") : params[0];

                    ArrayList<OnlineDictionaryMeaningData> array_meanings = new ArrayList<>();
                    JSONArray meanings = tuc.getJSONObject(i).optJSONArray("meanings");
                    // optString yields an empty string for a missing "language" or "text" key, so
                    // these fields are never null.
                    for (int j = 0; meanings != null && j < meanings.length(); j++) {
                        OnlineDictionaryMeaningData meaning = new OnlineDictionaryMeaningData();
                        meaning.language = meanings.getJSONObject(j).optString("language");
                        meaning.meaning_text = meanings.getJSONObject(j).optString("text");
                        array_meanings.add(meaning);
                    }
                    data.setDictionaryMeaningData(array_meanings);
                    // The first meaning's text doubles as the usage line; with no meanings
                    // use_in_sentence is left unset.
                    if (!array_meanings.isEmpty()) {
                        data.use_in_sentence = array_meanings.get(0).meaning_text;
                    }
                    array_data.add(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return array_data;
        }

        @Override
        protected void onPostExecute(ArrayList<OnlineDictionaryData> array_data) {
            // Runs on the UI thread after doInBackground and replaces whatever list was shown.
            list_result.setAdapter(new OnlineDictionaryDataAdapter(DictionarySearchActivity.this, array_data));
            txt_no_data.setVisibility(array_data.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        sqlite_dict_query.close();
    }
}
