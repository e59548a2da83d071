/*
 * Shows the machine settings screen with its own action bar and back arrow. The current machine
 * ratio is displayed, and a single-choice dialog switches it between x 1 and x 0.5. The ratio is
 * stored through EGravityDefs. Other rows open the eccentric exercise settings or rerun the grip
 * motor activation.
 */
package com.quaveza.iconsole4th.activity.retrainer.settings

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.quaveza.iconsole4th.R
import com.quaveza.iconsole4th.activity.BaseActivity
import com.quaveza.iconsole4th.activity.retrainer.EGravityDefs
import com.quaveza.iconsole4th.databinding.ActivityEgravitySettingsBinding
import com.quaveza.iconsole4th.databinding.LayoutCustomActionbarBinding

class EGravitySettingsActivity : BaseActivity() {
    private lateinit var binding: ActivityEgravitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEgravitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupInitActionbar()

        // Index 0 stands for ratio 1.0 and index 1 for 0.5, and this order must match the when
        // branches below.
        var ratios = arrayOf<CharSequence>("x 1","x 0.5")
        // Any saved ratio below 0.6 shows as x 0.5, and anything else, such as 0.75, shows as x 1.
        if (EGravityDefs.loadMachineRatio() < 0.6){
            binding.txvRatio.text = ratios[1]
        }else{
            binding.txvRatio.text = ratios[0]
        }

        binding.layoutMachineRatio.setOnClickListener {
            // The choice is worked out again on each click, so the dialog always preselects the
            // ratio that is saved now.
            val posiion = if (EGravityDefs.loadMachineRatio() < 0.6 ) 1 else 0
             AlertDialog.Builder(mContext).setTitle(R.string.str_egravity_settings__machine_ratio).
                 setSingleChoiceItems(ratios, posiion){ d, which ->
                     when(which){

                         0 -> {
                             EGravityDefs.saveMachineRatio(1.0)
                             binding.txvRatio.text = ratios[0]
                         }
                         1 -> {
                             EGravityDefs.saveMachineRatio(0.5)
                             binding.txvRatio.text = ratios[1]
                         }
                     }
                     // The dialog closes as soon as an item is tapped, so no confirm button is
                     // needed.
                     d.dismiss()
             }.show()
        }

        binding.layoutExercieSettings.setOnClickListener {
            startActivity(Intent(mContext,EGravityEccentricSettingActivity::class.java))
        }

        binding.layoutReactivationMachine.setOnClickListener {
            startActivity(Intent(mContext,EGravityMachineActivtionActivity::class.java))
        }

    }

    private fun setupInitActionbar(){
        val actionbarBinding = LayoutCustomActionbarBinding.inflate(layoutInflater)
        // The non-null assertion requires the activity's theme to provide an action bar.
        supportActionBar!!.apply {
            setDisplayShowHomeEnabled(false)
            setDisplayShowTitleEnabled(false)
            setCustomView(actionbarBinding.root)
            setDisplayShowCustomEnabled(true)
        }
        actionbarBinding.apply {
            // The two right-side buttons are hidden, so the bar shows only the title and the back
            // arrow.
            ibRight2.visibility = View.INVISIBLE
            ibRight1.visibility = View.INVISIBLE
            txvTitle.text = mContext.getString(R.string.str_egravity_settings__machine_setting)
            ibLeft.setImageResource(R.drawable.selector_btn_left_arrow)
            ibLeft.setOnClickListener {
                onBackPressed()
            }
        }
    }

}
