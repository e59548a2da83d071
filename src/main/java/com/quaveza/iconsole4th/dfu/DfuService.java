package com.quaveza.iconsole4th.dfu;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Nordic DFU service whose notification opens DfuNotificationActivity, with debug logging kept
 * off.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return DfuNotificationActivity.class;
    }

    @Override
    protected boolean isDebug() {
        // Here return true if you want the service to print logs
        return false;
    }
}
