/*
 * Holds one workout's summary fields, with defaults so it can be built empty and filled later. Its
 * checks tell which kind of machine the workout came from, either by matching fixed machine codes
 * or by asking WorkoutStatus.
 */
package com.quaveza.iconsole4th.db

import quaveza.ble4th.WorkoutStatus

data class WorkoutPOJO(
    var id: Int = 0,
    var type: Int? = 0,
    var machine: Int? = 0,
    var startTime: Long? = 0,
    var endTime: Long? = 0,
    var duration: Int? = 0,
    var totalDistance: Double? = 0.0,
    var totalCalories: Double? = 0.0,
    var selfRating: Int? = 0,
    var groupId: Int? = 0,
    var equipmentType: String? = null
) {
    fun isConsole(): Boolean = machine?.equals(0) ?: false
    /**
     * Treadmill covers code 210 and also the adjustable code 213. The elvis operator binds tighter
     * than ||, so a null machine falls through to isAdjustableTreadmill, which also gives false.
     */
    fun isTreadmill(): Boolean = machine?.equals(210) ?: false || isAdjustableTreadmill()
    fun isAdjustableTreadmill(): Boolean = machine?.equals(213) ?: false
    fun isRower(): Boolean = machine?.equals(230) ?: false
    /**
     * These checks pass only machine's low 8 bits, so 230 arrives as byte -26. A null machine
     * yields false.
     */
    fun isSki(): Boolean = machine?.toByte()
        ?.let { WorkoutStatus.getInstance().isSki(it) } ?: false
    fun isRollerWhell(): Boolean = machine?.toByte()
        ?.let { WorkoutStatus.getInstance().isRollerWheel(it) } ?: false
    fun isLateral(): Boolean = machine?.toByte()
        ?.let { WorkoutStatus.getInstance().isLateral(it) } ?: false
    fun isCurveTreadmill(): Boolean = machine?.toByte()
        ?.let { WorkoutStatus.getInstance().isCurveTreadmill(it) } ?: false
    fun isManualBikeWithWatt(): Boolean = machine?.toByte()
        ?.let { WorkoutStatus.getInstance().isManualBikeWithWatt(it) } ?: false

    fun isStairClimber(): Boolean = machine?.toByte()
        ?.let { WorkoutStatus.getInstance().isStairClimberA0(it) } ?: false

    fun isStepper(): Boolean = machine?.toByte()
        ?.let { WorkoutStatus.getInstance().isStepperDC(it) } ?: false
}
