/*
 * Binds a ScrollView-rooted layout with two buttons, a preview image, a list container and five
 * text views to typed fields. inflate optionally attaches the inflated root and calls bind. bind
 * looks up the nine children in order and either constructs the binding or throws for the first
 * one missing. Because the root is a ScrollView, the listed views sit inside its one scrolling
 * child and are found through descendant lookups.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

/**
 * Instances exist only after bind has found all nine views, so callers never need to null-check
 * the fields.
 */
public final class ActivityStreamDetailBinding implements ViewBinding {
  /**
   * Exposed through getRoot typed as ScrollView, so callers can scroll it without casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnStart;

  @NonNull
  public final ImageView ivVideoPreview;

  @NonNull
  public final LinearLayout layoutTrainingList;

  @NonNull
  public final TextView txvCoach;

  @NonNull
  public final TextView txvEquipment;

  @NonNull
  public final TextView txvInfo;

  @NonNull
  public final TextView txvLengthInMin;

  @NonNull
  public final TextView txvTotalCal;

  private ActivityStreamDetailBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnStart, @NonNull ImageView ivVideoPreview,
      @NonNull LinearLayout layoutTrainingList, @NonNull TextView txvCoach,
      @NonNull TextView txvEquipment, @NonNull TextView txvInfo, @NonNull TextView txvLengthInMin,
      @NonNull TextView txvTotalCal) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnStart = btnStart;
    this.ivVideoPreview = ivVideoPreview;
    this.layoutTrainingList = layoutTrainingList;
    this.txvCoach = txvCoach;
    this.txvEquipment = txvEquipment;
    this.txvInfo = txvInfo;
    this.txvLengthInMin = txvLengthInMin;
    this.txvTotalCal = txvTotalCal;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStreamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller decides where the ScrollView goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStreamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate and done by addView below, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_stream_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStreamDetailBinding bind(@NonNull View rootView) {
    // A missing required view jumps to the exception below.
    int id;
    // id is updated before every lookup, so at any break it names the view that was not found.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.ivVideoPreview;
      // A null here means the layout has no ImageView reachable under this ID; a view of another
      // class under this ID throws ClassCastException instead.
      ImageView ivVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPreview == null) {
        break missingId;
      }

      id = R.id.layoutTrainingList;
      LinearLayout layoutTrainingList = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrainingList == null) {
        break missingId;
      }

      id = R.id.txvCoach;
      TextView txvCoach = ViewBindings.findChildViewById(rootView, id);
      if (txvCoach == null) {
        break missingId;
      }

      id = R.id.txvEquipment;
      TextView txvEquipment = ViewBindings.findChildViewById(rootView, id);
      if (txvEquipment == null) {
        break missingId;
      }

      id = R.id.txvInfo;
      TextView txvInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvInfo == null) {
        break missingId;
      }

      id = R.id.txvLengthInMin;
      TextView txvLengthInMin = ViewBindings.findChildViewById(rootView, id);
      if (txvLengthInMin == null) {
        break missingId;
      }

      id = R.id.txvTotalCal;
      TextView txvTotalCal = ViewBindings.findChildViewById(rootView, id);
      if (txvTotalCal == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; the cast requires the layout's top view to be a
      // ScrollView.
      return new ActivityStreamDetailBinding((ScrollView) rootView, btnCancel, btnStart,
          ivVideoPreview, layoutTrainingList, txvCoach, txvEquipment, txvInfo, txvLengthInMin,
          txvTotalCal);
    }
    // For example, a layout without txvCoach stops at that lookup, so the message ends in
    // id/txvCoach even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
