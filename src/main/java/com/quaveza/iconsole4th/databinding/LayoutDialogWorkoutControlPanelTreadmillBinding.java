/*
 * Gives typed access to the treadmill workout control panel layout: a RelativeLayout root with
 * btnLevelDown and btnLevelUp image buttons and two incline title labels. Unlike the other control
 * panel bindings here, it has no start or stop button. inflate builds the tree and hands its root
 * to bind, which resolves the four child ids in a fixed order and throws on the first absent one,
 * so a returned binding has no null field.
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

public final class LayoutDialogWorkoutControlPanelTreadmillBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnLevelDown;

  @NonNull
  public final ImageButton btnLevelUp;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final TextView txvInclineDownTitle;

  @NonNull
  public final TextView txvInclineUpTitle;

  private LayoutDialogWorkoutControlPanelTreadmillBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnLevelDown, @NonNull ImageButton btnLevelUp,
      @NonNull RelativeLayout layout1, @NonNull TextView txvInclineDownTitle,
      @NonNull TextView txvInclineUpTitle) {
    this.rootView = rootView;
    this.btnLevelDown = btnLevelDown;
    this.btnLevelUp = btnLevelUp;
    this.layout1 = layout1;
    this.txvInclineDownTitle = txvInclineDownTitle;
    this.txvInclineUpTitle = txvInclineUpTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogWorkoutControlPanelTreadmillBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. Inflating with false and adding afterwards
   * keeps root as the layout root that bind searches.
   */
  @NonNull
  public static LayoutDialogWorkoutControlPanelTreadmillBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_workout_control_panel_treadmill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogWorkoutControlPanelTreadmillBinding bind(@NonNull View rootView) {
    // Declared before the block so the id of a failed lookup outlives the break.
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

      // The root doubles as layout1 and must be a RelativeLayout. Assigning it between lookups
      // does not change which id is reported.
      RelativeLayout layout1 = (RelativeLayout) rootView;

      id = R.id.txvInclineDownTitle;
      TextView txvInclineDownTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvInclineDownTitle == null) {
        break missingId;
      }

      id = R.id.txvInclineUpTitle;
      TextView txvInclineUpTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvInclineUpTitle == null) {
        break missingId;
      }

      return new LayoutDialogWorkoutControlPanelTreadmillBinding((RelativeLayout) rootView,
          btnLevelDown, btnLevelUp, layout1, txvInclineDownTitle, txvInclineUpTitle);
    }
    // Order decides the report: with both title labels missing, id is R.id.txvInclineDownTitle and
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
