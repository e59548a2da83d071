/*
 * Checks runtime permissions before the settings screen's heart-rate belt action and routes the
 * answers back to it. Each WithPermissionCheck method calls the fragment's method at once when all
 * its permissions are held, or else requests them under its own request code.
 * onRequestPermissionsResult matches that code and calls the same method only when the results
 * show a grant; a denial does nothing.
 */
package com.quaveza.iconsole4th.fragment;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class SettingsFragmentPermissionsDispatcher {

    /**
     * Request codes 0 and 1 let the result callback tell the two permission sets apart.
     */
    private static final int REQUEST_PERMISSIONSANDROID11ANDBELOW = 0;

    private static final String[] PERMISSION_PERMISSIONSANDROID11ANDBELOW = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH"};

    private SettingsFragmentPermissionsDispatcher() {
    }

    static void permissionsAndroid11AndBelowWithPermissionCheck(@NonNull SettingsFragment target) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_PERMISSIONSANDROID11ANDBELOW)) {
            target.permissionsAndroid11AndBelow();
        }
        else {
            // Requested through the fragment so the result arrives in
            // SettingsFragment.onRequestPermissionsResult, which forwards it here.
            target.requestPermissions( PERMISSION_PERMISSIONSANDROID11ANDBELOW, REQUEST_PERMISSIONSANDROID11ANDBELOW);
        }
    }

    private static final int REQUEST_PERMISSIONSANDROID12 = 1;

    private static final String[] PERMISSION_PERMISSIONSANDROID12 = new String[] {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};

    static void permissionsAndroid12WithPermissionCheck(@NonNull SettingsFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_PERMISSIONSANDROID12)) {
            target.permissionsAndroid12();
        }
        else {
            target.requestPermissions( PERMISSION_PERMISSIONSANDROID12, REQUEST_PERMISSIONSANDROID12);
        }
    }

    static void onRequestPermissionsResult(@NonNull SettingsFragment target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONSANDROID11ANDBELOW:
                // A denial of either permission skips the belt screen without any message.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.permissionsAndroid11AndBelow();
                }
                break;
            case REQUEST_PERMISSIONSANDROID12:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.permissionsAndroid12();
                }
                break;
            default:
                break;
        }
    }
}
