/*
 * Binds the hardware update-choice layout. inflate builds
 * R.layout.activity_dfu_update_for_hw3_d001_f01, and bind fetches two required buttons below the
 * root, then reuses the root as main. Callers get a holder with every field set, or a
 * NullPointerException naming the first button not found.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityDfuUpdateForHw3D001F01Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdidasAvus10501btC21x;

  @NonNull
  public final Button btnNormalUpdate;

  @NonNull
  public final LinearLayout main;

  private ActivityDfuUpdateForHw3D001F01Binding(@NonNull LinearLayout rootView,
      @NonNull Button btnAdidasAvus10501btC21x, @NonNull Button btnNormalUpdate,
      @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.btnAdidasAvus10501btC21x = btnAdidasAvus10501btC21x;
    this.btnNormalUpdate = btnNormalUpdate;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDfuUpdateForHw3D001F01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDfuUpdateForHw3D001F01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's LayoutParams; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_dfu_update_for_hw3_d001_f01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDfuUpdateForHw3D001F01Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Buttons are searched in this order, each id stored first, so the throw below reports the
      // one that was absent.
      id = R.id.btnAdidasAvus10501btC21x;
      Button btnAdidasAvus10501btC21x = ViewBindings.findChildViewById(rootView, id);
      if (btnAdidasAvus10501btC21x == null) {
        break missingId;
      }

      id = R.id.btnNormalUpdate;
      Button btnNormalUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnNormalUpdate == null) {
        break missingId;
      }

      // main is the root itself rather than a child lookup, so main and getRoot() return the same
      // LinearLayout. A root of another type fails here with ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      return new ActivityDfuUpdateForHw3D001F01Binding((LinearLayout) rootView,
          btnAdidasAvus10501btC21x, btnNormalUpdate, main);
    }
    // Reached only by break, with id still holding the missing button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
