/*
 * Wraps the layout_dialog_constantpower_control_pane tree: a LinearLayout root holding the
 * btnStartWorkout and btnStopWorkout ImageButtons, with layout1 being the root itself. inflate
 * creates the tree and hands it to bind. bind finds both buttons by id and returns the holder, or
 * throws a NullPointerException naming whichever id was missing first.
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

public final class LayoutDialogConstantpowerControlPaneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnStartWorkout;

  @NonNull
  public final ImageButton btnStopWorkout;

  @NonNull
  public final LinearLayout layout1;

  private LayoutDialogConstantpowerControlPaneBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnStartWorkout, @NonNull ImageButton btnStopWorkout,
      @NonNull LinearLayout layout1) {
    this.rootView = rootView;
    this.btnStartWorkout = btnStartWorkout;
    this.btnStopWorkout = btnStopWorkout;
    this.layout1 = layout1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogConstantpowerControlPaneBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent, so the root comes back unattached and without LayoutParams derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogConstantpowerControlPaneBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so the call yields the pane root, not parent; attachToParent
    // decides below whether the root is added.
    View root = inflater.inflate(R.layout.layout_dialog_constantpower_control_pane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogConstantpowerControlPaneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The start button is sought first, so if both buttons are missing the message names
      // btnStartWorkout.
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

      // layout1 is the root cast to LinearLayout, not a child lookup, so it cannot take the
      // missing-id path; a root of another type throws ClassCastException instead.
      LinearLayout layout1 = (LinearLayout) rootView;

      return new LayoutDialogConstantpowerControlPaneBinding((LinearLayout) rootView, btnStartWorkout,
          btnStopWorkout, layout1);
    }
    // Reached only by a break, with id left at the button whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
