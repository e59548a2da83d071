/*
 * Binds layout_aisummary__listview_item: a RelativeLayout row with a LinearLayout named layout1,
 * three TextViews for title, unit and value, and two plain Views vDown and vUp. The inflate
 * overloads create the tree and hand it to bind. bind resolves all six children in field order and
 * throws on the first missing id, so a returned binding always has every field set.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutAisummaryListviewItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout layout1;

    @NonNull
    public final TextView txvTitle;

    @NonNull
    public final TextView txvUnit;

    @NonNull
    public final TextView txvValue;

    @NonNull
    public final View vDown;

    @NonNull
    public final View vUp;

    /**
     * Private; the argument order mirrors the lookup order in bind, so a new view must be added in
     * both places.
     */
    private LayoutAisummaryListviewItemBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout layout1, @NonNull TextView txvTitle, @NonNull TextView txvUnit,
            @NonNull TextView txvValue, @NonNull View vDown, @NonNull View vUp) {
        this.rootView = rootView;
        this.layout1 = layout1;
        this.txvTitle = txvTitle;
        this.txvUnit = txvUnit;
        this.txvValue = txvValue;
        this.vDown = vDown;
        this.vUp = vUp;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAisummaryListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAisummaryListviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; the root is attached by hand below, and
        // only when asked. That step needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_aisummary__listview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAisummaryListviewItemBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block used as a jump target. Example: if txvUnit is missing, layout1 and
        // txvTitle have already been found, id becomes R.id.txvUnit, the break skips the remaining
        // lookups, and vDown and vUp are never searched.
        missingId: {
            LinearLayout layout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layout1);
            if (layout1 == null) {
                id = R.id.layout1;
                break missingId;
            }
            TextView txvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.txvTitle);
            if (txvTitle == null) {
                id = R.id.txvTitle;
                break missingId;
            }
            TextView txvUnit = (TextView) ViewBindings.findChildViewById(rootView, R.id.txvUnit);
            if (txvUnit == null) {
                id = R.id.txvUnit;
                break missingId;
            }
            TextView txvValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.txvValue);
            if (txvValue == null) {
                id = R.id.txvValue;
                break missingId;
            }
            // vDown and vUp are plain Views with no cast, so any view type with these ids is
            // accepted.
            View vDown = ViewBindings.findChildViewById(rootView, R.id.vDown);
            if (vDown == null) {
                id = R.id.vDown;
                break missingId;
            }
            View vUp = ViewBindings.findChildViewById(rootView, R.id.vUp);
            if (vUp == null) {
                id = R.id.vUp;
                break missingId;
            }
            // Reached only when all six lookups succeeded. The root cast throws a
            // ClassCastException if the root is not a RelativeLayout.
            return new LayoutAisummaryListviewItemBinding((RelativeLayout) rootView, layout1,
                    txvTitle, txvUnit, txvValue, vDown, vUp);
        }
        // The int id saved before the break becomes a resource name, so the exception message
        // identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
