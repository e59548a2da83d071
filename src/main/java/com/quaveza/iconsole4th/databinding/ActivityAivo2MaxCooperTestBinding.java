/*
 * Binds a layout rooted in a RelativeLayout that holds three buttons and a LinearLayout, either by
 * inflating it or by wrapping an existing view tree. Both inflate paths feed bind, which resolves
 * the four children in order. It constructs the binding only if none is missing, and otherwise
 * throws with the resource name of the first missing id.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityAivo2MaxCooperTestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGo;

  @NonNull
  public final Button btnMiles;

  @NonNull
  public final Button btnMins;

  @NonNull
  public final LinearLayout layout1;

  private ActivityAivo2MaxCooperTestBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGo, @NonNull Button btnMiles, @NonNull Button btnMins,
      @NonNull LinearLayout layout1) {
    this.rootView = rootView;
    this.btnGo = btnGo;
    this.btnMiles = btnMiles;
    this.btnMins = btnMins;
    this.layout1 = layout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAivo2MaxCooperTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Never attaches the inflated root to anything; callers add getRoot() themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAivo2MaxCooperTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_aivo2_max_cooper_test, parent, false);
    // Attaching by hand after inflating with false keeps the return value as the layout root;
    // passing true with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAivo2MaxCooperTestBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps to the code after this block, skipping construction; id then still holds the
    // value that failed.
    missingId: {
      id = R.id.btnGo;
      Button btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = R.id.btnMiles;
      Button btnMiles = ViewBindings.findChildViewById(rootView, id);
      if (btnMiles == null) {
        break missingId;
      }

      id = R.id.btnMins;
      Button btnMins = ViewBindings.findChildViewById(rootView, id);
      if (btnMins == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      return new ActivityAivo2MaxCooperTestBinding((RelativeLayout) rootView, btnGo, btnMiles,
          btnMins, layout1);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message; an id
    // unknown to these resources would throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
