/*
 * Binds the eccentric-setting layout. inflate builds R.layout.activity_egravity_eccentric_setting,
 * and bind collects four buttons, the enhance container and two radio buttons, all required.
 * Lookups run in a fixed order, each storing its id before searching, and the first absent view
 * ends binding with a NullPointerException naming it. The holder only keeps references and
 * attaches no listeners or state.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityEgravityEccentricSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btn12, btn13, btn15 and btn20 are bound separately and all are required, so removing any one
   * from the layout makes bind throw.
   */
  @NonNull
  public final Button btn12;

  @NonNull
  public final Button btn13;

  @NonNull
  public final Button btn15;

  @NonNull
  public final Button btn20;

  @NonNull
  public final LinearLayout layoutEnhance;

  /**
   * rbEnhance and rbNormal are stored as separate fields and nothing here links them. Whether
   * checking one unchecks the other depends on the layout placing them in a RadioGroup.
   */
  @NonNull
  public final RadioButton rbEnhance;

  @NonNull
  public final RadioButton rbNormal;

  private ActivityEgravityEccentricSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btn12, @NonNull Button btn13, @NonNull Button btn15, @NonNull Button btn20,
      @NonNull LinearLayout layoutEnhance, @NonNull RadioButton rbEnhance,
      @NonNull RadioButton rbNormal) {
    this.rootView = rootView;
    this.btn12 = btn12;
    this.btn13 = btn13;
    this.btn15 = btn15;
    this.btn20 = btn20;
    this.layoutEnhance = layoutEnhance;
    this.rbEnhance = rbEnhance;
    this.rbNormal = rbNormal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEgravityEccentricSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEgravityEccentricSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's LayoutParams; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_egravity_eccentric_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEgravityEccentricSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if btn15 is absent, btn12 and btn13 are found, id becomes R.id.btn15 and the
      // break skips the rest. The message names btn15 even if btn20 is missing too.
      id = R.id.btn12;
      Button btn12 = ViewBindings.findChildViewById(rootView, id);
      if (btn12 == null) {
        break missingId;
      }

      id = R.id.btn13;
      Button btn13 = ViewBindings.findChildViewById(rootView, id);
      if (btn13 == null) {
        break missingId;
      }

      id = R.id.btn15;
      Button btn15 = ViewBindings.findChildViewById(rootView, id);
      if (btn15 == null) {
        break missingId;
      }

      id = R.id.btn20;
      Button btn20 = ViewBindings.findChildViewById(rootView, id);
      if (btn20 == null) {
        break missingId;
      }

      id = R.id.layoutEnhance;
      LinearLayout layoutEnhance = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnhance == null) {
        break missingId;
      }

      id = R.id.rbEnhance;
      RadioButton rbEnhance = ViewBindings.findChildViewById(rootView, id);
      if (rbEnhance == null) {
        break missingId;
      }

      id = R.id.rbNormal;
      RadioButton rbNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbNormal == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityEgravityEccentricSettingBinding((LinearLayout) rootView, btn12, btn13,
          btn15, btn20, layoutEnhance, rbEnhance, rbNormal);
    }
    // Reached only by break; getResourceName turns the stored int id into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
