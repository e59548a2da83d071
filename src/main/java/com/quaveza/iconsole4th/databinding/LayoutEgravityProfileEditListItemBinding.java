/*
 * Binds one editable list row: a LinearLayout root with three EditText fields and a TextView
 * txvSet. inflate ends in bind, which looks up etReps, etWeight1, etWeight2 and txvSet in that
 * order and builds the holder only when all four exist. The first absent one is named in a thrown
 * NullPointerException. The root is also exposed as layoutRoot.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutEgravityProfileEditListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etReps;

  @NonNull
  public final EditText etWeight1;

  @NonNull
  public final EditText etWeight2;

  /**
   * Same object as the root, assigned by cast in bind, not a separate child.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView txvSet;

  private LayoutEgravityProfileEditListItemBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etReps, @NonNull EditText etWeight1, @NonNull EditText etWeight2,
      @NonNull LinearLayout layoutRoot, @NonNull TextView txvSet) {
    this.rootView = rootView;
    this.etReps = etReps;
    this.etWeight1 = etWeight1;
    this.etWeight2 = etWeight2;
    this.layoutRoot = layoutRoot;
    this.txvSet = txvSet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEgravityProfileEditListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEgravityProfileEditListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attachToParent true calls addView on
    // it, so it must then be non-null.
    View root = inflater.inflate(R.layout.layout_egravity_profile_edit_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEgravityProfileEditListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if etReps and etWeight1 resolve but etWeight2 does not, id is R.id.etWeight2 at the
    // break and txvSet is never searched.
    missingId: {
      id = R.id.etReps;
      EditText etReps = ViewBindings.findChildViewById(rootView, id);
      if (etReps == null) {
        break missingId;
      }

      id = R.id.etWeight1;
      EditText etWeight1 = ViewBindings.findChildViewById(rootView, id);
      if (etWeight1 == null) {
        break missingId;
      }

      id = R.id.etWeight2;
      EditText etWeight2 = ViewBindings.findChildViewById(rootView, id);
      if (etWeight2 == null) {
        break missingId;
      }

      // Cast, not looked up, because the child search never returns the root; a non-LinearLayout
      // root throws ClassCastException here, after the three EditText checks have passed.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.txvSet;
      TextView txvSet = ViewBindings.findChildViewById(rootView, id);
      if (txvSet == null) {
        break missingId;
      }

      return new LayoutEgravityProfileEditListItemBinding((LinearLayout) rootView, etReps,
          etWeight1, etWeight2, layoutRoot, txvSet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
