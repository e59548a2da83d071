/*
 * Pairs an integer id with an exercise name.
 */
package com.quaveza.iconsole4th.activity.retrainer

data class ExerciseItem(val id: Int, val exercise:String)
