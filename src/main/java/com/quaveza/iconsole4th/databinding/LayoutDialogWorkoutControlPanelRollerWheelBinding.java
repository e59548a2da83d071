/*
 * Gives typed access to the roller wheel workout control panel layout, with btnMute,
 * btnStartWorkout and btnStopWorkout image buttons. Its root is a LinearLayout, unlike the
 * RelativeLayout roots of the other control panel bindings here. inflate creates the tree and
 * passes its root to bind. bind looks the three ids up in that order and throws naming the first
 * one not found.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogWorkoutControlPanelRollerWheelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnMute;

  @NonNull
  public final ImageButton btnStartWorkout;

  @NonNull
  public final ImageButton btnStopWorkout;

  @NonNull
  public final LinearLayout layout1;

  private LayoutDialogWorkoutControlPanelRollerWheelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnMute, @NonNull ImageButton btnStartWorkout,
      @NonNull ImageButton btnStopWorkout, @NonNull LinearLayout layout1) {
    this.rootView = rootView;
    this.btnMute = btnMute;
    this.btnStartWorkout = btnStartWorkout;
    this.btnStopWorkout = btnStopWorkout;
    this.layout1 = layout1;
  }

  /**
   * Narrows the return type to LinearLayout, so callers can use the root as one without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogWorkoutControlPanelRollerWheelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. addView runs after inflating so root stays
   * the layout root.
   */
  @NonNull
  public static LayoutDialogWorkoutControlPanelRollerWheelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_workout_control_panel_roller_wheel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogWorkoutControlPanelRollerWheelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnMute;
      ImageButton btnMute = ViewBindings.findChildViewById(rootView, id);
      if (btnMute == null) {
        break missingId;
      }

      id = R.id.btnStartWorkout;
      ImageButton btnStartWorkout = ViewBindings.findChildViewById(rootView, id);
      if (btnStartWorkout == null) {
        break missingId;
      }

      id = R.id.btnStopWorkout;
      ImageButton btnStopWorkout = ViewBindings.findChildViewById(rootView, id);
      if (btnStopWorkout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; layout1 and rootView both receive this same object.
      LinearLayout layout1 = (LinearLayout) rootView;

      return new LayoutDialogWorkoutControlPanelRollerWheelBinding((LinearLayout) rootView, btnMute,
          btnStartWorkout, btnStopWorkout, layout1);
    }
    // id still names the failed lookup, for example R.id.btnMute when the layout has no btnMute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
