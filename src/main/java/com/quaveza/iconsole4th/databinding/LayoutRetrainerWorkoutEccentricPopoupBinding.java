/*
 * Wraps a LinearLayout root and its four ImageButton children in final fields. bind looks them up
 * in the order btn1_2x, btn1_3x, btn1_5x, btn1x and throws a NullPointerException naming the first
 * missing id. So a layout that lacks both btn1_2x and btn1x reports only btn1_2x. Field names drop
 * the underscores of the ids, so btn15x holds the view with id btn1_5x.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutRetrainerWorkoutEccentricPopoupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btn12x;

  @NonNull
  public final ImageButton btn13x;

  @NonNull
  public final ImageButton btn15x;

  @NonNull
  public final ImageButton btn1x;

  private LayoutRetrainerWorkoutEccentricPopoupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btn12x, @NonNull ImageButton btn13x, @NonNull ImageButton btn15x,
      @NonNull ImageButton btn1x) {
    this.rootView = rootView;
    this.btn12x = btn12x;
    this.btn13x = btn13x;
    this.btn15x = btn15x;
    this.btn1x = btn1x;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRetrainerWorkoutEccentricPopoupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach; the caller adds the returned LinearLayout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRetrainerWorkoutEccentricPopoupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource name layout_retrainer_workout__eccentric_popoup keeps a double underscore that
    // the class name does not show, so a search by the class name will not match it exactly.
    View root = inflater.inflate(R.layout.layout_retrainer_workout__eccentric_popoup, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRetrainerWorkoutEccentricPopoupBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.btn1_2x;
      ImageButton btn12x = ViewBindings.findChildViewById(rootView, id);
      if (btn12x == null) {
        break missingId;
      }

      id = R.id.btn1_3x;
      ImageButton btn13x = ViewBindings.findChildViewById(rootView, id);
      if (btn13x == null) {
        break missingId;
      }

      id = R.id.btn1_5x;
      ImageButton btn15x = ViewBindings.findChildViewById(rootView, id);
      if (btn15x == null) {
        break missingId;
      }

      id = R.id.btn1x;
      ImageButton btn1x = ViewBindings.findChildViewById(rootView, id);
      if (btn1x == null) {
        break missingId;
      }

      // Reached only when all four buttons exist; a root that is not a LinearLayout throws
      // ClassCastException.
      return new LayoutRetrainerWorkoutEccentricPopoupBinding((LinearLayout) rootView, btn12x,
          btn13x, btn15x, btn1x);
    }
    // A btn1_2x failure reports "com.quaveza.iconsole4th:id/btn1_2x", the id name, not the field
    // name btn12x.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
