package com.king.hindi.english.translator;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The app's start as a user sees it: splash, ads consent, start screen, home. Prints each screen.
public class AppStartTest extends AppTest {

    @Test
    public void startGoesFromSplashToHomeWithTodaysWordAndSentence() {
        HomeActivity home = startApp();
        TextView word = home.findViewById(R.id.home_txt_word);

        assertEquals(EUGeneralClass.GetCurrentDateTime(), ((TextView) home.findViewById(R.id.home_lbl_todayedate)).getText().toString());
        assertEquals(EUGeneralHelper.array_word.get(0).word_english + " : " + EUGeneralHelper.array_word.get(0).word_meaning_hindi, word.getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.home_txt_sentence)).getText().toString().startsWith(EUGeneralHelper.array_sentence.get(0).word_english));

        // Home opened again shows the words already fetched
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(word.getText().toString(), ((TextView) again.findViewById(R.id.home_txt_word)).getText().toString());
    }
}
