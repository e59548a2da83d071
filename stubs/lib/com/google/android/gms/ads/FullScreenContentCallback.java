// Stand-in for Google Mobile Ads' FullScreenContentCallback, which the served play-services-ads
// 19.0.1 lacks: ads are a service that can't be had here. Only the members the app calls.
package com.google.android.gms.ads;

/** Told when a full-screen ad is dismissed or could not be shown. */
public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
