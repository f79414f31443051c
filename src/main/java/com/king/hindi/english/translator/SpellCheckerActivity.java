/*
 * Tapping the check button trims the input and, when it is not blank, puts CheckSpelling's text in
 * the result view. CheckSpelling builds a set of lowercase tokens from the shared
 * EUGeneralHelper.array_dict_words. It scores every token against each input word missing from the
 * set using EditDistance, and keeps the lowest three. onCreate reloads that shared list when it is
 * empty, because CheckSpelling reads nothing else.
 */
package com.king.hindi.english.translator;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galdeno.SQLiteDictionaryQueries;
import com.king.hindi.english.translator.classes.AllDictionaryWords;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

//Checks typed English text against the dictionary words: each unknown word is shown with the closest dictionary words.
public class SpellCheckerActivity extends AppCompatActivity {

    /**
     * Upper bound on suggestions listed per unknown word; a word gets fewer only when the
     * dictionary set has fewer entries.
     */
    static final int MAX_SUGGESTIONS = 3;

    EditText et_input;
    TextView txt_result;

    ActionBar actionBar;
    TextView txt_actionTitle;
    Typeface font_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spell_checker);
        font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.font_path);
        setUpActionBar();

        // SplashActivity normally loads the dictionary words; reload them here if they are empty.
        if (EUGeneralHelper.array_dict_words.size() == 0) {
            // The cast needs getDictAllData to return an ArrayList at runtime, or a
            // ClassCastException is thrown here.
            EUGeneralHelper.array_dict_words = (ArrayList<AllDictionaryWords>) new SQLiteDictionaryQueries(this).openToRead().getDictAllData();
        }

        et_input = findViewById(R.id.spell_et_input);
        txt_result = findViewById(R.id.spell_txt_result);
        et_input.setTypeface(font_type);
        txt_result.setTypeface(font_type);
        ((TextView) findViewById(R.id.spell_btn_check)).setTypeface(font_type);

        findViewById(R.id.spell_btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input of only spaces counts as empty and shows the
                // required-field error instead of a check.
                String input_text = et_input.getText().toString().trim();
                if (TextUtils.isEmpty(input_text)) {
                    et_input.setError(EUGeneralHelper.error_field_require);
                    et_input.requestFocus();
                } else {
                    txt_result.setText(CheckSpelling(input_text));
                }
            }
        });
    }

    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);
        txt_actionTitle.setText("Spell Checker");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    static String CheckSpelling(String text) {
        // Rebuilt on every check from the current shared list, lowercased with Locale.ENGLISH just
        // as the input is, so letter case never causes a miss.
        HashSet<String> dictionary = new HashSet<>();
        for (AllDictionaryWords dict_word : EUGeneralHelper.array_dict_words) {
            for (String word : dict_word.english_word.toLowerCase(Locale.ENGLISH).split("\\s+")) {
                dictionary.add(word);
            }
        }

        StringBuilder result = new StringBuilder();
        // Anything but a to z and the apostrophe separates words, so digits and Hindi letters are
        // dropped and "Can't stop!" gives "can't" and "stop"; a leading separator yields an empty
        // first token.
        for (String word : text.toLowerCase(Locale.ENGLISH).split("[^a-z']+")) {
            // Empty tokens and known words are skipped; an unknown word that appears twice is
            // listed twice.
            if (word.length() == 0 || dictionary.contains(word)) {
                continue;
            }
            ArrayList<String> closest = new ArrayList<>();
            ArrayList<Integer> distances = new ArrayList<>();
            for (String dict_word : dictionary) {
                int distance = EditDistance(word, dict_word);
                int index = 0;
                // Finds the slot after every kept entry with an equal or smaller distance, so
                // among ties the entry met first in the set's iteration order stays ahead.
                while (index < distances.size() && distances.get(index) <= distance) {
                    index++;
                }
                // With kept distances 1, 2, 2, a new distance 2 gives index 3 and is dropped; a
                // new distance 1 gives index 1, making 1, 1, 2, 2, and the last is removed to
                // leave 1, 1, 2.
                if (index < MAX_SUGGESTIONS) {
                    closest.add(index, dict_word);
                    distances.add(index, distance);
                    if (closest.size() > MAX_SUGGESTIONS) {
                        closest.remove(MAX_SUGGESTIONS);
                        distances.remove(MAX_SUGGESTIONS);
                    }
                }
            }
            result.append(word).append(" : ").append(TextUtils.join(", ", closest)).append('\n');
        }
        return result.length() == 0 ? "No spelling mistakes found." : result.toString().trim();
    }

    //Levenshtein distance: the fewest single-letter insertions, deletions and substitutions between two words
    static int EditDistance(String a, String b) {
        // Only two rows of the distance table are kept: previous[j] holds the distance from the
        // first i-1 letters of a to the first j letters of b.
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            // After the swap previous holds the row just finished, so the result is read from
            // previous; when a is empty the loop never runs and the result is b.length().
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[b.length()];
    }
}
