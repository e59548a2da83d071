/*
 * Keeps typed references to the views of the smart-exercise workout layout so callers can update
 * them without lookups of their own. inflate builds the tree from the layout resource and passes
 * the root to bind; bind resolves twenty-one child views by ID in field order, reuses the root
 * itself as layoutRoot, and builds the binding only when every lookup succeeds. By name, the
 * fields come in groups: five ratio ProgressBars and five duration TextViews for warm-up, low,
 * moderate, high intensity and warning, and title and value text views for heart rate and METs.
 * Every field is final and non-null after construction.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.view.SmartExercisePieView;

import me.relex.circleindicator.CircleIndicator;

public final class ActivitySmartExerciseWorkoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPin;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final RelativeLayout layoutInfoPane;

  @NonNull
  public final LinearLayout layoutRatioPanel;

  @NonNull
  public final RelativeLayout layoutRoot;

  /**
   * The five ratio bars (high, low, moderate, warm-up, warning) are separate fields that bind
   * checks one by one, so a layout missing any one of them fails binding even if the rest exist.
   */
  @NonNull
  public final ProgressBar pbHighIntensityRatio;

  @NonNull
  public final ProgressBar pbLowIntensityRatio;

  @NonNull
  public final ProgressBar pbModerateIntensityRatio;

  @NonNull
  public final ProgressBar pbWarmUpRatio;

  @NonNull
  public final ProgressBar pbWarningRatio;

  @NonNull
  public final ViewPager rvDataPager;

  /**
   * Its lookup is typed as SmartExercisePieView, so an element with this ID of another view type
   * fails with ClassCastException when assigned in bind.
   */
  @NonNull
  public final SmartExercisePieView sePieView;

  @NonNull
  public final TextView txvHeartRateSource;

  @NonNull
  public final TextView txvHeartRateTitle;

  @NonNull
  public final TextView txvHeartRateValue;

  /**
   * The duration text views match the ratio bars by phase name; each is its own required lookup,
   * so both sets must exist in the layout together.
   */
  @NonNull
  public final TextView txvHighIntensityDuration;

  @NonNull
  public final TextView txvLowIntensityDuration;

  @NonNull
  public final TextView txvMetsTitle;

  @NonNull
  public final TextView txvMetsValue;

  @NonNull
  public final TextView txvModerateIntensityDuration;

  @NonNull
  public final TextView txvWarmUpDuration;

  @NonNull
  public final TextView txvWarningDuration;

  /**
   * Takes references that bind has already resolved and checked and does no lookups of its own;
   * many parameters share a type, so argument order must match exactly, e.g. swapping two
   * ProgressBar arguments would compile and bind the wrong bars.
   */
  private ActivitySmartExerciseWorkoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnPin, @NonNull CircleIndicator indicator,
      @NonNull RelativeLayout layoutInfoPane, @NonNull LinearLayout layoutRatioPanel,
      @NonNull RelativeLayout layoutRoot, @NonNull ProgressBar pbHighIntensityRatio,
      @NonNull ProgressBar pbLowIntensityRatio, @NonNull ProgressBar pbModerateIntensityRatio,
      @NonNull ProgressBar pbWarmUpRatio, @NonNull ProgressBar pbWarningRatio,
      @NonNull ViewPager rvDataPager, @NonNull SmartExercisePieView sePieView,
      @NonNull TextView txvHeartRateSource, @NonNull TextView txvHeartRateTitle,
      @NonNull TextView txvHeartRateValue, @NonNull TextView txvHighIntensityDuration,
      @NonNull TextView txvLowIntensityDuration, @NonNull TextView txvMetsTitle,
      @NonNull TextView txvMetsValue, @NonNull TextView txvModerateIntensityDuration,
      @NonNull TextView txvWarmUpDuration, @NonNull TextView txvWarningDuration) {
    this.rootView = rootView;
    this.btnPin = btnPin;
    this.indicator = indicator;
    this.layoutInfoPane = layoutInfoPane;
    this.layoutRatioPanel = layoutRatioPanel;
    this.layoutRoot = layoutRoot;
    this.pbHighIntensityRatio = pbHighIntensityRatio;
    this.pbLowIntensityRatio = pbLowIntensityRatio;
    this.pbModerateIntensityRatio = pbModerateIntensityRatio;
    this.pbWarmUpRatio = pbWarmUpRatio;
    this.pbWarningRatio = pbWarningRatio;
    this.rvDataPager = rvDataPager;
    this.sePieView = sePieView;
    this.txvHeartRateSource = txvHeartRateSource;
    this.txvHeartRateTitle = txvHeartRateTitle;
    this.txvHeartRateValue = txvHeartRateValue;
    this.txvHighIntensityDuration = txvHighIntensityDuration;
    this.txvLowIntensityDuration = txvLowIntensityDuration;
    this.txvMetsTitle = txvMetsTitle;
    this.txvMetsValue = txvMetsValue;
    this.txvModerateIntensityDuration = txvModerateIntensityDuration;
    this.txvWarmUpDuration = txvWarmUpDuration;
    this.txvWarningDuration = txvWarningDuration;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the interface's return type to RelativeLayout, so callers get the concrete root type
    // without casting.
    return rootView;
  }

  @NonNull
  public static ActivitySmartExerciseWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root has no parent until a
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartExerciseWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the binding wraps the layout's own root; attaching afterwards with
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_smart_exercise_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartExerciseWorkoutBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error below.
    int id;
    // Twenty-one lookups share one exit: each sets id first, so if, say, pbWarmUpRatio is absent,
    // the block ends there, the thirteen lookups after it never run, and the message names
    // pbWarmUpRatio.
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

      id = R.id.layoutInfoPane;
      RelativeLayout layoutInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoPane == null) {
        break missingId;
      }

      id = R.id.layoutRatioPanel;
      LinearLayout layoutRatioPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatioPanel == null) {
        break missingId;
      }

      // Sits between lookups but performs none: the root is cast directly, so this step cannot
      // take the missing-view exit and leaves id unchanged.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.pbHighIntensityRatio;
      ProgressBar pbHighIntensityRatio = ViewBindings.findChildViewById(rootView, id);
      if (pbHighIntensityRatio == null) {
        break missingId;
      }

      id = R.id.pbLowIntensityRatio;
      ProgressBar pbLowIntensityRatio = ViewBindings.findChildViewById(rootView, id);
      if (pbLowIntensityRatio == null) {
        break missingId;
      }

      id = R.id.pbModerateIntensityRatio;
      ProgressBar pbModerateIntensityRatio = ViewBindings.findChildViewById(rootView, id);
      if (pbModerateIntensityRatio == null) {
        break missingId;
      }

      id = R.id.pbWarmUpRatio;
      ProgressBar pbWarmUpRatio = ViewBindings.findChildViewById(rootView, id);
      if (pbWarmUpRatio == null) {
        break missingId;
      }

      id = R.id.pbWarningRatio;
      ProgressBar pbWarningRatio = ViewBindings.findChildViewById(rootView, id);
      if (pbWarningRatio == null) {
        break missingId;
      }

      id = R.id.rvDataPager;
      ViewPager rvDataPager = ViewBindings.findChildViewById(rootView, id);
      if (rvDataPager == null) {
        break missingId;
      }

      id = R.id.sePieView;
      SmartExercisePieView sePieView = ViewBindings.findChildViewById(rootView, id);
      if (sePieView == null) {
        break missingId;
      }

      id = R.id.txvHeartRateSource;
      TextView txvHeartRateSource = ViewBindings.findChildViewById(rootView, id);
      if (txvHeartRateSource == null) {
        break missingId;
      }

      id = R.id.txvHeartRateTitle;
      TextView txvHeartRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvHeartRateTitle == null) {
        break missingId;
      }

      id = R.id.txvHeartRateValue;
      TextView txvHeartRateValue = ViewBindings.findChildViewById(rootView, id);
      if (txvHeartRateValue == null) {
        break missingId;
      }

      id = R.id.txvHighIntensityDuration;
      TextView txvHighIntensityDuration = ViewBindings.findChildViewById(rootView, id);
      if (txvHighIntensityDuration == null) {
        break missingId;
      }

      id = R.id.txvLowIntensityDuration;
      TextView txvLowIntensityDuration = ViewBindings.findChildViewById(rootView, id);
      if (txvLowIntensityDuration == null) {
        break missingId;
      }

      id = R.id.txvMetsTitle;
      TextView txvMetsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvMetsTitle == null) {
        break missingId;
      }

      id = R.id.txvMetsValue;
      TextView txvMetsValue = ViewBindings.findChildViewById(rootView, id);
      if (txvMetsValue == null) {
        break missingId;
      }

      id = R.id.txvModerateIntensityDuration;
      TextView txvModerateIntensityDuration = ViewBindings.findChildViewById(rootView, id);
      if (txvModerateIntensityDuration == null) {
        break missingId;
      }

      id = R.id.txvWarmUpDuration;
      TextView txvWarmUpDuration = ViewBindings.findChildViewById(rootView, id);
      if (txvWarmUpDuration == null) {
        break missingId;
      }

      id = R.id.txvWarningDuration;
      TextView txvWarningDuration = ViewBindings.findChildViewById(rootView, id);
      if (txvWarningDuration == null) {
        break missingId;
      }

      // The same cast as layoutRoot is passed as the first argument, so both fields hold one
      // object.
      return new ActivitySmartExerciseWorkoutBinding((RelativeLayout) rootView, btnPin, indicator,
          layoutInfoPane, layoutRatioPanel, layoutRoot, pbHighIntensityRatio, pbLowIntensityRatio,
          pbModerateIntensityRatio, pbWarmUpRatio, pbWarningRatio, rvDataPager, sePieView,
          txvHeartRateSource, txvHeartRateTitle, txvHeartRateValue, txvHighIntensityDuration,
          txvLowIntensityDuration, txvMetsTitle, txvMetsValue, txvModerateIntensityDuration,
          txvWarmUpDuration, txvWarningDuration);
    }
    // Reached only after a failed lookup; getResourceName turns id into the view's resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
