/*
 * Wraps layout_dialog_safekey_error, a RelativeLayout root with an ImageView ivIcon, in a holder
 * of typed fields. inflate loads the layout and passes the root to bind, which finds ivIcon and
 * builds the holder. layout1 is the root itself, so it and getRoot return one view.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogSafekeyErrorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Never looked up; bind fills it from the root, so only ivIcon can cause the missing-view
   * exception.
   */
  @NonNull
  public final RelativeLayout layout1;

  private LayoutDialogSafekeyErrorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout layout1) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.layout1 = layout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogSafekeyErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogSafekeyErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches afterwards when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_safekey_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogSafekeyErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      RelativeLayout layout1 = (RelativeLayout) rootView;

      // Both the root field and layout1 need a RelativeLayout root; other types throw
      // ClassCastException.
      return new LayoutDialogSafekeyErrorBinding((RelativeLayout) rootView, ivIcon, layout1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
