/*
 * Binds layout_aicalendar_header_grid_item, a RelativeLayout holding a title TextView and a plain
 * View named vDot, and exposes them as final fields. inflate builds the tree and hands it to bind.
 * bind finds both children by id, in that order, and throws naming the first absent one.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutAicalendarHeaderGridItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView txvTitle;

    @NonNull
    public final View vDot;

    private LayoutAicalendarHeaderGridItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView txvTitle, @NonNull View vDot) {
        this.rootView = rootView;
        this.txvTitle = txvTitle;
        this.vDot = vDot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAicalendarHeaderGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAicalendarHeaderGridItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent for layout params but never attaches. A true attachToParent
        // with a null parent throws at addView.
        View root = inflater.inflate(R.layout.layout_aicalendar_header_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAicalendarHeaderGridItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            TextView txvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.txvTitle);
            if (txvTitle == null) {
                id = R.id.txvTitle;
                break missingId;
            }
            // vDot is kept as a plain View with no cast, so any view type carrying this id is
            // accepted; only its absence fails.
            View vDot = ViewBindings.findChildViewById(rootView, R.id.vDot);
            if (vDot == null) {
                id = R.id.vDot;
                break missingId;
            }
            // Reached only when both lookups succeeded. The root must itself be a RelativeLayout,
            // or the cast throws a ClassCastException.
            return new LayoutAicalendarHeaderGridItemBinding((RelativeLayout) rootView, txvTitle,
                    vDot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
