/*
 * Binds a layout whose root is a SwipeLayout, R.layout.layout_workout_history_item, to typed
 * references to its descendants. These are the RelativeLayout bottomWrapper, the ImageView
 * btnDelete, the ImageButton btnSelect, five icon ImageViews and eight TextViews, plus the root
 * itself again as swipeLayout. The inflate overloads pass the inflated root to bind. bind performs
 * sixteen id lookups and one cast of the root in a fixed order, and it either builds the holder or
 * throws a NullPointerException naming the first id not found.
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

import com.quaveza.iconsole4th.R;
import com.daimajia.swipe.SwipeLayout;

public final class LayoutWorkoutHistoryItemBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final RelativeLayout bottomWrapper;

  @NonNull
  public final ImageView btnDelete;

  @NonNull
  public final ImageButton btnSelect;

  @NonNull
  public final ImageView ivCaloriesIcon;

  @NonNull
  public final ImageView ivDistanceIcon;

  @NonNull
  public final ImageView ivDurationIcon;

  @NonNull
  public final ImageView ivRPEIcon;

  @NonNull
  public final ImageView ivWorkoutModeIcon;

  /**
   * The same object as rootView. bind assigns it by casting the root rather than by a lookup, so
   * getRoot() and this field return the same view.
   */
  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView txvCalories;

  @NonNull
  public final TextView txvCaloriesUnit;

  @NonNull
  public final TextView txvDate;

  @NonNull
  public final TextView txvDistance;

  @NonNull
  public final TextView txvDuration;

  @NonNull
  public final TextView txvRPE;

  @NonNull
  public final TextView txvWorkoutMode;

  @NonNull
  public final TextView txvWorkoutType;

  /**
   * Receives the root twice, as rootView and swipeLayout. Several parameters share a type, so the
   * positional order here must match the argument order in bind's call.
   */
  private LayoutWorkoutHistoryItemBinding(@NonNull SwipeLayout rootView,
      @NonNull RelativeLayout bottomWrapper, @NonNull ImageView btnDelete,
      @NonNull ImageButton btnSelect, @NonNull ImageView ivCaloriesIcon,
      @NonNull ImageView ivDistanceIcon, @NonNull ImageView ivDurationIcon,
      @NonNull ImageView ivRPEIcon, @NonNull ImageView ivWorkoutModeIcon,
      @NonNull SwipeLayout swipeLayout, @NonNull TextView txvCalories,
      @NonNull TextView txvCaloriesUnit, @NonNull TextView txvDate, @NonNull TextView txvDistance,
      @NonNull TextView txvDuration, @NonNull TextView txvRPE, @NonNull TextView txvWorkoutMode,
      @NonNull TextView txvWorkoutType) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.btnDelete = btnDelete;
    this.btnSelect = btnSelect;
    this.ivCaloriesIcon = ivCaloriesIcon;
    this.ivDistanceIcon = ivDistanceIcon;
    this.ivDurationIcon = ivDurationIcon;
    this.ivRPEIcon = ivRPEIcon;
    this.ivWorkoutModeIcon = ivWorkoutModeIcon;
    this.swipeLayout = swipeLayout;
    this.txvCalories = txvCalories;
    this.txvCaloriesUnit = txvCaloriesUnit;
    this.txvDate = txvDate;
    this.txvDistance = txvDistance;
    this.txvDuration = txvDuration;
    this.txvRPE = txvRPE;
    this.txvWorkoutMode = txvWorkoutMode;
    this.txvWorkoutType = txvWorkoutType;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorkoutHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkoutHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach off lets the inflater derive layout params from parent
    // and still return the SwipeLayout root rather than parent. The explicit addView attaches it
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_workout_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkoutHistoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The field bottomWrapper maps to the resource id bottom_wrapper; every other id here
      // matches its field name exactly.
      id = R.id.bottom_wrapper;
      RelativeLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      ImageButton btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.ivCaloriesIcon;
      ImageView ivCaloriesIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCaloriesIcon == null) {
        break missingId;
      }

      id = R.id.ivDistanceIcon;
      ImageView ivDistanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDistanceIcon == null) {
        break missingId;
      }

      id = R.id.ivDurationIcon;
      ImageView ivDurationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDurationIcon == null) {
        break missingId;
      }

      id = R.id.ivRPEIcon;
      ImageView ivRPEIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRPEIcon == null) {
        break missingId;
      }

      id = R.id.ivWorkoutModeIcon;
      ImageView ivWorkoutModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWorkoutModeIcon == null) {
        break missingId;
      }

      // No lookup here: the root itself is cast, so this step never leaves the block. It throws
      // ClassCastException if the root is not a SwipeLayout, and it only runs after the first
      // eight lookups succeed.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.txvCalories;
      TextView txvCalories = ViewBindings.findChildViewById(rootView, id);
      if (txvCalories == null) {
        break missingId;
      }

      id = R.id.txvCaloriesUnit;
      TextView txvCaloriesUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvCaloriesUnit == null) {
        break missingId;
      }

      id = R.id.txvDate;
      TextView txvDate = ViewBindings.findChildViewById(rootView, id);
      if (txvDate == null) {
        break missingId;
      }

      id = R.id.txvDistance;
      TextView txvDistance = ViewBindings.findChildViewById(rootView, id);
      if (txvDistance == null) {
        break missingId;
      }

      id = R.id.txvDuration;
      TextView txvDuration = ViewBindings.findChildViewById(rootView, id);
      if (txvDuration == null) {
        break missingId;
      }

      id = R.id.txvRPE;
      TextView txvRPE = ViewBindings.findChildViewById(rootView, id);
      if (txvRPE == null) {
        break missingId;
      }

      id = R.id.txvWorkoutMode;
      TextView txvWorkoutMode = ViewBindings.findChildViewById(rootView, id);
      if (txvWorkoutMode == null) {
        break missingId;
      }

      id = R.id.txvWorkoutType;
      TextView txvWorkoutType = ViewBindings.findChildViewById(rootView, id);
      if (txvWorkoutType == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts yield the same reference that swipeLayout
      // already holds.
      return new LayoutWorkoutHistoryItemBinding((SwipeLayout) rootView, bottomWrapper, btnDelete,
          btnSelect, ivCaloriesIcon, ivDistanceIcon, ivDurationIcon, ivRPEIcon, ivWorkoutModeIcon,
          swipeLayout, txvCalories, txvCaloriesUnit, txvDate, txvDistance, txvDuration, txvRPE,
          txvWorkoutMode, txvWorkoutType);
    }
    // With sixteen lookups in order, a root lacking both txvDate and txvRPE reports txvDate, the
    // earlier of the two, and txvRPE is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
