/*
 * Guards the workout history menu action behind WRITE_EXTERNAL_STORAGE. When the permission is
 * held, btnMenuPressed runs at once. Otherwise a pending request holding the fragment weakly and
 * the pressed view is stored, and the permission is requested under code 16. When the result
 * arrives, the pending request runs only on grant and is cleared either way.
 */
package com.quaveza.iconsole4th.fragment;

import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class WorkoutHistoryFragmentPermissionsDispatcher {

    private static final int REQUEST_BTNMENUPRESSED = 16;

    private static final String[] PERMISSION_BTNMENUPRESSED = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Static, so only one request can wait at a time; a second check before the answer replaces
     * the first.
     */
    private static GrantableRequest PENDING_BTNMENUPRESSED;

    private WorkoutHistoryFragmentPermissionsDispatcher() {
    }

    static void btnMenuPressedWithPermissionCheck(@NonNull WorkoutHistoryFragment target, View view) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_BTNMENUPRESSED)) {
            target.btnMenuPressed(view);
        }
        else {
            PENDING_BTNMENUPRESSED = new WorkoutHistoryFragmentBtnMenuPressedPermissionRequest(target, view);
            target.requestPermissions( PERMISSION_BTNMENUPRESSED, REQUEST_BTNMENUPRESSED);
        }
    }

    static void onRequestPermissionsResult(@NonNull WorkoutHistoryFragment target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_BTNMENUPRESSED:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_BTNMENUPRESSED != null) {
                        PENDING_BTNMENUPRESSED.grant();
                    }
                }
                // Cleared on both grant and denial so an old request cannot run on a later result.
                PENDING_BTNMENUPRESSED = null;
                break;
            default:
                break;
        }
    }

    private static final class WorkoutHistoryFragmentBtnMenuPressedPermissionRequest implements GrantableRequest {

        /**
         * Weak so the static pending request does not keep a destroyed fragment alive; proceed and
         * grant return quietly once it is gone.
         */
        private final WeakReference<WorkoutHistoryFragment> weakTarget;

        private final View view;

        private WorkoutHistoryFragmentBtnMenuPressedPermissionRequest(@NonNull WorkoutHistoryFragment target, View view) {
            this.weakTarget = new WeakReference<WorkoutHistoryFragment>(target);
            this.view = view;
        }

        @Override
        public void proceed() {
            WorkoutHistoryFragment target = weakTarget.get();
            if (target == null) return;
            // Asks again under the same code so the answer lands in the same case of
            // onRequestPermissionsResult.
            target.requestPermissions(PERMISSION_BTNMENUPRESSED, REQUEST_BTNMENUPRESSED);
        }

        @Override
        public void cancel() {
        }

        @Override
        public void grant() {
            WorkoutHistoryFragment target = weakTarget.get();
            if (target == null) return;
            // Runs the menu action with the view captured when the button was pressed.
            target.btnMenuPressed(view);
        }
    }
}
