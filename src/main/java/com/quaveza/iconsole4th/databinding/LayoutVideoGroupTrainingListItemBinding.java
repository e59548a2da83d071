/*
 * Binds a RelativeLayout-rooted layout, R.layout.layout_video_group_training_list_item, to typed
 * references to its txvTitle and txvValue TextViews. The inflate overloads pass the freshly
 * inflated root to bind. bind resolves both ids and builds the final-field holder, or throws a
 * NullPointerException naming the first id not found.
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

public final class LayoutVideoGroupTrainingListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txvTitle;

  @NonNull
  public final TextView txvValue;

  private LayoutVideoGroupTrainingListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txvTitle, @NonNull TextView txvValue) {
    this.rootView = rootView;
    this.txvTitle = txvTitle;
    this.txvValue = txvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoGroupTrainingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoGroupTrainingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced off lets the inflater derive layout params from parent and
    // still return root. The explicit addView then attaches it, and that call needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_video_group_training_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoGroupTrainingListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The lookup order decides which id is reported. If both txvTitle and txvValue are absent, the
    // block exits on txvTitle and txvValue is never searched.
    missingId: {
      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      id = R.id.txvValue;
      TextView txvValue = ViewBindings.findChildViewById(rootView, id);
      if (txvValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutVideoGroupTrainingListItemBinding((RelativeLayout) rootView, txvTitle,
          txvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
