/*
 * Gives typed access to three TextViews, txvConnection, txvStatus and txvTitle, inside one
 * RelativeLayout. inflate creates the views and bind resolves them in the order txvConnection,
 * txvStatus, txvTitle. bind builds the holder only when all three are present and otherwise throws
 * with the first absent one's resource name. Because the constructor is private, holders come only
 * from inflate or bind.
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

public final class LayoutSettingListItem2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txvConnection;

  @NonNull
  public final TextView txvStatus;

  @NonNull
  public final TextView txvTitle;

  private LayoutSettingListItem2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView txvConnection, @NonNull TextView txvStatus, @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.txvConnection = txvConnection;
    this.txvStatus = txvStatus;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingListItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingListItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching is forced off gives the root the parent's layout params
    // without adding it; a null parent leaves those params unset.
    View root = inflater.inflate(R.layout.layout_setting_list_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingListItem2Binding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so the throw after the block reports the view
    // that failed, never one checked earlier.
    missingId: {
      id = R.id.txvConnection;
      TextView txvConnection = ViewBindings.findChildViewById(rootView, id);
      if (txvConnection == null) {
        break missingId;
      }

      id = R.id.txvStatus;
      TextView txvStatus = ViewBindings.findChildViewById(rootView, id);
      if (txvStatus == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a layout whose root is not a RelativeLayout
      // fails here with a ClassCastException.
      return new LayoutSettingListItem2Binding((RelativeLayout) rootView, txvConnection, txvStatus,
          txvTitle);
    }
    // e.g. "com.quaveza.iconsole4th:id/txvStatus" when txvStatus is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
