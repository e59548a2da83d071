/*
 * Holds typed handles to the views of the quick-start layout: a pin button, a CircleView2 timer
 * circle, a pager with its dot indicator, an image, several container layouts and the lap,
 * distance, level, speed and unit text views. Both inflate overloads end in bind, which resolves
 * each required child by id in field order and hands them to the private constructor. The first
 * lookup that returns null stops bind with a NullPointerException naming that id, so an instance
 * exists only with every view present; its fields are final and set once.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.view.CircleView2;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityQuickStartBinding implements ViewBinding {
  /**
   * Private and read through getRoot; it is the same object as layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnPin;

  @NonNull
  public final CircleView2 cvTimerCircle;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ImageView ivPlayGround;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layoutCirclePane;

  @NonNull
  public final RelativeLayout layoutInfoPane;

  @NonNull
  public final RelativeLayout layoutLevel;

  /**
   * Filled by bind with the root itself rather than a child lookup, so it and getRoot return one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutSpeedInCircle;

  @NonNull
  public final ViewPager rvDataPager;

  @NonNull
  public final TextView txv400M;

  @NonNull
  public final TextView txvLap;

  @NonNull
  public final TextView txvLevel;

  @NonNull
  public final TextView txvLevelTitle;

  @NonNull
  public final TextView txvSpeedInCircle;

  @NonNull
  public final TextView txvTotalDistance;

  @NonNull
  public final TextView txvUnit;

  /**
   * Private so instances come only from bind, after each view was found.
   */
  private ActivityQuickStartBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnPin,
      @NonNull CircleView2 cvTimerCircle, @NonNull CircleIndicator indicator,
      @NonNull ImageView ivPlayGround, @NonNull RelativeLayout layout1,
      @NonNull RelativeLayout layoutCirclePane, @NonNull RelativeLayout layoutInfoPane,
      @NonNull RelativeLayout layoutLevel, @NonNull RelativeLayout layoutRoot,
      @NonNull RelativeLayout layoutSpeedInCircle, @NonNull ViewPager rvDataPager,
      @NonNull TextView txv400M, @NonNull TextView txvLap, @NonNull TextView txvLevel,
      @NonNull TextView txvLevelTitle, @NonNull TextView txvSpeedInCircle,
      @NonNull TextView txvTotalDistance, @NonNull TextView txvUnit) {
    this.rootView = rootView;
    this.btnPin = btnPin;
    this.cvTimerCircle = cvTimerCircle;
    this.indicator = indicator;
    this.ivPlayGround = ivPlayGround;
    this.layout1 = layout1;
    this.layoutCirclePane = layoutCirclePane;
    this.layoutInfoPane = layoutInfoPane;
    this.layoutLevel = layoutLevel;
    this.layoutRoot = layoutRoot;
    this.layoutSpeedInCircle = layoutSpeedInCircle;
    this.rvDataPager = rvDataPager;
    this.txv400M = txv400M;
    this.txvLap = txvLap;
    this.txvLevel = txvLevel;
    this.txvLevelTitle = txvLevelTitle;
    this.txvSpeedInCircle = txvSpeedInCircle;
    this.txvTotalDistance = txvTotalDistance;
    this.txvUnit = txvUnit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the result is the layout root; with attachToParent true the view is
    // added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_quick_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickStartBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup so that, after a break, the message below can name it.
    int id;
    // A failed lookup breaks out of this labelled block to the throw; reaching the return means
    // all views were found. With cvTimerCircle and txvUnit both absent, only cvTimerCircle is
    // reported because it is tried first.
    missingId: {
      id = R.id.btnPin;
      ImageButton btnPin = ViewBindings.findChildViewById(rootView, id);
      if (btnPin == null) {
        break missingId;
      }

      id = R.id.cvTimerCircle;
      // The generic lookup takes its type from this variable, so a view with this id but of
      // another class throws ClassCastException here instead of reaching the missing-view error.
      CircleView2 cvTimerCircle = ViewBindings.findChildViewById(rootView, id);
      if (cvTimerCircle == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.ivPlayGround;
      ImageView ivPlayGround = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayGround == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layoutCirclePane;
      RelativeLayout layoutCirclePane = ViewBindings.findChildViewById(rootView, id);
      if (layoutCirclePane == null) {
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

      // Cast without lookup, null check or update of id; a root of another type throws
      // ClassCastException here, after the first eight lookups passed.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.layoutSpeedInCircle;
      RelativeLayout layoutSpeedInCircle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeedInCircle == null) {
        break missingId;
      }

      id = R.id.rvDataPager;
      ViewPager rvDataPager = ViewBindings.findChildViewById(rootView, id);
      if (rvDataPager == null) {
        break missingId;
      }

      id = R.id.txv400M;
      TextView txv400M = ViewBindings.findChildViewById(rootView, id);
      if (txv400M == null) {
        break missingId;
      }

      id = R.id.txvLap;
      TextView txvLap = ViewBindings.findChildViewById(rootView, id);
      if (txvLap == null) {
        break missingId;
      }

      id = R.id.txvLevel;
      TextView txvLevel = ViewBindings.findChildViewById(rootView, id);
      if (txvLevel == null) {
        break missingId;
      }

      id = R.id.txvLevelTitle;
      TextView txvLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvLevelTitle == null) {
        break missingId;
      }

      id = R.id.txvSpeedInCircle;
      TextView txvSpeedInCircle = ViewBindings.findChildViewById(rootView, id);
      if (txvSpeedInCircle == null) {
        break missingId;
      }

      id = R.id.txvTotalDistance;
      TextView txvTotalDistance = ViewBindings.findChildViewById(rootView, id);
      if (txvTotalDistance == null) {
        break missingId;
      }

      id = R.id.txvUnit;
      TextView txvUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvUnit == null) {
        break missingId;
      }

      // The cast repeats for the private root; it yields the same object passed as layoutRoot.
      return new ActivityQuickStartBinding((RelativeLayout) rootView, btnPin, cvTimerCircle,
          indicator, ivPlayGround, layout1, layoutCirclePane, layoutInfoPane, layoutLevel,
          layoutRoot, layoutSpeedInCircle, rvDataPager, txv400M, txvLap, txvLevel, txvLevelTitle,
          txvSpeedInCircle, txvTotalDistance, txvUnit);
    }
    // getResourceName gives the package:type/entry form, for example ending in id/txvLap, so the
    // message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
