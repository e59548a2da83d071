/*
 * Gates WorkoutSummaryActivity's share and write actions behind storage permissions. Sharing needs
 * read access under code 20, and writing needs write access under code 19, so these codes differ
 * from the ones the other dispatchers use. Each check method runs its action at once if the
 * permission is held and otherwise requests it. onRequestPermissionsResult must receive the
 * activity's result, and it reruns the matching action only when verifyPermissions accepts the
 * grant results.
 */
package com.quaveza.iconsole4th.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WorkoutSummaryActivityPermissionsDispatcher {
    private static final int REQUEST_SHAREACTION = 20;

    private static final String[] PERMISSION_SHAREACTION = {"android.permission.READ_EXTERNAL_STORAGE"};

    private WorkoutSummaryActivityPermissionsDispatcher() {
    }

    static void shareActionWithPermissionCheck(WorkoutSummaryActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_SHAREACTION)) {
            target.shareAction();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHAREACTION, 20);
        }

    }

    private static final int REQUEST_REQUESTWRITEPERMISSION = 19;

    private static final String[] PERMISSION_REQUESTWRITEPERMISSION = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestWritePermissionWithPermissionCheck(WorkoutSummaryActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTWRITEPERMISSION)) {
            target.requestWritePermission();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_REQUESTWRITEPERMISSION, 19);
        }

    }

    /**
     * Denied requests and codes other than 19 and 20 leave the action uncalled, with no message to
     * the user.
     */
    static void onRequestPermissionsResult(WorkoutSummaryActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 19:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.requestWritePermission();
                }
                break;
            case 20:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.shareAction();
                }
        }

    }
}
