/*
 * Wraps one TextView, text1, inside a RelativeLayout and exposes it as a field. inflate builds the
 * views and passes them to bind, which finds text1 beneath the root and either builds the holder
 * or throws naming the absent id.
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

public final class LayoutSimpleSpinnerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView text1;

  private LayoutSimpleSpinnerItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout params until it is placed into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSimpleSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the addView below attaches it when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_simple_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSimpleSpinnerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one view is required, so id is always R.id.text1 when the throw below is reached.
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      return new LayoutSimpleSpinnerItemBinding((RelativeLayout) rootView, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
