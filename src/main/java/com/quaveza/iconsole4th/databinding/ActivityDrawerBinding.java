/*
 * Binds the drawer layout, whose root is a DrawerLayout. bind reuses that root as drawerLayout and
 * requires the frame container, avatar image, left drawer list, info text and user card. It
 * accepts null for layoutBG and viewSeparate. Required lookups store their id before searching, so
 * a missing one breaks out to a NullPointerException naming it. Optional lookups leave id
 * untouched and never stop binding, so callers must null-check only those two fields.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityDrawerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as getRoot(); bind casts the root instead of searching for it.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RoundedImageView ivAvatar;

  /**
   * Unlike the required fields, this may be null after bind, so check it before use.
   */
  @Nullable
  public final RelativeLayout layoutBG;

  @NonNull
  public final ListView leftDrawer;

  @NonNull
  public final TextView txvInfo;

  @NonNull
  public final RelativeLayout userCard;

  /**
   * May be null like layoutBG; callers must check it before use.
   */
  @Nullable
  public final View viewSeparate;

  private ActivityDrawerBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout frameContainer,
      @NonNull RoundedImageView ivAvatar, @Nullable RelativeLayout layoutBG,
      @NonNull ListView leftDrawer, @NonNull TextView txvInfo, @NonNull RelativeLayout userCard,
      @Nullable View viewSeparate) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.frameContainer = frameContainer;
    this.ivAvatar = ivAvatar;
    this.layoutBG = layoutBG;
    this.leftDrawer = leftDrawer;
    this.txvInfo = txvInfo;
    this.userCard = userCard;
    this.viewSeparate = viewSeparate;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrawerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast rather than searched, because findChildViewById looks only below the
      // root. A root that is not a DrawerLayout throws ClassCastException before any child lookup.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      RoundedImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      RelativeLayout layoutBG = ViewBindings.findChildViewById(rootView, R.id.layoutBG);

      // id is set again before each required lookup, so the optional layoutBG lookup, which never
      // sets it, cannot change which id is reported.
      id = R.id.left_drawer;
      ListView leftDrawer = ViewBindings.findChildViewById(rootView, id);
      if (leftDrawer == null) {
        break missingId;
      }

      id = R.id.txvInfo;
      TextView txvInfo = ViewBindings.findChildViewById(rootView, id);
      if (txvInfo == null) {
        break missingId;
      }

      id = R.id.user_card;
      RelativeLayout userCard = ViewBindings.findChildViewById(rootView, id);
      if (userCard == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      View viewSeparate = ViewBindings.findChildViewById(rootView, R.id.viewSeparate);

      // rootView goes in twice, as the root and as drawerLayout; layoutBG and viewSeparate may be
      // null here.
      return new ActivityDrawerBinding((DrawerLayout) rootView, drawerLayout, frameContainer,
          ivAvatar, layoutBG, leftDrawer, txvInfo, userCard, viewSeparate);
    }
    // Reached only by break; id holds the first required view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
