/*
 * Shows the user's saved learning entries in two swipeable tabs, words and sentences, and offers a
 * menu action that deletes them all. On creation the activity opens the learning database. A
 * background task then reads every saved row, splits the rows by type into the shared lists in
 * EUGeneralHelper, and posts a message to a main-thread handler. The pager adapter is attached
 * only when that message arrives, so the two fragments read lists that are already filled. Each
 * resume also decides from stored flags and consent whether to show an adaptive banner ad.
 */
package com.king.hindi.english.translator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.king.hindi.english.translator.classes.SavedLearningData;
import com.king.hindi.english.translator.classes.SavedSentenceData;
import com.king.hindi.english.translator.classes.SavedWordsData;
import com.galdeno.SQLiteLearning;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class SavedLearningActivity extends AppCompatActivity {
    /**
     * Static reference to the current instance, set in setView, passed to the consent flow in
     * AdMobConsent and cleared when that instance is destroyed.
     */
    public static Activity saved_learning_activity;
    ActionBar actionBar;
    TabLayout tabLayout;
    ViewPager tab_pager;
    SavedViewPagerAdapter tab_pager_adapter;

    Typeface font_type;
    TextView txt_actionTitle;

    AVLoadingIndicatorView av_loading_view;
    SQLiteLearning sqlite_learning;
    GetDataTask get_data_task;
    /**
     * Per-instance working lists filled by GetDataTask; after a non-empty load the shared lists in
     * EUGeneralHelper refer to these same objects.
     */
    ArrayList<SavedWordsData> array_saved_words = new ArrayList<>();
    ArrayList<SavedSentenceData> array_saved_sentence = new ArrayList<>();
    ArrayList<SavedLearningData> array_learning_data = new ArrayList<>();
    /**
     * Scratch holders for the loading loop; a fresh pair is created for every row, and only the
     * one matching the row's type is kept.
     */
    SavedWordsData saved_words_data;
    SavedSentenceData saved_sentence_data;
    AdRequest banner_adRequest;
    RelativeLayout rel_ad_layout;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView();
    }

    /**
     * Order matters here: the loading view must exist before the task's onPreExecute shows it, and
     * the database must be open and the pager found before the task's result is handled.
     */
    private void setView() {
        setContentView(R.layout.activity_saved_learning);
        saved_learning_activity = this;
        font_type = Typeface.createFromAsset(getAssets(),
                EUGeneralHelper.font_path);

        av_loading_view = (AVLoadingIndicatorView) findViewById(R.id.av_loading);
        av_loading_view.setVisibility(View.GONE);

        setUpActionBar();
        sqlite_learning = new SQLiteLearning(this);
        sqlite_learning.openToWrite();
        setupActionbarTab();

        // An AsyncTask instance can run only once, so a new one is made for each creation of the
        // activity; the empty array only satisfies the varargs signature, since the task ignores
        // its arguments.
        get_data_task = new GetDataTask();
        get_data_task.execute(new String[0]);
    }

    private void setUpActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = (TextView) findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);
        txt_actionTitle.setText("Saved Learning");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The toolbar's own title is hidden because the title is drawn in the custom TextView with
        // the app font.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    private void setupActionbarTab() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        // These tabs only label the pages; the pager's page count and titles come from the adapter
        // built later in data_handler.
        tabLayout.addTab(tabLayout.newTab().setText("Word"));
        tabLayout.addTab(tabLayout.newTab().setText("Sentence"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tab_pager = (ViewPager) findViewById(R.id.saved_learning_pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.saved_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow goes through onBackPressed, so the same speech stop and fade transition
            // apply as for the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.saved_menu_clear:
                ClearDialog();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    Button dialog_btn_yes, dialog_btn_no;
    TextView dialog_txt_header, dialog_txt_message;
    String dialog_header, dialog_message;
    Dialog clear_dialog;

    /**
     * Builds a confirmation dialog from the dialog_rate layout and replaces its header and message
     * texts; each call makes a new Dialog and new listeners.
     */
    public void ClearDialog() {
        clear_dialog = new Dialog(this, R.style.TransparentBackground);
        clear_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        clear_dialog.setContentView(R.layout.dialog_rate);

        dialog_btn_yes = (Button) clear_dialog.findViewById(R.id.dialog_conform_btn_yes);
        dialog_btn_no = (Button) clear_dialog.findViewById(R.id.dialog_conform_btn_no);
        dialog_txt_header = (TextView) clear_dialog.findViewById(R.id.dialog_conform_txt_header);
        dialog_txt_message = (TextView) clear_dialog.findViewById(R.id.dialog_conform_txt_message);

        dialog_header = "Clear";
        dialog_message = "Are you sure you want to clear all List?";
        dialog_txt_header.setTypeface(font_type);
        dialog_txt_message.setTypeface(font_type);

        dialog_txt_header.setText(dialog_header);
        dialog_txt_message.setText(dialog_message);

        dialog_btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes deletes every saved row, then restarts this activity with its own launch
                // intent, so a fresh GetDataTask reloads the now empty lists and both tabs show
                // their no-data text.
                sqlite_learning.deleteAllLearningData();
                EUGeneralClass.ShowSuccessToast(SavedLearningActivity.this, "All list Clear successfully...");
                Intent intent = getIntent();
                finish();
                startActivity(intent);
                clear_dialog.dismiss();
            }
        });

        dialog_btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear_dialog.dismiss();
            }
        });

        clear_dialog.show();
    }

    /**
     * Loads all saved rows off the main thread and reports back only through data_handler;
     * onPostExecute stays empty because the UI work happens in the handler.
     */
    public class GetDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
        }

        @Override
        public String doInBackground(String... arg0) {

            try {
                // All five lists are emptied first, so when the database holds no rows the shared
                // lists stay empty and the fragments show their no-data views.
                array_saved_words.clear();
                array_saved_sentence.clear();
                array_learning_data.clear();
                EUGeneralHelper.array_saved_words.clear();
                EUGeneralHelper.array_saved_sentence.clear();

                // Any failure here, including a failed cast of the returned list, falls to the
                // catch block and sends message 99.
                array_learning_data = (ArrayList<SavedLearningData>) sqlite_learning.getLearningDataList();

                if (array_learning_data.size() > 0) {
                    for (int i = 0; i < array_learning_data.size(); i++) {
                        saved_words_data = new SavedWordsData();
                        saved_sentence_data = new SavedSentenceData();
                        int row_id = array_learning_data.get(i).row_id;
                        // Each text field is trimmed before the type check; a null field throws
                        // and ends in message 99.
                        String id = array_learning_data.get(i).id.trim();
                        String type = array_learning_data.get(i).type.trim();
                        String word_english = array_learning_data.get(i).word_english.trim();
                        String word_meaning_hindi = array_learning_data.get(i).word_meaning_hindi.trim();
                        String word_meaning = array_learning_data.get(i).word_meaning.trim();

                        // Rows are routed by exact type: "word" goes to the word list, "sentence"
                        // goes to the sentence list, and any other type is dropped. For example,
                        // rows of types word, sentence, word give two words and one sentence.
                        if (type.equals("word")) {
                            saved_words_data.row_id = row_id;
                            saved_words_data.id = id;
                            saved_words_data.type = type;
                            saved_words_data.word_english = word_english;
                            saved_words_data.word_meaning_hindi = word_meaning_hindi;
                            saved_words_data.word_meaning = word_meaning;
                            array_saved_words.add(saved_words_data);
                        } else if (type.equals("sentence")) {
                            saved_sentence_data.row_id = row_id;
                            saved_sentence_data.id = id;
                            saved_sentence_data.type = type;
                            saved_sentence_data.word_english = word_english;
                            saved_sentence_data.word_meaning_hindi = word_meaning_hindi;
                            saved_sentence_data.word_meaning = word_meaning;
                            array_saved_sentence.add(saved_sentence_data);
                        }
                    }
                    // Publishes the lists the fragments read; only the references are assigned, so
                    // the shared fields and the working lists are the same objects.
                    EUGeneralHelper.array_saved_words = array_saved_words;
                    EUGeneralHelper.array_saved_sentence = array_saved_sentence;
                }

                // Message 0 is sent even when no rows were found, so the pager is still built and
                // the empty tabs still show.
                data_handler.sendMessage(data_handler.obtainMessage(0));

            } catch (Exception e) {
                e.printStackTrace();
                data_handler.sendMessage(data_handler.obtainMessage(99));
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }

    /**
     * The handler is created without an explicit Looper, so it binds to the thread that constructs
     * the activity, which is the main thread; this lets the background task hand its result to
     * code that touches views.
     */
    private Handler data_handler = new Handler() {

        @SuppressWarnings("deprecation")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The adapter is created only now because each fragment reads the
                    // EUGeneralHelper lists in onCreateView; the titles and page count come from
                    // other EUGeneralHelper fields.
                    tab_pager_adapter = new SavedViewPagerAdapter(getSupportFragmentManager(),
                            EUGeneralHelper.array_web_tabs_title,
                            EUGeneralHelper.web_total_tabs);

                    tab_pager.setAdapter(tab_pager_adapter);

                    // The pager and the tabs are linked in both directions: swiping updates the
                    // selected tab, and selecting a tab moves the pager.
                    tab_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

                    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                        @Override
                        public void onTabSelected(TabLayout.Tab tab) {
                            tab_pager.setCurrentItem(tab.getPosition());
                        }

                        @Override
                        public void onTabUnselected(TabLayout.Tab tab) {

                        }

                        @Override
                        public void onTabReselected(TabLayout.Tab tab) {

                        }
                    });

                    dismissProgressBar();
                    break;
                // On failure the handler only hides the spinner; no adapter is set, so the pager
                // stays empty.
                case 99:
                    dismissProgressBar();
                    break;
                default:
                    break;
            }
        }
    };

    public void showProgressBar() {
        av_loading_view.setVisibility(View.VISIBLE);
    }

    public void dismissProgressBar() {
        av_loading_view.setVisibility(View.GONE);
    }

    /**
     * Ad setup runs on every resume, not only on creation, so the flags and connectivity are
     * checked again each time the activity returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AdMobConsent();
    }

    /**
     * Decision order: if ads were removed or the device is offline, the ad area is hidden; an EEA
     * user with no consent recorded starts the consent flow; everyone else continues to
     * AdsProcess.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        EUGeneralClass.DoConsentProcess(this, saved_learning_activity);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    /**
     * Even after consent, a banner is loaded only when GOOGLE_PLAY_STORE_USER_ONLY is set;
     * otherwise the ad area is hidden.
     */
    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd() {
        Bundle extras = new Bundle();
        // The npa extra of "1" asks AdMob for non-personalised ads; the bundle is attached only
        // when SHOW_NON_PERSONALIZE_ADS is set.
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            banner_adRequest = new AdRequest.Builder().build();
        }

        rel_ad_layout = (RelativeLayout) findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.VISIBLE);
        // The AdView is created in code so that its size can be computed from the screen width at
        // run time; it replaces the banner of an earlier resume, which is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        rel_ad_layout.removeAllViews();
        adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
        adView.loadAd(banner_adRequest);
        rel_ad_layout.addView(adView);
    }

    /**
     * Converts the screen width from pixels to density-independent pixels for the adaptive banner.
     * For example, 1080 px at density 3.0 gives 360 dp, and the SDK returns an anchored banner
     * size for that width in the current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sqlite_learning.close();
        if (saved_learning_activity == this) {
            saved_learning_activity = null;
        }
    }

    @Override
    public void onBackPressed() {
        // BackScreen runs after the default back handling to stop speech and apply the fade
        // transition.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        // Stops any text-to-speech from HomeActivity that is still playing, so it does not go on
        // after this screen closes; the null check covers the case where no manager exists.
        if (HomeActivity.ttsManager != null) {
            if (HomeActivity.ttsManager.isSpeaking()) {
                HomeActivity.ttsManager.stop();
            }
        }
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
