/*
 * Binds the device-search layout to typed fields. Both inflate overloads build
 * R.layout.activity_dfu_device_search and pass the root to bind. bind looks up the loading
 * indicator, layout1, the device list and the refresh layout. It either returns a holder with all
 * four set or throws naming the first one not found, so callers need no null checks.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.wang.avi.AVLoadingIndicatorView;

public final class ActivityDfuDeviceSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView avLoadingIndicatorView;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final ListView lvDevices;

  @NonNull
  public final RecyclerRefreshLayout refreshLayout;

  private ActivityDfuDeviceSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView avLoadingIndicatorView, @NonNull LinearLayout layout1,
      @NonNull ListView lvDevices, @NonNull RecyclerRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.avLoadingIndicatorView = avLoadingIndicatorView;
    this.layout1 = layout1;
    this.lvDevices = lvDevices;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDfuDeviceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and the caller must place
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDfuDeviceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's LayoutParams. Attaching is done by addView so
    // that bind gets the inflated root, not the parent. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_dfu_device_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDfuDeviceSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first view not
    // found. Views later in the order are then never searched.
    missingId: {
      id = R.id.avLoadingIndicatorView;
      AVLoadingIndicatorView avLoadingIndicatorView = ViewBindings.findChildViewById(rootView, id);
      if (avLoadingIndicatorView == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.lvDevices;
      ListView lvDevices = ViewBindings.findChildViewById(rootView, id);
      if (lvDevices == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RecyclerRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new ActivityDfuDeviceSearchBinding((RelativeLayout) rootView, avLoadingIndicatorView,
          layout1, lvDevices, refreshLayout);
    }
    // Reached only through break; getResourceName turns the stored int into its package:type/entry
    // name, e.g. the lvDevices entry when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
