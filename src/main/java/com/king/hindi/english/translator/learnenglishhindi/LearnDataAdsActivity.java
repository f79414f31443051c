/*
 * Shows the learning rows for the category in EUGeneralHelper.selected_learn_category_id, read from
 * SQLite on a background task. The rows appear either in a plain ListView or, when
 * getIsShowAds("REMOVE_ADS") returns true, in a RecyclerView with native ads spread through it.
 * setview wires the views, opens the database and starts GetAllDataTask, which fills static lists
 * in EUGeneralHelper and posts a message to listHandler to pick the view and adapter. In the ads path
 * the handler starts a chain of native ad requests, and only the end of that chain inserts the
 * ads, rebinds the adapter and hides the progress indicator.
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
import android.view.MenuInflater;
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
import com.king.hindi.english.translator.learnenglishhindi.adapters.LearnDataAdapter;
import com.king.hindi.english.translator.learnenglishhindi.adapters.LearnDataAdsAdapter;
import com.king.hindi.english.translator.learnenglishhindi.classes.LearnData;
import com.king.hindi.english.translator.learnenglishhindi.sqlite.SQLiteLearningQueries;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class LearnDataAdsActivity extends AppCompatActivity {

    String TAG = "LearnActivity ::";

    GetAllDataTask get_data_task;
    LearnDataAdapter learn_adapter;
    RecyclerView.Adapter learn_adapter_ads;

    ArrayList<LearnData> array_learn_data = new ArrayList<LearnData>();
    ArrayList<Object> array_learn_data_ads = new ArrayList<Object>();

    SQLiteLearningQueries sqlite_function_query;
    TextView txt_no_data,txt_actionTitle;
    boolean is_show_ads;

    /**
     * Built with no Looper argument while the activity is being constructed, so it handles
     * messages on the main thread; this is how the background task hands its results to the views.
     * Message 0 means the lists were loaded and 99 means the load threw.
     */
    private Handler listHandler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:

                    Log.e("List Handler Download:-", "Download Success !");

                    // Read again here so the choice of view follows the preference value at the
                    // time the data arrives.
                    is_show_ads= StoredPreferencesValue.getIsShowAds("REMOVE_ADS",LearnDataAdsActivity.this);

                    if(is_show_ads)
                    {
                        learn_data_list.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        if(EUGeneralHelper.array_learn_data_ads.size()>0)
                        {
                            txt_no_data.setVisibility(View.GONE);
                            learn_adapter_ads=new LearnDataAdsAdapter(LearnDataAdsActivity.this, EUGeneralHelper.array_learn_data_ads);
                            mRecyclerView.setAdapter(learn_adapter_ads);
                            // The progress indicator stays visible in this branch, because
                            // loadNativeAd hides it only once its request chain ends.
                            loadNativeAd(0);
                        }
                        else
                        {
                            txt_no_data.setVisibility(View.VISIBLE);
                            dismissProgressBar();
                        }
                    }
                    else
                    {
                        learn_data_list.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                        if(EUGeneralHelper.array_learn_data.size()>0)
                        {
                            txt_no_data.setVisibility(View.GONE);
                            learn_adapter=new LearnDataAdapter(LearnDataAdsActivity.this, EUGeneralHelper.array_learn_data);
                            learn_data_list.setAdapter(learn_adapter);
                        }
                        else
                        {
                            txt_no_data.setVisibility(View.VISIBLE);
                        }
                        // Without ads nothing else is pending, so the indicator is hidden right
                        // away.
                        dismissProgressBar();
                    }

                    break;
                case 1:
                    Log.e("List Handler Download:-","Download Failed !");
                    dismissProgressBar();
                    break;
                case 99:
                    dismissProgressBar();
                    break;
            }
        }
    };
    /**
     * The query runs off the main thread, and onPreExecute shows the indicator before the work
     * starts. Results come back through listHandler, not through onPostExecute, which does
     * nothing.
     */
    public class GetAllDataTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute()
        {
            showProgressBar();
        }


        @Override
        public String doInBackground(String... params)
        {
            try {

                // Both the instance lists and the shared EUGeneralHelper lists are emptied, so rows
                // from a category opened earlier don't remain, nor NativeAd entries inserted into
                // the ads list before.
                EUGeneralHelper.array_learn_data.clear();
                array_learn_data.clear();
                EUGeneralHelper.array_learn_data_ads.clear();
                array_learn_data_ads.clear();

                if(EUGeneralHelper.array_learn_data.size()==0)
                {
                    array_learn_data = (ArrayList<LearnData>) sqlite_function_query.getLearnDataList(EUGeneralHelper.selected_learn_category_id.trim());
                    EUGeneralHelper.array_learn_data = array_learn_data;
                }

                if(EUGeneralHelper.array_learn_data_ads.size()==0)
                {
                    // The ads list is fetched by its own call and held as ArrayList<Object>, so
                    // NativeAd objects can later be inserted among the LearnData rows while
                    // array_learn_data keeps only rows.
                    array_learn_data_ads = (ArrayList) sqlite_function_query.getLearnDataList(EUGeneralHelper.selected_learn_category_id.trim());
                    EUGeneralHelper.array_learn_data_ads = array_learn_data_ads;
                }

                listHandler.sendMessage(listHandler.obtainMessage(0));

            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Any exception, such as a null category id reaching trim, ends with message 99.
                // That message only hides the indicator and leaves the lists as emptied above.
                listHandler.sendMessage(listHandler.obtainMessage(99));
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
        }
    }

    AVLoadingIndicatorView av_loadingview;
    ListView learn_data_list;
    RecyclerView mRecyclerView;
    Typeface font_type;
    /**
     * Handle to this screen; it is set in setview.
     */
    public Activity learn_data_activity;
    InterstitialAd admob_interstitial;
    AdRequest interstial_adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setview();
    }

    private void setview() {

        setContentView(R.layout.activity_learn_data_ads);
        learn_data_activity=this;
        // Must run before setUpActionBar, which applies font_type to the toolbar title.
        font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.app_font_path);
        sqlite_function_query=new SQLiteLearningQueries(LearnDataAdsActivity.this);
        // Opened before the task starts, because doInBackground queries through
        // sqlite_function_query; onDestroy closes it.
        sqlite_function_query.openToRead();
        setUpActionBar();

        txt_no_data = (TextView) findViewById(R.id.lbl_nodata);
        txt_no_data.setVisibility(View.GONE);
        txt_no_data.setTypeface(font_type);

        // Looked up before the task is executed, because onPreExecute calls showProgressBar on it.
        av_loadingview = (AVLoadingIndicatorView ) findViewById(R.id.av_loading);
        av_loadingview.setVisibility(View.GONE);

        learn_data_list =(ListView) findViewById(R.id.learn_data_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.learn_data_recyclerview);
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(LearnDataAdsActivity.this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        is_show_ads= StoredPreferencesValue.getIsShowAds("REMOVE_ADS",LearnDataAdsActivity.this);

        if(is_show_ads)
        {
            LoadAd();
            learn_data_list.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        else
        {
            learn_data_list.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

        // Started last, so every view the handler touches already exists.
        get_data_task=new LearnDataAdsActivity.GetAllDataTask();
        get_data_task.execute();
    }

    /**
     * Number of native ad requests to make; loadNativeAd may overwrite it based on the list size.
     */
    int NUMBER_OF_ADS = 1;

    // The list of native ads that have been successfully loaded.
    private List<NativeAd> mNativeAds = new ArrayList<>();

    /**
     * Requests native ads one at a time. Every success or failure calls this method again with
     * adLoadCount + 1, so exactly NUMBER_OF_ADS requests run in sequence before the insert step.
     * For example, with 23 rows NUMBER_OF_ADS becomes 23 / 5 = 4, while with 5 rows or fewer it
     * keeps its earlier value, initially 1.
     */
    private void loadNativeAd(final int adLoadCount) {
        if(EUGeneralHelper.array_learn_data_ads.size()>5)
        {
            NUMBER_OF_ADS=(EUGeneralHelper.array_learn_data_ads.size()/5);
        }
        if (adLoadCount >= NUMBER_OF_ADS) {
            insertAdsInMenuItems();
            // Evoke the adapter to re-draw the RecyclerView.
            if(learn_adapter_ads!=null)
            {
                learn_adapter_ads=null;
            }
            // A new adapter is set rather than notifying the old one, so the RecyclerView binds
            // again against the list that now holds the ads.
            learn_adapter_ads=new LearnDataAdsAdapter(LearnDataAdsActivity.this, EUGeneralHelper.array_learn_data_ads);
            mRecyclerView.setAdapter(learn_adapter_ads);
            dismissProgressBar();
            return;
        }

        // Load the next ad in the adLoader call chain.
        AdLoader adLoader =
                new AdLoader.Builder(LearnDataAdsActivity.this, EUGeneralHelper.ad_mob_native_ad_id)
                        .forAppInstallAd(
                                new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                                    @Override
                                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                                        mNativeAds.add(appInstallAd);
                                        loadNativeAd(adLoadCount + 1);
                                    }
                                })
                        .forContentAd(
                                new NativeContentAd.OnContentAdLoadedListener() {
                                    @Override
                                    public void onContentAdLoaded(NativeContentAd contentAd) {
                                        mNativeAds.add(contentAd);
                                        loadNativeAd(adLoadCount + 1);
                                    }
                                })
                        .withAdListener(
                                new AdListener() {
                                    @Override
                                    public void onAdFailedToLoad(int errorCode) {
                                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                                + " load another.");
                                        // A failed request still counts toward the total, so the
                                        // chain always ends even when no ad loads;
                                        // insertAdsInMenuItems then finds nothing to add.
                                        loadNativeAd(adLoadCount + 1);
                                    }
                                })
                        .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // Spreads the loaded native ads evenly through the data list.
    private void insertAdsInMenuItems() {
        // With no loaded ads the list is left exactly as queried.
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Each insert shifts the later rows down, and the +1 in the offset allows for that shift.
        // With 23 rows and 4 ads, offset is 23 / 4 + 1 = 6, and ads go in at 0, 6, 12 and 18. That
        // leaves five rows between ads and eight after the last one. The index k * offset never
        // passes the current size 23 + k, since k * (rows / ads) is at most the row count for any
        // k below the ad count.
        int offset = (EUGeneralHelper.array_learn_data_ads.size() / mNativeAds.size()) + 1;
        int index = 0;
        for (NativeAd ad : mNativeAds) {
            EUGeneralHelper.array_learn_data_ads.add(index, ad);
            index = index + offset;
        }
    }

    private void setUpActionBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        txt_actionTitle=(TextView)findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);
        // An empty category name falls back to a fixed title.
        if(EUGeneralHelper.selected_learn_category_name.length()>0)
        {
            txt_actionTitle.setText(EUGeneralHelper.selected_learn_category_name);
        }
        else
        {
            txt_actionTitle.setText("Vocabulary Data");
        }
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        // The built-in title is hidden because the toolbar's own TextView shows it in the app
        // font. The up arrow leads to BackScreen through onOptionsItemSelected.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
    ActionBar actionBar;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow leaves the screen the same way as back, with the fade transition.
                BackScreen();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showProgressBar() {
        av_loadingview.setVisibility(View.VISIBLE);
    }

    public void dismissProgressBar() {
        av_loadingview.setVisibility(View.GONE);
    }

    private void LoadAd() {

        try
        {
            // Requested only when ads are enabled, from setview. If the ad is closed, the screen
            // is finished through BackScreen. Any exception during setup is printed and the screen
            // goes on without the interstitial.
            admob_interstitial = new InterstitialAd(LearnDataAdsActivity.this);
            admob_interstitial.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);

            interstial_adRequest = new AdRequest.Builder().build();
            admob_interstitial.loadAd(interstial_adRequest);


            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sqlite_function_query.close();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
        // BackScreen runs after the default back handling so the fade animations apply to the
        // exit.
        BackScreen();
    }

    private void BackScreen() {
        finish();
        // Called straight after finish, so the fade animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
