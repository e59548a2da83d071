/*
 * Binds the training volume list item layout, a RelativeLayout root holding one TextView, and
 * exposes that view as txvVolume. Inflation goes through bind, which either returns the binding or
 * throws NullPointerException naming the id it could not find.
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

public final class LayoutEgravityWorktouSummaryTrainingVolumeListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txvVolume;

  private LayoutEgravityWorktouSummaryTrainingVolumeListItemBinding(
      @NonNull RelativeLayout rootView, @NonNull TextView txvVolume) {
    this.rootView = rootView;
    this.txvVolume = txvVolume;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEgravityWorktouSummaryTrainingVolumeListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEgravityWorktouSummaryTrainingVolumeListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params, and the view
    // is added by hand below. That addView throws NullPointerException when attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.layout_egravity_worktou_summary_training_volume_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEgravityWorktouSummaryTrainingVolumeListItemBinding bind(
      @NonNull View rootView) {
    // id holds the view being looked up so the first missing one can be reported.
    int id;
    // With one required view, the block either reaches the constructor or breaks to the throw
    // below with id set to R.id.txvVolume.
    missingId: {
      id = R.id.txvVolume;
      TextView txvVolume = ViewBindings.findChildViewById(rootView, id);
      if (txvVolume == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout or this cast throws ClassCastException.
      return new LayoutEgravityWorktouSummaryTrainingVolumeListItemBinding((RelativeLayout) rootView,
          txvVolume);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
