/*
 * Inflates a layout and binds five image buttons, a text view and the root RelativeLayout into
 * public final fields. Both inflate overloads finish in bind, which checks each child id in a
 * fixed order, exposes the root a second time under its own field, and builds the binding only
 * when no lookup returned null. The first missing child ends binding with a NullPointerException
 * whose message carries that child's resource name, so callers never receive a binding with a null
 * field.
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

public final class LayoutDialogStreamTrainingControlPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnLevelDown;

  @NonNull
  public final ImageButton btnLevelUp;

  @NonNull
  public final ImageButton btnMusic;

  @NonNull
  public final ImageButton btnStartWorkout;

  @NonNull
  public final ImageButton btnStopWorkout;

  /**
   * Same object that getRoot returns; bind never searches for it by id, so it cannot cause a
   * missing-view error.
   */
  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final TextView txvStopTraining;

  private LayoutDialogStreamTrainingControlPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnLevelDown, @NonNull ImageButton btnLevelUp,
      @NonNull ImageButton btnMusic, @NonNull ImageButton btnStartWorkout,
      @NonNull ImageButton btnStopWorkout, @NonNull RelativeLayout layout1,
      @NonNull TextView txvStopTraining) {
    this.rootView = rootView;
    this.btnLevelDown = btnLevelDown;
    this.btnLevelUp = btnLevelUp;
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
  public static LayoutDialogStreamTrainingControlPanelBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogStreamTrainingControlPanelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs the root's layout parameters here; the flag check
    // afterwards is what attaches it, and a null parent with the flag true throws at addView.
    View root = inflater.inflate(R.layout.layout_dialog_stream_training_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogStreamTrainingControlPanelBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.btnLevelDown;
      ImageButton btnLevelDown = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelDown == null) {
        break missingId;
      }

      id = R.id.btnLevelUp;
      ImageButton btnLevelUp = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelUp == null) {
        break missingId;
      }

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

      // Casting between lookups leaves id at the stop button's value, which is harmless because no
      // break can happen until id is reassigned for the text view.
      RelativeLayout layout1 = (RelativeLayout) rootView;

      id = R.id.txvStopTraining;
      TextView txvStopTraining = ViewBindings.findChildViewById(rootView, id);
      if (txvStopTraining == null) {
        break missingId;
      }

      return new LayoutDialogStreamTrainingControlPanelBinding((RelativeLayout) rootView,
          btnLevelDown, btnLevelUp, btnMusic, btnStartWorkout, btnStopWorkout, layout1,
          txvStopTraining);
    }
    // If the level-down button and the text view are both absent, the very first lookup breaks, so
    // only the level-down button's name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
