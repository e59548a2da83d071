/*
 * Lets the user pick an eccentric factor for the EGravity settings and stores it through
 * EGravityDefs. There are two modes: Normal, which means 1.0, and Enhance, which offers 1.2, 1.3,
 * 1.5 or 2.0. Every click handler first sets the checked or selected state of the views and then
 * calls saveFactor, which reads that state back to work out the factor. loadFactor restores the
 * screen by replaying these same clicks, so it must run after the listeners are attached.
 */
package com.quaveza.iconsole4th.activity.retrainer.settings

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.ActionBar

import com.quaveza.iconsole4th.R
import com.quaveza.iconsole4th.activity.BaseActivity
import com.quaveza.iconsole4th.activity.retrainer.EGravityDefs
import com.quaveza.iconsole4th.databinding.ActivityEgravityEccentricSettingBinding
import com.quaveza.iconsole4th.databinding.LayoutCustomActionbarBinding

class EGravityEccentricSettingActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any listener or loadFactor reads it.
     */
    private lateinit var binding: ActivityEgravityEccentricSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEgravityEccentricSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupInitActionbar()

        // Clearing all four multiplier buttons makes saveFactor fall through to 1.0.
        binding.rbNormal.setOnClickListener {
            binding.rbNormal.isChecked = true
            binding.rbEnhance.isChecked = false

            binding.btn12.isSelected = false
            binding.btn13.isSelected = false
            binding.btn15.isSelected = false
            binding.btn20.isSelected = false

            saveFactor()
        }

        // Each Enhance click resets the selection to btn12, so the factor saved becomes 1.2 even
        // if another multiplier was chosen before.
        binding.rbEnhance.setOnClickListener {
            binding.rbNormal.isChecked = false
            binding.rbEnhance.isChecked = true

            binding.btn12.isSelected = true
            binding.btn13.isSelected = false
            binding.btn15.isSelected = false
            binding.btn20.isSelected = false

            saveFactor()
        }

        binding.btn12.setOnClickListener {
            // Multiplier buttons do nothing while Normal is checked, which keeps the stored factor
            // at 1.0.
            if (binding.rbEnhance.isChecked) {
                binding.btn12.isSelected = true
                binding.btn13.isSelected = false
                binding.btn15.isSelected = false
                binding.btn20.isSelected = false

                saveFactor()
            }
        }

        binding.btn13.setOnClickListener {
            if (binding.rbEnhance.isChecked) {
                binding.btn12.isSelected = false
                binding.btn13.isSelected = true
                binding.btn15.isSelected = false
                binding.btn20.isSelected = false

                saveFactor()
            }
        }

        binding.btn15.setOnClickListener {
            if (binding.rbEnhance.isChecked) {
                binding.btn12.isSelected = false
                binding.btn13.isSelected = false
                binding.btn15.isSelected = true
                binding.btn20.isSelected = false

                saveFactor()
            }
        }

        binding.btn20.setOnClickListener {
            if (binding.rbEnhance.isChecked) {
                binding.btn12.isSelected = false
                binding.btn13.isSelected = false
                binding.btn15.isSelected = false
                binding.btn20.isSelected = true

                saveFactor()
            }
        }

        // This call fires the click listeners, so the listeners above must already be set.
        loadFactor()
    }

    private fun setupInitActionbar() {
        val titleBinding = LayoutCustomActionbarBinding.inflate(layoutInflater)
        //Actionbar
        supportActionBar!!.apply {
            this.setDisplayShowHomeEnabled(false)
            this.setDisplayShowTitleEnabled(false)
            this.customView = titleBinding.root
            this.setDisplayShowCustomEnabled(true)
        }

        titleBinding.apply {
            ibRight2.visibility = View.INVISIBLE
            ibRight1.visibility = View.INVISIBLE
            txvTitle.text = mContext.getString(R.string.str_egravity_settings__machine_setting)
            ibLeft.setImageResource(R.drawable.selector_btn_left_arrow)
            ibLeft.setOnClickListener {
                onBackPressed()
            }
        }
    }

    fun loadFactor() {
        // Stored values are compared exactly, and the clicks below also save. A stored 1.5 clicks
        // Enhance, which saves 1.2, then clicks btn15, which saves 1.5. A stored 1.2, or any value
        // not listed, ends with only Enhance clicked, so the screen shows 1.2 and 1.2 is written
        // back.
        val localFactor = EGravityDefs.loadEccentricFactor()
        if (localFactor == 1.0) {
            binding.rbNormal.callOnClick()
        } else {
            binding.rbEnhance.callOnClick()
            if (localFactor == 2.0) {
                binding.btn20.callOnClick()
            } else if (localFactor == 1.5) {
                binding.btn15.callOnClick()
            } else if (localFactor == 1.3) {
                binding.btn13.callOnClick()
            }
        }
    }

    fun saveFactor() {
        // Stays 1.0 when Normal is checked, or when Enhance has no button selected.
        var selectedFactor = 1.0
        if (binding.rbEnhance.isChecked) {
            if (binding.btn12.isSelected) {
                selectedFactor = 1.2
            }
            // The click handlers leave at most one multiplier button selected, so at most one of
            // these branches changes the value.
            if (binding.btn13.isSelected) {
                selectedFactor = 1.3
            } else if (binding.btn15.isSelected) {
                selectedFactor = 1.5
            } else if (binding.btn20.isSelected) {
                selectedFactor = 2.0
            }

        }
        EGravityDefs.saveEccentricFactor(selectedFactor)
    }
}
