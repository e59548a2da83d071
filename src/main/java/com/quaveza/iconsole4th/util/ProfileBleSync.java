/*
 * Pushes the stored user profile once to the connected bike over BLE. It returns quietly when
 * there is no signed-in profile, no peripheral or no profile service operator.
 */
package com.quaveza.iconsole4th.util;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.operator.ProfileServiceOperator;

import com.quaveza.iconsole4th.db.UserProfile;

public final class ProfileBleSync {

    private ProfileBleSync() {}

    public static void trySync() {
        UserProfile profile = UserProfile.getUserProfile();
        if (profile == null || !profile.hasToken()) {
            return;
        }

        BLEPeripheral peripheral = BLEManager.getInstance().getPeripheral();
        if (peripheral == null) {
            return;
        }

        ProfileServiceOperator profileOp = peripheral.getProfileServiceOperator();
        if (profileOp == null) {
            return;
        }

        // Each value is fitted to one byte: height 175.6 rounds to 176, weight 300 clamps to 255,
        // and a missing age arrives as 0. A null renew token is sent as an empty string.
        int gender = mapGender(profile.getGender());
        int age = clampToUint8(profile.getAgeOrZero());
        int height = clampToUint8((int) Math.round(profile.getRawHeight()));
        int weight = clampToUint8((int) Math.round(profile.getRawWeight()));
        String renewToken = profile.getBsRenewToken();
        if (renewToken == null) {
            renewToken = "";
        }

        profileOp.syncOnce(age, gender, height, weight, renewToken);
    }

    private static int clampToUint8(int value) {
        if (value <= 0) return 0;
        if (value > 255) return 255;
        return value;
    }

    /**
     * Profile gender 1 stays 1, 0 becomes 2, and any other value is sent as 0.
     */
    private static int mapGender(int gender) {
        if (gender == 1) return 1;
        if (gender == 0) return 2;
        return 0;
    }
}
