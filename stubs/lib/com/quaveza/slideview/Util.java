// Stand-in for the slideview module (com.quaveza.slideview) that the repo lacks, written for this
// app, with only the members the app calls.
package com.quaveza.slideview;

import android.content.Context;

/** Small helpers. */
public final class Util {
    private Util() {
    }

    /** dp to whole pixels, rounded. */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
