/*
 * Sends finished workout records to every registered health-sync provider in the background. init
 * must run first: it rebuilds the provider list and adds the Health Connect provider only when its
 * create call returns non-null. Each sync call launches one IO coroutine per provider that is
 * connected at call time. Providers that are not connected are skipped, not queued. A failing
 * provider's exception is caught and printed, so the other providers' writes still finish.
 */
package com.quaveza.iconsole4th.health

import android.content.Context

import com.quaveza.iconsole4th.activity.retrainer.EGravityWorkoutData
import com.quaveza.iconsole4th.db.ActivityRecord

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Health 同步管理器 (singleton object)
 *
 * 可擴充非同步同步至多個 provider（Health Connect + ...）
 */
object HealthSyncManager {

    /**
     * With SupervisorJob, a failed child coroutine does not cancel the scope or its sibling syncs.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val providers = mutableListOf<HealthSyncProvider>()

    /**
     * 初始化各 provider。
     */
    fun init(context: Context) {
        // Clearing first means calling init again replaces the providers instead of adding
        // duplicates.
        providers.clear()
        HealthConnectProvider.create(context)?.let { providers.add(it) }
    }

    /**
     * 取得 HealthConnectProvider
     */
    fun getHealthConnectProvider(): HealthSyncProvider? =
        providers.find { it is HealthConnectProvider }

    /**
     * 非同步同步至所有已連接的 provider。
     * 部分失敗不中斷其他 provider。
     */
    @JvmStatic
    fun syncAllAsync(record: ActivityRecord) {
        for (provider in providers) {
            // Connection is checked when the call is made, and a disconnected provider gets no
            // retry later.
            if (provider.isConnected) {
                scope.launch {
                    try {
                        provider.syncWorkout(record)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * 非同步同步 E-Gravity 練習資料至所有已連接的 provider。
     */
    @JvmStatic
    fun syncAllEGravityAsync(data: EGravityWorkoutData) {
        // Follows the same per-provider launch and catch pattern as syncAllAsync, but for
        // E-Gravity data.
        for (provider in providers) {
            if (provider.isConnected) {
                scope.launch {
                    try {
                        provider.syncEGravityWorkout(data)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
