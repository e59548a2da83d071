/*
 * Holds a LinearLayout row from layout_stream_training_recycler_view_item that contains six data
 * pieces, each wrapped in its own LayoutStreamTrainingDataPieceBinding. The inflate overloads
 * create the row and pass it to bind. bind finds each piece's root by id in order 1 to 6, then
 * hands that view to the piece's bind, which in turn requires the piece's title, unit and value
 * texts. Construction succeeds only when all six pieces and all eighteen inner texts are present.
 * Any gap throws before a holder exists.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutStreamTrainingRecyclerViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested holder rather than a view; its getRoot is the piece's RelativeLayout, and its text
   * fields are scoped to that piece alone.
   */
  @NonNull
  public final LayoutStreamTrainingDataPieceBinding layoutDataPiece1;

  @NonNull
  public final LayoutStreamTrainingDataPieceBinding layoutDataPiece2;

  @NonNull
  public final LayoutStreamTrainingDataPieceBinding layoutDataPiece3;

  @NonNull
  public final LayoutStreamTrainingDataPieceBinding layoutDataPiece4;

  @NonNull
  public final LayoutStreamTrainingDataPieceBinding layoutDataPiece5;

  @NonNull
  public final LayoutStreamTrainingDataPieceBinding layoutDataPiece6;

  /**
   * The six pieces share one type, so their order in the call alone decides which field each one
   * fills.
   */
  private LayoutStreamTrainingRecyclerViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutStreamTrainingDataPieceBinding layoutDataPiece1,
      @NonNull LayoutStreamTrainingDataPieceBinding layoutDataPiece2,
      @NonNull LayoutStreamTrainingDataPieceBinding layoutDataPiece3,
      @NonNull LayoutStreamTrainingDataPieceBinding layoutDataPiece4,
      @NonNull LayoutStreamTrainingDataPieceBinding layoutDataPiece5,
      @NonNull LayoutStreamTrainingDataPieceBinding layoutDataPiece6) {
    this.rootView = rootView;
    this.layoutDataPiece1 = layoutDataPiece1;
    this.layoutDataPiece2 = layoutDataPiece2;
    this.layoutDataPiece3 = layoutDataPiece3;
    this.layoutDataPiece4 = layoutDataPiece4;
    this.layoutDataPiece5 = layoutDataPiece5;
    this.layoutDataPiece6 = layoutDataPiece6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStreamTrainingRecyclerViewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the row free for a container to add
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStreamTrainingRecyclerViewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater create layout params suited to it; addView below attaches the row
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_stream_training_recycler_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStreamTrainingRecyclerViewItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Each piece's root is checked here before its contents, so a missing piece root is reported
      // by this bind with its layoutDataPiece id.
      id = R.id.layoutDataPiece1;
      View layoutDataPiece1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataPiece1 == null) {
        break missingId;
      }
      // Runs before the next piece is looked up; if this piece lacks txvUnit, the nested bind
      // throws with txvUnit's name and pieces 2 to 6 are never checked.
      LayoutStreamTrainingDataPieceBinding binding_layoutDataPiece1 = LayoutStreamTrainingDataPieceBinding.bind(layoutDataPiece1);

      id = R.id.layoutDataPiece2;
      View layoutDataPiece2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataPiece2 == null) {
        break missingId;
      }
      LayoutStreamTrainingDataPieceBinding binding_layoutDataPiece2 = LayoutStreamTrainingDataPieceBinding.bind(layoutDataPiece2);

      id = R.id.layoutDataPiece3;
      View layoutDataPiece3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataPiece3 == null) {
        break missingId;
      }
      LayoutStreamTrainingDataPieceBinding binding_layoutDataPiece3 = LayoutStreamTrainingDataPieceBinding.bind(layoutDataPiece3);

      id = R.id.layoutDataPiece4;
      View layoutDataPiece4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataPiece4 == null) {
        break missingId;
      }
      LayoutStreamTrainingDataPieceBinding binding_layoutDataPiece4 = LayoutStreamTrainingDataPieceBinding.bind(layoutDataPiece4);

      id = R.id.layoutDataPiece5;
      View layoutDataPiece5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataPiece5 == null) {
        break missingId;
      }
      LayoutStreamTrainingDataPieceBinding binding_layoutDataPiece5 = LayoutStreamTrainingDataPieceBinding.bind(layoutDataPiece5);

      // Reaching this step means pieces 1 to 5 are already bound; a miss here reports
      // layoutDataPiece6 even though the earlier nested holders were built.
      id = R.id.layoutDataPiece6;
      View layoutDataPiece6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutDataPiece6 == null) {
        break missingId;
      }
      LayoutStreamTrainingDataPieceBinding binding_layoutDataPiece6 = LayoutStreamTrainingDataPieceBinding.bind(layoutDataPiece6);

      // The LinearLayout cast runs last, after all nested binds, so a wrong root type appears only
      // once every piece has been found.
      return new LayoutStreamTrainingRecyclerViewItemBinding((LinearLayout) rootView,
          binding_layoutDataPiece1, binding_layoutDataPiece2, binding_layoutDataPiece3,
          binding_layoutDataPiece4, binding_layoutDataPiece5, binding_layoutDataPiece6);
    }
    // Only outer piece lookups break here; missing inner texts throw earlier from the nested bind
    // with their own message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
