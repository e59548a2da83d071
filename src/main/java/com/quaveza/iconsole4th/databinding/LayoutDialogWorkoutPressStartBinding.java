/*
 * Binds the press-start dialog layout: a RelativeLayout root that contains a nested
 * RelativeLayout, a Lottie animation view and a title TextView. Both inflate overloads finish in
 * bind, which resolves the three children by id in order. It builds the holder only once all are
 * present, and otherwise throws a NullPointerException naming the first absent one.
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

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.R;

public final class LayoutDialogWorkoutPressStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Here layout1 is a separate child found by id below the root, not the root itself as in the
   * holders that cast it.
   */
  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  @NonNull
  public final TextView txvTitle;

  private LayoutDialogWorkoutPressStartBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layout1, @NonNull LottieAnimationView lottieAnimationView,
      @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.layout1 = layout1;
    this.lottieAnimationView = lottieAnimationView;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogWorkoutPressStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogWorkoutPressStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params; attachment happens through
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_workout_press_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogWorkoutPressStartBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // layout1 is searched among the root's descendants; if it were the root itself, the search
      // would not find it and binding would fail on this first step.
      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout separately from layout1, so the two fields refer to
      // different views.
      return new LayoutDialogWorkoutPressStartBinding((RelativeLayout) rootView, layout1,
          lottieAnimationView, txvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
