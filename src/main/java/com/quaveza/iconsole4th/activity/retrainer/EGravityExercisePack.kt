/*
 * Wraps the exercise list for JSON conversion through the shared Klaxon instance; fromJson returns
 * null instead of throwing on bad text.
 */
package com.quaveza.iconsole4th.activity.retrainer

data class EGravityExercisePack(
    val exerciseList: List<ExerciseItem>
){
    fun toJson() = sharedKlaxonInstance.toJsonString(this)

    companion object {
        fun fromJson(json: String) : EGravityExercisePack? {
            try {
                return sharedKlaxonInstance.parse<EGravityExercisePack>(json)
            }
            catch (e: Exception){}
            return null
        }
    }
}
