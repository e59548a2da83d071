/*
 * Wraps the workout summary data item layout, a RelativeLayout holding seven TextViews, so callers
 * reach those views through typed fields instead of repeated id lookups. Both inflate overloads
 * end in bind, which resolves every child id in a fixed order. bind then either builds the binding
 * or throws, naming the first id it could not find. The fields are final and set once in the
 * private constructor, so an instance keeps pointing at the views of the one root it was bound to.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutEgravityWorkoutSummaryDataItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txvCenter;

  @NonNull
  public final TextView txvTitle1;

  @NonNull
  public final TextView txvTitle2;

  @NonNull
  public final TextView txvUnit1;

  @NonNull
  public final TextView txvUnit2;

  @NonNull
  public final TextView txvValue1;

  @NonNull
  public final TextView txvValue2;

  private LayoutEgravityWorkoutSummaryDataItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txvCenter, @NonNull TextView txvTitle1, @NonNull TextView txvTitle2,
      @NonNull TextView txvUnit1, @NonNull TextView txvUnit2, @NonNull TextView txvValue1,
      @NonNull TextView txvValue2) {
    this.rootView = rootView;
    this.txvCenter = txvCenter;
    this.txvTitle1 = txvTitle1;
    this.txvTitle2 = txvTitle2;
    this.txvUnit1 = txvUnit1;
    this.txvUnit2 = txvUnit2;
    this.txvValue1 = txvValue1;
    this.txvValue2 = txvValue2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEgravityWorkoutSummaryDataItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent and false inflates a detached root whose layout params are not taken
    // from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEgravityWorkoutSummaryDataItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params, and
    // attaching is left to the next step. If attachToParent is true and parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_egravity_workout_summary_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEgravityWorkoutSummaryDataItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the first missing one can be reported.
    int id;
    // Each lookup breaks out of this labeled block on the first null, which skips the remaining
    // lookups and the constructor. So only one id is reported even if several views are absent.
    missingId: {
      id = R.id.txvCenter;
      TextView txvCenter = ViewBindings.findChildViewById(rootView, id);
      if (txvCenter == null) {
        break missingId;
      }

      id = R.id.txvTitle1;
      TextView txvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle1 == null) {
        break missingId;
      }

      id = R.id.txvTitle2;
      TextView txvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle2 == null) {
        break missingId;
      }

      id = R.id.txvUnit1;
      TextView txvUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (txvUnit1 == null) {
        break missingId;
      }

      id = R.id.txvUnit2;
      TextView txvUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (txvUnit2 == null) {
        break missingId;
      }

      id = R.id.txvValue1;
      TextView txvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (txvValue1 == null) {
        break missingId;
      }

      id = R.id.txvValue2;
      TextView txvValue2 = ViewBindings.findChildViewById(rootView, id);
      if (txvValue2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, and this is
      // reached only after all seven lookups have succeeded.
      return new LayoutEgravityWorkoutSummaryDataItemBinding((RelativeLayout) rootView, txvCenter,
          txvTitle1, txvTitle2, txvUnit1, txvUnit2, txvValue1, txvValue2);
    }
    // Runs only after a break; getResourceName turns the int id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
