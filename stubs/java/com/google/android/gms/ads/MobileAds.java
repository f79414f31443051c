// Stand-in for the Google Mobile Ads SDK 19.x (not served here): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

    private MobileAds() {
    }

    /** Nothing to start: this stand-in never contacts an ad server. */
    public static void initialize(Context context) {
    }
}
