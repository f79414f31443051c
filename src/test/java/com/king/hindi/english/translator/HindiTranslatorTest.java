/*
 * Tests HindiTranslatorActivity: text in the input field is sent with the translate button, and
 * the output view is polled with waitFor because the answer arrives asynchronously. The characters
 * of each translated input are added to a daily count kept in StoredPreferencesValue. When an
 * input would push the count past the stored maximum, the count is restored and a purchase dialog
 * is shown instead. Other tests cover the required-field error, an API key the server did not
 * issue, a banner not duplicated across a restart, and pasting a URI clip.
 */
package com.king.hindi.english.translator;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The translator screen, English to Hindi and back, with its daily character limit.
public class HindiTranslatorTest extends AppTest {

    private static TextView output(HindiTranslatorActivity translator) {
        return translator.findViewById(R.id.translator_txt_output);
    }

    private static void translate(HindiTranslatorActivity translator) {
        translator.findViewById(R.id.translator_rel_translate).performClick();
    }

    @Test
    public void homeTileTranslatesEnglishToHindiAndHindiTypedOnTheKeyboardBack() {
        // Home is built directly, without startApp, because this path only needs its translator
        // tile.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_rel_translator).performClick();
        HindiTranslatorActivity translator = next(home, HindiTranslatorActivity.class);
        EditText input = translator.findViewById(R.id.translator_et_input);

        input.setText("good morning");
        translate(translator);
        waitFor("the Hindi translation", () -> "सुप्रभात".equals(output(translator).getText().toString()));

        // After the select-translate click, an ACTION_UP touch on the input must bring up the
        // app's own KeyboardView instead of the system keyboard.
        translator.findViewById(R.id.translator_rel_selecttranslate).performClick();
        long now = SystemClock.uptimeMillis();
        input.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        KeyboardView keyboard = translator.findViewById(R.id.keyboardview);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // KeyboardView's listener getter is protected, so reflection is used to reach the app's
        // key handler.
        KeyboardView.OnKeyboardActionListener keys = ReflectionHelpers.callInstanceMethod(keyboard, "getOnKeyboardActionListener");
        "शुभ रात्रि".codePoints().forEach(code -> keys.onKey(code, new int[]{code}));
        assertEquals("शुभ रात्रि", input.getText().toString());

        translate(translator);
        waitFor("the English translation", () -> "good night".equals(output(translator).getText().toString()));
        // Both accepted inputs count toward the daily total, which is the sum of their String
        // lengths.
        assertEquals("good morning".length() + "शुभ रात्रि".length(),
                StoredPreferencesValue.getDailyTranslateCharacterCount(translator));
    }

    @Test
    public void emptyInputIsRefusedWithRequiredError() {
        HindiTranslatorActivity translator = Robolectric.buildActivity(HindiTranslatorActivity.class).setup().get();
        translate(translator);
        // String.valueOf turns a missing error into "null", so the assertion fails cleanly instead
        // of throwing.
        assertEquals(EUGeneralHelper.error_field_require, String.valueOf(((EditText) translator.findViewById(R.id.translator_et_input)).getError()));
        assertEquals(0, StoredPreferencesValue.getDailyTranslateCharacterCount(translator));
    }

    @Test
    public void overTheDailyLimitRollsTheCountBackAndOffersPurchase() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        // Today's date is saved along with the count, so the 15 set below counts as today's usage.
        StoredPreferencesValue.setLastSavedDate(EUGeneralClass.GetCurrentDateTime(), ctx);
        StoredPreferencesValue.setMaxCharacterTranslate(20, ctx);
        StoredPreferencesValue.setDailyTranslateCharacterCount(15, ctx);
        HindiTranslatorActivity translator = Robolectric.buildActivity(HindiTranslatorActivity.class).setup().get();

        ((EditText) translator.findViewById(R.id.translator_et_input)).setText("good morning");
        translate(translator);

        // "good morning" has 12 characters, and 15 + 12 = 27 is over the limit of 20, so the count
        // is set back to 15.
        assertEquals(15, StoredPreferencesValue.getDailyTranslateCharacterCount(translator));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Character limit per day is 20 characters."));
        Dialog purchase = ShadowDialog.getLatestDialog();
        assertTrue(purchase.isShowing());
        // The dialog's first button opens InAppPurchaseActivity, and no translation task was
        // created.
        purchase.findViewById(R.id.nifty_btn_1).performClick();
        Intent started = shadowOf(translator).getNextStartedActivity();
        assertEquals(InAppPurchaseActivity.class.getName(), started.getComponent().getClassName());
        assertNull(translator.get_rapid_api_task);
    }

    @Test
    public void keyTheServerDidNotIssueGivesNoTranslation() {
        HindiTranslatorActivity translator = Robolectric.buildActivity(HindiTranslatorActivity.class).setup().get();
        ((EditText) translator.findViewById(R.id.translator_et_input)).setText("good morning");
        // These fields are set directly because the task runs without going through the translate
        // button.
        translator.input_lang_code = "en";
        translator.output_lang_code = "hi";
        translator.rapid_api_key = "standin-not-issued";

        // The key is one the server did not issue, so the task's answer is the translate-error
        // label, not a translation.
        translator.new RapidTranslateTask().execute();
        waitFor("the translator's answer", () -> output(translator).getText().length() > 0);

        assertEquals(translator.getString(R.string.lbl_translate_error), output(translator).getText().toString());
    }

    @Test
    public void leavingAndComingBackShowsOneBanner() {
        FastSave.getInstance().saveBoolean(EUGeneralHelper.GOOGLE_PLAY_STORE_USER_KEY, true);
        ActivityController<HindiTranslatorActivity> controller = Robolectric.buildActivity(HindiTranslatorActivity.class).setup();
        // A full stop and restart cycle must leave exactly one child in ad_layout, not a second
        // banner added on resume.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.ad_layout)).getChildCount());
    }

    @Test
    public void pastingALinkAppendsItsText() {
        HindiTranslatorActivity translator = Robolectric.buildActivity(HindiTranslatorActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) translator.getSystemService(Context.CLIPBOARD_SERVICE);
        // Pasting a raw URI clip into the empty input inserts the URI's text.
        clipboard.setPrimaryClip(ClipData.newRawUri("link", Uri.parse("https://example.org/good-morning")));
        translator.findViewById(R.id.translator_rel_input_paste).performClick();
        assertEquals("https://example.org/good-morning", ((EditText) translator.findViewById(R.id.translator_et_input)).getText().toString());
    }
}
