/*
 * Wraps layout_dialog_smart_exercise_daily_exercise__scheduled_item_clicked, a LinearLayout with
 * two buttons btn1 and btn2, in a holder of typed fields. inflate loads the layout and hands its
 * root to bind, which finds btn1 then btn2 and builds the holder once both exist, otherwise
 * throwing NullPointerException naming the missing id. bind may also be given a root inflated
 * elsewhere.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogSmartExerciseDailyExerciseScheduledItemClickedBinding implements
    ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  private LayoutDialogSmartExerciseDailyExerciseScheduledItemClickedBinding(
      @NonNull LinearLayout rootView, @NonNull Button btn1, @NonNull Button btn2) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSmartExerciseDailyExerciseScheduledItemClickedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSmartExerciseDailyExerciseScheduledItemClickedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only provides layout params, and addView below attaches
    // on request, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_smart_exercise_daily_exercise__scheduled_item_clicked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSmartExerciseDailyExerciseScheduledItemClickedBinding bind(
      @NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btn1;
      Button btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      // id is reassigned before this lookup, so a missing btn2 is reported by its own name, while
      // a missing btn1 is reported first even if btn2 is also gone.
      id = R.id.btn2;
      Button btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      // Needs a LinearLayout root; anything else throws ClassCastException.
      return new LayoutDialogSmartExerciseDailyExerciseScheduledItemClickedBinding((LinearLayout) rootView, btn1, btn2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
