/*
 * Holds typed references to the views of the activity_lminterval_setup layout, plus its
 * RelativeLayout root. Either inflate overload inflates that layout and hands the new tree to
 * bind, and bind can also be called on a tree that already exists. bind looks up each required
 * child by ID in a fixed order and builds the object only when every one is found. Otherwise it
 * throws, naming the first ID it could not find. All fields are final, so a binding refers to the
 * same view objects for its whole life.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.view.CircleView2;

public final class ActivityLmintervalSetupBinding implements ViewBinding {
  /**
   * The tree given to bind, cast to RelativeLayout; getRoot returns it and layoutRoot refers to
   * the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final CircleView2 cvTimerCircle;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layoutCirclePane;

  @NonNull
  public final RelativeLayout layoutCycles;

  @NonNull
  public final RelativeLayout layoutLevel;

  /**
   * Unlike the other fields this is not found by ID; bind assigns the root view itself, so
   * layoutRoot and getRoot() are always the same instance.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutSettingPane;

  @NonNull
  public final ListView lvSettings;

  @NonNull
  public final TextView txvCycles;

  @NonNull
  public final TextView txvLevel;

  @NonNull
  public final TextView txvLevelTitle;

  @NonNull
  public final TextView txvStage;

  @NonNull
  public final TextView txvTimer;

  @NonNull
  public final TextView txvTimerTitle;

  @NonNull
  public final TextView txvTotalTime;

  @NonNull
  public final TextView txvTotalTimeTitle;

  /**
   * Private so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private ActivityLmintervalSetupBinding(@NonNull RelativeLayout rootView, @NonNull Button btnGo,
      @NonNull CircleView2 cvTimerCircle, @NonNull RelativeLayout layout1,
      @NonNull RelativeLayout layoutCirclePane, @NonNull RelativeLayout layoutCycles,
      @NonNull RelativeLayout layoutLevel, @NonNull RelativeLayout layoutRoot,
      @NonNull RelativeLayout layoutSettingPane, @NonNull ListView lvSettings,
      @NonNull TextView txvCycles, @NonNull TextView txvLevel, @NonNull TextView txvLevelTitle,
      @NonNull TextView txvStage, @NonNull TextView txvTimer, @NonNull TextView txvTimerTitle,
      @NonNull TextView txvTotalTime, @NonNull TextView txvTotalTimeTitle) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.cvTimerCircle = cvTimerCircle;
    this.layout1 = layout1;
    this.layoutCirclePane = layoutCirclePane;
    this.layoutCycles = layoutCycles;
    this.layoutLevel = layoutLevel;
    this.layoutRoot = layoutRoot;
    this.layoutSettingPane = layoutSettingPane;
    this.lvSettings = lvSettings;
    this.txvCycles = txvCycles;
    this.txvLevel = txvLevel;
    this.txvLevelTitle = txvLevelTitle;
    this.txvStage = txvStage;
    this.txvTimer = txvTimer;
    this.txvTimerTitle = txvTimerTitle;
    this.txvTotalTime = txvTotalTime;
    this.txvTotalTimeTitle = txvTotalTimeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLmintervalSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLmintervalSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the inflater returns the inflated root rather than the
    // parent, while parent, when given, still supplies layout parameters; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_lminterval_setup, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLmintervalSetupBinding bind(@NonNull View rootView) {
    // Always holds the ID being checked at that moment, so after a break it names the view that
    // was absent.
    int id;
    // Labelled block used as the single failure exit: every break skips straight to the exception
    // after the block.
    missingId: {
      id = R.id.btnGo;
      // A null result means no view with this ID was found under rootView, and the whole bind
      // fails at the first such ID.
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.cvTimerCircle;
      CircleView2 cvTimerCircle = ViewBindings.findChildViewById(rootView, id);
      if (cvTimerCircle == null) {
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

      id = R.id.layoutCycles;
      RelativeLayout layoutCycles = ViewBindings.findChildViewById(rootView, id);
      if (layoutCycles == null) {
        break missingId;
      }

      id = R.id.layoutLevel;
      RelativeLayout layoutLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel == null) {
        break missingId;
      }

      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.layoutSettingPane;
      RelativeLayout layoutSettingPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingPane == null) {
        break missingId;
      }

      id = R.id.lvSettings;
      ListView lvSettings = ViewBindings.findChildViewById(rootView, id);
      if (lvSettings == null) {
        break missingId;
      }

      id = R.id.txvCycles;
      TextView txvCycles = ViewBindings.findChildViewById(rootView, id);
      if (txvCycles == null) {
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

      id = R.id.txvStage;
      TextView txvStage = ViewBindings.findChildViewById(rootView, id);
      if (txvStage == null) {
        break missingId;
      }

      id = R.id.txvTimer;
      TextView txvTimer = ViewBindings.findChildViewById(rootView, id);
      if (txvTimer == null) {
        break missingId;
      }

      id = R.id.txvTimerTitle;
      TextView txvTimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTimerTitle == null) {
        break missingId;
      }

      id = R.id.txvTotalTime;
      TextView txvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (txvTotalTime == null) {
        break missingId;
      }

      id = R.id.txvTotalTimeTitle;
      TextView txvTotalTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTotalTimeTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast throws ClassCastException if the root of
      // the tree is not a RelativeLayout.
      return new ActivityLmintervalSetupBinding((RelativeLayout) rootView, btnGo, cvTimerCircle,
          layout1, layoutCirclePane, layoutCycles, layoutLevel, layoutRoot, layoutSettingPane,
          lvSettings, txvCycles, txvLevel, txvLevelTitle, txvStage, txvTimer, txvTimerTitle,
          txvTotalTime, txvTotalTimeTitle);
    }
    // Converts the numeric ID into its full resource name in package:type/entry form so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
