/*
 * Holds typed references to two ImageViews and two TextViews inside a RelativeLayout-rooted layout
 * inflated from R.layout.layout_user_profile_item. Instances come only from bind, which callers
 * reach directly or through the inflate overloads. Every reference is final, so one holder stays
 * tied to one view tree. bind checks the ids in the order ivIcon, ivWarningMark, txvTitle,
 * txvValue and stops at the first one that is absent.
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

public final class LayoutUserProfileItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivWarningMark;

  @NonNull
  public final TextView txvTitle;

  @NonNull
  public final TextView txvValue;

  private LayoutUserProfileItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivWarningMark, @NonNull TextView txvTitle, @NonNull TextView txvValue) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivWarningMark = ivWarningMark;
    this.txvTitle = txvTitle;
    this.txvValue = txvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives root parent-derived layout params and
    // returns root itself. The manual addView then attaches it only on request, and that step
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_user_profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserProfileItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivWarningMark;
      ImageView ivWarningMark = ViewBindings.findChildViewById(rootView, id);
      if (ivWarningMark == null) {
        break missingId;
      }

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

      // The cast fails with ClassCastException unless the inflated root is a RelativeLayout.
      return new LayoutUserProfileItemBinding((RelativeLayout) rootView, ivIcon, ivWarningMark,
          txvTitle, txvValue);
    }
    // getResourceName turns the numeric id left by the failed lookup into its full resource name
    // for the message. For example, if ivIcon and ivWarningMark resolve but txvTitle does not, id
    // holds R.id.txvTitle and that name is reported, even when txvValue is missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
