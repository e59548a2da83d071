/*
 * Inflates a layout with three image buttons and a text view under a RelativeLayout root and binds
 * them, plus the root under a second field, into public final fields. The inflate overloads route
 * into bind, whose lookups run in a fixed order and construct the binding only when all four
 * children are found. A missing child stops the process with a NullPointerException that reads the
 * child's resource name from the root's resources.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogStreamTrainingControlPanelManualBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnMusic;

  @NonNull
  public final ImageButton btnStartWorkout;

  @NonNull
  public final ImageButton btnStopWorkout;

  /**
   * Holds the root view itself, so it equals getRoot's result and adds no lookup that could fail.
   */
  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final TextView txvStopTraining;

  private LayoutDialogStreamTrainingControlPanelManualBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnMusic, @NonNull ImageButton btnStartWorkout,
      @NonNull ImageButton btnStopWorkout, @NonNull RelativeLayout layout1,
      @NonNull TextView txvStopTraining) {
    this.rootView = rootView;
    this.btnMusic = btnMusic;
    this.btnStartWorkout = btnStartWorkout;
    this.btnStopWorkout = btnStopWorkout;
    this.layout1 = layout1;
    this.txvStopTraining = txvStopTraining;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogStreamTrainingControlPanelManualBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent given, the inflater has nothing to build the root's layout parameters from,
    // so layout attributes on the root element are ignored until some caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogStreamTrainingControlPanelManualBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_stream_training_control_panel_manual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogStreamTrainingControlPanelManualBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.btnMusic;
      ImageButton btnMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnMusic == null) {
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

      // A cast rather than a lookup, so id keeps the stop button's value; no break can follow
      // before id is reassigned, so the error still names the right view.
      RelativeLayout layout1 = (RelativeLayout) rootView;

      id = R.id.txvStopTraining;
      TextView txvStopTraining = ViewBindings.findChildViewById(rootView, id);
      if (txvStopTraining == null) {
        break missingId;
      }

      return new LayoutDialogStreamTrainingControlPanelManualBinding((RelativeLayout) rootView,
          btnMusic, btnStartWorkout, btnStopWorkout, layout1, txvStopTraining);
    }
    // Only the first missing view is reported; a layout lacking both the music button and the text
    // view names just the music button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
