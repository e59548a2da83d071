// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app, with only the
// members the app calls.
package com.github.mikephil.charting.data;

/** One slice: its value (the attached data object is not kept by the stand-in). */
public class PieEntry {
    private final float value;

    public PieEntry(float value, Object data) {
        this.value = value;
    }

    /** Read by the chart when it draws. */
    public float getValue() {
        return value;
    }
}
