/*
 * Holds typed handles to the views of the programs screen layout: a loading indicator, a pin
 * button, a pager with its dot indicator, a ProgramChart, several container layouts and the speed,
 * incline, level and time text views. Both inflate overloads end in bind, which resolves each
 * required child by id in a fixed order and passes them to the private constructor. If any lookup
 * comes back null, bind stops and throws a NullPointerException naming that id's resource, so a
 * binding object exists only when every view was found. All fields are final and set once at
 * construction.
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

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.view.ProgramChart;
import com.wang.avi.AVLoadingIndicatorView;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityProgramsBinding implements ViewBinding {
  /**
   * Kept private and read through getRoot; bind fills it with the same object as layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avLoadingIndicatorView;

  @NonNull
  public final ImageButton btnPin;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  /**
   * Bound from the resource id layout2_1, so the field and id names differ; a rename on either
   * side must keep the lookup in bind in step.
   */
  @NonNull
  public final RelativeLayout layout21;

  @NonNull
  public final RelativeLayout layoutIncline;

  @NonNull
  public final RelativeLayout layoutInfoPane;

  @NonNull
  public final RelativeLayout layoutLevel;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutSpeed;

  @NonNull
  public final ViewPager rvDataPager;

  @NonNull
  public final TextView txvInclineValue;

  @NonNull
  public final TextView txvLevelTitle;

  @NonNull
  public final TextView txvLevelValue;

  @NonNull
  public final TextView txvSpeedUnit;

  @NonNull
  public final TextView txvSpeedValue;

  @NonNull
  public final TextView txvTimeUnit;

  @NonNull
  public final TextView txvTimeValue;

  @NonNull
  public final ProgramChart vChartView;

  /**
   * Private so that only bind builds instances, and only after every view argument was found
   * non-null.
   */
  private ActivityProgramsBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avLoadingIndicatorView, @NonNull ImageButton btnPin,
      @NonNull CircleIndicator indicator, @NonNull RelativeLayout layout1,
      @NonNull RelativeLayout layout2, @NonNull RelativeLayout layout21,
      @NonNull RelativeLayout layoutIncline, @NonNull RelativeLayout layoutInfoPane,
      @NonNull RelativeLayout layoutLevel, @NonNull RelativeLayout layoutRoot,
      @NonNull RelativeLayout layoutSpeed, @NonNull ViewPager rvDataPager,
      @NonNull TextView txvInclineValue, @NonNull TextView txvLevelTitle,
      @NonNull TextView txvLevelValue, @NonNull TextView txvSpeedUnit,
      @NonNull TextView txvSpeedValue, @NonNull TextView txvTimeUnit,
      @NonNull TextView txvTimeValue, @NonNull ProgramChart vChartView) {
    this.rootView = rootView;
    this.avLoadingIndicatorView = avLoadingIndicatorView;
    this.btnPin = btnPin;
    this.indicator = indicator;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout21 = layout21;
    this.layoutIncline = layoutIncline;
    this.layoutInfoPane = layoutInfoPane;
    this.layoutLevel = layoutLevel;
    this.layoutRoot = layoutRoot;
    this.layoutSpeed = layoutSpeed;
    this.rvDataPager = rvDataPager;
    this.txvInclineValue = txvInclineValue;
    this.txvLevelTitle = txvLevelTitle;
    this.txvLevelValue = txvLevelValue;
    this.txvSpeedUnit = txvSpeedUnit;
    this.txvSpeedValue = txvSpeedValue;
    this.txvTimeUnit = txvTimeUnit;
    this.txvTimeValue = txvTimeValue;
    this.vChartView = vChartView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgramsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's own layout_ attributes are not resolved against any
    // container, and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching is done by hand next, so
    // the result is always the layout's root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_programs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgramsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the failed lookup, which the
    // error message below reports.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw; falling through to the
    // return means all views were found. Lookups run in field order, so when btnPin and indicator
    // are both absent, the message names btnPin, the first one tried.
    missingId: {
      id = R.id.avLoadingIndicatorView;
      // findChildViewById is generic, so the type comes from this variable; a view with this id
      // but another class fails here with ClassCastException instead of breaking out.
      AVLoadingIndicatorView avLoadingIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (avLoadingIndicatorView == null) {
        break missingId;
      }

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

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout2_1;
      RelativeLayout layout21 = ViewBindings.findChildViewById(rootView, id);
      if (layout21 == null) {
        break missingId;
      }

      id = R.id.layoutIncline;
      RelativeLayout layoutIncline = ViewBindings.findChildViewById(rootView, id);
      if (layoutIncline == null) {
        break missingId;
      }

      id = R.id.layoutInfoPane;
      RelativeLayout layoutInfoPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoPane == null) {
        break missingId;
      }

      id = R.id.layoutLevel;
      RelativeLayout layoutLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel == null) {
        break missingId;
      }

      // The root is cast without a lookup or null check and without touching id, so a root that is
      // not a RelativeLayout throws ClassCastException here rather than the missing-view error.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.layoutSpeed;
      RelativeLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.rvDataPager;
      ViewPager rvDataPager = ViewBindings.findChildViewById(rootView, id);
      if (rvDataPager == null) {
        break missingId;
      }

      id = R.id.txvInclineValue;
      TextView txvInclineValue = ViewBindings.findChildViewById(rootView, id);
      if (txvInclineValue == null) {
        break missingId;
      }

      id = R.id.txvLevelTitle;
      TextView txvLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvLevelTitle == null) {
        break missingId;
      }

      id = R.id.txvLevelValue;
      TextView txvLevelValue = ViewBindings.findChildViewById(rootView, id);
      if (txvLevelValue == null) {
        break missingId;
      }

      id = R.id.txvSpeedUnit;
      TextView txvSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvSpeedUnit == null) {
        break missingId;
      }

      id = R.id.txvSpeedValue;
      TextView txvSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (txvSpeedValue == null) {
        break missingId;
      }

      id = R.id.txvTimeUnit;
      TextView txvTimeUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvTimeUnit == null) {
        break missingId;
      }

      id = R.id.txvTimeValue;
      TextView txvTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (txvTimeValue == null) {
        break missingId;
      }

      id = R.id.vChartView;
      ProgramChart vChartView = ViewBindings.findChildViewById(rootView, id);
      if (vChartView == null) {
        break missingId;
      }

      // rootView is cast again for the private root field; it is the same object already passed as
      // layoutRoot.
      return new ActivityProgramsBinding((RelativeLayout) rootView, avLoadingIndicatorView, btnPin,
          indicator, layout1, layout2, layout21, layoutIncline, layoutInfoPane, layoutLevel,
          layoutRoot, layoutSpeed, rvDataPager, txvInclineValue, txvLevelTitle, txvLevelValue,
          txvSpeedUnit, txvSpeedValue, txvTimeUnit, txvTimeValue, vChartView);
    }
    // getResourceName turns the numeric id into the package:type/entry form, for example ending in
    // id/btnPin, so the message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
