/*
 * Binds layout_aisummary__listview_group_item, a RelativeLayout row with an indicator ImageView,
 * two TextViews and two plain Views, vBottom and vDot. Either inflate overload produces the tree
 * and passes it to bind. bind finds the five children in field order and either builds the binding
 * or throws naming the first id it could not find.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutAisummaryListviewGroupItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivIndicator;

    @NonNull
    public final TextView txvTitle;

    @NonNull
    public final TextView txvWarn;

    @NonNull
    public final View vBottom;

    @NonNull
    public final View vDot;

    /**
     * Private, so bind is the only way in, and all five fields are final and set exactly once
     * here.
     */
    private LayoutAisummaryListviewGroupItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivIndicator, @NonNull TextView txvTitle, @NonNull TextView txvWarn,
            @NonNull View vBottom, @NonNull View vDot) {
        this.rootView = rootView;
        this.ivIndicator = ivIndicator;
        this.txvTitle = txvTitle;
        this.txvWarn = txvWarn;
        this.vBottom = vBottom;
        this.vDot = vDot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAisummaryListviewGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAisummaryListviewGroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while the inflater does not attach. The manual addView
        // below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_aisummary__listview_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAisummaryListviewGroupItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            ImageView ivIndicator = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ivIndicator);
            if (ivIndicator == null) {
                id = R.id.ivIndicator;
                break missingId;
            }
            TextView txvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.txvTitle);
            if (txvTitle == null) {
                id = R.id.txvTitle;
                break missingId;
            }
            TextView txvWarn = (TextView) ViewBindings.findChildViewById(rootView, R.id.txvWarn);
            if (txvWarn == null) {
                id = R.id.txvWarn;
                break missingId;
            }
            // vBottom and vDot are taken as View with no cast, so only their absence can fail
            // here. ivIndicator and the two TextViews are cast, and throw a ClassCastException on
            // a type mismatch.
            View vBottom = ViewBindings.findChildViewById(rootView, R.id.vBottom);
            if (vBottom == null) {
                id = R.id.vBottom;
                break missingId;
            }
            View vDot = ViewBindings.findChildViewById(rootView, R.id.vDot);
            if (vDot == null) {
                id = R.id.vDot;
                break missingId;
            }
            // The root is cast to RelativeLayout, so bind on a differently typed root throws even
            // when all five children exist.
            return new LayoutAisummaryListviewGroupItemBinding((RelativeLayout) rootView, ivIndicator,
                    txvTitle, txvWarn, vBottom, vDot);
        }
        // Example: if txvWarn is missing, the earlier lookups succeed, id holds R.id.txvWarn, and
        // the message ends with "id/txvWarn". vBottom and vDot are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
