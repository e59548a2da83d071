/*
 * Checks CAMERA for HomeFragment before the barcode scanner opens.
 * startBarcodeActivityWithPermissionCheck runs the action at once when the permission is held, and
 * otherwise asks the fragment to request it. onRequestPermissionsResult then runs the action only
 * if the answer granted the permission.
 */
package com.quaveza.iconsole4th.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class HomeFragmentPermissionsDispatcher {

  private static final int REQUEST_STARTBARCODEACTIVITY = 8;

  private static final String[] PERMISSION_STARTBARCODEACTIVITY = new String[] {"android.permission.CAMERA"};

  private HomeFragmentPermissionsDispatcher() {
  }

  static void startBarcodeActivityWithPermissionCheck(@NonNull HomeFragment target) {
    FragmentActivity requireActivity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(requireActivity, PERMISSION_STARTBARCODEACTIVITY)) {
      target.startBarcodeActivity();
    } else {
      target.requestPermissions(PERMISSION_STARTBARCODEACTIVITY, REQUEST_STARTBARCODEACTIVITY);
    }
  }

  static void onRequestPermissionsResult(@NonNull HomeFragment target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTBARCODEACTIVITY:
      // A denial launches nothing and leaves the user on the home screen.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.startBarcodeActivity();
      }
      break;
      default:
      break;
    }
  }
}
