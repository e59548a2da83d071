// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app, with only the
// members the app calls.
package com.github.mikephil.charting.components;

/** The chart's legend: a row of colour boxes, one per entry, under the chart. */
public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Read by the chart when it draws. */
    public boolean isEnabled() {
        return enabled;
    }
}
