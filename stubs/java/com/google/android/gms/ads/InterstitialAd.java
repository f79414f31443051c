// Stand-in for the Google Mobile Ads SDK 19.x (not served here): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads: isLoaded is false and show does nothing. */
public final class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Posts a no-fill failure to the listener set by the time the post runs. */
    public void loadAd(AdRequest adRequest) {
        NoFill.post(new NoFill.Target() {
            @Override
            public AdListener listener() {
                return adListener;
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
