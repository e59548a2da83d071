/*
 * Holds typed references to the views of the activity_aiequipments layout: a RelativeLayout root
 * with a done Button, two RelativeLayout containers, an equipment ListView and a TextView. The
 * inflate overloads inflate the layout and pass the root to bind. bind looks up each child by id
 * and builds the binding only when all five exist, otherwise it throws naming the missing one.
 * Once built, the final fields give callers direct, typed access for the life of the view tree.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityAiequipmentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final ListView lvEquipments;

  @NonNull
  public final TextView txv1;

  private ActivityAiequipmentsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone,
      @NonNull RelativeLayout layout1, @NonNull RelativeLayout layout2,
      @NonNull ListView lvEquipments, @NonNull TextView txv1) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.lvEquipments = lvEquipments;
    this.txv1 = txv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiequipmentsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiequipmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root matching layout params;
    // attaching is then done by hand, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_aiequipments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiequipmentsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break exits with id holding the view that was not found. The check order is btnDone,
    // layout1, layout2, lvEquipments, txv1, so the first absent view in that order is the one
    // reported.
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.layout1;
      // layout1 and layout2 are separate child containers found beneath rootView, distinct from
      // the RelativeLayout root itself.
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.lvEquipments;
      ListView lvEquipments = ViewBindings.findChildViewById(rootView, id);
      if (lvEquipments == null) {
        break missingId;
      }

      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      // Reached only when all five views are present; the cast assumes the layout's root is a
      // RelativeLayout.
      return new ActivityAiequipmentsBinding((RelativeLayout) rootView, btnDone, layout1, layout2,
          lvEquipments, txv1);
    }
    // Runs only after a break; it turns the numeric id into its resource name so the exception
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
