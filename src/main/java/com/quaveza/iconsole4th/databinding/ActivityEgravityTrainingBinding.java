/*
 * Holds typed references to the views of the activity_egravity_training layout so callers do not
 * repeat id lookups. A caller gets an instance from either inflate method, which inflates the
 * layout and passes the root to bind, or from bind on a view that is already inflated. bind looks
 * up each required child by id in a fixed order and calls the private constructor only once all of
 * them are found, so every public field is non-null. A missing view stops the lookup early with a
 * NullPointerException naming that view's resource. The two included data items are wrapped in
 * their own binding objects, not exposed as raw views.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.retrainer.training.EGravityMotionView;

/**
 * Implements ViewBinding so getRoot returns the RelativeLayout at the top of the inflated
 * hierarchy; the object only keeps references into that hierarchy.
 */
public final class ActivityEgravityTrainingBinding implements ViewBinding {
  /**
   * Root of the layout; the cast in bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once in the constructor, so these references never change
   * for the life of the binding.
   */
  @NonNull
  public final ImageButton btnStopWorkout;

  @NonNull
  public final ImageButton btnSwitchMotor;

  @NonNull
  public final ImageView ivHrIcon;

  @NonNull
  public final LinearLayout layoutButtonPanel;

  @NonNull
  public final LinearLayout layoutDataPanel;

  @NonNull
  public final LinearLayout layoutDataPanelRow1Column2;

  @NonNull
  public final LinearLayout layoutHrPanel;

  @NonNull
  public final LinearLayout layoutInfoPanel;

  @NonNull
  public final LinearLayout layoutRepsPanel;

  @NonNull
  public final RelativeLayout layoutRepsRight;

  @NonNull
  public final LinearLayout layoutRestPanel;

  @NonNull
  public final LinearLayout layoutSetPanel;

  /**
   * piece1 and piece2 hold bindings of included layouts, not views; their child views are reached
   * through these objects.
   */
  @NonNull
  public final LayoutEgravityTrainingDataItemBinding piece1;

  @NonNull
  public final LayoutEgravityTrainingDataItemBinding piece2;

  @NonNull
  public final TextView txvCurrentSet;

  @NonNull
  public final TextView txvHr;

  @NonNull
  public final TextView txvHrUnit;

  @NonNull
  public final TextView txvHrZone;

  @NonNull
  public final TextView txvHrZoneTitle;

  @NonNull
  public final TextView txvNextSet;

  @NonNull
  public final TextView txvOneMoreNextSet;

  @NonNull
  public final TextView txvPowerLeft;

  @NonNull
  public final TextView txvPowerRight;

  @NonNull
  public final TextView txvRepsLeft;

  @NonNull
  public final TextView txvRepsRight;

  @NonNull
  public final TextView txvSpeedLeft;

  @NonNull
  public final TextView txvSpeedRight;

  @NonNull
  public final TextView txvTimer;

  /**
   * Both progress fields are typed as EGravityMotionView, so the layout must use that class at
   * these ids or the typed lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final EGravityMotionView viewProgressLeft;

  @NonNull
  public final EGravityMotionView viewProgressRight;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * parameter order matches the argument order in the call at the end of bind.
   */
  private ActivityEgravityTrainingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnStopWorkout, @NonNull ImageButton btnSwitchMotor,
      @NonNull ImageView ivHrIcon, @NonNull LinearLayout layoutButtonPanel,
      @NonNull LinearLayout layoutDataPanel, @NonNull LinearLayout layoutDataPanelRow1Column2,
      @NonNull LinearLayout layoutHrPanel, @NonNull LinearLayout layoutInfoPanel,
      @NonNull LinearLayout layoutRepsPanel, @NonNull RelativeLayout layoutRepsRight,
      @NonNull LinearLayout layoutRestPanel, @NonNull LinearLayout layoutSetPanel,
      @NonNull LayoutEgravityTrainingDataItemBinding piece1,
      @NonNull LayoutEgravityTrainingDataItemBinding piece2, @NonNull TextView txvCurrentSet,
      @NonNull TextView txvHr, @NonNull TextView txvHrUnit, @NonNull TextView txvHrZone,
      @NonNull TextView txvHrZoneTitle, @NonNull TextView txvNextSet,
      @NonNull TextView txvOneMoreNextSet, @NonNull TextView txvPowerLeft,
      @NonNull TextView txvPowerRight, @NonNull TextView txvRepsLeft, @NonNull TextView txvRepsRight,
      @NonNull TextView txvSpeedLeft, @NonNull TextView txvSpeedRight, @NonNull TextView txvTimer,
      @NonNull EGravityMotionView viewProgressLeft, @NonNull EGravityMotionView viewProgressRight) {
    this.rootView = rootView;
    this.btnStopWorkout = btnStopWorkout;
    this.btnSwitchMotor = btnSwitchMotor;
    this.ivHrIcon = ivHrIcon;
    this.layoutButtonPanel = layoutButtonPanel;
    this.layoutDataPanel = layoutDataPanel;
    this.layoutDataPanelRow1Column2 = layoutDataPanelRow1Column2;
    this.layoutHrPanel = layoutHrPanel;
    this.layoutInfoPanel = layoutInfoPanel;
    this.layoutRepsPanel = layoutRepsPanel;
    this.layoutRepsRight = layoutRepsRight;
    this.layoutRestPanel = layoutRestPanel;
    this.layoutSetPanel = layoutSetPanel;
    this.piece1 = piece1;
    this.piece2 = piece2;
    this.txvCurrentSet = txvCurrentSet;
    this.txvHr = txvHr;
    this.txvHrUnit = txvHrUnit;
    this.txvHrZone = txvHrZone;
    this.txvHrZoneTitle = txvHrZoneTitle;
    this.txvNextSet = txvNextSet;
    this.txvOneMoreNextSet = txvOneMoreNextSet;
    this.txvPowerLeft = txvPowerLeft;
    this.txvPowerRight = txvPowerRight;
    this.txvRepsLeft = txvRepsLeft;
    this.txvRepsRight = txvRepsRight;
    this.txvSpeedLeft = txvSpeedLeft;
    this.txvSpeedRight = txvSpeedRight;
    this.txvTimer = txvTimer;
    this.viewProgressLeft = viewProgressLeft;
    this.viewProgressRight = viewProgressRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static ActivityEgravityTrainingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEgravityTrainingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build matching layout params, but always inflates
    // detached; attaching is handled separately below.
    View root = inflater.inflate(R.layout.activity_egravity_training, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly; for
    // example inflate(inflater, container, true) adds the root to container and then binds it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: the lookups search below it, and it is cast to
   * RelativeLayout at the end.
   */
  @NonNull
  public static ActivityEgravityTrainingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // id is set before each lookup, so when a break leaves this block id still holds the id that
    // was not found, which the code after the block turns into the message.
    missingId: {
      // Lookups run in field order and stop at the first missing view, so only one missing id is
      // reported per call; if btnSwitchMotor is absent, btnStopWorkout is found, the second lookup
      // breaks and the message names btnSwitchMotor.
      id = R.id.btnStopWorkout;
      ImageButton btnStopWorkout = ViewBindings.findChildViewById(rootView, id);
      if (btnStopWorkout == null) {
        break missingId;
      }

      id = R.id.btnSwitchMotor;
      ImageButton btnSwitchMotor = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchMotor == null) {
        break missingId;
      }

      id = R.id.ivHrIcon;
      ImageView ivHrIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHrIcon == null) {
        break missingId;
      }

      id = R.id.layoutButtonPanel;
      LinearLayout layoutButtonPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtonPanel == null) {
        break missingId;
      }

      id = R.id.layoutDataPanel;
      LinearLayout layoutDataPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataPanel == null) {
        break missingId;
      }

      id = R.id.layoutDataPanelRow1Column2;
      LinearLayout layoutDataPanelRow1Column2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataPanelRow1Column2 == null) {
        break missingId;
      }

      id = R.id.layoutHrPanel;
      LinearLayout layoutHrPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutHrPanel == null) {
        break missingId;
      }

      id = R.id.layoutInfoPanel;
      LinearLayout layoutInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoPanel == null) {
        break missingId;
      }

      id = R.id.layoutRepsPanel;
      LinearLayout layoutRepsPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutRepsPanel == null) {
        break missingId;
      }

      id = R.id.layoutRepsRight;
      RelativeLayout layoutRepsRight = ViewBindings.findChildViewById(rootView, id);
      if (layoutRepsRight == null) {
        break missingId;
      }

      id = R.id.layoutRestPanel;
      LinearLayout layoutRestPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutRestPanel == null) {
        break missingId;
      }

      id = R.id.layoutSetPanel;
      LinearLayout layoutSetPanel = ViewBindings.findChildViewById(rootView, id);
      if (layoutSetPanel == null) {
        break missingId;
      }

      id = R.id.piece1;
      // Found as a plain View because it is the root of an included layout, then wrapped by that
      // layout's own bind below.
      View piece1 = ViewBindings.findChildViewById(rootView, id);
      if (piece1 == null) {
        break missingId;
      }
      // Wrapping here gives callers typed access to the included item's views through piece1.
      LayoutEgravityTrainingDataItemBinding binding_piece1 = LayoutEgravityTrainingDataItemBinding.bind(piece1);

      id = R.id.piece2;
      View piece2 = ViewBindings.findChildViewById(rootView, id);
      if (piece2 == null) {
        break missingId;
      }
      // Both includes use the same binding class, so each gets its own instance bound to its own
      // root.
      LayoutEgravityTrainingDataItemBinding binding_piece2 = LayoutEgravityTrainingDataItemBinding.bind(piece2);

      id = R.id.txvCurrentSet;
      TextView txvCurrentSet = ViewBindings.findChildViewById(rootView, id);
      if (txvCurrentSet == null) {
        break missingId;
      }

      id = R.id.txvHr;
      TextView txvHr = ViewBindings.findChildViewById(rootView, id);
      if (txvHr == null) {
        break missingId;
      }

      id = R.id.txvHrUnit;
      TextView txvHrUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvHrUnit == null) {
        break missingId;
      }

      id = R.id.txvHrZone;
      TextView txvHrZone = ViewBindings.findChildViewById(rootView, id);
      if (txvHrZone == null) {
        break missingId;
      }

      id = R.id.txvHrZoneTitle;
      TextView txvHrZoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvHrZoneTitle == null) {
        break missingId;
      }

      id = R.id.txvNextSet;
      TextView txvNextSet = ViewBindings.findChildViewById(rootView, id);
      if (txvNextSet == null) {
        break missingId;
      }

      id = R.id.txvOneMoreNextSet;
      TextView txvOneMoreNextSet = ViewBindings.findChildViewById(rootView, id);
      if (txvOneMoreNextSet == null) {
        break missingId;
      }

      id = R.id.txvPowerLeft;
      TextView txvPowerLeft = ViewBindings.findChildViewById(rootView, id);
      if (txvPowerLeft == null) {
        break missingId;
      }

      id = R.id.txvPowerRight;
      TextView txvPowerRight = ViewBindings.findChildViewById(rootView, id);
      if (txvPowerRight == null) {
        break missingId;
      }

      id = R.id.txvRepsLeft;
      TextView txvRepsLeft = ViewBindings.findChildViewById(rootView, id);
      if (txvRepsLeft == null) {
        break missingId;
      }

      id = R.id.txvRepsRight;
      TextView txvRepsRight = ViewBindings.findChildViewById(rootView, id);
      if (txvRepsRight == null) {
        break missingId;
      }

      id = R.id.txvSpeedLeft;
      TextView txvSpeedLeft = ViewBindings.findChildViewById(rootView, id);
      if (txvSpeedLeft == null) {
        break missingId;
      }

      id = R.id.txvSpeedRight;
      TextView txvSpeedRight = ViewBindings.findChildViewById(rootView, id);
      if (txvSpeedRight == null) {
        break missingId;
      }

      id = R.id.txvTimer;
      TextView txvTimer = ViewBindings.findChildViewById(rootView, id);
      if (txvTimer == null) {
        break missingId;
      }

      id = R.id.viewProgressLeft;
      // The typed lookup casts the found view to EGravityMotionView, so a different view class at
      // this id throws ClassCastException instead of breaking with a missing id.
      EGravityMotionView viewProgressLeft = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressLeft == null) {
        break missingId;
      }

      id = R.id.viewProgressRight;
      EGravityMotionView viewProgressRight = ViewBindings.findChildViewById(rootView, id);
      if (viewProgressRight == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast needs rootView to be a RelativeLayout,
      // otherwise a ClassCastException is thrown here.
      return new ActivityEgravityTrainingBinding((RelativeLayout) rootView, btnStopWorkout,
          btnSwitchMotor, ivHrIcon, layoutButtonPanel, layoutDataPanel, layoutDataPanelRow1Column2,
          layoutHrPanel, layoutInfoPanel, layoutRepsPanel, layoutRepsRight, layoutRestPanel,
          layoutSetPanel, binding_piece1, binding_piece2, txvCurrentSet, txvHr, txvHrUnit,
          txvHrZone, txvHrZoneTitle, txvNextSet, txvOneMoreNextSet, txvPowerLeft, txvPowerRight,
          txvRepsLeft, txvRepsRight, txvSpeedLeft, txvSpeedRight, txvTimer, viewProgressLeft,
          viewProgressRight);
    }
    // Runs only after a break; getResourceName turns the numeric id into its resource name, of the
    // form package:id/name, e.g. ending in id/txvTimer if txvTimer was the one not found.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the caller gets this exception and none of the views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
