/*
 * Binds fragment_e_gravity_workout_set_list, exposing its root LinearLayout and a single
 * RecyclerView child named list. inflate creates the tree without attaching, optionally adds it to
 * a parent, and passes it to bind. bind verifies the child exists before constructing the
 * immutable holder.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class FragmentEGravityWorkoutSetListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only located by this class; it sets no adapter or other state on the RecyclerView.
   */
  @NonNull
  public final RecyclerView list;

  private FragmentEGravityWorkoutSetListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEGravityWorkoutSetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEGravityWorkoutSetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps root as the layout's LinearLayout, which is what bind casts to.
    View root = inflater.inflate(R.layout.fragment_e_gravity_workout_set_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEGravityWorkoutSetListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // With a single required child, a failure can only report R.id.list, but id is still set
      // first so the shared error path below works unchanged.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException.
      return new FragmentEGravityWorkoutSetListBinding((LinearLayout) rootView, list);
    }
    // Reached only when list is absent; the message carries the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
