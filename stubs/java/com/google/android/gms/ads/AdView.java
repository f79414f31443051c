// Stand-in for the Google Mobile Ads SDK 19.x (not served here): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner slot. Nothing ever loads into it, so it stays empty. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No listener can be set on this banner (the app sets none), so a failure has no one to tell. */
    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
