/*
 * Checks LearningActivity and its detail screen against the word and sentence lists that Home's
 * fetch during startApp leaves in EUGeneralHelper's static arrays. The tests read rows through
 * each adapter's getView, open details with next, and count saved rows directly in
 * learningdata.db. The sentence tab's list can only be found after the tab is selected and the
 * looper has run, so it is waited for. One test empties the static arrays after Home has loaded,
 * to check the empty state and that saving then writes nothing.
 */
package com.king.hindi.english.translator;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.material.tabs.TabLayout;
import com.king.hindi.english.translator.classes.LearningCombineData;
import com.king.hindi.english.translator.classes.SentenceData;
import com.king.hindi.english.translator.classes.WordsData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Words and sentences of the day: Home's fetched set in the Word and Sentence tabs, a row's detail
// (speak, share), and saving the set into learningdata.db.
public class LearningTest extends AppTest {

    /**
     * This only works after Home has fetched its data, which is why callers pass in the result of
     * startApp.
     */
    static LearningActivity openLearning(HomeActivity home) {
        home.findViewById(R.id.home_rel_word).performClick();
        return next(home, LearningActivity.class);
    }

    // Rows of a word_row list as "english : hindi".
    static List<String> rows(ListView list, int wordId, int meaningId) {
        // The row view ids are parameters. Both tabs' lists are read with the same word_row ids.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(wordId)).getText() + " : " + ((TextView) row.findViewById(meaningId)).getText());
        }
        return out;
    }

    static int savedRows(String type) {
        // The database is opened read-only by its path. It is closed in finally so that a failed
        // query does not leave it open.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("learningdata.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            return (int) android.database.DatabaseUtils.queryNumEntries(db, "learning_data", "type = ?", new String[]{type});
        } finally {
            db.close();
        }
    }

    @Test
    public void wordsTileShowsTodaysWordsAndSentencesInTheirTabs() {
        HomeActivity home = startApp();
        // Home shows the word of the day as "english : hindi", the same form rows builds, so it
        // can be compared with the first row.
        String wordOfTheDay = ((TextView) home.findViewById(R.id.home_txt_word)).getText().toString();
        String sentenceOfTheDay = ((TextView) home.findViewById(R.id.home_txt_sentence)).getText().toString();
        LearningActivity learning = openLearning(home);

        List<String> words = rows(learning.findViewById(R.id.webword_listview), R.id.word_row_txt_word, R.id.word_row_txt_meaning_hindi);
        assertEquals(3, words.size());
        assertEquals(wordOfTheDay, words.get(0));

        ((TabLayout) learning.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The sentence tab's ListView exists only after the selected tab has been laid out, so
        // waitFor polls until findViewById finds it.
        waitFor("the sentence tab", () -> learning.findViewById(R.id.websentence_listview) != null);
        List<String> sentences = rows(learning.findViewById(R.id.websentence_listview), R.id.word_row_txt_word, R.id.word_row_txt_meaning_hindi);
        assertEquals(3, sentences.size());
        assertEquals(sentenceOfTheDay, sentences.get(0));
        // The first sentence must not be one of the words, which shows the two tabs come from
        // different lists.
        assertTrue(!words.contains(sentences.get(0)));
    }

    @Test
    public void aRowOpensItsDetailWhichSpeaksAndShares() {
        LearningActivity learning = openLearning(startApp());
        // Row 1 matches element 1 of array_word, so the adapter follows the array's order.
        WordsData word = EUGeneralHelper.array_word.get(1);
        ListView list = learning.findViewById(R.id.webword_listview);
        list.getAdapter().getView(1, null, list).findViewById(R.id.word_row_main_layout).performClick();
        LearningWordDetailActivity detail = next(learning, LearningWordDetailActivity.class);

        assertEquals("Word", ((TextView) detail.findViewById(R.id.word_detail_lbl_word_header)).getText().toString());
        assertEquals(word.word_english, ((TextView) detail.findViewById(R.id.word_detail_txt_word)).getText().toString());
        assertEquals(word.word_meaning_hindi, ((TextView) detail.findViewById(R.id.word_detail_txt_word_hindi_equivalent)).getText().toString());
        assertEquals(word.word_meaning, ((TextView) detail.findViewById(R.id.word_detail_txt_word_meaning)).getText().toString());

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Marking the engine ready by hand lets the speech button speak instead of doing nothing.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        detail.findViewById(R.id.word_detail_img_speech).performClick();
        // The spoken text joins the English word, its Hindi meaning and its usage with Hindi
        // linking phrases.
        assertEquals(word.word_english + " इस का अर्थ है " + word.word_meaning_hindi + " और इस शब्द का उपयोग है " + word.word_meaning,
                shadowOf(tts).getLastSpokenText());

        detail.findViewById(R.id.word_detail_img_share).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share button starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Word\n" + word.word_english + "\nPronunciation\n" + word.word_meaning_hindi + "\nMeaning\n" + word.word_meaning
                        + "\n\nEnglish Hindi Translator :\nhttps://play.google.com/store/apps/details?id=" + detail.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    // Coming back to a detail shows one banner, not one more per return.
    @Test
    public void aResumedDetailShowsOneBanner() {
        LearningActivity learning = openLearning(startApp());
        // The saved flag is set after the app start but before the detail screen is created.
        FastSave.getInstance().saveBoolean(EUGeneralHelper.GOOGLE_PLAY_STORE_USER_KEY, true);
        ListView list = learning.findViewById(R.id.webword_listview);
        list.getAdapter().getView(0, null, list).findViewById(R.id.word_row_main_layout).performClick();
        // The detail is built from the recorded intent so the test can drive its lifecycle through
        // the controller.
        ActivityController<LearningWordDetailActivity> detail = Robolectric.buildActivity(LearningWordDetailActivity.class, shadowOf(learning).getNextStartedActivity()).setup();
        detail.pause().stop().restart().start().resume();
        assertEquals(1, ((ViewGroup) detail.get().findViewById(R.id.ad_layout)).getChildCount());
    }

    @Test
    public void aSentenceRowOpensTheDetailUnderTheSentenceHeader() {
        LearningActivity learning = openLearning(startApp());
        // Element 2 of array_sentence matches row 2 of the sentence list.
        SentenceData sentence = EUGeneralHelper.array_sentence.get(2);
        ((TabLayout) learning.findViewById(R.id.tab_layout)).getTabAt(1).select();
        waitFor("the sentence tab", () -> learning.findViewById(R.id.websentence_listview) != null);
        ListView list = learning.findViewById(R.id.websentence_listview);
        list.getAdapter().getView(2, null, list).findViewById(R.id.word_row_main_layout).performClick();
        LearningWordDetailActivity detail = next(learning, LearningWordDetailActivity.class);

        assertEquals("Sentence", ((TextView) detail.findViewById(R.id.word_detail_lbl_word_header)).getText().toString());
        assertEquals(sentence.word_english, ((TextView) detail.findViewById(R.id.word_detail_txt_word)).getText().toString());
        assertEquals(sentence.word_meaning_hindi, ((TextView) detail.findViewById(R.id.word_detail_txt_word_hindi_equivalent)).getText().toString());
        assertEquals(sentence.word_meaning, ((TextView) detail.findViewById(R.id.word_detail_txt_word_meaning)).getText().toString());
    }

    @Test
    public void saveStoresTheWholeSetOnceWithAToast() {
        LearningActivity learning = openLearning(startApp());

        // One save writes all three words and all three sentences, and shows the success toast.
        learning.findViewById(R.id.home_rel_save).performClick();
        assertEquals("Set Saved Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(3, savedRows("word"));
        assertEquals(3, savedRows("sentence"));

        // saving the same set again adds nothing (english words are unique)
        learning.findViewById(R.id.home_rel_save).performClick();
        assertEquals(3, savedRows("word"));
        assertEquals(3, savedRows("sentence"));
    }

    @Test
    public void withNothingFetchedTheTabsShowNoDataAndSaveWritesNothing() {
        HomeActivity home = startApp();
        // The arrays are replaced after Home has loaded but before Learning opens, so both tabs
        // are built from empty lists.
        EUGeneralHelper.array_word = new ArrayList<WordsData>();
        EUGeneralHelper.array_sentence = new ArrayList<SentenceData>();
        EUGeneralHelper.array_learning_combine = new ArrayList<LearningCombineData>();
        LearningActivity learning = openLearning(home);

        assertEquals(View.VISIBLE, learning.findViewById(R.id.webword_no_data).getVisibility());
        assertEquals(View.VISIBLE, learning.findViewById(R.id.websentence_no_data).getVisibility());
        // Saving an empty set shows no toast, so the toast count stays the same.
        int toasts = ShadowToast.shownToastCount();
        learning.findViewById(R.id.home_rel_save).performClick();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Nothing is written, so the word count in learningdata.db stays at 0.
        assertEquals(0, savedRows("word"));
    }
}
