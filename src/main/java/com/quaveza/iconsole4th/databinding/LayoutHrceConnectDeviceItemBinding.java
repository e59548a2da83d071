/*
 * Binds a device row layout with a RelativeLayout root and two TextViews, txvConnected and
 * txvName. The one-argument inflate delegates to the three-argument one, which delegates to bind.
 * bind looks up txvConnected first, then txvName, and throws naming whichever is absent first.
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

public final class LayoutHrceConnectDeviceItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txvConnected;

  @NonNull
  public final TextView txvName;

  private LayoutHrceConnectDeviceItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txvConnected, @NonNull TextView txvName) {
    this.rootView = rootView;
    this.txvConnected = txvConnected;
    this.txvName = txvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHrceConnectDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false yields a detached root, so the caller must add it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHrceConnectDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; adding happens in the next step and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_hrce_connect_device_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHrceConnectDeviceItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the first missing one can be reported.
    int id;
    missingId: {
      id = R.id.txvConnected;
      // If both views are absent, only R.id.txvConnected is reported, since it is checked first.
      TextView txvConnected = ViewBindings.findChildViewById(rootView, id);
      if (txvConnected == null) {
        break missingId;
      }

      id = R.id.txvName;
      TextView txvName = ViewBindings.findChildViewById(rootView, id);
      if (txvName == null) {
        break missingId;
      }

      return new LayoutHrceConnectDeviceItemBinding((RelativeLayout) rootView, txvConnected,
          txvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
