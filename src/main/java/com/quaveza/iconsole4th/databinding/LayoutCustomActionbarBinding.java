/*
 * Holds the layout_custom_actionbar view tree: a RelativeLayout root with three ImageButtons,
 * ibLeft, ibRight1 and ibRight2, and the txvTitle TextView. Both inflate overloads end in bind.
 * bind looks the four children up by id in that order and returns a holder only if none is
 * missing. Callers reach the views through the fields, and getRoot gives the root to place.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutCustomActionbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton ibLeft;

  @NonNull
  public final ImageButton ibRight1;

  @NonNull
  public final ImageButton ibRight2;

  @NonNull
  public final TextView txvTitle;

  private LayoutCustomActionbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton ibLeft, @NonNull ImageButton ibRight1, @NonNull ImageButton ibRight2,
      @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.ibLeft = ibLeft;
    this.ibRight1 = ibRight1;
    this.ibRight2 = ibRight2;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root itself, which bind needs; a non-null
    // parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_custom_actionbar, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomActionbarBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor call and lands on the throw, with
    // id still set to the lookup that returned null.
    missingId: {
      id = R.id.ibLeft;
      ImageButton ibLeft = ViewBindings.findChildViewById(rootView, id);
      if (ibLeft == null) {
        break missingId;
      }

      id = R.id.ibRight1;
      ImageButton ibRight1 = ViewBindings.findChildViewById(rootView, id);
      if (ibRight1 == null) {
        break missingId;
      }

      id = R.id.ibRight2;
      ImageButton ibRight2 = ViewBindings.findChildViewById(rootView, id);
      if (ibRight2 == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; otherwise the cast throws ClassCastException
      // even though all four children were found.
      return new LayoutCustomActionbarBinding((RelativeLayout) rootView, ibLeft, ibRight1, ibRight2,
          txvTitle);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
