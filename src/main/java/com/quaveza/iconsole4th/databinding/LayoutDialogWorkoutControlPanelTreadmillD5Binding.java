/*
 * Wraps one inflated treadmill control panel with a LinearLayout root and exposes its seven image
 * buttons and three text views as final fields, so callers skip repeated id lookups. Both inflate
 * overloads end in bind, which resolves every child by id in a fixed order. It builds the holder
 * through the private constructor only when all children are found. A missing child stops binding
 * with a NullPointerException naming that view's resource, so a returned holder never carries a
 * null field.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogWorkoutControlPanelTreadmillD5Binding implements ViewBinding {
  /**
   * Same object as layout1; kept separately so getRoot can return it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnBleBelt;

  @NonNull
  public final ImageButton btnDecIncline;

  @NonNull
  public final ImageButton btnDecSpeed;

  @NonNull
  public final ImageButton btnIncIncline;

  @NonNull
  public final ImageButton btnIncSpeed;

  @NonNull
  public final ImageButton btnStartWorkout;

  @NonNull
  public final ImageButton btnStopWorkout;

  /**
   * Not a child view: bind assigns the root itself here, so this field and getRoot() refer to one
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final TextView txvIncline;

  @NonNull
  public final TextView txvSpeed;

  @NonNull
  public final TextView txvUnits;

  private LayoutDialogWorkoutControlPanelTreadmillD5Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnBleBelt, @NonNull ImageButton btnDecIncline,
      @NonNull ImageButton btnDecSpeed, @NonNull ImageButton btnIncIncline,
      @NonNull ImageButton btnIncSpeed, @NonNull ImageButton btnStartWorkout,
      @NonNull ImageButton btnStopWorkout, @NonNull LinearLayout layout1,
      @NonNull TextView txvIncline, @NonNull TextView txvSpeed, @NonNull TextView txvUnits) {
    this.rootView = rootView;
    this.btnBleBelt = btnBleBelt;
    this.btnDecIncline = btnDecIncline;
    this.btnDecSpeed = btnDecSpeed;
    this.btnIncIncline = btnIncIncline;
    this.btnIncSpeed = btnIncSpeed;
    this.btnStartWorkout = btnStartWorkout;
    this.btnStopWorkout = btnStopWorkout;
    this.layout1 = layout1;
    this.txvIncline = txvIncline;
    this.txvSpeed = txvSpeed;
    this.txvUnits = txvUnits;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static LayoutDialogWorkoutControlPanelTreadmillD5Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogWorkoutControlPanelTreadmillD5Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent, while attaching is left to the explicit addView below. parent must be non-null
    // whenever attachToParent is true, or addView fails.
    View root = inflater.inflate(R.layout.layout_dialog_workout_control_panel_treadmill_d5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogWorkoutControlPanelTreadmillD5Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so on a break id still names the view that failed. For
    // example, if btnBleBelt and btnDecIncline are found but btnDecSpeed is not, id is
    // R.id.btnDecSpeed when control reaches the throw.
    missingId: {
      id = R.id.btnBleBelt;
      ImageButton btnBleBelt = ViewBindings.findChildViewById(rootView, id);
      if (btnBleBelt == null) {
        break missingId;
      }

      id = R.id.btnDecIncline;
      ImageButton btnDecIncline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecIncline == null) {
        break missingId;
      }

      id = R.id.btnDecSpeed;
      ImageButton btnDecSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnDecSpeed == null) {
        break missingId;
      }

      id = R.id.btnIncIncline;
      ImageButton btnIncIncline = ViewBindings.findChildViewById(rootView, id);
      if (btnIncIncline == null) {
        break missingId;
      }

      id = R.id.btnIncSpeed;
      ImageButton btnIncSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnIncSpeed == null) {
        break missingId;
      }

      id = R.id.btnStartWorkout;
      ImageButton btnStartWorkout = ViewBindings.findChildViewById(rootView, id);
      if (btnStartWorkout == null) {
        break missingId;
      }

      id = R.id.btnStopWorkout;
      ImageButton btnStopWorkout = ViewBindings.findChildViewById(rootView, id);
      if (btnStopWorkout == null) {
        break missingId;
      }

      // Taken by cast rather than by lookup, because the child search does not match the root view
      // itself; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layout1 = (LinearLayout) rootView;

      id = R.id.txvIncline;
      TextView txvIncline = ViewBindings.findChildViewById(rootView, id);
      if (txvIncline == null) {
        break missingId;
      }

      id = R.id.txvSpeed;
      TextView txvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txvSpeed == null) {
        break missingId;
      }

      id = R.id.txvUnits;
      TextView txvUnits = ViewBindings.findChildViewById(rootView, id);
      if (txvUnits == null) {
        break missingId;
      }

      return new LayoutDialogWorkoutControlPanelTreadmillD5Binding((LinearLayout) rootView,
          btnBleBelt, btnDecIncline, btnDecSpeed, btnIncIncline, btnIncSpeed, btnStartWorkout,
          btnStopWorkout, layout1, txvIncline, txvSpeed, txvUnits);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message from the
    // example above ends in id/btnDecSpeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
