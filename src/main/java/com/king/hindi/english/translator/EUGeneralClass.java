/*
 * Static helpers used by several screens: a formatted date kept in current_date, a network check,
 * two styled toasts, and an ads-consent flow. DoConsentProcess asks the consent SDK for the user's
 * status. For users in the EEA, or whose location is unknown, it either stores a known status
 * through SaveConsent or shows a custom dialog. The dialog's buttons store personalized or
 * non-personalized consent, start a remove-ads purchase, or close the activity. Every outcome is
 * kept as FastSave booleans, and current_date and shown_consent_dialog are the class's shared
 * mutable state.
 */
package com.king.hindi.english.translator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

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
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//Shared helpers of all screens: today's date, network state, toasts and the ads consent of the screens after the splash.
public class EUGeneralClass {

    /**
     * Empty until GetCurrentDateTime is first called; each call overwrites it.
     */
    public static String current_date = "";

    //the consent dialog on screen, so that a screen resumed under it (back from the privacy page) opens no second one
    private static Dialog shown_consent_dialog;

    //Today's date as the word sets on the server are named, e.g. 18-Dec-2026
    public static String GetCurrentDateTime() {
        // Locale.ENGLISH keeps the month abbreviation in English whatever the device language is.
        current_date = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date());
        return current_date;
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network_info = manager.getActiveNetworkInfo();
        // A null result means no active network; a network that is still connecting also counts as
        // offline.
        return network_info != null && network_info.isConnected();
    }

    public static void ShowSuccessToast(Context context, String message) {
        MDToast.makeText(context, message, MDToast.LENGTH_SHORT, MDToast.TYPE_SUCCESS).show();
    }

    public static void ShowErrorToast(Context context, String message) {
        MDToast.makeText(context, message, MDToast.LENGTH_SHORT, MDToast.TYPE_ERROR).show();
    }

    //Asks for the user's consent as SplashActivity does, and keeps the choice in the same FastSave flags.
    public static void DoConsentProcess(final Context context, final Activity activity) {
        final ConsentInformation consent_information = ConsentInformation.getInstance(context);
        // The request is asynchronous, so this method returns before any dialog appears or any
        // flag is saved.
        consent_information.requestConsentInfoUpdate(new String[]{EUGeneralHelper.ad_mob_pub_id}, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // The SDK's EEA-or-unknown test is stored as it is, so users whose location is
                // unknown are also asked.
                boolean is_eea_user = consent_information.isRequestLocationInEeaOrUnknown();
                FastSave.getInstance().saveBoolean(EUGeneralHelper.EEA_USER_KEY, is_eea_user);

                // Users outside the EEA get no dialog and no SaveConsent call, so their consent
                // flags keep their old values.
                if (is_eea_user) {
                    if (consentStatus == ConsentStatus.UNKNOWN) {
                        ShowAdMobConsentDialog(activity);
                    } else {
                        SaveConsent(activity, consentStatus);
                    }
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });
    }

    private static void SaveConsent(Context context, ConsentStatus consent_status) {
        ConsentInformation.getInstance(context).setConsentStatus(consent_status);
        // Recording any consent choice sets REMOVE_ADS to false. SHOW_NON_PERSONALIZE is true only
        // for NON_PERSONALIZED, so PERSONALIZED stores false, and ADS_CONSENT_SET marks that a
        // choice has been made.
        FastSave.getInstance().saveBoolean(EUGeneralHelper.REMOVE_ADS_KEY, false);
        FastSave.getInstance().saveBoolean(EUGeneralHelper.SHOW_NON_PERSONALIZE_ADS_KEY, consent_status == ConsentStatus.NON_PERSONALIZED);
        FastSave.getInstance().saveBoolean(EUGeneralHelper.ADS_CONSENT_SET_KEY, true);
    }

    private static void ShowAdMobConsentDialog(final Activity activity) {
        // Skips a new dialog only when the one showing belongs to this same activity; any other
        // activity gets its own.
        if (shown_consent_dialog != null && shown_consent_dialog.isShowing() && shown_consent_dialog.getOwnerActivity() == activity) {
            return;
        }
        final Dialog eu_consent_dialog = new Dialog(activity, R.style.TransparentBackground);
        eu_consent_dialog.setOwnerActivity(activity);
        shown_consent_dialog = eu_consent_dialog;
        eu_consent_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        eu_consent_dialog.setContentView(R.layout.eu_consent_custom);
        // Not cancelable, so back and outside touches do nothing; one of the four buttons must be
        // used.
        eu_consent_dialog.setCancelable(false);

        String appname = activity.getResources().getString(R.string.app_name);
        ((TextView) eu_consent_dialog.findViewById(R.id.eudialog_txt_appname)).setText(appname);
        ((TextView) eu_consent_dialog.findViewById(R.id.eudialog_txt_care)).setText("We care about your privacy & data security.We keep this app free by showing ads.");
        ((TextView) eu_consent_dialog.findViewById(R.id.eudialog_txt_askcontinue)).setText("Can we continue to use yor data to tailor ads for you?");
        ((TextView) eu_consent_dialog.findViewById(R.id.eudialog_txt_desc)).setText("You can change your choice anytime for " + appname + " in the app settings.Our partners collect data and use a unique identifier on your device to show you ads.");
        TextView txt_learnmore = eu_consent_dialog.findViewById(R.id.eudialog_lbl_learnmore);
        txt_learnmore.setText("Privacy & Policy\nHow App & our partners uses your data!");

        // One listener serves all four buttons and dispatches on the view id. The dialog is
        // cancelled first in every branch, and the exit button, or any other id, finishes the
        // activity without saving consent.
        View.OnClickListener choice_listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                eu_consent_dialog.cancel();
                if (view.getId() == R.id.eudialog_rel_continue) {
                    ShowSuccessToast(activity, "Thank you for continue to see personalize ads!");
                    SaveConsent(activity, ConsentStatus.PERSONALIZED);
                } else if (view.getId() == R.id.eudialog_rel_irrelevant) {
                    ShowSuccessToast(activity, "Thank you for continue to see non-personalize ads!");
                    SaveConsent(activity, ConsentStatus.NON_PERSONALIZED);
                } else if (view.getId() == R.id.eudialog_rel_removeads) {
                    // No consent is saved on this path; only the purchase callbacks set
                    // REMOVE_ADS.
                    RemoveAdsPurchase(activity);
                } else {
                    activity.finish();
                }
            }
        };
        eu_consent_dialog.findViewById(R.id.eudialog_rel_continue).setOnClickListener(choice_listener);
        eu_consent_dialog.findViewById(R.id.eudialog_rel_irrelevant).setOnClickListener(choice_listener);
        eu_consent_dialog.findViewById(R.id.eudialog_rel_removeads).setOnClickListener(choice_listener);
        eu_consent_dialog.findViewById(R.id.eudialog_rel_exit).setOnClickListener(choice_listener);

        txt_learnmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the policy URL with ACTION_VIEW, and the dialog remains open underneath.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EUGeneralHelper.privacy_policy_url)));
            }
        });

        eu_consent_dialog.show();
    }

    //Buys the remove-ads item through Play Billing; REMOVE_ADS is set only for a purchase that Play reports, once it is acknowledged.
    private static void RemoveAdsPurchase(final Activity activity) {
        // A one-element array lets the anonymous listeners reach the client, because the client is
        // assigned only after the listener has been built.
        final BillingClient[] billing_client = new BillingClient[1];
        billing_client[0] = BillingClient.newBuilder(activity).enablePendingPurchases().setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                // ITEM_ALREADY_OWNED means an earlier purchase exists, so ads are removed at once
                // without an acknowledgment.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    FastSave.getInstance().saveBoolean(EUGeneralHelper.REMOVE_ADS_KEY, true);
                } else if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        // Only completed purchases of the remove-ads product count; pending ones
                        // are ignored here.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchase.getSku().equals(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)) {
                            if (purchase.isAcknowledged()) {
                                FastSave.getInstance().saveBoolean(EUGeneralHelper.REMOVE_ADS_KEY, true);
                            } else {
                                // An unacknowledged purchase is acknowledged first, and the flag
                                // is set only if Play answers OK.
                                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                                billing_client[0].acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                                    @Override
                                    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            FastSave.getInstance().saveBoolean(EUGeneralHelper.REMOVE_ADS_KEY, true);
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }).build();
        billing_client[0].startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Queries the remove-ads in-app product and opens a purchase screen for each
                // detail returned.
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList(EUGeneralHelper.REMOVE_ADS_PRODUCT_ID)).setType(BillingClient.SkuType.INAPP).build();
                billing_client[0].querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // A null list gives no purchase screen and no message.
                        if (skuDetailsList == null) {
                            return;
                        }
                        for (SkuDetails sku_details : skuDetailsList) {
                            billing_client[0].launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(sku_details).build());
                        }
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }
}
