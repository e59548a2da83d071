/*
 * Holds the layout_dialog_aitoday_settings tree: three Buttons under a RelativeLayout root, plus
 * layoutRoot, which is that same root. inflate creates the tree and calls bind. bind locates the
 * three buttons by id, aborting with a NullPointerException that names the first absent one, and
 * builds the holder from them. getRoot and layoutRoot return the same object.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogAitodaySettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnChangeEquipment;

  @NonNull
  public final Button btnChangeTarget;

  @NonNull
  public final Button btnSetWorkoutTime;

  @NonNull
  public final RelativeLayout layoutRoot;

  private LayoutDialogAitodaySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnChangeEquipment, @NonNull Button btnChangeTarget,
      @NonNull Button btnSetWorkoutTime, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.btnChangeEquipment = btnChangeEquipment;
    this.btnChangeTarget = btnChangeTarget;
    this.btnSetWorkoutTime = btnSetWorkoutTime;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogAitodaySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogAitodaySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the returned view is the settings root, which bind casts; attaching
    // follows separately when requested.
    View root = inflater.inflate(R.layout.layout_dialog_aitoday_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogAitodaySettingsBinding bind(@NonNull View rootView) {
    int id;
    // id always names the button being sought, so a break leaves the right id for the error
    // message.
    missingId: {
      id = R.id.btnChangeEquipment;
      Button btnChangeEquipment = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeEquipment == null) {
        break missingId;
      }

      id = R.id.btnChangeTarget;
      Button btnChangeTarget = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeTarget == null) {
        break missingId;
      }

      id = R.id.btnSetWorkoutTime;
      Button btnSetWorkoutTime = ViewBindings.findChildViewById(rootView, id);
      if (btnSetWorkoutTime == null) {
        break missingId;
      }

      // No lookup here: the root itself fills the layoutRoot role, and findChildViewById skips the
      // root, so it is cast directly and this step cannot take the missing-id path.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      // rootView and layoutRoot are passed as the same reference; a root that is not a
      // RelativeLayout has already failed the cast above with ClassCastException.
      return new LayoutDialogAitodaySettingsBinding((RelativeLayout) rootView, btnChangeEquipment,
          btnChangeTarget, btnSetWorkoutTime, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
