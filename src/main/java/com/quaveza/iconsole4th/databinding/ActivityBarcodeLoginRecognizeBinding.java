/*
 * Gives typed access to the four required views of the activity_barcode_login_recognize layout,
 * whose root is a PercentRelativeLayout. inflate builds the layout and hands its root to bind.
 * bind looks up btnRecognize, ivImage, txv1 and txv2 in that order and constructs the binding only
 * when all are found; otherwise it throws with the name of the first missing ID.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class ActivityBarcodeLoginRecognizeBinding implements ViewBinding {
  @NonNull
  private final PercentRelativeLayout rootView;

  @NonNull
  public final Button btnRecognize;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView txv1;

  @NonNull
  public final TextView txv2;

  private ActivityBarcodeLoginRecognizeBinding(@NonNull PercentRelativeLayout rootView,
      @NonNull Button btnRecognize, @NonNull ImageView ivImage, @NonNull TextView txv1,
      @NonNull TextView txv2) {
    this.rootView = rootView;
    this.btnRecognize = btnRecognize;
    this.ivImage = ivImage;
    this.txv1 = txv1;
    this.txv2 = txv2;
  }

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBarcodeLoginRecognizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBarcodeLoginRecognizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; when
    // attachToParent is true the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_barcode_login_recognize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBarcodeLoginRecognizeBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks to the throw below with id still set to the ID that failed; for
    // example, a layout without txv1 reports that ID even if txv2 is missing too.
    missingId: {
      id = R.id.btnRecognize;
      Button btnRecognize = ViewBindings.findChildViewById(rootView, id);
      if (btnRecognize == null) {
        break missingId;
      }

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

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

      // The root cast throws ClassCastException unless the layout root is a PercentRelativeLayout.
      return new ActivityBarcodeLoginRecognizeBinding((PercentRelativeLayout) rootView, btnRecognize,
          ivImage, txv1, txv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
