/*
 * Gives typed access to the views of R.layout.activity_lm_interval_workout: a pager with its
 * indicator, two Lottie animation views and the text fields that show values and hints. inflate
 * builds the tree and hands it to bind, which checks each required id in turn, stops at the first
 * one missing and only then creates the instance. Every view field is required, so none of them
 * can be null in a binding that was returned.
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
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Instances are created only by bind, so every public field refers to a view confirmed present in
 * the tree being bound.
 */
public final class ActivityLmIntervalWorkoutBinding implements ViewBinding {
  /**
   * Same object as layoutRoot; getRoot returns it so the caller can attach the tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPin;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final LottieAnimationView lavIntensityAnime;

  @NonNull
  public final LottieAnimationView lavLateralAnime;

  @NonNull
  public final RelativeLayout layoutInfoPane;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final ViewPager rvDataPager;

  @NonNull
  public final TextView txvCadenceUnit;

  @NonNull
  public final TextView txvCadenceValue;

  @NonNull
  public final TextView txvHint;

  @NonNull
  public final TextView txvIntensityValue;

  @NonNull
  public final TextView txvStage;

  @NonNull
  public final TextView txvTimeValue;

  private ActivityLmIntervalWorkoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnPin, @NonNull CircleIndicator indicator,
      @NonNull LottieAnimationView lavIntensityAnime, @NonNull LottieAnimationView lavLateralAnime,
      @NonNull RelativeLayout layoutInfoPane, @NonNull RelativeLayout layoutRoot,
      @NonNull ViewPager rvDataPager, @NonNull TextView txvCadenceUnit,
      @NonNull TextView txvCadenceValue, @NonNull TextView txvHint,
      @NonNull TextView txvIntensityValue, @NonNull TextView txvStage,
      @NonNull TextView txvTimeValue) {
    this.rootView = rootView;
    this.btnPin = btnPin;
    this.indicator = indicator;
    this.lavIntensityAnime = lavIntensityAnime;
    this.lavLateralAnime = lavLateralAnime;
    this.layoutInfoPane = layoutInfoPane;
    this.layoutRoot = layoutRoot;
    this.rvDataPager = rvDataPager;
    this.txvCadenceUnit = txvCadenceUnit;
    this.txvCadenceValue = txvCadenceValue;
    this.txvHint = txvHint;
    this.txvIntensityValue = txvIntensityValue;
    this.txvStage = txvStage;
    this.txvTimeValue = txvTimeValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLmIntervalWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML root's layout_ attributes are dropped and nothing is
    // attached; the caller must add getRoot to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLmIntervalWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the layout root even when parent is set;
    // parent then only supplies layout params, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_lm_interval_workout, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLmIntervalWorkoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the block below is left early it holds the id that could
    // not be found.
    int id;
    // Leaving this block by break means a required view is missing: for example, if txvHint is
    // absent, id equals R.id.txvHint when the break runs, and the error below names that id.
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

      id = R.id.lavIntensityAnime;
      LottieAnimationView lavIntensityAnime = ViewBindings.findChildViewById(rootView, id);
      if (lavIntensityAnime == null) {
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

      // The root doubles as layoutRoot without any lookup; a root that is not a RelativeLayout
      // throws ClassCastException at this cast.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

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

      id = R.id.txvHint;
      TextView txvHint = ViewBindings.findChildViewById(rootView, id);
      if (txvHint == null) {
        break missingId;
      }

      id = R.id.txvIntensityValue;
      TextView txvIntensityValue = ViewBindings.findChildViewById(rootView, id);
      if (txvIntensityValue == null) {
        break missingId;
      }

      id = R.id.txvStage;
      TextView txvStage = ViewBindings.findChildViewById(rootView, id);
      if (txvStage == null) {
        break missingId;
      }

      id = R.id.txvTimeValue;
      TextView txvTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (txvTimeValue == null) {
        break missingId;
      }

      // Reached only when every lookup above has returned a view.
      return new ActivityLmIntervalWorkoutBinding((RelativeLayout) rootView, btnPin, indicator,
          lavIntensityAnime, lavLateralAnime, layoutInfoPane, layoutRoot, rvDataPager,
          txvCadenceUnit, txvCadenceValue, txvHint, txvIntensityValue, txvStage, txvTimeValue);
    }
    // Converts the recorded id to its resource name so the error message names the missing view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
