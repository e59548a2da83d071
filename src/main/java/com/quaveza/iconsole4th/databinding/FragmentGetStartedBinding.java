/*
 * Declares the data-binding holder for fragment_get_started. It holds a root LinearLayout, a set
 * of RelativeLayout tiles, title and description TextViews for most of them, and two string
 * color-code properties. Instances come only from inflate or bind, which delegate to
 * ViewDataBinding with this layout's id. Because the class is abstract, what they return is a
 * concrete subclass that supplies the abstract setters. Overloads without a component argument
 * pass DataBindingUtil's default component, and those that take one are deprecated.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaveza.iconsole4th.R;

public abstract class FragmentGetStartedBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llGetStarted;

  @NonNull
  public final RelativeLayout rlAiTraining;

  @NonNull
  public final RelativeLayout rlAppPromo;

  @NonNull
  public final RelativeLayout rlConstantPower;

  @NonNull
  public final RelativeLayout rlEGravity;

  @NonNull
  public final RelativeLayout rlInterval;

  @NonNull
  public final RelativeLayout rlPrograms;

  @NonNull
  public final RelativeLayout rlQuickstart;

  @NonNull
  public final RelativeLayout rlRoute;

  @NonNull
  public final RelativeLayout rlSmartExercise;

  @NonNull
  public final RelativeLayout rlStepCounter;

  @NonNull
  public final RelativeLayout rlStreaming;

  @NonNull
  public final TextView txvAiTrainingDesc;

  @NonNull
  public final TextView txvAiTrainingTitle;

  @NonNull
  public final TextView txvConstantPowerDesc;

  @NonNull
  public final TextView txvConstantPowerTitle;

  @NonNull
  public final TextView txvEGravityDesc;

  @NonNull
  public final TextView txvEGravityTitle;

  @NonNull
  public final TextView txvIntervalDesc;

  @NonNull
  public final TextView txvIntervalTitle;

  @NonNull
  public final TextView txvMapMyRouteDesc;

  @NonNull
  public final TextView txvMapMyRouteTitle;

  @NonNull
  public final TextView txvProgramsDesc;

  @NonNull
  public final TextView txvProgramsTitle;

  @NonNull
  public final TextView txvQuickStartDesc;

  @NonNull
  public final TextView txvQuickStartTitle;

  @NonNull
  public final TextView txvSmartExerciseDesc;

  @NonNull
  public final TextView txvSmartExerciseTitle;

  @NonNull
  public final TextView txvStreamingDesc;

  @NonNull
  public final TextView txvStreamingTitle;

  @Bindable
  protected String mTextColorCode;

  /**
   * Same arrangement as mTextColorCode, exposed through getSubTextColorCode.
   */
  @Bindable
  protected String mSubTextColorCode;

  /**
   * Protected, so only subclasses construct it. The views are stored exactly as passed, and
   * _localFieldCount goes to ViewDataBinding for tracking observable expressions.
   */
  protected FragmentGetStartedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llGetStarted, RelativeLayout rlAiTraining, RelativeLayout rlAppPromo,
      RelativeLayout rlConstantPower, RelativeLayout rlEGravity, RelativeLayout rlInterval,
      RelativeLayout rlPrograms, RelativeLayout rlQuickstart, RelativeLayout rlRoute,
      RelativeLayout rlSmartExercise, RelativeLayout rlStepCounter, RelativeLayout rlStreaming,
      TextView txvAiTrainingDesc, TextView txvAiTrainingTitle, TextView txvConstantPowerDesc,
      TextView txvConstantPowerTitle, TextView txvEGravityDesc, TextView txvEGravityTitle,
      TextView txvIntervalDesc, TextView txvIntervalTitle, TextView txvMapMyRouteDesc,
      TextView txvMapMyRouteTitle, TextView txvProgramsDesc, TextView txvProgramsTitle,
      TextView txvQuickStartDesc, TextView txvQuickStartTitle, TextView txvSmartExerciseDesc,
      TextView txvSmartExerciseTitle, TextView txvStreamingDesc, TextView txvStreamingTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llGetStarted = llGetStarted;
    this.rlAiTraining = rlAiTraining;
    this.rlAppPromo = rlAppPromo;
    this.rlConstantPower = rlConstantPower;
    this.rlEGravity = rlEGravity;
    this.rlInterval = rlInterval;
    this.rlPrograms = rlPrograms;
    this.rlQuickstart = rlQuickstart;
    this.rlRoute = rlRoute;
    this.rlSmartExercise = rlSmartExercise;
    this.rlStepCounter = rlStepCounter;
    this.rlStreaming = rlStreaming;
    this.txvAiTrainingDesc = txvAiTrainingDesc;
    this.txvAiTrainingTitle = txvAiTrainingTitle;
    this.txvConstantPowerDesc = txvConstantPowerDesc;
    this.txvConstantPowerTitle = txvConstantPowerTitle;
    this.txvEGravityDesc = txvEGravityDesc;
    this.txvEGravityTitle = txvEGravityTitle;
    this.txvIntervalDesc = txvIntervalDesc;
    this.txvIntervalTitle = txvIntervalTitle;
    this.txvMapMyRouteDesc = txvMapMyRouteDesc;
    this.txvMapMyRouteTitle = txvMapMyRouteTitle;
    this.txvProgramsDesc = txvProgramsDesc;
    this.txvProgramsTitle = txvProgramsTitle;
    this.txvQuickStartDesc = txvQuickStartDesc;
    this.txvQuickStartTitle = txvQuickStartTitle;
    this.txvSmartExerciseDesc = txvSmartExerciseDesc;
    this.txvSmartExerciseTitle = txvSmartExerciseTitle;
    this.txvStreamingDesc = txvStreamingDesc;
    this.txvStreamingTitle = txvStreamingTitle;
  }

  /**
   * Abstract: the concrete subclass decides how the value is stored and applied to the views.
   */
  public abstract void setTextColorCode(@Nullable String textColorCode);

  /**
   * Returns the last value stored in mTextColorCode, or null if the setter has never stored one.
   */
  @Nullable
  public String getTextColorCode() {
    return mTextColorCode;
  }

  public abstract void setSubTextColorCode(@Nullable String subTextColorCode);

  @Nullable
  public String getSubTextColorCode() {
    return mSubTextColorCode;
  }

  /**
   * Supplies DataBindingUtil's default component and forwards to the four-argument overload.
   */
  @NonNull
  public static FragmentGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding performs the inflation and returns the binding registered for this layout
    // id; attachToRoot is honored as given, unlike the manual attach used by plain view bindings.
    return ViewDataBinding.<FragmentGetStartedBinding>inflateInternal(inflater, R.layout.fragment_get_started, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the deprecated two-argument overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the returned binding's root is unattached
    // and carries no parent layout params.
    return ViewDataBinding.<FragmentGetStartedBinding>inflateInternal(inflater, R.layout.fragment_get_started, null, false, component);
  }

  public static FragmentGetStartedBinding bind(@NonNull View view) {
    // Uses the default component, so bind(view) and bind(view, null) differ only when a default
    // component has been set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGetStartedBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's static bind with this layout id and casts the result to this
    // class.
    return (FragmentGetStartedBinding)bind(component, view, R.layout.fragment_get_started);
  }
}
