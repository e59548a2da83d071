/*
 * Holds typed references to a title, value and unit text under one RelativeLayout root built from
 * layout_stream_training_data_piece. The inflate overloads create the piece and pass it to bind.
 * LayoutStreamTrainingRecyclerViewItemBinding also calls bind on each of its six included pieces.
 * Because lookups search only under the view passed in, the same three ids resolve separately
 * inside each piece.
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

public final class LayoutStreamTrainingDataPieceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txvTitle;

  @NonNull
  public final TextView txvUnit;

  /**
   * Filled by the third lookup, so it is reported missing only after txvTitle and txvUnit have
   * been found.
   */
  @NonNull
  public final TextView txvValue;

  private LayoutStreamTrainingDataPieceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txvTitle, @NonNull TextView txvUnit, @NonNull TextView txvValue) {
    this.rootView = rootView;
    this.txvTitle = txvTitle;
    this.txvUnit = txvUnit;
    this.txvValue = txvValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStreamTrainingDataPieceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates alone with no parent, leaving the piece unattached and its layout params not tied
    // to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStreamTrainingDataPieceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params; attaching is left to the addView below, run
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_stream_training_data_piece, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStreamTrainingDataPieceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // These ids are searched only under rootView, so when rootView is one included piece of a
      // larger row, the views found belong to that piece.
      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      id = R.id.txvUnit;
      TextView txvUnit = ViewBindings.findChildViewById(rootView, id);
      if (txvUnit == null) {
        break missingId;
      }

      id = R.id.txvValue;
      TextView txvValue = ViewBindings.findChildViewById(rootView, id);
      if (txvValue == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; for an included piece that means the tag carrying the
      // piece's id must sit on a RelativeLayout, or this cast throws.
      return new LayoutStreamTrainingDataPieceBinding((RelativeLayout) rootView, txvTitle, txvUnit,
          txvValue);
    }
    // id names the failed lookup; when bind runs for a nested piece, this exception comes straight
    // from here and names the inner id, not the piece's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
