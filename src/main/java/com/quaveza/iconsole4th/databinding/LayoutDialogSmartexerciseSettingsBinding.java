/*
 * Inflates one layout resource and gathers five of its buttons and its root into an object whose
 * public final fields give callers those views without repeated lookups. Both inflate overloads
 * end in bind, which looks the buttons up by id in a fixed order and calls the private constructor
 * only when every one was found. A missing view aborts binding with a NullPointerException naming
 * that view's resource, so a half-filled instance is never returned.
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

public final class LayoutDialogSmartexerciseSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnEquipmentSetting;

  @NonNull
  public final Button btnHeartRateSourceSetting;

  @NonNull
  public final Button btnMetsSetting;

  @NonNull
  public final Button btnRestHrTest;

  @NonNull
  public final Button btnVO2MaxSetting;

  /**
   * Refers to the same object as rootView; bind casts the root rather than searching for it, so
   * this field can never be the reason binding fails.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  private LayoutDialogSmartexerciseSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnEquipmentSetting, @NonNull Button btnHeartRateSourceSetting,
      @NonNull Button btnMetsSetting, @NonNull Button btnRestHrTest,
      @NonNull Button btnVO2MaxSetting, @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.btnEquipmentSetting = btnEquipmentSetting;
    this.btnHeartRateSourceSetting = btnHeartRateSourceSetting;
    this.btnMetsSetting = btnMetsSetting;
    this.btnRestHrTest = btnRestHrTest;
    this.btnVO2MaxSetting = btnVO2MaxSetting;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSmartexerciseSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout parameters that suit it;
   * attaching is done separately below, and passing true with a null parent ends in a
   * NullPointerException at addView.
   */
  @NonNull
  public static LayoutDialogSmartexerciseSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_smartexercise_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSmartexerciseSettingsBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.btnEquipmentSetting;
      Button btnEquipmentSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnEquipmentSetting == null) {
        break missingId;
      }

      id = R.id.btnHeartRateSourceSetting;
      Button btnHeartRateSourceSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnHeartRateSourceSetting == null) {
        break missingId;
      }

      id = R.id.btnMetsSetting;
      Button btnMetsSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnMetsSetting == null) {
        break missingId;
      }

      id = R.id.btnRestHrTest;
      Button btnRestHrTest = ViewBindings.findChildViewById(rootView, id);
      if (btnRestHrTest == null) {
        break missingId;
      }

      id = R.id.btnVO2MaxSetting;
      Button btnVO2MaxSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnVO2MaxSetting == null) {
        break missingId;
      }

      // A cast, not a lookup, so id is left unchanged; a root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view error.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      return new LayoutDialogSmartexerciseSettingsBinding((RelativeLayout) rootView,
          btnEquipmentSetting, btnHeartRateSourceSetting, btnMetsSetting, btnRestHrTest,
          btnVO2MaxSetting, layoutRoot);
    }
    // Reached only through a break, so id names the first absent view in lookup order; if both the
    // equipment and the VO2 buttons are missing, only the equipment button is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
