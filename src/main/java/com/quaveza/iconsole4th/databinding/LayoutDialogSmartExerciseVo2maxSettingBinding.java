/*
 * Wraps layout_dialog_smart_exercise_vo2max_setting, a LinearLayout with four TextViews txv1 to
 * txv4, in a holder of typed fields. inflate loads the layout and passes the root to bind, which
 * looks the TextViews up in numeric order and builds the holder only when all four are found. A
 * failed lookup leaves the block with id pointing at that view, and the exception names it.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogSmartExerciseVo2maxSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txv1;

  @NonNull
  public final TextView txv2;

  @NonNull
  public final TextView txv3;

  @NonNull
  public final TextView txv4;

  private LayoutDialogSmartExerciseVo2maxSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txv1, @NonNull TextView txv2, @NonNull TextView txv3,
      @NonNull TextView txv4) {
    this.rootView = rootView;
    this.txv1 = txv1;
    this.txv2 = txv2;
    this.txv3 = txv3;
    this.txv4 = txv4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSmartExerciseVo2maxSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSmartExerciseVo2maxSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only; attachment happens via addView when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_smart_exercise_vo2max_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSmartExerciseVo2maxSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      id = R.id.txv2;
      TextView txv2 = ViewBindings.findChildViewById(rootView, id);
      if (txv2 == null) {
        break missingId;
      }

      id = R.id.txv3;
      TextView txv3 = ViewBindings.findChildViewById(rootView, id);
      if (txv3 == null) {
        break missingId;
      }

      // Reaching here means txv1 to txv3 were found; e.g. if txv3 were absent the block would
      // already have exited with id set to txv3, and the message would end in id/txv3.
      id = R.id.txv4;
      TextView txv4 = ViewBindings.findChildViewById(rootView, id);
      if (txv4 == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws ClassCastException.
      return new LayoutDialogSmartExerciseVo2maxSettingBinding((LinearLayout) rootView, txv1, txv2,
          txv3, txv4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
