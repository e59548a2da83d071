/*
 * Declares a broadcast receiver whose onReceive accepts any delivered intent and does nothing with
 * it.
 */
package com.talrelia.screensender.aircast.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RestarterBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
