// Stand-in for the Google Mobile Ads SDK 19.x (not served here): no ad ever loads.
package com.google.android.gms.ads;

/** Controls the video of a native ad; there is never any video here. */
public final class VideoController {

    /** Video events; the app overrides the ones it needs. */
    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }

    /** No video ever plays, so the callbacks are never called. */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }
}
