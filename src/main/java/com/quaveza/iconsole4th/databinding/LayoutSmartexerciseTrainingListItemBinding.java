/*
 * Holds typed references to the views of a training row built from
 * layout_smartexercise__training_list_item: machine type, METs, duration, target load and target
 * speed, each value with its title text, plus a completion hint view. The inflate overloads create
 * the row and pass it to bind. bind requires all nine children and checks them one at a time in a
 * fixed order. A single missing view makes bind throw with that view's resource name, so a holder,
 * when returned, always has every field set.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutSmartexerciseTrainingListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The root itself, cast rather than found by id, and the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final TextView txvDuration;

  @NonNull
  public final TextView txvDurationTitle;

  @NonNull
  public final TextView txvMachineType;

  @NonNull
  public final TextView txvMets;

  @NonNull
  public final TextView txvTargetLoad;

  @NonNull
  public final TextView txvTargetLoadTitle;

  @NonNull
  public final TextView txvTargetSpeed;

  @NonNull
  public final TextView txvTargetSpeedTitle;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup; callers can use only
   * View methods on it without a cast.
   */
  @NonNull
  public final View vCompletedHint;

  /**
   * Arguments are positional and many share the TextView type, so swapping two in a call compiles
   * but would wire a value text to the wrong field.
   */
  private LayoutSmartexerciseTrainingListItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutRoot, @NonNull TextView txvDuration,
      @NonNull TextView txvDurationTitle, @NonNull TextView txvMachineType,
      @NonNull TextView txvMets, @NonNull TextView txvTargetLoad,
      @NonNull TextView txvTargetLoadTitle, @NonNull TextView txvTargetSpeed,
      @NonNull TextView txvTargetSpeedTitle, @NonNull View vCompletedHint) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.txvDuration = txvDuration;
    this.txvDurationTitle = txvDurationTitle;
    this.txvMachineType = txvMachineType;
    this.txvMets = txvMets;
    this.txvTargetLoad = txvTargetLoad;
    this.txvTargetLoadTitle = txvTargetLoadTitle;
    this.txvTargetSpeed = txvTargetSpeed;
    this.txvTargetSpeedTitle = txvTargetSpeedTitle;
    this.vCompletedHint = vCompletedHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmartexerciseTrainingListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, leaving the root's layout params unresolved until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmartexerciseTrainingListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; adding to parent is a separate step below,
    // done only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_smartexercise__training_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmartexerciseTrainingListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Cast first, so a root of another type fails with ClassCastException before any child is
      // checked.
      FrameLayout layoutRoot = (FrameLayout) rootView;

      // Lookups stop at the first miss, so with txvMets and txvTargetLoad both absent only txvMets
      // is reported; fix and rerun to find the next.
      id = R.id.txvDuration;
      TextView txvDuration = ViewBindings.findChildViewById(rootView, id);
      if (txvDuration == null) {
        break missingId;
      }

      id = R.id.txvDurationTitle;
      TextView txvDurationTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvDurationTitle == null) {
        break missingId;
      }

      id = R.id.txvMachineType;
      TextView txvMachineType = ViewBindings.findChildViewById(rootView, id);
      if (txvMachineType == null) {
        break missingId;
      }

      id = R.id.txvMets;
      TextView txvMets = ViewBindings.findChildViewById(rootView, id);
      if (txvMets == null) {
        break missingId;
      }

      id = R.id.txvTargetLoad;
      TextView txvTargetLoad = ViewBindings.findChildViewById(rootView, id);
      if (txvTargetLoad == null) {
        break missingId;
      }

      id = R.id.txvTargetLoadTitle;
      TextView txvTargetLoadTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTargetLoadTitle == null) {
        break missingId;
      }

      id = R.id.txvTargetSpeed;
      TextView txvTargetSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txvTargetSpeed == null) {
        break missingId;
      }

      id = R.id.txvTargetSpeedTitle;
      TextView txvTargetSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTargetSpeedTitle == null) {
        break missingId;
      }

      id = R.id.vCompletedHint;
      View vCompletedHint = ViewBindings.findChildViewById(rootView, id);
      if (vCompletedHint == null) {
        break missingId;
      }

      return new LayoutSmartexerciseTrainingListItemBinding((FrameLayout) rootView, layoutRoot,
          txvDuration, txvDurationTitle, txvMachineType, txvMets, txvTargetLoad,
          txvTargetLoadTitle, txvTargetSpeed, txvTargetSpeedTitle, vCompletedHint);
    }
    // id holds whichever of the nine lookups last ran, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
