/*
 * Wraps the ConstraintLayout root of the activity_egravity_summary_review layout. It exposes no
 * child views, so bind only checks and casts the root.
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

/**
 * View binding for the activity_egravity_summary_review layout.
 */
public final class ActivityEgravitySummaryReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityEgravitySummaryReviewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEgravitySummaryReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEgravitySummaryReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters, and it is attached by hand below. This means
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_egravity_summary_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEgravitySummaryReviewBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null view. It reports
    // the parameter name instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root of the inflated layout is not a ConstraintLayout.
    return new ActivityEgravitySummaryReviewBinding((ConstraintLayout) rootView);
  }
}
