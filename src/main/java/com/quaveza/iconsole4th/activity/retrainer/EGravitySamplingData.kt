package com.quaveza.iconsole4th.activity.retrainer

import com.squareup.moshi.Json

/**
 * One measurement tick of an E-Gravity workout: the heart rate and the power of each motor at
 * timeStamp (epoch milliseconds), the 1-based set it belongs to and whether it was taken during
 * the rest or start of a set. EGravityWorkoutData.addSamplingData appends one per measurement.
 */
data class EGravitySamplingData(
    @Json(name = "time_stamp") var timeStamp: Long = 0L,
    var heartrate: Int = 0,
    @Json(name = "watt_1") var watt1: Int = 0,
    @Json(name = "watt_2") var watt2: Int = 0,
    var set: Int = 0,
    @Json(name = "in_rest") var inRest: Boolean = false
)
