/*
 * Binds the layout_dialog_aitimesetup_add tree: a RelativeLayout root holding two Buttons, three
 * nested RelativeLayouts, three Spinners and a title TextView. Either inflate overload produces
 * the root and passes it to bind. bind resolves all nine children by id and builds the holder only
 * when each one is present. The fields are public and final, so the references stay fixed for the
 * life of the holder and callers read views from them directly; getRoot returns the root view.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogAitimesetupAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final RelativeLayout layout3;

  @NonNull
  public final Spinner spEnd;

  @NonNull
  public final Spinner spStart;

  @NonNull
  public final Spinner spWeeday;

  @NonNull
  public final TextView txvTitle;

  /**
   * Private, so instances come only from bind, which passes views it has already located.
   */
  private LayoutDialogAitimesetupAddBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnCancel, @NonNull RelativeLayout layout1, @NonNull RelativeLayout layout2,
      @NonNull RelativeLayout layout3, @NonNull Spinner spEnd, @NonNull Spinner spStart,
      @NonNull Spinner spWeeday, @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnCancel = btnCancel;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.spEnd = spEnd;
    this.spStart = spStart;
    this.spWeeday = spWeeday;
    this.txvTitle = txvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogAitimesetupAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no LayoutParams from inflation, so any later addView must
    // provide them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogAitimesetupAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root rather than parent.
    View root = inflater.inflate(R.layout.layout_dialog_aitimesetup_add, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogAitimesetupAddBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; if spStart is missing, for instance, id is the
    // spStart id when control reaches the throw.
    int id;
    missingId: {
      // Lookups follow this fixed order from btnAdd to txvTitle and stop at the first null, so
      // only one missing id is reported even if several are absent.
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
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

      id = R.id.layout3;
      RelativeLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.spEnd;
      Spinner spEnd = ViewBindings.findChildViewById(rootView, id);
      if (spEnd == null) {
        break missingId;
      }

      id = R.id.spStart;
      Spinner spStart = ViewBindings.findChildViewById(rootView, id);
      if (spStart == null) {
        break missingId;
      }

      id = R.id.spWeeday;
      Spinner spWeeday = ViewBindings.findChildViewById(rootView, id);
      if (spWeeday == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters; swapping two Spinners or two
      // RelativeLayouts would still compile.
      return new LayoutDialogAitimesetupAddBinding((RelativeLayout) rootView, btnAdd, btnCancel,
          layout1, layout2, layout3, spEnd, spStart, spWeeday, txvTitle);
    }
    // Builds the message from the resource name of the id the block stopped at.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
