// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app, with only the
// members the app calls.
package com.github.mikephil.charting.formatter;

import java.util.Locale;

/** Formats a slice's share of the whole as a percentage with one decimal, e.g. "12.5 %". */
public class PercentFormatter {
    /** Used by the chart when it draws values; percent is 0 to 100. */
    public String getFormattedValue(float percent) {
        return String.format(Locale.getDefault(), "%.1f %%", percent);
    }
}
