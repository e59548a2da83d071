/*
 * Gives typed access to the views of the activity_aisummary layout: two image buttons, an
 * expandable list, two containers and three text views. Both inflate methods hand the new root to
 * bind. bind checks that every view is present and then builds the instance through the private
 * constructor, which is its only source.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityAisummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnDone;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final ExpandableListView elvWorkouts;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final TextView txv1;

  @NonNull
  public final TextView txvAiComment;

  @NonNull
  public final TextView txvCompletedPercent;

  /**
   * Only bind calls this, so all eight fields are non-null in any instance a caller receives.
   */
  private ActivityAisummaryBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnDone,
      @NonNull ImageButton btnShare, @NonNull ExpandableListView elvWorkouts,
      @NonNull RelativeLayout layout1, @NonNull RelativeLayout layout2, @NonNull TextView txv1,
      @NonNull TextView txvAiComment, @NonNull TextView txvCompletedPercent) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnShare = btnShare;
    this.elvWorkouts = elvWorkouts;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.txv1 = txv1;
    this.txvAiComment = txvAiComment;
    this.txvCompletedPercent = txvCompletedPercent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAisummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAisummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true the inflater would return parent rather than the new root. So
    // attachment is never left to the inflater, and parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_aisummary, parent, false);
    // If attachToParent is true, parent must not be null, or this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAisummaryBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path knows which view stopped the binding.
    int id;
    // Any break from this labelled block skips the return and falls through to the exception.
    missingId: {
      // Lookups run in field order. For example, if btnDone and btnShare are found but elvWorkouts
      // is not, the exception names elvWorkouts, and layout1 through txvCompletedPercent are never
      // checked.
      id = R.id.btnDone;
      ImageButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.elvWorkouts;
      ExpandableListView elvWorkouts = ViewBindings.findChildViewById(rootView, id);
      if (elvWorkouts == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      id = R.id.txvAiComment;
      TextView txvAiComment = ViewBindings.findChildViewById(rootView, id);
      if (txvAiComment == null) {
        break missingId;
      }

      id = R.id.txvCompletedPercent;
      TextView txvCompletedPercent = ViewBindings.findChildViewById(rootView, id);
      if (txvCompletedPercent == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; rootView must also be a RelativeLayout or
      // this cast throws.
      return new ActivityAisummaryBinding((RelativeLayout) rootView, btnDone, btnShare, elvWorkouts,
          layout1, layout2, txv1, txvAiComment, txvCompletedPercent);
    }
    // getResourceName turns the numeric id into a readable resource name for the message; it
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
