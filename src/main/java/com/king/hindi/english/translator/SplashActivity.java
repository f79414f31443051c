/*
 * Shows a full-screen splash while a background task loads dictionary and learning lists from
 * SQLite into static fields on EUGeneralHelper, then decides how to leave the screen: straight to
 * StartActivity, through an interstitial ad, or after an ad-consent dialog. onCreate starts the
 * billing connection, whose setup callback sets in_app_check from the owned in-app purchases. The
 * data task then posts message 0 to data_handler, which waits five seconds before reading
 * in_app_check and the stored FastSave flags, giving the billing result time to arrive. Consent
 * choices and purchases are saved as FastSave booleans (REMOVE_ADS, ADS_CONSENT_SET,
 * SHOW_NON_PERSONALIZE_ADS, EEA_USER) that later launches read back.
 */
package com.king.hindi.english.translator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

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
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.king.hindi.english.translator.classes.AllDictionaryWords;
import com.king.hindi.english.translator.learnenglishhindi.classes.LearnCategoriesData;
import com.king.hindi.english.translator.learnenglishhindi.classes.VocabularyCategoriesData;
import com.king.hindi.english.translator.learnenglishhindi.sqlite.SQLiteCopyContent;
import com.king.hindi.english.translator.learnenglishhindi.sqlite.SQLiteLearningQueries;
import com.galdeno.SQLiteDictionaryCopyDB;
import com.galdeno.SQLiteDictionaryQueries;
import com.galdeno.SQLiteFavouriteQueries;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements PurchasesUpdatedListener so that the purchase flow started in InAppPurchase reports
 * its result to onPurchasesUpdated on this activity.
 */
public class SplashActivity extends Activity implements PurchasesUpdatedListener {

    String TAG = "SplashActivity :";
    TextView txt_name;
    Typeface roboto_font_type;
    /**
     * Delay in seconds for the no-ads exit; 3 becomes 3000 ms in ContinueWithoutAdsProcess.
     */
    int waiting_second = 3;
    private InterstitialAd ad_mob_interstitial;
    AdRequest interstitial_adRequest;
    /**
     * Set true once an interstitial load starts; whichever of ad display, ad failure or the 15 s
     * timeout acts first clears it through HomeScreen, HomeScreenWithoutFinish or onAdLoaded, so
     * the others see false and do not start StartActivity a second time.
     */
    boolean Ad_Show = false;

    GetDictionaryDataTask get_dict_data_task;
    TextView txt_loading;

    private BillingClient mBillingClient;
    /**
     * Written by the billing setup callback and read only by the delayed runnable in data_handler;
     * it stays false if setup has not finished within that delay.
     */
    boolean in_app_check = false;

    SQLiteFavouriteQueries sqlite_Favourite_query;
    SQLiteDictionaryCopyDB sqlite_dictionary_copy_content;
    SQLiteCopyContent sqlite_learn_data_copy;

    SQLiteDictionaryQueries sqlite_dict_function_query;
    ArrayList<AllDictionaryWords> array_dict_Words = new ArrayList<>();

    SQLiteLearningQueries sqlite_function_query;

    ArrayList<VocabularyCategoriesData> array_vocabulary_category = new ArrayList<>();
    ArrayList<LearnCategoriesData> array_learn_category = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView adds content, which is why this
        // precedes super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //font type on button and textview
        roboto_font_type = Typeface.createFromAsset(getAssets(), EUGeneralHelper.splash_font_path);

        //in app purchase...
        mBillingClient = BillingClient.newBuilder(SplashActivity.this).enablePendingPurchases().setListener(this).build();
        // The connection is asynchronous; onBillingSetupFinished runs later, and nothing here
        // waits for it.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                try {

                    // The owned-purchase check searches the string form of the whole purchases
                    // list for the product ID, so a match anywhere in that text sets the flag; a
                    // null list leaves in_app_check unchanged.
                    if (mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList() != null) {

                        if (mBillingClient.queryPurchases(BillingClient.SkuType.INAPP).getPurchasesList().toString().contains(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)) {
                            in_app_check = true;
                        } else {
                            in_app_check = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A disconnect is ignored; in_app_check keeps its current value and the flow falls
            // back to the stored REMOVE_ADS flag.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        // Runs straight after startConnection without waiting for onBillingSetupFinished; it only
        // writes REMOVE_ADS when a matching purchase is returned and never clears it.
        queryPurchases();

        //----------------

        txt_name = findViewById(R.id.splash_lbl_name);
        txt_name.setTypeface(roboto_font_type);

        txt_loading = findViewById(R.id.splash_lbl_loading);
        txt_loading.setTypeface(roboto_font_type);

        //call async task to get all data for app to display and manage...
        get_dict_data_task = new GetDictionaryDataTask();
        // doInBackground runs off the UI thread, so the database reads here do not block the
        // splash layout.
        get_dict_data_task.execute();
    }

    //for copy data into variable and call google consent...
    public class GetDictionaryDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {

            // All helpers are created in this order inside one try, so an exception at any step
            // skips the remaining loads and leaves those static lists with whatever they held
            // before.
            try {

                //call favourite sqlite for open file
                sqlite_Favourite_query = new SQLiteFavouriteQueries(SplashActivity.this);
                sqlite_Favourite_query.openToRead();

                //call dict show file for copy content
                sqlite_dictionary_copy_content = new SQLiteDictionaryCopyDB(SplashActivity.this);

                //call learn show file for copy content
                sqlite_learn_data_copy = new SQLiteCopyContent(SplashActivity.this);

                //dictionary all words and search...
                sqlite_dict_function_query = new SQLiteDictionaryQueries(SplashActivity.this);
                sqlite_dict_function_query.openToRead();
                // The cast needs getDictAllData to return an ArrayList; any other list type throws
                // ClassCastException, which the catch below handles like any other load failure.
                array_dict_Words = (ArrayList<AllDictionaryWords>) sqlite_dict_function_query.getDictAllData();
                EUGeneralHelper.array_dict_words = array_dict_Words;

                //learn vocabulary data
                sqlite_function_query = new SQLiteLearningQueries(SplashActivity.this);
                sqlite_function_query.openToRead();
                //main fragment list and listing
                array_vocabulary_category.clear();
                // The assignment replaces the field with the list returned by the query, and that
                // same object is then shared with EUGeneralHelper.
                array_vocabulary_category = (ArrayList<VocabularyCategoriesData>) sqlite_function_query.getVocabularyCategoryList();
                // The _ads copy below comes from a second call to the same query rather than from
                // this list.
                EUGeneralHelper.array_vocabulary_category = array_vocabulary_category;
                //ads to main fragment list
                EUGeneralHelper.array_vocabulary_category_ads = (ArrayList) sqlite_function_query.getVocabularyCategoryList();

                //learn data
                array_learn_category.clear();
                array_learn_category = (ArrayList<LearnCategoriesData>) sqlite_function_query.getLearnCategoryList();
                EUGeneralHelper.array_learn_category = array_learn_category;
                //ads to learn fragment
                EUGeneralHelper.array_learn_category_ads = (ArrayList) sqlite_function_query.getLearnCategoryList();

                //call google consent data handler
                data_handler.sendMessage(data_handler.obtainMessage(0));

            } catch (Exception e) {
                // The handler message is still sent on failure so the consent and navigation flow
                // continues with partly loaded data.
                e.printStackTrace();
                //go on without the data that failed to load, the splash would not close otherwise
                data_handler.sendMessage(data_handler.obtainMessage(0));
            }

            // The return value is unused; navigation is driven by the message sent to
            // data_handler, not by onPostExecute.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    //handler for google consent and payment process
    private Handler data_handler = new Handler() {
        @Override
        public void handleMessage(Message message) {

            // Message 0 is the only value sent to this handler, from both the success and the
            // failure path of the data task.
            int what_data = message.what;

            switch (what_data) {

                case 0:

                    // Five seconds becomes 5000 ms below; during that time the billing setup
                    // callback can still set in_app_check before it is read.
                    int intermediate_time = 5;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Decision order: a purchase seen this launch wins and is stored;
                            // otherwise a stored REMOVE_ADS skips ads; otherwise offline skips
                            // ads; otherwise a stored consent loads the ad and a missing one asks
                            // for consent. Example: online, REMOVE_ADS false, ADS_CONSENT_SET true
                            // leads to ContinueAdsProcess.
                            if (in_app_check) {
                                Log.e("clean12345", "yes");
                                FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                                ContinueWithoutAdsProcess();

                            } else {
                                Log.e("clean12345", "no");
                                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                                    // ads will be true...
                                    if (EUGeneralClass.isOnline(SplashActivity.this)) {
                                        if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                                            ContinueAdsProcess();

                                        } else {
                                            //call google consent
                                            DoConsentProcess();
                                        }

                                    } else {
                                        ContinueWithoutAdsProcess();
                                    }

                                } else {
                                    //go to home screen... not configure consent and process...
                                    ContinueWithoutAdsProcess();
                                }
                            }

                        }
                    }, intermediate_time * 1000);

                    break;

            }

        }
    };

    //do consent process
    private void DoConsentProcess() {

        //gen id
        String android_id = Settings.Secure.getString(SplashActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID);
        // md5 gives 32 lowercase hex characters, which are uppercased here.
        String device_id = md5(android_id).toUpperCase();

        // Requests the consent status for the single publisher ID; the result arrives in one of
        // the two listener methods below.
        ConsentInformation consentInformation = ConsentInformation.getInstance(SplashActivity.this);
        String[] publisherIds = {EUGeneralHelper.ad_mob_pub_id};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                // User's consent status successfully updated.
                ConsentInformation consentInformation = ConsentInformation.getInstance(SplashActivity.this);
                // True when the location is in the EEA or could not be determined; only that
                // branch looks at consentStatus, and all other users go straight to ads.
                if (consentInformation.isRequestLocationInEeaOrUnknown()) {

                    Log.e(TAG, "User is from EEA!");
                    FastSave.getInstance().saveBoolean("EEA_USER", true);

                    //--------approve and personalize ads--------------
                    if (consentStatus == ConsentStatus.PERSONALIZED) {

                        Log.e("Consent Status :", "User approve PERSONALIZED Ads!");
                        //if user consent with PERSONALIZED ...
                        ConsentInformation.getInstance(SplashActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", false);
                        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                        //call ads process
                        ContinueAdsProcess();

                    } else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {

                        Log.e(TAG, "User approve NON_PERSONALIZED Ads!");
                        // Non-personalized consent sets SHOW_NON_PERSONALIZE_ADS, which LoadAd
                        // reads to add the npa extra to the ad request.
                        ConsentInformation.getInstance(SplashActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", true);
                        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
                        //call ads process
                        ContinueAdsProcess();

                    } else if (consentStatus == ConsentStatus.UNKNOWN) {

                        //------show admob consent dialog...
                        Log.e(TAG, "User has neither granted nor declined consent!");
                        // Passing false makes the dialog non-cancelable, so the user must pick one
                        // of its four options.
                        ShowAdMobConsentDialog(false);
                    }

                } else {

                    //-----not from eu user so...
                    Log.e(TAG, "User is not from EEA!");
                    // Users outside the EEA get ads without storing ADS_CONSENT_SET, so this
                    // consent request runs again on their next online launch.
                    FastSave.getInstance().saveBoolean("EEA_USER", false);
                    ContinueAdsProcess();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                Log.e("Consent Status :", "Status Failed :" + errorDescription);
                // When the status cannot be fetched, the stored REMOVE_ADS flag alone decides
                // between loading an ad and going home.
                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                    ContinueAdsProcess();

                } else {
                    ContinueWithoutAdsProcess();
                }
            }
        });
    }

    /**
     * Hashes the string's bytes in the platform default charset and writes each of the 16 digest
     * bytes as two hex digits. The 0xFF mask turns a signed byte into 0 to 255, and the loop pads
     * short values, so byte 0x0A gives "a", then "0a". Only NoSuchAlgorithmException is caught,
     * which returns an empty string; a null input throws NullPointerException at getBytes.
     */
    public final static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++) {
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    //-----------------------admob Consent Dialog Process...------------------------------------
    public void ShowAdMobConsentDialog(boolean is_remove_ads_show) {

        //dialog theme / style
        final Dialog eu_consent_dialog = new Dialog(this, R.style.TransparentBackground);
        //design of dialog
        eu_consent_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        eu_consent_dialog.setContentView(R.layout.eu_consent_custom);
        // Back and outside taps dismiss the dialog only when the argument is true.
        eu_consent_dialog.setCancelable(is_remove_ads_show);

        //textview design or make dialog ux with xml
        TextView txt_appname = eu_consent_dialog.findViewById(R.id.eudialog_txt_appname);
        TextView txt_care = eu_consent_dialog.findViewById(R.id.eudialog_txt_care);
        TextView txt_ask = eu_consent_dialog.findViewById(R.id.eudialog_txt_askcontinue);
        TextView txt_desc = eu_consent_dialog.findViewById(R.id.eudialog_txt_desc);
        TextView txt_learnmore = eu_consent_dialog.findViewById(R.id.eudialog_lbl_learnmore);
        TextView txt_continue = eu_consent_dialog.findViewById(R.id.eudialog_lbl_continue);
        TextView txt_irrelevant = eu_consent_dialog.findViewById(R.id.eudialog_lbl_irrelevant);
        TextView txt_removeads = eu_consent_dialog.findViewById(R.id.eudialog_lbl_removeads);
        TextView txt_exit = eu_consent_dialog.findViewById(R.id.eudialog_lbl_exit);

        //apply font on text/icon/title
        txt_appname.setTypeface(roboto_font_type);
        txt_care.setTypeface(roboto_font_type);
        txt_ask.setTypeface(roboto_font_type);
        txt_desc.setTypeface(roboto_font_type);
        txt_learnmore.setTypeface(roboto_font_type);
        txt_continue.setTypeface(roboto_font_type);
        txt_irrelevant.setTypeface(roboto_font_type);
        txt_removeads.setTypeface(roboto_font_type);
        txt_exit.setTypeface(roboto_font_type);

        //layout click
        RelativeLayout layout_continue = eu_consent_dialog.findViewById(R.id.eudialog_rel_continue);
        RelativeLayout layout_irrelevant = eu_consent_dialog.findViewById(R.id.eudialog_rel_irrelevant);
        RelativeLayout layout_removeads = eu_consent_dialog.findViewById(R.id.eudialog_rel_removeads);
        RelativeLayout layout_exit = eu_consent_dialog.findViewById(R.id.eudialog_rel_exit);

        //set text use relavent with package and other...
        String appname = getResources().getString(R.string.app_name);

        // The dialog texts are built here in code rather than read from string resources, apart
        // from the app name.
        String care = "We care about your privacy & data security.We keep this app free by showing ads.";
        String ask = "Can we continue to use yor data to tailor ads for you?";
        String desc = "You can change your choice anytime for " + appname + " in the app settings.Our partners collect data and use a unique identifier on your device to show you ads.";

        txt_appname.setText(appname);
        txt_care.setText(care);
        txt_ask.setText(ask);
        txt_desc.setText(desc);
        txt_learnmore.setText("Privacy & Policy\nHow App & our partners uses your data!");

        //if continue button for personalize data
        layout_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                //hide admob consent dialog...
                eu_consent_dialog.cancel();
                //show success toast...
                EUGeneralClass.ShowSuccessToast(SplashActivity.this, "Thank you for continue to see personalize ads!");

                // Same three flags as the PERSONALIZED consent branch, so choosing here matches
                // consent given earlier.
                ConsentInformation.getInstance(SplashActivity.this).setConsentStatus(ConsentStatus.PERSONALIZED);
                FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", false);
                FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);

                ContinueAdsProcess();
            }
        });

        //if irrelevent for non-personalize data
        layout_irrelevant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                //hide admob consent dialog...
                eu_consent_dialog.cancel();
                //show success toast...
                EUGeneralClass.ShowSuccessToast(SplashActivity.this, "Thank you for continue to see non-personalize ads!");

                // Same flags as the NON_PERSONALIZED consent branch; SHOW_NON_PERSONALIZE_ADS true
                // makes LoadAd request non-personalized ads.
                ConsentInformation.getInstance(SplashActivity.this).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                FastSave.getInstance().saveBoolean("REMOVE_ADS", false);
                FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", true);
                FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);

                ContinueAdsProcess();
            }
        });

        //if remove ads for purchase process
        layout_removeads.setOnClickListener(new View.OnClickListener() {
            // The dialog closes before billing starts; what happens next is decided by
            // onPurchasesUpdated and handlePurchase.
            @Override
            public void onClick(final View view) {

                //hide admob consent dialog...
                eu_consent_dialog.cancel();
                //call in app function
                InAppPurchase();
            }
        });

        //if exit for closing the app
        layout_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                //hide admob consent dialog...
                eu_consent_dialog.cancel();
                // Ends the task and the process; the consent dialog has no other way to leave
                // without a choice.
                ExitApp();
            }
        });

        //link to privacy policy
        txt_learnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // ACTION_VIEW hands the policy page to whatever app handles web links.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://policy.example/apps/privacy_policy.html"));
                startActivity(i);
            }
        });

        //show admob consent dialog...
        eu_consent_dialog.show();
    }
    //----------------End--------------------------------------------------------------------

    //---------start in app purchase process for premium---------------------------------------------
    private void InAppPurchase() {

        // Asks for details of the one remove-ads product; a purchase flow can only be launched
        // with the SkuDetails object this query returns.
        List<String> skuList = new ArrayList<>();
        skuList.add(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

                // A null list launches nothing and leaves the user on the splash.
                if (skuDetailsList == null) {
                    return;
                }

                for (SkuDetails skuList : skuDetailsList) {

                    String mSku = skuList.getSku();
                    String mPrice = skuList.getPrice();

                    // Launches the purchase flow only for the entry whose SKU equals the
                    // remove-ads product ID.
                    if (EUGeneralHelper.REMOVE_ADS_PRODUCT_ID.equals(mSku)) {
                        BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuList).build();
                        mBillingClient.launchBillingFlow(SplashActivity.this, purchaseParams).getResponseCode();
                    }
                }
            }
        });
    }

    private void queryPurchases() {
        // Reads the purchases the billing client already knows about and stores REMOVE_ADS when
        // one has the remove-ads SKU; a null result or null list writes nothing.
        Purchase.PurchasesResult queryalreadypurchase = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        if (queryalreadypurchase != null) {
            List<Purchase> purchase = queryalreadypurchase.getPurchasesList();
            if (purchase == null) {
                return;
            }
            if (!purchase.isEmpty()) {

                for (Purchase data : purchase) {

                    if (data.getSku().equals(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)) {
                        //remove ads
                        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                    }
                }
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> purchases) {

        // Each purchase in a successful update goes through handlePurchase; a cancel is only
        // logged.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {

            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }

        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.d(TAG, "User Canceled" + result.getResponseCode());

        } else if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already-owned product saves the flag but changes no screen here; the next launch
            // reads it in data_handler.
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        }
    }

    private void handlePurchase(Purchase purchase) {
        // Only completed purchases are handled; pending ones are skipped.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            AcknowledgePurchaseResponseListener ackPurchase = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult result) {

                    Log.e("result", result.getResponseCode() + "::" + result.getDebugMessage());
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                        ContinueWithoutAdsProcess();
                    }
                }
            };

            // Purchases must be acknowledged or Play Billing refunds them; the flag is saved and
            // home is reached only after acknowledgement returns OK.
            if (!purchase.isAcknowledged()) {

                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);

            } else {
                // Unlike the acknowledge path above, this path also checks the SKU before removing
                // ads.
                if (purchase.getSku().equals(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)) {

                    FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
                    ContinueWithoutAdsProcess();
                }
            }
        }
    }

    //---------------End-------------------------------------------------

    //------------------Start Ads Process---------------------------------
    private void ContinueAdsProcess() {

        // Fallback timer: if after 15000 ms the ad has neither shown nor failed, Ad_Show is still
        // true and HomeScreen runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (Ad_Show) {
                    HomeScreen();
                }
            }
        }, 1000 * 15);

        //load interstitial ad
        LoadAd();
    }
    //--------------End-----------------------------------------------------


    private void ContinueWithoutAdsProcess() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                HomeScreen();
            }
        }, waiting_second * 1000);
    }

    //----------------------------------Admob Interstitial Ads---------------------------------------
    private void LoadAd() {

        //for non-personalize ads....
        Bundle extras = new Bundle();
        // The npa extra set to "1" asks AdMob for non-personalized ads; the bundle is attached
        // only when SHOW_NON_PERSONALIZE_ADS is true.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            //non-personalize show ads...
            interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

        } else {
            //partially/personalize show ads...
            interstitial_adRequest = new AdRequest.Builder().build();
        }

        //interstitial admob ads load with data
        ad_mob_interstitial = new InterstitialAd(SplashActivity.this);
        ad_mob_interstitial.setAdUnitId(EUGeneralHelper.ad_mob_interstitial_ad_id);
        ad_mob_interstitial.loadAd(interstitial_adRequest);
        // Setting the flag here arms the 15 s timer, the load-failure handler and onAdLoaded; the
        // first of them to run clears it.
        Ad_Show = true;

        //interstitial ads listener
        ad_mob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

                if (ad_mob_interstitial.isLoaded()) {

                    if (Ad_Show) {
                        // The ad is shown only while the app process is at least STARTED (in the
                        // foreground); otherwise it is skipped and the 15 s timer sends the user
                        // home.
                        if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {

                            // StartActivity is started under the ad without finishing the splash;
                            // the splash finishes in onAdClosed, so closing the ad reveals the
                            // home screen.
                            HomeScreenWithoutFinish();
                            Ad_Show = false;

                            ad_mob_interstitial.show();
                            // Zero animations so StartActivity appears without a visible
                            // transition under the ad.
                            SplashActivity.this.overridePendingTransition(0, 0);
                        }
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // After a failed load, waits 3000 ms and goes home unless another path already
                // cleared Ad_Show.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (Ad_Show) {
                            HomeScreen();
                        }
                    }
                }, 3000);
            }

            @Override
            public void onAdClosed() {
                // Reached after HomeScreenWithoutFinish already started StartActivity, so
                // finishing here only removes the splash.
                finish();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    /**
     * Variant used with an ad on screen: starts StartActivity but keeps the splash alive until the
     * ad closes.
     */
    private void HomeScreenWithoutFinish() {
        Ad_Show = false;
        Intent home_screen = new Intent(this, StartActivity.class);
        startActivity(home_screen);
    }

    /**
     * Clears Ad_Show first so any timer still pending sees false and does not start StartActivity
     * again.
     */
    private void HomeScreen() {

        Ad_Show = false;
        Intent home_screen = new Intent(this, StartActivity.class);
        startActivity(home_screen);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The query helpers are null when the data task failed before creating them, hence the
        // checks.
        if (sqlite_dict_function_query != null) {
            sqlite_dict_function_query.close();
        }
        if (sqlite_function_query != null) {
            sqlite_function_query.close();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // ExitApp runs after the default back handling so the process is ended, not just the
        // activity.
        ExitApp();
    }

    private void ExitApp() {

        // Moves the task to the background and finishes the activity, then kills the process and
        // calls System.exit, so nothing after these lines runs.
        moveTaskToBack(true);
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


}
