/*
 * Shows the vocabulary words of one category, loading them from the SQLite learning database off
 * the main thread and showing a native ad beside them. onCreate builds the screen and starts
 * GetAllDataTask. That task fills both this activity's list and the shared
 * EUGeneralHelper.array_vocabulary_data, then posts a code to listHandler, which sets the adapter,
 * the empty label and the loading spinner on the main thread. The category id and title are read
 * from static EUGeneralHelper fields. On every resume a consent chain decides whether to load a
 * native ad or hide the ad area, and leaving the screen stops any speech on
 * HomeActivity.ttsManager.
 */
package com.king.hindi.english.translator.learnenglishhindi;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.king.hindi.english.translator.EUGeneralClass;
import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.HomeActivity;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.learnenglishhindi.adapters.VocabularyDataAdapter;
import com.king.hindi.english.translator.learnenglishhindi.classes.VocabularyData;
import com.king.hindi.english.translator.learnenglishhindi.sqlite.SQLiteLearningQueries;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class VocabularyDataActivity extends AppCompatActivity {


    ActionBar actionBar;
    TextView txt_actionTitle;

    String TAG = "VocabularyActivity ::";
    /**
     * Reference to the live instance, set in setview and later handed to
     * EUGeneralClass.DoConsentProcess as the activity.
     */
    public Activity vocabulary_data_activity;
    Typeface font_type;

    /**
     * After a load this field and EUGeneralHelper.array_vocabulary_data refer to the same list
     * object.
     */
    ArrayList<VocabularyData> array_vocabulary_data = new ArrayList<>();

    VocabularyDataAdapter vocabulary_adapter;

    TextView txt_no_data;
    ListView vocabulary_data_list;

    RelativeLayout rel_native_ad;
    UnifiedNativeAd unified_native_ad;
    AdRequest native_ad_request;

    /**
     * Opened for reading in setview before the task starts, because doInBackground queries through
     * it; onDestroy closes it.
     */
    SQLiteLearningQueries SQLite_function_query;
    GetAllDataTask get_data_task;
    AVLoadingIndicatorView av_loading_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setview();
    }

    private void setview() {
        setContentView(R.layout.activity_vocabulary_data);
        // Assigned during onCreate, so it is already set when onResume runs AdMobConsent, which
        // may pass it on.
        vocabulary_data_activity = this;
        font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.app_font_path);

        SQLite_function_query = new SQLiteLearningQueries(this);
        // Must come before the execute call below, since the background query uses this open
        // connection.
        SQLite_function_query.openToRead();

        setUpActionBar();
        txt_no_data = findViewById(R.id.lbl_nodata);
        txt_no_data.setVisibility(View.GONE);
        txt_no_data.setTypeface(font_type);
        av_loading_view = findViewById(R.id.av_loading);
        // Starts hidden; onPreExecute shows it and every handler branch hides it again.
        av_loading_view.setVisibility(View.GONE);
        vocabulary_data_list = findViewById(R.id.vocabulary_data_list);

        get_data_task = new GetAllDataTask();
        get_data_task.execute();
    }

    private void setUpActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);
        // An empty category name falls back to the fixed title, so the toolbar never shows a blank
        // heading.
        if (EUGeneralHelper.selected_vocabulary_category_name.length() > 0)
            txt_actionTitle.setText(EUGeneralHelper.selected_vocabulary_category_name);
        else
            txt_actionTitle.setText("Vocabulary Data");
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The built-in title is turned off because the custom toolbar_title TextView shows it
        // instead.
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
        // The toolbar up arrow goes through onBackPressed, so it also stops speech and plays the
        // fade transition.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * onPreExecute runs on the main thread and shows the spinner. doInBackground runs the query on
     * a worker thread and reports through listHandler instead of onPostExecute, which does
     * nothing.
     */
    public class GetAllDataTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            showProgressBar();
        }

        @Override
        public String doInBackground(String... aurl) {
            try {
                // Because the shared list is cleared here, the size check below always passes, so
                // every run queries the database again.
                EUGeneralHelper.array_vocabulary_data.clear();
                array_vocabulary_data.clear();
                if (EUGeneralHelper.array_vocabulary_data.size() == 0) {
                    // The category id is trimmed before the query, and the cast needs the query to
                    // return an ArrayList.
                    array_vocabulary_data = (ArrayList<VocabularyData>) SQLite_function_query.getVocabularyDataList(EUGeneralHelper.selected_vocabulary_category_id.trim());
                    // The shared static now points at the same list, and the handler reads the
                    // result through it.
                    EUGeneralHelper.array_vocabulary_data = array_vocabulary_data;
                }
                // Sent from the worker thread; the handler was created during field initialisation
                // on the main thread, so handleMessage runs there and may touch views.
                listHandler.sendMessage(listHandler.obtainMessage(0));

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a failed cast, sends 99, which only hides the spinner
                // and leaves the list and the empty label unchanged.
                listHandler.sendMessage(listHandler
                        .obtainMessage(99));
            }
            return null;
        }

        protected void onPostExecute(String unused) {
        }
    }


    // Message codes: 0 = data loaded, 1 = load failed, 99 = exception while loading
    private Handler listHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each code ends by hiding the spinner; only code 0 changes the list or the empty
            // label.
            switch (msg.what) {
                case 0:
                    Log.e("List Handler Download:-", "Download Success !");
                    // A category with zero rows shows the no-data label and sets no adapter; one
                    // or more rows get a new adapter over the shared list.
                    if (EUGeneralHelper.array_vocabulary_data.size() > 0) {
                        txt_no_data.setVisibility(View.GONE);
                        vocabulary_adapter = new VocabularyDataAdapter(VocabularyDataActivity.this, EUGeneralHelper.array_vocabulary_data);
                        vocabulary_data_list.setAdapter(vocabulary_adapter);
                    } else
                        txt_no_data.setVisibility(View.VISIBLE);

                    DismissProgressBar();
                    break;
                case 1:
                    Log.e("List Handler Download:-", "Download Failed !");
                    DismissProgressBar();
                    break;
                case 99:
                    DismissProgressBar();
                    break;
            }
        }
    };

    public void showProgressBar() {
        av_loading_view.setVisibility(View.VISIBLE);
    }

    public void DismissProgressBar() {
        av_loading_view.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, so the ad decision is made
        // again each time.
        AdMobConsent();
    }

    private void AdMobConsent() {
        // Example chain: with REMOVE_ADS false, the device online, EEA_USER true and
        // ADS_CONSENT_SET false, the consent process runs and no ad loads this time. Non-EEA users
        // skip consent. Offline or ad-free users get the ad area hidden.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false))
                        AdsProcess();
                    else
                        EUGeneralClass.DoConsentProcess(this, vocabulary_data_activity);
                } else
                    AdsProcess();
            } else
                HideViews();
        } else
            HideViews();
    }

    private void AdsProcess() {
        // Ads load only when GOOGLE_PLAY_STORE_USER_ONLY is true; otherwise the ad area is hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadUnifiedNativeAd();
        } else
            HideViews();
    }

    private void HideViews() {
        // Looked up here because nothing else in this class assigns rel_native_ad.
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }


    private void LoadUnifiedNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this, EUGeneralHelper.ad_mob_native_ad_id);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // The callback inflates a fresh native_ad_unified view for each loaded ad and
                // places it in native_ad_layout.
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                UnifiedNativeAdView adView =
                        (UnifiedNativeAdView) getLayoutInflater()
                                .inflate(R.layout.native_ad_unified, null);
                PopulateUnifiedNativeAdView(ad, adView);
                // Clearing first leaves a single ad in the frame when a later resume loads another
                // one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video creatives in the native ad start with the sound off.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }
        }).build();

        Bundle extras = new Bundle();
        // "npa" = "1" is the AdMob network extra that asks for non-personalised ads; it is
        // attached only when SHOW_NON_PERSONALIZE_ADS is set.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
            native_ad_request = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        else
            native_ad_request = new AdRequest.Builder().build();

        adLoader.loadAd(native_ad_request);
    }


    private void PopulateUnifiedNativeAdView(
            UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // Kept in a field so onPause and onDestroy can destroy the current ad.
        unified_native_ad = nativeAd;

        VideoController vc = nativeAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        View adAppIconView = adView.findViewById(R.id.ad_app_icon);
        View adHeadlineView = adView.findViewById(R.id.ad_headline);
        View adBodyView = adView.findViewById(R.id.ad_body);
        View adStarsView = adView.findViewById(R.id.ad_stars);
        View adPriceView = adView.findViewById(R.id.ad_price);
        View adStoreView = adView.findViewById(R.id.ad_store);
        View adAdvertiserView = adView.findViewById(R.id.ad_advertiser);
        View adCallToActionView = adView.findViewById(R.id.ad_call_to_action);

        adView.setIconView(adAppIconView);
        adView.setHeadlineView(adHeadlineView);
        adView.setBodyView(adBodyView);
        adView.setStarRatingView(adStarsView);
        adView.setPriceView(adPriceView);
        adView.setStoreView(adStoreView);
        adView.setAdvertiserView(adAdvertiserView);
        adView.setCallToActionView(adCallToActionView);

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);

        ((TextView) adHeadlineView).setText(nativeAd.getHeadline());
        ((TextView) adBodyView).setText(nativeAd.getBody());
        ((Button) adCallToActionView).setText(nativeAd.getCallToAction());

        // The icon is optional: it is removed from the layout (GONE) when absent, while the other
        // optional fields are only made INVISIBLE.
        if (nativeAd.getIcon() == null) {
            adAppIconView.setVisibility(View.GONE);
        } else {
            ((ImageView) adAppIconView).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adAppIconView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adPriceView.setVisibility(View.INVISIBLE);
        } else {
            adPriceView.setVisibility(View.VISIBLE);
            ((TextView) adPriceView).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adStoreView.setVisibility(View.INVISIBLE);
        } else {
            adStoreView.setVisibility(View.VISIBLE);
            ((TextView) adStoreView).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adStarsView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adStarsView).setRating(nativeAd.getStarRating().floatValue());
            adStarsView.setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adAdvertiserView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adAdvertiserView).setText(nativeAd.getAdvertiser());
            adAdvertiserView.setVisibility(View.VISIBLE);
        }
        // These three lines override the null checks above, so body, store and price always end
        // GONE; stars and advertiser keep the visibility their null checks gave them.
        adBodyView.setVisibility(View.GONE);
        adStoreView.setVisibility(View.GONE);
        adPriceView.setVisibility(View.GONE);

        // Called last, after every asset view has been registered and filled, so the ad is bound
        // to a complete view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null until an ad has loaded and again after a pause, so screens without
        // an ad skip the destroy.
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            unified_native_ad.destroy();
        }
        SQLite_function_query.close();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The same destroy call runs on every pause, not only when the screen is destroyed; the
        // destroyed ad's view is taken off the screen, and the next resume requests a new ad.
        if (unified_native_ad != null) {
            Log.e("Pause :", "Native Ad paused...");
            unified_native_ad.destroy();
            unified_native_ad = null;
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
        }
    }


    @Override
    public void onBackPressed() {
        // The superclass handles the back press first; BackScreen then stops speech and sets the
        // fade transition.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        // ttsManager is a static on HomeActivity and may be null; it is stopped only while it is
        // speaking.
        if (HomeActivity.ttsManager != null) {
            if (HomeActivity.ttsManager.isSpeaking())
                HomeActivity.ttsManager.stop();
        }
        finish();
        // The fade animations replace the default closing transition.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
