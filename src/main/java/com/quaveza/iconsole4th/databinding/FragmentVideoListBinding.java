/*
 * Gives typed access to the RecyclerView inside the view tree inflated from fragment_video_list,
 * with a RelativeLayout as the root. Both inflate overloads end in bind. bind looks the child up
 * by id and throws a NullPointerException naming that id when it is absent, so a returned binding
 * never holds a null view.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class FragmentVideoListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView rvVideoList;

    private FragmentVideoListBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView rvVideoList) {
        this.rootView = rootView;
        this.rvVideoList = rvVideoList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done by hand below, so a true attachToParent needs a non-null parent, or
        // addView throws.
        View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            RecyclerView rvVideoList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rvVideoList);
            if (rvVideoList == null) {
                id = R.id.rvVideoList;
                break missingId;
            }
            return new FragmentVideoListBinding((RelativeLayout) rootView, rvVideoList);
        }
        // Reached only through the break, with id set. getResourceName turns the int id into its
        // "package:id/name" string, so the message names the view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
