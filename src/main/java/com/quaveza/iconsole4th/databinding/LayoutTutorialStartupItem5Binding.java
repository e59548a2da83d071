/*
 * Binds a LinearLayout-rooted layout to typed references to its two TextViews, txv1 and txv2. Both
 * inflate overloads end in the three-argument form, which inflates
 * R.layout.layout_tutorial_startup_item5, optionally attaches it and passes the root to bind. bind
 * looks up each child id in turn and either builds the holder or throws, naming the first id it
 * could not find.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutTutorialStartupItem5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txv1;

  @NonNull
  public final TextView txv2;

  private LayoutTutorialStartupItem5Binding(@NonNull LinearLayout rootView,
      @NonNull TextView txv1, @NonNull TextView txv2) {
    this.rootView = rootView;
    this.txv1 = txv1;
    this.txv2 = txv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTutorialStartupItem5Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTutorialStartupItem5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent while forcing attach off lets it build layout params from
    // that parent, yet still return the inflated root rather than the parent. Attaching is then
    // done by hand, and it needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_tutorial_startup_item5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTutorialStartupItem5Binding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.txv1;
      TextView txv1 = ViewBindings.findChildViewById(rootView, id);
      if (txv1 == null) {
        break missingId;
      }

      id = R.id.txv2;
      TextView txv2 = ViewBindings.findChildViewById(rootView, id);
      if (txv2 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new LayoutTutorialStartupItem5Binding((LinearLayout) rootView, txv1, txv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
