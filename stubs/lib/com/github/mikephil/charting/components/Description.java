// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app, with only the
// members the app calls.
package com.github.mikephil.charting.components;

/** The small text a chart draws in its bottom right corner. */
public class Description {
    private String text = "Description Label";

    public void setText(String text) {
        this.text = text;
    }

    /** Read by the chart when it draws. */
    public String getText() {
        return text;
    }
}
