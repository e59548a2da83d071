/*
 * Binds a RelativeLayout-rooted layout, R.layout.layout_workout_power_result_list_item, to typed
 * references to an ImageView and three TextViews: txvTitle, txvUnit and txvValue. The inflate
 * overloads inflate the layout, optionally attach it, and pass the root to bind. bind resolves the
 * four ids in the order ivIcon, txvTitle, txvUnit, txvValue, then either builds the holder through
 * the private constructor or throws a NullPointerException naming the first id that failed.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutWorkoutPowerResultListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView txvTitle;

  @NonNull
  public final TextView txvUnit;

  @NonNull
  public final TextView txvValue;

  private LayoutWorkoutPowerResultListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView txvTitle, @NonNull TextView txvUnit,
      @NonNull TextView txvValue) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.txvTitle = txvTitle;
    this.txvUnit = txvUnit;
    this.txvValue = txvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorkoutPowerResultListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkoutPowerResultListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives root layout params derived from parent and
    // returns root rather than parent. The manual addView then attaches it when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_workout_power_result_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkoutPowerResultListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookup order decides the reported id. For example, if ivIcon and txvTitle resolve but
    // both txvUnit and txvValue are missing, id ends as R.id.txvUnit and txvValue is never
    // searched.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      id = R.id.txvUnit;
      TextView txvUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvUnit == null) {
        break missingId;
      }

      id = R.id.txvValue;
      TextView txvValue = ViewBindings.findChildViewById(rootView, id);
      if (txvValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout; it runs only after
      // all four lookups succeed.
      return new LayoutWorkoutPowerResultListItemBinding((RelativeLayout) rootView, ivIcon,
          txvTitle, txvUnit, txvValue);
    }
    // getResourceName converts the numeric id of the failed lookup into its resource name, so the
    // exception message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
