/*
 * Inflates a layout whose root is a LinearLayout and binds its animation view, seek bar and text
 * view into public final fields, so callers reach them without searching again. Both inflate
 * overloads defer to bind, which checks the three views in a fixed order and constructs the
 * binding only once all are present; the first absent one stops it with a NullPointerException
 * carrying that view's resource name.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.R;

public final class LayoutDialogStreamSummaryRpeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lavCheck;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView txvRPEDesc;

  private LayoutDialogStreamSummaryRpeBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lavCheck, @NonNull SeekBar seekBar,
      @NonNull TextView txvRPEDesc) {
    this.rootView = rootView;
    this.lavCheck = lavCheck;
    this.seekBar = seekBar;
    this.txvRPEDesc = txvRPEDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogStreamSummaryRpeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogStreamSummaryRpeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the parent shape the root's layout parameters while
    // leaving attachment to the check below; a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_dialog_stream_summary_rpe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogStreamSummaryRpeBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.lavCheck;
      LottieAnimationView lavCheck = ViewBindings.findChildViewById(rootView, id);
      if (lavCheck == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.txvRPEDesc;
      TextView txvRPEDesc = ViewBindings.findChildViewById(rootView, id);
      if (txvRPEDesc == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other view passed to bind throws
      // ClassCastException here, and only after all three lookups have succeeded.
      return new LayoutDialogStreamSummaryRpeBinding((LinearLayout) rootView, lavCheck, seekBar,
          txvRPEDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
