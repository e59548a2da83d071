/*
 * Binds one interval-setting option row: a RelativeLayout root with two image buttons,
 * btnLevelDown and btnLevelUp, and a text view txv1. inflate routes through bind, which checks
 * btnLevelDown, btnLevelUp and txv1 in that order. It throws a NullPointerException naming the
 * first absent one, so a returned holder has all fields set. The root is exposed both by getRoot
 * and as layout1.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutDialotIntervalSettingOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnLevelDown;

  @NonNull
  public final ImageButton btnLevelUp;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final TextView txv1;

  private LayoutDialotIntervalSettingOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnLevelDown, @NonNull ImageButton btnLevelUp,
      @NonNull RelativeLayout layout1, @NonNull TextView txv1) {
    this.rootView = rootView;
    this.btnLevelDown = btnLevelDown;
    this.btnLevelUp = btnLevelUp;
    this.layout1 = layout1;
    this.txv1 = txv1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialotIntervalSettingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialotIntervalSettingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the optional parent only yields layout params, and attaching is
    // left to addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialot_interval_setting_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialotIntervalSettingOptionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, with both buttons present but txv1 absent, id ends as R.id.txv1 and the thrown
    // message names txv1.
    missingId: {
      id = R.id.btnLevelDown;
      ImageButton btnLevelDown = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelDown == null) {
        break missingId;
      }

      id = R.id.btnLevelUp;
      ImageButton btnLevelUp = ViewBindings.findChildViewById(rootView, id);
      if (btnLevelUp == null) {
        break missingId;
      }

      // The root itself, cast rather than looked up since the child search skips the root; a root
      // of any other type throws ClassCastException.
      RelativeLayout layout1 = (RelativeLayout) rootView;

      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      return new LayoutDialotIntervalSettingOptionBinding((RelativeLayout) rootView, btnLevelDown,
          btnLevelUp, layout1, txv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
