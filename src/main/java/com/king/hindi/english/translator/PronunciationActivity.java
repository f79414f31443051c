/*
 * Screen where the user enters or pastes Hindi or English text and hears it read aloud through
 * Android TextToSpeech. The `language` field, set by two tabs, decides three things: which
 * keyboard a tap on the text field opens (the in-app CustomKeyboard for Hindi, the system soft
 * keyboard for English), which clipboard text the paste button accepts, and which locale the
 * speech engine uses. Each resume re-runs the banner ad decision from FastSave flags: removed ads,
 * connectivity, EEA consent and store. Back first closes the custom keyboard, and only a second
 * press stops HomeActivity's shared speech and finishes with a fade.
 */
package com.king.hindi.english.translator;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.util.Locale;

/**
 * Two fields hold the screen itself and its text field, and onCreate sets both.
 */
public class PronunciationActivity extends AppCompatActivity {
    Animation objAnimation;
    CustomKeyboard mCustomKeyboard;
    CustomKeyboard.OnKeyboardStateChangedListener mKeyboardStateChangeListener;
    /**
     * Shared by every listener below as the one input source for speaking, clearing and pasting.
     */
    public AutoCompleteTextView txt_autocomplete_search;
    LinearLayout resetbtnhindi, pastbtnhindi;
    RelativeLayout rel_tab_hindi, rel_tab_english;
    TextView txt_tab_hindi, txt_tab_english;
    //  Toolbar
    TextView txt_actionTitle;
    ActionBar actionBar;
    Typeface font_type;
    ///// Text to SPeech
    TextToSpeech text_to_speech;
    /**
     * Passed to the EEA consent process as the activity to work with, and set at the start of
     * onCreate before any resume can use it.
     */
    public Activity pronunciation_activity;

    /**
     * Holds "hi" or "en". It starts as Hindi to match the Hindi tab that onCreate highlights
     * first.
     */
    String language = "hi";
    RelativeLayout rel_ad_layout;
    AdRequest banner_adRequest;
    AdView banner_adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pronounce_check);
        pronunciation_activity = this;

        // One animation instance is played on the pronounce, reset and paste buttons when each is
        // pressed.
        objAnimation = AnimationUtils.loadAnimation(PronunciationActivity.this, R.anim.viewpush);

        setUpActionBar();

        txt_autocomplete_search = (AutoCompleteTextView) findViewById(R.id.Hindiprouncetxt);
        // Suggestions start only once three characters are typed. No adapter is set here, so
        // nothing is suggested unless one is attached elsewhere.
        txt_autocomplete_search.setThreshold(3);
        txt_autocomplete_search.requestFocus();

        RelativeLayout pronuncebtnhindi = (RelativeLayout) findViewById(R.id.Hindipronouncebtn);

        pastbtnhindi = (LinearLayout) findViewById(R.id.pastbtnhindi);
        resetbtnhindi = (LinearLayout) findViewById(R.id.resetbtnhindi);

        rel_tab_hindi = (RelativeLayout) findViewById(R.id.spell_check_rel_tab_hindi);
        rel_tab_english = (RelativeLayout) findViewById(R.id.spell_check_rel_tab_english);
        txt_tab_hindi = (TextView) findViewById(R.id.spell_check_lbl_tab_hindi);
        txt_tab_english = (TextView) findViewById(R.id.spell_check_lbl_tab_english);


        // Initial tab colours mark Hindi as selected, consistent with the default language.
        rel_tab_hindi.setBackgroundColor(getResources().getColor(R.color.tab_pressed_color));
        rel_tab_english.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
        txt_tab_hindi.setTextColor(getResources().getColor(R.color.white));
        txt_tab_english.setTextColor(getResources().getColor(R.color.white));

        rel_tab_hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rel_tab_hindi.setBackgroundColor(getResources().getColor(R.color.tab_pressed_color));
                rel_tab_english.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
                txt_tab_hindi.setTextColor(getResources().getColor(R.color.white));
                txt_tab_english.setTextColor(getResources().getColor(R.color.white));
                // Switching tabs clears the field, so text in one language is never spoken with
                // the other locale.
                language = "hi";
                txt_autocomplete_search.setText("");
                // Hindi input goes through the custom keyboard, so the system keyboard is forced
                // hidden here.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        txt_autocomplete_search.getWindowToken(),
                        0);
            }
        });

        rel_tab_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                rel_tab_hindi.setBackgroundColor(getResources().getColor(R.color.tab_bg_color));
                rel_tab_english.setBackgroundColor(getResources().getColor(R.color.tab_pressed_color));
                txt_tab_english.setTextColor(getResources().getColor(R.color.white));
                txt_tab_hindi.setTextColor(getResources().getColor(R.color.white));

                // The English tab hides only the custom keyboard. The system keyboard appears on
                // the next tap of the field, and any failure while hiding is swallowed.
                language = "en";
                txt_autocomplete_search.setText("");

                if(mCustomKeyboard.isCustomKeyboardVisible()) {
                    try {
                        mCustomKeyboard.hideCustomKeyboard();
                    } catch (Exception e) {
                        e.toString();
                    }
                }



            }
        });



        pronuncebtnhindi.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                v.startAnimation(objAnimation);
                // An empty string is passed through unchanged, and texttospeech shows the warning
                // for it.
                String text = txt_autocomplete_search.getText().toString();

                texttospeech(text);
            }
        });


        resetbtnhindi.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                v.startAnimation(objAnimation);
                txt_autocomplete_search.setText("");

            }
        });

        pastbtnhindi.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                v.startAnimation(objAnimation);

                // Both branches read the clipboard the same way and differ only in the language
                // check applied to the clip.
                if (language.equals("hi")) {

                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(
                            txt_autocomplete_search.getWindowToken(),
                            0);

                    ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    try {

                        // Any exception while reading the clipboard, such as there being no text
                        // clip, ends in the same "Copy text first" toast as an empty clip.
                        String myClip = clipBoard.getText().toString();

                        if (myClip.equals("")) {
                            Toast.makeText(PronunciationActivity.this, "Copy text first", Toast.LENGTH_SHORT).show();
                        } else {

                            // Hindi mode accepts a clip only if it has no lowercase ASCII letter.
                            // For example, "नमस्ते" is pasted, "नमस्ते hi" is rejected, and
                            // all-uppercase Latin such as "OK" still passes, since only a-z is
                            // checked.
                            if (!myClip.matches("(?s).*[a-z].*") == true) {
                                txt_autocomplete_search.setText(myClip);
                                // Puts the cursor after the pasted text.
                                txt_autocomplete_search.setSelection(txt_autocomplete_search.getText().length());

                            } else {
                                Toast.makeText(PronunciationActivity.this, "Only past Hindi text", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        Toast.makeText(PronunciationActivity.this, "Copy text first", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    ClipboardManager clipBoard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    try {

                        String myClip = clipBoard.getText().toString();

                        if (myClip.equals("")) {
                            Toast.makeText(PronunciationActivity.this, "Copy text first", Toast.LENGTH_SHORT).show();
                        } else {

                            // English mode accepts a clip that has at least one lowercase ASCII
                            // letter. For example, "Hello" is pasted but "HELLO" or digits alone
                            // are rejected.
                            if (myClip.matches("(?s).*[a-z].*") == true) {
                                txt_autocomplete_search.setText(myClip);
                                txt_autocomplete_search.setSelection(txt_autocomplete_search.getText().length());

                            } else {
                                Toast.makeText(PronunciationActivity.this, "Only past English text", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        Toast.makeText(PronunciationActivity.this, "Copy text first", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // Both callbacks are empty, so this listener only satisfies the CustomKeyboard
        // constructor.
        mKeyboardStateChangeListener = new CustomKeyboard.OnKeyboardStateChangedListener() {

            public void OnHide(final KeyboardView keyboardview) {
            }

            public void OnDisplay(final View anchorview, final KeyboardView keyboardview) {
            }

        };

        // Built after the click listeners are registered. Those listeners run only after onCreate
        // returns, so mCustomKeyboard is set by the time they use it.
        mCustomKeyboard = new CustomKeyboard(PronunciationActivity.this, R.id.keyboardview, mKeyboardStateChangeListener);

        txt_autocomplete_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                // Stops the parent layout from taking over the gesture, such as for scrolling,
                // while the finger is down, and hands control back on ACTION_UP.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }

                // Keyboard decisions happen only on finger lift, and returning true consumes that
                // event. Earlier events return false so the view's default handling (focus, cursor
                // placement) still runs.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (language.equals("hi")) {
                        // In Hindi mode each tap toggles the custom keyboard: shown is hidden,
                        // hidden is shown anchored to the tapped field. The system keyboard is
                        // kept hidden in both cases.
                        if (mCustomKeyboard.isCustomKeyboardVisible()) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(
                                    txt_autocomplete_search.getWindowToken(),
                                    0);
                            try {
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                mCustomKeyboard.hideCustomKeyboard();
                            } catch (Exception e) {
                                e.toString();
                            }
                        } else {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(
                                    txt_autocomplete_search.getWindowToken(),
                                    0);
                            try {
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                                mCustomKeyboard.showCustomKeyboard(v);
                            } catch (Exception e) {
                                e.toString();
                            }
                        }
                        if (v != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }

                    } else {
                        // English mode uses the system keyboard. toggleSoftInput flips its current
                        // state, and the window mode then asks for it to be visible.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                                    0);
                        }
                        getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    }

                    return true;
                }

                return false;

            }
        });

    }

    /**
     * Speaks `text` through a newly created engine, after shutting down the one made by the
     * previous press. An empty string shows a warning toast and creates no engine. Engine setup
     * is asynchronous, so `language` is read when onInit fires: a tab switch between the press
     * and init changes the locale used.
     */
    public void texttospeech(final String text) {
        if (text.length() == 0) {
            MDToast.makeText(PronunciationActivity.this, "No Text for Pronunciation", MDToast.LENGTH_SHORT, MDToast.TYPE_WARNING).show();
        } else {
            if (text_to_speech != null) {
                text_to_speech.shutdown();
            }
            text_to_speech = new TextToSpeech(PronunciationActivity.this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        // Builds the locale straight from the code "hi" or "en".
                        Locale locale = new Locale(language);
                        int result = text_to_speech.setLanguage(locale);
                        // Missing voice data or an unsupported language is only logged. Nothing is
                        // spoken, and the user sees no message.
                        if (result == TextToSpeech.LANG_MISSING_DATA
                                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Log.e("error", "This Language is not supported");
                        } else {
                            // QUEUE_FLUSH drops anything still queued on this engine before
                            // speaking the new text.
                            text_to_speech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

                        }
                    } else {
                        Log.e("error", "Initilization Failed!");
                    }
                }
            });
        }
    }

    /**
     * Hides the built-in toolbar title in favour of the custom title TextView, and turns on the up
     * arrow, which onOptionsItemSelected handles.
     */
    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);
        txt_actionTitle.setText("Check Pronunciation");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Sends the up arrow through onBackPressed, so it closes the custom keyboard
                // before leaving the screen.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

///////////  Ad Mob Code

    /// onResume

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so purchase, connectivity and consent changes made elsewhere are
        // picked up when the user returns.
        AdMobConsent();
    }

    /// Ad Mob Consent

    private void AdMobConsent() {
        //// Consent Check

        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {

            //// If user not purchase remove ads
            //// Check for internet connection

            if (EUGeneralClass.isOnline(this)) {

                //// Checking EEA Region User
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    //// If EEA User
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        //// If Ads Consent Set
                        AdsProcess();


                    } else {
                        //// If Ads Consent Not Set
                        EUGeneralClass.DoConsentProcess(this, pronunciation_activity);


                    }
                } else {
                    //// If Non EEA User
                    AdsProcess();

                }


            } else {

                //// No Internet
                HideViews();
            }

        } else {

            //// If user purchase remove ads
            HideViews();
        }
    }


    //// Ads Process
    private void AdsProcess() {
        // A banner loads only when this flag is stored as true. The false default, used when
        // nothing was ever saved, hides the ad area.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            //// Google Play Store User
            LoadAdMobBannerAd();

        } else {
            //// Another Store User


            HideViews();

        }
    }

    //// Hide the ad layout
    private void HideViews() {
        // Looks the container up here because this path can run before LoadAdMobBannerAd has ever
        // set the field.
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }


    //// Load Ad Mob banner
    private void LoadAdMobBannerAd() {

        Bundle extras = new Bundle();
        // "npa" set to "1" is AdMob's request for non-personalized ads. The bundle is prepared
        // every time but attached only when SHOW_NON_PERSONALIZE_ADS is true.
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {

            banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {

            banner_adRequest = new AdRequest.Builder().build();
        }

        rel_ad_layout = findViewById(R.id.ad_layout);

        rel_ad_layout.setVisibility(View.VISIBLE);
        // The banner is created in code and sized to the full screen width, then replaces the
        // banner of an earlier resume, which is destroyed, in the container shown just above.
        if (banner_adView != null) {
            banner_adView.destroy();
        }
        rel_ad_layout.removeAllViews();
        banner_adView = new AdView(this);
        banner_adView.setAdSize(getAdSize());
        banner_adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
        banner_adView.loadAd(banner_adRequest);
        rel_ad_layout.addView(banner_adView);
    }

    private AdSize getAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the pixel width to density-independent units, truncating any fraction. For
        // example, 1080 px at density 2.75 gives 392.7, which becomes 392 dp.
        int adWidth = (int) (widthPixels / density);


        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public void onBackPressed() {
        // With the custom keyboard open, back only closes it. Otherwise the default back handling
        // runs, followed by BackScreen.
        if(mCustomKeyboard.isCustomKeyboardVisible()) mCustomKeyboard.hideCustomKeyboard(); else {
            super.onBackPressed();
            BackScreen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (text_to_speech != null) {
            text_to_speech.shutdown();
        }
    }

    private void BackScreen(){
        // Stops HomeActivity's shared speech manager if it is still talking. Engines created by
        // texttospeech here are separate and are not touched.
        if (HomeActivity.ttsManager != null && HomeActivity.ttsManager.isSpeaking()) {
            HomeActivity.ttsManager.stop();
        }
        this.finish();
        // Swaps the default exit animation for a fade-in/fade-out pair, and must follow finish to
        // take effect.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

}
