/*
 * Runs the app's home screen: it wires the menu tiles, shows a word and a sentence of the day,
 * handles the ad-removal in-app purchase, loads native and interstitial ads, and switches a
 * floating-window service on and off. Most tile clicks store a target in action_name and then
 * either open that screen at once or call ShowInterstitialAd, which ends in NextScreen either
 * straight away or, after a shown ad, from the interstitial's onAdClosed; NextScreen reads
 * action_name to choose the activity. The REMOVE_ADS flag in FastSave is only ever set to true
 * here, by queryPurchases, onPurchasesUpdated and handlePurchase, and is read by the click
 * handlers, AdMobConsent and onBackPressed. Daily words are downloaded by GetWordsTask on a
 * background thread and reach the views through data_handler, which also caches them in
 * EUGeneralHelper so that later visits in the same process skip the download.
 */
package com.king.hindi.english.translator;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.king.hindi.english.translator.classes.LearningCombineData;
import com.king.hindi.english.translator.classes.SentenceData;
import com.king.hindi.english.translator.classes.WordsData;
import com.king.hindi.english.translator.customwindow.CustomWindowService;
import com.king.hindi.english.translator.customwindow.WidgetsWindow;
import com.king.hindi.english.translator.learnenglishhindi.LearnEnglishActivity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wei.mark.standout.StandOutWindow;

//This Activity Class is HOME Screen of the Application, From where user can go for any action like Translate,Learning and other screens.
public class HomeActivity extends AppCompatActivity implements PurchasesUpdatedListener
{

    /**
     * Default shared preferences, assigned in SetView; here they only hold the "service" flag that
     * decides whether WordCountService is started.
     */
    SharedPreferences share;
    SharedPreferences.Editor editor;
    String TAG = "HomeActivity ::";

    /**
     * Uppercase hex MD5 of the device's ANDROID_ID, normally 32 characters; SetView also copies
     * it, trimmed, into EUGeneralHelper.device_hash_id.
     */
    String device_hash_id;
    /**
     * Static reference to the newest HomeActivity, set in SetView and used as the Context for
     * intents, preferences and animations; each new instance overwrites it.
     */
    public static Activity home_activity;
    /**
     * Request code passed to startActivityForResult when popupAllowDialog opens the system
     * overlay-permission screen.
     */
    public static final int Draw_OnWindow = 1;
    /**
     * Shared text-to-speech manager, replaced by a fresh instance every time SetView runs.
     */
    public static TTSManager ttsManager;

    RelativeLayout home_rel_lesson,home_today_message_layout;
    RelativeLayout rel_translator,rel_dictionary,rel_words,rel_my_work,rel_word_game,rel_no_ads,rel_character_purchase,rel_spell_checker,rel_check_pronounce;

    TextView lbl_rel_translator,lbl_rel_dictionary,lbl_rel_words,lbl_rel_my_work,lbl_rel_word_game,lbl_rel_no_ads,lbl_rel_character_purchase;
    TextView txt_today_date,lbl_word_of_the_day,txt_word_of_the_day,lbl_sentence_of_the_day,txt_sentence_of_the_day;

    Typeface font_type;
    Animation push_animation;

    /**
     * Assigned only inside HideViews, which looks the native ad container up again on each call.
     */
    RelativeLayout rel_native_ad;
    /**
     * Most recently bound native ad, stored by PopulateUnifiedNativeAdView so that onPause and
     * onDestroy can call destroy on it; null until the first ad loads.
     */
    UnifiedNativeAd unified_native_ad;
    /**
     * Null until LoadAdMobInterstitialAd runs; while it is null or not loaded, ShowInterstitialAd
     * goes straight on to NextScreen.
     */
    InterstitialAd ad_mob_interstitial;
    AdRequest native_ad_request,interstitial_adRequest;

    /**
     * Static so the floating-window toggle can be reached without the activity instance; SetView
     * sets its initial state before it attaches the listener.
     */
    public static SwitchCompat switchCompatFloatingService;
    boolean service_on_off;

    private BillingClient mBillingClient;

    /**
     * Scratch objects reused by GetWordsTask: the three lists are cleared at the start of each run
     * and then handed to EUGeneralHelper by reference.
     */
    GetWordsTask get_word_task;
    String word_of_the_day_english,word_of_the_day_hindi;
    String sentence_of_the_day_english,sentence_of_the_day_hindi;
    WordsData words_data;
    SentenceData sentence_data;
    LearningCombineData learning_combine_data;
    ArrayList<WordsData> array_word = new ArrayList<WordsData>();
    ArrayList<SentenceData> array_sentence = new ArrayList<SentenceData>();
    ArrayList<LearningCombineData> array_learning_combine = new ArrayList<LearningCombineData>();
    /**
     * Pending navigation target, set by each click before the optional interstitial; NextScreen
     * reads it once the ad is closed or skipped, so it must be set before ShowInterstitialAd is
     * called.
     */
    String action_name = "back";

    /**
     * Keys compared with equalsIgnoreCase in NextScreen; a value outside this set makes NextScreen
     * do nothing.
     */
    String BACK = "back";
    String TRANSLATOR = "translator";
    String DICTIONARY = "dictionary";
    String WORD_SCREEN = "word_screen";
    String LESSONS = "lessons";
    String MY_WORK = "my_work";
    String QUIZ = "quiz";
    String CHAR_PURCHASE = "char_purchase";
    String PRONUNCIATION = "pronunciation";
    String SPELL_CHECK = "spell_check";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // All setup lives in SetView, which must run after super.onCreate so that setContentView
        // and findViewById work.
        super.onCreate(savedInstanceState);
        SetView();
    }

    /**
     * Order matters here: the layout is set before any lookup, billing is built before
     * queryPurchases uses it, the preferences are loaded before "service" is read, and the switch
     * gets its initial state before its listener exists, so that state change starts or stops no
     * service.
     */
    private void SetView()
    {
        setContentView(R.layout.activity_home);
        home_activity = this;
        // One typeface is loaded from the asset path and applied to every label below; the dialogs
        // load their own copy.
        font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.font_path);
        push_animation = AnimationUtils.loadAnimation(home_activity, R.anim.button_push);

        //GET MOBILE HASH ID...
        String ANDROID_ID = android.provider.Settings.Secure.getString(getContentResolver(),android.provider.Settings.Secure.ANDROID_ID);
        // md5 returns "" when the digest is unavailable, so the stored hash can be empty;
        // otherwise each of the 16 digest bytes becomes two hex digits, uppercased here.
        device_hash_id = md5(ANDROID_ID).toUpperCase();
        Log.e("Hash id ::",device_hash_id);
        EUGeneralHelper.device_hash_id = device_hash_id.trim();

        ttsManager = new TTSManager();
        ttsManager.init(getApplicationContext(),"");

        // Registering this activity as the PurchasesUpdatedListener sends the results of
        // launchBillingFlow to onPurchasesUpdated; both connection callbacks are left empty.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {}

            @Override
            public void onBillingServiceDisconnected() {}
        });
        // Reads the purchases the billing client already knows about so that REMOVE_ADS can be set
        // before the click handlers and AdMobConsent read it.
        queryPurchases();

        share = PreferenceManager.getDefaultSharedPreferences(home_activity);

        rel_translator = (RelativeLayout)findViewById(R.id.home_rel_translator);
        rel_dictionary = (RelativeLayout)findViewById(R.id.home_rel_dictionary);
        rel_words = (RelativeLayout)findViewById(R.id.home_rel_word);
        home_today_message_layout = (RelativeLayout)findViewById(R.id.home_todaymessage_layout);
        home_rel_lesson = (RelativeLayout) findViewById(R.id.home_rel_lesson);
        rel_my_work = (RelativeLayout)findViewById(R.id.home_rel_folder);
        rel_word_game = (RelativeLayout)findViewById(R.id.home_rel_game);
        rel_no_ads = (RelativeLayout)findViewById(R.id.home_rel_no_ads);
        rel_character_purchase =  (RelativeLayout)findViewById(R.id.home_rel_character_purchase);
        rel_spell_checker = (RelativeLayout) findViewById(R.id.home_rel_spell_checker);
        rel_check_pronounce = (RelativeLayout) findViewById(R.id.home_rel_check_pronounce);

        lbl_rel_translator = (TextView)findViewById(R.id.home_lbl_translator);
        lbl_rel_dictionary = (TextView)findViewById(R.id.home_lbl_dictionary);
        lbl_rel_words = (TextView)findViewById(R.id.home_lbl_words);
        lbl_rel_my_work = (TextView)findViewById(R.id.home_lbl_folder);
        lbl_rel_word_game = (TextView)findViewById(R.id.home_lbl_game);
        lbl_rel_no_ads = (TextView)findViewById(R.id.home_lbl_no_ads);
        lbl_rel_character_purchase = (TextView) findViewById(R.id.home_lbl_character_purchase);

        lbl_rel_translator.setTypeface(font_type);
        lbl_rel_dictionary.setTypeface(font_type);
        lbl_rel_words.setTypeface(font_type);
        lbl_rel_my_work.setTypeface(font_type);
        lbl_rel_word_game.setTypeface(font_type);
        lbl_rel_no_ads.setTypeface(font_type);
        lbl_rel_character_purchase.setTypeface(font_type);

        txt_today_date = (TextView)findViewById(R.id.home_lbl_todayedate);
        lbl_word_of_the_day = (TextView)findViewById(R.id.home_lbl_word);
        txt_word_of_the_day = (TextView)findViewById(R.id.home_txt_word);
        lbl_sentence_of_the_day = (TextView)findViewById(R.id.home_lbl_sentence);
        txt_sentence_of_the_day = (TextView)findViewById(R.id.home_txt_sentence);
        switchCompatFloatingService = findViewById(R.id.switchButtonFloatingService);


        txt_today_date.setTypeface(font_type);
        lbl_word_of_the_day.setTypeface(font_type);
        txt_word_of_the_day.setTypeface(font_type);
        lbl_sentence_of_the_day.setTypeface(font_type);
        txt_sentence_of_the_day.setTypeface(font_type);


        //Get Current Date..
        EUGeneralClass.GetCurrentDateTime();
        // GetCurrentDateTime fills the static current_date that is shown here and that
        // GetWordsTask later puts into its download URL.
        txt_today_date.setText(EUGeneralClass.current_date.trim());

        // An empty cached English word means no download has filled the cache in this process yet;
        // offline, nothing is fetched and the views keep their layout text.
        if (EUGeneralHelper.word_of_the_day_english.length() == 0)
        {
            //Load All Words From Server Word Section : Here We Will Get Word Of The Day From Words Section AND Display Here..
            if (EUGeneralClass.isOnline(home_activity))
            {
                //Start Loading Words...
                get_word_task = new GetWordsTask();
                get_word_task.execute();
            }
        }
        else
        {
            //Word Data Already Loaded, Then Set TextView of Word Data
            txt_word_of_the_day.setText(EUGeneralHelper.word_of_the_day_english + " : " + EUGeneralHelper.word_of_the_day_hindi);
            txt_sentence_of_the_day.setText(EUGeneralHelper.sentence_of_the_day_english + " : " + EUGeneralHelper.sentence_of_the_day_hindi);
        }

        service_on_off = share.getBoolean("service",false);
        if (isCustomWindowServiceRunning()) {
            switchCompatFloatingService.setChecked(true);
        }
        // When the stored flag is false or missing, it is flipped to true and saved with commit so
        // it is written before WordCountService starts; once it is true, later visits do not start
        // the service from here.
        if (service_on_off == false)
        {
            service_on_off = true;
            editor = share.edit();
            editor.putBoolean("service", service_on_off);
            editor.commit();
            Intent i = new Intent(home_activity, WordCountService.class);
            home_activity.startService(i);
        }

        // The pattern used by most tiles: users flagged GOOGLE_PLAY_STORE_USER_ONLY who have not
        // removed ads get an interstitial first and reach the screen through NextScreen; everyone
        // else opens the screen directly.
        rel_translator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                action_name = TRANSLATOR;
                if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false))
                {
                    //Google Play Store User
                    if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
                    {
                        ShowInterstitialAd();
                    }
                    else
                    {
                        //None, REMOVE_ADS is True
                        TranslatorScreen();
                    }
                }
                else
                {
                    //Other Users
                    TranslatorScreen();
                }
            }
        });

        // Same ad gate as the translator tile, leading to DictionarySearchActivity.
        rel_dictionary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                action_name = DICTIONARY;
                if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false))
                {
                    //Google Play Store User
                    if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
                    {
                        ShowInterstitialAd();
                    }
                    else
                    {
                        //None, REMOVE_ADS is True
                        DictionaryScreen();
                    }
                }
                else
                {
                    //Other Users
                    DictionaryScreen();
                }
            }
        });

        // Same ad gate, leading to LearningActivity.
        rel_words.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                action_name = WORD_SCREEN;
                if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false))
                {
                    //Google Play Store User
                    if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
                    {
                        ShowInterstitialAd();
                    }
                    else
                    {
                        //None, REMOVE_ADS is True
                        WordsScreen();
                    }
                }
                else
                {
                    //Other Users
                    WordsScreen();
                }
            }
        });

        // This tile leaves action_name unchanged and shows no interstitial; it only asks the user
        // to confirm the ad-removal purchase.
        rel_no_ads.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ConformPurchaseDialog();
            }
        });

        rel_character_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                action_name = CHAR_PURCHASE;
                // Cleared before going on, whether or not an ad is shown first, so the purchase
                // screen is always reached with this flag false from here.
                EUGeneralHelper.is_come_from_translator = false;
                if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false))
                {
                    //Google Play Store User
                    if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
                    {
                        ShowInterstitialAd();
                    }
                    else
                    {
                        //None, REMOVE_ADS is True
                        InAppPurchaseScreen();
                    }
                }
                else
                {
                    //Other Users
                    InAppPurchaseScreen();
                }
            }
        });


        // Unlike the word tile, this shortcut opens the words screen without checking for an
        // interstitial.
        home_today_message_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                //Click On TodayEMessage Show Words Screen...
                action_name = WORD_SCREEN;
                WordsScreen();
            }
        });

        // Same ad gate, leading to LearnEnglishActivity.
        home_rel_lesson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                action_name = LESSONS;
                if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false))
                {
                    //Google Play Store User
                    if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
                    {
                        ShowInterstitialAd();
                    }
                    else
                    {
                        //None, REMOVE_ADS is True
                        LessonsScreen();
                    }
                }
                else
                {
                    //Other Users
                    LessonsScreen();
                }
            }
        });

        // Same ad gate, leading to SavedLearningActivity through MySavedScreen.
        rel_my_work.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                action_name = MY_WORK;
                if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false))
                {
                    //Google Play Store User
                    if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
                    {
                        ShowInterstitialAd();
                    }
                    else
                    {
                        //None, REMOVE_ADS is True
                        MySavedScreen();
                    }
                }
                else
                {
                    //Other Users
                    MySavedScreen();
                }
            }
        });

        // Same ad gate, leading to QuizActivity.
        rel_word_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                action_name = QUIZ;
                if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false))
                {
                    //Google Play Store User
                    if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
                    {
                        ShowInterstitialAd();
                    }
                    else
                    {
                        //None, REMOVE_ADS is True
                        WordGameScreen();
                    }
                }
                else
                {
                    //Other Users
                    WordGameScreen();
                }
            }
        });

        // Same ad gate, leading to SpellCheckerActivity.
        rel_spell_checker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                action_name = SPELL_CHECK;
                if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false))
                {
                    //Google Play Store User
                    if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
                    {
                        ShowInterstitialAd();
                    }
                    else
                    {
                        //None, REMOVE_ADS is True
                        SpellCheckScreen();
                    }
                }
                else
                {
                    //Other Users
                    SpellCheckScreen();
                }
            }
        });

        // Same ad gate, leading to PronunciationActivity.
        rel_check_pronounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                action_name = PRONUNCIATION;
                if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false))
                {
                    //Google Play Store User
                    if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
                    {
                        ShowInterstitialAd();
                    }
                    else
                    {
                        //None, REMOVE_ADS is True
                        PronunciationScreen();
                    }
                }
                else
                {
                    //Other Users
                    PronunciationScreen();
                }
            }
        });


        // On Android M and later, drawing over other apps needs the overlay permission: without it
        // the switch is pushed back to off and the permission dialog is shown; with it, or on
        // older versions, checked starts CustomWindowService and unchecked stops it.
        switchCompatFloatingService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (!Settings.canDrawOverlays(HomeActivity.this))
                    {
                        // While WidgetsWindow is running the switch is left on, even though
                        // permission is missing.
                        if (!isWidgetsWindowRunning())
                        {
                            // Calling setChecked inside the listener fires this listener again
                            // when the state actually changes, this time with isChecked false.
                            switchCompatFloatingService.setChecked(false);
                        }
                        popupAllowDialog();
                    }
                    else
                    {
                        if (isChecked)
                        {
                            startService(new Intent(HomeActivity.this, CustomWindowService.class));
                        }
                        else
                        {
                            if (isWidgetsWindowRunning())
                            {
                                // Any open WidgetsWindow windows are closed and that service
                                // stopped before CustomWindowService is stopped, so turning the
                                // switch off takes down both.
                                StandOutWindow.closeAll(HomeActivity.this, WidgetsWindow.class);
                                stopService(new Intent(HomeActivity.this, WidgetsWindow.class));
                            }
                            stopService(new Intent(HomeActivity.this, CustomWindowService.class));
                        }
                    }
                }
                else
                {
                    if (isChecked)
                    {
                        startService(new Intent(HomeActivity.this, CustomWindowService.class));
                    }
                    else
                    {
                        if (isWidgetsWindowRunning())
                        {
                            StandOutWindow.closeAll(HomeActivity.this, WidgetsWindow.class);
                            stopService(new Intent(HomeActivity.this, WidgetsWindow.class));
                        }
                        stopService(new Intent(HomeActivity.this, CustomWindowService.class));
                    }
                }
            }
        });
    }

    /**
     * Compares each running service's class name with WidgetsWindow and returns on the first
     * match; an empty list yields false.
     */
    private boolean isWidgetsWindowRunning()
    {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        { 
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
            {
                if (WidgetsWindow.class.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Shows a two-button dialog: the yes button opens the system page where the user can grant
     * this app the overlay permission, and the no button just closes it.
     */
    private void popupAllowDialog()
    {
        final Dialog conform_dialog = new Dialog(HomeActivity.this,R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_overlay_permission);
        Button conform_dialog_btn_yes, conform_dialog_btn_no;
        TextView txt_header, txt_message;

        conform_dialog_btn_yes = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        conform_dialog_btn_no = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        txt_header  =  (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        txt_message  =  (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_message);
        Typeface font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.font_path);
        conform_dialog_btn_yes.setTypeface(font_type);
        conform_dialog_btn_no.setTypeface(font_type);
        txt_header.setTypeface(font_type);
        txt_message.setTypeface(font_type);


        conform_dialog_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
                // The "package:" URI makes the settings page open on this app's own entry instead
                // of the general list.
                Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName()));
                startActivityForResult(i, Draw_OnWindow);
            }
        });

        conform_dialog_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }

    private void ConformPurchaseDialog()
    {
        // Reuses the rate dialog layout, replacing its header, message and button texts below with
        // purchase wording.
        final Dialog conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);
        Button conform_dialog_btn_yes, conform_dialog_btn_no;
        TextView txt_header, txt_message;

        conform_dialog_btn_yes = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        conform_dialog_btn_no = (Button) conform_dialog.findViewById(R.id.dialog_conform_btn_no);
        txt_header = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        txt_message = (TextView) conform_dialog.findViewById(R.id.dialog_conform_txt_message);
        Typeface font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.font_path);
        conform_dialog_btn_yes.setTypeface(font_type);
        conform_dialog_btn_no.setTypeface(font_type);
        txt_header.setTypeface(font_type);
        txt_message.setTypeface(font_type);
        txt_header.setText("Confirm Your In-App Purchase");
        txt_message.setText("With purchasing this item all ads from application will be removed.");
        conform_dialog_btn_yes.setText("Buy");
        conform_dialog_btn_no.setText("Cancel");

        conform_dialog_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from starting the purchase is only printed, and the dialog is
                // dismissed either way.
                try
                {
                    InAppPurchase();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });
        conform_dialog_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });
        conform_dialog.show();
    }

    /**
     * Asks the billing client for details of the one product ID and launches the purchase flow for
     * the matching entry; the outcome comes back later in onPurchasesUpdated, and the response
     * code of the launch is read and ignored.
     */
    private void InAppPurchase()
    {
        List<String> skuList = new ArrayList<>();
        skuList.add(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener()
                {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList)
                    {
                        // Process the result.
                        for (SkuDetails skuDetails : skuDetailsList)
                        {
                            String sku = skuDetails.getSku();

                            // The query lists just this ID, so at most one entry is expected to
                            // match and start a flow.
                            if (EUGeneralHelper.REMOVE_ADS_PRODUCT_ID.equals(sku))
                            {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                                        .setSkuDetails(skuDetails)
                                        .build();
                                mBillingClient.launchBillingFlow(HomeActivity.this, flowParams).getResponseCode();
                            }
                        }
                    }
                });
    }

    /**
     * Reads the purchases the billing client holds for in-app items; a null result or a null list
     * returns with nothing changed, and a purchase of the ad-removal product sets REMOVE_ADS to
     * true.
     */
    private void queryPurchases()
    {
        Purchase.PurchasesResult queryAlreadyPurchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (queryAlreadyPurchasesResult != null)
        {
            List<Purchase> purchases = queryAlreadyPurchasesResult.getPurchasesList();
            if (purchases == null)
            {
                return;
            }
            if (!purchases.isEmpty())
            {
                // Process the purchases ...
                for (Purchase purchase : purchases)
                {
                    String sku = purchase.getSku();
                    if (sku.equals(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID))
                    {
                        // Nothing in this class ever sets REMOVE_ADS back to false, so once set it
                        // stays set.
                        FastSave.getInstance().saveBoolean("REMOVE_ADS",true);
                    }
                }
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> purchases)
    {
        // Only an OK result with a non-null list is handled purchase by purchase; a cancelled flow
        // does nothing, and other error codes also fall through with no change.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            // Handle an error caused by a user cancelling the purchase flow.
        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // If the product is already owned, ads are removed at once without acknowledging
            // anything.
            FastSave.getInstance().saveBoolean("REMOVE_ADS",true);
            HideViews();
        }
    }

    /**
     * Only PURCHASED purchases are granted, so pending ones are skipped. An unacknowledged
     * purchase is acknowledged first, and ads are removed in the callback when that returns OK; an
     * already acknowledged purchase removes ads only when its SKU matches the ad-removal product.
     */
    private void handlePurchase(Purchase purchase)
    {
        // Grant entitlement to the user.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
        {
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener()
            {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult)
                {
                    // Handle the result of the acknowledge operation.
                    Log.e("result",billingResult.getResponseCode() + "::" + billingResult.getDebugMessage());
                    // In this branch ads are removed on any successful acknowledgement, without
                    // checking the purchase's SKU.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        //All Purchased ADS Removed...
                        FastSave.getInstance().saveBoolean("REMOVE_ADS",true);
                        //Hide All Ads
                        HideViews();
                    }
                }
            };

            if (!purchase.isAcknowledged())
            {
                AcknowledgePurchaseParams.Builder acknowledge = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken());
                mBillingClient.acknowledgePurchase(acknowledge.build(),acknowledgePurchaseResponseListener);
            }
            else if (purchase.getSku().equals(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID))
            {
                //Purchase Already Acknowledged...
                FastSave.getInstance().saveBoolean("REMOVE_ADS",true);
                HideViews();
            }
        }
    }

    /**
     * Scans the running services for CustomWindowService by class name; used once in SetView to
     * set the switch's initial state.
     */
    private boolean isCustomWindowServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (CustomWindowService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Hashes the bytes of s in the platform's default charset and returns the digest as lowercase
     * hex, two digits per byte, or "" when MD5 is unavailable.
     */
    public String md5(String s)
    {
        try
        {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", 0xFF & messageDigest[i]));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates a menu resource so that the action bar has a menu; item clicks are handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button is treated like Back, so it can also show an interstitial before
                // the activity finishes.
                Log.e(TAG, "Home Click...");
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The ad setup runs on every resume, so ads are requested again each time the user comes
        // back to this screen.
        AdMobConsent();
    }

    /**
     * Chooses between hiding the ad views and loading ads: with REMOVE_ADS set or offline, the ad
     * views are hidden; users flagged EEA_USER get ads only once ADS_CONSENT_SET is true and are
     * sent to the consent flow otherwise; all other online users go straight to AdsProcess.
     */
    private void AdMobConsent()
    {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
        {
            if (EUGeneralClass.isOnline(HomeActivity.this))
            {
                if (FastSave.getInstance().getBoolean("EEA_USER",false))
                {
                    //If EEA_User Then Ads Show Only On If User Submit Consent As Accept And Continue...
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false))
                    {
                        //Here If User Give Consent Then Load Rest AND Configure...
                        AdsProcess();
                    }
                    else
                    {
                        //Load Consent Dialog...
                        EUGeneralClass.DoConsentProcess(HomeActivity.this,home_activity);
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
            //Remove ads
            HideViews();
        }
    }

    private void AdsProcess()
    {
        // Only users flagged GOOGLE_PLAY_STORE_USER_ONLY get ads; for others the views are hidden
        // and no interstitial is created, so ShowInterstitialAd moves straight on to the target
        // screen.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false))
        {
            //Get Both => Native AND Interstitial Ad...
            LoadUnifiedNativeAd();

            LoadAdMobInterstitialAd();
        }
        else
        {
            HideViews();
        }
    }

    /**
     * Hides both the native ad container and the no-ads tile, so once ads are removed the purchase
     * offer disappears as well.
     */
    private void HideViews()
    {
        //Hide Native Layout...
        rel_native_ad = (RelativeLayout)findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);

        //Hide No Ads Layout..
        rel_no_ads = (RelativeLayout)findViewById(R.id.home_rel_no_ads);
        rel_no_ads.setVisibility(View.GONE);
    }

    //Load Google Unified Native Ad... Ad Mob : Setup : ---------------------------------------------------
    private void LoadUnifiedNativeAd()
    {
        // Builds an ad loader for one native ad; when it arrives it is inflated into the native ad
        // layout, replacing whatever was there, so only the newest ad is ever shown.
        AdLoader.Builder builder = new AdLoader.Builder(this,EUGeneralHelper.ad_mob_native_ad_id);


        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd)
                    {
                        // OnUnifiedNativeAdLoadedListener implementation.
                        FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                        // Inflated with no parent, then added to the frame after removeAllViews so
                        // an earlier ad view is discarded.
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                        PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                        frameLayout.removeAllViews();
                        frameLayout.addView(adView);
                    }
                });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        // A failed load only calls the superclass, so the ad area keeps its current content.
        AdLoader adLoader = builder.withAdListener(
                new AdListener()
                {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError)
                    {
                        super.onAdFailedToLoad(loadAdError);
                    }
                })
                .build();


        //Load Non Personalize ADs When Enabled...
        Bundle extras = new Bundle();
        // The "npa" extra is attached only when SHOW_NON_PERSONALIZE_ADS is true; otherwise a
        // plain request is sent.
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
        {
            native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }
        else
        {
            native_ad_request = new AdRequest.Builder().build();
        }

        adLoader.loadAd(native_ad_request);
    }
    private void PopulateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView)
    {
        // Kept so that onPause and onDestroy can release this ad.
        this.unified_native_ad = unifiedNativeAd;

        // The video callback only passes the end event on to its superclass.
        VideoController vc = unifiedNativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks( new VideoController.VideoLifecycleCallbacks()
        {
            @Override
            public void onVideoEnd()
            {
                super.onVideoEnd();
            }
        });


        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (unifiedNativeAd.getIcon() == null)
        {
            // Optional assets are checked for null: a missing icon is removed with GONE, while a
            // missing price, store, rating or advertiser uses INVISIBLE, which keeps its space in
            // the layout.
            adView.getIconView().setVisibility(View.GONE);
        }
        else
        {
            ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null)
        {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        }
        else
        {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null)
        {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        }
        else
        {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }
        if (unifiedNativeAd.getStarRating() == null)
        {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        }
        else
        {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null)
        {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        }
        else
        {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad. The SDK will populate the adView's MediaView
        // with the media content from this native ad.
        adView.findViewById(R.id.ad_body).setVisibility(View.VISIBLE);
        adView.findViewById(R.id.ad_stars).setVisibility(View.VISIBLE);
        adView.findViewById(R.id.ad_advertiser).setVisibility(View.VISIBLE);
        adView.findViewById(R.id.ad_store).setVisibility(View.GONE);
        adView.findViewById(R.id.ad_price).setVisibility(View.GONE);
        // Called last, after every view is bound, so the SDK fills the media view and starts
        // tracking this ad.
        adView.setNativeAd(unifiedNativeAd);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last native ad when the activity is destroyed.
        if (unified_native_ad != null)
        {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // The native ad is destroyed on every pause; onResume then runs AdMobConsent, which can
        // load a fresh one.
        if (unified_native_ad != null)
        {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();
        }
    }
    /**
     * Creates a new interstitial, starts loading it, and attaches the listener whose onAdClosed
     * calls NextScreen, so closing a shown ad is what carries the user to the screen chosen in
     * action_name. Any exception is printed, and the field keeps whatever was last assigned to it.
     */
    private void LoadAdMobInterstitialAd()
    {
        try
        {

            //Load Non Personalize ADs When Enabled...
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
            {
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }
            else
            {
                interstitial_adRequest = new AdRequest.Builder().build();
            }


            // A new InterstitialAd replaces the previous one on each call, that is on each resume
            // that reaches AdsProcess.
            ad_mob_interstitial = new InterstitialAd(this);
            // set the ad unit ID
            ad_mob_interstitial.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);
            // Load ads into Interstitial Ads
            ad_mob_interstitial.loadAd(interstitial_adRequest);

            ad_mob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError)
                {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdOpened()
                {
                    // Code to be executed when the ad is displayed.
                    super.onAdOpened();
                }
                @Override
                public void onAdClosed()
                {
                    // Code to be executed when when the interstitial ad is closed.
                    super.onAdClosed();
                    // This is where navigation resumes after a shown interstitial; without it the
                    // user would stay on the home screen after closing the ad.
                    NextScreen();
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back is routed like a tile: action BACK makes NextScreen call BackScreen, which finishes
        // the activity.
        action_name = BACK;
        // Unlike the tiles, this check ignores GOOGLE_PLAY_STORE_USER_ONLY; for users without a
        // loaded interstitial, ShowInterstitialAd still goes straight to NextScreen.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS",false))
        {
            //User Is Not Removed Ads...
            ShowInterstitialAd();
        }
        else
        {
            // With ads removed, the default back handling runs and BackScreen also calls finish
            // and applies the fade transition.
            super.onBackPressed();
            BackScreen();
        }
    }

    /**
     * Shows the interstitial only when it exists, has loaded and the app process is at least
     * STARTED; in every other case it goes straight to NextScreen so the user still reaches the
     * target.
     */
    private void ShowInterstitialAd()
    {
        if (ad_mob_interstitial != null)
        {
            if (ad_mob_interstitial.isLoaded())
            {
                //Show Ad Only While App Is In Foreground, Next Screen Opens When Ad Is Closed
                if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                {
                    // After show, navigation waits for onAdClosed in the listener set by
                    // LoadAdMobInterstitialAd.
                    ad_mob_interstitial.show();
                }
                else{
                    NextScreen();
                }
            }
            else
            {
                NextScreen();
            }
        }
        else
        {
            NextScreen();
        }
    }


    private void NextScreen()
    {
        // Maps action_name to a screen; the comparison ignores case, and a value matching no
        // constant does nothing.
        if (action_name.equalsIgnoreCase(BACK))
        {
            BackScreen();
        }
        else if (action_name.equalsIgnoreCase(TRANSLATOR))
        {
            TranslatorScreen();
        }
        else if (action_name.equalsIgnoreCase(DICTIONARY))
        {
            DictionaryScreen();
        }
        else if (action_name.equalsIgnoreCase(WORD_SCREEN))
        {
            WordsScreen();
        }
        else if (action_name.equalsIgnoreCase(CHAR_PURCHASE))
        {
            InAppPurchaseScreen();
        }
        else if (action_name.equalsIgnoreCase(LESSONS))
        {
            LessonsScreen();
        }
        else if (action_name.equalsIgnoreCase(QUIZ))
        {
            WordGameScreen();
        }
        else if (action_name.equalsIgnoreCase(MY_WORK))
        {
            MySavedScreen();
        }
        else if (action_name.equalsIgnoreCase(PRONUNCIATION))
        {
            PronunciationScreen();
        }
        else if (action_name.equalsIgnoreCase(SPELL_CHECK))
        {
            SpellCheckScreen();
        }
    }

    private void BackScreen()
    {
        // finish is followed by a fade transition that matches the one used when screens are
        // opened.
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
    protected void TranslatorScreen()
    {
        // Each screen method builds an explicit intent from the static home_activity and applies
        // the same fade in and fade out.
        Intent next_activity = new Intent(home_activity, HindiTranslatorActivity.class);
        startActivity(next_activity);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
    protected void DictionaryScreen()
    {
        Intent next_activity = new Intent(home_activity, DictionarySearchActivity.class);
        startActivity(next_activity);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
    protected void WordsScreen()
    {
        Intent next_activity = new Intent(home_activity, LearningActivity.class);
        startActivity(next_activity);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }


    //Load All Words From Server
    public class GetWordsTask extends AsyncTask<String,Void,String>
    {
        /**
         * The task takes no parameters; all its state lives in the outer activity's fields.
         */
        public GetWordsTask()
        {}

        @Override
        protected void onPreExecute()
        {
        }

        /**
         * Downloads the day's word list, splits it by type into word and sentence lists plus one
         * combined list, publishes the lists to EUGeneralHelper, and signals data_handler with 0
         * on success or 99 when no JSON object or "data" array comes back. Any other exception is
         * only printed and sends no message.
         */
        @Override
        public String doInBackground(String... params)
        {
            try
            {
                //Clear All Old Data Which Is Exists From Previous Execution...
                array_word.clear();
                array_sentence.clear();
                array_learning_combine.clear();


                //Get Current Date
                EUGeneralClass.GetCurrentDateTime();

                //Call WEB API...
                String url = EUGeneralHelper.words_base_url + EUGeneralClass.current_date.trim() + ".php";
                RestClient api_client = new RestClient(url);
                api_client.execute(0);
                String response = api_client.getResponse();

                JSONObject jsonObject = null;
                JSONArray jsonArray = null;

                try
                {
                    // A response that is not valid JSON is logged and leaves jsonObject null,
                    // which the next check turns into message 99.
                    jsonObject = new JSONObject(response);
                }
                catch (Exception e)
                {
                    Log.e("JSON", e.toString());
                }

                if (jsonObject == null)
                {
                    //No Word Found From Server...
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                    return null;
                }

                jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray == null)
                {
                    //No Word Found From Server : Application Server Side Error.....
                    data_handler.sendMessage(data_handler.obtainMessage(99));
                    return null;
                }

                JSONObject jsonobj = null;

                // Items of type "word" go to array_word, "sentence" to array_sentence, and every
                // item, whatever its type, to the combined list; for types word, sentence, word
                // the sizes become 2, 1 and 3.
                for(int i=0;i<jsonArray.length();i++)
                {
                    jsonobj = jsonArray.optJSONObject(i);
                    // Fresh objects are made for each item, because the lists keep references and
                    // reusing one object would make every entry the same.
                    words_data = new WordsData();
                    sentence_data = new SentenceData();
                    learning_combine_data = new LearningCombineData();

                    String id = jsonobj.optString("id");
                    String type = jsonobj.optString("type");
                    String word_english = jsonobj.optString("word_english");
                    String word_hindi = jsonobj.optString("word_meaning_hindi");
                    String word_practice = jsonobj.optString("word_meaning");

                    //Add Into Words List And SentenceList
                    if (type.equals("word"))
                    {
                        words_data.id = id;
                        words_data.type = type;
                        words_data.word_english = word_english;
                        words_data.word_meaning_hindi = word_hindi;
                        words_data.word_meaning = word_practice;
                        array_word.add(words_data);
                    }
                    else if (type.equals("sentence"))
                    {
                        sentence_data.id = id;
                        sentence_data.type = type;
                        sentence_data.word_english = word_english;
                        sentence_data.word_meaning_hindi = word_hindi;
                        sentence_data.word_meaning = word_practice;
                        array_sentence.add(sentence_data);
                    }


                    //Add All Words Into Single Learning Array
                    learning_combine_data.id = id;
                    learning_combine_data.type = type;
                    learning_combine_data.word_english = word_english;
                    learning_combine_data.word_meaning_hindi = word_hindi;
                    learning_combine_data.word_meaning = word_practice;
                    array_learning_combine.add(learning_combine_data);

                }

                //Up All Downloaded Words Items From Server Into App Memory : For Other Activity Classes...
                EUGeneralHelper.array_word = array_word;
                EUGeneralHelper.array_sentence = array_sentence;
                EUGeneralHelper.array_learning_combine = array_learning_combine;

                //Send Message To Handler (data_handler)...
                data_handler.sendMessage(data_handler.obtainMessage(0));

            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // Always returns null; onPostExecute is empty, so the UI is updated only through
            // data_handler.
            return null;
        }
        @Override
        protected void onPostExecute(String s)
        {}
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it binds to
     * that thread's looper and runs handleMessage there.
     */
    private Handler data_handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                // The first word and the first sentence of the download become the items of the
                // day; each is written to the local field and to EUGeneralHelper at once, and an
                // empty list shows " - " instead.
                case 0: //It Means Getting Word Data Successfully...
                    if (array_word.size() > 0) {
                        // Because SetView downloads again only while the cached English word is
                        // empty, a first word that trims to "" leaves the cache empty, and the
                        // next visit downloads again.
                        word_of_the_day_english = EUGeneralHelper.word_of_the_day_english = array_word.get(0).word_english.trim();
                        word_of_the_day_hindi = EUGeneralHelper.word_of_the_day_hindi = array_word.get(0).word_meaning_hindi.trim();

                        //Shows First Word From Words Section For Word Of The Day.
                        txt_word_of_the_day.setText(word_of_the_day_english + " : " + word_of_the_day_hindi);
                    }
                    else
                    {
                        txt_word_of_the_day.setText(" - "); //Default Shows if There Is No Word.
                    }

                    if (array_sentence.size() > 0) {
                        // Sentences are cached the same way, but only the word decides in SetView
                        // whether to download again.
                        sentence_of_the_day_english = EUGeneralHelper.sentence_of_the_day_english = array_sentence.get(0).word_english.trim();
                        sentence_of_the_day_hindi = EUGeneralHelper.sentence_of_the_day_hindi = array_sentence.get(0).word_meaning_hindi.trim();

                        //Shows First Sentence From Words Section For Sentence Of The Day.
                        txt_sentence_of_the_day.setText(sentence_of_the_day_english + " : " + sentence_of_the_day_hindi);
                    }
                    else
                    {
                        txt_sentence_of_the_day.setText(" - "); //Default Shows if There Is No Sentence.
                    }

                    break;
            }
        }
    };

    protected void LessonsScreen()
    {
        // Opens LearnEnglishActivity with the shared fade transition.
        Intent next_activity = new Intent(home_activity, LearnEnglishActivity.class);
        startActivity(next_activity);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    protected void WordGameScreen()
    {
        // Opens QuizActivity with the shared fade transition.
        Intent next_activity = new Intent(home_activity, QuizActivity.class);
        startActivity(next_activity);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }


    private void MySavedScreen()
    {
        // Set before starting the saved-items screen so it can tell it was opened from the home
        // screen.
        EUGeneralHelper.is_come_from_home = true;

        Intent next_activity = new Intent(home_activity,SavedLearningActivity.class);
        startActivity(next_activity);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    private void SpellCheckScreen()
    {
        // Opens SpellCheckerActivity with the shared fade transition.
        Intent next_activity = new Intent(HomeActivity.this, SpellCheckerActivity.class);
        startActivity(next_activity);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    private void PronunciationScreen()
    {
        // Opens PronunciationActivity with the shared fade transition.
        Intent next_activity = new Intent(HomeActivity.this, PronunciationActivity.class);
        startActivity(next_activity);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    private void InAppPurchaseScreen()
    {
        // Opens InAppPurchaseActivity, reached from the character purchase tile after
        // is_come_from_translator has been cleared.
        Intent next_activity = new Intent(HomeActivity.this, InAppPurchaseActivity.class);
        startActivity(next_activity);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

}
