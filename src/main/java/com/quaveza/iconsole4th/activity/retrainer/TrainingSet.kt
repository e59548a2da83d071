/*
 * One set of a workout profile, holding a repetition count and two weights, all zero by default.
 */
package com.quaveza.iconsole4th.activity.retrainer

data class TrainingSet(
    var reps: Int = 0,
    var weight1: Double = 0.0,
    var weight2: Double = 0.0
)
