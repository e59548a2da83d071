/*
 * Maps the activity_custom_exercise_intensity_setting layout onto typed fields: a LinearLayout
 * root, one Button, two LinearLayouts and six TextViews. Callers get a binding either through
 * inflate, which hands its root to bind, or by calling bind on a root they inflated themselves.
 * bind checks the nine ids one after another and builds the binding only when all are found.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing id.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

/**
 * The root is a LinearLayout: getRoot returns it as that type, and bind casts to it.
 */
public final class ActivityCustomExerciseIntensitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final TextView txv1stReset;

  @NonNull
  public final TextView txv1stTitle;

  @NonNull
  public final TextView txv2ndReset;

  @NonNull
  public final TextView txv2ndTitle;

  @NonNull
  public final TextView txvEquipmentType;

  @NonNull
  public final TextView txvPresets;

  /**
   * Stores the nine children and the root unchanged. Because the fields are final, a binding keeps
   * the same views for its whole life.
   */
  private ActivityCustomExerciseIntensitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext, @NonNull LinearLayout layout1, @NonNull LinearLayout layout2,
      @NonNull TextView txv1stReset, @NonNull TextView txv1stTitle, @NonNull TextView txv2ndReset,
      @NonNull TextView txv2ndTitle, @NonNull TextView txvEquipmentType,
      @NonNull TextView txvPresets) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.txv1stReset = txv1stReset;
    this.txv1stTitle = txv1stTitle;
    this.txv2ndReset = txv2ndReset;
    this.txv2ndTitle = txv2ndTitle;
    this.txvEquipmentType = txvEquipmentType;
    this.txvPresets = txvPresets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityCustomExerciseIntensitySettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomExerciseIntensitySettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here in every case, so the inflater returns the layout's root rather than
    // the parent. The parent, when given, only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_custom_exercise_intensity_setting, parent, false);
    // Attaching is done by hand, so a true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any root carrying these nine ids can be bound. The order is fixed, so if layout2 and
   * txvPresets are both missing, the break comes at layout2 and only its name is reported.
   */
  @NonNull
  public static ActivityCustomExerciseIntensitySettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Recording id before each lookup is what lets the code after the block report the exact
      // view that was not found.
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.txv1stReset;
      TextView txv1stReset = ViewBindings.findChildViewById(rootView, id);
      if (txv1stReset == null) {
        break missingId;
      }

      id = R.id.txv1stTitle;
      TextView txv1stTitle = ViewBindings.findChildViewById(rootView, id);
      if (txv1stTitle == null) {
        break missingId;
      }

      id = R.id.txv2ndReset;
      TextView txv2ndReset = ViewBindings.findChildViewById(rootView, id);
      if (txv2ndReset == null) {
        break missingId;
      }

      id = R.id.txv2ndTitle;
      TextView txv2ndTitle = ViewBindings.findChildViewById(rootView, id);
      if (txv2ndTitle == null) {
        break missingId;
      }

      id = R.id.txvEquipmentType;
      TextView txvEquipmentType = ViewBindings.findChildViewById(rootView, id);
      if (txvEquipmentType == null) {
        break missingId;
      }

      id = R.id.txvPresets;
      TextView txvPresets = ViewBindings.findChildViewById(rootView, id);
      if (txvPresets == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws ClassCastException here
      // after all nine lookups have succeeded.
      return new ActivityCustomExerciseIntensitySettingBinding((LinearLayout) rootView, btnNext,
          layout1, layout2, txv1stReset, txv1stTitle, txv2ndReset, txv2ndTitle, txvEquipmentType,
          txvPresets);
    }
    // getResourceName gives a name in the form package:id/entry, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding is never returned with a missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
