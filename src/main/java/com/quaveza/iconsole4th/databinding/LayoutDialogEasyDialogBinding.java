/*
 * Wraps layout_dialog_easy_dialog, whose RelativeLayout root contains ivTriangle, llContent and
 * rlParentForAnimate, in a holder of typed fields. inflate loads the layout and hands the root to
 * bind, which checks the three children in that order and then builds the holder. The root is
 * exposed twice, through getRoot and as rlOutsideBackground, so both refer to one view.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogEasyDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTriangle;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Not a child: bind sets it to the root view, so changes made through it apply to the view
   * getRoot returns as well.
   */
  @NonNull
  public final RelativeLayout rlOutsideBackground;

  @NonNull
  public final RelativeLayout rlParentForAnimate;

  private LayoutDialogEasyDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTriangle, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlOutsideBackground, @NonNull RelativeLayout rlParentForAnimate) {
    this.rootView = rootView;
    this.ivTriangle = ivTriangle;
    this.llContent = llContent;
    this.rlOutsideBackground = rlOutsideBackground;
    this.rlParentForAnimate = rlParentForAnimate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogEasyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogEasyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; addView below does the attaching, so it must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_dialog_easy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogEasyDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.ivTriangle;
      ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
      if (ivTriangle == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Taken from the root that was passed in, so it needs no lookup or null check and can never
      // be the id named in the exception.
      RelativeLayout rlOutsideBackground = (RelativeLayout) rootView;

      id = R.id.rlParentForAnimate;
      RelativeLayout rlParentForAnimate = ViewBindings.findChildViewById(rootView, id);
      if (rlParentForAnimate == null) {
        break missingId;
      }

      // Both root arguments need rootView to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new LayoutDialogEasyDialogBinding((RelativeLayout) rootView, ivTriangle, llContent,
          rlOutsideBackground, rlParentForAnimate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
