/*
 * Gives typed access to the manual bike workout control panel layout, which binds only a
 * RelativeLayout root and its start and stop image buttons. inflate creates the tree from the
 * layout resource and passes its root to bind. bind looks up btnStartWorkout, then btnStopWorkout,
 * and throws naming the first one absent, so a returned binding has both buttons.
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

public final class LayoutDialogWorkoutControlPanelManualBikeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnStartWorkout;

  @NonNull
  public final ImageButton btnStopWorkout;

  @NonNull
  public final RelativeLayout layout1;

  private LayoutDialogWorkoutControlPanelManualBikeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnStartWorkout, @NonNull ImageButton btnStopWorkout,
      @NonNull RelativeLayout layout1) {
    this.rootView = rootView;
    this.btnStartWorkout = btnStartWorkout;
    this.btnStopWorkout = btnStopWorkout;
    this.layout1 = layout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from one and stays detached.
   */
  @NonNull
  public static LayoutDialogWorkoutControlPanelManualBikeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The view is added after inflating so root
   * stays the layout root.
   */
  @NonNull
  public static LayoutDialogWorkoutControlPanelManualBikeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_workout_control_panel_manual_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogWorkoutControlPanelManualBikeBinding bind(@NonNull View rootView) {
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

      // The root itself serves as layout1, so layout1 and rootView are the same object; a root
      // that is not a RelativeLayout fails this cast.
      RelativeLayout layout1 = (RelativeLayout) rootView;

      return new LayoutDialogWorkoutControlPanelManualBikeBinding((RelativeLayout) rootView,
          btnStartWorkout, btnStopWorkout, layout1);
    }
    // Reached only after a break. A missing btnStartWorkout is reported even if btnStopWorkout is
    // missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
