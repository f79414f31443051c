// Stand-in for the Google Mobile Ads SDK 19.x (not served here): no ad ever loads.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** The one answer every ad load gets here: "no fill", posted on the main looper. */
final class NoFill {

    static final int CODE = 3;

    /** Where a load reports to; read when the post runs, as the listener may be set after loadAd. */
    interface Target {
        AdListener listener();
    }

    private NoFill() {
    }

    static void post(final Target target) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = target.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(CODE);
                    listener.onAdFailedToLoad(new LoadAdError());
                }
            }
        });
    }
}
