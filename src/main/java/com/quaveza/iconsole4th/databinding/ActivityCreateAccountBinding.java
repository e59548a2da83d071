/*
 * Holds typed references to the views of the activity_create_account layout, so callers can reach
 * them without looking each one up again. A caller either inflates the layout through one of the
 * inflate methods or hands an already inflated root to bind. Both paths end in bind, which finds
 * fifteen child views by id and passes them, with the root, to the private constructor. Every
 * field is final and set once there, so a binding always points at the same views. A missing child
 * view stops bind with a NullPointerException that names the missing id.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

/**
 * The constructor is private, so instances come only from bind, and the public fields are exactly
 * the children bind found.
 */
public final class ActivityCreateAccountBinding implements ViewBinding {
  /**
   * The inflated root itself, returned by getRoot. bind casts it to ConstraintLayout, so the root
   * must be of that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final Button btnCreateAccount;

  @NonNull
  public final CheckBox ckPolicyAgreement;

  @NonNull
  public final EditText etConfirmPassword;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final TextView txvInfo;

  @NonNull
  public final TextView txvPrivacy;

  private ActivityCreateAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ImageButton btnBack,
      @NonNull Button btnCreateAccount, @NonNull CheckBox ckPolicyAgreement,
      @NonNull EditText etConfirmPassword, @NonNull EditText etEmail, @NonNull EditText etPassword,
      @NonNull ImageView imageView, @NonNull LinearLayout layoutInfo,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4,
      @NonNull LinearLayout linearLayout5, @NonNull LinearLayout linearLayout6,
      @NonNull TextView txvInfo, @NonNull TextView txvPrivacy) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnBack = btnBack;
    this.btnCreateAccount = btnCreateAccount;
    this.ckPolicyAgreement = ckPolicyAgreement;
    this.etConfirmPassword = etConfirmPassword;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.imageView = imageView;
    this.layoutInfo = layoutInfo;
    this.linearLayout3 = linearLayout3;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.linearLayout6 = linearLayout6;
    this.txvInfo = txvInfo;
    this.txvPrivacy = txvPrivacy;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root's real type
   * without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no container to build layout params from, so the root's layout
   * attributes are not turned into params here.
   */
  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so root stays the
    // layout's own top view rather than the parent. The parent, if any, is used only to build the
    // root's layout params.
    View root = inflater.inflate(R.layout.activity_create_account, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, a root that was just added to parent stays attached to it.
    return bind(root);
  }

  /**
   * Works on any root that holds these ids, whether it came from inflate or was inflated
   * elsewhere. Lookups run in field order and stop at the first gap, so only one id is reported
   * even when several are absent.
   */
  @NonNull
  public static ActivityCreateAccountBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // If the block runs to its end without a break, the return inside it leaves the method, so the
    // code after the block runs only for a missing view.
    missingId: {
      // Each step records its id before the lookup, so when the lookup returns null, id already
      // holds the value the error message needs.
      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCreateAccount;
      Button btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.ckPolicyAgreement;
      CheckBox ckPolicyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (ckPolicyAgreement == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      EditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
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

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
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

      // The cast assumes a ConstraintLayout root. Any other root type throws ClassCastException
      // here even when every child was found.
      return new ActivityCreateAccountBinding((ConstraintLayout) rootView, bottomLayout, btnBack,
          btnCreateAccount, ckPolicyAgreement, etConfirmPassword, etEmail, etPassword, imageView,
          layoutInfo, linearLayout3, linearLayout4, linearLayout5, linearLayout6, txvInfo,
          txvPrivacy);
    }
    // Turns the numeric id into its resource name. For example, if only etEmail is absent, the
    // break leaves id holding the etEmail id, and the name comes back in the form
    // package:id/etEmail.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, so it never hands back a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
