package com.king.hindi.english.translator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Runs the app in Robolectric with the stand-in server answering its web services.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startStandInServer() {
        String port = String.valueOf(StandInServer.start(0));
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyPort", port);
    }

    // A phone always has an ANDROID_ID, which Robolectric leaves unset.
    @Before
    public void setAndroidId() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1e5b7d4a60");
        // each test starts as a fresh app start, which fetches the words of the day again
        EUGeneralHelper.word_of_the_day_english = "";
    }

    // Starts the app as a user does (splash with its database copies, ads consent "continue", start screen)
    // and returns Home once it shows the word of the day. Prints each screen.
    protected static HomeActivity startApp() {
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
        return home;
    }

    // Lets the main looper and the app's background tasks run until the condition holds.
    protected static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    // Starts the activity that the given one started last, as Android would.
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(expected.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent);
        return controller.setup().get();
    }

    // The texts a screen shows, in view order.
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                out.append(((TextView) view).getText()).append(" | ");
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }
}
