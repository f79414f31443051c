// Stand-in for the Google Mobile Ads SDK 19.x (not served here): no ad ever loads.
package com.google.android.gms.ads;

/** Why an ad did not load; the app reads nothing from it. */
public final class LoadAdError {

    LoadAdError() {
    }
}
