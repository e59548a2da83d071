/*
 * Wraps one inflated workout-result list row, holding its icon and three text views so callers can
 * set a title, value and unit without repeated view lookups. Rows come in through inflate, which
 * calls bind, or through bind on a view that is already inflated. In both cases bind checks all
 * four children before it builds an instance.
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

public final class LayoutWorkoutResultListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView txvTitle;

  @NonNull
  public final TextView txvUnit;

  @NonNull
  public final TextView txvValue;

  /**
   * Private so that every instance comes from bind, which has already checked that each view is
   * present.
   */
  private LayoutWorkoutResultListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView txvTitle, @NonNull TextView txvUnit,
      @NonNull TextView txvValue) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.txvTitle = txvTitle;
    this.txvUnit = txvUnit;
    this.txvValue = txvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorkoutResultListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkoutResultListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false still lets the parent's layout params apply to
    // the row. Attaching happens separately below, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_workout_result_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkoutResultListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id naming the first missing child; no later
    // lookups run after that.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      id = R.id.txvUnit;
      TextView txvUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvUnit == null) {
        break missingId;
      }

      id = R.id.txvValue;
      TextView txvValue = ViewBindings.findChildViewById(rootView, id);
      if (txvValue == null) {
        break missingId;
      }

      // The cast requires the root of the row layout to be a RelativeLayout.
      return new LayoutWorkoutResultListItemBinding((RelativeLayout) rootView, ivIcon, txvTitle,
          txvUnit, txvValue);
    }
    // getResourceName gives the full package:type/name form, so the message names the missing view
    // unambiguously.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
