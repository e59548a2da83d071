/*
 * Holds typed references to the views of the device-connection screen layout, so callers need no
 * id lookups of their own. Callers get an instance either from inflate, which builds the view tree
 * and hands it to bind, or from bind directly on an existing tree. bind checks that each of the
 * ten child views is present before the private constructor stores them. A missing view ends
 * construction with a NullPointerException naming its resource id, so a returned binding has no
 * null fields.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Every field is final and set once by the private constructor, so the view references stay fixed
 * for the life of the binding and can only be obtained through bind.
 */
public final class ActivityConnectDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avLoadingIndicatorView;

  @NonNull
  public final Button btnBleHrmActivate;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final LinearLayout layoutHrSource;

  @NonNull
  public final ListView lvDevices;

  @NonNull
  public final RadioButton rbBleHrm;

  @NonNull
  public final RadioButton rbFromEq;

  @NonNull
  public final RecyclerRefreshLayout refreshLayout;

  @NonNull
  public final TextView txvMessage;

  private ActivityConnectDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avLoadingIndicatorView, @NonNull Button btnBleHrmActivate,
      @NonNull ImageView ivStatus, @NonNull RelativeLayout layout1,
      @NonNull LinearLayout layoutHrSource, @NonNull ListView lvDevices,
      @NonNull RadioButton rbBleHrm, @NonNull RadioButton rbFromEq,
      @NonNull RecyclerRefreshLayout refreshLayout, @NonNull TextView txvMessage) {
    this.rootView = rootView;
    this.avLoadingIndicatorView = avLoadingIndicatorView;
    this.btnBleHrmActivate = btnBleHrmActivate;
    this.ivStatus = ivStatus;
    this.layout1 = layout1;
    this.layoutHrSource = layoutHrSource;
    this.lvDevices = lvDevices;
    this.rbBleHrm = rbBleHrm;
    this.rbFromEq = rbFromEq;
    this.refreshLayout = refreshLayout;
    this.txvMessage = txvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent from which to build layout parameters for
   * the root, and nothing is attached.
   */
  @NonNull
  public static ActivityConnectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. This way
    // bind always receives the layout's own root, not the parent that an attaching inflate would
    // return.
    View root = inflater.inflate(R.layout.activity_connect_device, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it still holds the missing view's id. Lookups
    // run in field order, so only the first absent view is reported.
    missingId: {
      id = R.id.avLoadingIndicatorView;
      AVLoadingIndicatorView avLoadingIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (avLoadingIndicatorView == null) {
        break missingId;
      }

      id = R.id.btnBleHrmActivate;
      Button btnBleHrmActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnBleHrmActivate == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layoutHrSource;
      LinearLayout layoutHrSource = ViewBindings.findChildViewById(rootView, id);
      if (layoutHrSource == null) {
        break missingId;
      }

      id = R.id.lvDevices;
      ListView lvDevices = ViewBindings.findChildViewById(rootView, id);
      if (lvDevices == null) {
        break missingId;
      }

      id = R.id.rbBleHrm;
      RadioButton rbBleHrm = ViewBindings.findChildViewById(rootView, id);
      if (rbBleHrm == null) {
        break missingId;
      }

      id = R.id.rbFromEq;
      RadioButton rbFromEq = ViewBindings.findChildViewById(rootView, id);
      if (rbFromEq == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RecyclerRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.txvMessage;
      TextView txvMessage = ViewBindings.findChildViewById(rootView, id);
      if (txvMessage == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top element is not a RelativeLayout
      // fails here with a ClassCastException.
      return new ActivityConnectDeviceBinding((RelativeLayout) rootView, avLoadingIndicatorView,
          btnBleHrmActivate, ivStatus, layout1, layoutHrSource, lvDevices, rbBleHrm, rbFromEq,
          refreshLayout, txvMessage);
    }
    // Turns the numeric id into its resource name so the message identifies the view, for example
    // naming lvDevices when the layout lacks it rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
