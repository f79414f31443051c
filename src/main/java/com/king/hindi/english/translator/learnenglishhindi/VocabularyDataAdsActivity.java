/*
 * Shows the word list for the selected vocabulary category, with or without ads depending on a
 * stored preference. On create, setview builds the views, picks either a plain ListView or a
 * RecyclerView, and starts GetAllDataTask. That task reads the category's rows from SQLite into
 * shared lists on EUGeneralHelper and posts a message to listHandler on the UI thread. In ads mode the
 * handler shows the list, then loadNativeAd fetches native ads one at a time, splices them into
 * the list and rebinds the adapter. An interstitial ad, when it is closed, finishes the screen.
 */
package com.king.hindi.english.translator.learnenglishhindi;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.king.hindi.english.translator.EUGeneralHelper;
import com.king.hindi.english.translator.R;
import com.king.hindi.english.translator.StoredPreferencesValue;
import com.king.hindi.english.translator.learnenglishhindi.adapters.VocabularyDataAdapter;
import com.king.hindi.english.translator.learnenglishhindi.adapters.VocabularyDataAdsAdapter;
import com.king.hindi.english.translator.learnenglishhindi.classes.VocabularyData;
import com.king.hindi.english.translator.learnenglishhindi.sqlite.SQLiteLearningQueries;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class VocabularyDataAdsActivity extends AppCompatActivity {

    String TAG = "VocabularyActivity ::";

    /**
     * Reference to the running instance, assigned in setview.
     */
    public Activity vocabulary_data_activity;

    /**
     * True when the "REMOVE_ADS" preference allows ads; it decides which list view is used and
     * whether any ads load.
     */
    boolean is_show_ads;

    Typeface font_type;

    ActionBar actionBar;
    TextView txt_actionTitle;

    TextView txt_no_data;
    AVLoadingIndicatorView av_loadingview;

    /**
     * Background loader; it posts its outcome to listHandler rather than using onPostExecute.
     */
    GetAllDataTask get_data_task;

    ListView vocabulary_data_list;
    /**
     * Plain rows, later also published as EUGeneralHelper.array_vocabulary_data for the non-ads
     * ListView.
     */
    ArrayList<VocabularyData> array_vocabulary_data = new ArrayList<VocabularyData>();
    VocabularyDataAdapter vocabulary_adapter;

    RecyclerView mRecyclerView;
    /**
     * Rows typed as Object so native ad objects can sit between VocabularyData items in the
     * RecyclerView.
     */
    ArrayList<Object> array_vocabulary_data_ads = new ArrayList<Object>();
    RecyclerView.Adapter vocabulary_adapter_ads;


    SQLiteLearningQueries sqlite_function_query;
    VocabularyData vocabulary_data_ads;

    //Admob Interstial Ad
    InterstitialAd admob_interstitial;
    AdRequest interstial_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setview();
    }

    private void setview() {
        setContentView(R.layout.activity_vocabulary_data_ads);
        vocabulary_data_activity = VocabularyDataAdsActivity.this;

        font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.app_font_path);
        // The database is opened for reading here and stays open for the background query in
        // GetAllDataTask, until onDestroy closes it.
        sqlite_function_query = new SQLiteLearningQueries(VocabularyDataAdsActivity.this);
        sqlite_function_query.openToRead();

        setUpActionBar();

        txt_no_data = (TextView) findViewById(R.id.lbl_nodata);
        txt_no_data.setVisibility(View.GONE);
        txt_no_data.setTypeface(font_type);

        av_loadingview = (AVLoadingIndicatorView) findViewById(R.id.av_loading);
        av_loadingview.setVisibility(View.GONE);

        vocabulary_data_list = (ListView) findViewById(R.id.vocabulary_data_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.vocabulary_data_recyclerview);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(VocabularyDataAdsActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);

        // Read before any data loads so only one of the two list views is ever visible and the
        // interstitial loads only in ads mode.
        is_show_ads = StoredPreferencesValue.getIsShowAds("REMOVE_ADS", VocabularyDataAdsActivity.this);

        if (is_show_ads == true) {
                LoadAd();
                vocabulary_data_list.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
        } else {
                vocabulary_data_list.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
        }
        
        // Loading starts last, after every view the handler touches has been found and its
        // visibility set.
        get_data_task = new GetAllDataTask();
        get_data_task.execute();
    }

    /**
     * Target number of native ads; it keeps its default of 1 unless the list has more than five
     * rows.
     */
    int NUMBER_OF_ADS = 1;
    private List<NativeAd> mNativeAds = new ArrayList<>();

    /**
     * Loads native ads one after another: each load or failure calls this again with adLoadCount
     * plus one, so exactly NUMBER_OF_ADS attempts are made before the ads are merged into the list
     * and the progress bar is hidden.
     */
    private void loadNativeAd(final int adLoadCount) {

        // One ad per five rows for larger lists, for example 23 rows gives 23 / 5 = 4 ads; lists
        // of five or fewer keep the current value.
        if (EUGeneralHelper.array_vocabulary_data_ads.size() > 5) {
            NUMBER_OF_ADS = EUGeneralHelper.array_vocabulary_data_ads.size() / 5;
        }

        // End of the chain: once every attempt has finished, the list is rebuilt with the ads
        // inserted and bound to a new adapter.
        if (adLoadCount >= NUMBER_OF_ADS) {
            insertAdsInMenuItems();
            if (vocabulary_adapter_ads != null) {
                vocabulary_adapter_ads = null;
            }

            vocabulary_adapter_ads = new VocabularyDataAdsAdapter(VocabularyDataAdsActivity.this, EUGeneralHelper.array_vocabulary_data_ads);
            mRecyclerView.setAdapter(vocabulary_adapter_ads);
            dismissProgressBar();
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(VocabularyDataAdsActivity.this,
                EUGeneralHelper.ad_mob_native_ad_id);

        AdLoader adLoader = builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                mNativeAds.add(ad);
                // Ads arrive on callbacks, so the next request is only sent after this one
                // finishes and requests never overlap.
                loadNativeAd(adLoadCount + 1);
            }
        }).forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                mNativeAds.add(ad);
                loadNativeAd(adLoadCount + 1);
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                        + " load another.");
                // A failed request still counts toward the total, so the chain always ends even
                // when no ad loads.
                loadNativeAd(adLoadCount + 1);
            }
        }).build();

        // Load the next native ad.
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    // Spreads the loaded native ads evenly through the list.
    private void insertAdsInMenuItems() {
        // With no ads loaded, the list is left unchanged; this also avoids a division by zero
        // below.
        if (mNativeAds.size() <= 0) {
            return;
        }

        // The gap between ads is the number of rows per ad plus one to leave room for the ad
        // itself. For example, 20 rows and 4 ads give an offset of 6, so ads land at positions 0,
        // 6, 12 and 18 of the growing list.
        int offset = (EUGeneralHelper.array_vocabulary_data_ads.size() / mNativeAds.size()) + 1;
        int index = 0;
        for (Object ad : mNativeAds) {
            EUGeneralHelper.array_vocabulary_data_ads.add(index, ad);
            index = index + offset;
        }
    }

    private void setUpActionBar() {

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = (TextView) findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);

        // Falls back to a fixed title when no category name has been selected.
        if(EUGeneralHelper.selected_vocabulary_category_name.length() > 0)
        {
            txt_actionTitle.setText(EUGeneralHelper.selected_vocabulary_category_name);
        }
        else
        {
            txt_actionTitle.setText("Vocabulary Data");
        }

        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The toolbar's own TextView shows the title in the custom font, so the default title is
        // hidden.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes the screen the same way a back press does.
        if (id == android.R.id.home) {
            BackScreen();
        }

        return super.onOptionsItemSelected(item);
    }

    public void showProgressBar() {
        av_loadingview.setVisibility(View.VISIBLE);
    }
    public void dismissProgressBar() {
        av_loadingview.setVisibility(View.GONE);
    }

    /* Add Admob Interstial ads */
    private void LoadAd() {
        try {
            admob_interstitial = new InterstitialAd(VocabularyDataAdsActivity.this);
            admob_interstitial.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);
            interstial_adRequest = new AdRequest.Builder().build();
            admob_interstitial.loadAd(interstial_adRequest);
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sqlite_function_query.close();
    }

    @Override
    public void onBackPressed() {
        BackPressedAd();
    }

    // Back Pressed Ads
    private void BackPressedAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Finishes the activity with a fade animation instead of the default transition.
     */
    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }


    /**
     * Created on the main thread, so its messages run on the UI thread. That is what lets
     * GetAllDataTask's background code update views through it. Message 0 means the data loaded, 1
     * and 99 only hide the progress bar.
     */
    private Handler listHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Log.e("List Handler Download:-", "Download Success !");

                    // Re-read so the list shown matches the preference at the moment the data
                    // arrives.
                    is_show_ads = StoredPreferencesValue.getIsShowAds("REMOVE_ADS", VocabularyDataAdsActivity.this);

                    if (is_show_ads == true) {

                        vocabulary_data_list.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);

                        if (EUGeneralHelper.array_vocabulary_data_ads.size() > 0)
                        {
                            txt_no_data.setVisibility(View.GONE);
                            // Rows are shown straight away, before any ads, and the progress bar
                            // stays visible until the native ad chain ends in loadNativeAd.
                            vocabulary_adapter_ads = new VocabularyDataAdsAdapter(VocabularyDataAdsActivity.this, EUGeneralHelper.array_vocabulary_data_ads);
                            mRecyclerView.setAdapter(vocabulary_adapter_ads);

                            // Starts the ad chain from a count of zero; it replaces this adapter
                            // once all attempts have finished.
                            loadNativeAd(0);
                        }
                        else
                        {
                            // Nothing to show, so no ads are requested and the progress bar is
                            // hidden here.
                            txt_no_data.setVisibility(View.VISIBLE);
                            dismissProgressBar();
                        }


                    } else {

                        vocabulary_data_list.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);

                        if (EUGeneralHelper.array_vocabulary_data.size() > 0) {

                            txt_no_data.setVisibility(View.GONE);
                            // The non-ads ListView uses the plain data list, which never holds ad
                            // objects.
                            vocabulary_adapter = new VocabularyDataAdapter(VocabularyDataAdsActivity.this, EUGeneralHelper.array_vocabulary_data);
                            vocabulary_data_list.setAdapter(vocabulary_adapter);

                        } else {
                            txt_no_data.setVisibility(View.VISIBLE);
                        }

                        dismissProgressBar();
                    }

                    break;
                case 1:
                    Log.e("List Handler Download:-", "Download Failed !");

                    dismissProgressBar();

                    break;
                case 99:
                    dismissProgressBar();
                    break;
            }
        }
    };

    /**
     * The String parameters and result are unused; the outcome is delivered only through
     * listHandler messages.
     */
    public class GetAllDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
        }

        @Override
        public String doInBackground(String... params) {

            try {

                // Clearing the shared lists first means the size checks below are always true, so
                // every run reloads both lists for the currently selected category.
                EUGeneralHelper.array_vocabulary_data.clear();
                array_vocabulary_data.clear();
                EUGeneralHelper.array_vocabulary_data_ads.clear();
                array_vocabulary_data_ads.clear();

                if (EUGeneralHelper.array_vocabulary_data.size() == 0) {

                    array_vocabulary_data = (ArrayList<VocabularyData>) sqlite_function_query.getVocabularyDataList(EUGeneralHelper.selected_vocabulary_category_id.trim());
                    EUGeneralHelper.array_vocabulary_data = array_vocabulary_data;
                }

                if (EUGeneralHelper.array_vocabulary_data_ads.size() == 0) {
                    // A second query call fills the ads list separately, because native ads are
                    // later inserted into it.
                    array_vocabulary_data_ads = (ArrayList) sqlite_function_query.getVocabularyDataList(EUGeneralHelper.selected_vocabulary_category_id.trim());
                    EUGeneralHelper.array_vocabulary_data_ads = array_vocabulary_data_ads;
                }

                listHandler.sendMessage(listHandler.obtainMessage(0));
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception during loading sends message 99, which only hides the progress bar
                // and leaves the lists empty.
                listHandler.sendMessage(listHandler.obtainMessage(99));
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
        }
    }
}
