/*
 * Binds the single required RecyclerView of the fitness equipment list layout, whose root is a
 * FrameLayout. Both inflate overloads inflate without attaching, attach explicitly when asked and
 * then call bind, which looks up the list by id and throws NullPointerException naming the id when
 * it is absent.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityFitnessEquipmentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvTrainingList;

  private ActivityFitnessEquipmentListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvTrainingList) {
    this.rootView = rootView;
    this.rvTrainingList = rvTrainingList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFitnessEquipmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFitnessEquipmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below rather than by the inflater so that bind receives the layout root
    // and not the parent.
    View root = inflater.inflate(R.layout.activity_fitness_equipment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFitnessEquipmentListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvTrainingList;
      RecyclerView rvTrainingList = ViewBindings.findChildViewById(rootView, id);
      if (rvTrainingList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the list was found; a root of another type
      // throws ClassCastException here.
      return new ActivityFitnessEquipmentListBinding((FrameLayout) rootView, rvTrainingList);
    }
    // Reached only through the break above, so id is always the list's id at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
