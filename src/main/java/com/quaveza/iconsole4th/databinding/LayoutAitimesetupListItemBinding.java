/*
 * Binds layout_aitimesetup_list_item, whose root is a SwipeLayout from the swipe library, holding
 * a bottom_wrapper RelativeLayout, a delete ImageView and title and value TextViews. inflate and
 * bind follow the same pattern as the other bindings, except that swipeLayout is not looked up.
 * bind reuses the root for it, so the swipeLayout field and getRoot() return the same object.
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
import com.daimajia.swipe.SwipeLayout;

public final class LayoutAitimesetupListItemBinding implements ViewBinding {
    @NonNull
    private final SwipeLayout rootView;

    @NonNull
    public final RelativeLayout bottomWrapper;

    @NonNull
    public final ImageView btnDelete;

    /**
     * The same object as rootView. It is exposed as a public field, so callers can reach the swipe
     * container like any other child.
     */
    @NonNull
    public final SwipeLayout swipeLayout;

    @NonNull
    public final TextView txvTitle;

    @NonNull
    public final TextView txvValue;

    private LayoutAitimesetupListItemBinding(@NonNull SwipeLayout rootView,
            @NonNull RelativeLayout bottomWrapper, @NonNull ImageView btnDelete,
            @NonNull SwipeLayout swipeLayout, @NonNull TextView txvTitle,
            @NonNull TextView txvValue) {
        this.rootView = rootView;
        this.bottomWrapper = bottomWrapper;
        this.btnDelete = btnDelete;
        this.swipeLayout = swipeLayout;
        this.txvTitle = txvTitle;
        this.txvValue = txvValue;
    }

    @Override
    @NonNull
    public SwipeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAitimesetupListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAitimesetupListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives the root its layout params; a true attachToParent then calls addView on
        // it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_aitimesetup_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAitimesetupListItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The resource id is bottom_wrapper while the field is bottomWrapper, so a
            // missing-view message shows the underscored name.
            RelativeLayout bottomWrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView,
                    R.id.bottom_wrapper);
            if (bottomWrapper == null) {
                id = R.id.bottom_wrapper;
                break missingId;
            }
            ImageView btnDelete = (ImageView) ViewBindings.findChildViewById(rootView, R.id.btnDelete);
            if (btnDelete == null) {
                id = R.id.btnDelete;
                break missingId;
            }
            // Not a lookup: findChildViewById searches only below the root, so the root is cast
            // directly. A root that is not a SwipeLayout throws a ClassCastException here, after
            // bottomWrapper and btnDelete have already been found.
            SwipeLayout swipeLayout = (SwipeLayout) rootView;
            TextView txvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.txvTitle);
            if (txvTitle == null) {
                id = R.id.txvTitle;
                break missingId;
            }
            TextView txvValue = (TextView) ViewBindings.findChildViewById(rootView, R.id.txvValue);
            if (txvValue == null) {
                id = R.id.txvValue;
                break missingId;
            }
            return new LayoutAitimesetupListItemBinding((SwipeLayout) rootView, bottomWrapper,
                    btnDelete, swipeLayout, txvTitle, txvValue);
        }
        // Reached only via a break. The first missing id, in the order bottom_wrapper, btnDelete,
        // txvTitle, txvValue, is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
