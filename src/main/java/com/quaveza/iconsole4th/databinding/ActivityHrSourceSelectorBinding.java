/*
 * Inflates the activity_hr_source_selector layout, or wraps a tree that is already inflated, and
 * keeps final references to its RelativeLayout root and nine required child views. Both inflate
 * overloads end in bind, which is the only caller of the private constructor. So every instance
 * has passed the check that all nine views exist. bind fails fast with a NullPointerException
 * naming the first absent view rather than returning a binding with null fields.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.dinuscxj.refresh.RecyclerRefreshLayout;

public final class ActivityHrSourceSelectorBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot; the cast in bind makes sure
   * it is a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final RelativeLayout layoutScanHrm;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final RecyclerRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHrmList;

  @NonNull
  public final TextView txvHeartRateSource;

  @NonNull
  public final TextView txvHrmName;

  @NonNull
  public final TextView txvHrmTitle;

  @NonNull
  public final TextView txvScanHeartMonitor;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private ActivityHrSourceSelectorBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSave,
      @NonNull RelativeLayout layoutScanHrm, @NonNull LinearLayout layoutTop,
      @NonNull RecyclerRefreshLayout refreshLayout, @NonNull RecyclerView rvHrmList,
      @NonNull TextView txvHeartRateSource, @NonNull TextView txvHrmName,
      @NonNull TextView txvHrmTitle, @NonNull TextView txvScanHeartMonitor) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.layoutScanHrm = layoutScanHrm;
    this.layoutTop = layoutTop;
    this.refreshLayout = refreshLayout;
    this.rvHrmList = rvHrmList;
    this.txvHeartRateSource = txvHeartRateSource;
    this.txvHrmName = txvHrmName;
    this.txvHrmTitle = txvHrmTitle;
    this.txvScanHeartMonitor = txvScanHeartMonitor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to the view hierarchy itself.
   */
  @NonNull
  public static ActivityHrSourceSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is then called on it.
   */
  @NonNull
  public static ActivityHrSourceSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the inflater build layout params from parent when one
    // is given, and it returns the layout's own root instead of parent; attaching afterwards with
    // addView means the returned root is the layout's view in both cases.
    View root = inflater.inflate(R.layout.activity_hr_source_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each view is looked up beneath rootView in turn, and id is set before each lookup; on a break
   * out of the labeled block, id still holds the id of the first view found missing.
   */
  @NonNull
  public static ActivityHrSourceSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.layoutScanHrm;
      RelativeLayout layoutScanHrm = ViewBindings.findChildViewById(rootView, id);
      if (layoutScanHrm == null) {
        break missingId;
      }

      id = R.id.layoutTop;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RecyclerRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvHrmList;
      RecyclerView rvHrmList = ViewBindings.findChildViewById(rootView, id);
      if (rvHrmList == null) {
        break missingId;
      }

      id = R.id.txvHeartRateSource;
      TextView txvHeartRateSource = ViewBindings.findChildViewById(rootView, id);
      if (txvHeartRateSource == null) {
        break missingId;
      }

      id = R.id.txvHrmName;
      TextView txvHrmName = ViewBindings.findChildViewById(rootView, id);
      if (txvHrmName == null) {
        break missingId;
      }

      id = R.id.txvHrmTitle;
      TextView txvHrmTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvHrmTitle == null) {
        break missingId;
      }

      id = R.id.txvScanHeartMonitor;
      TextView txvScanHeartMonitor = ViewBindings.findChildViewById(rootView, id);
      if (txvScanHeartMonitor == null) {
        break missingId;
      }

      // All nine children are known non-null here; the cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new ActivityHrSourceSelectorBinding((RelativeLayout) rootView, btnSave, layoutScanHrm,
          layoutTop, refreshLayout, rvHrmList, txvHeartRateSource, txvHrmName, txvHrmTitle,
          txvScanHeartMonitor);
    }
    // getResourceName turns the int id into its package:type/entry name, for example one ending in
    // id/rvHrmList when the list is absent, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
