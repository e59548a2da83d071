/*
 * Wraps one inflated layout_aitoday_schedule_list_item tree, whose root is a RelativeLayout, and
 * exposes seven of its child views as public final fields so callers read them without repeated
 * lookups. Both inflate overloads create the tree and pass its root to bind. bind finds each
 * required child by id and builds the object only when every one exists; otherwise it throws a
 * NullPointerException naming the first id not found. getRoot returns that same root view.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutAitodayScheduleListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCk;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final TextView txvTitle;

  @NonNull
  public final TextView txvValue;

  @NonNull
  public final View vDown;

  @NonNull
  public final View vUp;

  private LayoutAitodayScheduleListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCk, @NonNull ImageView ivIcon, @NonNull RelativeLayout layout1,
      @NonNull TextView txvTitle, @NonNull TextView txvValue, @NonNull View vDown,
      @NonNull View vUp) {
    this.rootView = rootView;
    this.ivCk = ivCk;
    this.ivIcon = ivIcon;
    this.layout1 = layout1;
    this.txvTitle = txvTitle;
    this.txvValue = txvValue;
    this.vDown = vDown;
    this.vUp = vUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAitodayScheduleListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams, so whoever
    // adds the root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAitodayScheduleListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because LayoutInflater would otherwise return the parent instead
    // of the new root, and bind needs the root; a non-null parent still supplies LayoutParams.
    View root = inflater.inflate(R.layout.layout_aitoday_schedule_list_item, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAitodayScheduleListItemBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after an early break it still holds the id of the
    // missing view, for example the ivIcon id when only ivIcon is absent.
    int id;
    missingId: {
      id = R.id.ivCk;
      ImageView ivCk = ViewBindings.findChildViewById(rootView, id);
      if (ivCk == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.txvTitle;
      TextView txvTitle = ViewBindings.findChildViewById(rootView, id);
      if (txvTitle == null) {
        break missingId;
      }

      id = R.id.txvValue;
      TextView txvValue = ViewBindings.findChildViewById(rootView, id);
      if (txvValue == null) {
        break missingId;
      }

      id = R.id.vDown;
      View vDown = ViewBindings.findChildViewById(rootView, id);
      if (vDown == null) {
        break missingId;
      }

      id = R.id.vUp;
      View vUp = ViewBindings.findChildViewById(rootView, id);
      if (vUp == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout, even when every child
      // was found.
      return new LayoutAitodayScheduleListItemBinding((RelativeLayout) rootView, ivCk, ivIcon,
          layout1, txvTitle, txvValue, vDown, vUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
