/*
 * Turns the app's stored workouts into Health Connect records and inserts each workout's records
 * in a single batch. Instances come only from create(), which checks the SDK status and builds the
 * client. A shared prefs flag records whether the user linked Health Connect: connect and
 * connectIfPermitted set it, disconnect clears it, and the sync methods clear it when write
 * permission turns out to be revoked. Both sync methods return early unless the SDK is available,
 * the flag is set and every permission in PERMISSIONS is granted. So the intent from
 * createPermissionRequestIntent must be granted before any sync writes anything. Each record gets
 * a client record ID built from the workout's start time.
 */
package com.quaveza.iconsole4th.health

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.CyclingPedalingCadenceRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseRoute
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.PowerRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.SpeedRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.records.metadata.Device
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.units.Energy
import androidx.health.connect.client.units.Length
import androidx.health.connect.client.units.Power
import androidx.health.connect.client.units.Velocity
import com.quaveza.iconsole4th.activity.retrainer.EGravityWorkoutData
import com.quaveza.iconsole4th.db.ActivityRecord
import com.quaveza.iconsole4th.db.model.ValueStamp
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Health Connect 實作 [HealthSyncProvider]。
 */
class HealthConnectProvider private constructor(
    private val context: Context,
    private val client: HealthConnectClient
) : HealthSyncProvider {

    /**
     * Holds the connected flag that isConnected reads and that connect, disconnect,
     * connectIfPermitted and both sync methods write.
     */
    private val prefs = HealthSyncPrefs(context)

    /** 寫入記錄時標示的來源裝置（本機手機） */
    private val device = Device(type = Device.TYPE_PHONE, manufacturer = Build.MANUFACTURER, model = Build.MODEL)

    /**
     * Asks for the SDK status on every read and is true only for SDK_AVAILABLE, so any other
     * status makes both sync methods return early.
     */
    override val isAvailable: Boolean
        get() = getSdkStatus(context) == HealthConnectClient.SDK_AVAILABLE

    /**
     * Reflects only the stored flag, not the actual grants; the sync methods re-check permissions
     * before writing.
     */
    override val isConnected: Boolean
        get() = prefs.isHealthConnectConnected

    override fun connect(callback: (Boolean) -> Unit) {
        // Health Connect 無 SDK 層登入；授權由 [createPermissionRequestIntent] 處理，
        // 此處只把 prefs 旗標設為 true。
        prefs.isHealthConnectConnected = true
        // The callback runs on the caller's thread before connect returns, and it always receives
        // true.
        callback(true)
    }

    override fun disconnect() {
        // Clears only the local flag; permissions already granted in Health Connect stay as they
        // are, but both sync methods now return early.
        prefs.isHealthConnectConnected = false
    }

    /** 透過 PermissionController API 確認已授予的所有權限皆涵蓋 PERMISSIONS */
    suspend fun checkPermissions(): Boolean {
        // Needs every string in PERMISSIONS to be present, so one missing write permission gives
        // false, while extra grants make no difference.
        val granted = client.permissionController.getGrantedPermissions()
        return granted.containsAll(PERMISSIONS)
    }

    /**
     * 非阻塞地檢查現有授權狀態，已授權時更新 prefs 旗標，
     * 不觸發權限授權 UI；結果於主執行緒回呼。
     */
    fun connectIfPermitted(callback: (Boolean) -> Unit) {
        // Each call starts a fresh scope on the IO dispatcher, so the suspend permission query
        // runs off the caller's thread.
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch {
            val granted = checkPermissions()
            // The flag is only ever set here; a false result leaves an earlier true value as it
            // was.
            if (granted) {
                prefs.isHealthConnectConnected = true
            }
            // Switches to the main dispatcher so the callback can touch UI.
            withContext(kotlinx.coroutines.Dispatchers.Main) {
                callback(granted)
            }
        }
    }

    /** 產生授權 Intent — 呼叫端以 ActivityResultLauncher 啟動並檢查結果 */
    fun createPermissionRequestIntent(context: Context): Intent {
        // Builds the intent from the library's request contract for exactly PERMISSIONS; the
        // caller launches it and reads the grant result, for example by calling checkPermissions
        // afterwards.
        return PermissionController.createRequestPermissionResultContract()
            .createIntent(context, PERMISSIONS)
    }

    /**
     * 將單次運動紀錄寫入 Health Connect：
     *   - 建立 ActivityRecord 對應的 ExerciseSessionRecord
     *   - 從 path 建立 ExerciseRoute.Location 列表
     *   - 建立 distance/calorie 記錄
     *   - 從 heartRate / speed / watt / rpm 列表建立 samples
     */
    override suspend fun syncWorkout(record: ActivityRecord) {
        // Returns silently, so the caller cannot tell a skipped sync from a successful one.
        if (!isAvailable || !isConnected) return
        // Permissions are checked before any record is built, because insertRecords needs write
        // access for every record type in the batch.
        if (!checkPermissions()) {
            // 權限已被撤銷 — 清除連線旗標
            prefs.isHealthConnectConnected = false
            return
        }

        val start = record.start_time
        val end = record.end_time
        // A missing time or a zero or negative length skips the whole workout; for example, start
        // = end = 1000 writes nothing.
        if (start == null || end == null || end <= start) return

        val startInstant = Instant.ofEpochMilli(start)
        val endInstant = Instant.ofEpochMilli(end)
        // Takes the device zone's offset at sync time and uses it for both start and end, not the
        // offset that was in effect when the workout ran.
        val zoneOffset = java.time.ZonedDateTime.now().offset
        val totalDuration = end - start

        val records = mutableListOf<Record>()

        // ── 1. ExerciseSessionRecord ──
        val exerciseType = getWorkoutType(record)
        // A null or empty path gives a null route, so the session is written without one.
        val segmentRecords = record.getPath()?.let { path ->
            if (path.isNotEmpty()) {
                // Spreads route points over totalDuration - 1 so the last point lands 1 ms before
                // the end; for example, 3 points over 600000 ms fall at offsets 0, 299999 and
                // 599999.
                ExerciseRoute(
                    route = path.mapIndexed { index, p ->
                        // route point 時間在整段運動時間內均勻插值
                        ExerciseRoute.Location(
                            // Health Connect rejects a route point at the session's end time
                            time = interpolateTime(start, totalDuration - 1, index, path.size),
                            latitude = p.lat,
                            longitude = p.lng
                        )
                    }
                )
            } else null
        }
        // The session is always added, so the batch holds at least this record. Its client record
        // ID repeats for the same start time, and Health Connect matches records by this ID, so a
        // repeat sync targets the same entry.
        records += ExerciseSessionRecord(
            startTime = startInstant,
            startZoneOffset = zoneOffset,
            endTime = endInstant,
            endZoneOffset = zoneOffset,
            metadata = buildMetadata("iconsole_activity_${record.start_time}"),
            exerciseType = exerciseType,
            notes = record.notes,
            exerciseRoute = segmentRecords
        )

        // ── 2. DistanceRecord ──
        record.total_distance?.let { dist ->
            if (dist >= 0.001) {
                // total_distance is read as kilometres, and values under 0.001 km (1 m) are not
                // written.
                val length = Length.kilometers(dist)
                records += DistanceRecord(
                    startTime = startInstant,
                    startZoneOffset = zoneOffset,
                    endTime = endInstant,
                    endZoneOffset = zoneOffset,
                    distance = length,
                    metadata = buildMetadata("iconsole_dist_${record.start_time}")
                )
            }
        }

        // ── 3. TotalCaloriesBurnedRecord ──
        record.total_calories?.let { cal ->
            if (cal >= 0.1) {
                // Calories under 0.1 kcal are skipped, so a zero total writes no calorie record.
                val energy = Energy.kilocalories(cal)
                records += TotalCaloriesBurnedRecord(
                    startTime = startInstant,
                    startZoneOffset = zoneOffset,
                    endTime = endInstant,
                    endZoneOffset = zoneOffset,
                    energy = energy,
                    metadata = buildMetadata("iconsole_cal_${record.start_time}")
                )
            }
        }

        // ── 4. HeartRateRecord (samples) ──
        addSampledRecord(
            record.heart_rate, record.avg_hr, start, totalDuration, startInstant, endInstant, zoneOffset,
            "iconsole_hr_${record.start_time}",
            { vs, time ->
                // clamp 至 [1, 300] bpm 後寫入
                HeartRateRecord.Sample(
                    time = time,
                    beatsPerMinute = vs.value.toLong().coerceIn(1L, 300L)
                )
            },
            { samples ->
                HeartRateRecord(
                    startTime = startInstant,
                    startZoneOffset = zoneOffset,
                    endTime = endInstant,
                    endZoneOffset = zoneOffset,
                    samples = samples,
                    metadata = buildMetadata("iconsole_hr_${record.start_time}")
                )
            }
        )?.let { records += it }

        // ── 5. SpeedRecord (samples, km/h) ──
        addSampledRecord(
            record.speed, record.avg_speed, start, totalDuration, startInstant, endInstant, zoneOffset,
            "iconsole_speed_${record.start_time}",
            { vs, time ->
                SpeedRecord.Sample(
                    time = time,
                    speed = Velocity.kilometersPerHour(vs.value)
                )
            },
            { samples ->
                SpeedRecord(
                    startTime = startInstant,
                    startZoneOffset = zoneOffset,
                    endTime = endInstant,
                    endZoneOffset = zoneOffset,
                    samples = samples,
                    metadata = buildMetadata("iconsole_speed_${record.start_time}")
                )
            }
        )?.let { records += it }

        // ── 6. PowerRecord (samples, Watts) ──
        addSampledRecord(
            record.watt, record.avg_watt, start, totalDuration, startInstant, endInstant, zoneOffset,
            "iconsole_power_${record.start_time}",
            { vs, time ->
                PowerRecord.Sample(
                    time = time,
                    power = Power.watts(vs.value)
                )
            },
            { samples ->
                PowerRecord(
                    startTime = startInstant,
                    startZoneOffset = zoneOffset,
                    endTime = endInstant,
                    endZoneOffset = zoneOffset,
                    samples = samples,
                    metadata = buildMetadata("iconsole_power_${record.start_time}")
                )
            }
        )?.let { records += it }

        // ── 7. CyclingPedalingCadenceRecord (RPM) ──
        // 僅自行車類別寫入
        if (record.isConsole() || record.isIBiking()) {
            // Cadence is written only for console and iBiking workouts; rpm data on any other
            // workout type is dropped.
            addSampledRecord(
                record.rpm, record.avg_rpm, start, totalDuration, startInstant, endInstant, zoneOffset,
                "iconsole_rpm_${record.start_time}",
                { vs, time ->
                    CyclingPedalingCadenceRecord.Sample(
                        time = time,
                        revolutionsPerMinute = vs.value
                    )
                },
                { samples ->
                    CyclingPedalingCadenceRecord(
                        startTime = startInstant,
                        startZoneOffset = zoneOffset,
                        endTime = endInstant,
                        endZoneOffset = zoneOffset,
                        samples = samples,
                        metadata = buildMetadata("iconsole_rpm_${record.start_time}")
                    )
                }
            )?.let { records += it }
        }

        if (records.isEmpty()) return
        // All records go in one call, and any exception from insertRecords is not caught here, so
        // it reaches the caller of syncWorkout.
        client.insertRecords(records)
    }

    /**
     * 將 ValueStamp 列表轉成 samples（時間均勻插值）並建立記錄；
     * 列表為空或平均值小於 0.1 時回傳 null。
     */
    private fun <S> addSampledRecord(
        dataList: ArrayList<ValueStamp>?,
        avg: Double?,
        startTimeMs: Long,
        durationMs: Long,
        startInstant: Instant,
        endInstant: Instant,
        zoneOffset: ZoneOffset,
        metadataId: String,
        sampleMapper: (ValueStamp, Instant) -> S,
        recordBuilder: (List<S>) -> Record
    ): Record? {
        // A null avg counts as 0.0, so the average decides whether the series is written even when
        // the list has values; for example, avg 0.05 with 100 samples returns null.
        if (dataList.isNullOrEmpty() || (avg ?: 0.0) < 0.1) return null
        // Sample times are spread from start to exactly start + durationMs, so the last sample
        // sits on the session end; a single sample sits at the start.
        val samples = dataList.mapIndexed { index, vs ->
            sampleMapper(vs, interpolateTime(startTimeMs, durationMs, index, dataList.size))
        }
        // The builder lambda creates the record with the caller's own start, end, offset and
        // metadata; this helper supplies only the mapped samples.
        return recordBuilder(samples)
    }

    /**
     * 將 e-Gravity 運動資料寫入 Health Connect。
     */
    override suspend fun syncEGravityWorkout(data: EGravityWorkoutData) {
        // Same gating as syncWorkout: an unavailable SDK or a cleared flag returns early, and
        // missing permissions also clear the flag.
        if (!isAvailable || !isConnected) return
        if (!checkPermissions()) {
            prefs.isHealthConnectConnected = false
            return
        }

        val startMs = data.startTimeIntervalSince1970
        val endMs = data.endTimeIntervalSince1970
        // The two fields are passed to ofEpochMilli as milliseconds; a start of 0 or below, or an
        // end not after the start, writes nothing.
        if (startMs <= 0L || endMs <= startMs) return
        val start = Instant.ofEpochMilli(startMs)
        val end = Instant.ofEpochMilli(endMs)
        val zoneOffset = java.time.ZonedDateTime.now().offset

        val records = mutableListOf<Record>()

        // Always typed as strength training, with no notes and no route.
        records += ExerciseSessionRecord(
            startTime = start,
            startZoneOffset = zoneOffset,
            endTime = end,
            endZoneOffset = zoneOffset,
            metadata = buildMetadata("iconsole_egravity_${data.startTimeIntervalSince1970}"),
            exerciseType = ExerciseSessionRecord.EXERCISE_TYPE_STRENGTH_TRAINING
        )

        val totalCal = data.workoutData.calories
        // Only a positive calorie total produces a calorie record.
        if (totalCal > 0) {
            records += TotalCaloriesBurnedRecord(
                startTime = start,
                startZoneOffset = zoneOffset,
                endTime = end,
                endZoneOffset = zoneOffset,
                energy = Energy.kilocalories(totalCal.toDouble()),
                metadata = buildMetadata("iconsole_egravity_cal_${data.startTimeIntervalSince1970}")
            )
        }

        // Unlike syncWorkout, samples keep their own timestamps instead of being spread evenly
        // over the session.
        val sampling = data.workoutData.sampling.samplingData
        if (sampling != null) {
            val hrSamples = mutableListOf<HeartRateRecord.Sample>()
            val powerSamples = mutableListOf<PowerRecord.Sample>()
            sampling.forEach { sample ->
                val t = Instant.ofEpochMilli(sample.timeStamp)
                // A heart rate of 0 or below is skipped, and larger values are clamped; for
                // example, 350 is written as 300.
                if (sample.heartrate > 0) {
                    // clamp 至 [1, 300] bpm
                    val bpm = sample.heartrate.toLong().coerceIn(1L, 300L)
                    hrSamples += HeartRateRecord.Sample(time = t, beatsPerMinute = bpm)
                }
                // watt1 + watt2 總和做 Power
                if (sample.watt1 > 0 || sample.watt2 > 0) {
                    // Uses the sum of both sides; for example, watt1 120 and watt2 80 give 200 W,
                    // and one side at 0 still counts as long as the other is positive.
                    powerSamples += PowerRecord.Sample(
                        time = t,
                        power = Power.watts((sample.watt1 + sample.watt2).toDouble())
                    )
                }
            }
            // A sampling list in which no heart rate is positive writes no heart-rate record, and
            // the same holds for power below.
            if (hrSamples.isNotEmpty()) {
                records += HeartRateRecord(
                    startTime = start,
                    startZoneOffset = zoneOffset,
                    endTime = end,
                    endZoneOffset = zoneOffset,
                    samples = hrSamples,
                    metadata = buildMetadata("iconsole_egravity_hr_${data.startTimeIntervalSince1970}")
                )
            }
            if (powerSamples.isNotEmpty()) {
                records += PowerRecord(
                    startTime = start,
                    startZoneOffset = zoneOffset,
                    endTime = end,
                    endZoneOffset = zoneOffset,
                    samples = powerSamples,
                    metadata = buildMetadata("iconsole_egravity_power_${data.startTimeIntervalSince1970}")
                )
            }
        }

        if (records.isEmpty()) return
        client.insertRecords(records)
    }

    /** 在 startMs 起的 durationMs 內，依 index / (count - 1) 均勻插值時間 */
    private fun interpolateTime(startMs: Long, durationMs: Long, index: Int, count: Int): Instant {
        // Divides by count - 1 so the last index maps to fraction 1.0; for example, index 2 of 4
        // gives 2/3, and with start 1000 and duration 9000 that lands at 7000. A count of 1 uses
        // fraction 0.
        val fraction = if (count > 1) index.toDouble() / (count - 1).toDouble() else 0.0
        // toLong truncates, so fractional milliseconds are dropped.
        val offset = (durationMs * fraction).toLong()
        return Instant.ofEpochMilli(startMs + offset)
    }

    /** 將運動類型對標到 Health Connect ExerciseSessionRecord 分類 */
    private fun getWorkoutType(record: ActivityRecord): Int {
        // The first matching branch wins, so a record for which both isIBiking and isConsole
        // return true maps to BIKING, not BIKING_STATIONARY.
        return when {
            record.isRower() -> ExerciseSessionRecord.EXERCISE_TYPE_ROWING_MACHINE
            record.isTreadmill() || record.isCurveTreadmill() -> ExerciseSessionRecord.EXERCISE_TYPE_RUNNING_TREADMILL
            record.isIBiking() -> ExerciseSessionRecord.EXERCISE_TYPE_BIKING
            record.isConsole() -> ExerciseSessionRecord.EXERCISE_TYPE_BIKING_STATIONARY
            record.isLateral() -> ExerciseSessionRecord.EXERCISE_TYPE_ELLIPTICAL
            record.isStairClimber() || record.isStepper() -> ExerciseSessionRecord.EXERCISE_TYPE_STAIR_CLIMBING_MACHINE
            record.isSki() -> ExerciseSessionRecord.EXERCISE_TYPE_SKIING
            else -> ExerciseSessionRecord.EXERCISE_TYPE_OTHER_WORKOUT
        }
    }

    private fun buildMetadata(clientRecordId: String): Metadata {
        // Marks every record as actively recorded on this phone, with version 1 for every write.
        return Metadata.activelyRecorded(
            device = device,
            clientRecordId = clientRecordId,
            clientRecordVersion = 1L
        )
    }

    /**
     * The constructor is private, so create is the only way to get an instance.
     */
    companion object {
        fun create(context: Context): HealthConnectProvider? {
            // Only SDK_UNAVAILABLE is rejected here; other non-available statuses go on to
            // getOrCreate.
            if (HealthConnectClient.getSdkStatus(context) == HealthConnectClient.SDK_UNAVAILABLE) {
                return null
            }
            // Any exception from getOrCreate is printed and turned into a null result, so callers
            // handle a single null case.
            return try {
                HealthConnectProvider(context, HealthConnectClient.getOrCreate(context))
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        /**
         * isAvailable uses this status and compares it with SDK_AVAILABLE.
         */
        fun getSdkStatus(context: Context): Int = HealthConnectClient.getSdkStatus(context)

        /** Health Connect 寫入權限集 */
        val PERMISSIONS = setOf(
            HealthPermission.getWritePermission(ExerciseSessionRecord::class),
            HealthPermission.getWritePermission(DistanceRecord::class),
            HealthPermission.getWritePermission(TotalCaloriesBurnedRecord::class),
            HealthPermission.getWritePermission(HeartRateRecord::class),
            HealthPermission.getWritePermission(SpeedRecord::class),
            HealthPermission.getWritePermission(PowerRecord::class),
            HealthPermission.getWritePermission(CyclingPedalingCadenceRecord::class),
            HealthPermission.PERMISSION_WRITE_EXERCISE_ROUTE
        )
    }
}
