/*
 * Wraps a FrameLayout root and its single AltitudeView child. inflate builds the tree and passes
 * it to bind. bind either finds the AltitudeView by id below the root and returns the binding, or
 * throws a NullPointerException naming viewAltitude's resource name.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.view.AltitudeView;

public final class LayoutRouteDataViewpagerAltitudeviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AltitudeView viewAltitude;

  private LayoutRouteDataViewpagerAltitudeviewBinding(@NonNull FrameLayout rootView,
      @NonNull AltitudeView viewAltitude) {
    this.rootView = rootView;
    this.viewAltitude = viewAltitude;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRouteDataViewpagerAltitudeviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRouteDataViewpagerAltitudeviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching is done by addView below, which throws a
    // NullPointerException on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_route_data_viewpager_altitudeview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRouteDataViewpagerAltitudeviewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.viewAltitude;
      // The view with this id must be an AltitudeView, or the assignment throws
      // ClassCastException.
      AltitudeView viewAltitude = ViewBindings.findChildViewById(rootView, id);
      if (viewAltitude == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new LayoutRouteDataViewpagerAltitudeviewBinding((FrameLayout) rootView, viewAltitude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
