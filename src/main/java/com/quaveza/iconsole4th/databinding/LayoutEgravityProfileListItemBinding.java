/*
 * Binds a list row: a LinearLayout root with two TextViews, txvBrief and txvDesc. inflate always
 * goes through bind, which finds both by id in that order and returns a holder only if both exist,
 * so its fields are never null. A missing one raises a NullPointerException naming its resource.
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

public final class LayoutEgravityProfileListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txvBrief;

  @NonNull
  public final TextView txvDesc;

  private LayoutEgravityProfileListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txvBrief, @NonNull TextView txvDesc) {
    this.rootView = rootView;
    this.txvBrief = txvBrief;
    this.txvDesc = txvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEgravityProfileListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEgravityProfileListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the optional parent only contributes layout params; attaching
    // happens through addView below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_egravity_profile_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEgravityProfileListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.txvBrief;
      TextView txvBrief = ViewBindings.findChildViewById(rootView, id);
      if (txvBrief == null) {
        break missingId;
      }

      id = R.id.txvDesc;
      TextView txvDesc = ViewBindings.findChildViewById(rootView, id);
      if (txvDesc == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the inflated or passed root
      // is of another type.
      return new LayoutEgravityProfileListItemBinding((LinearLayout) rootView, txvBrief, txvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
