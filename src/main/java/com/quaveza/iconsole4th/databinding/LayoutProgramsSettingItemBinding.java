/*
 * Wraps a GridLayout root holding six child views, and turns each one into its own nested binding
 * with LayoutProgramsSettingItemPieceBinding.bind. bind walks piece1 to piece6 in order. For each
 * piece it finds the child view by id and stops with a NullPointerException naming the id if the
 * child is absent. Otherwise it binds the child at once, so a failure inside a piece surfaces
 * before the later pieces are looked up. The result exposes the six nested bindings, and each one
 * gives access to that piece's own root and children.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutProgramsSettingItemBinding implements ViewBinding {
  @NonNull
  private final GridLayout rootView;

  /**
   * Holds the nested binding for the child with id piece1, not the view itself; its getRoot
   * returns that child.
   */
  @NonNull
  public final LayoutProgramsSettingItemPieceBinding piece1;

  @NonNull
  public final LayoutProgramsSettingItemPieceBinding piece2;

  @NonNull
  public final LayoutProgramsSettingItemPieceBinding piece3;

  @NonNull
  public final LayoutProgramsSettingItemPieceBinding piece4;

  @NonNull
  public final LayoutProgramsSettingItemPieceBinding piece5;

  @NonNull
  public final LayoutProgramsSettingItemPieceBinding piece6;

  private LayoutProgramsSettingItemBinding(@NonNull GridLayout rootView,
      @NonNull LayoutProgramsSettingItemPieceBinding piece1,
      @NonNull LayoutProgramsSettingItemPieceBinding piece2,
      @NonNull LayoutProgramsSettingItemPieceBinding piece3,
      @NonNull LayoutProgramsSettingItemPieceBinding piece4,
      @NonNull LayoutProgramsSettingItemPieceBinding piece5,
      @NonNull LayoutProgramsSettingItemPieceBinding piece6) {
    this.rootView = rootView;
    this.piece1 = piece1;
    this.piece2 = piece2;
    this.piece3 = piece3;
    this.piece4 = piece4;
    this.piece5 = piece5;
    this.piece6 = piece6;
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgramsSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the grid unattached and without a parent, for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgramsSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching is done once, by addView below.
    View root = inflater.inflate(R.layout.layout_programs_setting_item, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgramsSettingItemBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.piece1;
      View piece1 = ViewBindings.findChildViewById(rootView, id);
      if (piece1 == null) {
        break missingId;
      }
      // The nested bind does its own lookups under piece1 and throws its own NullPointerException
      // if one of them is missing, naming that inner id rather than piece1.
      LayoutProgramsSettingItemPieceBinding binding_piece1 = LayoutProgramsSettingItemPieceBinding.bind(piece1);

      // id is reassigned before each lookup, so the message below always names the child that was
      // just searched for.
      id = R.id.piece2;
      View piece2 = ViewBindings.findChildViewById(rootView, id);
      if (piece2 == null) {
        break missingId;
      }
      LayoutProgramsSettingItemPieceBinding binding_piece2 = LayoutProgramsSettingItemPieceBinding.bind(piece2);

      id = R.id.piece3;
      View piece3 = ViewBindings.findChildViewById(rootView, id);
      if (piece3 == null) {
        break missingId;
      }
      LayoutProgramsSettingItemPieceBinding binding_piece3 = LayoutProgramsSettingItemPieceBinding.bind(piece3);

      id = R.id.piece4;
      View piece4 = ViewBindings.findChildViewById(rootView, id);
      if (piece4 == null) {
        break missingId;
      }
      LayoutProgramsSettingItemPieceBinding binding_piece4 = LayoutProgramsSettingItemPieceBinding.bind(piece4);

      id = R.id.piece5;
      View piece5 = ViewBindings.findChildViewById(rootView, id);
      if (piece5 == null) {
        break missingId;
      }
      LayoutProgramsSettingItemPieceBinding binding_piece5 = LayoutProgramsSettingItemPieceBinding.bind(piece5);

      id = R.id.piece6;
      View piece6 = ViewBindings.findChildViewById(rootView, id);
      if (piece6 == null) {
        break missingId;
      }
      LayoutProgramsSettingItemPieceBinding binding_piece6 = LayoutProgramsSettingItemPieceBinding.bind(piece6);

      // Reached only when all six pieces were found and bound; a root that is not a GridLayout
      // throws ClassCastException.
      return new LayoutProgramsSettingItemBinding((GridLayout) rootView, binding_piece1,
          binding_piece2, binding_piece3, binding_piece4, binding_piece5, binding_piece6);
    }
    // Gives a name such as "com.quaveza.iconsole4th:id/piece3", so the message reads "Missing
    // required view with ID: com.quaveza.iconsole4th:id/piece3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
