/*
 * Binds one map data cell, a RelativeLayout root with a title TextView, a value TextView and a
 * plain View named viewSeparate. bind checks the three ids in that order and throws naming the
 * first one absent. The map data view binding calls it once per cell, so the same ids are resolved
 * under each cell's own root.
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

public final class LayoutMapDataItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txvTitle;

  @NonNull
  public final TextView txvValue;

  @NonNull
  public final View viewSeparate;

  private LayoutMapDataItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView txvTitle,
      @NonNull TextView txvValue, @NonNull View viewSeparate) {
    this.rootView = rootView;
    this.txvTitle = txvTitle;
    this.txvValue = txvValue;
    this.viewSeparate = viewSeparate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMapDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMapDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the view and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_map_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMapDataItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the first missing one can be reported.
    int id;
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

      id = R.id.viewSeparate;
      // Typed as View, so a view of any class with this id passes; only its absence fails.
      View viewSeparate = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparate == null) {
        break missingId;
      }

      // ClassCastException is thrown here if the root is not a RelativeLayout.
      return new LayoutMapDataItemBinding((RelativeLayout) rootView, txvTitle, txvValue,
          viewSeparate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
