/*
 * Runs a multiple-choice vocabulary quiz. It loads a list of QuizWordsData rows from a SQLite
 * database through SQLiteQuizQueries, shows one randomly chosen English word with four Hindi
 * options, and scores taps on those options. A right tap plays a slow bounce, stores the word as
 * answered, adds a point and draws another random word. A wrong tap plays a quick bounce, marks
 * the option and fills one of three stars; the third star opens a game-over dialog offering Home
 * or Restart. Words already stored as answered are shown read-only with the right option
 * highlighted, and on every resume stored FastSave flags decide whether a native AdMob ad is
 * requested or the ad area is hidden.
 */
package com.king.hindi.english.translator;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.king.hindi.english.translator.classes.QuizWordsData;
import com.galdeno.SQLiteQuizCopyDB;
import com.galdeno.SQLiteQuizQueries;

import java.util.ArrayList;
import java.util.Random;

/**
 * Question state lives in fields shared by the four click handlers, the two animation listeners
 * and UpdateUIData, so the listeners act on whatever question UpdateUIData loaded last.
 */
public class QuizActivity extends AppCompatActivity 
{
    Typeface font_type;

    Activity quiz_activity = null;
    SQLiteQuizCopyDB sqlite_copy_quiz_db;
    SQLiteQuizQueries sqlite_quiz_queries;

    /**
     * Number of rows in array_game_words, used as the upper bound of the random pick; it stays 0
     * when the list is empty.
     */
    int total_question_words = 0;
    /**
     * Index into array_game_words of the question on screen; UpdateUIData overwrites it with a
     * random value on every call.
     */
    int current_question_word_no = 0;
    /**
     * word_english holds the capitalized English word, which is both the text shown and the key
     * stored and looked up for answered words.
     */
    String word_english,word_hindi_meaning;
    /**
     * The four trimmed option texts; the right one is whichever equals word_hindi_meaning ignoring
     * case.
     */
    String word_ans_option_1,word_ans_option_2,word_ans_option_3,word_ans_option_4;

    ArrayList<QuizWordsData> array_game_words = new ArrayList<>();
    /**
     * True when the current word was already stored as answered; it decides whether the options
     * can be clicked.
     */
    boolean is_already_answered = false;
    /**
     * Wrong taps in the current game, counted when the wrong-answer animation ends; values 1, 2
     * and 3 fill the three stars and 3 ends the game. Only RestartGame resets it.
     */
    int wrong_ans_count = 0;
    /**
     * Right answers in the current game, shown in the game-over dialog and reset by RestartGame.
     */
    int score_count = 0;

    ActionBar actionBar;
    TextView txt_actionTitle;

    /**
     * The option last tapped rightly or wrongly, kept because the animation listeners receive only
     * the Animation and still need to know which view to recolor.
     */
    View current_right_view,current_wrong_view;
    /**
     * Each animation is loaded once and shared by all four options; every tap re-attaches the
     * matching listener to it.
     */
    Animation bounce_animation,bounce_animation_slow;

    //==========================================================================
    RelativeLayout rel_native_ad;
    /**
     * The last ad passed to PopulateUnifiedNativeAdView, held so onPause and onDestroy can call
     * destroy on it.
     */
    UnifiedNativeAd unified_native_ad;
    AdRequest native_ad_request;
    //==========================================================================

    RelativeLayout rel_previous,rel_next;
    ImageView img_star_1,img_star_2,img_star_3;
    RelativeLayout rel_ans_option_1,rel_ans_option_2,rel_ans_option_3,rel_ans_option_4;
    TextView txt_word,txt_ans_option_1,txt_ans_option_2,txt_ans_option_3,txt_ans_option_4;

    //==========================================================================
    Dialog retry_dialog;
    TextView retry_dialog_lbl_score,retry_dialog_txt_score,retry_dialog_txt_header,retry_dialog_txt_message;
    Button retry_dialog_btn_yes,retry_dialog_btn_no;
    String retry_dialog_header,retry_dialog_message;
    //==========================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // All view lookup, data loading and listener wiring happen in setView.
        setView();
    }

    private void setView()
    {
        try
        {
            // The layout must be set before any findViewById below, or those lookups return null.
            setContentView(R.layout.activity_quiz);
            quiz_activity = QuizActivity.this;

            // One typeface loaded from assets at EUGeneralHelper.font_path is applied to the
            // question, the options, the toolbar title and the dialog texts.
            font_type = Typeface.createFromAsset(getAssets(),EUGeneralHelper.font_path);

            sqlite_copy_quiz_db = new SQLiteQuizCopyDB(QuizActivity.this);

            sqlite_quiz_queries = new SQLiteQuizQueries(QuizActivity.this);
            // open runs before getGameWordsList, and this same open instance serves the
            // answered-word insert and lookup for the life of the screen.
            sqlite_quiz_queries.open();

            bounce_animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
            bounce_animation_slow = AnimationUtils.loadAnimation(this, R.anim.bounce_slow);

            // Runs after font_type is set, because it applies that typeface to the toolbar title.
            setUpActionBar();

            //=============================================================================================================

            rel_previous = (RelativeLayout) findViewById(R.id.wordgame_rel_previous);
            rel_next = (RelativeLayout) findViewById(R.id.wordgame_rel_next);

            img_star_1 = (ImageView) findViewById(R.id.wordgame_img_star_1);
            img_star_2 = (ImageView) findViewById(R.id.wordgame_img_star_2);
            img_star_3 = (ImageView) findViewById(R.id.wordgame_img_star_3);

            rel_ans_option_1 = (RelativeLayout) findViewById(R.id.wordgame_rel_option_1);
            rel_ans_option_2 = (RelativeLayout) findViewById(R.id.wordgame_rel_option_2);
            rel_ans_option_3 = (RelativeLayout) findViewById(R.id.wordgame_rel_option_3);
            rel_ans_option_4 = (RelativeLayout) findViewById(R.id.wordgame_rel_option_4);

            txt_word = (TextView) findViewById(R.id.wordgame_lbl_question_word);
            txt_ans_option_1 = (TextView) findViewById(R.id.wordgame_lbl_option_1);
            txt_ans_option_2 = (TextView) findViewById(R.id.wordgame_lbl_option_2);
            txt_ans_option_3 = (TextView) findViewById(R.id.wordgame_lbl_option_3);
            txt_ans_option_4 = (TextView) findViewById(R.id.wordgame_lbl_option_4);

            txt_word.setTypeface(font_type);
            txt_ans_option_1.setTypeface(font_type);
            txt_ans_option_2.setTypeface(font_type);
            txt_ans_option_3.setTypeface(font_type);
            txt_ans_option_4.setTypeface(font_type);

            //==========================================================================================

            array_game_words = (ArrayList<QuizWordsData>) sqlite_quiz_queries.getGameWordsList();

            // UpdateUIData needs at least one word; with an empty list nothing is drawn and the
            // option texts stay as the layout left them.
            if (array_game_words.size() > 0)
            {
                current_question_word_no = 0;
                total_question_words = array_game_words.size();
                UpdateUIData();
            }
            //==========================================================================================

            rel_previous.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Both previous and next draw another random word rather than stepping through
                    // the list, and neither changes the score or the wrong count itself. A bounce
                    // still running is ended first, so its answer counts for the word it was
                    // tapped on.
                    bounce_animation_slow.cancel();
                    bounce_animation.cancel();
                    UpdateUIData();
                }
            });

            rel_next.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    bounce_animation_slow.cancel();
                    bounce_animation.cancel();
                    UpdateUIData();
                }
            });

            //==========================================================================================

            rel_ans_option_1.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The tapped option is right when its trimmed text equals the meaning ignoring
                    // case; the other three handlers repeat this check for their own option.
                    if (word_ans_option_1.equalsIgnoreCase(word_hindi_meaning))
                    {
                        //right answer
                        current_right_view = view;
                        // Scoring and the next word wait for onAnimationEnd in
                        // slow_bounce_listener, so the bounce and the game_true_back background
                        // are seen before the question changes.
                        current_right_view.startAnimation(bounce_animation_slow);
                        bounce_animation_slow.setAnimationListener(slow_bounce_listener);

                        // This background lasts until UpdateUIData resets every option to the
                        // selector or to a fixed color.
                        rel_ans_option_1.setBackgroundResource(R.drawable.game_true_back);
                    }
                    else
                    {
                        //wrong answer
                        current_wrong_view = view;
                        // Nothing is counted here; onAnimationEnd in bounce_listener counts the
                        // miss and recolors current_wrong_view.
                        current_wrong_view.startAnimation(bounce_animation);
                        bounce_animation.setAnimationListener(bounce_listener);
                    }
                }
            });

            rel_ans_option_2.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (word_ans_option_2.equalsIgnoreCase(word_hindi_meaning))
                    {
                        //right answer
                        current_right_view = view;
                        current_right_view.startAnimation(bounce_animation_slow);
                        bounce_animation_slow.setAnimationListener(slow_bounce_listener);

                        rel_ans_option_2.setBackgroundResource(R.drawable.game_true_back);
                    }
                    else
                    {
                        //wrong answer
                        current_wrong_view = view;
                        current_wrong_view.startAnimation(bounce_animation);
                        bounce_animation.setAnimationListener(bounce_listener);
                    }
                }
            });

            rel_ans_option_3.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (word_ans_option_3.equalsIgnoreCase(word_hindi_meaning))
                    {
                        //right answer
                        current_right_view = view;
                        current_right_view.startAnimation(bounce_animation_slow);
                        bounce_animation_slow.setAnimationListener(slow_bounce_listener);

                        rel_ans_option_3.setBackgroundResource(R.drawable.game_true_back);
                    }
                    else
                    {
                        //wrong answer
                        current_wrong_view = view;
                        current_wrong_view.startAnimation(bounce_animation);
                        bounce_animation.setAnimationListener(bounce_listener);
                    }
                }
            });

            rel_ans_option_4.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (word_ans_option_4.equalsIgnoreCase(word_hindi_meaning))
                    {
                        //right answer
                        current_right_view = view;
                        current_right_view.startAnimation(bounce_animation_slow);
                        bounce_animation_slow.setAnimationListener(slow_bounce_listener);

                        rel_ans_option_4.setBackgroundResource(R.drawable.game_true_back);
                    }
                    else
                    {
                        //wrong answer
                        current_wrong_view = view;
                        current_wrong_view.startAnimation(bounce_animation);
                        bounce_animation.setAnimationListener(bounce_listener);
                    }
                }
            });

            //==================================================================================================

        }
        catch (Exception e)
        {
            // Any failure during setup, such as a database error, is only printed and leaves the
            // screen partly wired.
            e.printStackTrace();
        }
    }

    //=====================================================================================================

    Animation.AnimationListener slow_bounce_listener = new Animation.AnimationListener()
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }
        // Runs after a right answer's bounce and stores the English word with its meaning, so
        // UpdateUIData will later show that word locked with its answer highlighted.
        @Override
        public void onAnimationEnd(Animation animation)
        {
            try
            {
                //right answer operation
                sqlite_quiz_queries.InsertCorrectWordData(word_english,word_hindi_meaning);
            }
            catch (Exception e)
            {
                // A failed insert is only printed; the point is still counted and the next word
                // still drawn.
                e.printStackTrace();
            }

            // One point per right tap; for example, five right answers before the third miss show
            // 5 in the dialog.
            score_count++;
            UpdateUIData();
        }
        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
    };

    //=====================================================================================================

    Animation.AnimationListener bounce_listener = new Animation.AnimationListener()
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
        }
        @Override
        public void onAnimationEnd(Animation animation)
        {
            // Runs after a wrong answer's bounce, so the miss counts only once the animation has
            // finished.
            wrong_ans_count++;
            // Only the tapped wrong option gets game_false_back; it stays until UpdateUIData
            // resets the backgrounds for the next word.
            current_wrong_view.setBackgroundResource(R.drawable.game_false_back);

            // Stars fill in order of misses: the first miss fills star 1, the second star 2, and
            // the third fills star 3 and opens the dialog. Counts above 3 match no branch and
            // change nothing.
            if (wrong_ans_count == 1)
            {
                img_star_1.setImageResource(R.drawable.icon_star_fill);
            }
            else if (wrong_ans_count == 2)
            {
                img_star_2.setImageResource(R.drawable.icon_star_fill);
            }

            if (wrong_ans_count == 3)
            {
                img_star_3.setImageResource(R.drawable.icon_star_fill);
                ShowRetryDialog();
            }
        }
        @Override
        public void onAnimationRepeat(Animation animation)
        {
        }
    };

    /**
     * Builds a new dialog on every call. The yes button, labelled Home, leaves the screen through
     * BackScreen; the no button, labelled Restart, resets through RestartGame. Both dismiss the
     * dialog after their action.
     */
    public void ShowRetryDialog()
    {
        // The TransparentBackground style and the missing title leave the whole look to the
        // dialog_retry_game layout.
        retry_dialog = new Dialog(QuizActivity.this,R.style.TransparentBackground);
        retry_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        retry_dialog.setContentView(R.layout.dialog_retry_game);

        retry_dialog_lbl_score = (TextView) retry_dialog.findViewById(R.id.dialog_retry_lbl_score);
        retry_dialog_txt_score = (TextView) retry_dialog.findViewById(R.id.dialog_retry_txt_score);

        retry_dialog_txt_header = (TextView) retry_dialog.findViewById(R.id.dialog_retry_txt_header);
        retry_dialog_txt_message = (TextView) retry_dialog.findViewById(R.id.dialog_retry_txt_message);

        retry_dialog_btn_yes = (Button) retry_dialog.findViewById(R.id.dialog_retry_btn_yes);
        retry_dialog_btn_no = (Button) retry_dialog.findViewById(R.id.dialog_retry_btn_no);

        retry_dialog_lbl_score.setTypeface(font_type);
        retry_dialog_txt_score.setTypeface(font_type);
        retry_dialog_txt_header.setTypeface(font_type);
        retry_dialog_txt_message.setTypeface(font_type);
        retry_dialog_btn_yes.setTypeface(font_type);
        retry_dialog_btn_no.setTypeface(font_type);
        //=====================================================================================

        retry_dialog_btn_yes.setText("Home");
        retry_dialog_btn_no.setText("Restart");

        retry_dialog_header = "Game Over";
        retry_dialog_lbl_score.setText("Your Score is :");
        // Shows score_count as it stands when the third miss's animation ends.
        retry_dialog_txt_score.setText(String.valueOf(score_count));

        retry_dialog_message = "Your game is over because of 2 or more wrong attampt.\nNow you can restart game or Go to Home.";

        retry_dialog_txt_header.setText(retry_dialog_header);
        retry_dialog_txt_message.setText(retry_dialog_message);

        retry_dialog_btn_yes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                BackScreen();
                retry_dialog.dismiss();
            }
        });

        retry_dialog_btn_no.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                RestartGame();
                retry_dialog.dismiss();
            }
        });

        retry_dialog.show();
    }

    /**
     * Clears both counters and empties the three stars, then draws a new random word. Answered
     * words stored in the database are kept, so they still appear locked after a restart.
     */
    private void RestartGame()
    {
        wrong_ans_count = 0;
        score_count = 0;

        img_star_1.setImageResource(R.drawable.icon_star_empty);
        img_star_2.setImageResource(R.drawable.icon_star_empty);
        img_star_3.setImageResource(R.drawable.icon_star_empty);

        if (array_game_words.size() > 0)
        {
            current_question_word_no = 0;
            total_question_words = array_game_words.size();
            UpdateUIData();
        }
    }

    //=====================================================================================================

    private void UpdateUIData()
    {
        // pick a random question word
        int min = 0;
        // Range for the pick: with 10 words, min is 0 and max 9, so nextInt(10) + 0 gives an index
        // from 0 to 9. total_question_words must be at least 1, since nextInt needs a positive
        // bound.
        int max = total_question_words - 1;

        // A new Random on each call, with nothing excluded, so the same word can come up twice in
        // a row.
        Random r = new Random();
        current_question_word_no = r.nextInt(max - min + 1) + min;

        // Values are trimmed so stray spaces in the stored text do not break the equalsIgnoreCase
        // matching below.
        word_english = array_game_words.get(current_question_word_no).word_english.trim();
        word_hindi_meaning = array_game_words.get(current_question_word_no).word_hindi_meaning.trim();

        word_ans_option_1 = array_game_words.get(current_question_word_no).word_option_1.trim();
        word_ans_option_2 = array_game_words.get(current_question_word_no).word_option_2.trim();
        word_ans_option_3 = array_game_words.get(current_question_word_no).word_option_3.trim();
        word_ans_option_4 = array_game_words.get(current_question_word_no).word_option_4.trim();

        // Capitalizes only the first letter, so "apple" becomes "Apple"; an empty word would fail
        // at charAt(0). This capitalized form is what InsertCorrectWordData stores and
        // CheckCorrectWordExist looks up.
        word_english = Character.toUpperCase(word_english.charAt(0)) + word_english.substring(1);

        txt_word.setText(word_english);
        txt_ans_option_1.setText(word_ans_option_1);
        txt_ans_option_2.setText(word_ans_option_2);
        txt_ans_option_3.setText(word_ans_option_3);
        txt_ans_option_4.setText(word_ans_option_4);

        // Checked again on every draw, so a word answered earlier in this game or in an earlier
        // one is locked whenever it comes back.
        is_already_answered = sqlite_quiz_queries.CheckCorrectWordExist(word_english);

        // Locked mode: clicks are disabled, the right option turns material_green and the rest
        // take actionbar_color. If no option matches the meaning, the clicks are still disabled
        // and the backgrounds keep whatever they had.
        if (is_already_answered)
        {
            rel_ans_option_1.setEnabled(false);
            rel_ans_option_2.setEnabled(false);
            rel_ans_option_3.setEnabled(false);
            rel_ans_option_4.setEnabled(false);

            if (word_ans_option_1.equalsIgnoreCase(word_hindi_meaning))
            {
                rel_ans_option_1.setBackgroundColor(getResources().getColor(R.color.material_green));

                rel_ans_option_2.setBackgroundColor(getResources().getColor(R.color.actionbar_color));
                rel_ans_option_3.setBackgroundColor(getResources().getColor(R.color.actionbar_color));
                rel_ans_option_4.setBackgroundColor(getResources().getColor(R.color.actionbar_color));
            }
            else if (word_ans_option_2.equalsIgnoreCase(word_hindi_meaning))
            {
                rel_ans_option_1.setBackgroundColor(getResources().getColor(R.color.actionbar_color));

                rel_ans_option_2.setBackgroundColor(getResources().getColor(R.color.material_green));
                rel_ans_option_3.setBackgroundColor(getResources().getColor(R.color.actionbar_color));
                rel_ans_option_4.setBackgroundColor(getResources().getColor(R.color.actionbar_color));
            }
            else if (word_ans_option_3.equalsIgnoreCase(word_hindi_meaning))
            {
                rel_ans_option_1.setBackgroundColor(getResources().getColor(R.color.actionbar_color));
                rel_ans_option_2.setBackgroundColor(getResources().getColor(R.color.actionbar_color));

                rel_ans_option_3.setBackgroundColor(getResources().getColor(R.color.material_green));
                rel_ans_option_4.setBackgroundColor(getResources().getColor(R.color.actionbar_color));
            }
            else if (word_ans_option_4.equalsIgnoreCase(word_hindi_meaning))
            {
                rel_ans_option_1.setBackgroundColor(getResources().getColor(R.color.actionbar_color));
                rel_ans_option_2.setBackgroundColor(getResources().getColor(R.color.actionbar_color));
                rel_ans_option_3.setBackgroundColor(getResources().getColor(R.color.actionbar_color));

                rel_ans_option_4.setBackgroundColor(getResources().getColor(R.color.material_green));
            }
        }
        else
        {
            // Unlocked mode puts every option back on the selector, which also clears a true or
            // false background left from the previous word.
            rel_ans_option_1.setEnabled(true);
            rel_ans_option_2.setEnabled(true);
            rel_ans_option_3.setEnabled(true);
            rel_ans_option_4.setEnabled(true);

            rel_ans_option_1.setBackgroundResource(R.drawable.game_menu_back_selector);
            rel_ans_option_2.setBackgroundResource(R.drawable.game_menu_back_selector);
            rel_ans_option_3.setBackgroundResource(R.drawable.game_menu_back_selector);
            rel_ans_option_4.setBackgroundResource(R.drawable.game_menu_back_selector);
        }
    }

    //=====================================================================================================

    private void setUpActionBar()
    {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = (TextView)findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);
        txt_actionTitle.setText("Word Game");

        // setSupportActionBar must run before getSupportActionBar, which otherwise returns null.
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        // The built-in title is hidden because txt_actionTitle carries the styled title; the up
        // arrow is handled in onOptionsItemSelected.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    //=====================================================================================================

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The up arrow goes through onBackPressed, so it leaves with the same fade transition as
        // the system back key.
        if (id == android.R.id.home)
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    //=====================================================================================================
    @Override
    protected void onResume()
    {
        super.onResume();
        // The ad decision runs again on every resume, so a change to the stored flags takes effect
        // when the user comes back to this screen.
        AdMobConsent();
    }

    /**
     * Decision order: ads removed or no network hides the ad area. An EEA user with consent
     * already set, or any non-EEA user, goes on to AdsProcess. An EEA user without consent goes to
     * EUGeneralClass.DoConsentProcess, and no ad is loaded here.
     */
    private void AdMobConsent()
    {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
        {
            if (EUGeneralClass.isOnline(QuizActivity.this))
            {
                if (FastSave.getInstance().getBoolean("EEA_USER",false))
                {
                    if(FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false))
                    {
                        AdsProcess();
                    }
                    else
                    {
                        EUGeneralClass.DoConsentProcess(QuizActivity.this,quiz_activity);
                    }
                }
                else
                {
                    AdsProcess();
                }
            }
            else
            {
                HideViews();
            }
        }
        else
        {
            HideViews();
        }
    }

    private void AdsProcess()
    {
        // An ad is requested only when GOOGLE_PLAY_STORE_USER_ONLY is stored as true; otherwise
        // the ad area is hidden.
        if(FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false))
        {
            LoadUnifiedNativeAd();
        }
        else
        {
            HideViews();
        }
    }

    /**
     * Looks the container up on each call, since setView never assigns rel_native_ad. GONE removes
     * the area from the layout so the quiz takes its space.
     */
    private void HideViews()
    {
        rel_native_ad = (RelativeLayout) findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }

    private void LoadUnifiedNativeAd()
    {
        // The ad unit id comes from EUGeneralHelper.ad_mob_native_ad_id.
        AdLoader.Builder builder = new AdLoader.Builder(QuizActivity.this,EUGeneralHelper.ad_mob_native_ad_id);
        // OnUnifiedNativeAdLoadedListener implementation.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
        {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad)
            {
                // On each load a fresh native_ad_unified view is inflated and filled, then
                // replaces whatever the frame held, so a load on a later resume shows only the
                // newest ad.
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified,null);
                PopulateUnifiedNativeAdView(ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        // A failed load only calls the superclass handler; the ad area is not hidden and keeps
        // whatever it showed before.
        AdLoader adLoader = builder.withAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError)
            {
                super.onAdFailedToLoad(loadAdError);
            }
        }).build();

        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        // The npa extras bundle is attached only when SHOW_NON_PERSONALIZE_ADS is stored as true;
        // otherwise a plain request is sent.
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false))
        {
            native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        else
        {
            native_ad_request = new AdRequest.Builder().build();
        }
        adLoader.loadAd(native_ad_request);
    }

    /**
     * Registers each asset view with the ad view, fills text and images from the ad, then calls
     * setNativeAd last so the ad is bound to a view that is already complete.
     */
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView)
    {
        // Stored so that pausing or destroying the screen can release this ad.
        unified_native_ad = nativeAd;

        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks()
        {
            @Override
            public void onVideoEnd()
            {
                super.onVideoEnd();
            }
        });

        View adAppIcon = adView.findViewById(R.id.ad_app_icon);
        View adHeadline = adView.findViewById(R.id.ad_headline);
        View adBody = adView.findViewById(R.id.ad_body);
        View adStars = adView.findViewById(R.id.ad_stars);
        View adPrice = adView.findViewById(R.id.ad_price);
        View adStore = adView.findViewById(R.id.ad_store);
        View adAdvertiser = adView.findViewById(R.id.ad_advertiser);
        View adCallToAction = adView.findViewById(R.id.ad_call_to_action);

        // Every asset view is registered with the ad view before setNativeAd is called at the end.
        adView.setIconView(adAppIcon);
        adView.setHeadlineView(adHeadline);
        adView.setBodyView(adBody);
        adView.setStarRatingView(adStars);
        adView.setPriceView(adPrice);
        adView.setStoreView(adStore);
        adView.setAdvertiserView(adAdvertiser);
        adView.setCallToActionView(adCallToAction);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        ((TextView) adHeadline).setText(nativeAd.getHeadline());
        ((TextView) adBody).setText(nativeAd.getBody());
        ((Button) adCallToAction).setText(nativeAd.getCallToAction());

        // Icon, price, store, rating and advertiser can each be null on an ad; each check either
        // hides the view or fills it.
        if (nativeAd.getIcon() == null)
        {
            adAppIcon.setVisibility(View.GONE);
        }
        else
        {
            ((ImageView) adAppIcon).setImageDrawable(nativeAd.getIcon().getDrawable());
            adAppIcon.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null)
        {
            adPrice.setVisibility(View.INVISIBLE);
        }
        else
        {
            adPrice.setVisibility(View.VISIBLE);
            ((TextView) adPrice).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null)
        {
            adStore.setVisibility(View.INVISIBLE);
        }
        else
        {
            adStore.setVisibility(View.VISIBLE);
            ((TextView) adStore).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null)
        {
            adStars.setVisibility(View.INVISIBLE);
        }
        else
        {
            ((RatingBar) adStars).setRating(nativeAd.getStarRating().floatValue());
            adStars.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null)
        {
            adAdvertiser.setVisibility(View.INVISIBLE);
        }
        else
        {
            ((TextView) adAdvertiser).setText(nativeAd.getAdvertiser());
            adAdvertiser.setVisibility(View.VISIBLE);
        }

        // These fixed settings come after the checks and override them: body, store and price
        // always end GONE, while stars and advertiser always end VISIBLE, even when the ad had no
        // rating or advertiser.
        adBody.setVisibility(View.GONE);
        adStars.setVisibility(View.VISIBLE);
        adAdvertiser.setVisibility(View.VISIBLE);
        adStore.setVisibility(View.GONE);
        adPrice.setVisibility(View.GONE);

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }

    //=====================================================================================================

    @Override
    protected void onDestroy()
    {
        // Releases the last ad shown, if there is one, and closes the quiz database.
        super.onDestroy();
        // Destroy the native ad.
        if (unified_native_ad != null)
        {
            Log.e("Destroy :","Native Ad destroyed...");
            unified_native_ad.destroy();
        }
        sqlite_quiz_queries.close();
    }

    @Override
    protected void onPause()
    {
        // Pausing also calls destroy on the held ad and takes its view off the screen; the next
        // resume requests a new ad.
        super.onPause();
        // Destroy the native ad.
        if (unified_native_ad != null)
        {
            Log.e("Pause :","Native Ad paused...");
            unified_native_ad.destroy();
            unified_native_ad = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }

    //=====================================================================================================

    @Override
    public void onBackPressed()
    {
        // The default back handling runs first; BackScreen then calls finish and sets the fade
        // transition.
        super.onBackPressed();
        BackScreen();
    }

    /**
     * Shared exit path for the back key, the up arrow and the dialog's Home button.
     * overridePendingTransition runs right after finish, so the close uses fadein and fadeout.
     */
    private void BackScreen()
    {
        this.finish();
        overridePendingTransition(R.anim.fadein,R.anim.fadeout);
    }

    //=====================================================================================================
}
