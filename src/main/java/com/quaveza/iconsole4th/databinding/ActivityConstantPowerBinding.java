/*
 * Gives typed access to the views of the constant-power screen layout: setup, workout, chart and
 * info panes, a chart view, a pager with its indicator, and many text fields. inflate builds the
 * tree, using any parent only for layout parameters, optionally attaches it, then passes the root
 * to bind. bind looks up each required child by id in a fixed order. It either returns a binding
 * holding all of them or throws a NullPointerException naming the first id it could not find.
 * Views are kept in public final fields, so callers read them directly and cannot replace them.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.view.ConstantPowerChartView;

import me.relex.circleindicator.CircleIndicator;

/**
 * Instances exist only through bind, reached directly or via either inflate overload, because the
 * constructor is private.
 */
public final class ActivityConstantPowerBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same object again as layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPin;

  @NonNull
  public final Button btnSegmentCadence;

  @NonNull
  public final Button btnSegmentPower;

  @NonNull
  public final Button btnStartTraining;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ImageView ivTrainingStrength;

  @NonNull
  public final RelativeLayout layoutChartPane;

  @NonNull
  public final LinearLayout layoutChartPane1;

  @NonNull
  public final LinearLayout layoutChartPane2;

  @NonNull
  public final RelativeLayout layoutInfoPane;

  /**
   * Unlike the other fields, this one is not looked up by id. bind fills it by casting the root
   * view, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutSettingItem1;

  @NonNull
  public final RelativeLayout layoutSettingItem2;

  @NonNull
  public final RelativeLayout layoutSettingItem3;

  @NonNull
  public final RelativeLayout layoutSetup;

  @NonNull
  public final RelativeLayout layoutWorkout;

  @NonNull
  public final ViewPager rvDataPager;

  @NonNull
  public final TextView txv1;

  @NonNull
  public final TextView txvSetupDesc;

  @NonNull
  public final TextView txvSetupRpmDesc;

  @NonNull
  public final TextView txvSetupUnitRPM;

  @NonNull
  public final TextView txvSetupUnitWatt;

  @NonNull
  public final TextView txvSetupValueRPM;

  @NonNull
  public final TextView txvSetupValueTime;

  @NonNull
  public final TextView txvSetupValueWatt;

  @NonNull
  public final TextView txvTargetHR;

  @NonNull
  public final TextView txvTargetHrZone;

  @NonNull
  public final TextView txvTargetRPM;

  @NonNull
  public final TextView txvTargetRPMUnit;

  @NonNull
  public final TextView txvTargetWatt;

  @NonNull
  public final TextView txvTrainingStrength;

  @NonNull
  public final TextView txvTrainingSuggestion;

  @NonNull
  public final ConstantPowerChartView vChartView;

  /**
   * Arguments are positional and many share a type, such as the TextViews. Adding or removing a
   * view means changing the fields, this parameter list, the assignments and the constructor call
   * in bind together, all in one order.
   */
  private ActivityConstantPowerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnPin, @NonNull Button btnSegmentCadence, @NonNull Button btnSegmentPower,
      @NonNull Button btnStartTraining, @NonNull CircleIndicator indicator,
      @NonNull ImageView ivTrainingStrength, @NonNull RelativeLayout layoutChartPane,
      @NonNull LinearLayout layoutChartPane1, @NonNull LinearLayout layoutChartPane2,
      @NonNull RelativeLayout layoutInfoPane, @NonNull RelativeLayout layoutRoot,
      @NonNull RelativeLayout layoutSettingItem1, @NonNull RelativeLayout layoutSettingItem2,
      @NonNull RelativeLayout layoutSettingItem3, @NonNull RelativeLayout layoutSetup,
      @NonNull RelativeLayout layoutWorkout, @NonNull ViewPager rvDataPager, @NonNull TextView txv1,
      @NonNull TextView txvSetupDesc, @NonNull TextView txvSetupRpmDesc,
      @NonNull TextView txvSetupUnitRPM, @NonNull TextView txvSetupUnitWatt,
      @NonNull TextView txvSetupValueRPM, @NonNull TextView txvSetupValueTime,
      @NonNull TextView txvSetupValueWatt, @NonNull TextView txvTargetHR,
      @NonNull TextView txvTargetHrZone, @NonNull TextView txvTargetRPM,
      @NonNull TextView txvTargetRPMUnit, @NonNull TextView txvTargetWatt,
      @NonNull TextView txvTrainingStrength, @NonNull TextView txvTrainingSuggestion,
      @NonNull ConstantPowerChartView vChartView) {
    this.rootView = rootView;
    this.btnPin = btnPin;
    this.btnSegmentCadence = btnSegmentCadence;
    this.btnSegmentPower = btnSegmentPower;
    this.btnStartTraining = btnStartTraining;
    this.indicator = indicator;
    this.ivTrainingStrength = ivTrainingStrength;
    this.layoutChartPane = layoutChartPane;
    this.layoutChartPane1 = layoutChartPane1;
    this.layoutChartPane2 = layoutChartPane2;
    this.layoutInfoPane = layoutInfoPane;
    this.layoutRoot = layoutRoot;
    this.layoutSettingItem1 = layoutSettingItem1;
    this.layoutSettingItem2 = layoutSettingItem2;
    this.layoutSettingItem3 = layoutSettingItem3;
    this.layoutSetup = layoutSetup;
    this.layoutWorkout = layoutWorkout;
    this.rvDataPager = rvDataPager;
    this.txv1 = txv1;
    this.txvSetupDesc = txvSetupDesc;
    this.txvSetupRpmDesc = txvSetupRpmDesc;
    this.txvSetupUnitRPM = txvSetupUnitRPM;
    this.txvSetupUnitWatt = txvSetupUnitWatt;
    this.txvSetupValueRPM = txvSetupValueRPM;
    this.txvSetupValueTime = txvSetupValueTime;
    this.txvSetupValueWatt = txvSetupValueWatt;
    this.txvTargetHR = txvTargetHR;
    this.txvTargetHrZone = txvTargetHrZone;
    this.txvTargetRPM = txvTargetRPM;
    this.txvTargetRPMUnit = txvTargetRPMUnit;
    this.txvTargetWatt = txvTargetWatt;
    this.txvTrainingStrength = txvTrainingStrength;
    this.txvTrainingSuggestion = txvTrainingSuggestion;
    this.vChartView = vChartView;
  }

  /**
   * Returns the layout's top view, which is the same object held in layoutRoot.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout parameters are not built for any parent, and the
   * result is not attached anywhere.
   */
  @NonNull
  public static ActivityConstantPowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConstantPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When a parent is given, it only supplies layout
    // parameters and the attach happens below, so bind receives the layout root and never the
    // parent.
    View root = inflater.inflate(R.layout.activity_constant_power, parent, false);
    // Calling with attachToParent true and a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which searches beneath rootView. A
   * null result breaks out of the labeled block with id still naming that view, and the code after
   * the block turns it into an exception.
   */
  @NonNull
  public static ActivityConstantPowerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block is never left by falling off its end: it either returns a binding or breaks with
    // id set, so the statements after it run only on failure.
    missingId: {
      id = R.id.btnPin;
      ImageButton btnPin = ViewBindings.findChildViewById(rootView, id);
      if (btnPin == null) {
        break missingId;
      }

      id = R.id.btnSegmentCadence;
      Button btnSegmentCadence = ViewBindings.findChildViewById(rootView, id);
      if (btnSegmentCadence == null) {
        break missingId;
      }

      id = R.id.btnSegmentPower;
      Button btnSegmentPower = ViewBindings.findChildViewById(rootView, id);
      if (btnSegmentPower == null) {
        break missingId;
      }

      id = R.id.btnStartTraining;
      Button btnStartTraining = ViewBindings.findChildViewById(rootView, id);
      if (btnStartTraining == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivTrainingStrength;
      ImageView ivTrainingStrength = ViewBindings.findChildViewById(rootView, id);
      if (ivTrainingStrength == null) {
        break missingId;
      }

      id = R.id.layoutChartPane;
      RelativeLayout layoutChartPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutChartPane == null) {
        break missingId;
      }

      // The layout ids carry an underscore, as layoutChartPane_1 and layoutChartPane_2, while the
      // fields drop it. Renaming either id in the layout must be matched here.
      id = R.id.layoutChartPane_1;
      LinearLayout layoutChartPane1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutChartPane1 == null) {
        break missingId;
      }

      id = R.id.layoutChartPane_2;
      LinearLayout layoutChartPane2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutChartPane2 == null) {
        break missingId;
      }

      id = R.id.layoutInfoPane;
      RelativeLayout layoutInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoPane == null) {
        break missingId;
      }

      // The root is taken by cast rather than looked up, because the lookups search beneath it. No
      // id is assigned for it, so a root that is not a RelativeLayout fails with a
      // ClassCastException instead of the missing-view message.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.layoutSettingItem1;
      RelativeLayout layoutSettingItem1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingItem1 == null) {
        break missingId;
      }

      id = R.id.layoutSettingItem2;
      RelativeLayout layoutSettingItem2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingItem2 == null) {
        break missingId;
      }

      id = R.id.layoutSettingItem3;
      RelativeLayout layoutSettingItem3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingItem3 == null) {
        break missingId;
      }

      id = R.id.layoutSetup;
      RelativeLayout layoutSetup = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetup == null) {
        break missingId;
      }

      id = R.id.layoutWorkout;
      RelativeLayout layoutWorkout = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkout == null) {
        break missingId;
      }

      id = R.id.rvDataPager;
      ViewPager rvDataPager = ViewBindings.findChildViewById(rootView, id);
      if (rvDataPager == null) {
        break missingId;
      }

      // Lookups continue in declaration order, so when several views are absent the exception
      // reports only the earliest. For example, with both txv1 and txvTargetWatt missing, the
      // message names txv1.
      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      id = R.id.txvSetupDesc;
      TextView txvSetupDesc = ViewBindings.findChildViewById(rootView, id);
      if (txvSetupDesc == null) {
        break missingId;
      }

      id = R.id.txvSetupRpmDesc;
      TextView txvSetupRpmDesc = ViewBindings.findChildViewById(rootView, id);
      if (txvSetupRpmDesc == null) {
        break missingId;
      }

      id = R.id.txvSetupUnitRPM;
      TextView txvSetupUnitRPM = ViewBindings.findChildViewById(rootView, id);
      if (txvSetupUnitRPM == null) {
        break missingId;
      }

      id = R.id.txvSetupUnitWatt;
      TextView txvSetupUnitWatt = ViewBindings.findChildViewById(rootView, id);
      if (txvSetupUnitWatt == null) {
        break missingId;
      }

      id = R.id.txvSetupValueRPM;
      TextView txvSetupValueRPM = ViewBindings.findChildViewById(rootView, id);
      if (txvSetupValueRPM == null) {
        break missingId;
      }

      id = R.id.txvSetupValueTime;
      TextView txvSetupValueTime = ViewBindings.findChildViewById(rootView, id);
      if (txvSetupValueTime == null) {
        break missingId;
      }

      id = R.id.txvSetupValueWatt;
      TextView txvSetupValueWatt = ViewBindings.findChildViewById(rootView, id);
      if (txvSetupValueWatt == null) {
        break missingId;
      }

      id = R.id.txvTargetHR;
      TextView txvTargetHR = ViewBindings.findChildViewById(rootView, id);
      if (txvTargetHR == null) {
        break missingId;
      }

      id = R.id.txvTargetHrZone;
      TextView txvTargetHrZone = ViewBindings.findChildViewById(rootView, id);
      if (txvTargetHrZone == null) {
        break missingId;
      }

      id = R.id.txvTargetRPM;
      TextView txvTargetRPM = ViewBindings.findChildViewById(rootView, id);
      if (txvTargetRPM == null) {
        break missingId;
      }

      id = R.id.txvTargetRPMUnit;
      TextView txvTargetRPMUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvTargetRPMUnit == null) {
        break missingId;
      }

      id = R.id.txvTargetWatt;
      TextView txvTargetWatt = ViewBindings.findChildViewById(rootView, id);
      if (txvTargetWatt == null) {
        break missingId;
      }

      id = R.id.txvTrainingStrength;
      TextView txvTrainingStrength = ViewBindings.findChildViewById(rootView, id);
      if (txvTrainingStrength == null) {
        break missingId;
      }

      id = R.id.txvTrainingSuggestion;
      TextView txvTrainingSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (txvTrainingSuggestion == null) {
        break missingId;
      }

      // A view from this app's own view package. If the layout put an element of a different type
      // under this id, the assignment would fail with a ClassCastException instead of reaching the
      // missing-view path.
      id = R.id.vChartView;
      ConstantPowerChartView vChartView = ViewBindings.findChildViewById(rootView, id);
      if (vChartView == null) {
        break missingId;
      }

      // Reached only when all thirty-two id lookups succeeded. rootView is cast again and passed
      // both as the root and, through layoutRoot, as the layoutRoot field, so the two fields share
      // one object.
      return new ActivityConstantPowerBinding((RelativeLayout) rootView, btnPin, btnSegmentCadence,
          btnSegmentPower, btnStartTraining, indicator, ivTrainingStrength, layoutChartPane,
          layoutChartPane1, layoutChartPane2, layoutInfoPane, layoutRoot, layoutSettingItem1,
          layoutSettingItem2, layoutSettingItem3, layoutSetup, layoutWorkout, rvDataPager, txv1,
          txvSetupDesc, txvSetupRpmDesc, txvSetupUnitRPM, txvSetupUnitWatt, txvSetupValueRPM,
          txvSetupValueTime, txvSetupValueWatt, txvTargetHR, txvTargetHrZone, txvTargetRPM,
          txvTargetRPMUnit, txvTargetWatt, txvTrainingStrength, txvTrainingSuggestion, vChartView);
    }
    // id holds the first missing view's id, and getResourceName turns it into a readable name for
    // the message, for instance identifying txvTargetHR rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers of bind or either inflate see a plain NullPointerException, not a custom type, when
    // the layout lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
