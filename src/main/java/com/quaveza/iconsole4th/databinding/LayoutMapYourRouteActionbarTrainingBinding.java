/*
 * Wraps one layout's RelativeLayout root and its three ImageButton children in final fields.
 * inflate builds the view tree, optionally adds it to a parent, and hands it to bind. bind checks
 * btnBack, btnChangeMap, then btnDefaultRoute, in that order. The first missing one stops the
 * search and its resource name goes into a NullPointerException, so the later ids are not checked.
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

public final class LayoutMapYourRouteActionbarTrainingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnChangeMap;

  @NonNull
  public final ImageButton btnDefaultRoute;

  private LayoutMapYourRouteActionbarTrainingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnChangeMap,
      @NonNull ImageButton btnDefaultRoute) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnChangeMap = btnChangeMap;
    this.btnDefaultRoute = btnDefaultRoute;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapYourRouteActionbarTrainingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with no parent and no attach, so the caller
    // places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapYourRouteActionbarTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, but attaching is left to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.layout_map_your_route_actionbar_training, parent, false);
    // Needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapYourRouteActionbarTrainingBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      // If btnBack and btnChangeMap are both missing, only btnBack is reported, because it is
      // looked up first.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChangeMap;
      ImageButton btnChangeMap = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeMap == null) {
        break missingId;
      }

      id = R.id.btnDefaultRoute;
      ImageButton btnDefaultRoute = ViewBindings.findChildViewById(rootView, id);
      if (btnDefaultRoute == null) {
        break missingId;
      }

      // Reached only after all three lookups found a view; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new LayoutMapYourRouteActionbarTrainingBinding((RelativeLayout) rootView, btnBack,
          btnChangeMap, btnDefaultRoute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
