/*
 * Binds the machine-activation layout. inflate builds
 * R.layout.activity_egravity_machine_activtion, and bind requires a cancel image button, a done
 * button and two text views below a ConstraintLayout root. Each lookup stores its id first, so a
 * missing view breaks out of the labelled block and is named in a NullPointerException; otherwise
 * every field is non-null.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityEgravityMachineActivtionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * btnCancel is an ImageButton and btnDone a Button. A layout that swaps these widget types makes
   * the typed lookup throw ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final ImageButton btnCancel;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final TextView txv1;

  @NonNull
  public final TextView txvDescription;

  private ActivityEgravityMachineActivtionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCancel, @NonNull Button btnDone, @NonNull TextView txv1,
      @NonNull TextView txvDescription) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDone = btnDone;
    this.txv1 = txv1;
    this.txvDescription = txvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEgravityMachineActivtionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEgravityMachineActivtionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added through addView rather
    // than by inflate.
    View root = inflater.inflate(R.layout.activity_egravity_machine_activtion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEgravityMachineActivtionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ids are stored in lookup order, so when several views are missing only the first in
      // this order is reported.
      id = R.id.btnCancel;
      ImageButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      id = R.id.txvDescription;
      TextView txvDescription = ViewBindings.findChildViewById(rootView, id);
      if (txvDescription == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityEgravityMachineActivtionBinding((ConstraintLayout) rootView, btnCancel,
          btnDone, txv1, txvDescription);
    }
    // Only reached by break, with id still holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
