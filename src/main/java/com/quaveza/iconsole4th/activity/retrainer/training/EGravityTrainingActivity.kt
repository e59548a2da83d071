/*
 * Runs one live strength workout on a bench device reached over BLE. It reads a training profile
 * from the launching intent, configures the motors for each set, and turns incoming measurement
 * callbacks into rep counts, power and speed readouts, calorie estimates and sampling records.
 * When a set's target reps are reached, nextStage records the set, advances mStage and calls
 * prepareStage to send the next weights, then shows a rest panel whose timer runs until a new rep
 * arrives. bStartingStage and the rest timer together make up isStartingStage, which holds rep
 * counts at zero during these transitions. stopTraining stops the motors, writes the totals, and
 * opens a summary screen only when at least five reps were recorded in total.
 */
package com.quaveza.iconsole4th.activity.retrainer.training

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import quaveza.ble4th.BLEManager
import quaveza.ble4th.retrainer.BenchBleManager
import quaveza.ble4th.retrainer.BleCallbacks
import quaveza.ble4th.retrainer.BleHelper
import quaveza.ble4th.retrainer.Retrainer
import com.quaveza.iconsole4th.FlowControl
import com.quaveza.iconsole4th.R
import com.quaveza.iconsole4th.activity.BaseActivity
import com.quaveza.iconsole4th.activity.retrainer.EGravityDefs
import com.quaveza.iconsole4th.activity.retrainer.EGravityWorkoutData
import com.quaveza.iconsole4th.activity.retrainer.EgravityProfile
import com.quaveza.iconsole4th.activity.retrainer.summary.EGravityWorkoutSummaryActivity
import com.quaveza.iconsole4th.databinding.ActivityEgravityTrainingBinding
import com.quaveza.iconsole4th.db.UserProfile
import com.quaveza.iconsole4th.interfaces.OnOptionPickListener
import com.quaveza.iconsole4th.util.CalorieCalculator
import com.quaveza.iconsole4th.util.LogoUtil
import com.quaveza.iconsole4th.util.UnitUtil
import java.util.Timer
import java.util.TimerTask

/**
 * Receives bench events through BleCallbacks and Retrainer.Callbacks. It registers itself as the
 * manager's listener in onCreate and onStart, and clears that listener in onStop and stopTraining
 * so no callbacks arrive after the workout ends.
 */
class EGravityTrainingActivity : BaseActivity(), BleCallbacks, Retrainer.Callbacks {

    private lateinit var binding: ActivityEgravityTrainingBinding

    /**
     * Zero-based index into the profile's trainingSets, shown to the user as mStage + 1. nextStage
     * can push it to trainingSets.size, and onMeasurement returns early in that case.
     */
    var mStage = 0
    /**
     * Latest power, speed and distance per side from the measurement stream. Distances are per
     * set: they are reset at each set change and added to the totals in addFinishedSet.
     */
    var mLeftPower = 0.0
    var mRightPower = 0.0
    var mLeftSpeed = 0.0
    var mRightSpeed = 0.0
    var mLeftDistance = 0.0
    var mRightDistance = 0.0
    /**
     * Distance summed over all finished sets; written into the sampling record by stopTraining.
     */
    var mTotalLeftDistance: Double = 0.0
    var mTotalRightDistance: Double = 0.0
    /**
     * Current set's weights in the user's display unit, kg or lbs. prepareStage refreshes them,
     * and the quick start pickers change them.
     */
    var weight1 = 0.0
    var weight2 = 0.0
    /**
     * Rep counts reported by the device for the current set. They are forced to 0 while
     * isStartingStage is true.
     */
    var mLeftCount = 0
    var mRightCount = 0
    /**
     * Rest seconds shown on the panel. showRestDialog resets it to 1, the timer thread adds one
     * each second, and hideRestDialog appends it to the last finished set.
     */
    var mRestSeconds = 1
    /**
     * Non-null exactly while the rest panel is showing, so showRestDialog and hideRestDialog can
     * each be called repeatedly without stacking timers or appending rest twice.
     */
    var mRefreshUITimer: Timer? = null
    /**
     * Running calorie and bai totals built up tick by tick in onMeasurement and truncated to Int
     * in stopTraining.
     */
    var mCalories = 0.0
    var mBai = 0.0
    /**
     * Wall-clock milliseconds of the last counted tick; 0 means no tick has been taken yet.
     */
    var mPreviousTick: Long = 0

    /**
     * Profile parsed from the intent. The activity finishes if it is missing, and it is converted
     * to imperial for non-metric users, so its weights are in the display unit.
     */
    var mProflie: EgravityProfile? = null
    val mWorkoutData = EGravityWorkoutData()

    var bStartingStage = false  // ignore rep counts while starting new stage

    /**
     * Weight picker range taken from the device limits, defaulting to 5 and 10 when no limits are
     * reported, and converted to whole pounds for imperial users.
     */
    private var machineMin = 0.0
    private var machineMax = 0.0
    /**
     * Labels for the weight picker. calcIndexByWeight and calcWeightByPickerIndex depend on the
     * order in which onCreate builds this list.
     */
    private val pickerOptions: MutableList<String> = ArrayList()

    private var mAppTintColor = Color.parseColor("#ff541e")

    /**
     * Set when the device reports a single motor. Only the left motor then receives a target
     * weight, and every measurement counts toward the left side.
     */
    var mIsSingleMotor = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on for the whole session, since the user is exercising rather than
        // touching the screen.
        mContext.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = ActivityEgravityTrainingBinding.inflate(getLayoutInflater())
        setContentView(binding.root)

        //- 讀取健身計畫 -
        val json = intent.getStringExtra("EGRAVITY_PROFLIE_JSON_STRING")
        mProflie = if (json != null) EgravityProfile.fromJson(json) else null
        if (mProflie == null) {
            finish()
            return
        }
        // Converts the profile weights to pounds so that everything shown and picked uses the
        // user's unit.
        if (!UserProfile.getUserProfile()!!.isMetric) {
            mProflie?.makeImperial()
        }

        //- 讀取機器重量範圍 -
        if (BleHelper.getHelper().bleManager != null) {
            // The cast assumes the connected manager is a BenchBleManager.
            val benchManager = BleHelper.getHelper().bleManager as BenchBleManager
            benchManager.listener = this

            val support = benchManager.retrainerSupportFeature
            mIsSingleMotor = (support != null) && support.isSingleMotor
            machineMin = benchManager.retrainerLimits?.minWeight ?: 5.0
            machineMax = benchManager.retrainerLimits?.maxWeight ?: 10.0
        }

        if (!UserProfile.getUserProfile()!!.isMetric) {
            // Adding 0.5 before truncating rounds the minimum to the nearest pound, while
            // subtracting 0.5 pulls the maximum down. If kg2lbs gives 11.02, the minimum becomes
            // 11; if it gives 22.05, 21.55 truncates to 21.
            machineMin = (UnitUtil.kg2lbs(machineMin) + 0.5).toInt().toDouble()
            machineMax = (UnitUtil.kg2lbs(machineMax) - 0.5).toInt().toDouble()
        }
        // Metric lists half steps between whole values, but none after the maximum. With min 5 and
        // max 7 the list is 5, 5.5, 6, 6.5, 7. Imperial lists whole numbers only.
        var weight = machineMin.toInt()
        while (weight <= machineMax.toInt()) {
            pickerOptions.add(UnitUtil.intString(weight))
            if (UserProfile.getUserProfile()!!.isMetric && weight != machineMax.toInt()) {
                pickerOptions.add(String.format("%d.5", weight))
            }
            weight++
        }


        //- initialize workout data -
        mWorkoutData.clientID = BleHelper.getHelper().bleManager?.getClientId() ?: 0
        mWorkoutData.meterID = BleHelper.getHelper().bleManager?.getMeterId() ?: 0
        mWorkoutData.protocol = "BLE"
        mWorkoutData.osVersion = Build.VERSION.RELEASE
        mWorkoutData.mobileDeviceModel = Build.MODEL
        mWorkoutData.os = "Android"
        mWorkoutData.workoutSource = "ic"
        mWorkoutData.workoutVersion = 3

        // Starts the workout clock that stopTraining later closes with markEnded.
        mWorkoutData.markStarted()
        mWorkoutData.workoutData.workoutType = "Egravity"
        mWorkoutData.workoutData.heartrateSource = 2
        mWorkoutData.workoutData.caloriesSource = 2

        var sampling = mWorkoutData.workoutData.sampling
        var samplingInfo = sampling.samplingInfo
        samplingInfo.bleHrName = BleHelper.getHelper().bleManager?.getName()!!

        //- initialize sampling data -
        sampling.exercise = mProflie?.exercise!!
        sampling.isSingleWeight = mProflie!!.isSingleWeight
        // The sampling record keeps a cloned profile passed through makeMetric, so it is not tied
        // to the display unit or to later edits of mProflie.
        sampling.egravityProfile = mProflie?.deepClone()?.makeMetric()
        sampling.egravityEccentricFactor = EGravityDefs.loadEccentricFactor()

        // Builds the UI and sends the first set to the motors.
        prepareUI()
    }

    /**
     * Re-registers the listener that onStop cleared, so measurements resume after the activity
     * returns to the foreground.
     */
    override fun onStart() {
        super.onStart()
        if (BleHelper.getHelper().bleManager != null) {
            val benchManager = BleHelper.getHelper().bleManager as BenchBleManager
            benchManager.listener = this
        }
    }

    override fun onStop() {
        super.onStop()
        BleHelper.getHelper().bleManager?.listener = null
    }

    /**
     * Back is ignored; the stop button and disconnection are the ways out, and both go through
     * stopTraining.
     */
    override fun onBackPressed() {
        // Don't allow back button
    }

    override fun initCustomTheme() {
        super.initCustomTheme()

        // Replaces the default tint; prepareUI reads mAppTintColor when colouring the weight
        // fields.
        mAppTintColor = Color.parseColor(LogoUtil.getThemeColor())

        binding.viewProgressLeft.setProgressColor(LogoUtil.getThemeColor())
        binding.viewProgressRight.setProgressColor(LogoUtil.getThemeColor())

        LogoUtil.applyThemeColor(binding.layoutHrPanel)
        LogoUtil.applyThemeTextColor(binding.ivHrIcon)
        LogoUtil.applyThemeTextColor(binding.txvHrUnit)
        LogoUtil.applyThemeTextColor(binding.txvHr)
        LogoUtil.applyThemeTextColor(binding.txvHrZone)
        LogoUtil.applyThemeTextColor(binding.txvHrZoneTitle)
    }

    //region ### UI Operation ###

    fun prepareUI() {
        // prepareUI runs only after onCreate has confirmed that the profile exists.
        val profile = mProflie!!

        //- HR panel -
        binding.txvHr.text = "0"
        // Shows N/A when no heart rate strap is connected; onMeasurement overwrites it with live
        // readings.
        if (!BLEManager.getInstance().isBleHrmConnected) {
            binding.txvHr.text = "N/A"
        }
        binding.txvHrZone.text = UnitUtil.getReadableHrZone(0)

        //- counts left and right -
        binding.txvRepsLeft.text = "0"
        binding.txvRepsRight.text = "0"

        // A single-weight profile hides every right-side view and the swap button.
        if (profile.isSingleWeight) {
            // Single Weights
            binding.layoutDataPanelRow1Column2.visibility = View.GONE
            binding.layoutRepsRight.visibility = View.GONE
            binding.viewProgressRight.visibility = View.INVISIBLE
            binding.btnSwitchMotor.visibility = View.GONE
        }

        //- weight1 edit button -
        binding.piece1.txvValue.setTextColor(mAppTintColor)
        binding.piece1.txvUnit.setTextColor(mAppTintColor)
        binding.piece1.txvTitle.text = ""
        binding.piece1.txvUnit.text = UnitUtil.getMassUnit()
        // A first set with 0 reps marks an open-ended quick start. Only then do the weight fields
        // become tappable, and each pick is sent to addQuickstartStage.
        if (profile.trainingSets[0].reps == 0) {    // edit for quick start
            binding.piece1.root.setOnClickListener { view: View? ->
                showWeightPicker(calcIndexByWeight(weight1),
                    object : OnOptionPickListener() {
                        override fun onOptionPicked(position: Int, anyObject: String?) {
                            weight1 = calcWeightByPickerIndex(position)
                            binding.piece1.txvValue.text =
                                EGravityDefs.getWeightString(weight1)
                            addQuickstartStage(weight1, weight2)
                        }
                    })
            }
            binding.piece1.txvValue.compoundDrawablePadding =
                resources.getDimension(R.dimen.egravity_training_edit_pen_padding).toInt()
            binding.piece1.txvValue.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_edit_orange, 0, 0, 0
            )
        }

        //- weight2 edit button -
        binding.piece2.txvValue.setTextColor(mAppTintColor)
        binding.piece2.txvUnit.setTextColor(mAppTintColor)
        binding.piece2.txvTitle.text = ""
        binding.piece2.txvUnit.text = UnitUtil.getMassUnit()
        if (profile.trainingSets[0].reps == 0) {    // edit for quick start
            binding.piece2.root.setOnClickListener { view: View? ->
                showWeightPicker(calcIndexByWeight(weight2), object : OnOptionPickListener() {
                    override fun onOptionPicked(position: Int, anyObject: String?) {
                        weight2 = calcWeightByPickerIndex(position)
                        binding.piece2.txvValue.text =
                            EGravityDefs.getWeightString(weight2)
                        addQuickstartStage(weight1, weight2)
                    }
                })
            }
            binding.piece2.txvValue.compoundDrawablePadding =
                resources.getDimension(R.dimen.egravity_training_edit_pen_padding).toInt()
            binding.piece2.txvValue.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_edit_orange, 0, 0, 0
            )
        }

        //- stop button -
        binding.btnStopWorkout.setOnClickListener { view: View? ->
            stopTraining()
        }

        //- swap motor button -
        binding.btnSwitchMotor.setOnClickListener { view: View? ->
            showQuestinoDialog(
                getString(R.string.str_egravity_training__swap_left_and_right),
                getString(R.string.str_egravity_training__swap_caution),
                getString(R.string.strOK),
                getString(R.string.strCancel),
                ""
            ) { result: String? ->
                if (result == getString(R.string.strOK)) {
                    // Swapping resets both counts and ignores device counts for 2 seconds, so
                    // counts from before the swap are not taken as progress under the new weights.
                    mLeftCount = 0
                    mRightCount = 0
                    bStartingStage = true
                    mProflie?.switchWeight()
                    prepareStage()
                    mHandler.postDelayed({ bStartingStage = false }, 2000)
                }
            }
        }

        // Sends the weights of set mStage to the motors. On first entry this is set 0.
        prepareStage()
    }

    /**
     * Reads trainingSets[mStage], so callers must keep mStage below the list size. nextStage
     * checks this before calling.
     */
    fun prepareStage() {
        val profile = mProflie
        val singleWeight = (profile!!.isSingleWeight)
        if (singleWeight) {
            binding.piece1.txvValue.text = EGravityDefs.getWeightString(
                profile.trainingSets[mStage].weight1
            )
        } else {
            binding.piece1.txvValue.text = EGravityDefs.getWeightString(
                profile.trainingSets[mStage].weight1
            )
            binding.piece2.txvValue.text = EGravityDefs.getWeightString(
                profile.trainingSets[mStage].weight2
            )
        }

        // Resyncs the editable weights with the set being started, including after a swap or a
        // quick start edit.
        weight1 = profile.trainingSets[mStage].weight1
        weight2 = profile.trainingSets[mStage].weight2

        // Labels show the current set and the two after it, left blank past the end. With 3 sets
        // and mStage 1 they read 2, 3 and blank.
        binding.txvCurrentSet.text = UnitUtil.intString(mStage + 1)
        if (mStage + 1 < profile.trainingSets.size) {
            binding.txvNextSet.text = UnitUtil.intString(mStage + 2)
        } else {
            binding.txvNextSet.text = ""
        }
        if (mStage + 2 < profile.trainingSets.size) {
            binding.txvOneMoreNextSet.text = UnitUtil.intString(mStage + 3)
        } else {
            binding.txvOneMoreNextSet.text = ""
        }

        //- Control Retrainer -
        if (BleHelper.getHelper().bleManager != null) {
            val bleManager = BleHelper.getHelper().bleManager as BenchBleManager
            // Takes control and stops the motors before sending new targets and restarting.
            bleManager.requestControlPermission()
            bleManager.requestStop()
            // With an eccentric factor of 1.0 or less and weight1 under 7 kg, both motors are set to
            // 7.0 and the ratio is passed as the factor instead. For example, weight1 3.5 gives
            // 7.0 / 3.5 = 2.0. Only weight1 decides this branch, and weight2 also becomes 7.0.
            if (EGravityDefs.loadEccentricFactor() <= 1.0 && motorWeight(profile.trainingSets[mStage].weight1) < 7) {
                // Weights below 7 are set as 7 with a scaled-down factor.
                bleManager.requestSetTargetWeight(EGravityDefs.leftGripMotorNumber, 7.0)
                if (!mIsSingleMotor) {
                    bleManager.requestSetTargetWeight(EGravityDefs.righGripMotorNumber, 7.0)
                }
                bleManager.requestStart(
                    2,
                    7.0 / motorWeight(profile.trainingSets[mStage].weight1)
                )
            } else {
                bleManager.requestSetTargetWeight(
                    EGravityDefs.leftGripMotorNumber,
                    motorWeight(profile.trainingSets[mStage].weight1)
                )
                if (!mIsSingleMotor) {
                    bleManager.requestSetTargetWeight(
                        EGravityDefs.righGripMotorNumber,
                        motorWeight(profile.trainingSets[mStage].weight2)
                    )
                }
                // A factor above 1.01 starts mode 2 with that factor. Otherwise mode 1 starts with
                // no factor, which also covers factors between 1.0 and 1.01.
                if (EGravityDefs.loadEccentricFactor() > 1.01) {
                    bleManager.requestStart(
                        2,
                        EGravityDefs.loadEccentricFactor()
                    )
                } else {
                    bleManager.requestStart(1)
                }
            }
        }
    }

    /**
     * True during a set change or swap window, or while the rest panel shows. While it is true,
     * counts stay at zero and no set can finish.
     */
    val isStartingStage: Boolean
        get() = (bStartingStage || (mRefreshUITimer != null))

    /**
     * Records the current counts against the set's weights in the display unit, then adds this
     * set's distances to the totals.
     */
    fun addFinishedSet() {
        mWorkoutData.workoutData.sampling.addFinishedSet(
            mLeftCount, mProflie!!.trainingSets[mStage].weight1,
            mRightCount, mProflie!!.trainingSets[mStage].weight2
        )

        //- accumulate left and right distance
        mTotalLeftDistance += mLeftDistance
        mTotalRightDistance += mRightDistance
    }

    /**
     * If no rep has been done yet, the current set's weights are overwritten in place. Otherwise
     * the current set is recorded, addSet is called with 0 and the weights raised to at least 5.0,
     * and mStage moves on. For example, picks of 3.0 and 6.0 give addSet(0, 5.0, 6.0). Only this
     * second branch applies the 5.0 floor.
     */
    fun addQuickstartStage(left: Double, right: Double) {
        val minWeight = 5.0
        val profile = mProflie
        if ((mLeftCount == 0) && (mRightCount == 0)) {
            profile?.trainingSets?.get(mStage)?.weight1 = left
            profile?.trainingSets?.get(mStage)?.weight2 = right
        } else {
            addFinishedSet()
            profile?.addSet(0, if ((left >= minWeight)) left else minWeight,
                if ((right >= minWeight)) right else minWeight)
            mStage++
        }

        // Restarts the motors with the new weights and ignores counts for 1 second while they
        // reset.
        runOnUiThread {
            bStartingStage = true
            prepareStage()
            mHandler.postDelayed({ bStartingStage = false }, 1000)
        }

        // Clears the per-set counters so the next set starts from zero.
        mLeftCount = 0
        mRightCount = 0
        mLeftDistance = 0.0
        mRightDistance = 0.0
    }

    /**
     * Records the finished set and advances. With 3 sets, finishing index 2 makes mStage 3, which
     * ends the workout. stopTraining is passed false because the set was already recorded here.
     */
    fun nextStage() {
        addFinishedSet()

        if (++mStage >= mProflie!!.trainingSets.size) {
            // next set does not exist, finish workout
            stopTraining(false)
        } else {
            // After a 1-second window that ignores counts, the starting flag is cleared and the
            // rest panel opens. The panel keeps isStartingStage true until the next rep arrives.
            runOnUiThread {
                bStartingStage = true
                prepareStage()
                mHandler.postDelayed({
                    bStartingStage = false
                    showRestDialog()
                }, 1000)
            }
        }
        mLeftCount = 0
        mRightCount = 0
        mLeftDistance = 0.0
        mRightDistance = 0.0
    }

    /**
     * Returns early if the panel is already up, so only one timer exists at a time.
     */
    fun showRestDialog() {
        if (mRefreshUITimer != null) return

        mRefreshUITimer = Timer()
        // The TimerTask runs on the timer's own thread, so the label update is posted to the UI
        // thread. The first tick comes 1 s after scheduling, then one every second.
        mRefreshUITimer!!.schedule(object : TimerTask() {
            override fun run() {
                mRestSeconds++
                runOnUiThread {
                    binding.txvTimer.text =
                        UnitUtil.timeString(mRestSeconds)
                }
            }
        }, 1000, 1000)

        // The counter starts at 1, so the first tick displays 2.
        mRestSeconds = 1
        binding.layoutRestPanel.visibility = View.VISIBLE
        binding.txvTimer.text = UnitUtil.timeString(mRestSeconds)
    }

    fun hideRestDialog() {
        // Does nothing unless the rest panel is showing.
        if (mRefreshUITimer == null) return

        mRefreshUITimer!!.cancel()
        mRefreshUITimer = null

        binding.layoutRestPanel.visibility = View.GONE
        // Attaches the elapsed rest time to the most recently finished set.
        mWorkoutData.workoutData.sampling.appendRestToFinishedSet(mRestSeconds)
    }

    /**
     * With manual true, the current set is recorded first, whether partial or complete. nextStage
     * passes false because it has already recorded the set.
     */
    fun stopTraining(manual: Boolean = true) {
        hideRestDialog()
        if (manual) addFinishedSet()

        //- tell retrainer to stop -
        if (BleHelper.getHelper().bleManager != null) {
            val bleManager = BleHelper.getHelper().bleManager as BenchBleManager
            // The listener is cleared before stopping so that no further measurements reach an
            // activity that is finishing.
            bleManager.listener = null
            bleManager.requestControlPermission()
            bleManager.requestStop()
        }

        mWorkoutData.markEnded()
        mWorkoutData.calcAvgs()
        mWorkoutData.workoutData.calories = (mCalories).toInt()
        mWorkoutData.workoutData.bai = (mBai).toInt()
        mWorkoutData.workoutData.sampling.strengthDistanceInMeter1 = mTotalLeftDistance
        mWorkoutData.workoutData.sampling.strengthDistanceInMeter2 = mTotalRightDistance

        //- Show Summary -
        val totalReps: Int = mWorkoutData.workoutData.sampling.totalRepsLeft +
                mWorkoutData.workoutData.sampling.totalRepsRight
        // With fewer than 5 reps over both sides, the activity closes without a summary.
        if (totalReps >= 5) {
            val json = mWorkoutData.toJson()

            val intent = Intent(mContext, EGravityWorkoutSummaryActivity::class.java)
            intent.putExtra("EGRAVITY_WORKOUT_DATA_JSON_STRING",
                json)
            startActivity(intent)
        }

        finish()
    }

    //endregion

    //region ### BLE callbacks, implements BleCallbacks. Retrainer.Callbacks ###

    override fun onDeviceReady(device: BluetoothDevice) {}

    /**
     * Heart rate comes from FlowControl rather than from the measurement itself. It drives the HR
     * panel, the calorie estimate and each sampling row.
     */
    override fun onMeasurement(measurementData: Retrainer.MeasurementData) {
        //- for heart rate -
        val heartRate = FlowControl.getInstance().bleHeartRate
        binding.txvHr.text = "" + heartRate
        binding.txvHrZone.text = UnitUtil.getReadableHrZone(heartRate)

        //- estimate calories
        if (mPreviousTick == 0L) {
            mPreviousTick = System.currentTimeMillis()
        } else {
            val currentTick = System.currentTimeMillis()
            val dt = currentTick - mPreviousTick
            if (dt > 500 && dt < 10000) {
                mCalories += CalorieCalculator.calcCaloriesTick(heartRate, dt.toInt())
                mBai += CalorieCalculator.calcBaiTick(heartRate, dt.toInt())
                mPreviousTick = currentTick
            }
        }

        // After the last set, mStage equals the list size and indexing would fail, so processing
        // stops here.
        if (mStage >= mProflie!!.trainingSets.size) return

        //- for both motors -
        if (measurementData.motorNumber == EGravityDefs.leftGripMotorNumber) {
            mLeftPower = measurementData.motorPower
            mLeftSpeed = measurementData.repetitionRate
            mLeftDistance = measurementData.processDistance
        } else if (measurementData.motorNumber == EGravityDefs.righGripMotorNumber) {
            mRightPower = measurementData.motorPower
            mRightSpeed = measurementData.repetitionRate
            mRightDistance = measurementData.processDistance
        }
        // Each sample is tagged with the 1-based set number and whether it falls in a transition
        // window.
        mWorkoutData.addSamplingData(heartRate,
            mLeftPower,
            mRightPower,
            mStage + 1,
            isStartingStage)

        //- notify hide resting -
        if (measurementData.repetitionCount > 0) {
            hideRestDialog()
        }

        //- for two motors -
        val reps = mProflie!!.trainingSets[mStage].reps
        // With two motors, a set ends only when both sides reach the target. With reps 10, counts
        // of 10 and 9 keep the set running, and the next right count of 10 advances it. A target
        // of 0 never advances automatically.
        if (!mIsSingleMotor) {
            if (measurementData.motorNumber == EGravityDefs.leftGripMotorNumber) {
                mLeftCount = if (isStartingStage) 0 else measurementData.repetitionCount
                mLeftDistance = measurementData.processDistance
                binding.txvPowerLeft.text =
                    UnitUtil.floatString1f(measurementData.motorPower)
                binding.txvSpeedLeft.text =
                    UnitUtil.floatString1f(measurementData.repetitionRate)
            } else if (measurementData.motorNumber == EGravityDefs.righGripMotorNumber) {
                mRightCount = if (isStartingStage) 0 else measurementData.repetitionCount
                mRightDistance = measurementData.processDistance
                binding.txvPowerRight.text = UnitUtil.floatString1f(
                    measurementData.motorPower
                )
                binding.txvSpeedRight.text =
                    UnitUtil.floatString1f(measurementData.repetitionRate)
            }

            binding.txvRepsLeft.text = "" + getDisplayCount(reps, mLeftCount)
            binding.txvRepsRight.text = "" + getDisplayCount(reps, mRightCount)

            if ((reps > 0) && (mLeftCount >= reps) && (mRightCount >= reps) && !isStartingStage) {
                nextStage()
            }
        } else {    //- for single motor -
            // With a single motor, every measurement counts as the left side, whatever its
            // motorNumber.
            mLeftCount = if (isStartingStage) 0 else measurementData.repetitionCount
            mLeftDistance = measurementData.processDistance
            binding.txvRepsLeft.text = "" + getDisplayCount(reps, mLeftCount)
            if ((reps > 0) && (mLeftCount >= reps) && !isStartingStage) {
                nextStage()
            }
            binding.txvPowerLeft.text = UnitUtil.floatString1f(measurementData.motorPower)
            binding.txvSpeedLeft.text = UnitUtil.floatString1f(measurementData.repetitionRate)
        }
    }

    /**
     * Shows the motor ID and the error code as a long toast; the workout continues.
     */
    override fun onError(motorId: Int, errorCode: Int) {
        Toast.makeText(mContext, String.format("%d: %d", motorId, errorCode), Toast.LENGTH_LONG)
            .show()
    }

    override fun onActionStatusChanged(motorId: Int, actionStatus: Retrainer.ActionStatus) {
    }

    override fun onGetTrainingStatus(trainingStatus: Int) {}

    /**
     * Converts motion within range to a percentage for the progress bar. For example, motion 30
     * out of range 120 gives 25.
     */
    override fun onMotorMotionNotified(motorId: Int, motion: Int, range: Int) {
        if (motorId == EGravityDefs.leftGripMotorNumber) {
            binding.viewProgressLeft.motionProgress = (motion.toDouble() / range * 100).toInt()
        } else if (motorId == EGravityDefs.righGripMotorNumber) {
            binding.viewProgressRight.motionProgress = (motion.toDouble() / range * 100).toInt()
        }
    }

    /**
     * Losing the device ends the workout, and the current set is recorded as a manual stop.
     */
    override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
        stopTraining()
    }

    //endregion

    //region ### Utilities ###

    private fun motorWeight(weight: Double): Double =
        if (UserProfile.getUserProfile()!!.isMetric) weight else UnitUtil.lbs2kg(weight)

    private fun showWeightPicker(sel: Int, listener: OnOptionPickListener) {
        // Opens the shared picker with the list built in onCreate, with sel preselected.
        showOptionsPicker("", pickerOptions, sel, listener)
    }

    /**
     * Inverse of calcWeightByPickerIndex. Metric doubles the offset to count half steps: min 5 and
     * weight 6.5 give index 3. Weights below the minimum map to index 0.
     */
    private fun calcIndexByWeight(weight: Double): Int {
        var index = (weight - machineMin)
        if (UserProfile.getUserProfile()!!.isMetric) index *= 2.0
        if (index < 0) index = 0.0
        return index.toInt()
    }

    /**
     * Metric steps by 0.5 and imperial by 1. With a metric minimum of 5, index 3 gives 6.5; with
     * an imperial minimum of 11, index 4 gives 15.
     */
    fun calcWeightByPickerIndex(index: Int): Double {
        var wt: Double = (machineMin + index)
        if (UserProfile.getUserProfile()!!.isMetric) wt = (machineMin + index * 0.5)
        return wt
    }

    /**
     * Counts down the reps remaining and never goes below 0: a target of 10 with 7 done shows 3,
     * and with 12 done shows 0. A target of 0 counts up instead.
     */
    fun getDisplayCount(totalReps: Int, currRep: Int): Int {
        if (totalReps == 0) return currRep
        val remained = totalReps - currRep
        return if (remained < 0) 0 else remained
    }

    //endregion
}
