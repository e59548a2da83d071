/*
 * Wraps the LinearLayout root of the activity_egravity_settings layout with references to four
 * LinearLayout rows and two TextViews, txvBrand and txvRatio. Inflation and binding follow a
 * single path: inflate produces the view tree, and bind checks each of the six ids in turn. bind
 * builds the instance only if all six are present; otherwise it throws, naming the first one that
 * is missing.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

/**
 * View binding for the activity_egravity_settings layout.
 */
public final class ActivityEgravitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camel case, while bind looks them up by underscore ids such as
   * R.id.layout_brand. The two names are tied together only through the lookups in bind.
   */
  public final LinearLayout layoutBrand;

  public final LinearLayout layoutExercieSettings;

  public final LinearLayout layoutMachineRatio;

  public final LinearLayout layoutReactivationMachine;

  public final TextView txvBrand;

  public final TextView txvRatio;

  private ActivityEgravitySettingsBinding(@NonNull LinearLayout rootView, LinearLayout layoutBrand,
      LinearLayout layoutExercieSettings, LinearLayout layoutMachineRatio,
      LinearLayout layoutReactivationMachine, TextView txvBrand, TextView txvRatio) {
    this.rootView = rootView;
    this.layoutBrand = layoutBrand;
    this.layoutExercieSettings = layoutExercieSettings;
    this.layoutMachineRatio = layoutMachineRatio;
    this.layoutReactivationMachine = layoutReactivationMachine;
    this.txvBrand = txvBrand;
    this.txvRatio = txvRatio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEgravitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEgravitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned, not parent, because attaching is deferred. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_egravity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEgravitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps past the return to the throw. If layout_machine_ratio were missing, the
    // layout_brand and layout_exercie_settings lookups would succeed first. id would then be
    // R.id.layout_machine_ratio, and the exception would carry its resource name.
    missingId: {
      id = R.id.layout_brand;
      LinearLayout layoutBrand = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrand == null) {
        break missingId;
      }

      id = R.id.layout_exercie_settings;
      LinearLayout layoutExercieSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutExercieSettings == null) {
        break missingId;
      }

      id = R.id.layout_machine_ratio;
      LinearLayout layoutMachineRatio = ViewBindings.findChildViewById(rootView, id);
      if (layoutMachineRatio == null) {
        break missingId;
      }

      id = R.id.layout_reactivation_machine;
      LinearLayout layoutReactivationMachine = ViewBindings.findChildViewById(rootView, id);
      if (layoutReactivationMachine == null) {
        break missingId;
      }

      id = R.id.txvBrand;
      TextView txvBrand = ViewBindings.findChildViewById(rootView, id);
      if (txvBrand == null) {
        break missingId;
      }

      id = R.id.txvRatio;
      TextView txvRatio = ViewBindings.findChildViewById(rootView, id);
      if (txvRatio == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityEgravitySettingsBinding((LinearLayout) rootView, layoutBrand,
          layoutExercieSettings, layoutMachineRatio, layoutReactivationMachine, txvBrand, txvRatio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
