package com.quaveza.iconsole4th.health

import com.quaveza.iconsole4th.activity.retrainer.EGravityWorkoutData
import com.quaveza.iconsole4th.db.ActivityRecord

/**
 * Health 平台同步 Provider 介面
 *
 * 每個同步平台各自 implement 此介面。
 * HealthSyncManager 負責分發至所有已註冊的 provider。
 */
interface HealthSyncProvider {

    /**
     * 此平台是否可用
     */
    val isAvailable: Boolean

    /**
     * 寫入單筆 workout 紀錄
     */
    suspend fun syncWorkout(record: ActivityRecord)

    /**
     * 寫入 E-Gravity 訓練紀錄
     */
    suspend fun syncEGravityWorkout(data: EGravityWorkoutData)

    /**
     * 建立授權連線
     *
     * @param callback 連線結果
     */
    fun connect(callback: (Boolean) -> Unit)

    /**
     * 查詢目前是否已連線
     */
    val isConnected: Boolean

    /**
     * 中斷與平台的授權連線
     */
    fun disconnect()
}
