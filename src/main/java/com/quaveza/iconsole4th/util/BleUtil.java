/*
 * Checks for, and asks the user to turn on, the Bluetooth adapter and system location services.
 * System services come from the application context. The passed context is only null-checked, or
 * used by the request methods to start activities and show a dialog. The request methods return
 * true only when the feature is already on; otherwise they launch a prompt and return false, and
 * the user's answer is never reported back.
 */
package com.quaveza.iconsole4th.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.R;

public class BleUtil {
    public static boolean isBtEnabled(Context activityContext) {

        if (activityContext == null) {
            return false;
        }

        // A device without a Bluetooth service or adapter counts as not enabled.
        final BluetoothManager mBtMgr = (BluetoothManager) App.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBtMgr == null) {
            return false;
        }

        BluetoothAdapter btAdpt = mBtMgr.getAdapter();
        if (btAdpt != null) {
            return btAdpt.isEnabled();
        }

        return false;
    }

    public static boolean requestBtEnabled(Context activityContext) {

        if (activityContext == null) {
            return false;
        }

        final BluetoothManager mBtMgr = (BluetoothManager) App.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBtMgr == null) {
            return false;
        }

        BluetoothAdapter btAdpt = mBtMgr.getAdapter();
        if (btAdpt == null) {
            return false;
        }

        if (!btAdpt.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // NEW_TASK lets the prompt start even when the given context is not an Activity.
            enableBtIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityContext.startActivity(enableBtIntent);
            // Returns false right after launching the prompt, so callers must check again later to
            // learn the outcome.
            return false;
        }

        return true;
    }

    public static boolean requestGPSEnabled(final Context activityContext) {

        if (activityContext == null) {
            return false;
        }

        if (!BleUtil.locationServicesEnabled(activityContext)) {
            // Yes opens the system location settings; No only closes the dialog.
            new AlertDialog.Builder(activityContext)
                    .setTitle(activityContext.getString(R.string.str_getstarted__enable_location_service_title))
                    .setMessage(activityContext.getString(R.string.str_getstarted__enable_location_service_msg))
                    .setNegativeButton(R.string.strNo, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    })
                    .setPositiveButton(R.string.strYes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int i) {
                            Intent onGPS = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activityContext.startActivity(onGPS);
                        }
                    }).show();
            return false;
        }

        return true;
    }

    public static boolean locationServicesEnabled(Context context) {
        int locationMode = 0;
        try {
            // A missing LOCATION_MODE setting counts as location off; any mode other than
            // LOCATION_MODE_OFF counts as on.
            locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            return false;
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }
}
