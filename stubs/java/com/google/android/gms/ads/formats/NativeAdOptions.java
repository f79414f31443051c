// Stand-in for the Google Mobile Ads SDK 19.x (not served here): no ad ever loads.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/** Options for native ad loads. */
public final class NativeAdOptions {

    public static final class Builder {
        public Builder() {
        }

        public Builder setVideoOptions(VideoOptions videoOptions) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }

    private NativeAdOptions() {
    }
}
