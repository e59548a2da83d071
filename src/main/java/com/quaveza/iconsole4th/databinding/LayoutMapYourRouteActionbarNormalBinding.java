/*
 * Wraps one layout's RelativeLayout root and its two ImageButton children in final fields. Both
 * inflate overloads end in bind, which looks up each child by id below the root, in field order.
 * At the first child that is missing, bind throws a NullPointerException that names that id's
 * resource name, so a binding that gets built never holds a null field.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutMapYourRouteActionbarNormalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnChangeMapMode;

  @NonNull
  public final ImageButton btnSwitchInfoView;

  private LayoutMapYourRouteActionbarNormalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnChangeMapMode, @NonNull ImageButton btnSwitchInfoView) {
    this.rootView = rootView;
    this.btnChangeMapMode = btnChangeMapMode;
    this.btnSwitchInfoView = btnSwitchInfoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapYourRouteActionbarNormalBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root unattached and without layout params made by a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapYourRouteActionbarNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the layout params are built for it; attaching happens below, so
    // the view is added at most once.
    View root = inflater.inflate(R.layout.layout_map_your_route_actionbar_normal, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapYourRouteActionbarNormalBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btnChangeMapMode;
      ImageButton btnChangeMapMode = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeMapMode == null) {
        break missingId;
      }

      id = R.id.btnSwitchInfoView;
      ImageButton btnSwitchInfoView = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchInfoView == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new LayoutMapYourRouteActionbarNormalBinding((RelativeLayout) rootView,
          btnChangeMapMode, btnSwitchInfoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
