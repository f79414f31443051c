/*
 * Tests drive the saved-learning screen only through taps and read results from views and the
 * database. saveAndOpenSaved taps save and then folder on the learning screen, and loaded waits
 * for both tabs' no-data views before any list is read. words and sentences expect each row as the
 * English text, " : " and the Hindi meaning. Deleting a row and clearing all both pass a confirm
 * dialog found by its header. After yes, a new SavedLearningActivity is taken with next and loaded
 * again, and the counts are checked on screen and through LearningTest.savedRows. The banner test
 * instead builds the activity directly after saving a FastSave flag.
 */
package com.king.hindi.english.translator;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Saved learning: the saved set read back from learningdata.db into the word and sentence tabs, a row's
// detail, deleting one row and clearing all, each behind its confirm dialog.
public class SavedLearningTest extends AppTest {

    // Home → Words → Save → folder.
    private static SavedLearningActivity saveAndOpenSaved() {
        LearningActivity learning = LearningTest.openLearning(startApp());
        learning.findViewById(R.id.home_rel_save).performClick();
        learning.findViewById(R.id.home_rel_folder).performClick();
        // Every later helper reads views of the instance returned here, so the lists are never
        // read before loaded has seen both tabs.
        return loaded(next(learning, SavedLearningActivity.class));
    }

    private static SavedLearningActivity loaded(SavedLearningActivity saved) {
        // The condition tests only that the views are present, not that they are visible, so it
        // holds whether a tab has rows or is empty.
        waitFor("the saved tabs", () -> saved.findViewById(R.id.saved_word_no_data) != null && saved.findViewById(R.id.saved_sentence_no_data) != null);
        return saved;
    }

    private static List<String> words(SavedLearningActivity saved) {
        ListView list = saved.findViewById(R.id.saved_word_listview);
        return LearningTest.rows(list, R.id.myword_row_txt_word, R.id.myword_row_txt_meaning_hindi);
    }

    /**
     * Tab index 1 is selected before the sentence list is read, while words() reads the word list
     * without switching tabs.
     */
    private static List<String> sentences(SavedLearningActivity saved) {
        ((TabLayout) saved.findViewById(R.id.tab_layout)).getTabAt(1).select();
        ListView list = saved.findViewById(R.id.saved_sentence_listview);
        return LearningTest.rows(list, R.id.myword_row_txt_word, R.id.myword_row_txt_meaning_hindi);
    }

    private static View row(SavedLearningActivity saved, int listId, int position) {
        ListView list = saved.findViewById(listId);
        // Passing a null convertView makes the adapter build a fresh row view, so any click
        // listeners the test fires are ones getView itself attached, whether or not the ListView
        // has laid the row out.
        return list.getAdapter().getView(position, null, list);
    }

    private static Dialog confirm(String header) {
        // Takes the newest dialog and fails unless its header matches, for example "Delete" for a
        // row or "Clear" for the menu item.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(header, ((TextView) dialog.findViewById(R.id.dialog_conform_txt_header)).getText().toString());
        return dialog;
    }

    @Test
    public void savedSetIsListedByType() {
        SavedLearningActivity saved = saveAndOpenSaved();

        List<String> words = words(saved);
        // Three words and three sentences are expected, listed in the order of EUGeneralHelper's
        // arrays: word row 0 is array_word entry 0, and sentence row 2 is array_sentence entry 2.
        assertEquals(3, words.size());
        assertEquals(EUGeneralHelper.array_word.get(0).word_english + " : " + EUGeneralHelper.array_word.get(0).word_meaning_hindi, words.get(0));
        List<String> sentences = sentences(saved);
        assertEquals(3, sentences.size());
        assertEquals(EUGeneralHelper.array_sentence.get(2).word_english + " : " + EUGeneralHelper.array_sentence.get(2).word_meaning_hindi, sentences.get(2));
    }

    @Test
    public void savedRowsOpenTheirDetail() {
        SavedLearningActivity saved = saveAndOpenSaved();

        // Word row 0 must open the detail screen with the header "Word" and the word_meaning of
        // array_word entry 0.
        row(saved, R.id.saved_word_listview, 0).findViewById(R.id.myword_row_main_layout).performClick();
        LearningWordDetailActivity detail = next(saved, LearningWordDetailActivity.class);
        assertEquals("Word", ((TextView) detail.findViewById(R.id.word_detail_lbl_word_header)).getText().toString());
        assertEquals(EUGeneralHelper.array_word.get(0).word_meaning, ((TextView) detail.findViewById(R.id.word_detail_txt_word_meaning)).getText().toString());

        // The sentence row is built from its adapter without selecting its tab, and its detail
        // needs the header "Sentence" and the English text of array_sentence entry 1.
        row(saved, R.id.saved_sentence_listview, 1).findViewById(R.id.myword_row_main_layout).performClick();
        detail = next(saved, LearningWordDetailActivity.class);
        assertEquals("Sentence", ((TextView) detail.findViewById(R.id.word_detail_lbl_word_header)).getText().toString());
        assertEquals(EUGeneralHelper.array_sentence.get(1).word_english, ((TextView) detail.findViewById(R.id.word_detail_txt_word)).getText().toString());
    }

    @Test
    public void deleteRemovesOnlyTheConfirmedRow() {
        SavedLearningActivity saved = saveAndOpenSaved();
        List<String> words = words(saved);

        row(saved, R.id.saved_word_listview, 1).findViewById(R.id.myword_row_delete_layout).performClick();
        confirm("Delete").findViewById(R.id.dialog_conform_btn_no).performClick();
        // After no, the database count is checked rather than the screen, so an unconfirmed delete
        // that only touched the view would still fail here.
        assertEquals(3, LearningTest.savedRows("word"));

        row(saved, R.id.saved_word_listview, 1).findViewById(R.id.myword_row_delete_layout).performClick();
        confirm("Delete").findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertEquals("Word delete successfully...", ShadowToast.getTextOfLatestToast());
        // A confirmed delete finishes this screen, and the list is read from the new instance that
        // next returns.
        assertTrue(saved.isFinishing());
        SavedLearningActivity reloaded = loaded(next(saved, SavedLearningActivity.class));
        // The expected list is the first read minus position 1, so rows A, B, C must become A, C:
        // only the confirmed row goes and the order holds.
        words.remove(1);
        assertEquals(words, words(reloaded));

        row(reloaded, R.id.saved_sentence_listview, 0).findViewById(R.id.myword_row_delete_layout).performClick();
        confirm("Delete").findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertEquals("Sentence delete successfully...", ShadowToast.getTextOfLatestToast());
        reloaded = loaded(next(reloaded, SavedLearningActivity.class));
        // One word and one sentence were deleted, so 3 − 1 = 2 of each, on screen and in the
        // database.
        assertEquals(2, sentences(reloaded).size());
        assertEquals(2, LearningTest.savedRows("word"));
        assertEquals(2, LearningTest.savedRows("sentence"));
    }

    // Coming back to the screen shows one banner, not one more per return.
    @Test
    public void aResumedScreenShowsOneBanner() {
        // The flag is stored before the activity is built, so the screen can read it during setup.
        FastSave.getInstance().saveBoolean(EUGeneralHelper.GOOGLE_PLAY_STORE_USER_KEY, true);
        ActivityController<SavedLearningActivity> controller = Robolectric.buildActivity(SavedLearningActivity.class).setup();
        // This cycle runs onStart and onResume a second time on the same instance before
        // ad_layout's children are counted.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.ad_layout)).getChildCount());
    }

    @Test
    public void clearAllEmptiesBothTabsAfterConfirming() {
        SavedLearningActivity saved = saveAndOpenSaved();

        // clickMenuItem fires the options-menu item as a tap would, and the confirm dialog it
        // opens must carry the header "Clear".
        shadowOf(saved).clickMenuItem(R.id.saved_menu_clear);
        confirm("Clear").findViewById(R.id.dialog_conform_btn_no).performClick();
        assertEquals(3, LearningTest.savedRows("word"));

        shadowOf(saved).clickMenuItem(R.id.saved_menu_clear);
        confirm("Clear").findViewById(R.id.dialog_conform_btn_yes).performClick();
        assertEquals("All list Clear successfully...", ShadowToast.getTextOfLatestToast());
        SavedLearningActivity reloaded = loaded(next(saved, SavedLearningActivity.class));
        // Both tabs show their no-data views after clear, and word and sentence rows in the
        // database add up to 0.
        assertEquals(View.VISIBLE, reloaded.findViewById(R.id.saved_word_no_data).getVisibility());
        assertEquals(View.VISIBLE, reloaded.findViewById(R.id.saved_sentence_no_data).getVisibility());
        assertEquals(0, LearningTest.savedRows("word") + LearningTest.savedRows("sentence"));
    }
}
