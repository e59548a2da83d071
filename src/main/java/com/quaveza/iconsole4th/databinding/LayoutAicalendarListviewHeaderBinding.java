/*
 * Binds layout_aicalendar__listview_header: a RelativeLayout root with eight FrameLayout cells
 * gItem1 to gItem8, a GridLayout and a PieChart from the charting library. The inflate overloads
 * create the tree and delegate to bind. bind resolves all ten children by id in a fixed order
 * before calling the private constructor, so a returned binding never holds a null field. The
 * cells are exposed one field each rather than as a collection, so callers address each cell by
 * name.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.github.mikephil.charting.charts.PieChart;

public final class LayoutAicalendarListviewHeaderBinding implements ViewBinding {
    /**
     * Kept private; getRoot returns it typed as RelativeLayout, so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout gItem1;

    @NonNull
    public final FrameLayout gItem2;

    @NonNull
    public final FrameLayout gItem3;

    @NonNull
    public final FrameLayout gItem4;

    @NonNull
    public final FrameLayout gItem5;

    @NonNull
    public final FrameLayout gItem6;

    @NonNull
    public final FrameLayout gItem7;

    @NonNull
    public final FrameLayout gItem8;

    @NonNull
    public final GridLayout gridLayout;

    @NonNull
    public final PieChart pieChart;

    /**
     * The parameter order matches the order in which bind finds the views. Adding a view means
     * changing the fields, this signature and bind together, or the arguments no longer line up.
     */
    private LayoutAicalendarListviewHeaderBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout gItem1, @NonNull FrameLayout gItem2, @NonNull FrameLayout gItem3,
            @NonNull FrameLayout gItem4, @NonNull FrameLayout gItem5, @NonNull FrameLayout gItem6,
            @NonNull FrameLayout gItem7, @NonNull FrameLayout gItem8,
            @NonNull GridLayout gridLayout, @NonNull PieChart pieChart) {
        this.rootView = rootView;
        this.gItem1 = gItem1;
        this.gItem2 = gItem2;
        this.gItem3 = gItem3;
        this.gItem4 = gItem4;
        this.gItem5 = gItem5;
        this.gItem6 = gItem6;
        this.gItem7 = gItem7;
        this.gItem8 = gItem8;
        this.gridLayout = gridLayout;
        this.pieChart = pieChart;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAicalendarListviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAicalendarListviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for the root's layout params; attaching is done by hand below. A
        // true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_aicalendar__listview_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAicalendarListviewHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup below stores its id and breaks out on failure. The order is gItem1 to
        // gItem8, then gridLayout, then pieChart, so if gItem3 and pieChart are both missing, the
        // message names only gItem3.
        missingId: {
            // findChildViewById searches below the root, so the cells need not be direct children.
            // A view found under this id but of another class fails at this cast with a
            // ClassCastException, not with the missing-id message.
            FrameLayout gItem1 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.gItem1);
            if (gItem1 == null) {
                id = R.id.gItem1;
                break missingId;
            }
            FrameLayout gItem2 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.gItem2);
            if (gItem2 == null) {
                id = R.id.gItem2;
                break missingId;
            }
            FrameLayout gItem3 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.gItem3);
            if (gItem3 == null) {
                id = R.id.gItem3;
                break missingId;
            }
            FrameLayout gItem4 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.gItem4);
            if (gItem4 == null) {
                id = R.id.gItem4;
                break missingId;
            }
            FrameLayout gItem5 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.gItem5);
            if (gItem5 == null) {
                id = R.id.gItem5;
                break missingId;
            }
            FrameLayout gItem6 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.gItem6);
            if (gItem6 == null) {
                id = R.id.gItem6;
                break missingId;
            }
            FrameLayout gItem7 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.gItem7);
            if (gItem7 == null) {
                id = R.id.gItem7;
                break missingId;
            }
            FrameLayout gItem8 = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.gItem8);
            if (gItem8 == null) {
                id = R.id.gItem8;
                break missingId;
            }
            GridLayout gridLayout = (GridLayout) ViewBindings.findChildViewById(rootView, R.id.gridLayout);
            if (gridLayout == null) {
                id = R.id.gridLayout;
                break missingId;
            }
            PieChart pieChart = (PieChart) ViewBindings.findChildViewById(rootView, R.id.pieChart);
            if (pieChart == null) {
                id = R.id.pieChart;
                break missingId;
            }
            // Built only after all ten lookups returned non-null. The root cast throws if the root
            // is not a RelativeLayout.
            return new LayoutAicalendarListviewHeaderBinding((RelativeLayout) rootView, gItem1,
                    gItem2, gItem3, gItem4, gItem5, gItem6, gItem7, gItem8, gridLayout, pieChart);
        }
        // Reached only through a break. The stored int id is turned into its resource name, so the
        // message reads like "package:id/gridLayout" rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
