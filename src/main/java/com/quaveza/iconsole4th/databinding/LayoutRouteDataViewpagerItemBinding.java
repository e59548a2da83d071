/*
 * Wraps a RelativeLayout root and four child views. Each child is turned into a
 * LayoutRouteDataViewpagerItemPieceBinding, whose text views are then reachable through piece1 to
 * piece4. bind handles the pieces in order, finding each child by id and binding it before moving
 * on. A missing piece id, or a missing view inside a piece, ends the walk with a
 * NullPointerException naming that id.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutRouteDataViewpagerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the nested binding for the child piece1; piece1.getRoot() returns that child view.
   */
  @NonNull
  public final LayoutRouteDataViewpagerItemPieceBinding piece1;

  @NonNull
  public final LayoutRouteDataViewpagerItemPieceBinding piece2;

  @NonNull
  public final LayoutRouteDataViewpagerItemPieceBinding piece3;

  @NonNull
  public final LayoutRouteDataViewpagerItemPieceBinding piece4;

  private LayoutRouteDataViewpagerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutRouteDataViewpagerItemPieceBinding piece1,
      @NonNull LayoutRouteDataViewpagerItemPieceBinding piece2,
      @NonNull LayoutRouteDataViewpagerItemPieceBinding piece3,
      @NonNull LayoutRouteDataViewpagerItemPieceBinding piece4) {
    this.rootView = rootView;
    this.piece1 = piece1;
    this.piece2 = piece2;
    this.piece3 = piece3;
    this.piece4 = piece4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRouteDataViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached, with no layout params made by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRouteDataViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the layout params; the view is attached once, by addView below.
    View root = inflater.inflate(R.layout.layout_route_data_viewpager_item, parent, false);
    // A null parent with attachToParent true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRouteDataViewpagerItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.piece1;
      View piece1 = ViewBindings.findChildViewById(rootView, id);
      if (piece1 == null) {
        break missingId;
      }
      // If piece1 lacks txvTitle, txvUnit or txvValue, the nested bind throws for that id, so the
      // message can name an inner id instead of piece1.
      LayoutRouteDataViewpagerItemPieceBinding binding_piece1 = LayoutRouteDataViewpagerItemPieceBinding.bind(piece1);

      id = R.id.piece2;
      View piece2 = ViewBindings.findChildViewById(rootView, id);
      if (piece2 == null) {
        break missingId;
      }
      LayoutRouteDataViewpagerItemPieceBinding binding_piece2 = LayoutRouteDataViewpagerItemPieceBinding.bind(piece2);

      id = R.id.piece3;
      View piece3 = ViewBindings.findChildViewById(rootView, id);
      if (piece3 == null) {
        break missingId;
      }
      LayoutRouteDataViewpagerItemPieceBinding binding_piece3 = LayoutRouteDataViewpagerItemPieceBinding.bind(piece3);

      id = R.id.piece4;
      View piece4 = ViewBindings.findChildViewById(rootView, id);
      if (piece4 == null) {
        break missingId;
      }
      LayoutRouteDataViewpagerItemPieceBinding binding_piece4 = LayoutRouteDataViewpagerItemPieceBinding.bind(piece4);

      // Only reached after four successful nested binds; the cast throws ClassCastException for a
      // root that is not a RelativeLayout.
      return new LayoutRouteDataViewpagerItemBinding((RelativeLayout) rootView, binding_piece1,
          binding_piece2, binding_piece3, binding_piece4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
