/*
 * Gives typed access to the views of activity_workout_result: eleven required children plus three
 * interval-profile views that may be absent. inflate builds the tree unattached and passes its
 * root to bind. bind walks the children in field order, throws on the first missing required one,
 * and stores the optional ones as found, null or not. The resulting holder is immutable.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityWorkoutResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  /**
   * Nullable because bind stores whatever its lookup returns; this is null whenever the inflated
   * layout has no view with this id, so check before use.
   */
  @Nullable
  public final Button btnSaveIntervalProflie;

  @NonNull
  public final EditText etComment;

  /**
   * Required ImageView; bind fails if the layout lacks it.
   */
  @NonNull
  public final ImageView ivMap;

  @NonNull
  public final LinearLayout layoutBottomPane;

  /**
   * Same rule as btnSaveIntervalProflie: null when the layout has no such container.
   */
  @Nullable
  public final FrameLayout layoutIntervalProflie;

  @NonNull
  public final ListView listReports;

  @NonNull
  public final TextView txvDate;

  /**
   * Third optional view; all three interval-profile fields may be null independently of one
   * another.
   */
  @Nullable
  public final TextView txvIntervalProflie;

  @NonNull
  public final TextView txvRPE;

  /**
   * Private, so instances only come from bind; the NonNull parameters are guaranteed by bind's
   * checks, while the three Nullable ones are passed through unchecked.
   */
  private ActivityWorkoutResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnRPE1, @NonNull ImageButton btnRPE2, @NonNull ImageButton btnRPE3,
      @NonNull ImageButton btnRPE4, @NonNull ImageButton btnRPE5,
      @Nullable Button btnSaveIntervalProflie, @NonNull EditText etComment,
      @NonNull ImageView ivMap, @NonNull LinearLayout layoutBottomPane,
      @Nullable FrameLayout layoutIntervalProflie, @NonNull ListView listReports,
      @NonNull TextView txvDate, @Nullable TextView txvIntervalProflie, @NonNull TextView txvRPE) {
    this.rootView = rootView;
    this.btnRPE1 = btnRPE1;
    this.btnRPE2 = btnRPE2;
    this.btnRPE3 = btnRPE3;
    this.btnRPE4 = btnRPE4;
    this.btnRPE5 = btnRPE5;
    this.btnSaveIntervalProflie = btnSaveIntervalProflie;
    this.etComment = etComment;
    this.ivMap = ivMap;
    this.layoutBottomPane = layoutBottomPane;
    this.layoutIntervalProflie = layoutIntervalProflie;
    this.listReports = listReports;
    this.txvDate = txvDate;
    this.txvIntervalProflie = txvIntervalProflie;
    this.txvRPE = txvRPE;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the value passed to bind is the layout's own
    // RelativeLayout root, not the parent.
    View root = inflater.inflate(R.layout.activity_workout_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutResultBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; breaks out with the id of the first one missing.
    // The interval profile views are optional and may be null.
    int id;
    missingId: {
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

      // Searched with the constant directly rather than through id, so a missing optional view
      // never aborts binding and never changes which id the exception would report.
      Button btnSaveIntervalProflie = ViewBindings.findChildViewById(rootView,
          R.id.btnSaveIntervalProflie);

      id = R.id.etComment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ivMap;
      ImageView ivMap = ViewBindings.findChildViewById(rootView, id);
      if (ivMap == null) {
        break missingId;
      }

      id = R.id.layoutBottomPane;
      LinearLayout layoutBottomPane = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomPane == null) {
        break missingId;
      }

      // Same pattern as the optional button: no null check and no update of id.
      FrameLayout layoutIntervalProflie = ViewBindings.findChildViewById(rootView,
          R.id.layoutIntervalProflie);

      id = R.id.listReports;
      ListView listReports = ViewBindings.findChildViewById(rootView, id);
      if (listReports == null) {
        break missingId;
      }

      id = R.id.txvDate;
      TextView txvDate = ViewBindings.findChildViewById(rootView, id);
      if (txvDate == null) {
        break missingId;
      }

      // Last optional lookup; a null here is passed straight into the constructor.
      TextView txvIntervalProflie = ViewBindings.findChildViewById(rootView,
          R.id.txvIntervalProflie);

      id = R.id.txvRPE;
      TextView txvRPE = ViewBindings.findChildViewById(rootView, id);
      if (txvRPE == null) {
        break missingId;
      }

      // Reached once all eleven required views are found; the cast assumes a RelativeLayout root.
      return new ActivityWorkoutResultBinding((RelativeLayout) rootView, btnRPE1, btnRPE2, btnRPE3,
          btnRPE4, btnRPE5, btnSaveIntervalProflie, etComment, ivMap, layoutBottomPane,
          layoutIntervalProflie, listReports, txvDate, txvIntervalProflie, txvRPE);
    }
    // Only required views can lead here, because optional lookups never break out of the block, so
    // the reported name is always that of a required child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
