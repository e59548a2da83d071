/*
 * Turns a click on the casting notification into the click action kept in NotificationHelper's
 * static foregroundConfig. The receiver holds no state of its own, so the action must be set in
 * the same process.
 */
package com.talrelia.screensender.aircast.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import notification.NotificationConfig;
import notification.NotificationHelper;

/**
 * Gets the "CLICK_NOTIFICATION" broadcast of the casting notification and runs the click action
 * that NotificationHelper.startForeground stored in foregroundConfig (it opens the main screen).
 */
public class NotificationClickReceiver extends BroadcastReceiver {
    public static final String ACTION_CLICK = "CLICK_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action reach this receiver without effect.
        if (!ACTION_CLICK.equals(intent.getAction())) return;
        // null after the process was restarted: the notification outlived the service
        NotificationConfig config = NotificationHelper.foregroundConfig;
        // A config without an action is also skipped, so the click then does nothing.
        if (config != null && config.getAction() != null) {
            config.getAction().onClick(context, intent);
        }
    }
}
