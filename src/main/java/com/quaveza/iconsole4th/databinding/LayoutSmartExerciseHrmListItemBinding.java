/*
 * Holds typed references to a list row's check image, name text and root, so callers look them up
 * once instead of on every use. Both inflate overloads build the row from
 * layout_smart_exercise__hrm_list_item and pass it to bind. bind looks up each required child in a
 * fixed order and builds the holder only if all are found; otherwise it throws, naming the first
 * missing id.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutSmartExerciseHrmListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheck;

  /**
   * The root view itself, cast to its layout type rather than found by id, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final TextView txvName;

  private LayoutSmartExerciseHrmListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCheck, @NonNull RelativeLayout layoutRoot, @NonNull TextView txvName) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.layoutRoot = layoutRoot;
    this.txvName = txvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSmartExerciseHrmListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container and the row is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmartExerciseHrmListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params suited to parent
    // while leaving attachment to the check below; bind then runs on the root either way.
    View root = inflater.inflate(R.layout.layout_smart_exercise__hrm_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmartExerciseHrmListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      // No lookup is needed because the root is the item; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.txvName;
      TextView txvName = ViewBindings.findChildViewById(rootView, id);
      if (txvName == null) {
        break missingId;
      }

      return new LayoutSmartExerciseHrmListItemBinding((RelativeLayout) rootView, ivCheck,
          layoutRoot, txvName);
    }
    // Reached only by a break, so id holds the lookup that failed; with ivCheck present and
    // txvName absent, the message ends in the resource name for txvName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
