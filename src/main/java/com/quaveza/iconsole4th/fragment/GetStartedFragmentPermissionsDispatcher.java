/*
 * Gates five fragment actions behind Android runtime permissions, with separate permission sets
 * for older Android and for Android 12. Each entry point checks its set with
 * PermissionUtils.hasSelfPermissions against the fragment's activity. It then either runs the
 * fragment method at once or asks the fragment to request the set under its own request code.
 * onRequestPermissionsResult routes the answer by that code and runs the action only when every
 * permission was granted. The two flows that carry a View park it in a static pending request, so
 * the result handler can replay the call with the same view and then clear the slot.
 */
package com.quaveza.iconsole4th.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class GetStartedFragmentPermissionsDispatcher {

  /**
   * Each request code must stay unique within this class, because onRequestPermissionsResult uses
   * the code alone to pick which action to resume.
   */
  private static final int REQUEST_PERMISSIONFORROUTEANDROID11ANDBELOW = 3;

  private static final int REQUEST_PERMISSIONFORROUTEANDROID12 = 4;

  private static final String[] PERMISSION_PERMISSIONFORROUTEANDROID11ANDBELOW = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH"};

  /**
   * The Android 12 sets use BLUETOOTH_SCAN and BLUETOOTH_CONNECT in place of the legacy BLUETOOTH
   * permission, since those two are requested at runtime from Android 12 on.
   */
  private static final String[] PERMISSION_PERMISSIONFORROUTEANDROID12 = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};

  private static final int REQUEST_PERMISSIONSANDROID11ANDBELOW = 5;

  private static final int REQUEST_PERMISSIONSANDROID12 = 6;

  private static final String[] PERMISSION_PERMISSIONSANDROID11ANDBELOW = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH"};

  private static final String[] PERMISSION_PERMISSIONSANDROID12 = new String[] {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};

  private static final int REQUEST_RLROUTEPRESSED = 7;

  private static final String[] PERMISSION_RLROUTEPRESSED = new String[] {"android.permission.READ_PHONE_STATE"};

  /**
   * There is one slot per flow: a second request before the first answer replaces the stored
   * request, so only the latest view is replayed.
   */
  private static GrantableRequest PENDING_PERMISSIONSANDROID11ANDBELOW;

  private static GrantableRequest PENDING_PERMISSIONSANDROID12;

  private GetStartedFragmentPermissionsDispatcher() {
  }

  static void permissionsAndroid11AndBelowWithPermissionCheck(@NonNull GetStartedFragment target,
      View view) {
    FragmentActivity requireActivity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(requireActivity, PERMISSION_PERMISSIONSANDROID11ANDBELOW)) {
      target.permissionsAndroid11AndBelow(view);
    } else {
      // Stored before the request is sent, because the answer arrives later through
      // onRequestPermissionsResult and needs this object to find the view to pass on.
      PENDING_PERMISSIONSANDROID11ANDBELOW = new GetStartedFragmentPermissionsAndroid11AndBelowPermissionRequest(target, view);
      target.requestPermissions(PERMISSION_PERMISSIONSANDROID11ANDBELOW, REQUEST_PERMISSIONSANDROID11ANDBELOW);
    }
  }

  static void permissionsAndroid12WithPermissionCheck(@NonNull GetStartedFragment target,
      View view) {
    FragmentActivity requireActivity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(requireActivity, PERMISSION_PERMISSIONSANDROID12)) {
      target.permissionsAndroid12(view);
    } else {
      PENDING_PERMISSIONSANDROID12 = new GetStartedFragmentPermissionsAndroid12PermissionRequest(target, view);
      target.requestPermissions(PERMISSION_PERMISSIONSANDROID12, REQUEST_PERMISSIONSANDROID12);
    }
  }

  /**
   * The route flows keep no pending state; on a grant, the result handler calls the no-argument
   * fragment method directly.
   */
  static void permissionForRouteAndroid11AndBelowWithPermissionCheck(@NonNull GetStartedFragment target) {
    FragmentActivity requireActivity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(requireActivity, PERMISSION_PERMISSIONFORROUTEANDROID11ANDBELOW)) {
      target.permissionForRouteAndroid11AndBelow();
    } else {
      target.requestPermissions(PERMISSION_PERMISSIONFORROUTEANDROID11ANDBELOW, REQUEST_PERMISSIONFORROUTEANDROID11ANDBELOW);
    }
  }

  static void permissionForRouteAndroid12WithPermissionCheck(@NonNull GetStartedFragment target) {
    FragmentActivity requireActivity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(requireActivity, PERMISSION_PERMISSIONFORROUTEANDROID12)) {
      target.permissionForRouteAndroid12();
    } else {
      target.requestPermissions(PERMISSION_PERMISSIONFORROUTEANDROID12, REQUEST_PERMISSIONFORROUTEANDROID12);
    }
  }

  static void rlRoutePressedWithPermissionCheck(@NonNull GetStartedFragment target) {
    FragmentActivity requireActivity = target.requireActivity();
    if (PermissionUtils.hasSelfPermissions(requireActivity, PERMISSION_RLROUTEPRESSED)) {
      target.rlRoutePressed();
    } else {
      target.requestPermissions(PERMISSION_RLROUTEPRESSED, REQUEST_RLROUTEPRESSED);
    }
  }

  /**
   * PermissionUtils.verifyPermissions is true only when every result is PERMISSION_GRANTED, so a
   * partial grant runs nothing; an unknown code falls through to default and is ignored.
   */
  static void onRequestPermissionsResult(@NonNull GetStartedFragment target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PERMISSIONFORROUTEANDROID11ANDBELOW:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.permissionForRouteAndroid11AndBelow();
      }
      break;
      case REQUEST_PERMISSIONFORROUTEANDROID12:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.permissionForRouteAndroid12();
      }
      break;
      case REQUEST_PERMISSIONSANDROID11ANDBELOW:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_PERMISSIONSANDROID11ANDBELOW != null) {
          PENDING_PERMISSIONSANDROID11ANDBELOW.grant();
        }
      }
      // Cleared on grant and denial alike, so a repeated answer for the same code without a fresh
      // request does nothing.
      PENDING_PERMISSIONSANDROID11ANDBELOW = null;
      break;
      case REQUEST_PERMISSIONSANDROID12:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_PERMISSIONSANDROID12 != null) {
          PENDING_PERMISSIONSANDROID12.grant();
        }
      }
      PENDING_PERMISSIONSANDROID12 = null;
      break;
      case REQUEST_RLROUTEPRESSED:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.rlRoutePressed();
      }
      break;
      default:
      break;
    }
  }

  /**
   * Holds the fragment through a WeakReference, so the static pending slot does not keep a
   * destroyed fragment reachable. proceed re-sends the same request, grant runs the action with
   * the saved view, and cancel does nothing.
   */
  private static final class GetStartedFragmentPermissionsAndroid11AndBelowPermissionRequest implements GrantableRequest {

    private final WeakReference<GetStartedFragment> weakTarget;

    private final View view;

    private GetStartedFragmentPermissionsAndroid11AndBelowPermissionRequest(GetStartedFragment target,
        View view) {
      this.weakTarget = new WeakReference<GetStartedFragment>(target);
      this.view = view;
    }

    @Override
    public void proceed() {
      GetStartedFragment target = weakTarget.get();
      // If the fragment has already been collected, the request is dropped silently.
      if (target == null) return;
      target.requestPermissions(PERMISSION_PERMISSIONSANDROID11ANDBELOW, REQUEST_PERMISSIONSANDROID11ANDBELOW);
    }

    @Override
    public void grant() {
      GetStartedFragment target = weakTarget.get();
      if (target == null) return;
      target.permissionsAndroid11AndBelow(view);
    }

    @Override
    public void cancel() {
    }
  }

  /**
   * Follows the same contract as the older-Android request, bound instead to the Android 12 set,
   * its request code and permissionsAndroid12.
   */
  private static final class GetStartedFragmentPermissionsAndroid12PermissionRequest implements GrantableRequest {

    private final WeakReference<GetStartedFragment> weakTarget;

    private final View view;

    private GetStartedFragmentPermissionsAndroid12PermissionRequest(GetStartedFragment target,
        View view) {
      this.weakTarget = new WeakReference<GetStartedFragment>(target);
      this.view = view;
    }

    @Override
    public void proceed() {
      GetStartedFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_PERMISSIONSANDROID12, REQUEST_PERMISSIONSANDROID12);
    }

    @Override
    public void grant() {
      GetStartedFragment target = weakTarget.get();
      if (target == null) return;
      target.permissionsAndroid12(view);
    }

    @Override
    public void cancel() {
    }
  }
}
