/*
 * Holds typed references to the views of the activity_active_passwrod layout: a RelativeLayout
 * root with the Button btnDone and the ImageView ivImg. Both inflate overloads lead to bind, which
 * finds each child by id and builds this immutable holder only if all of them exist. Callers use
 * getRoot as the content view and the public final fields in place of findViewById.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityActivePasswrodBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ImageView ivImg;

  private ActivityActivePasswrodBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone,
      @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivePasswrodBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivePasswrodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; attaching happens on
    // the next lines, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_active_passwrod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivePasswrodBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If any lookup fails, the break leaves this block with id still set to that view's id, so the
    // exception names the first missing view, checked in the order btnDone, ivImg.
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout, the type of the layout's root element.
      return new ActivityActivePasswrodBinding((RelativeLayout) rootView, btnDone, ivImg);
    }
    // getResourceName turns the failing numeric id into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
