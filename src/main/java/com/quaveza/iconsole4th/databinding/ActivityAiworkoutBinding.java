/*
 * Holds typed references to the views of the activity_aiworkout layout, so callers can reach them
 * without repeated lookups. Either inflate overload creates the layout and passes its root to
 * bind, or a caller hands an already inflated root straight to bind. bind resolves each required
 * child ID in a fixed order and builds the instance only when every one is found; otherwise it
 * throws, naming the first missing ID. After construction every field points at a view in the same
 * tree, and the object holds no other state.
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

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.R;

import me.relex.circleindicator.CircleIndicator;

/**
 * Instances come only from bind, since the constructor is private, so a caller never receives one
 * with a null view field.
 */
public final class ActivityAiworkoutBinding implements ViewBinding {
  /**
   * The inflated or supplied root; the same object is also exposed as layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPin;

  @NonNull
  public final ImageButton ibMute;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final LottieAnimationView lavAnimation;

  @NonNull
  public final RelativeLayout layoutInfoPane;

  @NonNull
  public final RelativeLayout layoutNext;

  @NonNull
  public final RelativeLayout layoutNotes;

  @NonNull
  public final RelativeLayout layoutPrev;

  @NonNull
  public final RelativeLayout layoutProgress;

  /**
   * Same object as rootView and getRoot(), obtained by casting the root instead of by a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final LinearLayout layoutSteps;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ViewPager rvDataPager;

  @NonNull
  public final TextView txvCurrentStep;

  @NonNull
  public final TextView txvCurrentStepDuration;

  @NonNull
  public final TextView txvLevelDownNote;

  @NonNull
  public final TextView txvLevelUpNote;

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

  @NonNull
  public final View vSepNext;

  @NonNull
  public final View vSepPrev;

  private ActivityAiworkoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnPin,
      @NonNull ImageButton ibMute, @NonNull CircleIndicator indicator,
      @NonNull LottieAnimationView lavAnimation, @NonNull RelativeLayout layoutInfoPane,
      @NonNull RelativeLayout layoutNext, @NonNull RelativeLayout layoutNotes,
      @NonNull RelativeLayout layoutPrev, @NonNull RelativeLayout layoutProgress,
      @NonNull RelativeLayout layoutRoot, @NonNull LinearLayout layoutSteps,
      @NonNull ProgressBar pbProgress, @NonNull ViewPager rvDataPager,
      @NonNull TextView txvCurrentStep, @NonNull TextView txvCurrentStepDuration,
      @NonNull TextView txvLevelDownNote, @NonNull TextView txvLevelUpNote,
      @NonNull TextView txvNextStep, @NonNull TextView txvNextStepDuration,
      @NonNull TextView txvPrevStep, @NonNull TextView txvPrevStepDuration, @NonNull TextView txvTimer,
      @NonNull View vSepNext, @NonNull View vSepPrev) {
    this.rootView = rootView;
    this.btnPin = btnPin;
    this.ibMute = ibMute;
    this.indicator = indicator;
    this.lavAnimation = lavAnimation;
    this.layoutInfoPane = layoutInfoPane;
    this.layoutNext = layoutNext;
    this.layoutNotes = layoutNotes;
    this.layoutPrev = layoutPrev;
    this.layoutProgress = layoutProgress;
    this.layoutRoot = layoutRoot;
    this.layoutSteps = layoutSteps;
    this.pbProgress = pbProgress;
    this.rvDataPager = rvDataPager;
    this.txvCurrentStep = txvCurrentStep;
    this.txvCurrentStepDuration = txvCurrentStepDuration;
    this.txvLevelDownNote = txvLevelDownNote;
    this.txvLevelUpNote = txvLevelUpNote;
    this.txvNextStep = txvNextStep;
    this.txvNextStepDuration = txvNextStepDuration;
    this.txvPrevStep = txvPrevStep;
    this.txvPrevStepDuration = txvPrevStepDuration;
    this.txvTimer = txvTimer;
    this.vSepNext = vSepNext;
    this.vSepPrev = vSepPrev;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityAiworkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityAiworkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent still supplies
    // matching layout params, but inflate returns the layout's own root instead of the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_aiworkout, parent, false);
    // Attaching by hand after inflation reaches the same end state as attachToRoot true while
    // keeping a reference to the new root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiworkoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the error code below, skipping the
    // constructor call; only reaching the return means all lookups succeeded.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss: if both ibMute and txvTimer
      // were absent, the message would name ibMute only.
      id = R.id.btnPin;
      ImageButton btnPin = ViewBindings.findChildViewById(rootView, id);
      if (btnPin == null) {
        break missingId;
      }

      id = R.id.ibMute;
      ImageButton ibMute = ViewBindings.findChildViewById(rootView, id);
      if (ibMute == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.lavAnimation;
      LottieAnimationView lavAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lavAnimation == null) {
        break missingId;
      }

      id = R.id.layoutInfoPane;
      RelativeLayout layoutInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoPane == null) {
        break missingId;
      }

      id = R.id.layoutNext;
      RelativeLayout layoutNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutNext == null) {
        break missingId;
      }

      id = R.id.layoutNotes;
      RelativeLayout layoutNotes = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotes == null) {
        break missingId;
      }

      id = R.id.layoutPrev;
      RelativeLayout layoutPrev = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrev == null) {
        break missingId;
      }

      id = R.id.layoutProgress;
      RelativeLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      // No lookup or null check here, because the root itself is used; the cast to RelativeLayout
      // throws ClassCastException for any other root type.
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

      id = R.id.rvDataPager;
      ViewPager rvDataPager = ViewBindings.findChildViewById(rootView, id);
      if (rvDataPager == null) {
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

      id = R.id.txvLevelDownNote;
      TextView txvLevelDownNote = ViewBindings.findChildViewById(rootView, id);
      if (txvLevelDownNote == null) {
        break missingId;
      }

      id = R.id.txvLevelUpNote;
      TextView txvLevelUpNote = ViewBindings.findChildViewById(rootView, id);
      if (txvLevelUpNote == null) {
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

      id = R.id.vSepNext;
      View vSepNext = ViewBindings.findChildViewById(rootView, id);
      if (vSepNext == null) {
        break missingId;
      }

      id = R.id.vSepPrev;
      View vSepPrev = ViewBindings.findChildViewById(rootView, id);
      if (vSepPrev == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutRoot, so both fields refer to
      // the same object.
      return new ActivityAiworkoutBinding((RelativeLayout) rootView, btnPin, ibMute, indicator,
          lavAnimation, layoutInfoPane, layoutNext, layoutNotes, layoutPrev, layoutProgress,
          layoutRoot, layoutSteps, pbProgress, rvDataPager, txvCurrentStep, txvCurrentStepDuration,
          txvLevelDownNote, txvLevelUpNote, txvNextStep, txvNextStepDuration, txvPrevStep,
          txvPrevStepDuration, txvTimer, vSepNext, vSepPrev);
    }
    // Converts the numeric ID back to its full resource name, such as
    // com.quaveza.iconsole4th:id/txvTimer, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals a layout that lacks a required view; nothing is caught here,
    // so the caller's inflate or bind fails outright.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
