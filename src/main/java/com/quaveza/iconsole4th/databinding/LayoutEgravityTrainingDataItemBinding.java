/*
 * Binds a data item: a RelativeLayout root holding three TextViews, txvTitle, txvUnit and
 * txvValue. inflate ends in bind, which resolves them in that order and builds the holder only
 * when all three exist. Otherwise it throws a NullPointerException naming the first absent view.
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

public final class LayoutEgravityTrainingDataItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txvTitle;

  @NonNull
  public final TextView txvUnit;

  @NonNull
  public final TextView txvValue;

  private LayoutEgravityTrainingDataItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txvTitle, @NonNull TextView txvUnit, @NonNull TextView txvValue) {
    this.rootView = rootView;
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
  public static LayoutEgravityTrainingDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEgravityTrainingDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if present, only provides layout params; when attachToParent is true addView is
    // called on it, so it must not be null.
    View root = inflater.inflate(R.layout.layout_egravity_training_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEgravityTrainingDataItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: a root containing txvTitle and txvValue but no txvUnit breaks with id set to
    // R.id.txvUnit, so txvValue is never searched.
    missingId: {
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

      return new LayoutEgravityTrainingDataItemBinding((RelativeLayout) rootView, txvTitle, txvUnit,
          txvValue);
    }
    // getResourceName gives the package:type/entry form, so that example's message ends in
    // id/txvUnit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
