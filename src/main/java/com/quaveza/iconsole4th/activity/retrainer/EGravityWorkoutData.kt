/*
 * Defines a workout record that is stored as a Room row and serialized to JSON with Moshi, and
 * that carries the sampled heart rate and power data for one session. A session calls markStarted,
 * then addSamplingData for each sample, then markEnded, and then calcAvgs to fill in the summary
 * values from the samples. The companion loads records that have not yet been synced, in batches,
 * and markAsSynced flags a record once it has been uploaded.
 */
package com.quaveza.iconsole4th.activity.retrainer

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quaveza.iconsole4th.db.RDBDatabase
import com.quaveza.iconsole4th.util.sharedMoshiInstance
import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmStatic

@Entity(tableName = "egravity_workout_records")
@JsonClass(generateAdapter = true)
data class EGravityWorkoutData(
    @PrimaryKey(true)
    @ColumnInfo(name = "_uid")
    @Json(ignore = true)
    var uid: Long = 0,
    @ColumnInfo(name = "client_id")
    @Json(name = "client_id")
    var clientID: Int = 0,
    @ColumnInfo(name = "start_time_interval_since1970")
    @Json(name = "start_time_interval_since1970")
    var startTimeIntervalSince1970: Long = 0L,
    @ColumnInfo(name = "end_time_interval_since1970")
    @Json(name = "end_time_interval_since1970")
    var endTimeIntervalSince1970: Long = 0L,
    @ColumnInfo(name = "meter_id")
    @Json(name = "meter_id")
    var meterID: Int = 0,
    @ColumnInfo(name = "mobile_device_model")
    @Json(name = "mobile_device_model")
    var mobileDeviceModel: String = "",
    @ColumnInfo(name = "os")
    @Json(name = "os")
    var os: String = "Android",
    @ColumnInfo(name = "os_version")
    @Json(name = "os_version")
    var osVersion: String = "",
    @ColumnInfo(name = "protocol")
    @Json(name = "protocol")
    var `protocol`: String = "BLE",
    @ColumnInfo(name = "workout_data")
    @Json(name = "workout_data")
    var workoutData: EGravityWorkoutDataDetail = EGravityWorkoutDataDetail(),
    @ColumnInfo(name = "workout_source")
    @Json(name = "workout_source")
    var workoutSource: String = "ic",
    @ColumnInfo(name = "workout_version")
    @Json(name = "workout_version")
    var workoutVersion: Int = 3,

    @ColumnInfo(name = "sync_to_cloud")
    @Json(ignore = true)
    var syncToCloud: Boolean? = false
) {
    // Uses the shared Moshi instance, so uid and syncToCloud are left out of the JSON because they
    // are marked ignored.
    fun toJson(): String {
        val adapter: JsonAdapter<EGravityWorkoutData> = sharedMoshiInstance.adapter(EGravityWorkoutData::class.java)
        return adapter.toJson(this)
    }

    // Sets the in-memory flag at once, but the database update is queued on the single-thread
    // executor and runs later. The row is identified by its start time, not by uid.
    fun markAsSynced() {
        syncToCloud = true
        RDBDatabase.singleThreadExecute {
            RDBDatabase.instance().eGravitDAO().markAsSynced(mutableListOf(startTimeIntervalSince1970))
        }
    }

    // Only the first call sets the time, so repeated calls keep the original start. The value is
    // epoch milliseconds.
    fun markStarted() {
        if (startTimeIntervalSince1970 == 0L) {
            startTimeIntervalSince1970 = System.currentTimeMillis()
        }
    }

    // Works like markStarted: once the end time is set, later calls leave it unchanged.
    fun markEnded() {
        if (endTimeIntervalSince1970 == 0L) {
            endTimeIntervalSince1970 = System.currentTimeMillis()
        }
    }

    // Fills in the duration and the heart rate / power averages from the sampled data
    fun calcAvgs() {
        // Both times must already be set. Integer division truncates, so a start of 1000 and an
        // end of 61500 give 60 seconds.
        workoutData.durationInSeconds = ((endTimeIntervalSince1970 - startTimeIntervalSince1970) / 1000).toInt()
        var hrSum = 0.0
        // Starts at 0, so the maximum stays 0 when there are no samples.
        var hrMax = 0
        var powerSum1 = 0.0
        var powerSum2 = 0.0

        workoutData.sampling.samplingData?.forEach {
            hrSum += it.heartrate
            if (it.heartrate > hrMax) {
                hrMax = it.heartrate
            }
            powerSum1 += it.watt1
            powerSum2 += it.watt2
        }

        // A null or empty sample list divides by 1, so the averages stay 0 and no division by zero occurs.
        val samples = (workoutData.sampling.samplingData?.count() ?: 1).coerceAtLeast(1).toDouble()
        // Two samples at 100 and 120 give 220 / 2 = 110. The heart rate average is later truncated
        // to an Int.
        val avgHeartRate = hrSum / samples
        val avgPower1 = powerSum1 / samples
        val avgPower2 = powerSum2 / samples

        workoutData.avgHeartRate = avgHeartRate.toInt()
        workoutData.sampling.maxHeartRate = hrMax
        workoutData.sampling.avgPower1 = avgPower1
        workoutData.sampling.avgPower2 = avgPower2
    }

    fun addSamplingData(hr: Int, watt1: Double, watt2: Double, set: Int, inRest: Boolean) {
        // Nothing is added if the sample list is null. The watt values are truncated, so 150.9 is
        // stored as 150.
        workoutData.sampling.samplingData?.add(
            EGravitySamplingData(
                System.currentTimeMillis(),
                hr,
                watt1.toInt(),
                watt2.toInt(),
                set,
                inRest
            )
        )
    }

    companion object {

        fun fromJson(json: String): EGravityWorkoutData? {
            val adapter: JsonAdapter<EGravityWorkoutData> = sharedMoshiInstance.adapter(EGravityWorkoutData::class.java)
            // Moshi throws on malformed JSON and returns null for a JSON null literal.
            return adapter.fromJson(json)
        }

        @JvmStatic
        fun querySingleRecord(starttime: Long): EGravityWorkoutData? {
            // Runs the query synchronously on the caller's thread.
            return RDBDatabase.instance().eGravitDAO().getRecords(starttime)
        }

        @JvmStatic
        fun prepareForSync(): List<EGravityWorkoutData> {
            var result: List<EGravityWorkoutData>? = try {
                // Return at most 10 records at a time
                RDBDatabase.instance().eGravitDAO().getNonSyncedRecords(10)
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed batch query is logged and turned into null, which triggers the fallback
                // below.
                null
            }

            // Fallback: take a non-synced record and query the database again by its start time
            if (result == null) {
                try {
                    val list = ArrayList<EGravityWorkoutData>()
                    // The empty list is assigned before the query, so if the fallback fails the
                    // method returns an empty or partly filled list instead of null.
                    result = list
                    val nonSynced = RDBDatabase.instance().eGravitDAO().getNonSyncedRecords(1)
                    for (entry in nonSynced) {
                        val record = querySingleRecord(entry.startTimeIntervalSince1970)
                        record?.let {
                            list.add(it)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Never returns null; every exception is logged and swallowed.
            return result ?: arrayListOf()
        }
    }
}
