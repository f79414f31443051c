// Lessons screen opened from HomeActivity: lists the vocabulary categories and the learn categories.
package com.king.hindi.english.translator.learnenglishhindi;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.learnenglishhindi.adapters.LearnCategoryAdapter;
import com.king.hindi.english.translator.learnenglishhindi.adapters.VocabularyCategoryAdapter;
import com.king.hindi.english.translator.learnenglishhindi.classes.LearnCategoriesData;
import com.king.hindi.english.translator.learnenglishhindi.classes.VocabularyCategoriesData;
import com.king.hindi.english.translator.learnenglishhindi.sqlite.SQLiteLearningQueries;

import java.util.ArrayList;

/**
 * Both lists show the shared EUGeneralHelper arrays. A tap passes the chosen category on only by
 * storing its id and English name in EUGeneralHelper, with no Intent extras.
 */
public class LearnEnglishActivity extends AppCompatActivity {

    ActionBar actionBar;
    TextView txt_actionTitle;
    Typeface font_type;

    TextView lbl_vocabulary, lbl_learn;
    ListView vocabulary_category_list, learn_category_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.learn_english_activity);
        // Loaded before setUpActionBar, which applies it to the toolbar title; loaded later, the
        // title would get no custom font.
        font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.font_path);
        setUpActionBar();

        lbl_vocabulary = findViewById(R.id.learn_english_lbl_vocabulary);
        lbl_learn = findViewById(R.id.learn_english_lbl_learn);
        lbl_vocabulary.setTypeface(font_type);
        lbl_learn.setTypeface(font_type);

        // SplashActivity normally loads both lists; reload them here if they are empty.
        if (EUGeneralHelper.array_vocabulary_category.size() == 0 || EUGeneralHelper.array_learn_category.size() == 0) {
            // Each list is fetched only if it is empty, through one opened query object. Any
            // failure is printed and the lists keep what they held, so the adapters below may show
            // empty lists.
            try {
                SQLiteLearningQueries sqlite_function_query = new SQLiteLearningQueries(this).openToRead();
                // The casts need the query methods to return ArrayList objects at runtime;
                // otherwise the ClassCastException lands in the catch below.
                if (EUGeneralHelper.array_vocabulary_category.size() == 0)
                    EUGeneralHelper.array_vocabulary_category = (ArrayList<VocabularyCategoriesData>) sqlite_function_query.getVocabularyCategoryList();
                if (EUGeneralHelper.array_learn_category.size() == 0)
                    EUGeneralHelper.array_learn_category = (ArrayList<LearnCategoriesData>) sqlite_function_query.getLearnCategoryList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        vocabulary_category_list = findViewById(R.id.learn_english_vocabulary_list);
        // The adapter gets the array object as it is now; a later reassignment of
        // array_vocabulary_category does not reach it.
        vocabulary_category_list.setAdapter(new VocabularyCategoryAdapter(this, EUGeneralHelper.array_vocabulary_category));
        vocabulary_category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same array the adapter shows; id and name are trimmed
                // before being stored.
                EUGeneralHelper.selected_vocabulary_category_id = EUGeneralHelper.array_vocabulary_category.get(position).category_id.trim();
                EUGeneralHelper.selected_vocabulary_category_name = EUGeneralHelper.array_vocabulary_category.get(position).category_name_english.trim();
                // Vocabulary taps open VocabularyDataActivity, while learn taps below open
                // LearnDataAdsActivity.
                NextScreen(VocabularyDataActivity.class);
            }
        });

        learn_category_list = findViewById(R.id.learn_english_learn_list);
        learn_category_list.setAdapter(new LearnCategoryAdapter(this, EUGeneralHelper.array_learn_category));
        learn_category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EUGeneralHelper.selected_learn_category_id = EUGeneralHelper.array_learn_category.get(position).category_id.trim();
                EUGeneralHelper.selected_learn_category_name = EUGeneralHelper.array_learn_category.get(position).category_name_english.trim();
                NextScreen(LearnDataAdsActivity.class);
            }
        });
    }

    /**
     * The toolbar shows the custom title TextView, so the built-in title is hidden; the up arrow
     * enabled here is handled in onOptionsItemSelected.
     */
    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);
        txt_actionTitle.setText("Learn English");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow takes the same path as the back key, fade included.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This screen stays on the back stack, so back from the next screen returns here.
     */
    private void NextScreen(Class<?> next_class) {
        startActivity(new Intent(this, next_class));
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed has already begun finishing this activity; BackScreen then sets the
        // fade transition for the exit.
        BackScreen();
    }

    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
