/*
 * Exposes the views of the layout_dialog_aiworkout_rpe tree: two LottieAnimationViews, a SeekBar
 * and the txvRPEDesc TextView below a RelativeLayout root, with layoutRoot pointing at the root
 * itself. inflate builds the tree and passes it to bind. bind resolves the four children by id in
 * order and throws a NullPointerException naming the first one not found; otherwise it returns the
 * holder.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.R;

public final class LayoutDialogAiworkoutRpeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView lavCheck;

  @NonNull
  public final LottieAnimationView lavNote;

  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView txvRPEDesc;

  private LayoutDialogAiworkoutRpeBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView lavCheck, @NonNull LottieAnimationView lavNote,
      @NonNull RelativeLayout layoutRoot, @NonNull SeekBar seekBar, @NonNull TextView txvRPEDesc) {
    this.rootView = rootView;
    this.lavCheck = lavCheck;
    this.lavNote = lavNote;
    this.layoutRoot = layoutRoot;
    this.seekBar = seekBar;
    this.txvRPEDesc = txvRPEDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogAiworkoutRpeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogAiworkoutRpeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false so this returns the dialog root, which is then attached by
    // hand only if asked.
    View root = inflater.inflate(R.layout.layout_dialog_aiworkout_rpe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogAiworkoutRpeBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the lookup that returned null, for example the seekBar id when
    // both animation views exist but the SeekBar does not.
    missingId: {
      id = R.id.lavCheck;
      LottieAnimationView lavCheck = ViewBindings.findChildViewById(rootView, id);
      if (lavCheck == null) {
        break missingId;
      }

      id = R.id.lavNote;
      LottieAnimationView lavNote = ViewBindings.findChildViewById(rootView, id);
      if (lavNote == null) {
        break missingId;
      }

      // Taken from the root by cast rather than a search, so it sits between lookups without
      // touching id; a root that is not a RelativeLayout throws ClassCastException here, before
      // seekBar is looked up.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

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

      // rootView and layoutRoot are the same object, so a change made through either reference
      // affects the same view.
      return new LayoutDialogAiworkoutRpeBinding((RelativeLayout) rootView, lavCheck, lavNote,
          layoutRoot, seekBar, txvRPEDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
