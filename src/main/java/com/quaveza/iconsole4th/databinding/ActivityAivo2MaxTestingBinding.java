/*
 * Binds a layout rooted in a RelativeLayout to typed references for two RelativeLayouts, two
 * LinearLayouts, six TextViews and one plain View. Either inflate overload builds the tree and
 * passes its root to bind. bind checks ten children in field order and constructs the binding only
 * when all are present, otherwise throwing with the resource name of the first missing id.
 * layoutRoot is not looked up: it is the root view itself, so it and getRoot() return the same
 * object.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityAivo2MaxTestingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layout1;

  /**
   * Holds the same instance as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final LinearLayout llTarget;

  @NonNull
  public final TextView txvPrevVo2Max;

  @NonNull
  public final TextView txvSpeed;

  @NonNull
  public final TextView txvSpeedUnit;

  @NonNull
  public final TextView txvTargetUnit;

  @NonNull
  public final TextView txvTargetValue;

  @NonNull
  public final TextView txvTitle;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View view1;

  /**
   * Receives rootView and layoutRoot as the same object when called from bind.
   */
  private ActivityAivo2MaxTestingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout1, @NonNull RelativeLayout layoutRoot,
      @NonNull LinearLayout llSpeed, @NonNull LinearLayout llTarget,
      @NonNull TextView txvPrevVo2Max, @NonNull TextView txvSpeed, @NonNull TextView txvSpeedUnit,
      @NonNull TextView txvTargetUnit, @NonNull TextView txvTargetValue,
      @NonNull TextView txvTitle, @NonNull View view1) {
    this.rootView = rootView;
    this.layout1 = layout1;
    this.layoutRoot = layoutRoot;
    this.llSpeed = llSpeed;
    this.llTarget = llTarget;
    this.txvPrevVo2Max = txvPrevVo2Max;
    this.txvSpeed = txvSpeed;
    this.txvSpeedUnit = txvSpeedUnit;
    this.txvTargetUnit = txvTargetUnit;
    this.txvTargetValue = txvTargetValue;
    this.txvTitle = txvTitle;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAivo2MaxTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; callers place getRoot() in the hierarchy themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAivo2MaxTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards gives bind the layout root; attachToParent true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_aivo2_max_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAivo2MaxTestingBinding bind(@NonNull View rootView) {
    // Last id attempted; after a break it identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, never the root itself, so the
      // root's own view is taken by cast. This cast throws ClassCastException if the root is not a
      // RelativeLayout, before the remaining lookups run.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.llSpeed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.llTarget;
      LinearLayout llTarget = ViewBindings.findChildViewById(rootView, id);
      if (llTarget == null) {
        break missingId;
      }

      id = R.id.txvPrevVo2Max;
      TextView txvPrevVo2Max = ViewBindings.findChildViewById(rootView, id);
      if (txvPrevVo2Max == null) {
        break missingId;
      }

      id = R.id.txvSpeed;
      TextView txvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txvSpeed == null) {
        break missingId;
      }

      id = R.id.txvSpeedUnit;
      TextView txvSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvSpeedUnit == null) {
        break missingId;
      }

      id = R.id.txvTargetUnit;
      TextView txvTargetUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvTargetUnit == null) {
        break missingId;
      }

      id = R.id.txvTargetValue;
      TextView txvTargetValue = ViewBindings.findChildViewById(rootView, id);
      if (txvTargetValue == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      id = R.id.view1;
      // A plain View lookup, so any widget type carrying this id is accepted.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      return new ActivityAivo2MaxTestingBinding((RelativeLayout) rootView, layout1, layoutRoot,
          llSpeed, llTarget, txvPrevVo2Max, txvSpeed, txvSpeedUnit, txvTargetUnit, txvTargetValue,
          txvTitle, view1);
    }
    // Only reached through a break; for example, if layout1 and llSpeed were found but llTarget
    // was not, id names llTarget.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
