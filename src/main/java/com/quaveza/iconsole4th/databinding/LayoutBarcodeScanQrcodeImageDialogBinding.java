/*
 * Binds the layout_barcode_scan__qrcode_image_dialog tree, rooted at a LinearLayout, to its one
 * required child, the ivQrCodeImage ImageView. inflate creates the tree and calls bind, which
 * either returns a holder for the root and the image or throws a NullPointerException naming the
 * missing id. getRoot gives back the root.
 */
package com.quaveza.iconsole4th.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaveza.iconsole4th.R;

public final class LayoutBarcodeScanQrcodeImageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQrCodeImage;

  private LayoutBarcodeScanQrcodeImageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivQrCodeImage) {
    this.rootView = rootView;
    this.ivQrCodeImage = ivQrCodeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBarcodeScanQrcodeImageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBarcodeScanQrcodeImageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so this call returns it rather than the parent; it is added
    // to parent next only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_barcode_scan__qrcode_image_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBarcodeScanQrcodeImageDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivQrCodeImage;
      // findChildViewById searches below the root, so a root that itself carries this id does not
      // count and bind would throw.
      ImageView ivQrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCodeImage == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast fails with ClassCastException.
      return new LayoutBarcodeScanQrcodeImageDialogBinding((LinearLayout) rootView, ivQrCodeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
