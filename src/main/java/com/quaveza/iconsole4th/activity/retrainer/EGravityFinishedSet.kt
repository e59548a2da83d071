/*
 * One finished set's two rep counts, two weights and rest seconds, mapped by Moshi names to
 * snake_case JSON keys.
 */
package com.quaveza.iconsole4th.activity.retrainer

import com.squareup.moshi.Json

data class EGravityFinishedSet (
    @Json(name = "reps_1") var reps1: Int = 0,
    @Json(name = "reps_2") var reps2: Int = 0,
    @Json(name = "weight_1") var weight1: Double = 0.0,
    @Json(name = "weight_2") var weight2: Double = 0.0,
    @Json(name = "rest_after_in_s") var restAfterInS: Int = 0
)
