/*
 * Declares the interstitial-ad contract: load and show an ad by unit id or by a string resource
 * holding one, signal completion through a callback, and release state with cleanup().
 */
package com.quaveza.iconsole4th.util;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public abstract class AdHelper {
    
    public interface AdCompletionCallback {
        void onAdCompleted();
    }
    
    public abstract void loadAndShowRouteInterstitialAd(Context context, FragmentActivity activity, int routeResId, AdCompletionCallback callback);
    public abstract void loadAndShowInterstitialAd(Context context, FragmentActivity activity, String adUnitId, AdCompletionCallback callback);
    public abstract void cleanup();
}
