/*
 * Gives typed references to the views of the activity_daily_exercise layout: a
 * MaterialCalendarView, a RecyclerView, a FrameLayout, a LinearLayout and eight TextViews, all
 * under a LinearLayout root. inflate creates the view tree and hands its root to bind, and bind
 * can also be called on a root inflated elsewhere. bind resolves the twelve ids in a fixed order
 * and calls the private constructor only when every one is found. The first id that resolves to
 * nothing is reported in a NullPointerException. The fields are public and final, so the set of
 * referenced views cannot change after construction.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * No public constructor exists, so a binding can only come from bind or from the inflate methods
 * that call it.
 */
public final class ActivityDailyExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup result is cast to MaterialCalendarView when it is assigned, so a view with this id
   * of another class throws ClassCastException in bind instead of yielding null.
   */
  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final FrameLayout layoutCalendar;

  @NonNull
  public final LinearLayout layoutWorkoutTargets;

  /**
   * Nothing here sets its adapter or layout manager. The binding only holds the reference.
   */
  @NonNull
  public final RecyclerView rvTrainingList;

  @NonNull
  public final TextView txvClickToAddSuggestedTraining;

  @NonNull
  public final TextView txvCompletedTrainingTitle;

  @NonNull
  public final TextView txvCompletedTrainingUnit;

  @NonNull
  public final TextView txvCompletedTrainingValue;

  @NonNull
  public final TextView txvSelectedDate;

  @NonNull
  public final TextView txvSuggestedTrainingTitle;

  @NonNull
  public final TextView txvSuggestedTrainingUnit;

  @NonNull
  public final TextView txvSuggestedTrainingValue;

  /**
   * Stores each reference without checks. The non-null guarantee comes entirely from the lookups
   * in bind.
   */
  private ActivityDailyExerciseBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCalendarView calendarView, @NonNull FrameLayout layoutCalendar,
      @NonNull LinearLayout layoutWorkoutTargets, @NonNull RecyclerView rvTrainingList,
      @NonNull TextView txvClickToAddSuggestedTraining,
      @NonNull TextView txvCompletedTrainingTitle, @NonNull TextView txvCompletedTrainingUnit,
      @NonNull TextView txvCompletedTrainingValue, @NonNull TextView txvSelectedDate,
      @NonNull TextView txvSuggestedTrainingTitle, @NonNull TextView txvSuggestedTrainingUnit,
      @NonNull TextView txvSuggestedTrainingValue) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.layoutCalendar = layoutCalendar;
    this.layoutWorkoutTargets = layoutWorkoutTargets;
    this.rvTrainingList = rvTrainingList;
    this.txvClickToAddSuggestedTraining = txvClickToAddSuggestedTraining;
    this.txvCompletedTrainingTitle = txvCompletedTrainingTitle;
    this.txvCompletedTrainingUnit = txvCompletedTrainingUnit;
    this.txvCompletedTrainingValue = txvCompletedTrainingValue;
    this.txvSelectedDate = txvSelectedDate;
    this.txvSuggestedTrainingTitle = txvSuggestedTrainingTitle;
    this.txvSuggestedTrainingUnit = txvSuggestedTrainingUnit;
    this.txvSuggestedTrainingValue = txvSuggestedTrainingValue;
  }

  /**
   * Returns the root as a LinearLayout, narrower than the View that ViewBinding declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the inflater cannot turn the root's layout attributes into params.
   */
  @NonNull
  public static ActivityDailyExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDailyExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that root is the layout's top view rather than the parent. A given
    // parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_daily_exercise, parent, false);
    // A null parent with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays attached there.
    return bind(root);
  }

  /**
   * Works on any root whose descendants carry the twelve ids. Lookups stop at the first missing
   * id, so later ones are never checked.
   */
  @NonNull
  public static ActivityDailyExerciseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // calendarView is checked first, so if it is missing, the other eleven ids are never looked
      // up.
      id = R.id.calendarView;
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.layoutCalendar;
      FrameLayout layoutCalendar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCalendar == null) {
        break missingId;
      }

      id = R.id.layoutWorkoutTargets;
      LinearLayout layoutWorkoutTargets = ViewBindings.findChildViewById(rootView, id);
      if (layoutWorkoutTargets == null) {
        break missingId;
      }

      id = R.id.rvTrainingList;
      RecyclerView rvTrainingList = ViewBindings.findChildViewById(rootView, id);
      if (rvTrainingList == null) {
        break missingId;
      }

      id = R.id.txvClickToAddSuggestedTraining;
      TextView txvClickToAddSuggestedTraining = ViewBindings.findChildViewById(rootView, id);
      if (txvClickToAddSuggestedTraining == null) {
        break missingId;
      }

      id = R.id.txvCompletedTrainingTitle;
      TextView txvCompletedTrainingTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvCompletedTrainingTitle == null) {
        break missingId;
      }

      id = R.id.txvCompletedTrainingUnit;
      TextView txvCompletedTrainingUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvCompletedTrainingUnit == null) {
        break missingId;
      }

      id = R.id.txvCompletedTrainingValue;
      TextView txvCompletedTrainingValue = ViewBindings.findChildViewById(rootView, id);
      if (txvCompletedTrainingValue == null) {
        break missingId;
      }

      id = R.id.txvSelectedDate;
      TextView txvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (txvSelectedDate == null) {
        break missingId;
      }

      id = R.id.txvSuggestedTrainingTitle;
      TextView txvSuggestedTrainingTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvSuggestedTrainingTitle == null) {
        break missingId;
      }

      id = R.id.txvSuggestedTrainingUnit;
      TextView txvSuggestedTrainingUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvSuggestedTrainingUnit == null) {
        break missingId;
      }

      id = R.id.txvSuggestedTrainingValue;
      TextView txvSuggestedTrainingValue = ViewBindings.findChildViewById(rootView, id);
      if (txvSuggestedTrainingValue == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, so another root type throws ClassCastException even
      // after all twelve children were found.
      return new ActivityDailyExerciseBinding((LinearLayout) rootView, calendarView, layoutCalendar,
          layoutWorkoutTargets, rvTrainingList, txvClickToAddSuggestedTraining,
          txvCompletedTrainingTitle, txvCompletedTrainingUnit, txvCompletedTrainingValue,
          txvSelectedDate, txvSuggestedTrainingTitle, txvSuggestedTrainingUnit,
          txvSuggestedTrainingValue);
    }
    // For example, if only txvSelectedDate is missing, eight lookups succeed, the ninth breaks
    // with id set to the txvSelectedDate id, and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so callers never receive a binding with an unset
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
