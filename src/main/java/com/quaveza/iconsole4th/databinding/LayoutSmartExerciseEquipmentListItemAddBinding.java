/*
 * Wraps a FrameLayout item with one TextView, txvTitle, and exposes the root twice: through
 * getRoot and as the layoutRoot field, which refer to the same object. inflate creates the views
 * and bind resolves txvTitle, throwing with its resource name if it is absent.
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

public final class LayoutSmartExerciseEquipmentListItemAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView; bind takes it from the cast root rather than finding it
   * by id.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final TextView txvTitle;

  private LayoutSmartExerciseEquipmentListItemAddBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layoutRoot, @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmartExerciseEquipmentListItemAddBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmartExerciseEquipmentListItemAddBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching, when asked, is done by the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_smart_exercise__equipment_list_item_add, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmartExerciseEquipmentListItemAddBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a FrameLayout throws
    // ClassCastException even when txvTitle is present.
    FrameLayout layoutRoot = (FrameLayout) rootView;

    int id;
    missingId: {
      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      return new LayoutSmartExerciseEquipmentListItemAddBinding((FrameLayout) rootView, layoutRoot,
          txvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
