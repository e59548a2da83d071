/*
 * Wraps the RelativeLayout root of the activity_egravity_quickstart_setting layout with typed
 * references to ten of its descendants. These are a Button, an ImageButton, an ImageView, a
 * FrameLayout, a nested RelativeLayout and five TextViews. The inflate overloads build the view
 * tree and pass its root to bind. bind looks up each child by id in a fixed order and constructs
 * the binding only once all ten are found. Callers then reach the views through the public final
 * fields, and reach the root through getRoot.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

/**
 * View binding for the activity_egravity_quickstart_setting layout.
 */
public final class ActivityEgravityQuickstartSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  public final Button btnGo;

  public final ImageButton btnLink;

  public final ImageView img1;

  public final FrameLayout layoutCenter;

  /**
   * A RelativeLayout nested inside the root. It is separate from the root view returned by
   * getRoot, which has the same type.
   */
  public final RelativeLayout layoutEccentricRatio;

  public final TextView txvEccentricRatioTitle;

  public final TextView txvEccentricRatioValue;

  public final TextView txvUnit;

  public final TextView txvWeight1;

  public final TextView txvWeight2;

  private ActivityEgravityQuickstartSettingBinding(@NonNull RelativeLayout rootView, Button btnGo,
      ImageButton btnLink, ImageView img1, FrameLayout layoutCenter,
      RelativeLayout layoutEccentricRatio, TextView txvEccentricRatioTitle,
      TextView txvEccentricRatioValue, TextView txvUnit, TextView txvWeight1, TextView txvWeight2) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.btnLink = btnLink;
    this.img1 = img1;
    this.layoutCenter = layoutCenter;
    this.layoutEccentricRatio = layoutEccentricRatio;
    this.txvEccentricRatioTitle = txvEccentricRatioTitle;
    this.txvEccentricRatioValue = txvEccentricRatioValue;
    this.txvUnit = txvUnit;
    this.txvWeight1 = txvWeight1;
    this.txvWeight2 = txvWeight2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEgravityQuickstartSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEgravityQuickstartSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the return value the layout root that bind
    // expects. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_egravity_quickstart_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEgravityQuickstartSettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, and the first one that returns null breaks out with id
    // naming that view. If txvUnit were absent, the seven earlier lookups would succeed and id
    // would be R.id.txvUnit. txvWeight1 and txvWeight2 would never be searched.
    missingId: {
      id = R.id.btnGo;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btnLink;
      ImageButton btnLink = ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      id = R.id.img1;
      ImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.layoutCenter;
      FrameLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.layoutEccentricRatio;
      RelativeLayout layoutEccentricRatio = ViewBindings.findChildViewById(rootView, id);
      if (layoutEccentricRatio == null) {
        break missingId;
      }

      id = R.id.txvEccentricRatioTitle;
      TextView txvEccentricRatioTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvEccentricRatioTitle == null) {
        break missingId;
      }

      id = R.id.txvEccentricRatioValue;
      TextView txvEccentricRatioValue = ViewBindings.findChildViewById(rootView, id);
      if (txvEccentricRatioValue == null) {
        break missingId;
      }

      id = R.id.txvUnit;
      TextView txvUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvUnit == null) {
        break missingId;
      }

      id = R.id.txvWeight1;
      TextView txvWeight1 = ViewBindings.findChildViewById(rootView, id);
      if (txvWeight1 == null) {
        break missingId;
      }

      id = R.id.txvWeight2;
      TextView txvWeight2 = ViewBindings.findChildViewById(rootView, id);
      if (txvWeight2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all child
      // lookups have already succeeded.
      return new ActivityEgravityQuickstartSettingBinding((RelativeLayout) rootView, btnGo, btnLink,
          img1, layoutCenter, layoutEccentricRatio, txvEccentricRatioTitle,
          txvEccentricRatioValue, txvUnit, txvWeight1, txvWeight2);
    }
    // The message carries the full resource name of the first missing id rather than its raw int
    // value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
