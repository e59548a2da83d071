/*
 * Binds the layout_stream_training_summary_detail layout: a RelativeLayout root holding a favorite
 * icon, calories and timestamp text, and ten data pieces. Each piece is a child view whose own
 * children are bound through LayoutStreamTrainingSummaryDetailDataPieceBinding.bind, so a field
 * such as piece3 gives access to that piece's icon, title, unit and value. Inflation goes through
 * inflate, which hands the root to bind. bind checks every required view and either returns a
 * complete binding or throws NullPointerException for the first absent one.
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

/**
 * Only bind creates instances. Each piece field holds a nested binding rather than a view; the
 * piece's own root view is reached through that binding's getRoot.
 */
public final class LayoutStreamTrainingSummaryDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAddFavorite;

  @NonNull
  public final LayoutStreamTrainingSummaryDetailDataPieceBinding piece1;

  @NonNull
  public final LayoutStreamTrainingSummaryDetailDataPieceBinding piece10;

  @NonNull
  public final LayoutStreamTrainingSummaryDetailDataPieceBinding piece2;

  @NonNull
  public final LayoutStreamTrainingSummaryDetailDataPieceBinding piece3;

  @NonNull
  public final LayoutStreamTrainingSummaryDetailDataPieceBinding piece4;

  @NonNull
  public final LayoutStreamTrainingSummaryDetailDataPieceBinding piece5;

  @NonNull
  public final LayoutStreamTrainingSummaryDetailDataPieceBinding piece6;

  @NonNull
  public final LayoutStreamTrainingSummaryDetailDataPieceBinding piece7;

  @NonNull
  public final LayoutStreamTrainingSummaryDetailDataPieceBinding piece8;

  @NonNull
  public final LayoutStreamTrainingSummaryDetailDataPieceBinding piece9;

  @NonNull
  public final TextView txvCalories;

  @NonNull
  public final TextView txvTimestamp;

  /**
   * Ten parameters share the nested binding type, in the order piece1, piece10, piece2 through
   * piece9. bind passes them in that same order; swapping two would still compile but wire the
   * wrong piece to a field.
   */
  private LayoutStreamTrainingSummaryDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAddFavorite,
      @NonNull LayoutStreamTrainingSummaryDetailDataPieceBinding piece1,
      @NonNull LayoutStreamTrainingSummaryDetailDataPieceBinding piece10,
      @NonNull LayoutStreamTrainingSummaryDetailDataPieceBinding piece2,
      @NonNull LayoutStreamTrainingSummaryDetailDataPieceBinding piece3,
      @NonNull LayoutStreamTrainingSummaryDetailDataPieceBinding piece4,
      @NonNull LayoutStreamTrainingSummaryDetailDataPieceBinding piece5,
      @NonNull LayoutStreamTrainingSummaryDetailDataPieceBinding piece6,
      @NonNull LayoutStreamTrainingSummaryDetailDataPieceBinding piece7,
      @NonNull LayoutStreamTrainingSummaryDetailDataPieceBinding piece8,
      @NonNull LayoutStreamTrainingSummaryDetailDataPieceBinding piece9,
      @NonNull TextView txvCalories, @NonNull TextView txvTimestamp) {
    this.rootView = rootView;
    this.ivAddFavorite = ivAddFavorite;
    this.piece1 = piece1;
    this.piece10 = piece10;
    this.piece2 = piece2;
    this.piece3 = piece3;
    this.piece4 = piece4;
    this.piece5 = piece5;
    this.piece6 = piece6;
    this.piece7 = piece7;
    this.piece8 = piece8;
    this.piece9 = piece9;
    this.txvCalories = txvCalories;
    this.txvTimestamp = txvTimestamp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStreamTrainingSummaryDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStreamTrainingSummaryDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root even when attaching, since LayoutInflater
    // returns the parent when asked to attach. A non-null parent still supplies LayoutParams for
    // the root.
    View root = inflater.inflate(R.layout.layout_stream_training_summary_detail, parent, false);
    // When this is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStreamTrainingSummaryDetailBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each lookup leaves this block on failure with id holding the absent view's id. Lookups run
    // in the order ivAddFavorite, piece1, piece10, piece2 through piece9, txvCalories,
    // txvTimestamp, so the message names whichever absent view comes first.
    missingId: {
      id = R.id.ivAddFavorite;
      ImageView ivAddFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFavorite == null) {
        break missingId;
      }

      id = R.id.piece1;
      // Pieces are looked up as plain View because only their children are typed here. The piece's
      // own class is checked later, when the nested bind casts it to RelativeLayout.
      View piece1 = ViewBindings.findChildViewById(rootView, id);
      if (piece1 == null) {
        break missingId;
      }
      // The nested bind throws its own NullPointerException if this piece lacks ivIcon, txvTitle,
      // txvUnit or txvValue. Nothing here catches it, so the message then names the inner id
      // rather than piece1, and the outer id variable plays no part.
      LayoutStreamTrainingSummaryDetailDataPieceBinding binding_piece1 = LayoutStreamTrainingSummaryDetailDataPieceBinding.bind(piece1);

      // piece10 is checked before piece2, following the field order, so when both are absent the
      // error reports piece10.
      id = R.id.piece10;
      View piece10 = ViewBindings.findChildViewById(rootView, id);
      if (piece10 == null) {
        break missingId;
      }
      LayoutStreamTrainingSummaryDetailDataPieceBinding binding_piece10 = LayoutStreamTrainingSummaryDetailDataPieceBinding.bind(piece10);

      id = R.id.piece2;
      View piece2 = ViewBindings.findChildViewById(rootView, id);
      if (piece2 == null) {
        break missingId;
      }
      LayoutStreamTrainingSummaryDetailDataPieceBinding binding_piece2 = LayoutStreamTrainingSummaryDetailDataPieceBinding.bind(piece2);

      id = R.id.piece3;
      View piece3 = ViewBindings.findChildViewById(rootView, id);
      if (piece3 == null) {
        break missingId;
      }
      LayoutStreamTrainingSummaryDetailDataPieceBinding binding_piece3 = LayoutStreamTrainingSummaryDetailDataPieceBinding.bind(piece3);

      id = R.id.piece4;
      View piece4 = ViewBindings.findChildViewById(rootView, id);
      if (piece4 == null) {
        break missingId;
      }
      LayoutStreamTrainingSummaryDetailDataPieceBinding binding_piece4 = LayoutStreamTrainingSummaryDetailDataPieceBinding.bind(piece4);

      id = R.id.piece5;
      View piece5 = ViewBindings.findChildViewById(rootView, id);
      if (piece5 == null) {
        break missingId;
      }
      LayoutStreamTrainingSummaryDetailDataPieceBinding binding_piece5 = LayoutStreamTrainingSummaryDetailDataPieceBinding.bind(piece5);

      id = R.id.piece6;
      View piece6 = ViewBindings.findChildViewById(rootView, id);
      if (piece6 == null) {
        break missingId;
      }
      LayoutStreamTrainingSummaryDetailDataPieceBinding binding_piece6 = LayoutStreamTrainingSummaryDetailDataPieceBinding.bind(piece6);

      id = R.id.piece7;
      View piece7 = ViewBindings.findChildViewById(rootView, id);
      if (piece7 == null) {
        break missingId;
      }
      LayoutStreamTrainingSummaryDetailDataPieceBinding binding_piece7 = LayoutStreamTrainingSummaryDetailDataPieceBinding.bind(piece7);

      id = R.id.piece8;
      View piece8 = ViewBindings.findChildViewById(rootView, id);
      if (piece8 == null) {
        break missingId;
      }
      LayoutStreamTrainingSummaryDetailDataPieceBinding binding_piece8 = LayoutStreamTrainingSummaryDetailDataPieceBinding.bind(piece8);

      id = R.id.piece9;
      View piece9 = ViewBindings.findChildViewById(rootView, id);
      if (piece9 == null) {
        break missingId;
      }
      LayoutStreamTrainingSummaryDetailDataPieceBinding binding_piece9 = LayoutStreamTrainingSummaryDetailDataPieceBinding.bind(piece9);

      // Reached only after all ten pieces and their nested bindings have succeeded.
      id = R.id.txvCalories;
      TextView txvCalories = ViewBindings.findChildViewById(rootView, id);
      if (txvCalories == null) {
        break missingId;
      }

      id = R.id.txvTimestamp;
      TextView txvTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (txvTimestamp == null) {
        break missingId;
      }

      // Reached only once all thirteen lookups and the ten nested binds have succeeded. The cast
      // needs a RelativeLayout root; any other root type throws ClassCastException here.
      return new LayoutStreamTrainingSummaryDetailBinding((RelativeLayout) rootView, ivAddFavorite,
          binding_piece1, binding_piece10, binding_piece2, binding_piece3, binding_piece4,
          binding_piece5, binding_piece6, binding_piece7, binding_piece8, binding_piece9,
          txvCalories, txvTimestamp);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
