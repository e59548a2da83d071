/*
 * Binds a LinearLayout-rooted header layout, R.layout.layout_workout_history_header, to typed
 * references to ten descendants: three ImageViews, a nested LinearLayout named layout1, and six
 * TextViews. The inflate overloads produce a root and hand it to bind. bind looks up the ten ids
 * in field order and stops at the first that is missing, throwing a NullPointerException with that
 * id's resource name. Because the constructor is private and only bind calls it, every public
 * field of a returned holder refers to a view found in that tree.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutWorkoutHistoryHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCaloriesIcon;

  @NonNull
  public final ImageView ivDurationIcon;

  @NonNull
  public final ImageView ivWokroutIcon;

  /**
   * Looked up by id like the leaf views, so bind fails when this nested layout is absent.
   */
  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final TextView txvCalories;

  @NonNull
  public final TextView txvCaloriesValue;

  @NonNull
  public final TextView txvDuration;

  @NonNull
  public final TextView txvDurationValue;

  @NonNull
  public final TextView txvWorkout;

  @NonNull
  public final TextView txvWorkoutValue;

  private LayoutWorkoutHistoryHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCaloriesIcon, @NonNull ImageView ivDurationIcon,
      @NonNull ImageView ivWokroutIcon, @NonNull LinearLayout layout1,
      @NonNull TextView txvCalories, @NonNull TextView txvCaloriesValue,
      @NonNull TextView txvDuration, @NonNull TextView txvDurationValue,
      @NonNull TextView txvWorkout, @NonNull TextView txvWorkoutValue) {
    this.rootView = rootView;
    this.ivCaloriesIcon = ivCaloriesIcon;
    this.ivDurationIcon = ivDurationIcon;
    this.ivWokroutIcon = ivWokroutIcon;
    this.layout1 = layout1;
    this.txvCalories = txvCalories;
    this.txvCaloriesValue = txvCaloriesValue;
    this.txvDuration = txvDuration;
    this.txvDurationValue = txvDurationValue;
    this.txvWorkout = txvWorkout;
    this.txvWorkoutValue = txvWorkoutValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorkoutHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkoutHistoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach forced off still yields parent-derived layout params on
    // root, and the inflater returns root instead of parent. The explicit addView attaches it only
    // when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_workout_history_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkoutHistoryHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The ten lookups run in field order. For example, if the three icons resolve but layout1 does
    // not, id is left as R.id.layout1 and the six TextView lookups are skipped.
    missingId: {
      id = R.id.ivCaloriesIcon;
      ImageView ivCaloriesIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCaloriesIcon == null) {
        break missingId;
      }

      id = R.id.ivDurationIcon;
      ImageView ivDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDurationIcon == null) {
        break missingId;
      }

      id = R.id.ivWokroutIcon;
      ImageView ivWokroutIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWokroutIcon == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.txvCalories;
      TextView txvCalories = ViewBindings.findChildViewById(rootView, id);
      if (txvCalories == null) {
        break missingId;
      }

      id = R.id.txvCaloriesValue;
      TextView txvCaloriesValue = ViewBindings.findChildViewById(rootView, id);
      if (txvCaloriesValue == null) {
        break missingId;
      }

      id = R.id.txvDuration;
      TextView txvDuration = ViewBindings.findChildViewById(rootView, id);
      if (txvDuration == null) {
        break missingId;
      }

      id = R.id.txvDurationValue;
      TextView txvDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (txvDurationValue == null) {
        break missingId;
      }

      id = R.id.txvWorkout;
      TextView txvWorkout = ViewBindings.findChildViewById(rootView, id);
      if (txvWorkout == null) {
        break missingId;
      }

      id = R.id.txvWorkoutValue;
      TextView txvWorkoutValue = ViewBindings.findChildViewById(rootView, id);
      if (txvWorkoutValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
      // every lookup has succeeded.
      return new LayoutWorkoutHistoryHeaderBinding((LinearLayout) rootView, ivCaloriesIcon,
          ivDurationIcon, ivWokroutIcon, layout1, txvCalories, txvCaloriesValue, txvDuration,
          txvDurationValue, txvWorkout, txvWorkoutValue);
    }
    // The message names only the first missing view, so other absent ids surface one at a time as
    // each is fixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
