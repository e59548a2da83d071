/*
 * Gives typed access to the single TextView txvDeleteAccount within a RelativeLayout-rooted
 * layout, R.layout.layout_user_profile_item_delete_btn. The inflate overloads funnel into bind,
 * which requires that one child and throws a NullPointerException naming its id when it is absent.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutUserProfileItemDeleteBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txvDeleteAccount;

  private LayoutUserProfileItemDeleteBtnBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txvDeleteAccount) {
    this.rootView = rootView;
    this.txvDeleteAccount = txvDeleteAccount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserProfileItemDeleteBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserProfileItemDeleteBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still gives root parent-derived layout params and
    // returns root itself. The manual addView then attaches it when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_user_profile_item_delete_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserProfileItemDeleteBtnBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.txvDeleteAccount;
      TextView txvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (txvDeleteAccount == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout, or this cast throws ClassCastException before
      // any holder is built.
      return new LayoutUserProfileItemDeleteBtnBinding((RelativeLayout) rootView,
          txvDeleteAccount);
    }
    // Only one id is checked, so on failure id always holds R.id.txvDeleteAccount.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
