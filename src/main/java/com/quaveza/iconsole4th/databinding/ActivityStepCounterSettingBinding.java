/*
 * Binds a RelativeLayout-rooted layout with mode buttons, a start button, a cancel image button, a
 * SignSeekBar and three text views to typed fields. Creation goes inflate to bind to the private
 * constructor. inflate attaches to a parent only when asked, and bind fills all ten fields or
 * throws, naming the first view it could not find. Fields are final and public, so callers read
 * the views directly after binding.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.quaveza.sign_seekbar.SignSeekBar;

/**
 * Created only through bind, so each public view field is non-null for the life of the instance.
 */
public final class ActivityStepCounterSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnCancel;

  @NonNull
  public final Button btnModeDouble;

  @NonNull
  public final Button btnModeSingle;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final RelativeLayout fakeActionBar;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * Its type comes from a separate seek-bar library, yet it is looked up the same way as the
   * platform widgets.
   */
  @NonNull
  public final SignSeekBar sbSensitive;

  @NonNull
  public final TextView txvModeDesc;

  @NonNull
  public final TextView txvModeTitle;

  @NonNull
  public final TextView txvTitle;

  private ActivityStepCounterSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnCancel, @NonNull Button btnModeDouble, @NonNull Button btnModeSingle,
      @NonNull Button btnStart, @NonNull RelativeLayout fakeActionBar,
      @NonNull LinearLayout layoutTop, @NonNull SignSeekBar sbSensitive,
      @NonNull TextView txvModeDesc, @NonNull TextView txvModeTitle, @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnModeDouble = btnModeDouble;
    this.btnModeSingle = btnModeSingle;
    this.btnStart = btnStart;
    this.fakeActionBar = fakeActionBar;
    this.layoutTop = layoutTop;
    this.sbSensitive = sbSensitive;
    this.txvModeDesc = txvModeDesc;
    this.txvModeTitle = txvModeTitle;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepCounterSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, for callers that set the root as content
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepCounterSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs in order to cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.activity_step_counter_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepCounterSettingBinding bind(@NonNull View rootView) {
    // A missing required view jumps to the exception below.
    int id;
    // The lookups run in declaration order, and the first null breaks out with id still holding
    // that view's ID.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById is generic, so the expected type is inferred from this variable; a view
      // of another class under this ID throws ClassCastException here instead of breaking.
      ImageButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnModeDouble;
      Button btnModeDouble = ViewBindings.findChildViewById(rootView, id);
      if (btnModeDouble == null) {
        break missingId;
      }

      id = R.id.btnModeSingle;
      Button btnModeSingle = ViewBindings.findChildViewById(rootView, id);
      if (btnModeSingle == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.fakeActionBar;
      RelativeLayout fakeActionBar = ViewBindings.findChildViewById(rootView, id);
      if (fakeActionBar == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.sbSensitive;
      // Fails the same way if the view with this ID is not a SignSeekBar.
      SignSeekBar sbSensitive = ViewBindings.findChildViewById(rootView, id);
      if (sbSensitive == null) {
        break missingId;
      }

      id = R.id.txvModeDesc;
      TextView txvModeDesc = ViewBindings.findChildViewById(rootView, id);
      if (txvModeDesc == null) {
        break missingId;
      }

      id = R.id.txvModeTitle;
      TextView txvModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvModeTitle == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the root cast needs a RelativeLayout
      // root.
      return new ActivityStepCounterSettingBinding((RelativeLayout) rootView, btnCancel,
          btnModeDouble, btnModeSingle, btnStart, fakeActionBar, layoutTop, sbSensitive,
          txvModeDesc, txvModeTitle, txvTitle);
    }
    // For example, if txvModeDesc and txvTitle are both absent, the lookup stops at txvModeDesc
    // first, so the message names only id/txvModeDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
