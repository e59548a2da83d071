/*
 * Holds typed references to the views of the activity_aicalendar layout: a RelativeLayout root
 * containing a MaterialCalendarView and an ExpandableListView for workouts. The inflate overloads
 * inflate the layout and hand the root to bind. bind finds both children by id and fails fast if
 * either is absent. After construction the fields never change, so one binding serves the whole
 * life of its view tree.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public final class ActivityAicalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final ExpandableListView elvWorkouts;

  private ActivityAicalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCalendarView calendarView, @NonNull ExpandableListView elvWorkouts) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.elvWorkouts = elvWorkouts;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAicalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root without parent-derived layout params and
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAicalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with a non-null parent still applies the parent's layout params; the view is
    // attached only by addView below, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_aicalendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAicalendarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break here leaves id pointing at the view that
    // was not found. Views are checked in the order calendarView, then elvWorkouts.
    missingId: {
      id = R.id.calendarView;
      // findChildViewById searches beneath rootView and returns null when the id is absent, which
      // is what triggers the break.
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.elvWorkouts;
      ExpandableListView elvWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (elvWorkouts == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast assumes the inflated root is a
      // RelativeLayout.
      return new ActivityAicalendarBinding((RelativeLayout) rootView, calendarView, elvWorkouts);
    }
    // Runs only after a break; the resource name makes the message show which id is missing rather
    // than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
