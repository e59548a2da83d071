/*
 * Binds the activity_barcode_scan layout: a required SurfaceView and ImageView, plus a button that
 * may be null. bind looks up the optional button first without touching id, then the two required
 * views, and throws naming the first missing required ID. The button alone never causes a failure.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityBarcodeScanBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  /**
   * Callers must null-check this field before use, since bind stores whatever the lookup returns.
   */
  @Nullable
  public final Button btnShowMyCode;

  @NonNull
  public final SurfaceView cameraView;

  @NonNull
  public final ImageView ivScanFrame;

  private ActivityBarcodeScanBinding(@NonNull PercentRelativeLayout rootView,
      @Nullable Button btnShowMyCode, @NonNull SurfaceView cameraView,
      @NonNull ImageView ivScanFrame) {
    this.rootView = rootView;
    this.btnShowMyCode = btnShowMyCode;
    this.cameraView = cameraView;
    this.ivScanFrame = ivScanFrame;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root for bind; the manual addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_barcode_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeScanBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned only for required lookups, so a break always reports cameraView or
    // ivScanFrame, never the optional button.
    missingId: {
      // Optional view: may be absent from some layout variants
      Button btnShowMyCode = ViewBindings.findChildViewById(rootView, R.id.btnShowMyCode);

      id = R.id.cameraView;
      SurfaceView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.ivScanFrame;
      ImageView ivScanFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivScanFrame == null) {
        break missingId;
      }

      return new ActivityBarcodeScanBinding((PercentRelativeLayout) rootView, btnShowMyCode,
          cameraView, ivScanFrame);
    }
    // Reached only after a break; getResourceName turns the numeric ID into its full
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
