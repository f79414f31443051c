package com.king.hindi.english.translator;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The app's start as a user sees it: splash, ads consent, start screen, home. Prints each screen.
public class AppStartTest extends AppTest {

    @Test
    public void startGoesFromSplashToHomeWithTodaysWordAndSentence() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Screen: SplashActivity: " + texts(splash.getWindow().getDecorView()));

        waitFor("the consent dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        System.out.println("Dialog: consent: " + texts(consent.getWindow().getDecorView()));
        consent.findViewById(R.id.eudialog_rel_continue).performClick();

        waitFor("the start screen", () -> splash.isFinishing());
        StartActivity start = next(splash, StartActivity.class);
        System.out.println("Screen: StartActivity: " + texts(start.getWindow().getDecorView()));

        start.findViewById(R.id.start_btn_start).performClick();
        HomeActivity home = next(start, HomeActivity.class);
        TextView word = home.findViewById(R.id.home_txt_word);
        waitFor("the word of the day", () -> word.getText().toString().contains(" : "));
        System.out.println("Screen: HomeActivity: " + texts(home.getWindow().getDecorView()));

        assertEquals(EUGeneralClass.GetCurrentDateTime(), ((TextView) home.findViewById(R.id.home_lbl_todayedate)).getText().toString());
        assertEquals(EUGeneralHelper.array_word.get(0).word_english + " : " + EUGeneralHelper.array_word.get(0).word_meaning_hindi, word.getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.home_txt_sentence)).getText().toString().startsWith(EUGeneralHelper.array_sentence.get(0).word_english));
    }
}
