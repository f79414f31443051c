/*
 * Shows the vocabulary categories stored in SQLite, either as a plain ListView or, when the stored
 * ads flag is true, as a RecyclerView with native ads mixed into the rows. onCreate opens the
 * database, chooses which of the two views is visible and starts GetAllCategoriesTask. That task
 * reloads both category lists into this activity's fields and into the static lists on
 * EUGeneralHelper, then posts a message to listHandler so the adapters are built on the main thread.
 * In ads mode, loadNativeAd then requests ads one after another, insertAdsInMenuItems splices them
 * into the shared list, and the RecyclerView adapter is rebuilt.
 */
package com.king.hindi.english.translator.learnenglishhindi;

import android.content.Intent;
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
import android.widget.AdapterView;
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
import com.king.hindi.english.translator.learnenglishhindi.adapters.VocabularyCategoryAdapter;
import com.king.hindi.english.translator.learnenglishhindi.adapters.VocabularyCategoryAdsAdapter;
import com.king.hindi.english.translator.learnenglishhindi.classes.VocabularyCategoriesData;
import com.king.hindi.english.translator.learnenglishhindi.sqlite.SQLiteLearningQueries;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class VocabularyCategoryAdsActivity extends AppCompatActivity {

    TextView txt_no_data, txt_actionTitle;
    ListView vocabulary_category_list;
    Typeface font_type;
    SQLiteLearningQueries sqlite_function_query;

    /**
     * Read from preferences in onCreate and again in listHandler; true selects the RecyclerView
     * with ads, false selects the ListView.
     */
    boolean is_show_ads = false;
    VocabularyCategoriesData vocabulary_category_data_ads;
    AdRequest interstial_adRequest;
    InterstitialAd admob_interstitial;

    ArrayList<VocabularyCategoriesData> array_vocabulary_category = new ArrayList<VocabularyCategoriesData>();
    /**
     * Typed as Object so the same list can hold both VocabularyCategoriesData rows and NativeAd
     * entries once ads are inserted.
     */
    ArrayList<Object> array_vocabulary_category_ads = new ArrayList<Object>();
    AVLoadingIndicatorView av_loadingview;
    VocabularyCategoryAdapter vocabulary_category_adapter;
    RecyclerView mRecyclerView;
    RecyclerView.Adapter vocabulary_adapter_ads;
    ActionBar actionBar;
    GetAllCategoriesTask get_categories_task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vocabulary_category_ads);

        font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.font_path);
        sqlite_function_query = new SQLiteLearningQueries(VocabularyCategoryAdsActivity.this);
        // The database is opened for reading before the background task runs, because the task
        // queries it; onDestroy closes it.
        sqlite_function_query.openToRead();

        setUpActionBar();

        txt_no_data = (TextView) findViewById(R.id.lbl_nodata);
        txt_no_data.setVisibility(View.GONE);
        txt_no_data.setTypeface(font_type);

        av_loadingview = (AVLoadingIndicatorView) findViewById(R.id.av_loading);
        av_loadingview.setVisibility(View.GONE);

        vocabulary_category_list = (ListView) findViewById(R.id.vocabulary_category_list);

        mRecyclerView = (RecyclerView) findViewById(R.id.vocabulary_category_recyclerview);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(VocabularyCategoryAdsActivity.this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        is_show_ads = StoredPreferencesValue.getIsShowAds("REMOVE_ADS", VocabularyCategoryAdsActivity.this);
        if (is_show_ads) {
            LoadAd();

            vocabulary_category_list.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            vocabulary_category_list.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }

        get_categories_task = new GetAllCategoriesTask();
        get_categories_task.execute();


        // Only the ListView gets this listener, so it applies only when ads are off. There the
        // list adapter is built from EUGeneralHelper.array_vocabulary_category, so position indexes
        // the same rows that are shown.
        vocabulary_category_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The selection goes into shared static fields on EUGeneralHelper before
                // VocabularyDataAdsActivity is started.
                EUGeneralHelper.selected_vocabulary_category_id = EUGeneralHelper.array_vocabulary_category.get(position).category_id.trim();
                EUGeneralHelper.selected_vocabulary_category_name = EUGeneralHelper.array_vocabulary_category.get(position).category_name_english.trim();

                VocabularyDataScreen();
            }
        });

    }


    /**
     * Runs the database reads off the main thread. It reports its outcome through listHandler
     * rather than onPostExecute.
     */
    public class GetAllCategoriesTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            showProgressBar();
        }

        @Override
        public String doInBackground(String... params) {
            try {

                array_vocabulary_category.clear();
                array_vocabulary_category_ads.clear();

                // The check below follows this clear, so it always passes and both lists are
                // reloaded from the database on every run.
                EUGeneralHelper.array_vocabulary_category.clear();
                EUGeneralHelper.array_vocabulary_category_ads.clear();

                if (EUGeneralHelper.array_vocabulary_category.size() == 0) {
                    array_vocabulary_category = (ArrayList<VocabularyCategoriesData>) sqlite_function_query.getVocabularyCategoryList();
                    EUGeneralHelper.array_vocabulary_category = array_vocabulary_category;
                }

                if (EUGeneralHelper.array_vocabulary_category_ads.size() == 0) {
                    // A second query is made rather than reusing the first result. The double cast
                    // is needed because an ArrayList of VocabularyCategoriesData cannot be cast
                    // straight to an ArrayList of Object.
                    array_vocabulary_category_ads = (ArrayList<Object>) (ArrayList<?>) sqlite_function_query.getVocabularyCategoryList();
                    EUGeneralHelper.array_vocabulary_category_ads = array_vocabulary_category_ads;
                }

                // listHandler was created with the no-argument Handler constructor while the
                // activity was built on the main thread, so handleMessage runs there and may touch
                // views.
                listHandler.sendMessage(listHandler.obtainMessage(0));

            } catch (Exception e) {
                e.printStackTrace();
                // Code 99 only hides the progress indicator; the no-data text stays hidden.
                listHandler.sendMessage(listHandler.obtainMessage(99));
            }
            return null;
        }


        @Override
        protected void onPostExecute(String result) {
        }
    }


    /**
     * Message 0 builds the adapter for whichever view the ads flag selects. Message 99 ends
     * loading after a failure.
     */
    private Handler listHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    Log.e("List Handler Download:-", "Download Success !");

                    is_show_ads = StoredPreferencesValue.getIsShowAds("REMOVE_ADS", VocabularyCategoryAdsActivity.this);
                    if (is_show_ads) {
                        vocabulary_category_list.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);

                        if (EUGeneralHelper.array_vocabulary_category_ads.size() > 0) {
                            txt_no_data.setVisibility(View.GONE);
                            vocabulary_adapter_ads = new VocabularyCategoryAdsAdapter(VocabularyCategoryAdsActivity.this, EUGeneralHelper.array_vocabulary_category_ads);
                            mRecyclerView.setAdapter(vocabulary_adapter_ads);
                            // In ads mode with categories the progress indicator stays visible until
                            // the native ad chain finishes.
                            loadNativeAd(0);
                        } else {
                            txt_no_data.setVisibility(View.VISIBLE);
                            dismissProgressBar();
                        }

                    } else {
                        vocabulary_category_list.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);

                        if (EUGeneralHelper.array_vocabulary_category.size() > 0) {
                            txt_no_data.setVisibility(View.GONE);
                            vocabulary_category_adapter = new VocabularyCategoryAdapter(VocabularyCategoryAdsActivity.this, EUGeneralHelper.array_vocabulary_category);
                            vocabulary_category_list.setAdapter(vocabulary_category_adapter);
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


    private void setUpActionBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        txt_actionTitle = (TextView) findViewById(R.id.toolbar_title);
        txt_actionTitle.setTypeface(font_type);
        txt_actionTitle.setText("Vocabulary Category");
        setSupportActionBar(mToolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    /**
     * At least 1 attempt; for larger lists it becomes one ad per five categories. For example, 23
     * categories gives 23 / 5 = 4 attempts, while 5 or fewer categories keeps the default of 1.
     */
    int NUMBER_OF_ADS = 1;
    private List<NativeAd> mNativeAds = new ArrayList<>();

    /**
     * Loads native ads one at a time. Every load, failure included, calls this again with
     * adLoadCount + 1, so adLoadCount counts attempts, not successes. After NUMBER_OF_ADS attempts
     * the ads are inserted and the adapter is rebuilt.
     */
    private void loadNativeAd(final int adLoadCount) {
        if (EUGeneralHelper.array_vocabulary_category_ads.size() > 5)
            NUMBER_OF_ADS = (EUGeneralHelper.array_vocabulary_category_ads.size() / 5);

        if (adLoadCount >= NUMBER_OF_ADS) {
            insertAdsInMenuItems();

            if (vocabulary_adapter_ads != null)
                vocabulary_adapter_ads = null;

            // A fresh adapter is set because the shared list now also contains ad entries.
            vocabulary_adapter_ads = new VocabularyCategoryAdsAdapter(VocabularyCategoryAdsActivity.this, EUGeneralHelper.array_vocabulary_category_ads);
            mRecyclerView.setAdapter(vocabulary_adapter_ads);
            dismissProgressBar();
            return;
        }

        // Both app install and content ad formats are accepted; whichever arrives is stored and
        // triggers the next attempt.
        new AdLoader.Builder(VocabularyCategoryAdsActivity.this, EUGeneralHelper.ad_mob_native_ad_id).forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                mNativeAds.add(ad);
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
                Log.e("MainActivity", "The previous native ad failed to load. Attempting to" + " load another.");
                // A failed load still advances the count, so the chain always ends even if every
                // ad fails.
                loadNativeAd(adLoadCount + 1);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    private void insertAdsInMenuItems() {
        // If every load failed, the category list is left as it was.
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Ads are spread evenly, starting at the top. For example, 20 categories and 4 ads give an
        // offset of 20 / 4 + 1 = 6, so ads land at 0, 6, 12 and 18. Each earlier insert shifts the
        // later rows, which leaves five categories between ads.
        int offset = (EUGeneralHelper.array_vocabulary_category_ads.size() / mNativeAds.size()) + 1;
        int index = 0;
        for (NativeAd ad : mNativeAds) {
            EUGeneralHelper.array_vocabulary_category_ads.add(index, ad);
            index = index + offset;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen with the same fade used by the back key.
            case android.R.id.home:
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


    /**
     * Builds and requests an interstitial ad. Load failures are ignored here.
     */
    private void LoadAd() {
        try {
            admob_interstitial = new InterstitialAd(VocabularyCategoryAdsActivity.this);
            admob_interstitial.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);
            interstial_adRequest = new AdRequest.Builder().build();
            admob_interstitial.loadAd(interstial_adRequest);

            admob_interstitial.setAdListener(new AdListener() {
                public void onAdFailedToLoad(int error) {
                }

                public void onAdLoaded() {

                }

                // Closing the interstitial opens the vocabulary data screen.
                public void onAdClosed() {
                    super.onAdClosed();
                    VocabularyDataScreen();

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        sqlite_function_query.close();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. BackScreen then adds the fade
        // transition.
        super.onBackPressed();

        BackScreen();
    }

    /**
     * Starts VocabularyDataAdsActivity with a fade; this activity stays on the back stack.
     */
    private void VocabularyDataScreen() {
        Intent s_intent = new Intent(VocabularyCategoryAdsActivity.this, VocabularyDataAdsActivity.class);
        startActivity(s_intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    private void BackScreen() {
        finish();
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
