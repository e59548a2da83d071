/*
 * Gives typed access to one layout's root RelativeLayout and its txv1 TextView, so callers use
 * fields instead of repeated view lookups. Both inflate overloads end in bind, which finds txv1
 * under the root and either builds the holder or throws with the absent view's resource name.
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

public final class LayoutRwTutorialItem0Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txv1;

  private LayoutRwTutorialItem0Binding(@NonNull RelativeLayout rootView, @NonNull TextView txv1) {
    this.rootView = rootView;
    this.txv1 = txv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRwTutorialItem0Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching means the root gets no layout params from any container until
    // a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRwTutorialItem0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when attaching, so parent only supplies layout params and the
    // addView below does the one attach.
    View root = inflater.inflate(R.layout.layout_rw_tutorial_item0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRwTutorialItem0Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      return new LayoutRwTutorialItem0Binding((RelativeLayout) rootView, txv1);
    }
    // Gives a name such as "com.quaveza.iconsole4th:id/txv1" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
