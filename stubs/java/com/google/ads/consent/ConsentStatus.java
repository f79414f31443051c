// Stand-in for the Google ads consent library (not served here): answers locally, no server.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
