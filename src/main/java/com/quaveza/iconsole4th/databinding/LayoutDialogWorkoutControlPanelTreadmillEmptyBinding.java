/*
 * Holds the inflated empty treadmill control panel, a single RelativeLayout with no child views to
 * bind; inflate ends in bind, which exposes that root both through getRoot and as layout1.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogWorkoutControlPanelTreadmillEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout1;

  private LayoutDialogWorkoutControlPanelTreadmillEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout1) {
    this.rootView = rootView;
    this.layout1 = layout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogWorkoutControlPanelTreadmillEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogWorkoutControlPanelTreadmillEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it must be non-null when attachToParent is
    // true, since addView is then called on it.
    View root = inflater.inflate(R.layout.layout_dialog_workout_control_panel_treadmill_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogWorkoutControlPanelTreadmillEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path, so a null root is rejected here with a
    // message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Cast of the root itself; a root of another type throws ClassCastException.
    RelativeLayout layout1 = (RelativeLayout) rootView;

    return new LayoutDialogWorkoutControlPanelTreadmillEmptyBinding((RelativeLayout) rootView,
        layout1);
  }
}
