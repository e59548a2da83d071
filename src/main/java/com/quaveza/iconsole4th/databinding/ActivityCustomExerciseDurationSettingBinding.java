/*
 * Binds the three child views of the activity_custom_exercise_duration_setting layout, one Button
 * and two TextViews, to final fields under a RelativeLayout root. A binding comes either from
 * inflating the layout or from binding an existing root, and a missing child ends bind with a
 * NullPointerException naming its id.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityCustomExerciseDurationSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final TextView txvDurationMinutes;

  @NonNull
  public final TextView txvTitle;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private ActivityCustomExerciseDurationSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDone, @NonNull TextView txvDurationMinutes, @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.txvDurationMinutes = txvDurationMinutes;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomExerciseDurationSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomExerciseDurationSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true, so root is the layout's top view. A
    // parent only shapes its layout params, and attaching happens just below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_custom_exercise_duration_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btnDone, then txvDurationMinutes, then txvTitle. If both text views are missing, only
   * txvDurationMinutes is reported, because the search stops at the first gap.
   */
  @NonNull
  public static ActivityCustomExerciseDurationSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.txvDurationMinutes;
      TextView txvDurationMinutes = ViewBindings.findChildViewById(rootView, id);
      if (txvDurationMinutes == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The root must be a RelativeLayout for this
      // cast to pass.
      return new ActivityCustomExerciseDurationSettingBinding((RelativeLayout) rootView, btnDone,
          txvDurationMinutes, txvTitle);
    }
    // id still holds the id of the lookup that failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
