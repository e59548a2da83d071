/*
 * Gives typed access to a Button, a CheckBox and a TextView inside one RelativeLayout. bind finds
 * btnOk, cbDontShowAgain and then txv1, and only builds the holder once all three exist. Its
 * public final fields never change after that, so callers wire listeners on btnOk or read the
 * checkbox state through them.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutRwTutorialItem3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final CheckBox cbDontShowAgain;

  @NonNull
  public final TextView txv1;

  private LayoutRwTutorialItem3Binding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull CheckBox cbDontShowAgain, @NonNull TextView txv1) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.cbDontShowAgain = cbDontShowAgain;
    this.txv1 = txv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRwTutorialItem3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no layout params from a container, and the caller must add
    // getRoot() to one itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRwTutorialItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rw_tutorial_item3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRwTutorialItem3Binding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the throw below with id still
    // holding that view's id; e.g. a missing checkbox reports cbDontShowAgain even if txv1 is also
    // absent.
    missingId: {
      id = R.id.btnOk;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cbDontShowAgain;
      CheckBox cbDontShowAgain = ViewBindings.findChildViewById(rootView, id);
      if (cbDontShowAgain == null) {
        break missingId;
      }

      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      // This cast expects the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, after all three lookups have succeeded.
      return new LayoutRwTutorialItem3Binding((RelativeLayout) rootView, btnOk, cbDontShowAgain,
          txv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
