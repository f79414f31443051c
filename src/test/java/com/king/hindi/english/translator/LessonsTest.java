/*
 * Drives the lessons area through Robolectric screens. Each test saves the REMOVE_ADS flag in
 * FastSave and then opens the lessons screen from home, or it builds a category or data screen
 * directly. It then clicks through category lists to word rows and the word detail. The helpers
 * build adapter rows, join a row's English and Hindi text, treat a screen as loaded once its
 * spinner is hidden, and read the last text spoken by the shadowed TextToSpeech. FastSave flags
 * and EUGeneralHelper's static category ids are shared state, so they are written before the
 * screen that reads them is built.
 */
package com.king.hindi.english.translator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.king.hindi.english.translator.learnenglishhindi.LearnDataAdsActivity;
import com.king.hindi.english.translator.learnenglishhindi.LearnEnglishActivity;
import com.king.hindi.english.translator.learnenglishhindi.VocabularyCategoryAdsActivity;
import com.king.hindi.english.translator.learnenglishhindi.VocabularyDataActivity;
import com.king.hindi.english.translator.learnenglishhindi.VocabularyDataAdsActivity;
import com.king.hindi.english.translator.learnenglishhindi.WordDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The lessons (vocabulary and learn categories, their words, the word detail) and the
// vocabulary screens with ads, in both ad modes.
public class LessonsTest extends AppTest {

    /**
     * The flag is saved after startApp but before the lesson tile is clicked, so the lessons
     * screen and the screens opened from it are created with it set. In these tests, true comes
     * with plain ListView rows and false with the RecyclerView.
     */
    private static LearnEnglishActivity lessons(boolean removeAds) {
        HomeActivity home = startApp();
        FastSave.getInstance().saveBoolean("REMOVE_ADS", removeAds);
        home.findViewById(R.id.home_rel_lesson).performClick();
        return next(home, LearnEnglishActivity.class);
    }

    // Clicks a list row as a user would: through the list's item listener.
    private static void clickItem(ListView list, int position) {
        // A fresh row is built with no convertView and given as the clicked view. The position is
        // passed as the id too, so the list's item listener gets the same view, position and id
        // arguments as a tap on that row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    // A row of a list whose rows carry their own click listeners, as its adapter builds it.
    private static View listRow(ListView list, int position) {
        // Rows whose inner views have their own listeners are not reached by performItemClick, so
        // tests click an inner view of the row that getView builds. A null convertView makes the
        // adapter make a new row each call, so two calls give two views of the same data.
        return list.getAdapter().getView(position, null, list);
    }

    private static View recyclerRow(RecyclerView recycler, int position) {
        // RecyclerView binds rows during layout, and findViewHolderForAdapterPosition stays null
        // until the row at that position is laid out. The helper waits for it before reading
        // itemView.
        waitFor("row " + position, () -> recycler.findViewHolderForAdapterPosition(position) != null);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(View row) {
        // Gives "english : hindi", e.g. "Hello : Namaste". This is the form compared with the
        // detail's word and meaning and, with the separator replaced, with a row's spoken text.
        return ((TextView) row.findViewById(R.id.data_row_txt_name_english)).getText() + " : "
                + ((TextView) row.findViewById(R.id.data_row_txt_name_hindi)).getText();
    }

    private static String lastSpoken() {
        // Speech may come only after the engine is created and ready, so the helper waits for both
        // an instance and recorded text. Only the most recent engine is read, so text spoken by an
        // earlier engine is not seen.
        waitFor("speech", () -> ShadowTextToSpeech.getLastTextToSpeechInstance() != null
                && shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText() != null);
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    private static boolean loaded(Activity screen) {
        // Any visibility other than VISIBLE counts as loaded, so an INVISIBLE spinner passes as
        // well as a GONE one.
        return screen.findViewById(R.id.av_loading).getVisibility() != View.VISIBLE;
    }

    @Test
    public void lessonsListCategoriesAndAVocabularyWordOpensItsDetailToSpeakAndShare() {
        LearnEnglishActivity lessons = lessons(true);
        ListView vocabulary = lessons.findViewById(R.id.learn_english_vocabulary_list);
        ListView learn = lessons.findViewById(R.id.learn_english_learn_list);
        // Both category lists on the lessons screen hold four entries.
        assertEquals(4, vocabulary.getAdapter().getCount());
        assertEquals(4, learn.getAdapter().getCount());
        System.out.println("Screen: LearnEnglishActivity: " + texts(lessons.getWindow().getDecorView()));

        // Vocabulary entry 1 is the fruit category, as the toolbar title checked below shows.
        clickItem(vocabulary, 1);
        VocabularyDataActivity words = next(lessons, VocabularyDataActivity.class);
        ListView list = words.findViewById(R.id.vocabulary_data_list);
        waitFor("the fruit words", () -> list.getAdapter() != null && loaded(words));
        assertEquals("Fruits", ((TextView) words.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(6, list.getAdapter().getCount());
        View row = listRow(list, 0);
        System.out.println("Screen: VocabularyDataActivity: first row " + rowText(row));

        // The click goes to data_row_main_layout inside the row, because these rows handle their
        // own clicks instead of going through the list's item listener.
        row.findViewById(R.id.data_row_main_layout).performClick();
        WordDetailActivity detail = next(words, WordDetailActivity.class);
        String word = ((TextView) detail.findViewById(R.id.word_detail_txt_word)).getText().toString();
        String meaning = ((TextView) detail.findViewById(R.id.word_detail_txt_word_meaning)).getText().toString();
        // The detail's word and meaning, joined the same way as the row, must equal the row text,
        // so the detail shows the row that was clicked.
        assertEquals(rowText(row), word + " : " + meaning);
        System.out.println("Screen: WordDetailActivity: " + texts(detail.getWindow().getDecorView()));

        detail.findViewById(R.id.word_detail_img_speech).performClick();
        // The expected speech puts the shown word, the static EUGeneralHelper.word_hindi and the
        // meaning into one sentence.
        assertEquals(word + " and The Pronunciation is " + EUGeneralHelper.word_hindi + " and Meaning is " + meaning, lastSpoken());

        detail.findViewById(R.id.word_detail_img_share).performClick();
        // The share button starts a chooser; the ACTION_SEND intent with the text is nested in the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the start is checked: the label "Word", the word, the label "Meaning", the meaning
        // and a blank line. Text after that is not compared.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Word\n" + word + "\nMeaning\n" + meaning + "\n\n"));
    }

    // With ads shown the detail keeps one banner over its resumes; closed, it shuts its speech engine down.
    @Test
    public void theWordDetailKeepsOneBannerOverResumesAndShutsItsSpeechDownWhenClosed() {
        // false means ads are shown on the screens opened from here.
        LearnEnglishActivity lessons = lessons(false);
        FastSave.getInstance().saveBoolean("EEA_USER", false);
        // These two flags are saved before the word and detail screens are built. With them set,
        // the ad layout checked below is expected to be visible.
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USER_ONLY", true);
        clickItem(lessons.findViewById(R.id.learn_english_vocabulary_list), 1);
        VocabularyDataActivity words = next(lessons, VocabularyDataActivity.class);
        ListView list = words.findViewById(R.id.vocabulary_data_list);
        waitFor("the fruit words", () -> list.getAdapter() != null && loaded(words));
        listRow(list, 0).findViewById(R.id.data_row_main_layout).performClick();

        // The detail is built from the intent the words screen started, through its own
        // ActivityController, so its lifecycle can be driven step by step instead of only through
        // the shared helper.
        ActivityController<WordDetailActivity> detail = Robolectric.buildActivity(WordDetailActivity.class,
                shadowOf(words).getNextStartedActivity()).setup();
        // The engine taken just after setup is the one expected to be shut down when the detail is
        // destroyed.
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Two pause and resume cycles: a banner added on every resume would leave more than one
        // child in the ad layout.
        detail.pause().resume().pause().resume();
        ViewGroup ad = detail.get().findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ad.getChildCount());
        detail.pause().stop().destroy();
        assertTrue(shadowOf(speech).isShutdown());
    }

    // A row's speech area speaks the row in Hindi once the engine is ready; a second tap shuts the first engine down.
    @Test
    public void rowSpeechSpeaksInHindiAndEachTapShutsThePreviousEngineDown() {
        LearnEnglishActivity lessons = lessons(true);
        // The shadow engine reports hi-IN as available only after this call, so it is made before
        // any row is tapped.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi", "IN"));
        clickItem(lessons.findViewById(R.id.learn_english_vocabulary_list), 1);
        VocabularyDataActivity words = next(lessons, VocabularyDataActivity.class);
        // Both data screens are opened from the same lessons screen, and with no ads both show
        // ListViews, so one loop covers them.
        clickItem(lessons.findViewById(R.id.learn_english_learn_list), 1);
        LearnDataAdsActivity data = next(lessons, LearnDataAdsActivity.class);
        for (ListView list : new ListView[]{words.findViewById(R.id.vocabulary_data_list), data.findViewById(R.id.learn_data_list)}) {
            waitFor("the rows", () -> list.getAdapter() != null);
            View row = listRow(list, 0);
            // data_row_no_layout is the row's speech area; each tap on it creates a new
            // TextToSpeech.
            row.findViewById(R.id.data_row_no_layout).performClick();
            TextToSpeech first = ShadowTextToSpeech.getLastTextToSpeechInstance();
            row.findViewById(R.id.data_row_no_layout).performClick();
            TextToSpeech second = ShadowTextToSpeech.getLastTextToSpeechInstance();
            // The second tap must have shut down the engine that the first tap made.
            assertTrue(shadowOf(first).isShutdown());

            // Clearing first means only text spoken after the forced init below can satisfy the
            // check.
            shadowOf(second).clearLastSpokenText();
            // The init callback is invoked by hand with SUCCESS, as a ready engine would report,
            // so the row speaks only once the engine is ready.
            shadowOf(second).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            // "Hello : Namaste" is expected to be spoken as "Hello and The Pronounciation is
            // Namaste". This spelling is the row speech's own and differs from the detail screen's
            // sentence.
            assertEquals(rowText(row).replace(" : ", " and The Pronounciation is "), shadowOf(second).getLastSpokenText());
        }
    }

    @Test
    public void aLearnCategoryListsItsRowsInAListWithoutAdsAndARowOpensTheDetail() {
        LearnEnglishActivity lessons = lessons(true);
        // Learn entry 1 is the question category, as the title check confirms.
        clickItem(lessons.findViewById(R.id.learn_english_learn_list), 1);
        LearnDataAdsActivity data = next(lessons, LearnDataAdsActivity.class);
        ListView list = data.findViewById(R.id.learn_data_list);
        waitFor("the question rows", () -> list.getAdapter() != null && loaded(data));
        assertEquals("Questions", ((TextView) data.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        // With ads removed the screen shows only the ListView and hides the RecyclerView.
        assertEquals(View.GONE, data.findViewById(R.id.learn_data_recyclerview).getVisibility());
        assertEquals(5, list.getAdapter().getCount());

        View row = listRow(list, 0);
        row.findViewById(R.id.data_row_main_layout).performClick();
        WordDetailActivity detail = next(data, WordDetailActivity.class);
        assertEquals(rowText(row), ((TextView) detail.findViewById(R.id.word_detail_txt_word)).getText() + " : "
                + ((TextView) detail.findViewById(R.id.word_detail_txt_word_meaning)).getText());
    }

    @Test
    public void aLearnCategoryListsItsRowsWithAdsWhenAdsAreShownAndARowOpensTheDetail() {
        LearnEnglishActivity lessons = lessons(false);
        // Learn entry 0 is the greeting category; with ads shown its rows come in the
        // RecyclerView.
        clickItem(lessons.findViewById(R.id.learn_english_learn_list), 0);
        LearnDataAdsActivity data = next(lessons, LearnDataAdsActivity.class);
        RecyclerView recycler = data.findViewById(R.id.learn_data_recyclerview);
        waitFor("the greeting rows", () -> recycler.getAdapter() != null && loaded(data));
        assertEquals(View.GONE, data.findViewById(R.id.learn_data_list).getVisibility());
        assertEquals(View.VISIBLE, recycler.getVisibility());
        assertEquals(6, recycler.getAdapter().getItemCount());

        View row = recyclerRow(recycler, 0);
        // The first bound row shows "Hello : Namaste", which ties the recycler's position 0 to a
        // known row.
        assertEquals("Hello : Namaste", rowText(row));

        row.findViewById(R.id.data_row_main_layout).performClick();
        WordDetailActivity detail = next(data, WordDetailActivity.class);
        assertEquals("Hello", ((TextView) detail.findViewById(R.id.word_detail_txt_word)).getText().toString());
    }

    // An unknown category has no rows: the screen says so and stops loading, in both ad modes.
    @Test
    public void aCategoryWithoutRowsShowsNoDataInBothModes() {
        // Called only to start the app and set up shared state; the screen it returns is not used.
        lessons(true);
        for (boolean removeAds : new boolean[]{true, false}) {
            // The flag is rewritten on each pass before the three screens are built, so each pass
            // creates them in its own mode.
            FastSave.getInstance().saveBoolean("REMOVE_ADS", removeAds);
            // "99" is used as an id that matches no category, so each screen gets no rows to show.
            EUGeneralHelper.selected_learn_category_id = "99";
            EUGeneralHelper.selected_vocabulary_category_id = "99";
            // These screens are built with no intent and read the selected category from the
            // static EUGeneralHelper ids set just above.
            Activity learn = Robolectric.buildActivity(LearnDataAdsActivity.class).setup().get();
            Activity vocabulary = Robolectric.buildActivity(VocabularyDataAdsActivity.class).setup().get();
            Activity words = Robolectric.buildActivity(VocabularyDataActivity.class).setup().get();
            for (Activity screen : new Activity[]{learn, vocabulary, words}) {
                // The label carries the class and ad mode into the wait and assertion messages, so
                // a failure names the screen and mode.
                String what = screen.getClass().getSimpleName() + " with REMOVE_ADS " + removeAds;
                waitFor(what + " to load", () -> loaded(screen));
                assertEquals(what, View.VISIBLE, screen.findViewById(R.id.lbl_nodata).getVisibility());
            }
        }
    }

    // Nothing in the app opens VocabularyCategoryAdsActivity; started directly it lists the
    // categories and opens their words, in a list without ads and in a recycler with ads.
    @Test
    public void vocabularyCategoriesWithoutAdsOpenTheirWordsInAList() {
        // Starts the app with ads removed; the category screen is then built directly, since no
        // screen opens it.
        lessons(true);
        VocabularyCategoryAdsActivity categories = Robolectric.buildActivity(VocabularyCategoryAdsActivity.class).setup().get();
        ListView list = categories.findViewById(R.id.vocabulary_category_list);
        waitFor("the categories", () -> list.getAdapter() != null && loaded(categories));
        assertEquals(4, list.getAdapter().getCount());

        // Category entry 2 is the animal category, as the title check shows.
        clickItem(list, 2);
        VocabularyDataAdsActivity words = next(categories, VocabularyDataAdsActivity.class);
        ListView wordList = words.findViewById(R.id.vocabulary_data_list);
        waitFor("the animal words", () -> wordList.getAdapter() != null && loaded(words));
        assertEquals("Animals", ((TextView) words.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.GONE, words.findViewById(R.id.vocabulary_data_recyclerview).getVisibility());
        assertEquals(6, wordList.getAdapter().getCount());
        listRow(wordList, 0).findViewById(R.id.data_row_main_layout).performClick();
        // Reaching the detail as the next screen is the only check on the row click here.
        next(words, WordDetailActivity.class);
    }

    @Test
    public void vocabularyCategoriesWithAdsOpenTheirWordsInARecycler() {
        // With ads shown, both the categories and their words appear in RecyclerViews.
        lessons(false);
        VocabularyCategoryAdsActivity categories = Robolectric.buildActivity(VocabularyCategoryAdsActivity.class).setup().get();
        RecyclerView recycler = categories.findViewById(R.id.vocabulary_category_recyclerview);
        waitFor("the categories", () -> recycler.getAdapter() != null && loaded(categories));
        assertEquals(View.GONE, categories.findViewById(R.id.vocabulary_category_list).getVisibility());
        assertEquals(4, recycler.getAdapter().getItemCount());

        // Category rows have their own click target, vocabulary_cat_row_main_layout. Position 3 is
        // the body part category.
        recyclerRow(recycler, 3).findViewById(R.id.vocabulary_cat_row_main_layout).performClick();
        VocabularyDataAdsActivity words = next(categories, VocabularyDataAdsActivity.class);
        RecyclerView wordRecycler = words.findViewById(R.id.vocabulary_data_recyclerview);
        waitFor("the body part words", () -> wordRecycler.getAdapter() != null && loaded(words));
        assertEquals("Body parts", ((TextView) words.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(6, wordRecycler.getAdapter().getItemCount());
        View row = recyclerRow(wordRecycler, 0);
        row.findViewById(R.id.data_row_main_layout).performClick();
        WordDetailActivity detail = next(words, WordDetailActivity.class);
        // The detail's word must equal the clicked row's English text.
        assertEquals(((TextView) row.findViewById(R.id.data_row_txt_name_english)).getText().toString(),
                ((TextView) detail.findViewById(R.id.word_detail_txt_word)).getText().toString());
    }
}
