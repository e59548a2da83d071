/*
 * Holds the summary of one Egravity workout, with Moshi JSON names on most fields, and derives
 * per-side speed figures from its sampling data. A private active-duration getter subtracts every
 * finished set's rest from the total duration, and all four public getters divide by it.
 */
package com.quaveza.iconsole4th.activity.retrainer

import com.squareup.moshi.Json

data class EGravityWorkoutDataDetail (
        @Json(name = "workout_type")
        var workoutType: String = "Egravity",

        @Json(name = "duration_in_seconds")
        var durationInSeconds: Int = 0,

        @Json(name = "calories_source")
        var caloriesSource: Int = 0,

        var calories: Int = 0,
        var bai: Int = 0,

        @Json(name = "avg_heart_rate")
        var avgHeartRate: Int = 0,

        @Json(name = "self_rating")
        var selfRating: Int = 0,

        @Json(name = "user_comment")
        var userComment: String = "",

        @Json(name = "heartrate_source")
        var heartrateSource: Int = 0,

        var sampling: EGravitySampling = EGravitySampling()

) {
    private val durationWithoutRest: Int
        get () {
            var totalRestSec = 0
            sampling?.finishedSets?.forEach {
                totalRestSec += it.restAfterInS
            }
            var dd = durationInSeconds - totalRestSec
            // Clamped to at least 1 so the divisions below never divide by zero, e.g. 300 s total
            // with 320 s of rest gives 1.
            if (dd < 1) dd = 1
            return dd
        }

    // m/ s
    val velocityLeft: Double
        get () {
            // Metres per active second; velocityRight does the same with the second distance.
            return sampling.strengthDistanceInMeter1.div(durationWithoutRest)
        }
    val velocityRight: Double
        get () {
            return sampling.strengthDistanceInMeter2.div(durationWithoutRest)
        }

    //  pull/ mins
    val avgPullSpeedLeft: Double
        get () {
            // Reps per minute, e.g. 30 reps over 600 active seconds gives 30 / 10.0 = 3.0.
            return sampling.totalRepsLeft.div(durationWithoutRest.div(60.0))
        }
    val avgPullSpeedRight: Double
        get () {
            return sampling.totalRepsRight.div(durationWithoutRest.div(60.0))
        }
}
