/*
 * Binds the views of the activity_airest layout to typed fields, so callers reach each view
 * without their own lookups and casts. Either inflate method builds the layout and passes its root
 * to bind, or a caller with an already inflated tree calls bind directly. bind finds every
 * required view in a fixed order and creates the instance through the private constructor. After
 * that the object only holds the view references; it keeps no other state and never changes the
 * views itself.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.R;

public final class ActivityAirestBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; the same object is also exposed as layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView lavAnimation;

  @NonNull
  public final LinearLayout layoutInfoPane;

  @NonNull
  public final RelativeLayout layoutNotes;

  @NonNull
  public final RelativeLayout layoutProgress;

  /**
   * Not looked up by id: bind fills it by casting the root view itself, so it and getRoot() always
   * refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutSteps;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView txvCurrentStep;

  @NonNull
  public final TextView txvCurrentStepDuration;

  @NonNull
  public final TextView txvHeartRate;

  @NonNull
  public final TextView txvHrZone;

  @NonNull
  public final TextView txvNextStep;

  @NonNull
  public final TextView txvNextStepDuration;

  @NonNull
  public final TextView txvPrevStep;

  @NonNull
  public final TextView txvPrevStepDuration;

  @NonNull
  public final TextView txvTimer;

  /**
   * Private, so bind is the only way to get an instance, and every argument that reaches here has
   * already passed bind's null check.
   */
  private ActivityAirestBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView lavAnimation, @NonNull LinearLayout layoutInfoPane,
      @NonNull RelativeLayout layoutNotes, @NonNull RelativeLayout layoutProgress,
      @NonNull RelativeLayout layoutRoot, @NonNull LinearLayout layoutSteps,
      @NonNull ProgressBar pbProgress, @NonNull TextView txvCurrentStep,
      @NonNull TextView txvCurrentStepDuration, @NonNull TextView txvHeartRate,
      @NonNull TextView txvHrZone, @NonNull TextView txvNextStep,
      @NonNull TextView txvNextStepDuration, @NonNull TextView txvPrevStep,
      @NonNull TextView txvPrevStepDuration, @NonNull TextView txvTimer) {
    this.rootView = rootView;
    this.lavAnimation = lavAnimation;
    this.layoutInfoPane = layoutInfoPane;
    this.layoutNotes = layoutNotes;
    this.layoutProgress = layoutProgress;
    this.layoutRoot = layoutRoot;
    this.layoutSteps = layoutSteps;
    this.pbProgress = pbProgress;
    this.txvCurrentStep = txvCurrentStep;
    this.txvCurrentStepDuration = txvCurrentStepDuration;
    this.txvHeartRate = txvHeartRate;
    this.txvHrZone = txvHrZone;
    this.txvNextStep = txvNextStep;
    this.txvNextStepDuration = txvNextStepDuration;
    this.txvPrevStep = txvPrevStep;
    this.txvPrevStepDuration = txvPrevStepDuration;
    this.txvTimer = txvTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must put getRoot() into a
   * hierarchy itself, for example through setContentView.
   */
  @NonNull
  public static ActivityAirestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced to add the view.
   */
  @NonNull
  public static ActivityAirestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because with true LayoutInflater returns the parent instead of
    // the new layout root, and bind would then search the wrong tree. Attaching happens separately
    // below, and only when it is asked for.
    View root = inflater.inflate(R.layout.activity_airest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView and throws if any is absent, so a layout edit that
   * removes or renames one of these ids fails here, when binding, rather than later as a null
   * field.
   */
  @NonNull
  public static ActivityAirestBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below; only a
    // complete set of views reaches the return inside it.
    missingId: {
      // A view that has the right id but a different class fails at this assignment with
      // ClassCastException; it is not reported as missing.
      id = R.id.lavAnimation;
      LottieAnimationView lavAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lavAnimation == null) {
        break missingId;
      }

      id = R.id.layoutInfoPane;
      LinearLayout layoutInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoPane == null) {
        break missingId;
      }

      id = R.id.layoutNotes;
      RelativeLayout layoutNotes = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotes == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      RelativeLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, otherwise this cast throws ClassCastException and the
      // remaining lookups never run.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.layoutSteps;
      LinearLayout layoutSteps = ViewBindings.findChildViewById(rootView, id);
      if (layoutSteps == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.txvCurrentStep;
      TextView txvCurrentStep = ViewBindings.findChildViewById(rootView, id);
      if (txvCurrentStep == null) {
        break missingId;
      }

      id = R.id.txvCurrentStepDuration;
      TextView txvCurrentStepDuration = ViewBindings.findChildViewById(rootView, id);
      if (txvCurrentStepDuration == null) {
        break missingId;
      }

      id = R.id.txvHeartRate;
      TextView txvHeartRate = ViewBindings.findChildViewById(rootView, id);
      if (txvHeartRate == null) {
        break missingId;
      }

      id = R.id.txvHrZone;
      TextView txvHrZone = ViewBindings.findChildViewById(rootView, id);
      if (txvHrZone == null) {
        break missingId;
      }

      id = R.id.txvNextStep;
      TextView txvNextStep = ViewBindings.findChildViewById(rootView, id);
      if (txvNextStep == null) {
        break missingId;
      }

      id = R.id.txvNextStepDuration;
      TextView txvNextStepDuration = ViewBindings.findChildViewById(rootView, id);
      if (txvNextStepDuration == null) {
        break missingId;
      }

      id = R.id.txvPrevStep;
      TextView txvPrevStep = ViewBindings.findChildViewById(rootView, id);
      if (txvPrevStep == null) {
        break missingId;
      }

      id = R.id.txvPrevStepDuration;
      TextView txvPrevStepDuration = ViewBindings.findChildViewById(rootView, id);
      if (txvPrevStepDuration == null) {
        break missingId;
      }

      id = R.id.txvTimer;
      TextView txvTimer = ViewBindings.findChildViewById(rootView, id);
      if (txvTimer == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the root is cast again here for the
      // private rootView field.
      return new ActivityAirestBinding((RelativeLayout) rootView, lavAnimation, layoutInfoPane,
          layoutNotes, layoutProgress, layoutRoot, layoutSteps, pbProgress, txvCurrentStep,
          txvCurrentStepDuration, txvHeartRate, txvHrZone, txvNextStep, txvNextStepDuration,
          txvPrevStep, txvPrevStepDuration, txvTimer);
    }
    // Example: if lavAnimation, layoutInfoPane and layoutNotes are found but layoutProgress is
    // not, id still holds R.id.layoutProgress and the message names that entry. Only the first
    // missing view is reported, because later ones are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
