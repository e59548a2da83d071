/*
 * Binds the rest-HR layout: a RelativeLayout root, a required start button and a LinearLayout that
 * may be absent. Both inflate overloads end in bind, which throws a NullPointerException naming
 * the button's id if it is missing but accepts a missing layout1.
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

public final class ActivityRestHrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnStart;

  /**
   * Holds null when bind found no view with this id, so callers must check before use.
   */
  @Nullable
  public final LinearLayout layout1;

  private ActivityRestHrBinding(@NonNull RelativeLayout rootView, @NonNull Button btnStart,
      @Nullable LinearLayout layout1) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.layout1 = layout1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestHrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestHrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root; attachToParent true then needs a
    // non-null parent for the manual add.
    View root = inflater.inflate(R.layout.activity_rest_hr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestHrBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnStart;
      Button btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      // layout1 is optional and may be absent from some layout variants
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, R.id.layout1);

      // id is not reassigned for the layout1 lookup, so the throw below can only ever name
      // btnStart.
      return new ActivityRestHrBinding((RelativeLayout) rootView, btnStart, layout1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
