/*
 * Binds the activity_login layout to typed fields, with a ConstraintLayout as its root. The two
 * inflate overloads inflate the layout and pass the result to bind, which can also take an
 * existing tree. bind resolves the required children by ID in declaration order and fails at the
 * first one it cannot find. space1 is the only lookup whose absence is tolerated: its field may be
 * null, while every other field is guaranteed non-null once construction succeeds.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot hands this same object back.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested under the root, separate from rootView itself.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnFacebook;

  @NonNull
  public final ImageButton btnGoogle;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final ImageButton btnWechat;

  @NonNull
  public final CheckBox ckPolicyAgreement;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  /**
   * Required even though it is a Space: a layout without this ID makes bind throw.
   */
  @NonNull
  public final Space spToDisappear;

  /**
   * The only field allowed to be null; callers must check it before use, because bind stores
   * whatever the lookup returned without failing.
   */
  @Nullable
  public final Space space1;

  @NonNull
  public final TextView txvForgotPassword;

  @NonNull
  public final TextView txvInfo;

  @NonNull
  public final TextView txvPrivacy;

  @NonNull
  public final TextView txvSignup;

  /**
   * Private so the only path to an instance is through bind, which checks the required views
   * first.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnFacebook, @NonNull ImageButton btnGoogle, @NonNull Button btnLogin,
      @NonNull ImageButton btnWechat, @NonNull CheckBox ckPolicyAgreement,
      @NonNull EditText etEmail, @NonNull EditText etPassword, @NonNull ImageView imageView,
      @NonNull LinearLayout layoutInfo, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5,
      @NonNull Space spToDisappear, @Nullable Space space1, @NonNull TextView txvForgotPassword,
      @NonNull TextView txvInfo, @NonNull TextView txvPrivacy, @NonNull TextView txvSignup) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnBack = btnBack;
    this.btnFacebook = btnFacebook;
    this.btnGoogle = btnGoogle;
    this.btnLogin = btnLogin;
    this.btnWechat = btnWechat;
    this.ckPolicyAgreement = ckPolicyAgreement;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.imageView = imageView;
    this.layoutInfo = layoutInfo;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.spToDisappear = spToDisappear;
    this.space1 = space1;
    this.txvForgotPassword = txvForgotPassword;
    this.txvInfo = txvInfo;
    this.txvPrivacy = txvPrivacy;
    this.txvSignup = txvSignup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root and parent only
    // contributes layout parameters; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Tracks the ID under test, so the code after the labelled block knows which lookup failed.
    int id;
    // Any break leaves this block early and falls through to the exception; a normal exit is only
    // possible through the return at its end.
    missingId: {
      id = R.id.bottomLayout;
      // A null result from any required lookup stops binding immediately, so later views are never
      // searched.
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFacebook;
      ImageButton btnFacebook = ViewBindings.findChildViewById(rootView, id);
      if (btnFacebook == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      ImageButton btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnWechat;
      ImageButton btnWechat = ViewBindings.findChildViewById(rootView, id);
      if (btnWechat == null) {
        break missingId;
      }

      id = R.id.ckPolicyAgreement;
      CheckBox ckPolicyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ckPolicyAgreement == null) {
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

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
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

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.spToDisappear;
      Space spToDisappear = ViewBindings.findChildViewById(rootView, id);
      if (spToDisappear == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      Space space1 = ViewBindings.findChildViewById(rootView, R.id.space1);

      // The optional lookup above did not change id, so a missing space1 never reaches the failure
      // path and checking resumes with the next required view.
      id = R.id.txvForgotPassword;
      TextView txvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (txvForgotPassword == null) {
        break missingId;
      }

      id = R.id.txvInfo;
      TextView txvInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvInfo == null) {
        break missingId;
      }

      id = R.id.txvPrivacy;
      TextView txvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txvPrivacy == null) {
        break missingId;
      }

      id = R.id.txvSignup;
      TextView txvSignup = ViewBindings.findChildViewById(rootView, id);
      if (txvSignup == null) {
        break missingId;
      }

      // space1 may be null here; every other argument has passed its null check. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityLoginBinding((ConstraintLayout) rootView, bottomLayout, btnBack,
          btnFacebook, btnGoogle, btnLogin, btnWechat, ckPolicyAgreement, etEmail, etPassword,
          imageView, layoutInfo, linearLayout, linearLayout2, linearLayout3, linearLayout4,
          linearLayout5, spToDisappear, space1, txvForgotPassword, txvInfo, txvPrivacy, txvSignup);
    }
    // The reported name is the first missing ID in lookup order; for example, if both etEmail and
    // txvSignup were absent, only etEmail's resource name appears.
    String missingId = rootView.getResources().getResourceName(id);
    // Always ends with this exception, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
