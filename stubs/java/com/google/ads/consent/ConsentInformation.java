// Stand-in for the Google ads consent library (not served here): answers locally, no server.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

/**
 * The user's ads consent, kept in SharedPreferences on the device. The status is UNKNOWN until
 * set. The location counts as in the EEA (or unknown) unless the stored value says otherwise.
 */
public class ConsentInformation {

    private static final String PREFS_NAME = "ads_consent";
    private static final String KEY_STATUS = "consent_status";
    private static final String KEY_IN_EEA_OR_UNKNOWN = "in_eea_or_unknown";

    private final SharedPreferences prefs;

    private ConsentInformation(Context context) {
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** All state lives in SharedPreferences, so a fresh object per call sees the same answers. */
    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation(context);
    }

    /** Posts onConsentInfoUpdated with the stored status on the main looper. */
    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(storedStatus());
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return prefs.getBoolean(KEY_IN_EEA_OR_UNKNOWN, true);
    }

    public void setConsentStatus(ConsentStatus consentStatus) {
        prefs.edit().putString(KEY_STATUS, consentStatus.name()).apply();
    }

    private ConsentStatus storedStatus() {
        String name = prefs.getString(KEY_STATUS, ConsentStatus.UNKNOWN.name());
        try {
            return ConsentStatus.valueOf(name);
        } catch (IllegalArgumentException e) {
            return ConsentStatus.UNKNOWN;
        }
    }
}
