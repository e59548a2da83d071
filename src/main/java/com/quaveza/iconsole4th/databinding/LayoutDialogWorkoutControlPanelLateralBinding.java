/*
 * Gives typed access to the lateral workout control panel layout: a RelativeLayout root, start and
 * stop image buttons, and a child with id view kept as a plain View. inflate creates the tree and
 * hands its root to bind. bind resolves btnStartWorkout, btnStopWorkout and view in that order and
 * throws on the first one missing.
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

public final class LayoutDialogWorkoutControlPanelLateralBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnStartWorkout;

  @NonNull
  public final ImageButton btnStopWorkout;

  @NonNull
  public final RelativeLayout layout1;

  /**
   * Typed only as View, so bind accepts whatever widget carries this id without a cast.
   */
  @NonNull
  public final View view;

  private LayoutDialogWorkoutControlPanelLateralBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnStartWorkout, @NonNull ImageButton btnStopWorkout,
      @NonNull RelativeLayout layout1, @NonNull View view) {
    this.rootView = rootView;
    this.btnStartWorkout = btnStartWorkout;
    this.btnStopWorkout = btnStopWorkout;
    this.layout1 = layout1;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogWorkoutControlPanelLateralBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null. Inflating with false keeps root as the
   * layout root that bind works on.
   */
  @NonNull
  public static LayoutDialogWorkoutControlPanelLateralBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_workout_control_panel_lateral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogWorkoutControlPanelLateralBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Takes the root itself, not a child, so the cast needs a RelativeLayout root. Its position
      // between lookups has no effect on which id gets reported.
      RelativeLayout layout1 = (RelativeLayout) rootView;

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new LayoutDialogWorkoutControlPanelLateralBinding((RelativeLayout) rootView,
          btnStartWorkout, btnStopWorkout, layout1, view);
    }
    // id holds the lookup that failed when the break jumped here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
