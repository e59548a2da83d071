/*
 * Holds typed references to an ImageView and two TextViews inside one RelativeLayout, so callers
 * can set the image and text without searching the tree. inflate builds the views and defers to
 * bind, which checks imageview2, txv1 and txv2 in that order and stops at the first one absent.
 * The holder returns the same root through getRoot, so it can be added to or returned from a
 * container.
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

public final class LayoutRwTutorialItem2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageview2;

  @NonNull
  public final TextView txv1;

  @NonNull
  public final TextView txv2;

  private LayoutRwTutorialItem2Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageview2, @NonNull TextView txv1, @NonNull TextView txv2) {
    this.rootView = rootView;
    this.imageview2 = imageview2;
    this.txv1 = txv1;
    this.txv2 = txv2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRwTutorialItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRwTutorialItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can give the root that container's layout params;
    // attaching is left to the addView step.
    View root = inflater.inflate(R.layout.layout_rw_tutorial_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRwTutorialItem2Binding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still names the view that was not found;
    // e.g. if both txv1 and txv2 are absent, only txv1 is reported.
    missingId: {
      id = R.id.imageview2;
      ImageView imageview2 = ViewBindings.findChildViewById(rootView, id);
      if (imageview2 == null) {
        break missingId;
      }

      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      id = R.id.txv2;
      TextView txv2 = ViewBindings.findChildViewById(rootView, id);
      if (txv2 == null) {
        break missingId;
      }

      return new LayoutRwTutorialItem2Binding((RelativeLayout) rootView, imageview2, txv1, txv2);
    }
    // e.g. a missing txv2 gives "Missing required view with ID: com.quaveza.iconsole4th:id/txv2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
