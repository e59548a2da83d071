/*
 * Binds the views of the fitness goals layout, whose root is a LinearLayout, to final non-null
 * fields. The inflate overloads inflate the layout without attaching it, add it to the parent only
 * when attachToParent is true, and then call bind. bind looks up seven required views in a fixed
 * order and throws NullPointerException naming the first id it cannot find, so a binding is either
 * complete or never created.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

/**
 * Groups the save button and six text views of the goals screen with the root; the private
 * constructor leaves bind as the only way to build one.
 */
public final class ActivityFitnessGoalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * Field and id both use this spelling; renaming either side alone makes the id reference in bind
   * stop matching the layout.
   */
  @NonNull
  public final TextView txvRepeitionPeriod;

  @NonNull
  public final TextView txvResetDate;

  @NonNull
  public final TextView txvResetGoals;

  @NonNull
  public final TextView txvTargetMets;

  @NonNull
  public final TextView txvTargetMetsTitle;

  @NonNull
  public final TextView txvTimeOfFitness;

  private ActivityFitnessGoalsBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull TextView txvRepeitionPeriod, @NonNull TextView txvResetDate,
      @NonNull TextView txvResetGoals, @NonNull TextView txvTargetMets,
      @NonNull TextView txvTargetMetsTitle, @NonNull TextView txvTimeOfFitness) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.txvRepeitionPeriod = txvRepeitionPeriod;
    this.txvResetDate = txvResetDate;
    this.txvResetGoals = txvResetGoals;
    this.txvTargetMets = txvTargetMets;
    this.txvTargetMetsTitle = txvTargetMetsTitle;
    this.txvTimeOfFitness = txvTimeOfFitness;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFitnessGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFitnessGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; with attachToParent true and a null parent, the addView call
    // below throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_fitness_goals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFitnessGoalsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the exception names the view that ended the sequence of
    // checks.
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.txvRepeitionPeriod;
      TextView txvRepeitionPeriod = ViewBindings.findChildViewById(rootView, id);
      if (txvRepeitionPeriod == null) {
        break missingId;
      }

      id = R.id.txvResetDate;
      TextView txvResetDate = ViewBindings.findChildViewById(rootView, id);
      if (txvResetDate == null) {
        break missingId;
      }

      id = R.id.txvResetGoals;
      TextView txvResetGoals = ViewBindings.findChildViewById(rootView, id);
      if (txvResetGoals == null) {
        break missingId;
      }

      id = R.id.txvTargetMets;
      TextView txvTargetMets = ViewBindings.findChildViewById(rootView, id);
      if (txvTargetMets == null) {
        break missingId;
      }

      id = R.id.txvTargetMetsTitle;
      TextView txvTargetMetsTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTargetMetsTitle == null) {
        break missingId;
      }

      id = R.id.txvTimeOfFitness;
      TextView txvTimeOfFitness = ViewBindings.findChildViewById(rootView, id);
      if (txvTimeOfFitness == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; rootView must be a LinearLayout or
      // this cast throws ClassCastException.
      return new ActivityFitnessGoalsBinding((LinearLayout) rootView, btnSave, txvRepeitionPeriod,
          txvResetDate, txvResetGoals, txvTargetMets, txvTargetMetsTitle, txvTimeOfFitness);
    }
    // The numeric id is converted to its resource name so the message identifies the view, for
    // example package:id/txvResetDate when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
