/*
 * Keeps typed references to the views of the rest heart-rate testing layout: a stop button, an
 * animation view, a countdown container and three countdown text views. inflate builds the view
 * tree from the layout resource and passes its root to bind, which looks up the six children by ID
 * and fails on the first one that is missing. Once construction succeeds every field is non-null,
 * so callers can use them without checks.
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

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.R;

public final class ActivityRestHrTestingBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it and bind fills it with a cast that runs after all
   * lookups, so a root that is not a RelativeLayout throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStop;

  @NonNull
  public final LottieAnimationView lavNote;

  @NonNull
  public final RelativeLayout rlCountdownLayout;

  @NonNull
  public final TextView txvCountdonw;

  @NonNull
  public final TextView txvCountdonwBelow;

  @NonNull
  public final TextView txvCountdonwTop;

  private ActivityRestHrTestingBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStop,
      @NonNull LottieAnimationView lavNote, @NonNull RelativeLayout rlCountdownLayout,
      @NonNull TextView txvCountdonw, @NonNull TextView txvCountdonwBelow,
      @NonNull TextView txvCountdonwTop) {
    this.rootView = rootView;
    this.btnStop = btnStop;
    this.lavNote = lavNote;
    this.rlCountdownLayout = rlCountdownLayout;
    this.txvCountdonw = txvCountdonw;
    this.txvCountdonwBelow = txvCountdonwBelow;
    this.txvCountdonwTop = txvCountdonwTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestHrTestingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a standalone tree: no parent is given, so nothing is attached and the root has
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestHrTestingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent afterwards only when asked, so the returned binding
    // wraps the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.activity_rest_hr_testing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestHrTestingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error below.
    int id;
    // Each lookup sets id before its null check, so the exception after the block names exactly
    // the view that was missing.
    missingId: {
      id = R.id.btnStop;
      Button btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.lavNote;
      LottieAnimationView lavNote = ViewBindings.findChildViewById(rootView, id);
      if (lavNote == null) {
        break missingId;
      }

      id = R.id.rlCountdownLayout;
      RelativeLayout rlCountdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlCountdownLayout == null) {
        break missingId;
      }

      id = R.id.txvCountdonw;
      TextView txvCountdonw = ViewBindings.findChildViewById(rootView, id);
      if (txvCountdonw == null) {
        break missingId;
      }

      id = R.id.txvCountdonwBelow;
      TextView txvCountdonwBelow = ViewBindings.findChildViewById(rootView, id);
      if (txvCountdonwBelow == null) {
        break missingId;
      }

      id = R.id.txvCountdonwTop;
      TextView txvCountdonwTop = ViewBindings.findChildViewById(rootView, id);
      if (txvCountdonwTop == null) {
        break missingId;
      }

      return new ActivityRestHrTestingBinding((RelativeLayout) rootView, btnStop, lavNote,
          rlCountdownLayout, txvCountdonw, txvCountdonwBelow, txvCountdonwTop);
    }
    // Converts the numeric ID to its resource name so the message is readable, e.g. naming
    // txvCountdonwTop rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
