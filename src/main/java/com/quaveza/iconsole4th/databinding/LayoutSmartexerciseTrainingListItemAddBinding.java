/*
 * Holds typed references to the root and title text of an "add" row built from
 * layout_smartexercise__training_list_item_add. The inflate overloads create the row and delegate
 * to bind, which casts the root and then requires txvTitle. If txvTitle is absent, bind throws
 * with that id's resource name instead of returning a holder.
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

public final class LayoutSmartexerciseTrainingListItemAddBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView, exposed under the layout's own id so callers can reach the root
   * through a public field.
   */
  @NonNull
  public final FrameLayout layoutRoot;

  @NonNull
  public final TextView txvTitle;

  private LayoutSmartexerciseTrainingListItemAddBinding(@NonNull FrameLayout rootView,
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
  public static LayoutSmartexerciseTrainingListItemAddBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so no container-specific layout params are applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmartexerciseTrainingListItemAddBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so layout params fit its type; attachment happens through addView
    // below, and only when requested.
    View root = inflater.inflate(R.layout.layout_smartexercise__training_list_item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmartexerciseTrainingListItemAddBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before txvTitle is checked.
      FrameLayout layoutRoot = (FrameLayout) rootView;

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      return new LayoutSmartexerciseTrainingListItemAddBinding((FrameLayout) rootView, layoutRoot,
          txvTitle);
    }
    // txvTitle is the only lookup in the block, so it is the only id that can be reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
