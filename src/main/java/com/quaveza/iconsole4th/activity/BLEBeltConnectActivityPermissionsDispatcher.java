/*
 * Gates the activity's GPS-settings and BLE-scan steps behind the fine-location permission. Each
 * check calls the activity method directly when the permission is held and otherwise requests it
 * under its own code; onRequestPermissionsResult maps that code back to the same method when the
 * grant results pass verifyPermissions.
 */
package com.quaveza.iconsole4th.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class BLEBeltConnectActivityPermissionsDispatcher {
  /**
   * The two request codes must differ so a permission result is routed back to the step that asked
   * for it.
   */
  private static final int REQUEST_BLESCAN = 1;

  private static final int REQUEST_GPSSETTINGSREQUEST = 2;

  private static final String[] PERMISSION_BLESCAN = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private static final String[] PERMISSION_GPSSETTINGSREQUEST = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  private BLEBeltConnectActivityPermissionsDispatcher() {
  }

  static void gpsSettingsRequestWithPermissionCheck(BLEBeltConnectActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GPSSETTINGSREQUEST)) {
      target.gpsSettingsRequest();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GPSSETTINGSREQUEST, REQUEST_GPSSETTINGSREQUEST);
    }
  }

  static void bleScanWithPermissionCheck(BLEBeltConnectActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_BLESCAN)) {
      target.bleScan();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_BLESCAN, REQUEST_BLESCAN);
    }
  }

  static void onRequestPermissionsResult(BLEBeltConnectActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_BLESCAN:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.bleScan();
      }
      break;
      case REQUEST_GPSSETTINGSREQUEST:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.gpsSettingsRequest();
      }
      break;
      // Results for any other request code are ignored.
      default:
      break;
    }
  }
}
