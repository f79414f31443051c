/*
 * Shows one word and its meaning taken from static EUGeneralHelper fields, speaks it through
 * TextToSpeech, shares it as plain text, and runs banner and interstitial ads. setView fills the
 * views and creates the speech engine with this activity as its listener, so onInit sets up the
 * engine once it is ready. onResume follows the same consent chain as the vocabulary list screen
 * and, when ads are allowed, loads a medium-rectangle banner and an interstitial. Pressing back
 * shows a loaded interstitial when possible and finishes in its close callback; otherwise the
 * screen finishes at once.
 */
package com.king.hindi.english.translator.learnenglishhindi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.king.hindi.english.translator.EUGeneralClass;
import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.R;

import java.util.Locale;

public class WordDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    ActionBar actionBar;
    TextView txt_actionTitle;
    Typeface font_type;
    /**
     * Reference to the live instance, passed to EUGeneralClass.DoConsentProcess.
     */
    public Activity word_detail_activity;
    /**
     * Built in the share click listener, then extended in ShareText before it is sent.
     */
    String share_text;

    TextView lbl_word_header, lbl_word, txt_word, lbl_word_hindi, txt_word_hindi;

    TextView lbl_word_meaning, txt_word_meaning;
    ImageView img_speech, img_share;
    TextToSpeech text_to_speech;
    /**
     * Set by the speaker click listener; speakOut always speaks whatever value it holds last.
     */
    String speech_text;

    AdRequest banner_adRequest;
    AdRequest interstitial_adRequest;
    RelativeLayout rel_ad_layout;
    AdView ad_mob_banner;
    InterstitialAd ad_mob_interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView();
    }

    private void setView() {
        setContentView(R.layout.activity_word_detail);
        word_detail_activity = this;
        font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.app_font_path);
        setUpActionBar();

        // The engine starts up asynchronously and reports back through onInit on this activity.
        text_to_speech = new TextToSpeech(this, this);

        lbl_word_header = findViewById(R.id.word_detail_lbl_word_header);
        lbl_word = findViewById(R.id.word_detail_lbl_word);
        txt_word = findViewById(R.id.word_detail_txt_word);

        lbl_word_hindi = findViewById(R.id.word_detail_lbl_word_hindi_equivalent);
        txt_word_hindi = findViewById(R.id.word_detail_txt_word_hindi_equivalent);

        lbl_word_meaning = findViewById(R.id.word_detail_lbl_word_meaning);
        txt_word_meaning = findViewById(R.id.word_detail_txt_word_meaning);

        // The Hindi label and value are hidden, although the value text is still filled below.
        lbl_word_hindi.setVisibility(View.GONE);
        txt_word_hindi.setVisibility(View.GONE);

        img_speech = findViewById(R.id.word_detail_img_speech);
        img_share = findViewById(R.id.word_detail_img_share);

        lbl_word_header.setTypeface(font_type);
        lbl_word.setTypeface(font_type);
        txt_word.setTypeface(font_type);
        lbl_word_hindi.setTypeface(font_type);
        txt_word_hindi.setTypeface(font_type);
        lbl_word_meaning.setTypeface(font_type);
        txt_word_meaning.setTypeface(font_type);

        // Each EUGeneralHelper word field is trimmed, so all three must be non-null when the
        // screen opens.
        txt_word.setText(EUGeneralHelper.word.trim());
        txt_word_hindi.setText(EUGeneralHelper.word_hindi.trim());
        txt_word_meaning.setText(EUGeneralHelper.word_meaning.trim());

        img_speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: word "apple", Hindi "aa" and meaning "fruit" give "apple and The
                // Pronunciation is aa and Meaning is fruit".
                speech_text = EUGeneralHelper.word.trim() + " and The Pronunciation is " + EUGeneralHelper.word_hindi.trim() + " and Meaning is " + EUGeneralHelper.word_meaning.trim();
                speakOut();
            }
        });

        img_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: "apple" and "fruit" give "Word\napple\nMeaning\nfruit"; ShareText then
                // adds the app footer.
                share_text = "Word" + "\n" + EUGeneralHelper.word.trim() + "\n" + "Meaning" + "\n" + EUGeneralHelper.word_meaning.trim();
                ShareText();
            }
        });

    }

    private void ShareText() {
        // Result example: the word text, a blank line, the app name followed by " :", then
        // rate_url joined directly with this package name.
        String app_name = getResources().getString(R.string.app_name) + " :";
        String rate_link = EUGeneralHelper.rate_url + getPackageName();
        share_text = share_text.trim() + "\n\n" + app_name + "\n" + rate_link;
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, share_text.trim());
        // A chooser is always shown, so the user picks the target app each time.
        startActivity(Intent.createChooser(i, "Share via"));
    }

    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);
        txt_actionTitle.setText("Word Detail");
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
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onInit(int status) {
        // On success the engine gets normal pitch 1.0 and a slower 0.6 speech rate, then speaks
        // right away if the locale is usable and the speaker was tapped before the engine was ready.
        if (status == TextToSpeech.SUCCESS) {
            Locale locale = new Locale("hi", "IN");
            int result = text_to_speech.setLanguage(locale);
            text_to_speech.setPitch(1.0f);
            text_to_speech.setSpeechRate(0.6f);
            // A missing or unsupported language is only logged; the engine stays set up, but this
            // callback speaks nothing.
            if (result == TextToSpeech.LANG_MISSING_DATA
                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "Language is not supported");
            } else if (speech_text != null) {
                speakOut();
            }

        } else {
            Log.e("TTS", "Initialization Failed");
        }
    }

    private void speakOut() {
        // QUEUE_FLUSH drops any pending speech, so tapping again restarts from the beginning
        // rather than queueing.
        text_to_speech.speak(speech_text, TextToSpeech.QUEUE_FLUSH, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }

    private void AdMobConsent() {
        // Same decision chain as the list screen: ads removed or offline hides the ad area, EEA
        // users without consent get the consent process, and everyone else goes on to AdsProcess.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false))
                        AdsProcess();
                    else
                        EUGeneralClass.DoConsentProcess(this, word_detail_activity);
                } else
                    AdsProcess();
            } else
                HideViews();
        } else
            HideViews();
    }

    private void AdsProcess() {
        // Both ads load only when GOOGLE_PLAY_STORE_USER_ONLY is true; otherwise the ad area is
        // hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerRectangleAd();
            LoadAdMobInterstitialAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }


    private void LoadAdMobBannerRectangleAd() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        // "npa" = "1" requests non-personalised ads and is attached only when
        // SHOW_NON_PERSONALIZE_ADS is set.
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
            banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        else
            banner_adRequest = new AdRequest.Builder().build();
        rel_ad_layout = findViewById(R.id.ad_layout);
        // Made visible again in case an earlier HideViews call hid it.
        rel_ad_layout.setVisibility(View.VISIBLE);
        // The banner of an earlier resume is replaced, so the layout holds one banner.
        if (ad_mob_banner != null) {
            ad_mob_banner.destroy();
        }
        rel_ad_layout.removeAllViews();
        ad_mob_banner = new AdView(this);
        // MEDIUM_RECTANGLE is the standard 300x250 dp banner size.
        ad_mob_banner.setAdSize(AdSize.MEDIUM_RECTANGLE);
        ad_mob_banner.setAdUnitId(EUGeneralHelper.ad_mob_banner_rectangle_id);
        ad_mob_banner.loadAd(banner_adRequest);
        rel_ad_layout.addView(ad_mob_banner);
    }

    private void LoadAdMobInterstitialAd() {
        try {

            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            else
                interstitial_adRequest = new AdRequest.Builder().build();

            // A new interstitial is created on every resume that reaches AdsProcess, replacing the
            // earlier object in the field.
            ad_mob_interstitial = new InterstitialAd(this);
            ad_mob_interstitial.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);
            ad_mob_interstitial.loadAd(interstitial_adRequest);
            ad_mob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the interstitial finishes the screen, which completes the back
                    // navigation that ShowInterstitialAd started.
                    BackScreen();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        text_to_speech.shutdown();
    }

    @Override
    public void onBackPressed() {
        // Unless ads are removed, leaving goes through ShowInterstitialAd; ad-free users finish
        // directly.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
            ShowInterstitialAd();
        else
            BackScreen();
    }

    /**
     * The ad is shown only when it exists and has loaded; every other case finishes the screen at
     * once, so back always leads to either the ad or finish.
     */
    private void ShowInterstitialAd() {
        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                // ProcessLifecycleOwner reports the whole app, so the ad is shown only while the
                // app is at least started, that is, visible.
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                    ad_mob_interstitial.show();
                else
                    BackScreen();
            } else BackScreen();
        } else {
            BackScreen();
        }
    }

    private void BackScreen() {
        finish();
        // Fade animations replace the default closing transition.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
