/*
 * Inflates the activity_interval_profile_setting layout, or wraps a tree that is already inflated,
 * and holds final references to its RelativeLayout root and nineteen named views. Among them are a
 * loading indicator, a CircleView2, a ListView and eight TextViews. Eighteen of these are looked
 * up beneath the root, while layoutRoot is the root itself. Both inflate overloads end in bind,
 * the only caller of the private constructor, so a binding exists only once all eighteen lookups
 * have returned non-null. The first view missing, in the order checked, stops bind with a
 * NullPointerException naming it.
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
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityIntervalProfileSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avLoadingIndicatorView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final CircleView2 cvTimerCircle;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layoutCirclePane;

  @NonNull
  public final RelativeLayout layoutLevel;

  /**
   * Same object as rootView: bind takes it from the root rather than finding it, so getRoot() and
   * layoutRoot refer to one view.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutSettingPane;

  @NonNull
  public final RelativeLayout layoutSpeedInCircle;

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
   * Parameters follow field order; bind passes the root twice, once as rootView and once as
   * layoutRoot.
   */
  private ActivityIntervalProfileSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avLoadingIndicatorView, @NonNull Button btnCancel,
      @NonNull Button btnSave, @NonNull CircleView2 cvTimerCircle, @NonNull RelativeLayout layout1,
      @NonNull RelativeLayout layoutCirclePane, @NonNull RelativeLayout layoutLevel,
      @NonNull RelativeLayout layoutRoot, @NonNull RelativeLayout layoutSettingPane,
      @NonNull RelativeLayout layoutSpeedInCircle, @NonNull ListView lvSettings,
      @NonNull TextView txvCycles, @NonNull TextView txvLevel, @NonNull TextView txvLevelTitle,
      @NonNull TextView txvStage, @NonNull TextView txvTimer, @NonNull TextView txvTimerTitle,
      @NonNull TextView txvTotalTime, @NonNull TextView txvTotalTimeTitle) {
    this.rootView = rootView;
    this.avLoadingIndicatorView = avLoadingIndicatorView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.cvTimerCircle = cvTimerCircle;
    this.layout1 = layout1;
    this.layoutCirclePane = layoutCirclePane;
    this.layoutLevel = layoutLevel;
    this.layoutRoot = layoutRoot;
    this.layoutSettingPane = layoutSettingPane;
    this.layoutSpeedInCircle = layoutSpeedInCircle;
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
  public static ActivityIntervalProfileSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntervalProfileSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView means the returned root is always the
    // layout's own RelativeLayout, never parent; parent may be null only when attachToParent is
    // false, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_interval_profile_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntervalProfileSettingBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, assigned before each findChildViewById call, so
    // after a break it names the view that was missing: R.id.txvStage, for example, if the first
    // thirteen lookups succeed and that one returns null.
    int id;
    missingId: {
      id = R.id.avLoadingIndicatorView;
      // The result type comes from the local variable, so a view with this id but of another class
      // fails with ClassCastException, not with the missing-view exception.
      AVLoadingIndicatorView avLoadingIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (avLoadingIndicatorView == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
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

      id = R.id.layoutLevel;
      RelativeLayout layoutLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel == null) {
        break missingId;
      }

      // The root can't be found this way because the lookup covers only views under rootView, so
      // it is cast directly; the cast runs after the first seven lookups and throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.layoutSettingPane;
      RelativeLayout layoutSettingPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingPane == null) {
        break missingId;
      }

      id = R.id.layoutSpeedInCircle;
      RelativeLayout layoutSpeedInCircle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeedInCircle == null) {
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

      // All eighteen views found by lookup are non-null here; the root is cast again for the
      // rootView parameter, the same object as layoutRoot.
      return new ActivityIntervalProfileSettingBinding((RelativeLayout) rootView,
          avLoadingIndicatorView, btnCancel, btnSave, cvTimerCircle, layout1, layoutCirclePane,
          layoutLevel, layoutRoot, layoutSettingPane, layoutSpeedInCircle, lvSettings, txvCycles,
          txvLevel, txvLevelTitle, txvStage, txvTimer, txvTimerTitle, txvTotalTime,
          txvTotalTimeTitle);
    }
    // Reached only through a break; getResourceName maps the int id to its full package:id/name
    // form for the message, and throwing here means callers never get a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
