// Stand-in for Google Mobile Ads' AdError, which the served play-services-ads 19.0.1 lacks: ads are
// a service that can't be had here. Only the members the app calls.
package com.google.android.gms.ads;

/** Why an ad could not be loaded or shown. */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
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
