/*
 * Keeps one E-Gravity workout's record in one mutable object. The totals are not stored: each read
 * sums finishedSets again, so they always match the list. The list is filled in call order, with
 * addFinishedSet once per set and then appendRestToFinishedSet for the rest after it. The list may
 * be null after being read from JSON, so each read falls back to zero and each write recreates the
 * list.
 */
package com.quaveza.iconsole4th.activity.retrainer

import com.squareup.moshi.Json

/**
 * What an E-Gravity workout recorded: the exercise and the profile it followed, the sets finished
 * on each grip, the per-tick samples and the averages that EGravityWorkoutData.calcAvgs fills.
 * Side 1 is the left grip and side 2 the right one. Room keeps it embedded in the
 * EGravityWorkoutData row: the lists and the profile as JSON text, the info's bleHrName as a
 * column of its own.
 */
data class EGravitySampling(
    var exercise: String = "",
    @Json(name = "is_single_weight") var isSingleWeight: Boolean = false,
    @Json(name = "egravity_eccentric_factor") var egravityEccentricFactor: Double = 1.0,
    @Json(name = "avg_power_1") var avgPower1: Double = 0.0,
    @Json(name = "avg_power_2") var avgPower2: Double = 0.0,
    @Json(name = "max_heart_rate") var maxHeartRate: Int = 0,
    @Json(name = "strength_distance_in_meter_1") var strengthDistanceInMeter1: Double = 0.0,
    @Json(name = "strength_distance_in_meter_2") var strengthDistanceInMeter2: Double = 0.0,
    @Json(name = "finished_sets") var finishedSets: ArrayList<EGravityFinishedSet>? = arrayListOf(),
    @Json(name = "egravity_profile") var egravityProfile: EgravityProfile? = null,
    @Json(name = "sampling_data") var samplingData: ArrayList<EGravitySamplingData>? = arrayListOf(),
    @Json(name = "info") var samplingInfo: EGravitySamplingInfo = EGravitySamplingInfo()
) {
    /** Repetitions on the left grip over all finished sets. */
    val totalRepsLeft: Int
        get() = finishedSets?.sumOf { it.reps1 } ?: 0

    /** Repetitions on the right grip over all finished sets. */
    val totalRepsRight: Int
        get() = finishedSets?.sumOf { it.reps2 } ?: 0

    /**
     * Reps times weight on both grips over all finished sets, in the unit the sets were recorded
     * in. Example: 10 x 20.0 and 8 x 15.0 give 320.0.
     */
    val totalVolume: Double
        get() = finishedSets?.sumOf { it.reps1 * it.weight1 + it.reps2 * it.weight2 } ?: 0.0

    /** Records a finished set: the reps counted on each grip and the weight each grip had. */
    fun addFinishedSet(reps1: Int, weight1: Double, reps2: Int, weight2: Double) {
        // Named arguments keep reps1/weight1 and reps2/weight2 paired to the same grip whatever
        // the constructor's parameter order is.
        val set = EGravityFinishedSet(reps1 = reps1, reps2 = reps2, weight1 = weight1, weight2 = weight2)
        // add returns true, so run is reached only when finishedSets is null; the set then starts
        // a new list instead of being dropped.
        finishedSets?.add(set) ?: run { finishedSets = arrayListOf(set) }
    }

    /** Adds the rest taken after the last finished set to it; with no set finished, nothing. */
    fun appendRestToFinishedSet(restSeconds: Int) {
        // Calls add up on the same set: 30 and then 15 seconds give restAfterInS 45. Rest only
        // reaches the right set if it is appended after addFinishedSet and before the next set is
        // added.
        finishedSets?.lastOrNull()?.let { it.restAfterInS += restSeconds }
    }
}

/** Where the workout's heart rate came from: the name of the Bluetooth heart-rate source. */
data class EGravitySamplingInfo(
    @Json(name = "ble_hr_name") var bleHrName: String = ""
)
