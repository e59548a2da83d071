/*
 * Binds an interval setting row whose root is a GridLayout holding a title TextView and an
 * EditText, txvValue1. inflate feeds the inflated root to bind, which looks up the title and then
 * the EditText. bind throws naming the first id it cannot find.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutIntervalWorkoutSettingItem3Binding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  @NonNull
  public final TextView txvTitle;

  @NonNull
  public final EditText txvValue1;

  private LayoutIntervalWorkoutSettingItem3Binding(@NonNull GridLayout rootView,
      @NonNull TextView txvTitle, @NonNull EditText txvValue1) {
    this.rootView = rootView;
    this.txvTitle = txvTitle;
    this.txvValue1 = txvValue1;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntervalWorkoutSettingItem3Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntervalWorkoutSettingItem3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, with the parent only shaping layout params; addView below attaches the
    // view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_interval_workout_setting_item3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntervalWorkoutSettingItem3Binding bind(@NonNull View rootView) {
    // id holds the view being looked up so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      id = R.id.txvValue1;
      // The generic lookup is assigned to EditText, so a view with this id but of another type
      // throws ClassCastException here rather than reaching the null check.
      EditText txvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (txvValue1 == null) {
        break missingId;
      }

      // A root that is not a GridLayout throws ClassCastException at this cast.
      return new LayoutIntervalWorkoutSettingItem3Binding((GridLayout) rootView, txvTitle,
          txvValue1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
