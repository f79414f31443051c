/*
 * Drives DictionarySearchActivity through its widgets and checks what the result ListView's
 * adapter draws for each search. Each test first runs the full app start with startApp, then opens
 * the dictionary from Home's tile. The search helper sets the text, picks a mode radio and clicks
 * search, and rows reads each row back through the adapter's getView. Offline results can be read
 * straight after the click. Online results come back later, so the test polls with waitFor.
 * Speaking a row uses the TextToSpeech that Home's manager created, and that instance has to be
 * marked ready by hand first.
 */
package com.king.hindi.english.translator;

import android.net.ConnectivityManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.king.hindi.english.translator.adapter.DictionaryDataAdapter;
import com.king.hindi.english.translator.adapter.OnlineDictionaryDataAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The dictionary: offline search of the copied en_hi_dictionary in its three modes and both directions,
// the online search through the https proxy to the stand-in, the required-field error, and the speak button.
public class DictionarySearchTest extends AppTest {

    /**
     * Going through startApp means the splash has already copied the dictionary database and Home
     * has set up its TTS manager. next also fails unless Home's click started exactly
     * DictionarySearchActivity.
     */
    private static DictionarySearchActivity openDictionary() {
        HomeActivity home = startApp();
        home.findViewById(R.id.home_rel_dictionary).performClick();
        return next(home, DictionarySearchActivity.class);
    }

    /**
     * The mode is the id of the exact, starts or contains radio button, and clicking it before
     * search picks the match rule. The same ListView comes back every time, so its adapter
     * reflects only the latest search.
     */
    private static ListView search(DictionarySearchActivity dict, String text, int mode) {
        ((EditText) dict.findViewById(R.id.dict_et_search)).setText(text);
        dict.findViewById(mode).performClick();
        dict.findViewById(R.id.dict_btn_search).performClick();
        return dict.findViewById(R.id.dict_list_result);
    }

    // Each row as the adapter draws it: "word : meaning" (and " : use in sentence" for online rows).
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh row for each position,
            // so no view is reused between positions.
            View row = list.getAdapter().getView(i, null, list);
            String text = ((TextView) row.findViewById(R.id.dict_data_row_txt_word)).getText() + " : "
                    + ((TextView) row.findViewById(R.id.dict_data_row_txt_meaning)).getText();
            // Offline rows have no use-in-sentence view, so findViewById returns null and only two
            // parts are joined, for example "water : पानी".
            TextView use = row.findViewById(R.id.dict_data_row_txt_useinsentence);
            out.add(use == null ? text : text + " : " + use.getText());
        }
        return out;
    }

    /**
     * A search can leave an adapter set but empty, so the no-data view's visibility is checked
     * separately from the row count.
     */
    private static boolean noDataShown(DictionarySearchActivity dict) {
        return dict.findViewById(R.id.dict_txt_no_data).getVisibility() == View.VISIBLE;
    }

    @Test
    public void homeDictionaryTileSearchesWaterExactly() {
        DictionarySearchActivity dict = openDictionary();
        // An exact search for "water" returns one row from DictionaryDataAdapter and hides the
        // no-data view.
        ListView list = search(dict, "water", R.id.dict_radio_exact);

        assertTrue(list.getAdapter() instanceof DictionaryDataAdapter);
        assertEquals(Arrays.asList("water : पानी"), rows(list));
        assertEquals(false, noDataShown(dict));
    }

    @Test
    public void startsWithAndContainsWidenTheMatchAndAMissShowsNoData() {
        DictionarySearchActivity dict = openDictionary();

        // Starts-with keeps the three entries that begin with "water", in the order the adapter
        // gives them.
        assertEquals(Arrays.asList("water : पानी", "waterfall : झरना", "watermelon : तरबूज़"),
                rows(search(dict, "water", R.id.dict_radio_starts)));
        // " Water " has spaces and a capital letter and still matches, so the input is trimmed and
        // case does not matter. Contains also picks up "rainwater".
        assertEquals(Arrays.asList("rainwater : वर्षा जल", "water : पानी", "waterfall : झरना", "watermelon : तरबूज़"),
                rows(search(dict, " Water ", R.id.dict_radio_contains)));

        // a quote is escaped into the LIKE pattern, not a broken query
        assertEquals(0, search(dict, "water's", R.id.dict_radio_contains).getAdapter().getCount());
        // A miss sets an adapter with zero rows and also shows the no-data view.
        assertTrue(noDataShown(dict));
    }

    @Test
    public void hindiToEnglishSearchesTheHindiColumnAndShowsTheHindiWordFirst() {
        DictionarySearchActivity dict = openDictionary();
        search(dict, "water", R.id.dict_radio_exact);
        Button direction = dict.findViewById(R.id.dict_btn_direction);

        // Each direction click flips the button label and removes the current adapter, so results
        // from the other direction cannot stay on screen.
        direction.performClick();
        assertEquals("Hindi → English", direction.getText().toString());
        assertNull("switching direction clears the old results", ((ListView) dict.findViewById(R.id.dict_list_result)).getAdapter());

        List<String> found = rows(search(dict, "घर", R.id.dict_radio_exact));
        // The two Hindi-column matches for "घर" are sorted first, because their order is not
        // fixed.
        found.sort(null);
        assertEquals(Arrays.asList("घर : home", "घर : house"), found);
        // In Hindi to English mode the English word is looked up in the Hindi column, so it finds
        // nothing.
        assertEquals(0, search(dict, "water", R.id.dict_radio_exact).getAdapter().getCount());

        direction.performClick();
        assertEquals("English → Hindi", direction.getText().toString());
        assertEquals(Arrays.asList("house : घर"), rows(search(dict, "house", R.id.dict_radio_exact)));
    }

    @Test
    public void blankSearchIsRefusedWithTheRequiredFieldError() {
        DictionarySearchActivity dict = openDictionary();
        EditText field = dict.findViewById(R.id.dict_et_search);

        // Input made only of spaces counts as blank: the field gets the required error and no
        // adapter is set.
        ListView list = search(dict, "   ", R.id.dict_radio_contains);
        assertEquals(EUGeneralHelper.error_field_require, field.getError().toString());
        assertNull(list.getAdapter());

        // The error is cleared first so the next assertion shows that the online button sets it
        // again by itself.
        field.setError(null);
        dict.findViewById(R.id.dict_btn_online).performClick();
        assertEquals(EUGeneralHelper.error_field_require, field.getError().toString());
        assertNull(list.getAdapter());
    }

    @Test
    public void onlineSearchListsTheStandInsMeaningsBothWays() {
        DictionarySearchActivity dict = openDictionary();
        ListView list = dict.findViewById(R.id.dict_list_result);

        ((EditText) dict.findViewById(R.id.dict_et_search)).setText("water");
        dict.findViewById(R.id.dict_btn_online).performClick();
        // The online search finishes off the main thread, so waitFor runs the looper until the
        // adapter type changes to OnlineDictionaryDataAdapter.
        waitFor("the online results", () -> list.getAdapter() instanceof OnlineDictionaryDataAdapter);
        assertEquals(Arrays.asList("water : पानी : a clear liquid that forms rain, rivers and seas",
                "water : जल : a clear liquid that forms rain, rivers and seas (formal word)"), rows(list));
        assertEquals(false, noDataShown(dict));
        // At this point the last TextToSpeech created is Home's. Calling onInit with SUCCESS by
        // hand makes the manager treat the engine as ready.
        TextToSpeech homeTts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(homeTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Tapping row 1 speaks that row's Hindi word, जल, not the first row's.
        list.getAdapter().getView(1, null, list).findViewById(R.id.dict_data_row_no_layout).performClick();
        assertEquals("जल", shadowOf(homeTts).getLastSpokenText());

        dict.findViewById(R.id.dict_btn_direction).performClick();
        ((EditText) dict.findViewById(R.id.dict_et_search)).setText("झरना");
        dict.findViewById(R.id.dict_btn_online).performClick();
        // The direction click removed the adapter, so a non-null adapter means the new answer has
        // arrived.
        waitFor("the online results", () -> list.getAdapter() != null);
        assertEquals(Arrays.asList("waterfall : झरना : a stream of water falling from a height"), rows(list));

        ((EditText) dict.findViewById(R.id.dict_et_search)).setText("कुछ नहीं");
        dict.findViewById(R.id.dict_btn_online).performClick();
        // An unknown phrase gives an empty adapter plus the no-data view. That differs from the
        // offline case below, where no adapter is set at all.
        waitFor("the online results", () -> noDataShown(dict));
        assertEquals(0, list.getAdapter().getCount());

        // offline, the no-data state shows at once
        shadowOf(dict.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ((EditText) dict.findViewById(R.id.dict_et_search)).setText("water");
        dict.findViewById(R.id.dict_btn_online).performClick();
        assertNull(list.getAdapter());
        assertTrue(noDataShown(dict));
    }

    @Test
    public void speakButtonSpeaksTheHindiWordThroughHomesTtsManager() {
        DictionarySearchActivity dict = openDictionary();
        ListView list = search(dict, "water", R.id.dict_radio_exact);
        TextToSpeech homeTts = ShadowTextToSpeech.getLastTextToSpeechInstance();

        // before the speech engine is ready the tap is only logged
        list.getAdapter().getView(0, null, list).findViewById(R.id.dict_data_row_no_layout).performClick();
        // Before onInit has run, the tap speaks nothing.
        assertNull(shadowOf(homeTts).getLastSpokenText());

        shadowOf(homeTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        list.getAdapter().getView(0, null, list).findViewById(R.id.dict_data_row_no_layout).performClick();
        assertEquals("पानी", shadowOf(homeTts).getLastSpokenText());

        // with no manager left (Home gone), the row makes its own
        HomeActivity.ttsManager = null;
        list.getAdapter().getView(0, null, list).findViewById(R.id.dict_data_row_no_layout).performClick();
        assertNotNull(HomeActivity.ttsManager);
        assertNotSame(homeTts, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
