// Stand-in for MPAndroidChart (com.github.mikephil.charting), written for this app, with only the
// members the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The slices of a pie with their colours; the getters are read by the chart when it draws. */
public class PieDataSet {
    private final List<PieEntry> entries;
    private final List<Integer> colors = new ArrayList<>(Collections.singletonList(Color.rgb(140, 234, 255)));
    private float sliceSpace = 0f;
    private float selectionShift = 18f;
    private boolean drawValues = true;

    /** The label is not drawn by the stand-in. */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    /** Gap between slices, in dp. */
    public void setSliceSpace(float spaceDp) {
        sliceSpace = Math.max(0f, Math.min(spaceDp, 20f));
    }

    /** How far a highlighted slice sticks out, in dp. */
    public void setSelectionShift(float shiftDp) {
        selectionShift = shiftDp;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    /** Slice i gets colour i, cycling when there are more slices than colours. */
    public void setColors(List<Integer> colors) {
        this.colors.clear();
        if (colors != null) {
            this.colors.addAll(colors);
        }
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public int getColor(int index) {
        // An empty colour list gives gray here; MPAndroidChart takes the index modulo the list
        // size, so an empty list fails there.
        return colors.isEmpty() ? Color.GRAY : colors.get(index % colors.size());
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }
}
