/*
 * Stores whether Health Connect is linked as a boolean in private "health_sync" SharedPreferences;
 * it reads false until set.
 */
package com.quaveza.iconsole4th.health

import android.content.Context
import android.content.SharedPreferences

class HealthSyncPrefs(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences("health_sync", Context.MODE_PRIVATE)

    var isHealthConnectConnected: Boolean
        get() = prefs.getBoolean(KEY_HC_CONNECTED, false)
        set(value) {
            // apply() writes to disk asynchronously, but later reads see the new value at once.
            prefs.edit().putBoolean(KEY_HC_CONNECTED, value).apply()
        }

    companion object {
        private const val KEY_HC_CONNECTED = "hc_connected"
    }
}
