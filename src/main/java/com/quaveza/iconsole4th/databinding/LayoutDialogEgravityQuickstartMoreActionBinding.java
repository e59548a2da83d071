/*
 * Wraps layout_dialog_egravity_quickstart__more_action, a RelativeLayout holding three buttons, in
 * a holder with typed fields. inflate loads the layout and passes the root to bind, which finds
 * btnMyTraining, btnReset and btnSettings in that order and builds the holder once all three
 * exist. layoutRoot is not looked up: it is the root view itself, so it and getRoot return the
 * same object.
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

public final class LayoutDialogEgravityQuickstartMoreActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnMyTraining;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final Button btnSettings;

  /**
   * Same view as rootView; bind assigns it from the root instead of searching the children.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  private LayoutDialogEgravityQuickstartMoreActionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnMyTraining, @NonNull Button btnReset, @NonNull Button btnSettings,
      @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.btnMyTraining = btnMyTraining;
    this.btnReset = btnReset;
    this.btnSettings = btnSettings;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogEgravityQuickstartMoreActionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogEgravityQuickstartMoreActionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment, if asked for, happens through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_egravity_quickstart__more_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogEgravityQuickstartMoreActionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.btnMyTraining;
      Button btnMyTraining = ViewBindings.findChildViewById(rootView, id);
      if (btnMyTraining == null) {
        break missingId;
      }

      // id is updated before each lookup so the exception names the first absent button; e.g. with
      // btnReset and btnSettings both gone, only btnReset is reported.
      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      Button btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      // rootView must be a RelativeLayout or this cast throws ClassCastException.
      return new LayoutDialogEgravityQuickstartMoreActionBinding((RelativeLayout) rootView,
          btnMyTraining, btnReset, btnSettings, layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
