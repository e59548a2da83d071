/*
 * Inflates a layout with a RelativeLayout root and binds two text views into public final fields.
 * inflate hands the new root to bind, which looks the two ids up in order and either constructs
 * the binding or throws a NullPointerException whose message names the first absent id.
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

public final class LayoutDialogStreamTrainingSplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txvNext;

  @NonNull
  public final TextView txvTitle;

  private LayoutDialogStreamTrainingSplashBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txvNext, @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.txvNext = txvNext;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogStreamTrainingSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogStreamTrainingSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters during inflation; attaching happens in
    // the flag check below, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_dialog_stream_training_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogStreamTrainingSplashBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.txvNext;
      TextView txvNext = ViewBindings.findChildViewById(rootView, id);
      if (txvNext == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a wrong root type surfaces as
      // ClassCastException rather than as the missing-view error.
      return new LayoutDialogStreamTrainingSplashBinding((RelativeLayout) rootView, txvNext,
          txvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
