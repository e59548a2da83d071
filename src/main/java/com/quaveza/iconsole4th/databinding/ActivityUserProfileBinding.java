/*
 * Binds the activity_user_profile layout: five service buttons, an avatar and a privacy-agreement
 * mark, three containers, a profile list and two text views. bind looks up all thirteen children
 * in declaration order and creates the binding only when each one is found. The first missing ID
 * stops the search and raises a NullPointerException naming it. Every field of a returned binding
 * is therefore non-null, and each is set once in the private constructor.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so the layout's top element must be one.
   */
  private final RelativeLayout rootView;
  
  public final Button btnFitbit;
  
  public final Button btnHealthConnect;
  
  public final Button btnHuawei;
  
  public final Button btnStrava;
  
  public final Button btnWahoo;
  
  /**
   * Rounded image class from the makeramen library; bind's cast requires the layout to declare
   * this ID on that class or a subclass.
   */
  public final RoundedImageView ivAvatar;
  
  public final ImageView ivPrivacyAgreementMark;
  
  public final LinearLayout layoutConnect;
  
  /**
   * Typed RelativeLayout, unlike the two LinearLayout containers; changing this element's type in
   * the layout makes the cast in bind throw ClassCastException.
   */
  public final RelativeLayout layoutGDPR;
  
  public final LinearLayout layoutHealthConnect;
  
  public final ListView lvProfileList;
  
  public final TextView txv1;
  
  public final TextView txvUsername;
  
  /**
   * Private, so instances come only from bind, after all thirteen lookups have returned views.
   */
  private ActivityUserProfileBinding(RelativeLayout rootView, Button btnFitbit,
      Button btnHealthConnect, Button btnHuawei, Button btnStrava, Button btnWahoo,
      RoundedImageView ivAvatar, ImageView ivPrivacyAgreementMark, LinearLayout layoutConnect,
      RelativeLayout layoutGDPR, LinearLayout layoutHealthConnect, ListView lvProfileList,
      TextView txv1, TextView txvUsername) {
    this.rootView = rootView;
    this.btnFitbit = btnFitbit;
    this.btnHealthConnect = btnHealthConnect;
    this.btnHuawei = btnHuawei;
    this.btnStrava = btnStrava;
    this.btnWahoo = btnWahoo;
    this.ivAvatar = ivAvatar;
    this.ivPrivacyAgreementMark = ivPrivacyAgreementMark;
    this.layoutConnect = layoutConnect;
    this.layoutGDPR = layoutGDPR;
    this.layoutHealthConnect = layoutHealthConnect;
    this.lvProfileList = lvProfileList;
    this.txv1 = txv1;
    this.txvUsername = txvUsername;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityUserProfileBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the view is not
    // attached.
    return inflate(inflater,null,false);
  }

  public static ActivityUserProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws. Inflating against
    // parent but attaching afterwards still gives the root layout params suited to the parent.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {parent.addView(root);}
    return bind(root);
  }

  public static ActivityUserProfileBinding bind(View rootView) {
      
      // Reassigned before each lookup so that, once control leaves the labeled block, it
      // identifies the view that was not found.
      int id;
      missingId: {
        id = R.id.btnFitbit;
        // The five button lookups run first, so a missing button is reported ahead of any missing
        // image, container, list or text.
        Button btnFitbit = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnFitbit == null) {
          break missingId;
        }
        id = R.id.btnHealthConnect;
        Button btnHealthConnect = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnHealthConnect == null) {
          break missingId;
        }
        id = R.id.btnHuawei;
        Button btnHuawei = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnHuawei == null) {
          break missingId;
        }
        id = R.id.btnStrava;
        Button btnStrava = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnStrava == null) {
          break missingId;
        }
        id = R.id.btnWahoo;
        Button btnWahoo = (Button) ViewBindings.findChildViewById(rootView, id);
        if (btnWahoo == null) {
          break missingId;
        }
        id = R.id.ivAvatar;
        // A view found under this ID but of another class throws ClassCastException here, not the
        // missing-ID exception.
        RoundedImageView ivAvatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivAvatar == null) {
          break missingId;
        }
        id = R.id.ivPrivacyAgreementMark;
        ImageView ivPrivacyAgreementMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (ivPrivacyAgreementMark == null) {
          break missingId;
        }
        id = R.id.layoutConnect;
        LinearLayout layoutConnect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutConnect == null) {
          break missingId;
        }
        id = R.id.layoutGDPR;
        // Found under this ID only if the layout declares it on a RelativeLayout or subclass; the
        // cast enforces that.
        RelativeLayout layoutGDPR = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutGDPR == null) {
          break missingId;
        }
        id = R.id.layoutHealthConnect;
        LinearLayout layoutHealthConnect = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (layoutHealthConnect == null) {
          break missingId;
        }
        id = R.id.lvProfileList;
        ListView lvProfileList = (ListView) ViewBindings.findChildViewById(rootView, id);
        if (lvProfileList == null) {
          break missingId;
        }
        id = R.id.txv1;
        TextView txv1 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txv1 == null) {
          break missingId;
        }
        id = R.id.txvUsername;
        TextView txvUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (txvUsername == null) {
          break missingId;
        }
        // Reached only when every lookup succeeded; the arguments follow the constructor's order,
        // which matches the field order.
        return new ActivityUserProfileBinding((RelativeLayout) rootView, btnFitbit, btnHealthConnect,
            btnHuawei, btnStrava, btnWahoo, ivAvatar, ivPrivacyAgreementMark, layoutConnect,
            layoutGDPR, layoutHealthConnect, lvProfileList, txv1, txvUsername);
      }
      // Example: if the five buttons and ivAvatar are found but ivPrivacyAgreementMark is not, id
      // equals R.id.ivPrivacyAgreementMark here. The message ends with that entry name, and the
      // remaining six views are never searched.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
