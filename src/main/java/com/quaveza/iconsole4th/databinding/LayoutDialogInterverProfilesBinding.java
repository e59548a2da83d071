/*
 * Wraps layout_dialog_interver__profiles, a RelativeLayout root with buttons btnAdd, btnMyInterval
 * and btnReset, in a holder of typed fields. inflate loads the layout and gives its root to bind,
 * which checks each button in that order and only then builds the holder. layoutRoot holds the
 * root itself, the same object getRoot returns.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialogInterverProfilesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnMyInterval;

  @NonNull
  public final Button btnReset;

  /**
   * Assigned from the root in bind, never from a child lookup, so it cannot be reported as
   * missing.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  private LayoutDialogInterverProfilesBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAdd, @NonNull Button btnMyInterval, @NonNull Button btnReset,
      @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnMyInterval = btnMyInterval;
    this.btnReset = btnReset;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogInterverProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogInterverProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent, possibly null, only shapes layout
    // params, and addView below attaches when asked, requiring a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_interver__profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogInterverProfilesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btnAdd;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      // The first null lookup ends the block with id still set to that view, e.g. btnMyInterval
      // when btnAdd exists but btnMyInterval does not.
      id = R.id.btnMyInterval;
      Button btnMyInterval = ViewBindings.findChildViewById(rootView, id);
      if (btnMyInterval == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root, the same assumption the constructor call below
      // relies on.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      return new LayoutDialogInterverProfilesBinding((RelativeLayout) rootView, btnAdd,
          btnMyInterval, btnReset, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
