/*
 * Lets the user pick one or two target weights for the connected machine and then starts a
 * training screen with a single-set profile built from them. onCreate asks the BLE manager whether
 * the machine has one motor or two and what its weight limits are. It converts those limits to
 * pounds for imperial users, restores weights saved per device address, and builds the picker
 * option list. The index math in calcIndexByWeight and calcWeightByPickerIndex must match that
 * option list's layout. While the link button is selected, weight2 mirrors weight1, and Go saves
 * both weights before passing the profile as a JSON intent extra.
 */
package com.quaveza.iconsole4th.activity.retrainer.training

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import quaveza.ble4th.retrainer.BenchBleManager
import quaveza.ble4th.retrainer.BleHelper
import quaveza.ble4th.retrainer.Retrainer
import com.quaveza.iconsole4th.R
import com.quaveza.iconsole4th.activity.BaseActivity
import com.quaveza.iconsole4th.activity.retrainer.EGravityDefs
import com.quaveza.iconsole4th.activity.retrainer.EgravityProfile
import com.quaveza.iconsole4th.activity.retrainer.TrainingSet
import com.quaveza.iconsole4th.activity.retrainer.profile.EGravityProfileListActivity
import com.quaveza.iconsole4th.activity.retrainer.settings.EGravitySettingsActivity
import com.quaveza.iconsole4th.databinding.ActivityEgravityQuickstartSettingBinding
import com.quaveza.iconsole4th.databinding.LayoutCustomActionbarBinding
import com.quaveza.iconsole4th.databinding.LayoutDialogEgravityQuickstartMoreActionBinding
import com.quaveza.iconsole4th.db.UserProfile
import com.quaveza.iconsole4th.interfaces.OnOptionPickListener
import com.quaveza.iconsole4th.util.LogoUtil
import com.quaveza.iconsole4th.util.UnitUtil

/**
 * Weights and limits held here are in the user's unit, kilograms or pounds, after the conversion
 * in onCreate.
 */
class EGravityQuickstartSettingActivity : BaseActivity() {
    private lateinit var binding :ActivityEgravityQuickstartSettingBinding
    /**
     * Device address used as the preference-key prefix; it stays null without a BLE manager, and
     * then weights are neither saved nor restored.
     */
    private var machineName : String? = null
    private var machineMin = 0.0
    private var machineMax = 0.0
    var weight1 = 0.0
    var weight2 = 0.0
    private var machineLimit : Retrainer.Limits? = null
    /**
     * Passed into the profile on Go, so the training screen knows whether weight2 applies.
     */
    private var isSingleWeight : Boolean = false
    /**
     * Picker labels whose positions must agree with calcIndexByWeight and calcWeightByPickerIndex.
     */
    private val pickerOptions : MutableList<String> = mutableListOf()
    private var pixelWidthLinked = 0
    private var pixelWidthUnLinked = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEgravityQuickstartSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupInitActionbar()
        val bm = BleHelper.getHelper().bleManager as BenchBleManager?
        if (bm != null) {
            // Without a reported feature set the machine is treated as single motor
            if (bm.retrainerSupportFeature == null || bm.retrainerSupportFeature?.isSingleMotor == true) {
                binding.txvWeight2.visibility = View.GONE
                binding.btnLink.visibility = View.GONE

                isSingleWeight = true
            }

            // Keys below become address + "weight1" and address + "weight2".
            machineName = bm.getAddress()
            machineLimit = bm.retrainerLimits
        }
        binding.txvUnit.text = String.format("(%s)", UnitUtil.getMassUnit())
        pixelWidthLinked = resources.getDimension(R.dimen.egravity_quickstart_setting__center_layout_width_linked).toInt()
        pixelWidthUnLinked = resources.getDimension(R.dimen.egravity_quickstart_setting__center_layout_width_unlink).toInt()
        // Starts linked, so the second weight follows the first until the user unlinks.
        binding.btnLink.isSelected = true

        binding.btnLink.setOnClickListener { b ->
            b.isSelected = !b.isSelected

            val params = binding.layoutCenter.layoutParams
            // While linked, weight1 is raised in z-order so it is drawn above weight2.
            if (b.isSelected) {
                params.width = pixelWidthLinked

                binding.txvWeight1.bringToFront()
                binding.txvWeight1.translationZ = 10f
                binding.txvWeight2.translationZ = 0f
            } else {
                params.width = pixelWidthUnLinked
            }
            binding.layoutCenter.layoutParams = params
            binding.layoutCenter.invalidate()
        }

        binding.btnGo.setOnClickListener { v: View? ->
            val bleManager = BleHelper.getHelper().bleManager
            if (bleManager == null) {
                showSimpleDialog("", getString(R.string.str_no_connection), null)
                return@setOnClickListener
            }
            // Relinking after editing weight2 alone leaves it stale, so it is copied here before
            // saving and starting.
            if (binding.btnLink.isSelected) weight2 = weight1

            if (machineName != null) {
                // commit writes synchronously; weights are narrowed to Float, so restored values
                // can differ slightly from the doubles used here.
                getSharedPreferences(mContext!!.getString(R.string.app_name), MODE_PRIVATE)
                        .edit()
                        .putFloat(machineName + "weight1", weight1.toFloat())
                        .putFloat(machineName + "weight2", weight2.toFloat())
                        .commit()
            }
            
            // Profile with empty strings for its text fields and one set at index 0; the unit
            // falls back to 0 when no user profile exists.
            val weightSet = EgravityProfile(0, "", "", isSingleWeight, ArrayList<TrainingSet>(), 0, UserProfile.getUserProfile()?.unit ?: 0)
            weightSet.addSet(0, weight1, weight2)
            val intent = Intent(mContext, EGravityTrainingActivity::class.java)
            intent.putExtra("EGRAVITY_PROFLIE_JSON_STRING", weightSet.toJson())
            startActivity(intent)
        }

        // Without reported limits the range defaults to 5 to 10.
        machineMin = machineLimit?.minWeight ?: 5.0
        machineMax = machineLimit?.maxWeight ?: 10.0
        if (!UserProfile.getUserProfile()!!.isMetric) {
            // Adding 0.5 before truncating rounds the minimum to the nearest whole number, while
            // subtracting 0.5 pulls the maximum down. For example, 11.02 gives 11 and 22.05 gives
            // 21.
            machineMin = (UnitUtil.kg2lbs(machineMin) + 0.5).toInt().toDouble()
            machineMax = (UnitUtil.kg2lbs(machineMax) - 0.5).toInt().toDouble()
        }
        weight1 = machineMin
        weight2 = weight1

        // Restored values are only checked against the maximum; any above it reset to the minimum.
        if (machineName != null) {
            weight1 = getSharedPreferences(mContext!!.getString(R.string.app_name), MODE_PRIVATE)
                    .getFloat(machineName + "weight1", weight1.toFloat()).toDouble()
            weight2 = getSharedPreferences(mContext!!.getString(R.string.app_name), MODE_PRIVATE)
                    .getFloat(machineName + "weight2", weight2.toFloat()).toDouble()

            if(weight2 > machineMax) weight2 = machineMin
            if(weight1 > machineMax) weight1 = machineMin
        }
        // Metric lists whole and half steps, imperial whole steps only. For example, min 5 and max
        // 10 in metric give 5, 5.5, …, 9.5, 10, which is 11 entries.
        var kg = machineMin.toInt()
        while (kg <= machineMax.toInt()) {
            pickerOptions.add(String.format("%d", kg))

            // No half step is added after the maximum, so the list never exceeds it.
            if (UserProfile.getUserProfile()!!.isMetric && kg != machineMax.toInt())
                pickerOptions.add(String.format("%d.5", kg))

            kg++
        }
        binding.txvWeight1.text = getWeightWithUserUnit(weight1)

        binding.txvWeight1.setOnClickListener{ v: View? ->
            v?.bringToFront()
            binding.txvWeight1.translationZ = 10f
            binding.txvWeight2.translationZ = 0f

            // The picker opens on the current weight's index; when linked, the choice also sets
            // weight2.
            showWeightPicker(calcIndexByWeight(weight1), object : OnOptionPickListener() {
                override fun onOptionPicked(index: Int, item: String?) {
                    weight1 = calcWeightByPickerIndex(index)
                    if (binding.btnLink.isSelected) weight2 = weight1
                    displayWeight()
                }
            })
        }
        binding.txvWeight2.text = getWeightWithUserUnit(weight2)

        binding.txvWeight2.setOnClickListener { v: View? ->
            if (binding.btnLink.isSelected) return@setOnClickListener
            v?.bringToFront()
            binding.txvWeight2.translationZ = 10f
            binding.txvWeight1.translationZ = 0f

            showWeightPicker(calcIndexByWeight(weight2), object : OnOptionPickListener() {

                override fun onOptionPicked(index: Int, item: String?) {
                    weight2 = calcWeightByPickerIndex(index)
                    displayWeight()
                }
            })
        }

        binding.layoutEccentricRatio.setOnClickListener{ v ->
            val items = arrayOf<CharSequence>("x 1", "x 1.2", "x 1.3", "x 1.5", "x 2.0")
            // Dialog opens with no item checked (-1); the chosen row index maps to a factor stored
            // through EGravityDefs, then the label is refreshed.
            AlertDialog.Builder(mContext!!).setTitle(R.string.str_egravity_quickstart_setting__eccentric_ratio)
                    .setSingleChoiceItems(items, -1) { dialog: DialogInterface, which: Int ->
                        when (which) {
                            0 -> EGravityDefs.saveEccentricFactor(1.0)
                            1 -> EGravityDefs.saveEccentricFactor(1.2)
                            2 -> EGravityDefs.saveEccentricFactor(1.3)
                            3 -> EGravityDefs.saveEccentricFactor(1.5)
                            4 -> EGravityDefs.saveEccentricFactor(2.0)
                        }
                        displayEccentriRatio()
                        dialog.dismiss()
                    }.show()
        }
    }

    /**
     * Each time the screen comes to the front, the machine is asked for control and to stop, and
     * the stored eccentric factor is shown again.
     */
    override fun onResume() {
        super.onResume()

        val m: BenchBleManager? = BleHelper.getHelper().bleManager as BenchBleManager?
        if (m != null) {
            m.requestControlPermission()
            m.requestStop()
        }

        displayEccentriRatio()
    }

    /**
     * Applies the theme colors to the link and Go buttons and to the eccentric-ratio row.
     */
    override fun initCustomTheme() {
        super.initCustomTheme()

        LogoUtil.applyThemeColor(binding.btnLink)
        LogoUtil.applyThemeColor(binding.btnGo)
        binding.btnGo.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()))

        binding.layoutEccentricRatio.background.setTint(Color.parseColor(LogoUtil.getThemeColor()))
        LogoUtil.applyThemeColor(binding.txvEccentricRatioTitle)
        LogoUtil.applyThemeColor(binding.txvEccentricRatioValue)
        LogoUtil.applyThemeColor(binding.img1)
    }

    /**
     * Replaces the default action bar with a custom view; left cancels the BLE connection before
     * going back, and the first right button opens the more-actions menu.
     */
    private fun setupInitActionbar() {
        val bindActionbar = LayoutCustomActionbarBinding.inflate(layoutInflater)
        val actionBar = getSupportActionBar()!!
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setCustomView(bindActionbar.root)
        actionBar.setDisplayShowCustomEnabled(true)

        bindActionbar.ibRight2.visibility = View.INVISIBLE
        bindActionbar.txvTitle.text = getString(R.string.str_retrainer__egravity)
        bindActionbar.ibLeft.setImageResource(R.drawable.selector_btn_left_arrow)
        bindActionbar.ibRight1.setImageResource(R.drawable.ai_training_todaysreceipt_ic_navbar_more)
        bindActionbar.ibLeft.setOnClickListener { v: View? ->
            BleHelper.getHelper().cancelConnect()
            onBackPressed()
        }
        bindActionbar.ibRight1.setOnClickListener { v: View? -> btnSettingsClicked(bindActionbar.ibRight1) }

    }

    /**
     * Shows the more-actions menu as a themed dialog with a transparent background; tapping the
     * root outside the buttons dismisses it.
     */
    private fun btnSettingsClicked(v: View?) {
        val bindDialog = LayoutDialogEgravityQuickstartMoreActionBinding.inflate(
                layoutInflater)

        val menuDialog = Dialog(mContext!!, R.style.AppTheme)
        menuDialog.setContentView(bindDialog.root)
        val window = menuDialog.window!!
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        LogoUtil.applyThemeColor(bindDialog.btnSettings)
        LogoUtil.applyThemeColor(bindDialog.btnReset)
        LogoUtil.applyThemeColor(bindDialog.btnMyTraining)

        // A leading minus on a state attribute matches when that state is absent, so disabled
        // icons use the secondary color and enabled ones use the text color.
        val states = arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf(android.R.attr.state_enabled)
        )
        val colorsFg = intArrayOf(Color.parseColor(LogoUtil.getThemeSecondaryColor()), Color.parseColor(LogoUtil.getThemeTextColor()))
        val colors = ColorStateList(states, colorsFg)
        bindDialog.btnSettings.setCompoundDrawableTintList(colors)
        bindDialog.btnReset.setCompoundDrawableTintList(colors)
        bindDialog.btnMyTraining.setCompoundDrawableTintList(colors)

        bindDialog.btnSettings.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()))
        bindDialog.btnReset.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()))
        bindDialog.btnMyTraining.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()))

        bindDialog.root.setOnClickListener { menuDialog.dismiss() }
        // Reset returns both weights to the machine minimum, ignoring link state, and redraws.
        bindDialog.btnReset.setOnClickListener { v1: View? ->
            menuDialog.dismiss()
            weight1 = machineMin
            weight2 = weight1
            displayWeight()
        }
        bindDialog.btnMyTraining.setOnClickListener { v1: View? ->
            menuDialog.dismiss()
            startActivity(Intent(mContext, EGravityProfileListActivity::class.java))
        }
        bindDialog.btnSettings.setOnClickListener { v1: View? ->
            menuDialog.dismiss()
            startActivity(Intent(mContext, EGravitySettingsActivity::class.java))
        }
        menuDialog.show()
    }

    /**
     * Redraws both labels from the fields; picker and reset paths call this after changing
     * weights.
     */
    fun displayWeight() {
        binding.txvWeight1.text = getWeightWithUserUnit(weight1)
        binding.txvWeight2.text = getWeightWithUserUnit(weight2)
    }

    /**
     * Takes a weight already in the user's unit and formats it.
     */
    fun getWeightWithUserUnit(kg: Double) : String {
        val weight : Double = kg

        return EGravityDefs.getWeightString(weight)
    }

    private fun showWeightPicker(sel: Int, listener: OnOptionPickListener) {
        showOptionsPicker("", pickerOptions, sel, listener)
    }

    /**
     * Inverse of the option layout: metric doubles the offset for half steps, and the result is
     * truncated and clamped at 0. For example, min 5 and weight 7.5 give (7.5 − 5) × 2 = 5, the
     * index of "7.5".
     */
    private fun calcIndexByWeight(weight: Double): Int {
        var index: Double = (weight - machineMin)
        if(UserProfile.getUserProfile()!!.isMetric) index *= 2.0
        if (index < 0) index = 0.0
        return index.toInt()
    }

    /**
     * Metric steps 0.5 per index, imperial 1. For example, metric min 5 and index 5 give 7.5, and
     * imperial min 11 and index 3 give 14.
     */
    internal fun calcWeightByPickerIndex(index: Int): Double {
        val kg = (if (UserProfile.getUserProfile()!!.isMetric) machineMin + index * 0.5 else machineMin  + index)
        return kg
    }

    /**
     * Shows the stored factor with one decimal, so 1.0 appears as "x 1.0".
     */
    private fun displayEccentriRatio() {
        val factor = EGravityDefs.loadEccentricFactor()
        binding.txvEccentricRatioValue.text = String.format("x %.1f", factor)
    }
}
