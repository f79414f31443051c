/*
 * Exercises the pronunciation screen, opened from home or built directly. Text goes in through the
 * app keyboard's action listener, a real touch on the field, or the clipboard with the paste
 * button, and then the speak button is pressed. The helpers reset or capture shared Robolectric
 * state, the latest toast and the latest TextToSpeech instance, so each check reads only what its
 * own action produced. Language availability and store flags are set before the screen is created.
 */
package com.king.hindi.english.translator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Pronunciation. Hindi and English tabs, the Hindi keyboard, paste with its checks, speech.
public class PronunciationTest extends AppTest {

    private static PronunciationActivity pronounce() {
        HomeActivity home = startApp();
        home.findViewById(R.id.home_rel_check_pronounce).performClick();
        return next(home, PronunciationActivity.class);
    }

    private static String field(PronunciationActivity screen) {
        return ((TextView) screen.findViewById(R.id.Hindiprouncetxt)).getText().toString();
    }

    private static void tapField(View field) {
        // A down and an up at the same time at (10, 10) inside the field make a full tap for any
        // touch listener. performClick would not reach an OnTouchListener.
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    // Copies the clip, taps paste and gives back the toast it showed, or null.
    private static String paste(PronunciationActivity screen, String clip) {
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // A null clip empties the clipboard; any other value becomes a plain text clip labelled
        // "copied".
        if (clip == null) clipboard.clearPrimaryClip();
        else clipboard.setPrimaryClip(ClipData.newPlainText("copied", clip));
        // The toast record is reset before the click, so a null result means this paste showed no
        // toast, i.e. it was accepted, rather than reading an older toast.
        ShadowToast.reset();
        screen.findViewById(R.id.pastbtnhindi).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static TextToSpeech speak(PronunciationActivity screen) {
        screen.findViewById(R.id.Hindipronouncebtn).performClick();
        // The press creates a new engine, taken as the latest instance right after the click.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The engine reports that it is ready, as a phone's does once bound.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void hindiTypedOnTheAppKeyboardIsSpokenInHindi() {
        // Hindi must be available to the shadow engine before the screen asks for it.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("hi"));
        PronunciationActivity screen = pronounce();
        System.out.println("Screen: PronunciationActivity: " + texts(screen.getWindow().getDecorView()));
        KeyboardView keyboard = screen.findViewById(R.id.keyboardview);
        View field = screen.findViewById(R.id.Hindiprouncetxt);

        tapField(field);
        // The tap on the field shows the app's own KeyboardView.
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // KeyboardView's getOnKeyboardActionListener is protected, so it is called by reflection
        // to reach the listener the screen installed.
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
        for (char key : "नमस्ते".toCharArray()) {
            // Each char of the word is sent as its own key code, as the app keyboard would send
            // them one key at a time.
            keys.onKey(key, new int[]{key});
        }
        // -5 is Keyboard.KEYCODE_DELETE; it removes only the last char, here the closing vowel
        // sign, as the next assertion shows.
        keys.onKey(-5, null);
        assertEquals("नमस्त", field(screen));

        TextToSpeech tts = speak(screen);
        assertEquals("नमस्त", shadowOf(tts).getLastSpokenText());
        // The engine's language is checked as well as the text, so Hindi text spoken in another
        // language would fail.
        assertEquals("hi", shadowOf(tts).getCurrentLanguage().getLanguage());

        // Back first closes the keyboard, then leaves.
        screen.onBackPressed();
        assertEquals(View.GONE, keyboard.getVisibility());
        screen.onBackPressed();
        assertEquals(true, screen.isFinishing());
    }

    // English tab: the field is cleared, the app keyboard closes, pasted English is spoken in English.
    @Test
    public void englishTabSpeaksPastedEnglishInEnglish() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
        PronunciationActivity screen = pronounce();
        tapField(screen.findViewById(R.id.Hindiprouncetxt));
        // A Hindi clip first fills the field, so the tab switch can be seen to clear it.
        paste(screen, "नमस्ते");

        screen.findViewById(R.id.spell_check_rel_tab_english).performClick();
        assertEquals("", field(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.keyboardview).getVisibility());
        // A null toast means the English clip was accepted with no complaint.
        assertNull(paste(screen, "Good morning"));
        TextToSpeech tts = speak(screen);
        assertEquals("Good morning", shadowOf(tts).getLastSpokenText());
        assertEquals("en", shadowOf(tts).getCurrentLanguage().getLanguage());
    }

    // Hindi accepts a clip without lowercase a-z, English one with; an empty clipboard or an empty
    // clip asks to copy first. A rejected clip leaves the field as it was.
    @Test
    public void pasteAcceptsOnlyTheTabsLanguage() {
        PronunciationActivity screen = pronounce();
        assertEquals("Copy text first", paste(screen, null));
        assertEquals("Copy text first", paste(screen, ""));
        assertNull(paste(screen, "नमस्ते"));
        assertEquals("नमस्ते", field(screen));
        assertEquals("Only past Hindi text", paste(screen, "नमस्ते dost"));
        assertEquals("नमस्ते", field(screen));

        screen.findViewById(R.id.spell_check_rel_tab_english).performClick();
        assertEquals("Only past English text", paste(screen, "नमस्ते"));
        // "HELLO 123" has no lowercase a-z, so the English tab refuses it even though it is Latin
        // text.
        assertEquals("Only past English text", paste(screen, "HELLO 123"));
        assertEquals("", field(screen));
        assertNull(paste(screen, "Hello"));
        assertEquals("Hello", field(screen));
        // Emptying the clipboard after a good paste still gives the copy-first toast.
        assertEquals("Copy text first", paste(screen, null));

        // A newline does not block English, since the clip still has lowercase letters.
        assertNull(paste(screen, "Hello\nworld"));
        assertEquals("Hello\nworld", field(screen));

        screen.findViewById(R.id.spell_check_rel_tab_hindi).performClick();
        assertEquals("", field(screen));
        // The lowercase "dost" on a second line is enough for the Hindi tab to refuse the whole
        // clip.
        assertEquals("Only past Hindi text", paste(screen, "नमस्ते\ndost"));
    }

    // Each press speaks through a new engine and shuts the one before; leaving shuts the last.
    @Test
    public void eachPressShutsThePreviousEngineAndLeavingShutsTheLast() {
        // Built directly without home, so this lifecycle belongs to the controller and can be
        // destroyed below.
        ActivityController<PronunciationActivity> controller = Robolectric.buildActivity(PronunciationActivity.class).setup();
        ((TextView) controller.get().findViewById(R.id.Hindiprouncetxt)).setText("नमस्ते");
        TextToSpeech first = speak(controller.get());
        TextToSpeech second = speak(controller.get());
        assertTrue(shadowOf(first).isShutdown());
        assertFalse(shadowOf(second).isShutdown());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(second).isShutdown());
    }

    // Coming back to the screen shows one banner, not one more per return.
    @Test
    public void aResumedScreenShowsOneBanner() {
        FastSave.getInstance().saveBoolean(EUGeneralHelper.GOOGLE_PLAY_STORE_USER_KEY, true);
        ActivityController<PronunciationActivity> controller = Robolectric.buildActivity(PronunciationActivity.class).setup();
        // A full trip through stop, restart and resume, the path taken when coming back from
        // another screen.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.ad_layout)).getChildCount());
    }

    @Test
    public void emptyInputIsNotSpoken() {
        PronunciationActivity screen = pronounce();
        // Taken before the press, so assertSame can show that the empty field created no new
        // engine.
        TextToSpeech before = ShadowTextToSpeech.getLastTextToSpeechInstance();
        screen.findViewById(R.id.Hindipronouncebtn).performClick();
        assertEquals("No Text for Pronunciation", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
