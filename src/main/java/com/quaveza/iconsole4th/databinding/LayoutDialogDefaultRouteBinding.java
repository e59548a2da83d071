/*
 * Wraps the layout layout_dialog_default_route, a LinearLayout holding one ListView, in a holder
 * with typed fields. Either inflate overload loads the layout and passes its root to bind, which
 * finds lvDefaultRoute and builds the holder; bind can also be called on a root the caller
 * inflated itself. The holder keeps no other state, and getRoot returns the same view that bind
 * received.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogDefaultRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvDefaultRoute;

  private LayoutDialogDefaultRouteBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvDefaultRoute) {
    this.rootView = rootView;
    this.lvDefaultRoute = lvDefaultRoute;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogDefaultRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogDefaultRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so the root's layout params are resolved against it, never
    // to attach; attaching happens through addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_dialog_default_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogDefaultRouteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.lvDefaultRoute;
      ListView lvDefaultRoute = ViewBindings.findChildViewById(rootView, id);
      if (lvDefaultRoute == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new LayoutDialogDefaultRouteBinding((LinearLayout) rootView, lvDefaultRoute);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
