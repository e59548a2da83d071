/*
 * Gates MapMyRouteActivity.connectDevice() behind the Bluetooth permission: the check method
 * connects at once when the permission is held, or else asks the system with request code 18. The
 * activity must pass its result to onRequestPermissionsResult, which then connects or shows the
 * denial message.
 */
package com.quaveza.iconsole4th.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class MapMyRouteActivityPermissionsDispatcher {

  private static final int REQUEST_CONNECTDEVICE = 18;

  private static final String[] PERMISSION_CONNECTDEVICE = new String[] {"android.permission.BLUETOOTH"};

  private MapMyRouteActivityPermissionsDispatcher() {
  }

  static void connectDeviceWithPermissionCheck(MapMyRouteActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CONNECTDEVICE)) {
      target.connectDevice();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_CONNECTDEVICE, REQUEST_CONNECTDEVICE);
    }
  }

  static void onRequestPermissionsResult(MapMyRouteActivity target, int requestCode,
      int[] grantResults) {
    // Only results tagged with code 18 are handled; any other request code falls through
    // untouched.
    switch (requestCode) {
      case REQUEST_CONNECTDEVICE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.connectDevice();
        } else {
         target.showDeniedForLocation();
        }
        break;
      default:
        break;
    }
  }
}
