/*
 * Gives typed access to one layout's root RelativeLayout and its txv1 TextView. inflate builds the
 * view tree and hands it to bind, which does the only lookup, so a layout lacking txv1 fails when
 * the holder is made rather than at first use.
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

public final class LayoutRwTutorialItem1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txv1;

  private LayoutRwTutorialItem1Binding(@NonNull RelativeLayout rootView, @NonNull TextView txv1) {
    this.rootView = rootView;
    this.txv1 = txv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRwTutorialItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRwTutorialItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rw_tutorial_item1, parent, false);
    // With attachToParent true, parent must be non-null, or this call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRwTutorialItem1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      return new LayoutRwTutorialItem1Binding((RelativeLayout) rootView, txv1);
    }
    // Only one lookup can fail, so id here is always R.id.txv1, giving
    // "com.quaveza.iconsole4th:id/txv1" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
