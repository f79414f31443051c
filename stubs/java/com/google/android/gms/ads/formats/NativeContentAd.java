// Stand-in for the Google Mobile Ads SDK 19.x (not served here): no ad ever loads.
package com.google.android.gms.ads.formats;

/** A content native ad. None is ever loaded here. */
public abstract class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {

        void onContentAdLoaded(NativeContentAd ad);
    }
}
