/*
 * Binds the views of the forgot password layout, whose root is a ConstraintLayout, to final
 * non-null fields. The inflate overloads inflate the layout without attaching it, attach it to the
 * parent only on request, and pass the root to bind. bind resolves fourteen required views in a
 * fixed order, from the back button through the title text. On the first missing id it stops and
 * throws NullPointerException with that id's resource name, so no binding is created with
 * unresolved views.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

/**
 * Holds the buttons, text inputs, image, nested layouts and text views of the screen; every field
 * must exist in the layout, because bind fails instead of leaving one null.
 */
public final class ActivityForgotPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Back control typed as ImageButton, while the other button is a plain Button; the type in the
   * layout must match each field or the assignment in bind fails.
   */
  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnForgotPassword;

  /**
   * Text input fields; reading or validating what the user typed is left to the code that holds
   * the binding.
   */
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutTitle;

  /**
   * Nested layouts are bound as well, so removing one of them from the layout makes bind throw
   * even when no caller uses it.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final TextView txv1;

  @NonNull
  public final TextView txv2;

  @NonNull
  public final TextView txvInfo;

  @NonNull
  public final TextView txvTitle;

  /**
   * Private so that bind is the only producer and every argument has already been checked against
   * null.
   */
  private ActivityForgotPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull Button btnForgotPassword, @NonNull EditText etEmail,
      @NonNull EditText etPassword, @NonNull ImageView imageView, @NonNull LinearLayout layoutInfo,
      @NonNull LinearLayout layoutTitle, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull TextView txv1, @NonNull TextView txv2, @NonNull TextView txvInfo,
      @NonNull TextView txvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnForgotPassword = btnForgotPassword;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.imageView = imageView;
    this.layoutInfo = layoutInfo;
    this.layoutTitle = layoutTitle;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.txv1 = txv1;
    this.txv2 = txv2;
    this.txvInfo = txvInfo;
    this.txvTitle = txvTitle;
  }

  /**
   * Returns the ConstraintLayout root handed to bind, used by callers as the content view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment off gives the root layout parameters that suit the parent
    // while still returning the layout root for bind.
    View root = inflater.inflate(R.layout.activity_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works with any root that contains all fourteen ids, so a view inflated elsewhere can be bound
   * too.
   */
  @NonNull
  public static ActivityForgotPasswordBinding bind(@NonNull View rootView) {
    // The id variable is overwritten before each lookup, so after a break it holds exactly the id
    // whose view was not found.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnForgotPassword;
      Button btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      // The id here has a generic name; it is still required, and its absence reports imageView in
      // the error.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.layoutInfo;
      LinearLayout layoutInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layoutTitle;
      LinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      id = R.id.txv2;
      TextView txv2 = ViewBindings.findChildViewById(rootView, id);
      if (txv2 == null) {
        break missingId;
      }

      id = R.id.txvInfo;
      TextView txvInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvInfo == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      // Every lookup above succeeded, so all constructor arguments are non-null; a root that is
      // not a ConstraintLayout throws ClassCastException at this cast.
      return new ActivityForgotPasswordBinding((ConstraintLayout) rootView, btnBack,
          btnForgotPassword, etEmail, etPassword, imageView, layoutInfo, layoutTitle, linearLayout2,
          linearLayout3, linearLayout4, txv1, txv2, txvInfo, txvTitle);
    }
    // Only reached through a break; with etEmail missing, for example, the message ends in
    // package:id/etEmail, pointing at the first absent view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
