/*
 * Covers three areas against screens built under Robolectric: billing for remove-ads and character
 * packs, the EU consent dialog shown by the splash and home screens, and the start screen's
 * navigation list. Results are read back from FastSave flags through the flag helper and from
 * StoredPreferencesValue's character limit. In most tests billing answers unpaid. One test
 * replaces the purchase screen's private mBillingClient with PaidBillingClient by reflection and
 * passes a purchase straight to onPurchasesUpdated.
 */
package com.king.hindi.english.translator;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PaidBillingClient;
import com.appizona.yehiahd.fastsave.FastSave;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// Remove ads and character purchases end unpaid (a paid combo item, with billing paid by the test); the consent choices set the ads flags; the start screen's items.
public class PurchasesConsentStartTest extends AppTest {

    private static boolean flag(String key) {
        // A missing key reads as false, so an unset flag and a false one look the same here.
        return FastSave.getInstance().getBoolean(key, false);
    }

    @Test
    public void removeAdsFromHomeEndsUnpaidAndKeepsAds() {
        // With this flag set, the home screen is expected to show the no-ads tile checked just
        // below.
        FastSave.getInstance().saveBoolean(EUGeneralHelper.GOOGLE_PLAY_STORE_USER_KEY, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View no_ads = home.findViewById(R.id.home_rel_no_ads);
        assertEquals(View.VISIBLE, no_ads.getVisibility());

        no_ads.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
        // The latest dialog closing is the sign that billing has answered.
        waitFor("billing to answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        // Idling the main looper runs callbacks posted from billing's answer before the flags are
        // read.
        shadowOf(home.getMainLooper()).idle();

        assertFalse(flag(EUGeneralHelper.REMOVE_ADS_KEY));
        assertEquals(View.VISIBLE, no_ads.getVisibility());
    }

    @Test
    public void characterItemsAreListedAndBuyingOneLeavesTheLimit() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_rel_character_purchase).performClick();
        InAppPurchaseActivity purchase = next(home, InAppPurchaseActivity.class);
        ListView items = purchase.findViewById(R.id.inapp_list_items);
        waitFor("the item list", () -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
        assertEquals(4, items.getAdapter().getCount());

        // The limit is read before buying, so the check after it can show that an unpaid purchase
        // leaves it unchanged.
        int limit = StoredPreferencesValue.getMaxCharacterTranslate(purchase);
        // performItemClick is given a null view, so the item listener must act on the position
        // alone.
        items.performItemClick(null, 0, 0);
        waitFor("billing to answer", () -> "Purchase not completed.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(limit, StoredPreferencesValue.getMaxCharacterTranslate(purchase));
    }

    // Only here does billing answer paid: a bought combo item adds its characters and removes ads.
    @Test
    public void aPaidComboItemAddsItsCharactersAndRemovesAds() throws Exception {
        InAppPurchaseActivity purchase = Robolectric.buildActivity(InAppPurchaseActivity.class).setup().get();
        ListView items = purchase.findViewById(R.id.inapp_list_items);
        waitFor("the item list", () -> items.getAdapter() != null && items.getAdapter().getCount() > 0);
        Field billing = InAppPurchaseActivity.class.getDeclaredField("mBillingClient");
        billing.setAccessible(true);
        // The private billing field is replaced only after the item list has loaded.
        billing.set(purchase, new PaidBillingClient());

        int limit = StoredPreferencesValue.getMaxCharacterTranslate(purchase);
        // onPurchasesUpdated is called directly with an OK result and one purchase of the combo
        // id, as billing would report a finished sale.
        purchase.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(PaidBillingClient.purchase("characters.25000.adfree")));
        // The combo adds 25000 to whatever limit was there, e.g. 1000 becomes 26000, and also sets
        // the remove-ads flag.
        assertEquals(limit + 25000, StoredPreferencesValue.getMaxCharacterTranslate(purchase));
        assertTrue(flag(EUGeneralHelper.REMOVE_ADS_KEY));
    }

    @Test
    public void splashConsentIrrelevantAsksForNonPersonalizedAdsAndGoesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the consent dialog", () -> ShadowDialog.getLatestDialog() != null);
        // The "irrelevant" choice records consent, asks for non-personalized ads and leaves ads
        // on.
        ShadowDialog.getLatestDialog().findViewById(R.id.eudialog_rel_irrelevant).performClick();

        assertTrue(flag(EUGeneralHelper.ADS_CONSENT_SET_KEY));
        assertTrue(flag(EUGeneralHelper.SHOW_NON_PERSONALIZE_ADS_KEY));
        assertFalse(flag(EUGeneralHelper.REMOVE_ADS_KEY));
        // The splash finishes after the choice, and the screen it started is the start screen.
        waitFor("the start screen", splash::isFinishing);
        next(splash, StartActivity.class);
    }

    @Test
    public void otherScreensAskForConsentOnceAndKeepTheChoice() {
        // The EEA flag is set before home is built, so home asks for consent as it is created.
        FastSave.getInstance().saveBoolean(EUGeneralHelper.EEA_USER_KEY, true);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitFor("the consent dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog consent = ShadowDialog.getLatestDialog();

        // back from the privacy page, Home resumes under the same dialog and opens no second one
        int shown = ShadowDialog.getShownDialogs().size();
        consent.findViewById(R.id.eudialog_lbl_learnmore).performClick();
        // Learn more opens the privacy policy URL in a started activity, taking the user away from
        // home.
        assertEquals(EUGeneralHelper.privacy_policy_url, shadowOf(home).getNextStartedActivity().getDataString());
        controller.pause().stop().restart().start().resume();
        shadowOf(home.getMainLooper()).idle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        // Continue records consent with personalized ads, so the non-personalized flag stays
        // false.
        consent.findViewById(R.id.eudialog_rel_continue).performClick();

        assertTrue(flag(EUGeneralHelper.ADS_CONSENT_SET_KEY));
        assertFalse(flag(EUGeneralHelper.SHOW_NON_PERSONALIZE_ADS_KEY));
        assertFalse(consent.isShowing());

        // Another screen built after consent is recorded must not ask again.
        Robolectric.buildActivity(HindiTranslatorActivity.class).setup();
        shadowOf(home.getMainLooper()).idle();
        // The latest dialog is still the closed consent dialog, so no new one was shown.
        assertTrue(ShadowDialog.getLatestDialog() == consent);
    }

    @Test
    public void consentRemoveAdsEndsUnpaidAndExitLeavesTheScreen() {
        FastSave.getInstance().saveBoolean(EUGeneralHelper.EEA_USER_KEY, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the consent dialog", () -> ShadowDialog.getLatestDialog() != null);
        // Choosing remove ads from the dialog goes to billing, which answers unpaid here.
        ShadowDialog.getLatestDialog().findViewById(R.id.eudialog_rel_removeads).performClick();
        shadowOf(home.getMainLooper()).idle();
        assertFalse(flag(EUGeneralHelper.REMOVE_ADS_KEY));
        // Consent stays unset, so the next screen asks again.
        assertFalse(flag(EUGeneralHelper.ADS_CONSENT_SET_KEY));

        // A second home screen shows the dialog again because no consent was recorded.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.eudialog_rel_exit).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void startScreenItemsDoTheirActions() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ListView list = start.findViewById(R.id.start_list_navigation);
        assertEquals(5, list.getAdapter().getCount());
        // The rate link is the store URL followed by the package name; sharing and rating both use
        // it.
        String rate_link = EUGeneralHelper.rate_url + start.getPackageName();

        // Entries 0 to 4 open, in order, the purchase screen, a share chooser, the rate link, the
        // more-apps URL and the privacy policy.
        list.performItemClick(null, 0, 0);
        assertEquals(InAppPurchaseActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 1, 1);
        // The share intent is nested in the chooser, and its text ends with the rate link.
        Intent share = shadowOf(start).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(rate_link));
        list.performItemClick(null, 2, 2);
        assertEquals(rate_link, shadowOf(start).getNextStartedActivity().getDataString());
        list.performItemClick(null, 3, 3);
        assertEquals(EUGeneralHelper.more_url, shadowOf(start).getNextStartedActivity().getDataString());
        list.performItemClick(null, 4, 4);
        PrivacyPolicyActivity policy = next(start, PrivacyPolicyActivity.class);
        // a redirect starts the next page before the first one finishes: once it finishes no loading dialog stays
        WebViewClient pages = shadowOf(policy.webView).getWebViewClient();
        // The page already loaded is reused for the simulated redirect: two starts, then one
        // finish.
        String page = shadowOf(policy.webView).getLastLoadedUrl();
        pages.onPageStarted(policy.webView, page, null);
        pages.onPageStarted(policy.webView, page, null);
        pages.onPageFinished(policy.webView, page);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // The start button opens home, and back from home finishes it.
        start.findViewById(R.id.start_btn_start).performClick();
        HomeActivity home = next(start, HomeActivity.class);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
