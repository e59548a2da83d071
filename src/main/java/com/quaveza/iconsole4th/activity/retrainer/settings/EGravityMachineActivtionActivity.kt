/*
 * Works out which motor belongs to each grip by running a light bench session and watching which
 * motors report repetitions. On creation it stops any running session, sets a target weight,
 * starts the bench and registers itself as the listener. The first motor to report a repetition
 * becomes leftMotor, and the next different motor becomes rightMotor. That second motor stops the
 * bench and reveals Done, which hands leftMotor to EGravityDefs. The listener is cleared in onStop
 * and set again in onRestart.
 */
package com.quaveza.iconsole4th.activity.retrainer.settings

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import quaveza.ble4th.retrainer.BenchBleManager
import quaveza.ble4th.retrainer.BleCallbacks
import quaveza.ble4th.retrainer.BleHelper
import quaveza.ble4th.retrainer.Retrainer

import com.quaveza.iconsole4th.R
import com.quaveza.iconsole4th.activity.BaseActivity
import com.quaveza.iconsole4th.activity.retrainer.EGravityDefs
import com.quaveza.iconsole4th.activity.retrainer.training.EGravityQuickstartSettingActivity
import com.quaveza.iconsole4th.databinding.ActivityEgravityMachineActivtionBinding
import com.quaveza.iconsole4th.util.LogoUtil

class EGravityMachineActivtionActivity : BaseActivity(), BleCallbacks, Retrainer.Callbacks {
    lateinit var binding: ActivityEgravityMachineActivtionBinding
    /**
     * -1 means no motor has been found yet, and onMeasurement relies on this value to tell the
     * first grip pull from the second.
     */
    var leftMotor = -1
    var rightMotor = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEgravityMachineActivtionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.btnDone.setOnClickListener {
            // Only the left motor number is handed to EGravityDefs before opening the quickstart
            // settings and closing this screen.
            EGravityDefs.leftGripMotorNumber = leftMotor
            startActivity(Intent(mContext,EGravityQuickstartSettingActivity::class.java))
            finish()
        }
        binding.btnCancel.setOnClickListener{ onBackPressed() }
        startWorkout()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Cancel and the back key both set the left grip motor to 0 rather than the detected
        // value, then reopen the quickstart settings.
        EGravityDefs.leftGripMotorNumber = 0
        startActivity(Intent(mContext,EGravityQuickstartSettingActivity::class.java))
    }

    override fun onStop() {
        super.onStop()
        // Detaching stops measurements from arriving while the screen is hidden; onRestart
        // attaches it again.
        BleHelper.getHelper().bleManager?.listener = null
    }

    override fun onRestart() {
        super.onRestart()
        (BleHelper.getHelper().bleManager as BenchBleManager?)?.listener = this@EGravityMachineActivtionActivity
    }

    private fun startWorkout(){
        doStartWorkoutWork()
    }

    private fun doStartWorkoutWork(){
        (BleHelper.getHelper().bleManager as BenchBleManager?)?.let { manager ->
            stopBench()
            // 5.0 is used only when the manager reports no limits; otherwise the limits' minimum
            // weight is used.
            var targetWeight = 5.0
            manager.retrainerLimits?.let {
                targetWeight = it.minWeight
            }
            manager.requestSetTargetWeight(0, targetWeight)
            // Motor 1 gets a target only when the support feature is present and reports a
            // positive motor count; otherwise only motor 0 does.
            manager.retrainerSupportFeature?.let {
                if (it.numberOfMoters > 0) {
                    manager.requestSetTargetWeight(1, targetWeight)
                }
            }
            manager.requestStart(1)
            manager.listener = this@EGravityMachineActivtionActivity
        }
    }




    override fun onMeasurement(data: Retrainer.MeasurementData) {
        // Measurements without a counted repetition are ignored. For example, motor 2 with one
        // repetition sets leftMotor to 2. Further reports from motor 2 change nothing, and a
        // report from motor 3 sets rightMotor to 3 and ends detection.
        if (data.repetitionCount > 0) {
            if (leftMotor == -1) {
                leftMotor = data.motorNumber
                binding.txvDescription.setText(getString(R.string.str_egravity_activation__pull_your_right_grip))
            } else if (data.motorNumber != leftMotor) {
                rightMotor = data.motorNumber
                binding.txvDescription.setText(getString(R.string.str_egravity_activation__activation_finished))
                if ((BleHelper.getHelper().bleManager as BenchBleManager?) != null) {
                    stopBench()
                }
                binding.btnDone.visibility = View.VISIBLE
            }
        }
    }

    private fun stopBench(){
        if ( BleHelper.getHelper().bleManager != null ) {
            (BleHelper.getHelper().bleManager as BenchBleManager?)!!.requestControlPermission()
            (BleHelper.getHelper().bleManager as BenchBleManager?)!!.requestStop()
        }
    }

    override fun onError(motorId: Int, errorCode: Int) {
        // Shows the motor and error code as a long toast, such as "1: 7" for motor 1 with error 7.
        val msg = String.format("%d: %d", motorId, errorCode)
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show()
    }

    override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
        // A disconnect closes the screen without storing any motor number.
        finish()
    }

    override fun initCustomTheme() {
        super.initCustomTheme()
        LogoUtil.applyThemeColor(binding.btnCancel)
        LogoUtil.applyThemeColor(binding.btnDone)
        binding.btnDone.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()))
    }

}
