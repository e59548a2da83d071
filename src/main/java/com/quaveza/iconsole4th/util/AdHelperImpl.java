/*
 * Loads an interstitial ad through the Google Mobile Ads SDK and shows it as soon as it arrives,
 * using one busy flag so only one load runs at a time. Each started load ends with exactly one
 * call to the caller's callback: on load failure, on dismissal, or on a show failure. The
 * resource-id variant only resolves the unit id and delegates.
 */
package com.quaveza.iconsole4th.util;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdHelperImpl extends AdHelper {
    private static final String TAG = "AdHelperImpl";
    /**
     * Set inside the load callback and dropped again when the ad is dismissed, fails to show, or
     * cleanup() runs.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Cleared when the load result arrives, not when the ad closes, so a new load can begin while
     * an ad is on screen.
     */
    private boolean isAdLoading = false;
    
    @Override
    public void loadAndShowRouteInterstitialAd(Context context, FragmentActivity activity, int routeResId, AdCompletionCallback callback) {
        loadAndShowInterstitialAd(context, activity, context.getString(routeResId), callback);
    }
    
    @Override
    public void loadAndShowInterstitialAd(Context context, FragmentActivity activity, String adUnitId, AdCompletionCallback callback) {
        // A call made while a load is pending returns here without ever invoking its callback.
        if (isAdLoading) {
            Log.d(TAG, "Ad is already loading, skipping");
            return;
        }
        isAdLoading = true;
        InterstitialAd.load(context, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                Log.e(TAG, "Ad failed to load: " + adError.getMessage());
                isAdLoading = false;
                mInterstitialAd = null;
                // A failed load still completes the flow, so the caller carries on as if the ad
                // had run.
                if (callback != null) {
                    callback.onAdCompleted();
                }
            }
            
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                Log.d(TAG, "Ad loaded successfully");
                isAdLoading = false;
                mInterstitialAd = interstitialAd;
                // The content callback is attached before show() so that dismissal or a show error
                // reaches the caller.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Ad dismissed");
                        mInterstitialAd = null;
                        if (callback != null) {
                            callback.onAdCompleted();
                        }
                    }
                    
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        Log.e(TAG, "Ad failed to show: " + adError.getMessage());
                        mInterstitialAd = null;
                        if (callback != null) {
                            callback.onAdCompleted();
                        }
                    }
                });
                mInterstitialAd.show(activity);
            }
        });
    }
    
    @Override
    public void cleanup() {
        // The pending load callback is not detached here, so a load already in flight can still
        // show its ad.
        mInterstitialAd = null;
        isAdLoading = false;
    }
}
