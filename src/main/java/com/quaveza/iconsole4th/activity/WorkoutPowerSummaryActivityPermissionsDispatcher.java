/*
 * Gates WorkoutPowerSummaryActivity's share and write actions behind storage permissions. Sharing
 * needs read access under code 18, and writing needs write access under code 17. Each check method
 * calls its action straight away when the permission is held and otherwise requests it. The
 * activity's permission result must be passed to onRequestPermissionsResult, which reruns the
 * matching action only when verifyPermissions accepts the grant results.
 */
package com.quaveza.iconsole4th.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WorkoutPowerSummaryActivityPermissionsDispatcher {
    private static final int REQUEST_SHAREACTION = 18;

    private static final String[] PERMISSION_SHAREACTION = {"android.permission.READ_EXTERNAL_STORAGE"};

    private WorkoutPowerSummaryActivityPermissionsDispatcher() {
    }

    static void shareActionWithPermissionCheck(WorkoutPowerSummaryActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREACTION)) {
            target.shareAction();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHAREACTION, 18);
        }

    }

    private static final int REQUEST_REQUESTWRITEPERMISSION = 17;

    private static final String[] PERMISSION_REQUESTWRITEPERMISSION = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestWritePermissionWithPermissionCheck(WorkoutPowerSummaryActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTWRITEPERMISSION)) {
            target.requestWritePermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTWRITEPERMISSION, 17);
        }

    }

    /**
     * Denied requests and codes other than 17 and 18 fall through without calling anything.
     */
    static void onRequestPermissionsResult(WorkoutPowerSummaryActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 17:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestWritePermission();
                }
                break;
            case 18:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.shareAction();
                }
        }

    }
}
