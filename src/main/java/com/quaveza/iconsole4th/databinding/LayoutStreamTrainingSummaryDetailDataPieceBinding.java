/*
 * Binds one data piece: a RelativeLayout root with an icon plus title, unit and value texts. The
 * detail binding calls bind on each of its ten piece views, so any change to this layout's ids
 * affects all ten pieces. inflate produces a standalone piece through the same bind path.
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

public final class LayoutStreamTrainingSummaryDetailDataPieceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView txvTitle;

  @NonNull
  public final TextView txvUnit;

  @NonNull
  public final TextView txvValue;

  private LayoutStreamTrainingSummaryDetailDataPieceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView txvTitle, @NonNull TextView txvUnit,
      @NonNull TextView txvValue) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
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
  public static LayoutStreamTrainingSummaryDetailDataPieceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStreamTrainingSummaryDetailDataPieceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the piece root itself rather than the parent.
    // With a null parent, the root gets no LayoutParams from a container.
    View root = inflater.inflate(R.layout.layout_stream_training_summary_detail_data_piece, parent, false);
    // A true value here requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStreamTrainingSummaryDetailDataPieceBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The four lookups stop at the first absent id, checked in the order ivIcon, txvTitle,
    // txvUnit, txvValue. Any single absence aborts the whole binding with a NullPointerException
    // that names that id.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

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

      // The cast requires the piece root to be a RelativeLayout. A root of another type throws
      // ClassCastException here even when all four children exist.
      return new LayoutStreamTrainingSummaryDetailDataPieceBinding((RelativeLayout) rootView,
          ivIcon, txvTitle, txvUnit, txvValue);
    }
    // id holds whichever of the four lookups failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
