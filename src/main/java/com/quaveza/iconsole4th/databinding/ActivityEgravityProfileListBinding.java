/*
 * Wraps the LinearLayout root of the activity_egravity_profile_list layout and exposes its single
 * RecyclerView, rvProflieList. Both inflate overloads inflate the layout and hand the root to
 * bind. bind throws NullPointerException naming the id if that RecyclerView is absent.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

/**
 * View binding for the activity_egravity_profile_list layout.
 */
public final class ActivityEgravityProfileListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  public final RecyclerView rvProflieList;

  private ActivityEgravityProfileListBinding(@NonNull LinearLayout rootView,
      RecyclerView rvProflieList) {
    this.rootView = rootView;
    this.rvProflieList = rvProflieList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEgravityProfileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEgravityProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the layout root itself, which bind
    // casts to LinearLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_egravity_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEgravityProfileListBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw below, with id still holding R.id.rvProflieList for
    // the message.
    missingId: {
      id = R.id.rvProflieList;
      RecyclerView rvProflieList = ViewBindings.findChildViewById(rootView, id);
      if (rvProflieList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityEgravityProfileListBinding((LinearLayout) rootView, rvProflieList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
