/*
 * Wraps a RelativeLayout root and its three TextView children, txvTitle, txvUnit and txvValue.
 * bind runs after inflate here, and LayoutRouteDataViewpagerItemBinding also calls it for each of
 * its four pieces. It checks the three ids in order and throws a NullPointerException naming the
 * first one that is not found.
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

public final class LayoutRouteDataViewpagerItemPieceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txvTitle;

  @NonNull
  public final TextView txvUnit;

  @NonNull
  public final TextView txvValue;

  private LayoutRouteDataViewpagerItemPieceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txvTitle, @NonNull TextView txvUnit, @NonNull TextView txvValue) {
    this.rootView = rootView;
    this.txvTitle = txvTitle;
    this.txvUnit = txvUnit;
    this.txvValue = txvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRouteDataViewpagerItemPieceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRouteDataViewpagerItemPieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only; addView below does the attaching.
    View root = inflater.inflate(R.layout.layout_route_data_viewpager_item_piece, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRouteDataViewpagerItemPieceBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      id = R.id.txvUnit;
      TextView txvUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvUnit == null) {
        break missingId;
      }

      // Looked up last, so when txvUnit is also missing, only txvUnit is reported.
      id = R.id.txvValue;
      TextView txvValue = ViewBindings.findChildViewById(rootView, id);
      if (txvValue == null) {
        break missingId;
      }

      // All three text views were found; the cast throws ClassCastException if the root, for
      // instance a piece child from the parent layout, is not a RelativeLayout.
      return new LayoutRouteDataViewpagerItemPieceBinding((RelativeLayout) rootView, txvTitle,
          txvUnit, txvValue);
    }
    // A missing txvUnit gives "Missing required view with ID:
    // com.quaveza.iconsole4th:id/txvUnit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
