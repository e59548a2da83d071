/*
 * Gives typed access to the views of the activity_custom_exercise layout, whose root is a
 * RelativeLayout. Both inflate methods feed into bind, which looks up four LinearLayouts and three
 * plain Views by id in a fixed order. Only when all seven are found does bind pass them to the
 * private constructor. The first lookup that finds nothing ends bind with a NullPointerException
 * naming that id.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityCustomExerciseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutGraph1;

  @NonNull
  public final LinearLayout layoutGraph2;

  @NonNull
  public final LinearLayout layoutGraph3;

  @NonNull
  public final LinearLayout layoutTop;

  /**
   * Typed only as View, so any widget with this id passes the lookup, and callers must cast to
   * reach widget-specific methods.
   */
  @NonNull
  public final View vIncline1;

  @NonNull
  public final View vIncline2;

  @NonNull
  public final View vIncline3;

  /**
   * Assigns the views bind found. The private access keeps every instance tied to a successful
   * bind.
   */
  private ActivityCustomExerciseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutGraph1, @NonNull LinearLayout layoutGraph2,
      @NonNull LinearLayout layoutGraph3, @NonNull LinearLayout layoutTop, @NonNull View vIncline1,
      @NonNull View vIncline2, @NonNull View vIncline3) {
    this.rootView = rootView;
    this.layoutGraph1 = layoutGraph1;
    this.layoutGraph2 = layoutGraph2;
    this.layoutGraph3 = layoutGraph3;
    this.layoutTop = layoutTop;
    this.vIncline1 = vIncline1;
    this.vIncline2 = vIncline2;
    this.vIncline3 = vIncline3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomExerciseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in the inflater call, so root stays the layout's own top view. A
    // given parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_custom_exercise, parent, false);
    // A null parent with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry all seven ids. A root that is not a RelativeLayout
   * passes every lookup and then fails at the cast below.
   */
  @NonNull
  public static ActivityCustomExerciseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.layoutGraph1;
      LinearLayout layoutGraph1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGraph1 == null) {
        break missingId;
      }

      id = R.id.layoutGraph2;
      LinearLayout layoutGraph2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGraph2 == null) {
        break missingId;
      }

      id = R.id.layoutGraph3;
      LinearLayout layoutGraph3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutGraph3 == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.vIncline1;
      View vIncline1 = ViewBindings.findChildViewById(rootView, id);
      if (vIncline1 == null) {
        break missingId;
      }

      id = R.id.vIncline2;
      View vIncline2 = ViewBindings.findChildViewById(rootView, id);
      if (vIncline2 == null) {
        break missingId;
      }

      id = R.id.vIncline3;
      View vIncline3 = ViewBindings.findChildViewById(rootView, id);
      if (vIncline3 == null) {
        break missingId;
      }

      return new ActivityCustomExerciseBinding((RelativeLayout) rootView, layoutGraph1, layoutGraph2,
          layoutGraph3, layoutTop, vIncline1, vIncline2, vIncline3);
    }
    // For example, when only vIncline2 is missing, the first five lookups succeed, the break
    // leaves id holding the vIncline2 id, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
