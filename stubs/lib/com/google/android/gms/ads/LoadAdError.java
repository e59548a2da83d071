// Stand-in for Google Mobile Ads' LoadAdError, which the served play-services-ads 19.0.1 lacks: ads
// are a service that can't be had here. Only the members the app calls.
package com.google.android.gms.ads;

/** Why an ad could not be loaded. */
public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
