// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app, with only the
// members the app calls.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/** Easing curves for chart animations. */
public final class Easing {
    private Easing() {
    }

    /** Quadratic ease in, then ease out. */
    public static final TimeInterpolator EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };
}
