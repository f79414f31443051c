// Stand-in for the Google Mobile Ads SDK 19.x (not served here): no ad ever loads.
package com.google.ads.mediation.admob;

/** Names the AdMob network when extras are attached with AdRequest.Builder.addNetworkExtrasBundle. */
public final class AdMobAdapter {
}
