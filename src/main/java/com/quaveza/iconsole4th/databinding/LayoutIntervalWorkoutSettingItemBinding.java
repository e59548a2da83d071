/*
 * Wraps the interval workout setting item layout, a GridLayout with no bound children, so the
 * binding carries only its root.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaveza.iconsole4th.R;

public final class LayoutIntervalWorkoutSettingItemBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  private LayoutIntervalWorkoutSettingItemBinding(@NonNull GridLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntervalWorkoutSettingItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntervalWorkoutSettingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; addView attaches the view afterwards and throws NullPointerException if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_interval_workout_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressWarnings("UnusedVariable")
  @NonNull
  public static LayoutIntervalWorkoutSettingItemBinding bind(@NonNull View rootView) {
    // With no child ids to look up, there are only two checks. This explicit null test throws with
    // the message "rootView", and the GridLayout cast below throws ClassCastException for any
    // other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutIntervalWorkoutSettingItemBinding((GridLayout) rootView);
  }
}
