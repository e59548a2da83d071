/*
 * Binds a RelativeLayout-rooted layout with start, stop and reset image buttons, a battery image
 * and five text views to typed fields. inflate creates the view tree, optionally adds it to a
 * parent, and hands the root to bind. bind resolves the ten child IDs in order and builds the
 * binding only when every one is found. Callers then write to the text views and listen on the
 * buttons through the public final fields.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

/**
 * Has no public constructor; bind is the single place that checks the views exist before
 * construction.
 */
public final class ActivityStepCounterTrainingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Together with btnStart and btnStop, one of three separately required image buttons;
   * layoutButtons is looked up on its own and is not inferred from these.
   */
  @NonNull
  public final ImageButton btnReset;

  @NonNull
  public final ImageButton btnStart;

  @NonNull
  public final ImageButton btnStop;

  @NonNull
  public final ImageView ivBatteryLevel;

  @NonNull
  public final LinearLayout layoutButtons;

  @NonNull
  public final TextView txvCalories;

  @NonNull
  public final TextView txvMode;

  @NonNull
  public final TextView txvStepCount;

  @NonNull
  public final TextView txvStepMin;

  @NonNull
  public final TextView txvTime;

  private ActivityStepCounterTrainingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnReset, @NonNull ImageButton btnStart, @NonNull ImageButton btnStop,
      @NonNull ImageView ivBatteryLevel, @NonNull LinearLayout layoutButtons,
      @NonNull TextView txvCalories, @NonNull TextView txvMode, @NonNull TextView txvStepCount,
      @NonNull TextView txvStepMin, @NonNull TextView txvTime) {
    this.rootView = rootView;
    this.btnReset = btnReset;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.ivBatteryLevel = ivBatteryLevel;
    this.layoutButtons = layoutButtons;
    this.txvCalories = txvCalories;
    this.txvMode = txvMode;
    this.txvStepCount = txvStepCount;
    this.txvStepMin = txvStepMin;
    this.txvTime = txvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepCounterTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that gives no parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepCounterTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout parameters but is not modified here; addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_step_counter_training, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepCounterTrainingBinding bind(@NonNull View rootView) {
    // A missing required view jumps to the exception below.
    int id;
    // Breaking out of this labelled block skips the constructor and goes straight to the
    // exception, with id left on the failed lookup.
    missingId: {
      id = R.id.btnReset;
      // Each lookup searches the descendants of rootView; a null result means no descendant has
      // this ID.
      ImageButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnStart;
      ImageButton btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStop;
      ImageButton btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.ivBatteryLevel;
      ImageView ivBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryLevel == null) {
        break missingId;
      }

      id = R.id.layoutButtons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      id = R.id.txvCalories;
      TextView txvCalories = ViewBindings.findChildViewById(rootView, id);
      if (txvCalories == null) {
        break missingId;
      }

      id = R.id.txvMode;
      TextView txvMode = ViewBindings.findChildViewById(rootView, id);
      if (txvMode == null) {
        break missingId;
      }

      id = R.id.txvStepCount;
      TextView txvStepCount = ViewBindings.findChildViewById(rootView, id);
      if (txvStepCount == null) {
        break missingId;
      }

      id = R.id.txvStepMin;
      TextView txvStepMin = ViewBindings.findChildViewById(rootView, id);
      if (txvStepMin == null) {
        break missingId;
      }

      id = R.id.txvTime;
      TextView txvTime = ViewBindings.findChildViewById(rootView, id);
      if (txvTime == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout's top view is not a
      // RelativeLayout.
      return new ActivityStepCounterTrainingBinding((RelativeLayout) rootView, btnReset, btnStart,
          btnStop, ivBatteryLevel, layoutButtons, txvCalories, txvMode, txvStepCount, txvStepMin,
          txvTime);
    }
    // For example, if both txvStepMin and txvTime are absent, txvStepMin is checked first, so the
    // message ends in id/txvStepMin and txvTime is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
