/*
 * Tests play QuizActivity by taps and read its state back from views and databases. meaning()
 * looks up the on-screen word in the quiz database's english_hindi_word table. option() turns that
 * meaning into the index of the option whose label matches it or differs from it. openWord() taps
 * next until the options are enabled. tap() clicks an option and drives its bounce animation past
 * its end time. Filled stars are counted by the drawable resource each star image was created
 * from. missThrice() gives three wrong answers and returns the new retry dialog, whose score text
 * the tests then check.
 */
package com.king.hindi.english.translator;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdeno.SQLiteQuizQueries;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The word game. A right option scores and stores the word, a wrong one fills a star, the
// third miss ends the game with Home / Restart.
public class WordGameTest extends AppTest {

    /**
     * The three arrays are index-aligned, so OPTIONS[i] and OPTION_TEXTS[i] are the same option
     * and option() can return one index for both.
     */
    private static final int[] OPTIONS = {R.id.wordgame_rel_option_1, R.id.wordgame_rel_option_2, R.id.wordgame_rel_option_3, R.id.wordgame_rel_option_4};
    private static final int[] OPTION_TEXTS = {R.id.wordgame_lbl_option_1, R.id.wordgame_lbl_option_2, R.id.wordgame_lbl_option_3, R.id.wordgame_lbl_option_4};
    private static final int[] STARS = {R.id.wordgame_img_star_1, R.id.wordgame_img_star_2, R.id.wordgame_img_star_3};

    private static QuizActivity game() {
        HomeActivity home = startApp();
        home.findViewById(R.id.home_rel_game).performClick();
        return next(home, QuizActivity.class);
    }

    private static String word(QuizActivity game) {
        return ((TextView) game.findViewById(R.id.wordgame_lbl_question_word)).getText().toString();
    }

    // The Hindi meaning of the word on screen, from the game's database table.
    private static String meaning(String word) {
        for (String[] row : words()) {
            // The match ignores case, so the on-screen word need not have the table's casing; a
            // word that is not in the table fails the test.
            if (row[0].equalsIgnoreCase(word)) return row[1];
        }
        throw new AssertionError("not a game word: " + word);
    }

    private static List<String[]> words() {
        List<String[]> rows = new ArrayList<>();
        // Flag 0 is OPEN_READWRITE. The quiz file is reopened and fully queried on every call, so
        // each meaning() lookup rereads the whole table.
        android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
                org.robolectric.RuntimeEnvironment.getApplication().getDatabasePath(EUGeneralHelper.QUIZ_DB_NAME).getPath(), null, 0);
        try (android.database.Cursor c = db.rawQuery("SELECT word_english, word_hindi_meaning FROM english_hindi_word", null)) {
            while (c.moveToNext()) rows.add(new String[]{c.getString(0), c.getString(1)});
        }
        db.close();
        return rows;
    }

    private static int option(QuizActivity game, boolean right) {
        String meaning = meaning(word(game));
        for (int i = 0; i < 4; i++) {
            // Comparing equals(meaning) with right picks the first label that matches when right
            // is true, and the first that differs when it is false. With the right meaning in slot
            // 2, true gives 2 and false gives 0.
            if (((TextView) game.findViewById(OPTION_TEXTS[i])).getText().toString().equals(meaning) == right) return i;
        }
        throw new AssertionError("no " + (right ? "right" : "wrong") + " option");
    }

    // Draws words with "next" until one is not yet answered, so its options can be tapped.
    private static void openWord(QuizActivity game) {
        // Option 1's enabled state stands for the word being unanswered. If it is already enabled,
        // no tap happens; otherwise up to 200 next taps are tried before the assert fails.
        for (int i = 0; i < 200 && !game.findViewById(OPTIONS[0]).isEnabled(); i++) {
            game.findViewById(R.id.wordgame_rel_next).performClick();
        }
        assertTrue(game.findViewById(OPTIONS[0]).isEnabled());
    }

    // Taps an option and lets its bounce run to the end, as the screen's frames would.
    private static void tap(QuizActivity game, int option) {
        View view = game.findViewById(OPTIONS[option]);
        view.performClick();
        // The animation must be taken straight after the click, while it is still set on the view.
        Animation bounce = view.getAnimation();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Transformation t = new Transformation();
        // The first call at time 0 fixes the start time. The second lands just past startOffset
        // plus the duration hint (offset 0 and 300 ms with no repeat gives 301), which ends the
        // animation, and the idle afterwards runs whatever that end posted.
        bounce.getTransformation(0, t);
        bounce.getTransformation(bounce.getStartOffset() + bounce.computeDurationHint() + 1, t);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int filledStars(QuizActivity game) {
        int filled = 0;
        for (int star : STARS) {
            // A star counts as filled only if its drawable was created from icon_star_fill.
            if (shadowOf(((ImageView) game.findViewById(star)).getDrawable()).getCreatedFromResId() == R.drawable.icon_star_fill) filled++;
        }
        return filled;
    }

    private static Dialog missThrice(QuizActivity game) {
        // The earlier newest dialog is kept so assertNotSame can prove a new one appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int miss = 1; miss <= 3; miss++) {
            openWord(game);
            tap(game, option(game, false));
            // After miss k, exactly k stars must be filled: 1, 2, then 3.
            assertEquals(miss, filledStars(game));
        }
        Dialog retry = ShadowDialog.getLatestDialog();
        assertNotSame(before, retry);
        assertTrue(retry.isShowing());
        return retry;
    }

    private static String score(Dialog retry) {
        return ((TextView) retry.findViewById(R.id.dialog_retry_txt_score)).getText().toString();
    }

    @Test
    public void aRightOptionScoresAndStoresTheWordAndTheThirdMissEndsTheGame() {
        QuizActivity game = game();
        System.out.println("Screen: QuizActivity: " + texts(game.getWindow().getDecorView()));
        openWord(game);
        String word = word(game);
        tap(game, option(game, true));

        SQLiteQuizQueries queries = new SQLiteQuizQueries(game).open();
        assertTrue(queries.CheckCorrectWordExist(word));
        // A right answer fills no star.
        assertEquals(0, filledStars(game));
        // the word stays stored when the game is opened again
        Robolectric.buildActivity(QuizActivity.class).setup();
        // Building a second QuizActivity must leave the stored word in place.
        assertTrue(new SQLiteQuizQueries(game).open().CheckCorrectWordExist(word));

        Dialog retry = missThrice(game);
        System.out.println("Dialog: retry: " + texts(retry.getWindow().getDecorView()));
        assertEquals("Game Over", ((TextView) retry.findViewById(R.id.dialog_retry_txt_header)).getText().toString());
        // Score "1" is the single right answer given before the three misses.
        assertEquals("1", score(retry));
    }

    // Restart empties the stars and the score; Home leaves the game.
    @Test
    public void restartStartsAgainAndHomeLeaves() {
        QuizActivity game = game();
        openWord(game);
        tap(game, option(game, true));
        Dialog retry = missThrice(game);
        assertEquals("1", score(retry));

        // The no button restarts: the dialog closes, the stars empty and the activity keeps
        // running.
        retry.findViewById(R.id.dialog_retry_btn_no).performClick();
        assertFalse(retry.isShowing());
        assertEquals(0, filledStars(game));
        assertFalse(game.isFinishing());

        retry = missThrice(game);
        // The score is "0" because no right answer was given after the restart.
        assertEquals("0", score(retry));
        // The yes button leaves the game, so the activity is finishing.
        retry.findViewById(R.id.dialog_retry_btn_yes).performClick();
        assertTrue(game.isFinishing());
    }

    // A word answered right comes back locked with its right option marked; previous and next draw
    // words without touching the score or the stars.
    @Test
    public void anAnsweredWordComesBackLockedAndPreviousNextKeepTheGameState() {
        QuizActivity game = game();
        openWord(game);
        String answered = word(game);
        int right = option(game, true);
        tap(game, right);
        openWord(game);
        tap(game, option(game, false));

        boolean seen = false;
        // Up to 400 taps alternate next and previous, stopping as soon as the answered word is
        // back on screen.
        for (int i = 0; i < 400 && !seen; i++) {
            game.findViewById(i % 2 == 0 ? R.id.wordgame_rel_next : R.id.wordgame_rel_previous).performClick();
            seen = word(game).equals(answered);
        }
        assertTrue("the answered word came back", seen);
        for (int option : OPTIONS) assertFalse(game.findViewById(option).isEnabled());
        // The right option's background must be a plain ColorDrawable in material_green.
        assertEquals(game.getResources().getColor(R.color.material_green),
                ((android.graphics.drawable.ColorDrawable) game.findViewById(OPTIONS[right]).getBackground()).getColor());
        // Only the one earlier miss counts, so moving between words kept the star state at 1.
        assertEquals(1, filledStars(game));

        Dialog retry = ShadowDialog.getLatestDialog();
        openWord(game);
        tap(game, option(game, false));
        openWord(game);
        tap(game, option(game, false));
        // The two further misses make three in all, so a new retry dialog appears, scored 1 for
        // the early right answer.
        assertNotSame(retry, ShadowDialog.getLatestDialog());
        assertEquals("1", score(ShadowDialog.getLatestDialog()));
    }

    // Next tapped while a right answer still bounces: the tapped word is stored and scored, and
    // the word next drew stays on screen.
    @Test
    public void nextDuringARightAnswersBounceScoresTheTappedWord() {
        QuizActivity game = game();
        openWord(game);
        String answered = word(game);
        View view = game.findViewById(OPTIONS[option(game, true)]);
        view.performClick();
        // the bounce's first frame, then next before its last
        view.getAnimation().getTransformation(android.os.SystemClock.uptimeMillis(), new Transformation());
        // Next is tapped after the bounce's first frame but before its last, so the answer's
        // handling is still pending.
        game.findViewById(R.id.wordgame_rel_next).performClick();
        String drawn = word(game);
        // Idling runs the work still pending from the bounce after next has already drawn another
        // word.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(new SQLiteQuizQueries(game).open().CheckCorrectWordExist(answered));
        // Finishing the bounced answer must not move the screen away from the word that next drew.
        assertEquals(drawn, word(game));
        assertEquals("1", score(missThrice(game)));
    }
}
