/*
 * Binds an interval setting row laid out in a RelativeLayout with a title TextView and two value
 * TextViews. The inflate overloads reach bind, which checks txvTitle, txvValue1 and txvValue2 in
 * that order. bind either constructs the binding or throws NullPointerException naming the first
 * id not found.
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

public final class LayoutIntervalWorkoutSettingItem2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txvTitle;

  @NonNull
  public final TextView txvValue1;

  @NonNull
  public final TextView txvValue2;

  private LayoutIntervalWorkoutSettingItem2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView txvTitle, @NonNull TextView txvValue1, @NonNull TextView txvValue2) {
    this.rootView = rootView;
    this.txvTitle = txvTitle;
    this.txvValue1 = txvValue1;
    this.txvValue2 = txvValue2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntervalWorkoutSettingItem2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntervalWorkoutSettingItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is attached through addView instead,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_interval_workout_setting_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntervalWorkoutSettingItem2Binding bind(@NonNull View rootView) {
    // id holds the view being looked up so the first missing one can be reported.
    int id;
    // For example, if only txvValue2 is absent, the first two lookups succeed and id is
    // R.id.txvValue2 at the break, so that name goes into the message.
    missingId: {
      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      id = R.id.txvValue1;
      TextView txvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (txvValue1 == null) {
        break missingId;
      }

      id = R.id.txvValue2;
      TextView txvValue2 = ViewBindings.findChildViewById(rootView, id);
      if (txvValue2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new LayoutIntervalWorkoutSettingItem2Binding((RelativeLayout) rootView, txvTitle,
          txvValue1, txvValue2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
