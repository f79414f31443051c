/*
 * Each test reaches SpellCheckerActivity either by tapping the home tile or by building it
 * directly. It types into spell_et_input, taps check and reads spell_txt_result. The result is
 * expected to hold one line per unknown word, shaped as the word, " : " and a ", "-joined list of
 * at most MAX_SUGGESTIONS suggestions, or a fixed message when nothing is wrong.
 */
package com.king.hindi.english.translator;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The spell checker marks words missing from the dictionary with the closest dictionary words.
public class SpellCheckerTest extends AppTest {

    private static SpellCheckerActivity spellChecker() {
        HomeActivity home = startApp();
        home.findViewById(R.id.home_rel_spell_checker).performClick();
        return next(home, SpellCheckerActivity.class);
    }

    private static String check(SpellCheckerActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.spell_et_input)).setText(text);
        screen.findViewById(R.id.spell_btn_check).performClick();
        return ((TextView) screen.findViewById(R.id.spell_txt_result)).getText().toString();
    }

    @Test
    public void aMisspeltWordIsMarkedWithTheRightWordAmongItsSuggestions() {
        SpellCheckerActivity screen = spellChecker();
        String result = check(screen, "watr is cold");
        System.out.println("Screen: SpellCheckerActivity: " + texts(screen.getWindow().getDecorView()));
        // One line means only "watr" is flagged, so "is" and "cold" must count as known words.
        assertEquals(1, result.split("\n").length);
        assertTrue(result, result.startsWith("watr : "));
        // The text after "watr : ", split on ", ", is the suggestion list. Its length is bounded
        // by MAX_SUGGESTIONS, and it must contain "water".
        assertTrue(result, result.substring("watr : ".length()).split(", ").length <= SpellCheckerActivity.MAX_SUGGESTIONS);
        assertTrue(result, java.util.Arrays.asList(result.substring("watr : ".length()).split(", ")).contains("water"));
    }

    // Case and punctuation don't count, words of multi-word entries count alone; every unknown word
    // gets its own line, 
    @Test
    public void correctTextPassesAndEachUnknownWordGetsItsLine() {
        SpellCheckerActivity screen = spellChecker();
        assertEquals("No spelling mistakes found.", check(screen, "Good MORNING, Water is cold!"));
        assertEquals("No spelling mistakes found.", check(screen, "thank you"));
        // Of the four words only "is" passes, so three lines are expected, in input order: "the",
        // "bok", then "nwe".
        String[] lines = check(screen, "the bok is nwe").split("\n");
        assertEquals(3, lines.length);
        assertTrue(lines[0], lines[0].startsWith("the : "));
        // substring(6) skips "bok : ", which is exactly six characters; the same holds for "nwe :
        // " on the next line.
        assertTrue(lines[1], lines[1].startsWith("bok : ") && java.util.Arrays.asList(lines[1].substring(6).split(", ")).contains("book"));
        assertTrue(lines[2], lines[2].startsWith("nwe : ") && java.util.Arrays.asList(lines[2].substring(6).split(", ")).contains("new"));
    }

    // Android restores the app straight onto this screen: the words come from the dictionary database.
    @Test
    public void restoredWithoutTheSplashItLoadsTheWordsItself() {
        startApp();
        // With the shared word list emptied before the direct build, a clean result can only come
        // from words the screen loads itself.
        EUGeneralHelper.array_dict_words = new java.util.ArrayList<>();
        SpellCheckerActivity screen = Robolectric.buildActivity(SpellCheckerActivity.class).setup().get();
        assertEquals("No spelling mistakes found.", check(screen, "Water is cold"));
    }

    @Test
    public void emptyInputAsksForText() {
        SpellCheckerActivity screen = spellChecker();
        EditText input = screen.findViewById(R.id.spell_et_input);
        // Whitespace-only input counts as empty, so the result text stays "". String.valueOf below
        // turns the CharSequence error into a String for the comparison.
        assertEquals("", check(screen, "   "));
        assertEquals(EUGeneralHelper.error_field_require, String.valueOf(input.getError()));
        assertTrue(input.hasFocus());
    }
}
