/*
 * Binds a RelativeLayout-rooted layout to typed fields for its nine child views, including a
 * device list, a refresh layout and a loading indicator. The one-argument inflate calls the
 * three-argument one with no parent. That inflate inflates without attaching, adds the root to the
 * parent only on request, and then calls bind. bind resolves every child ID in a fixed order. It
 * either returns a binding with every field set or throws, so no field of a returned instance is
 * null.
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
 * Instances come only from bind through the private constructor, so holders always receive views
 * that have already been found.
 */
public final class ActivityStepCounterConnectBinding implements ViewBinding {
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
  public final RecyclerRefreshLayout refreshLayout;

  @NonNull
  public final TextView txvMessage;

  private ActivityStepCounterConnectBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avLoadingIndicatorView, @NonNull Button btnBleHrmActivate,
      @NonNull ImageView ivStatus, @NonNull RelativeLayout layout1,
      @NonNull LinearLayout layoutHrSource, @NonNull ListView lvDevices,
      @NonNull RadioButton rbBleHrm, @NonNull RecyclerRefreshLayout refreshLayout,
      @NonNull TextView txvMessage) {
    this.rootView = rootView;
    this.avLoadingIndicatorView = avLoadingIndicatorView;
    this.btnBleHrmActivate = btnBleHrmActivate;
    this.ivStatus = ivStatus;
    this.layout1 = layout1;
    this.layoutHrSource = layoutHrSource;
    this.lvDevices = lvDevices;
    this.rbBleHrm = rbBleHrm;
    this.refreshLayout = refreshLayout;
    this.txvMessage = txvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStepCounterConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStepCounterConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, so it is attached once, below, and
    // only when requested; with attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_step_counter_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStepCounterConnectBinding bind(@NonNull View rootView) {
    // A missing required view jumps to the exception below.
    int id;
    // Each step stores the ID in id before the lookup, so when a lookup returns null the break
    // leaves id naming exactly that view.
    missingId: {
      id = R.id.avLoadingIndicatorView;
      // findChildViewById searches below rootView and skips rootView itself, so a root that
      // carries this ID does not satisfy the lookup.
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

      // The cast throws ClassCastException if the root is not a RelativeLayout, and it runs only
      // after all nine lookups succeed.
      return new ActivityStepCounterConnectBinding((RelativeLayout) rootView,
          avLoadingIndicatorView, btnBleHrmActivate, ivStatus, layout1, layoutHrSource, lvDevices,
          rbBleHrm, refreshLayout, txvMessage);
    }
    // Turns the failing ID into its "package:id/name" form. A missing list view gives a message
    // ending in id/lvDevices, and only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
