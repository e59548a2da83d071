/*
 * Wraps the smart-exercise summary layout, whose only exposed view is its ConstraintLayout root;
 * inflate builds the tree and bind wraps it without looking up any children.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaveza.iconsole4th.R;

public final class ActivitySmartExerciseSummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySmartExerciseSummaryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmartExerciseSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmartExerciseSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, then attaches by hand only when asked; parent must be non-null in that
    // case.
    View root = inflater.inflate(R.layout.activity_smart_exercise_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmartExerciseSummaryBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, a null root is the only case checked, and it throws
    // before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivitySmartExerciseSummaryBinding((ConstraintLayout) rootView);
  }
}
