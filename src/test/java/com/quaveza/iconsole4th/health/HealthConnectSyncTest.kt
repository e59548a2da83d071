// Waits here, out of the build, until health/*.kt come into it (see README, "Health Connect");
// then it moves to src/test/java.
package com.quaveza.iconsole4th.health

import android.content.Context
import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.PermissionController
import androidx.health.connect.client.records.CyclingPedalingCadenceRecord
import androidx.health.connect.client.records.DistanceRecord
import androidx.health.connect.client.records.ExerciseRouteResult
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.PowerRecord
import androidx.health.connect.client.records.Record
import androidx.health.connect.client.records.SpeedRecord
import androidx.health.connect.client.records.TotalCaloriesBurnedRecord
import androidx.health.connect.client.response.InsertRecordsResponse
import com.quaveza.iconsole4th.db.ActivityRecord
import com.quaveza.iconsole4th.db.model.Path
import com.quaveza.iconsole4th.db.model.ValueStamp
import java.lang.reflect.Proxy
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A finished workout written to Health Connect by the app's provider, and the device without it. */
@RunWith(RobolectricTestRunner::class)
class HealthConnectSyncTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Epoch milliseconds; end is ten minutes later, and that span sets the sample spacing checked
     * below.
     */
    private val start = 1_700_000_000_000L
    private val end = start + 600_000L

    /**
     * Every sample has time stamp 0, so the times sent to Health Connect come from the provider;
     * the first test shows them spread evenly from start to end.
     */
    private fun series(vararg v: Double) = ArrayList(v.map { ValueStamp(0L, it) })

    private fun bikeWorkout() = ActivityRecord(
        machine = 0x00, start_time = start, end_time = end, total_distance = 5.2, total_calories = 120.0,
        avg_hr = 130.0, avg_speed = 30.0, avg_watt = 150.0, avg_rpm = 80.0,
        heart_rate = series(120.0, 130.0, 140.0), speed = series(28.0, 32.0), watt = series(140.0, 160.0),
        rpm = series(78.0, 82.0)
    ).apply { setPath(arrayListOf(Path(25.03, 121.56), Path(25.04, 121.57))) }

    /** Health Connect's side: the permissions it grants and the records the app inserts. */
    private val inserted = mutableListOf<List<Record>>()
    /**
     * A dynamic proxy of the HealthConnectClient interface answers only the two calls that the
     * sync makes and throws for any other, so an unexpected call fails the test. A suspend
     * function compiles to a method with an extra continuation argument, so args[0] is still the
     * record list, and returning a value directly ends the call without suspending.
     */
    private val healthConnect = Proxy.newProxyInstance(
        HealthConnectClient::class.java.classLoader, arrayOf(HealthConnectClient::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getPermissionController" -> object : PermissionController {
                // Grants exactly the provider's own permission set, so no write is left out for
                // lack of a permission.
                override suspend fun getGrantedPermissions() = HealthConnectProvider.PERMISSIONS
                override suspend fun revokeAllPermissions() {}
            }
            "insertRecords" -> InsertRecordsResponse(emptyList()).also { @Suppress("UNCHECKED_CAST") inserted += args[0] as List<Record> }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as HealthConnectClient

    @Test
    fun finishedWorkoutReachesHealthConnectWithTimeDistanceCaloriesAndHeartRate() {
        // a device whose platform has the Health Connect service (Android 14+)
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService("healthconnect", Any())
        // The private constructor is reached by reflection so that the proxy takes the place of a
        // real client.
        val provider = HealthConnectProvider::class.java
            .getDeclaredConstructor(Context::class.java, HealthConnectClient::class.java)
            .apply { isAccessible = true }.newInstance(context, healthConnect)
        // The connect callback's result is not checked here.
        provider.connect {}

        // syncWorkout is a suspend function, so runBlocking waits for it to finish.
        runBlocking { provider.syncWorkout(bikeWorkout()) }

        // single() fails unless the sync inserted everything in exactly one batch.
        val records = inserted.single()
        assertEquals(listOf(ExerciseSessionRecord::class, DistanceRecord::class, TotalCaloriesBurnedRecord::class,
            HeartRateRecord::class, SpeedRecord::class, PowerRecord::class, CyclingPedalingCadenceRecord::class),
            records.map { it::class })
        // The workout's machine value maps to stationary biking, and the session spans the
        // record's start and end.
        val session = records[0] as ExerciseSessionRecord
        assertEquals(ExerciseSessionRecord.EXERCISE_TYPE_BIKING_STATIONARY, session.exerciseType)
        assertEquals(Instant.ofEpochMilli(start) to Instant.ofEpochMilli(end), session.startTime to session.endTime)
        // The two points set by setPath.
        assertEquals(2, (session.exerciseRouteResult as ExerciseRouteResult.Data).exerciseRoute.route.size)
        // Kilometres and kilocalories pass through unchanged from the record's totals.
        assertEquals(5.2, (records[1] as DistanceRecord).distance.inKilometers, 1e-9)
        assertEquals(120.0, (records[2] as TotalCaloriesBurnedRecord).energy.inKilocalories, 1e-9)
        val hr = (records[3] as HeartRateRecord).samples
        assertEquals(listOf(120L, 130L, 140L), hr.map { it.beatsPerMinute })
        // Three heart-rate samples over 600000 ms land 300000 ms apart: start, start + 300000,
        // end.
        assertEquals(listOf(start, start + 300_000L, end), hr.map { it.time.toEpochMilli() })
        // The id is built from the start time, so syncing the same workout again yields the same
        // id.
        assertEquals("iconsole_hr_$start", records[3].metadata.clientRecordId)
    }

    @Test
    fun withoutHealthConnectOnTheDeviceNothingIsRegisteredAndSyncingDoesNotFail() {
        // No Health Connect system service is set in this test, so init finds none.
        HealthSyncManager.init(context)

        assertNull(HealthSyncManager.getHealthConnectProvider())
        // Must return without throwing even though no provider exists.
        HealthSyncManager.syncAllAsync(bikeWorkout())
        assertEquals(HealthConnectClient.SDK_UNAVAILABLE, HealthConnectProvider.getSdkStatus(context))
    }
}
