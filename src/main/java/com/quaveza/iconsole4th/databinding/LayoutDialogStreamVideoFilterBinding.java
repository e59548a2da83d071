/*
 * Inflates a layout with a RelativeLayout root and binds two buttons, six FlexboxLayout
 * containers, an inner LinearLayout and an inner RelativeLayout into public final fields. Both
 * inflate overloads end in bind, which looks up all ten children by id in a fixed order and
 * constructs the binding only when every lookup succeeded. The first missing child ends binding
 * with a NullPointerException whose message is that child's resource name, so no caller ever gets
 * a binding with a null field.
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
import com.google.android.flexbox.FlexboxLayout;

public final class LayoutDialogStreamVideoFilterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final FlexboxLayout layoutBrand;

  @NonNull
  public final FlexboxLayout layoutCoach;

  @NonNull
  public final FlexboxLayout layoutEquipment;

  @NonNull
  public final FlexboxLayout layoutLevel;

  /**
   * Unlike the root-aliasing fields in the other bindings of this package, this is a child
   * LinearLayout found by its own id; it is not the object getRoot returns, and a layout without
   * it fails to bind.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final FlexboxLayout layoutTime;

  @NonNull
  public final FlexboxLayout layoutType;

  /**
   * Child container found by id, distinct from the root even though both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout topPanel;

  private LayoutDialogStreamVideoFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDone, @NonNull Button btnReset, @NonNull FlexboxLayout layoutBrand,
      @NonNull FlexboxLayout layoutCoach, @NonNull FlexboxLayout layoutEquipment,
      @NonNull FlexboxLayout layoutLevel, @NonNull LinearLayout layoutRoot,
      @NonNull FlexboxLayout layoutTime, @NonNull FlexboxLayout layoutType,
      @NonNull RelativeLayout topPanel) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnReset = btnReset;
    this.layoutBrand = layoutBrand;
    this.layoutCoach = layoutCoach;
    this.layoutEquipment = layoutEquipment;
    this.layoutLevel = layoutLevel;
    this.layoutRoot = layoutRoot;
    this.layoutTime = layoutTime;
    this.layoutType = layoutType;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogStreamVideoFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogStreamVideoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout parameters; the flag check below
    // does the attaching, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_dialog_stream_video_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogStreamVideoFilterBinding bind(@NonNull View rootView) {
    // id holds the last view looked up, so the error below can name the missing one.
    int id;
    missingId: {
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnReset;
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.layoutBrand;
      FlexboxLayout layoutBrand = ViewBindings.findChildViewById(rootView, id);
      if (layoutBrand == null) {
        break missingId;
      }

      id = R.id.layoutCoach;
      FlexboxLayout layoutCoach = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoach == null) {
        break missingId;
      }

      id = R.id.layoutEquipment;
      FlexboxLayout layoutEquipment = ViewBindings.findChildViewById(rootView, id);
      if (layoutEquipment == null) {
        break missingId;
      }

      id = R.id.layoutLevel;
      FlexboxLayout layoutLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLevel == null) {
        break missingId;
      }

      // This lookup can fail, unlike a root cast, so it sits inside the checked sequence; an
      // absent child with this id stops binding here even though the root itself exists.
      id = R.id.layoutRoot;
      LinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layoutTime;
      FlexboxLayout layoutTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutTime == null) {
        break missingId;
      }

      id = R.id.layoutType;
      FlexboxLayout layoutType = ViewBindings.findChildViewById(rootView, id);
      if (layoutType == null) {
        break missingId;
      }

      id = R.id.topPanel;
      RelativeLayout topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root cast comes last, after all ten lookups, so a root that is not a RelativeLayout
      // throws ClassCastException only once every child was found.
      return new LayoutDialogStreamVideoFilterBinding((RelativeLayout) rootView, btnDone, btnReset,
          layoutBrand, layoutCoach, layoutEquipment, layoutLevel, layoutRoot, layoutTime,
          layoutType, topPanel);
    }
    // If only the time and type containers are missing, the time lookup breaks first, so only its
    // resource name appears in the message and the type container is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
