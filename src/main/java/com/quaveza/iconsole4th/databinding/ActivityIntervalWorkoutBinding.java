/*
 * Holds typed references to the views of the interval workout layout, so callers reach each widget
 * through a field instead of looking ids up themselves. The inflate methods build the view tree
 * from R.layout.activity_interval_workout and pass it to bind. bind resolves each required id in a
 * fixed order and only then calls the private constructor with the results. bind can also be used
 * alone on a tree inflated elsewhere, as long as its root is a RelativeLayout. All fields are
 * final and set once, so a binding keeps pointing at the views it was built with even if the tree
 * is later changed.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.view.CircleView2;
import com.wang.avi.AVLoadingIndicatorView;

import me.relex.circleindicator.CircleIndicator;

/**
 * Every public field except vSettingsBlocker is non-null once an instance exists, because bind
 * throws before the constructor runs if any of those views is absent.
 */
public final class ActivityIntervalWorkoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the same root to fill layoutRoot, so
   * both refer to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avLoadingIndicatorView;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final ImageButton btnPin;

  @NonNull
  public final CircleView2 cvTimerCircle;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layoutCirclePane;

  @NonNull
  public final RelativeLayout layoutInfoPane;

  @NonNull
  public final RelativeLayout layoutLevel;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RelativeLayout layoutSettingPane;

  @NonNull
  public final RelativeLayout layoutSpeedInCircle;

  @NonNull
  public final ListView lvSettings;

  @NonNull
  public final ViewPager rvDataPager;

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
   * The only nullable field: bind looks it up without a missing-id check, so it is null whenever
   * the tree has no view with this id, and callers must test it before use.
   */
  @Nullable
  public final View vSettingsBlocker;

  /**
   * Private so that instances come only from bind, which has already checked every argument marked
   * NonNull.
   */
  private ActivityIntervalWorkoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avLoadingIndicatorView, @NonNull Button btnGo,
      @NonNull ImageButton btnPin, @NonNull CircleView2 cvTimerCircle,
      @NonNull CircleIndicator indicator, @NonNull RelativeLayout layout1,
      @NonNull RelativeLayout layoutCirclePane, @NonNull RelativeLayout layoutInfoPane,
      @NonNull RelativeLayout layoutLevel, @NonNull RelativeLayout layoutRoot,
      @NonNull RelativeLayout layoutSettingPane, @NonNull RelativeLayout layoutSpeedInCircle,
      @NonNull ListView lvSettings, @NonNull ViewPager rvDataPager, @NonNull TextView txvCycles,
      @NonNull TextView txvLevel, @NonNull TextView txvLevelTitle, @NonNull TextView txvStage,
      @NonNull TextView txvTimer, @NonNull TextView txvTimerTitle, @NonNull TextView txvTotalTime,
      @NonNull TextView txvTotalTimeTitle, @Nullable View vSettingsBlocker) {
    this.rootView = rootView;
    this.avLoadingIndicatorView = avLoadingIndicatorView;
    this.btnGo = btnGo;
    this.btnPin = btnPin;
    this.cvTimerCircle = cvTimerCircle;
    this.indicator = indicator;
    this.layout1 = layout1;
    this.layoutCirclePane = layoutCirclePane;
    this.layoutInfoPane = layoutInfoPane;
    this.layoutLevel = layoutLevel;
    this.layoutRoot = layoutRoot;
    this.layoutSettingPane = layoutSettingPane;
    this.layoutSpeedInCircle = layoutSpeedInCircle;
    this.lvSettings = lvSettings;
    this.rvDataPager = rvDataPager;
    this.txvCycles = txvCycles;
    this.txvLevel = txvLevel;
    this.txvLevelTitle = txvLevelTitle;
    this.txvStage = txvStage;
    this.txvTimer = txvTimer;
    this.txvTimerTitle = txvTimerTitle;
    this.txvTotalTime = txvTotalTime;
    this.txvTotalTimeTitle = txvTotalTimeTitle;
    this.vSettingsBlocker = vSettingsBlocker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntervalWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes have no container to be resolved against, and
    // nothing is attached; the caller must place getRoot itself, for example through
    // Activity.setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntervalWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent; when parent is given it only supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_interval_workout, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntervalWorkoutBinding bind(@NonNull View rootView) {
    // id always holds the id currently being checked, so after a break it still names the view
    // that was missing.
    int id;
    // The labeled block is left at the first absent required view, and the return inside it is
    // reached only when all are found. Lookup order decides which id is reported: if both btnGo
    // and txvStage were missing, the error would name btnGo because it is checked first.
    missingId: {
      id = R.id.avLoadingIndicatorView;
      AVLoadingIndicatorView avLoadingIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (avLoadingIndicatorView == null) {
        break missingId;
      }

      id = R.id.btnGo;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btnPin;
      ImageButton btnPin = ViewBindings.findChildViewById(rootView, id);
      if (btnPin == null) {
        break missingId;
      }

      id = R.id.cvTimerCircle;
      CircleView2 cvTimerCircle = ViewBindings.findChildViewById(rootView, id);
      if (cvTimerCircle == null) {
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

      // layoutRoot is not looked up by id; it is the root itself. A root of any other type throws
      // ClassCastException at this cast, before the ids after this point are checked.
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

      id = R.id.rvDataPager;
      ViewPager rvDataPager = ViewBindings.findChildViewById(rootView, id);
      if (rvDataPager == null) {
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

      // Optional view: may be absent in some layout variants
      View vSettingsBlocker = ViewBindings.findChildViewById(rootView, R.id.vSettingsBlocker);

      // Reached only after every required lookup has returned a view; rootView is cast again for
      // the private root field, and vSettingsBlocker is passed through even when it is null.
      return new ActivityIntervalWorkoutBinding((RelativeLayout) rootView, avLoadingIndicatorView,
          btnGo, btnPin, cvTimerCircle, indicator, layout1, layoutCirclePane, layoutInfoPane,
          layoutLevel, layoutRoot, layoutSettingPane, layoutSpeedInCircle, lvSettings, rvDataPager,
          txvCycles, txvLevel, txvLevelTitle, txvStage, txvTimer, txvTimerTitle, txvTotalTime,
          txvTotalTimeTitle, vSettingsBlocker);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:type/entry, so the message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view ends in NullPointerException instead of a partly filled binding, so
    // the NonNull fields never hold null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
