/*
 * Holds a SwitchButton from the com.suke.widget library plus status and title TextViews inside one
 * RelativeLayout. inflate builds the views, and bind looks up swSwitch, txvStatus and txvTitle in
 * that order. bind builds the holder only when all three are found and otherwise throws with the
 * resource name of the first absent one.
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
import com.suke.widget.SwitchButton;

public final class LayoutSettingListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchButton swSwitch;

  @NonNull
  public final TextView txvStatus;

  @NonNull
  public final TextView txvTitle;

  private LayoutSettingListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchButton swSwitch, @NonNull TextView txvStatus, @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.swSwitch = swSwitch;
    this.txvStatus = txvStatus;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; the caller places getRoot() into a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, so the root is not added twice when attachToParent
    // is true; parent must then be non-null or addView throws.
    View root = inflater.inflate(R.layout.layout_setting_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingListItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the constructor, so a holder never exists with a null field.
    missingId: {
      id = R.id.swSwitch;
      SwitchButton swSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swSwitch == null) {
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

      return new LayoutSettingListItemBinding((RelativeLayout) rootView, swSwitch, txvStatus,
          txvTitle);
    }
    // e.g. if swSwitch is absent, id is R.id.swSwitch and the message ends in
    // "com.quaveza.iconsole4th:id/swSwitch", resolved through the resources of rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
