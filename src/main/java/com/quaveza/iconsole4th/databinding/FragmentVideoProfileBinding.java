/*
 * Wraps the FrameLayout root inflated from fragment_video_profile. The layout exposes no child
 * views, so bind only checks the root and casts it.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaveza.iconsole4th.R;

public final class FragmentVideoProfileBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentVideoProfileBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but the view is not attached by the inflater. A true
        // attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.fragment_video_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoProfileBinding bind(@NonNull View rootView) {
        // The explicit check throws a NullPointerException with the message "rootView" before the
        // cast. A non-null view that is not a FrameLayout fails at the cast below with a
        // ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentVideoProfileBinding((FrameLayout) rootView);
    }
}
