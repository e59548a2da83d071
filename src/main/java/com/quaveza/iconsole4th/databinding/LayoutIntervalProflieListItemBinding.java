/*
 * Binds a swipeable interval profile list row whose root is a SwipeLayout holding a bottom
 * wrapper, edit and delete FrameLayouts, and four TextViews. inflate passes through to bind, which
 * looks up each child in declaration order, stops at the first missing one and throws with its
 * resource name. The swipeLayout field and getRoot return the same SwipeLayout object, because
 * bind takes it from the root itself rather than by id.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.daimajia.swipe.SwipeLayout;

public final class LayoutIntervalProflieListItemBinding implements ViewBinding {
  @NonNull
  private final SwipeLayout rootView;

  @NonNull
  public final RelativeLayout bottomWrapper;

  @NonNull
  public final FrameLayout btnDelete;

  @NonNull
  public final FrameLayout btnEdit;

  @NonNull
  public final SwipeLayout swipeLayout;

  @NonNull
  public final TextView txv1;

  @NonNull
  public final TextView txv2;

  @NonNull
  public final TextView txv3;

  @NonNull
  public final TextView txv4;

  private LayoutIntervalProflieListItemBinding(@NonNull SwipeLayout rootView,
      @NonNull RelativeLayout bottomWrapper, @NonNull FrameLayout btnDelete,
      @NonNull FrameLayout btnEdit, @NonNull SwipeLayout swipeLayout, @NonNull TextView txv1,
      @NonNull TextView txv2, @NonNull TextView txv3, @NonNull TextView txv4) {
    this.rootView = rootView;
    this.bottomWrapper = bottomWrapper;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.swipeLayout = swipeLayout;
    this.txv1 = txv1;
    this.txv2 = txv2;
    this.txv3 = txv3;
    this.txv4 = txv4;
  }

  @Override
  @NonNull
  public SwipeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntervalProflieListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntervalProflieListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent supplies layout params only, and addView then attaches the
    // view. addView throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.layout_interval_proflie_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntervalProflieListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so the first missing one can be reported.
    int id;
    missingId: {
      // This is looked up first, so a layout missing both this wrapper and the buttons reports
      // R.id.bottom_wrapper.
      id = R.id.bottom_wrapper;
      RelativeLayout bottomWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bottomWrapper == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      FrameLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      FrameLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, so no id check applies here. A root that
      // is not a SwipeLayout throws ClassCastException on this line, before the four TextView
      // lookups run.
      SwipeLayout swipeLayout = (SwipeLayout) rootView;

      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      id = R.id.txv2;
      TextView txv2 = ViewBindings.findChildViewById(rootView, id);
      if (txv2 == null) {
        break missingId;
      }

      id = R.id.txv3;
      TextView txv3 = ViewBindings.findChildViewById(rootView, id);
      if (txv3 == null) {
        break missingId;
      }

      id = R.id.txv4;
      TextView txv4 = ViewBindings.findChildViewById(rootView, id);
      if (txv4 == null) {
        break missingId;
      }

      // rootView is cast again here, which cannot fail because the same cast succeeded above;
      // swipeLayout and rootView end up as one object.
      return new LayoutIntervalProflieListItemBinding((SwipeLayout) rootView, bottomWrapper,
          btnDelete, btnEdit, swipeLayout, txv1, txv2, txv3, txv4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
