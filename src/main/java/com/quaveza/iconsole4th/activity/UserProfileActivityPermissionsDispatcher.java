/*
 * Runs UserProfileActivity's image-selection, camera, gallery and barcode actions only once their
 * Android runtime permissions are held. Each WithPermissionCheck method calls its action at once
 * when the permission is already granted. Otherwise it requests the permission with a code from 12
 * to 15. The activity must forward its permission result to onRequestPermissionsResult, which maps
 * the code back to the same action and calls it only when verifyPermissions accepts the grant
 * results.
 */
package com.quaveza.iconsole4th.activity;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UserProfileActivityPermissionsDispatcher {
    private static final int REQUEST_SELECTIMAGE = 12;

    /**
     * selectImage is gated on the camera permission and is requested with code 12.
     */
    private static final String[] PERMISSION_SELECTIMAGE = {"android.permission.CAMERA"};

    private UserProfileActivityPermissionsDispatcher() {
    }

    /**
     * Barcode scanning uses PERMISSION_STARTBARCODEACTIVITY and code 15, which the last switch
     * case matches.
     */
    static void startBarcodeActivityWithPermissionCheck(UserProfileActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTBARCODEACTIVITY)) {
            target.startBarcodeActivity();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_STARTBARCODEACTIVITY, 15);
        }

    }

    private static final int REQUEST_SHOWCAMERA = 13;

    private static final String[] PERMISSION_SHOWCAMERA = {"android.permission.CAMERA"};

    static void selectImageWithPermissionCheck(UserProfileActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTIMAGE)) {
            target.selectImage();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTIMAGE, 12);
        }

    }

    private static final int REQUEST_SHWOGALLERY = 14;

    /**
     * shwoGallery is gated on storage write access and is requested with code 14.
     */
    private static final String[] PERMISSION_SHWOGALLERY = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    static void showCameraWithPermissionCheck(UserProfileActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
            target.showCamera();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, 13);
        }

    }

    private static final int REQUEST_STARTBARCODEACTIVITY = 15;

    private static final String[] PERMISSION_STARTBARCODEACTIVITY = {"android.permission.CAMERA"};

    static void shwoGalleryWithPermissionCheck(UserProfileActivity target) {
        if(PermissionUtils.hasSelfPermissions(target, PERMISSION_SHWOGALLERY)) {
            target.shwoGallery();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHWOGALLERY, 14);
        }

    }

    /**
     * Each case reruns its action only on success. A denial, or a code from any other request,
     * does nothing, so the user gets no further prompt or message from here.
     */
    static void onRequestPermissionsResult(UserProfileActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 12:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectImage();
                }
                break;
            case 13:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.showCamera();
                }
                break;
            case 14:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.shwoGallery();
                }
                break;
            case 15:
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.startBarcodeActivity();
                }
        }

    }
}
