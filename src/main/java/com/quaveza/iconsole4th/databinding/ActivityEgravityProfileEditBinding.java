/*
 * Wraps the RelativeLayout root of the activity_egravity_profile_edit layout and holds typed
 * references to twelve of its descendants: Buttons, ImageButtons, two LinearLayout panes, a
 * RecyclerView and two TextViews. Callers can inflate the layout with one of the inflate
 * overloads, or pass an already inflated view to bind. Both routes end in bind, which looks up
 * every child by id in a fixed order and builds the instance through the private constructor. bind
 * stops at the first id it cannot find and throws, so a returned binding has every field set.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

/**
 * View binding for the activity_egravity_profile_edit layout.
 */
public final class ActivityEgravityProfileEditBinding implements ViewBinding {
  /**
   * Private so callers reach the root only through getRoot, which returns it with its concrete
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  public final Button btnAddTrainingSet;

  public final Button btnCancel;

  public final ImageButton btnCopy;

  public final ImageButton btnDelete;

  public final Button btnGo;

  public final Button btnInputDescription;

  public final ImageButton btnLink;

  public final LinearLayout layoutBottomPane;

  public final LinearLayout layoutListTitle;

  public final RecyclerView rvSetList;

  public final TextView txvExerciseName;

  public final TextView txvWeight2;

  /**
   * Private so that only bind creates instances, after it has checked that every argument is
   * non-null.
   */
  private ActivityEgravityProfileEditBinding(@NonNull RelativeLayout rootView, Button btnAddTrainingSet,
      Button btnCancel, ImageButton btnCopy, ImageButton btnDelete, Button btnGo,
      Button btnInputDescription, ImageButton btnLink, LinearLayout layoutBottomPane,
      LinearLayout layoutListTitle, RecyclerView rvSetList, TextView txvExerciseName,
      TextView txvWeight2) {
    this.rootView = rootView;
    this.btnAddTrainingSet = btnAddTrainingSet;
    this.btnCancel = btnCancel;
    this.btnCopy = btnCopy;
    this.btnDelete = btnDelete;
    this.btnGo = btnGo;
    this.btnInputDescription = btnInputDescription;
    this.btnLink = btnLink;
    this.layoutBottomPane = layoutBottomPane;
    this.layoutListTitle = layoutListTitle;
    this.rvSetList = rvSetList;
    this.txvExerciseName = txvExerciseName;
    this.txvWeight2 = txvWeight2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEgravityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEgravityProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout parameters suited to parent.
    // The call still returns the layout root itself rather than parent, which bind needs for its
    // cast and lookups. Attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_egravity_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEgravityProfileEditBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break out of the labelled block it still names the
    // view that was not found.
    int id;
    // Each lookup that comes back null breaks out of this block, skipping the return and reaching
    // the throw. For example, if btnCopy is absent, the first two lookups succeed and id is left
    // as R.id.btnCopy, so the message names that view. Later ids are never checked, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.btnAddTrainingSet;
      Button btnAddTrainingSet = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTrainingSet == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      ImageButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnGo;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btnInputDescription;
      Button btnInputDescription = ViewBindings.findChildViewById(rootView, id);
      if (btnInputDescription == null) {
        break missingId;
      }

      id = R.id.btnLink;
      ImageButton btnLink = ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      id = R.id.layoutBottomPane;
      LinearLayout layoutBottomPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomPane == null) {
        break missingId;
      }

      id = R.id.layoutListTitle;
      LinearLayout layoutListTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutListTitle == null) {
        break missingId;
      }

      id = R.id.rvSetList;
      RecyclerView rvSetList = ViewBindings.findChildViewById(rootView, id);
      if (rvSetList == null) {
        break missingId;
      }

      id = R.id.txvExerciseName;
      TextView txvExerciseName = ViewBindings.findChildViewById(rootView, id);
      if (txvExerciseName == null) {
        break missingId;
      }

      id = R.id.txvWeight2;
      TextView txvWeight2 = ViewBindings.findChildViewById(rootView, id);
      if (txvWeight2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityEgravityProfileEditBinding((RelativeLayout) rootView, btnAddTrainingSet,
          btnCancel, btnCopy, btnDelete, btnGo, btnInputDescription, btnLink, layoutBottomPane,
          layoutListTitle, rvSetList, txvExerciseName, txvWeight2);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
