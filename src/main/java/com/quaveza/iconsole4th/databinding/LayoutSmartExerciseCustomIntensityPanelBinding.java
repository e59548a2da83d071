/*
 * Gives typed access to ten VerticalSeekbar controls in one LinearLayout, as seekBar1 through
 * seekBar10. inflate builds the views and bind resolves all ten bars before building the holder,
 * so a holder never has an unset bar. The lookups and the constructor arguments both follow the
 * order 1, 10, 2 to 9 rather than numeric order. Any edit must keep bind's constructor call
 * matched to the parameter list: all ten share one type, so a swap would still compile but bind
 * the wrong bar.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.view.VerticalSeekbar;

public final class LayoutSmartExerciseCustomIntensityPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerticalSeekbar seekBar1;

  @NonNull
  public final VerticalSeekbar seekBar10;

  @NonNull
  public final VerticalSeekbar seekBar2;

  @NonNull
  public final VerticalSeekbar seekBar3;

  @NonNull
  public final VerticalSeekbar seekBar4;

  @NonNull
  public final VerticalSeekbar seekBar5;

  @NonNull
  public final VerticalSeekbar seekBar6;

  @NonNull
  public final VerticalSeekbar seekBar7;

  @NonNull
  public final VerticalSeekbar seekBar8;

  @NonNull
  public final VerticalSeekbar seekBar9;

  /**
   * Every parameter is a VerticalSeekbar, so the compiler cannot catch a reordered argument; each
   * value is stored in the field of the same name.
   */
  private LayoutSmartExerciseCustomIntensityPanelBinding(@NonNull LinearLayout rootView,
      @NonNull VerticalSeekbar seekBar1, @NonNull VerticalSeekbar seekBar10,
      @NonNull VerticalSeekbar seekBar2, @NonNull VerticalSeekbar seekBar3,
      @NonNull VerticalSeekbar seekBar4, @NonNull VerticalSeekbar seekBar5,
      @NonNull VerticalSeekbar seekBar6, @NonNull VerticalSeekbar seekBar7,
      @NonNull VerticalSeekbar seekBar8, @NonNull VerticalSeekbar seekBar9) {
    this.rootView = rootView;
    this.seekBar1 = seekBar1;
    this.seekBar10 = seekBar10;
    this.seekBar2 = seekBar2;
    this.seekBar3 = seekBar3;
    this.seekBar4 = seekBar4;
    this.seekBar5 = seekBar5;
    this.seekBar6 = seekBar6;
    this.seekBar7 = seekBar7;
    this.seekBar8 = seekBar8;
    this.seekBar9 = seekBar9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type is LinearLayout rather than View, so callers get the panel's real root type
    // without casting.
    return rootView;
  }

  @NonNull
  public static LayoutSmartExerciseCustomIntensityPanelBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the panel has no layout params until a caller adds
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSmartExerciseCustomIntensityPanelBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so parent only provides layout params and the addView
    // below attaches once; attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.layout_smart_exercise_custom_intensity_panel, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSmartExerciseCustomIntensityPanelBinding bind(@NonNull View rootView) {
    int id;
    // If several bars are absent, only the first in this order is reported; e.g. with seekBar10
    // and seekBar3 both absent, id stays R.id.seekBar10 and seekBar3 is never looked up.
    missingId: {
      id = R.id.seekBar1;
      VerticalSeekbar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.seekBar10;
      VerticalSeekbar seekBar10 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar10 == null) {
        break missingId;
      }

      id = R.id.seekBar2;
      VerticalSeekbar seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      id = R.id.seekBar3;
      VerticalSeekbar seekBar3 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar3 == null) {
        break missingId;
      }

      id = R.id.seekBar4;
      VerticalSeekbar seekBar4 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar4 == null) {
        break missingId;
      }

      id = R.id.seekBar5;
      VerticalSeekbar seekBar5 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar5 == null) {
        break missingId;
      }

      id = R.id.seekBar6;
      VerticalSeekbar seekBar6 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar6 == null) {
        break missingId;
      }

      id = R.id.seekBar7;
      VerticalSeekbar seekBar7 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar7 == null) {
        break missingId;
      }

      id = R.id.seekBar8;
      VerticalSeekbar seekBar8 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar8 == null) {
        break missingId;
      }

      id = R.id.seekBar9;
      VerticalSeekbar seekBar9 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar9 == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException here, only after all ten lookups have succeeded.
      return new LayoutSmartExerciseCustomIntensityPanelBinding((LinearLayout) rootView, seekBar1,
          seekBar10, seekBar2, seekBar3, seekBar4, seekBar5, seekBar6, seekBar7, seekBar8, seekBar9);
    }
    // Full resource name of the missing bar, e.g. "com.quaveza.iconsole4th:id/seekBar7".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
