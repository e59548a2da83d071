/*
 * Gives typed access to two TextViews, txvMachineType and txvName, inside a FrameLayout, with the
 * root exposed both by getRoot and as the layoutRoot field. inflate builds the views and passes
 * them to bind. bind casts the root, then looks up txvMachineType before txvName, and builds the
 * holder only when both exist.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutSmartExerciseEquipmentListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView; bind takes it from the cast rather than finding it
   * by id.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final TextView txvMachineType;

  @NonNull
  public final TextView txvName;

  private LayoutSmartExerciseEquipmentListItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutRoot, @NonNull TextView txvMachineType,
      @NonNull TextView txvName) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.txvMachineType = txvMachineType;
    this.txvName = txvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmartExerciseEquipmentListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmartExerciseEquipmentListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, so the root is not added twice; with attachToParent
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.layout_smart_exercise__equipment_list_item, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmartExerciseEquipmentListItemBinding bind(@NonNull View rootView) {
    // The cast comes before the lookups, so a root of another type fails with ClassCastException
    // before either TextView is searched for.
    FrameLayout layoutRoot = (FrameLayout) rootView;

    int id;
    // With both views absent, id stays R.id.txvMachineType, because the break comes before txvName
    // is looked up.
    missingId: {
      id = R.id.txvMachineType;
      TextView txvMachineType = ViewBindings.findChildViewById(rootView, id);
      if (txvMachineType == null) {
        break missingId;
      }

      id = R.id.txvName;
      TextView txvName = ViewBindings.findChildViewById(rootView, id);
      if (txvName == null) {
        break missingId;
      }

      return new LayoutSmartExerciseEquipmentListItemBinding((FrameLayout) rootView, layoutRoot,
          txvMachineType, txvName);
    }
    // e.g. "com.quaveza.iconsole4th:id/txvName" when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
