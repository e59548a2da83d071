/*
 * Keeps typed references to the three views of the tutorial layout: a cancel button, a page
 * indicator and a RecyclerView pager. inflate turns the layout resource into a view tree and
 * passes its root to bind, which resolves the three children by ID and builds the binding only
 * when all are found.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityRwtutorialBinding implements ViewBinding {
  /**
   * Root of the tree, cast from the view passed to bind, so that view must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibCancel;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final RecyclerView rvPager;

  private ActivityRwtutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ibCancel, @NonNull CircleIndicator indicator,
      @NonNull RecyclerView rvPager) {
    this.rootView = rootView;
    this.ibCancel = ibCancel;
    this.indicator = indicator;
    this.rvPager = rvPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRwtutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRwtutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rwtutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRwtutorialBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its ID for the error below.
    int id;
    // Lookups run in the order ibCancel, indicator, rvPager; the first null one ends the block and
    // its ID is reported, e.g. a layout without rvPager reports rvPager even though the other two
    // were found.
    missingId: {
      id = R.id.ibCancel;
      ImageButton ibCancel = ViewBindings.findChildViewById(rootView, id);
      if (ibCancel == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.rvPager;
      RecyclerView rvPager = ViewBindings.findChildViewById(rootView, id);
      if (rvPager == null) {
        break missingId;
      }

      return new ActivityRwtutorialBinding((RelativeLayout) rootView, ibCancel, indicator, rvPager);
    }
    // Reached only when a lookup failed, since a full match returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
