/*
 * Wraps a RelativeLayout root and four children: two ImageViews, a TextView and a ProgramChart
 * view. bind is called after inflate here, and LayoutProgramsSettingItemBinding also calls it for
 * each of its six pieces. It looks the children up in field order and throws a
 * NullPointerException naming the resource name of the first id it cannot find.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.view.ProgramChart;

public final class LayoutProgramsSettingItemPieceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivInclineHint;

  @NonNull
  public final ImageView ivSpeedHint;

  @NonNull
  public final TextView txvTitle;

  @NonNull
  public final ProgramChart vChart;

  private LayoutProgramsSettingItemPieceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivInclineHint, @NonNull ImageView ivSpeedHint, @NonNull TextView txvTitle,
      @NonNull ProgramChart vChart) {
    this.rootView = rootView;
    this.ivInclineHint = ivInclineHint;
    this.ivSpeedHint = ivSpeedHint;
    this.txvTitle = txvTitle;
    this.vChart = vChart;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgramsSettingItemPieceBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root unattached, for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgramsSettingItemPieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching is left to addView below.
    View root = inflater.inflate(R.layout.layout_programs_setting_item_piece, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgramsSettingItemPieceBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.ivInclineHint;
      ImageView ivInclineHint = ViewBindings.findChildViewById(rootView, id);
      if (ivInclineHint == null) {
        break missingId;
      }

      id = R.id.ivSpeedHint;
      ImageView ivSpeedHint = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedHint == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // A view with this id that is not a ProgramChart fails here with ClassCastException on
      // assignment, not with the missing-view message.
      id = R.id.vChart;
      ProgramChart vChart = ViewBindings.findChildViewById(rootView, id);
      if (vChart == null) {
        break missingId;
      }

      // When this binding is nested inside LayoutProgramsSettingItemBinding, rootView is that
      // binding's piece child, so the cast needs that child to be a RelativeLayout.
      return new LayoutProgramsSettingItemPieceBinding((RelativeLayout) rootView, ivInclineHint,
          ivSpeedHint, txvTitle, vChart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
