/*
 * Holds typed references to the views of the activity_egravity_workout_summary layout. Either
 * inflate method inflates the layout detached and passes the root to bind; bind looks up each
 * required view by id in a fixed order and builds the object only when all are found, so every
 * public field is non-null. The first missing view ends the lookups with a NullPointerException
 * naming its resource.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * getRoot returns the RelativeLayout passed to bind; all view fields are final and set once by the
 * private constructor.
 */
public final class ActivityEgravityWorkoutSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The five rating buttons are separate fields, each looked up by its own id.
   */
  @NonNull
  public final ImageButton btnRPE1;

  @NonNull
  public final ImageButton btnRPE2;

  @NonNull
  public final ImageButton btnRPE3;

  @NonNull
  public final ImageButton btnRPE4;

  @NonNull
  public final ImageButton btnRPE5;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final LinearLayout layoutBottomPane;

  @NonNull
  public final LinearLayout layoutTrainingVolume;

  @NonNull
  public final RecyclerView rvReports;

  @NonNull
  public final RecyclerView rvTrainingVolumeList;

  @NonNull
  public final TextView txvRPE;

  @NonNull
  public final TextView txvTrainingVolume;

  @NonNull
  public final TextView txvTrainingVolumeTitle;

  /**
   * Private, so the only way to get an instance is bind, after every view has been found.
   */
  private ActivityEgravityWorkoutSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnRPE1, @NonNull ImageButton btnRPE2, @NonNull ImageButton btnRPE3,
      @NonNull ImageButton btnRPE4, @NonNull ImageButton btnRPE5, @NonNull EditText etComment,
      @NonNull LinearLayout layoutBottomPane, @NonNull LinearLayout layoutTrainingVolume,
      @NonNull RecyclerView rvReports, @NonNull RecyclerView rvTrainingVolumeList,
      @NonNull TextView txvRPE, @NonNull TextView txvTrainingVolume,
      @NonNull TextView txvTrainingVolumeTitle) {
    this.rootView = rootView;
    this.btnRPE1 = btnRPE1;
    this.btnRPE2 = btnRPE2;
    this.btnRPE3 = btnRPE3;
    this.btnRPE4 = btnRPE4;
    this.btnRPE5 = btnRPE5;
    this.etComment = etComment;
    this.layoutBottomPane = layoutBottomPane;
    this.layoutTrainingVolume = layoutTrainingVolume;
    this.rvReports = rvReports;
    this.rvTrainingVolumeList = rvTrainingVolumeList;
    this.txvRPE = txvRPE;
    this.txvTrainingVolume = txvTrainingVolume;
    this.txvTrainingVolumeTitle = txvTrainingVolumeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEgravityWorkoutSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place getRoot() in a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEgravityWorkoutSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_egravity_workout_summary, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEgravityWorkoutSummaryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found.
    missingId: {
      // Checks run in field order and stop at the first miss; if etComment is missing, the five
      // buttons are found first and the message names etComment.
      id = R.id.btnRPE1;
      ImageButton btnRPE1 = ViewBindings.findChildViewById(rootView, id);
      if (btnRPE1 == null) {
        break missingId;
      }

      id = R.id.btnRPE2;
      ImageButton btnRPE2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRPE2 == null) {
        break missingId;
      }

      id = R.id.btnRPE3;
      ImageButton btnRPE3 = ViewBindings.findChildViewById(rootView, id);
      if (btnRPE3 == null) {
        break missingId;
      }

      id = R.id.btnRPE4;
      ImageButton btnRPE4 = ViewBindings.findChildViewById(rootView, id);
      if (btnRPE4 == null) {
        break missingId;
      }

      id = R.id.btnRPE5;
      ImageButton btnRPE5 = ViewBindings.findChildViewById(rootView, id);
      if (btnRPE5 == null) {
        break missingId;
      }

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.layoutBottomPane;
      LinearLayout layoutBottomPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomPane == null) {
        break missingId;
      }

      id = R.id.layoutTrainingVolume;
      LinearLayout layoutTrainingVolume = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrainingVolume == null) {
        break missingId;
      }

      id = R.id.rvReports;
      // The typed lookup casts to RecyclerView, so a different class at this id throws
      // ClassCastException rather than breaking.
      RecyclerView rvReports = ViewBindings.findChildViewById(rootView, id);
      if (rvReports == null) {
        break missingId;
      }

      id = R.id.rvTrainingVolumeList;
      RecyclerView rvTrainingVolumeList = ViewBindings.findChildViewById(rootView, id);
      if (rvTrainingVolumeList == null) {
        break missingId;
      }

      id = R.id.txvRPE;
      TextView txvRPE = ViewBindings.findChildViewById(rootView, id);
      if (txvRPE == null) {
        break missingId;
      }

      id = R.id.txvTrainingVolume;
      TextView txvTrainingVolume = ViewBindings.findChildViewById(rootView, id);
      if (txvTrainingVolume == null) {
        break missingId;
      }

      id = R.id.txvTrainingVolumeTitle;
      TextView txvTrainingVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTrainingVolumeTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new ActivityEgravityWorkoutSummaryBinding((RelativeLayout) rootView, btnRPE1, btnRPE2,
          btnRPE3, btnRPE4, btnRPE5, etComment, layoutBottomPane, layoutTrainingVolume, rvReports,
          rvTrainingVolumeList, txvRPE, txvTrainingVolume, txvTrainingVolumeTitle);
    }
    // Runs only after a break; converts the stored id into a name of the form package:id/name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
