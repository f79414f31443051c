// Stand-in for the Google Mobile Ads SDK 19.x (not served here): no ad ever loads.
package com.google.android.gms.ads;

/** Why an ad did not load: a code and a message. */
public final class LoadAdError {

    private final int code;
    private final String message;

    LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
