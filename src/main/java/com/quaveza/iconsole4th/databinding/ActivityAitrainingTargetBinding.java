/*
 * Inflates one layout resource, or wraps a view tree already inflated from it, and returns an
 * object holding typed references to its root and eight child views. Both inflate overloads end in
 * bind. bind looks up each child by id in a fixed order, then either builds the binding through
 * the private constructor or throws, naming the first id it could not find. Fields are final and
 * set once, so a binding reflects the view tree as it was at bind time.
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

public final class ActivityAitrainingTargetBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final ImageView ivCover1;

  @NonNull
  public final ImageView ivCover2;

  @NonNull
  public final ImageView ivCover3;

  @NonNull
  public final ImageView ivCover4;

  @NonNull
  public final RelativeLayout layoutBaiYourLife;

  @NonNull
  public final RelativeLayout layoutExplosivenese;

  @NonNull
  public final RelativeLayout layoutGetFit;

  @NonNull
  public final RelativeLayout layoutMarathon;

  /**
   * Private so every instance comes from bind, which has already checked that no argument is null.
   */
  private ActivityAitrainingTargetBinding(@NonNull RelativeLayout rootView, @NonNull Button btnDone,
      @NonNull ImageView ivCover1, @NonNull ImageView ivCover2, @NonNull ImageView ivCover3,
      @NonNull ImageView ivCover4, @NonNull RelativeLayout layoutBaiYourLife,
      @NonNull RelativeLayout layoutExplosivenese, @NonNull RelativeLayout layoutGetFit,
      @NonNull RelativeLayout layoutMarathon) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.ivCover3 = ivCover3;
    this.ivCover4 = ivCover4;
    this.layoutBaiYourLife = layoutBaiYourLife;
    this.layoutExplosivenese = layoutExplosivenese;
    this.layoutGetFit = layoutGetFit;
    this.layoutMarathon = layoutMarathon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAitrainingTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is never attached; the caller must place
    // getRoot() into the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAitrainingTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand below, so bind receives the
    // layout's own root rather than the parent; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_aitraining_target, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAitrainingTargetBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so when a lookup fails the code after the block knows which view
    // was missing.
    int id;
    // Each break leaves this labelled block and skips the return, landing on the throw. Lookups
    // run in field order, so with both ivCover2 and layoutGetFit absent only ivCover2 is reported.
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ivCover1;
      ImageView ivCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.ivCover2;
      ImageView ivCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.ivCover3;
      ImageView ivCover3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover3 == null) {
        break missingId;
      }

      id = R.id.ivCover4;
      ImageView ivCover4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover4 == null) {
        break missingId;
      }

      id = R.id.layoutBaiYourLife;
      RelativeLayout layoutBaiYourLife = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaiYourLife == null) {
        break missingId;
      }

      id = R.id.layoutExplosivenese;
      RelativeLayout layoutExplosivenese = ViewBindings.findChildViewById(rootView, id);
      if (layoutExplosivenese == null) {
        break missingId;
      }

      id = R.id.layoutGetFit;
      RelativeLayout layoutGetFit = ViewBindings.findChildViewById(rootView, id);
      if (layoutGetFit == null) {
        break missingId;
      }

      id = R.id.layoutMarathon;
      RelativeLayout layoutMarathon = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarathon == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityAitrainingTargetBinding((RelativeLayout) rootView, btnDone, ivCover1,
          ivCover2, ivCover3, ivCover4, layoutBaiYourLife, layoutExplosivenese, layoutGetFit,
          layoutMarathon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
