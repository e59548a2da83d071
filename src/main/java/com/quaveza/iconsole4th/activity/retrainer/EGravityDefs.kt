/*
 * Holds retrainer settings and cloud helpers. Eccentric factor and machine ratio are floats in the
 * app-named shared preferences, defaulting to 1.0. Motor position lives in a preferences file
 * named after the current machine, so setMachineName must run before needsActivation or the grip
 * lookups. Profiles and exercise lists are fetched through CloudControl and returned via the
 * callback interfaces. Saves and deletes go to CloudControl with no callback.
 */
package com.quaveza.iconsole4th.activity.retrainer

import android.content.Context
import android.widget.Toast
import quaveza.ble4th.retrainer.BenchBleManager
import quaveza.ble4th.retrainer.BleHelper
import com.quaveza.iconsole4th.App
import com.quaveza.iconsole4th.CloudControl
import com.quaveza.iconsole4th.R
import com.quaveza.iconsole4th.db.UserProfile
import com.quaveza.iconsole4th.interfaces.BSCallback
import com.google.gson.JsonElement

object EGravityDefs {
    const val MIN_REPS: Int = 1
    const val MAX_REPS: Int = 20

    const val EGRAVITY_ECCENTRIC_FACTOR = "EGRAVITY_ECCENTRIC_FACTOR"
    /**
     * The value is stored as a Float, so a Double loses precision on a round trip; an unset key
     * reads as 1.0.
     */
    fun loadEccentricFactor(): Double {
        val settings = App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name),
            Context.MODE_PRIVATE)
        return settings.getFloat(EGRAVITY_ECCENTRIC_FACTOR, 1.0f).toDouble()
    }
    /**
     * commit() writes synchronously before the same value is also sent to the cloud;
     * saveMachineRatio below writes locally only.
     */
    fun saveEccentricFactor(factor: Double) {
        val settings = App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name),
            Context.MODE_PRIVATE)
        settings.edit().putFloat(EGRAVITY_ECCENTRIC_FACTOR, factor.toFloat()).commit()
        CloudControl.saveEgravityEccentricFactor(factor, null)
    }

    const val EGRAVITY_MACHINE_RATIO = "EGRAVITY_MACHINE_RATIO"
    fun loadMachineRatio(): Double {
        val settings = App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name),
            Context.MODE_PRIVATE)
        return settings.getFloat(EGRAVITY_MACHINE_RATIO, 1.0f).toDouble()
    }
    fun saveMachineRatio(factor: Double) {
        val settings = App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name),
            Context.MODE_PRIVATE)
        settings.edit().putFloat(EGRAVITY_MACHINE_RATIO, factor.toFloat()).commit()
    }

    const val EGRAVITY_MOTOR_POSITION_SETTING = "EGRAVITY_MOTOR_POSITION_SETTING"
    /**
     * Names the preferences file that holds the motor position; it stays EGravitySingleMotor until
     * setMachineName changes it.
     */
    private var mCurrentMachine: String = "EGravitySingleMotor"
    fun setMachineName(machineName: String){mCurrentMachine = machineName}
    /**
     * -1 is only the default for a missing key, so any stored position, including 0, means
     * activation is done.
     */
    fun needsActivation(): Boolean = App.getAppContext().getSharedPreferences(mCurrentMachine, Context.MODE_PRIVATE).getInt(
        EGRAVITY_MOTOR_POSITION_SETTING, -1) == -1
    var leftGripMotorNumber: Int
        set(motorNum) {
            val settings = App.getAppContext().getSharedPreferences(mCurrentMachine, Context.MODE_PRIVATE)
            settings.edit().putInt(EGRAVITY_MOTOR_POSITION_SETTING, motorNum).commit()
        }
        get() {
            val settings = App.getAppContext().getSharedPreferences(mCurrentMachine, Context.MODE_PRIVATE)
            return  settings.getInt(EGRAVITY_MOTOR_POSITION_SETTING, 0)
        }
    /**
     * Derived rather than stored: a stored 0 gives 1, any other value gives 0, so storing 1 for
     * the left grip makes the right grip 0.
     */
    val righGripMotorNumber: Int
        get() {
            val settings = App.getAppContext().getSharedPreferences(mCurrentMachine, Context.MODE_PRIVATE)
            return  if(settings.getInt(EGRAVITY_MOTOR_POSITION_SETTING, 0 )==0) 1 else 0
        }

    interface EGravityProflieCallback {
        fun onGetProflies(proflies: List<EgravityProfile>?)
    }
    /**
     * With motorFitler true, only profiles whose isSingleWeight matches the connected machine's
     * single-motor flag are kept; if no support feature is reported, singleMotor stays false.
     */
    fun getProfiles(callback: EGravityProflieCallback, motorFitler: Boolean = false) {
        CloudControl.getEgravityProfilePack(object : BSCallback() {
            override fun onSuccess(jsonElement: JsonElement?) {
                // A parse failure gives null, which sends null to the callback through the run
                // branch.
                EGravityProfliePack.fromJson(jsonElement.toString())?.apply {
                    var egravityProfiles = egravityProfiles


                    if(motorFitler){
                        var singleMotor = false
                        (BleHelper.getHelper().bleManager as BenchBleManager)?.let { machine ->
                            machine.retrainerSupportFeature?.let {
                                singleMotor = (it.isSingleMotor)
                            }
                        }

                        // filter wrong motor profiles
                        egravityProfiles = egravityProfiles.filter { egravityProfile ->
                            egravityProfile.isSingleWeight == singleMotor
                        }
                    }


                    callback?.onGetProflies(egravityProfiles)
                } ?: run {
                    callback?.onGetProflies(null)
                }
            }

            // The callback gets null before the toast; any exception from showing the toast is
            // swallowed.
            override fun onError(error: String?) {
                callback?.onGetProflies(null)
                try {
                    Toast.makeText(App.getAppContext(), error, Toast.LENGTH_LONG).show()
                }
                catch (e: Exception){}
            }
        })
    }

    fun saveProflie(proflie: EgravityProfile) {
        CloudControl.saveEgravityProfile(proflie.toJson(), null)
    }

    fun deleteProflie(proflieId: Int) {
        CloudControl.deleteEgravityProfile(proflieId, null)
    }

    interface EGravityExerciseListCallback {
        fun onGetExerciseList(exerciseList: List<ExerciseItem>?)
    }
    fun getExerciesList(callback: EGravityExerciseListCallback) {
        CloudControl.getEgravityExercisePack(object : BSCallback() {
            override fun onSuccess(jsonElement: JsonElement?) {
                EGravityExercisePack.fromJson(jsonElement.toString())?.apply {
                    callback?.onGetExerciseList(exerciseList)
                }
            }

            override fun onError(error: String?) {
                callback?.onGetExerciseList(null)
            }
        })
    }

    const val EGRAVITY_EXERCISE_ARRAY = "EGRAVITY_EXERCISE_ARRAY"
    fun saveExerciseName(exerciseName: String) {
        CloudControl.saveEgravityExercise(exerciseName, null)
    }

    const val EGRAVITY_WORKOUT_DATA_JSON_STRING = "EGRAVITY_WORKOUT_DATA_JSON_STRING"



    const val EGRAVITY_PROFLIE_JSON_STRING = "EGRAVITY_PROFLIE_JSON_STRING"
    const val EGRAVITY_PROFLIE_EDIT_MODE = "EGRAVITY_PROFLIE_EDIT_MODE"

    /**
     * Metric users see one decimal; otherwise toInt truncates toward zero, so 72.8 shows as 72.
     * String.format uses the default locale, so the decimal separator can differ. A user profile
     * must exist.
     */
    fun getWeightString(weightInUserUnits: Double): String {
        val userProfile = UserProfile.getUserProfile()
        return if (userProfile!!.isMetric) String.format("%.1f", weightInUserUnits) else String.format("%d", weightInUserUnits.toInt())
    }
}
