/*
 * Gives typed access to the views of R.layout.activity_lm_quick_start: a pager with its indicator,
 * one Lottie animation view, and the time and cadence text fields with their container. inflate
 * creates the tree and passes it to bind. bind resolves the required ids one by one, aborts with
 * an exception naming the first one missing, and otherwise builds the binding from the views it
 * found. No field here is optional.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Because bind throws before construction when any view is absent, a returned instance never holds
 * a null field.
 */
public final class ActivityLmQuickStartBinding implements ViewBinding {
  /**
   * Same view as layoutRoot, returned by getRoot for attaching the tree to a window or parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPin;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final LottieAnimationView lavLateralAnime;

  @NonNull
  public final RelativeLayout layoutInfoPane;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutTimeRpm;

  @NonNull
  public final ViewPager rvDataPager;

  @NonNull
  public final TextView txvCadenceUnit;

  @NonNull
  public final TextView txvCadenceValue;

  @NonNull
  public final TextView txvTimeValue;

  private ActivityLmQuickStartBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnPin,
      @NonNull CircleIndicator indicator, @NonNull LottieAnimationView lavLateralAnime,
      @NonNull RelativeLayout layoutInfoPane, @NonNull RelativeLayout layoutRoot,
      @NonNull LinearLayout layoutTimeRpm, @NonNull ViewPager rvDataPager,
      @NonNull TextView txvCadenceUnit, @NonNull TextView txvCadenceValue,
      @NonNull TextView txvTimeValue) {
    this.rootView = rootView;
    this.btnPin = btnPin;
    this.indicator = indicator;
    this.lavLateralAnime = lavLateralAnime;
    this.layoutInfoPane = layoutInfoPane;
    this.layoutRoot = layoutRoot;
    this.layoutTimeRpm = layoutTimeRpm;
    this.rvDataPager = rvDataPager;
    this.txvCadenceUnit = txvCadenceUnit;
    this.txvCadenceValue = txvCadenceValue;
    this.txvTimeValue = txvTimeValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLmQuickStartBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing; the caller is responsible for placing getRoot,
    // and the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLmQuickStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result equal to the layout root; a non-null parent only provides layout
    // params here.
    View root = inflater.inflate(R.layout.activity_lm_quick_start, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLmQuickStartBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks out with id still set to that view's id; for
    // example, a layout without layoutTimeRpm but with everything before it fails with that id in
    // the message.
    missingId: {
      id = R.id.btnPin;
      ImageButton btnPin = ViewBindings.findChildViewById(rootView, id);
      if (btnPin == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.lavLateralAnime;
      LottieAnimationView lavLateralAnime = ViewBindings.findChildViewById(rootView, id);
      if (lavLateralAnime == null) {
        break missingId;
      }

      id = R.id.layoutInfoPane;
      RelativeLayout layoutInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoPane == null) {
        break missingId;
      }

      // Taken from the root itself rather than by id, so the root must be a RelativeLayout or this
      // cast throws ClassCastException.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.layoutTimeRpm;
      LinearLayout layoutTimeRpm = ViewBindings.findChildViewById(rootView, id);
      if (layoutTimeRpm == null) {
        break missingId;
      }

      id = R.id.rvDataPager;
      ViewPager rvDataPager = ViewBindings.findChildViewById(rootView, id);
      if (rvDataPager == null) {
        break missingId;
      }

      id = R.id.txvCadenceUnit;
      TextView txvCadenceUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvCadenceUnit == null) {
        break missingId;
      }

      id = R.id.txvCadenceValue;
      TextView txvCadenceValue = ViewBindings.findChildViewById(rootView, id);
      if (txvCadenceValue == null) {
        break missingId;
      }

      id = R.id.txvTimeValue;
      TextView txvTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (txvTimeValue == null) {
        break missingId;
      }

      // Only reached after all lookups have succeeded; rootView is cast again for the private root
      // field.
      return new ActivityLmQuickStartBinding((RelativeLayout) rootView, btnPin, indicator,
          lavLateralAnime, layoutInfoPane, layoutRoot, layoutTimeRpm, rvDataPager, txvCadenceUnit,
          txvCadenceValue, txvTimeValue);
    }
    // Turns the id of the missing view into its package:type/entry resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised instead of returning a partial binding, so callers get either a complete binding or
    // an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
