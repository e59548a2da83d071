/*
 * Binds the workout countdown layout, a RelativeLayout root holding a CircleView and a title
 * TextView. inflate always goes through bind, which looks both children up by id and returns a
 * holder only if both exist, so callers can use circle and txvTitle without null checks.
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
import com.quaveza.iconsole4th.view.CircleView;

public final class LayoutDialogWorkoutCountdownBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleView circle;

  @NonNull
  public final TextView txvTitle;

  private LayoutDialogWorkoutCountdownBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleView circle, @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.circle = circle;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogWorkoutCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogWorkoutCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the parent only provides layout params;
    // attaching is done by the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_workout_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogWorkoutCountdownBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run circle first, then txvTitle, so if both are absent the error names circle.
    missingId: {
      id = R.id.circle;
      CircleView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      return new LayoutDialogWorkoutCountdownBinding((RelativeLayout) rootView, circle, txvTitle);
    }
    // Converts the failing id to its resource name for the message, such as one ending in
    // id/txvTitle when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
