/*
 * Gives typed access to the rest workout control panel layout, which binds just a RelativeLayout
 * root and a btnStopWorkout image button. inflate builds the tree and passes its root to bind,
 * which resolves the single button id and throws if it is absent.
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

public final class LayoutDialogWorkoutControlPanelRestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnStopWorkout;

  @NonNull
  public final RelativeLayout layout1;

  private LayoutDialogWorkoutControlPanelRestBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnStopWorkout, @NonNull RelativeLayout layout1) {
    this.rootView = rootView;
    this.btnStopWorkout = btnStopWorkout;
    this.layout1 = layout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogWorkoutControlPanelRestBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. Attaching happens after inflation so
   * root is the layout root.
   */
  @NonNull
  public static LayoutDialogWorkoutControlPanelRestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_workout_control_panel_rest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogWorkoutControlPanelRestBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, any break leaves id at R.id.btnStopWorkout, so that is the only name the
    // error can carry.
    missingId: {
      id = R.id.btnStopWorkout;
      ImageButton btnStopWorkout = ViewBindings.findChildViewById(rootView, id);
      if (btnStopWorkout == null) {
        break missingId;
      }

      // layout1 is the root itself, which must be a RelativeLayout; it and rootView end up as one
      // object.
      RelativeLayout layout1 = (RelativeLayout) rootView;

      return new LayoutDialogWorkoutControlPanelRestBinding((RelativeLayout) rootView,
          btnStopWorkout, layout1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
