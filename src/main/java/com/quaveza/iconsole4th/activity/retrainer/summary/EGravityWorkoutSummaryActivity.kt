/*
 * Shows a summary of one finished eGravity workout, received as a JSON string extra, and lets the
 * user choose a 1–5 exertion rating and add a comment before saving or discarding it. onCreate
 * parses the extra and finishes at once if that yields null. Otherwise it builds the custom action
 * bar and fills two RecyclerViews: a collapsible per-set volume list and a report grid assembled
 * once into mItems. The done button writes the comment and rating into the shared mWorkoutData,
 * stores it locally, passes it to HealthSyncManager and, after a token refresh, uploads a JSON
 * snapshot, marking the record synced on success. Listeners and adapters dereference mWorkoutData
 * with !! because onCreate returns before wiring any of them when it is null.
 */
package com.quaveza.iconsole4th.activity.retrainer.summary

import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaveza.iconsole4th.CloudControl
import com.quaveza.iconsole4th.FlowControl
import com.quaveza.iconsole4th.R
import com.quaveza.iconsole4th.activity.BaseActivity
import com.quaveza.iconsole4th.activity.retrainer.EGravityDefs
import com.quaveza.iconsole4th.activity.retrainer.EGravityWorkoutData
import com.quaveza.iconsole4th.databinding.ActivityEgravityWorkoutSummaryBinding
import com.quaveza.iconsole4th.databinding.LayoutCustomActionbarBinding
import com.quaveza.iconsole4th.databinding.LayoutEgravityWorkoutSummaryDataItemBinding
import com.quaveza.iconsole4th.databinding.LayoutEgravityWorktouSummaryTrainingVolumeListItemBinding
import com.quaveza.iconsole4th.db.RDBDatabase
import com.quaveza.iconsole4th.db.UserProfile
import com.quaveza.iconsole4th.health.HealthSyncManager
import com.quaveza.iconsole4th.interfaces.BSCallback
import com.quaveza.iconsole4th.util.LogoUtil
import com.quaveza.iconsole4th.util.UnitUtil
import com.google.gson.JsonElement

class EGravityWorkoutSummaryActivity : BaseActivity() {
    private lateinit var binding: ActivityEgravityWorkoutSummaryBinding

    /**
     * Parsed workout shared by every listener and adapter; it is non-null from the end of
     * onCreate's check onward.
     */
    var mWorkoutData: EGravityWorkoutData? = null
    /**
     * Rows for the report grid, filled once in initRecyclerView; the adapter indexes this list by
     * position, so changing it later would need an adapter notification.
     */
    private val mItems: MutableList<DataItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_egravity_workout_summary)
        binding = ActivityEgravityWorkoutSummaryBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        // A missing extra gives null here, which leads to the finish below.
        val workoutDataJson = intent.getStringExtra("EGRAVITY_WORKOUT_DATA_JSON_STRING")
        mWorkoutData =
            if (workoutDataJson != null) EGravityWorkoutData.fromJson(workoutDataJson) else null
        // The return matters: without it the rest of onCreate would run and the !! dereferences
        // would throw.
        if (mWorkoutData == null) {
            finish()
            return
        }

        setupInitActionbar()
        initRecyclerView()

        // All five buttons share one listener, which makes them act as a single-choice group.
        binding.btnRPE1.setOnClickListener(rpeOnClickListener)
        binding.btnRPE2.setOnClickListener(rpeOnClickListener)
        binding.btnRPE3.setOnClickListener(rpeOnClickListener)
        binding.btnRPE4.setOnClickListener(rpeOnClickListener)
        binding.btnRPE5.setOnClickListener(rpeOnClickListener)

        // Preselecting button 2 means RPE reports 2 if the user never taps; txvRPE keeps its
        // layout text until a button is tapped.
        binding.btnRPE2.setSelected(true)
        // The "%s %s" pattern joins the one-decimal volume string and the mass unit with a single
        // space.
        binding.txvTrainingVolume.setText(
            String.format(
                "%s %s",
                UnitUtil.floatString1f(mWorkoutData!!.workoutData.sampling.totalVolume),
                UnitUtil.getMassUnit()
            )
        )
        // The view's selected state doubles as the expanded flag: each tap flips it, then swaps
        // the end arrow drawable and shows or hides the per-set list to match.
        binding.txvTrainingVolume.setOnClickListener(View.OnClickListener { v: View ->
            v.setSelected(!v.isSelected())
            if (v.isSelected()) {
                (v as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_triangle_up_white,
                    0
                )
                binding.rvTrainingVolumeList.setVisibility(View.VISIBLE)
            } else {
                (v as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_triangle_down_whit,
                    0
                )
                binding.rvTrainingVolumeList.setVisibility(View.GONE)
            }
        })
    }

    /**
     * Initialised at construction, but it only touches binding when invoked, which happens after
     * onCreate has assigned it. It clears all five buttons before selecting the tapped one, so
     * exactly one stays selected after any tap.
     */
    val rpeOnClickListener: View.OnClickListener =
        View.OnClickListener { v: View ->
            binding.btnRPE1.setSelected(false)
            binding.btnRPE2.setSelected(false)
            binding.btnRPE3.setSelected(false)
            binding.btnRPE4.setSelected(false)
            binding.btnRPE5.setSelected(false)
            v.setSelected(true)

            val txvRPE = binding.txvRPE
            // Only one button can be selected at this point, so the order of these checks does not
            // change which label is shown.
            if (binding.btnRPE1.isSelected()) {
                txvRPE.setText(R.string.strEasy)
            } else if (binding.btnRPE2.isSelected()) {
                txvRPE.setText(R.string.strSomewhatEasy)
            } else if (binding.btnRPE3.isSelected()) {
                txvRPE.setText(R.string.strSomewhatHard)
            } else if (binding.btnRPE4.isSelected()) {
                txvRPE.setText(R.string.strHard)
            } else if (binding.btnRPE5.isSelected()) {
                txvRPE.setText(R.string.strExhausted)
            }
        }

    // Rating of perceived exertion, 1..5 by selected button, 0 if none
    val RPE: Int
        get() {
            // Read by the done button; button N maps to rating N, and 0 is returned only if no
            // button is selected.
            if (binding.btnRPE1.isSelected()) {
                return 1
            } else if (binding.btnRPE2.isSelected()) {
                return 2
            } else if (binding.btnRPE3.isSelected()) {
                return 3
            } else if (binding.btnRPE4.isSelected()) {
                return 4
            } else if (binding.btnRPE5.isSelected()) {
                return 5
            } else {
                return 0
            }
        }

    /**
     * The local binding shadows the activity's binding, so code in these listeners reaches the
     * activity's views through activity.binding.
     */
    private fun setupInitActionbar() {
        val binding = LayoutCustomActionbarBinding.inflate(
            getLayoutInflater()
        )
        // The !! throws if the current theme supplies no action bar.
        val actionBar = getSupportActionBar()!!
        actionBar.setDisplayShowHomeEnabled(false)
        actionBar.setDisplayShowTitleEnabled(false)
        actionBar.setCustomView(binding.getRoot())
        actionBar.setDisplayShowCustomEnabled(true)

        binding.txvTitle.setText("")
        binding.ibLeft.setImageResource(R.drawable.ic_cancel)
        binding.ibRight1.setImageResource(R.drawable.ic_done)
        binding.ibRight2.setImageResource(R.drawable.ic_share)

        // Captured so the lambdas can call finish and reach the activity's own binding despite the
        // shadowing name.
        val activity = this

        binding.ibLeft.setOnClickListener(View.OnClickListener {
            // OK leaves the screen without storing anything; Cancel has an empty handler, so the
            // dialog simply closes.
            val mBuilder = AlertDialog.Builder(mContext)
            mBuilder.setMessage(R.string.msgDiscardRecord)
            mBuilder.setPositiveButton(
                R.string.strOK
            ) { dialogInterface: DialogInterface, i: Int -> activity.finish() }
            mBuilder.setNegativeButton(
                R.string.strCancel
            ) { dialogInterface: DialogInterface, i: Int -> }
            val mDialog = mBuilder.create()
            mDialog.show()
        })
        binding.ibRight1.setOnClickListener(View.OnClickListener {

            // Comment and rating are written first so that the database record, the health sync
            // and the JSON snapshot all include them.
            mWorkoutData!!.workoutData.userComment = activity.binding.etComment.getText().toString()
            mWorkoutData!!.workoutData.selfRating = RPE

            // The upload string is taken here, so changes made to mWorkoutData after this point
            // are not part of the uploaded JSON.
            val jsonString = mWorkoutData!!.toJson()

            RDBDatabase.instance().eGravitDAO().insertRecord(mWorkoutData!!)
            HealthSyncManager.syncAllEGravityAsync(mWorkoutData!!)

            // The upload runs only inside the refresh callback and is skipped when the profile has
            // no token; the activity finishes below without waiting for it.
            FlowControl.getInstance().refreshToken {
                if (UserProfile.getUserProfile()!!.hasToken() == false) return@refreshToken
                CloudControl.saveWorkout(
                    UserProfile.getUserProfile()!!.getBsToekn(),
                    jsonString,
                    object : BSCallback() {
                        override fun onSuccess(jsonElement: JsonElement) {
                            // Only a successful upload marks the record as synced; onError does
                            // nothing.
                            mWorkoutData!!.markAsSynced()
                        }

                        override fun onError(error: String) {
                        }
                    })
            }

            // Runs right after the refresh is started, so the cloud callbacks may fire after the
            // activity has finished.
            activity.finish()
        })
        binding.ibRight2.setOnClickListener(View.OnClickListener {
        })
    }

    /**
     * Reads binding, so it works only once onCreate has assigned it.
     */
    override fun initCustomTheme() {
        super.initCustomTheme()
        var view: View = binding.layoutTrainingVolume
        LogoUtil.applyThemeColor(view)

        var textView = binding.txvTrainingVolumeTitle
        LogoUtil.applyThemeTextColor(textView)
        textView = binding.txvTrainingVolume
        LogoUtil.applyThemeTextColor(textView)


        // ColorStateList takes the first matching state set, so the disabled entry comes first; an
        // enabled view, for example, skips the first row and gets the theme text colour.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),  // Disabled state
            intArrayOf(android.R.attr.state_enabled) // Enabled state
        )
        val colors = intArrayOf(
            Color.parseColor(LogoUtil.getThemeSecondaryColor()),  // Color for disabled state
            Color.parseColor(LogoUtil.getThemeTextColor()) // Color for enabled state
        )
        val colorStateList = ColorStateList(states, colors)
        // The tint applies to the compound drawable, so both arrow images swapped in by the click
        // listener take the theme colours.
        binding.txvTrainingVolume.setCompoundDrawableTintList(colorStateList)
    }

    private fun initRecyclerView() {
        binding.rvTrainingVolumeList.setLayoutManager(LinearLayoutManager(mContext))

        // One row per finished set; rows are bound lazily from mWorkoutData when the list is
        // shown.
        binding.rvTrainingVolumeList.setAdapter(object : RecyclerView.Adapter<VolumeItemViewHolder>() {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): VolumeItemViewHolder {
                val binding = LayoutEgravityWorktouSummaryTrainingVolumeListItemBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                return VolumeItemViewHolder(binding)
            }

            override fun onBindViewHolder(holder: VolumeItemViewHolder, position: Int) {
                LogoUtil.applyThemeTextColor(holder.binding.txvVolume)

                val sampling = mWorkoutData!!.workoutData.sampling
                val finishedSets = sampling.finishedSets
                // The bounds check leaves a row's text unchanged when no matching set exists.
                if (finishedSets != null && position < finishedSets.size) {
                    val set = finishedSets[position]
                    // Single-weight sets show one side, e.g. position 0 with reps1 10 and weight1
                    // 20 reads as set label, "1 :", "10", the reps label, "x", the weight string
                    // and the mass unit.
                    if (mWorkoutData!!.workoutData.sampling.isSingleWeight) {
                        holder.binding.txvVolume.setText(
                            String.format(
                                "%s %d : %d %s x %s %s",
                                getString(R.string.str_egravity_profile_edit__set),
                                position + 1,
                                set.reps1,
                                getString(R.string.str_egravity_profile_edit__reps),
                                UnitUtil.floatString1f(set.weight1),
                                UnitUtil.getMassUnit()
                            )
                        )
                    } else {
                        // Dual-weight sets append the second side's reps and weight after " - ",
                        // using the same reps label and mass unit.
                        holder.binding.txvVolume.setText(
                            String.format(
                                "%s %d : %d %s x %s %s - %d %s x %s %s",
                                getString(R.string.str_egravity_profile_edit__set),
                                position + 1,
                                set.reps1,
                                getString(R.string.str_egravity_profile_edit__reps),
                                UnitUtil.floatString1f(set.weight1),
                                UnitUtil.getMassUnit(),
                                set.reps2,
                                getString(R.string.str_egravity_profile_edit__reps),
                                UnitUtil.floatString1f(set.weight2),
                                UnitUtil.getMassUnit()
                            )
                        )
                    }
                }
            }

            // Returns 0 when any link from mWorkoutData down to finishedSets is null, so the list
            // is simply empty.
            override fun getItemCount(): Int {
                if (mWorkoutData != null && mWorkoutData!!.workoutData != null
                    && mWorkoutData!!.workoutData.sampling != null && mWorkoutData!!.workoutData.sampling.finishedSets != null
                ) {
                    return mWorkoutData!!.workoutData.sampling.finishedSets!!.size
                } else {
                    return 0
                }
            }
        })

        // The report grid gets rows and an adapter only when sampling exists; otherwise rvReports
        // stays without an adapter.
        if (mWorkoutData != null && mWorkoutData!!.workoutData != null
            && mWorkoutData!!.workoutData.sampling != null
        ) {
            val workoutData = mWorkoutData!!.workoutData
            val sampling = workoutData.sampling

            val exercise = sampling.exercise
            // An exercise row uses only centerText and is added only for a non-empty name, so it
            // is always the first row when present.
            if (exercise != null && exercise.length > 0) {
                mItems.add(DataItem(centerText = exercise))
            }

            // Arguments are positional: title, value and unit for the left column, then the same
            // for the right; an eccentric factor of 1.5 is shown as "x1.5".
            mItems.add(
                DataItem(
                    getString(R.string.strDuration),
                    UnitUtil.timeString(workoutData.durationInSeconds),
                    "",
                    getString(R.string.str_egravity__eccentric_factor),
                    String.format("x%.1f", EGravityDefs.loadEccentricFactor())
                )
            )
            // A null set list is shown as "0" rather than omitted.
            mItems.add(
                DataItem(
                    getString(R.string.str_egravity__total_sets),
                    sampling.finishedSets?.size?.toString() ?: "0",
                    "",
                    getString(R.string.strAvgHr),
                    workoutData.avgHeartRate.toString(),
                    getString(R.string.strBpm)
                )
            )
            // Max heart rate fills only the left column; the right column falls back to empty
            // defaults.
            mItems.add(
                DataItem(
                    getString(R.string.str_stream_summary__max_heart_rate),
                    sampling.maxHeartRate.toString(),
                    getString(R.string.strBpm)
                )
            )

            // Single-weight workouts show one value per metric in the left column only, all taken
            // from side 1 or the Left fields.
            if (sampling.isSingleWeight) {
                val totalRepsLeft = sampling.totalRepsLeft
                mItems.add(
                    DataItem(
                        getString(R.string.str_egravity__total_reps),
                        totalRepsLeft.toString()
                    )
                )
                mItems.add(
                    DataItem(
                        getString(R.string.str_egravity__strength_distance),
                        UnitUtil.floatString2f(UnitUtil.meter2FeetIfNeeded(sampling.strengthDistanceInMeter1)),
                        UnitUtil.getDistanceUnit(1)
                    )
                )
                mItems.add(
                    DataItem(
                        getString(R.string.str_egravity__velocity),
                        UnitUtil.floatString2f(UnitUtil.meter2FeetIfNeeded(workoutData.velocityLeft)),
                        String.format("%s/s", UnitUtil.getDistanceUnit(1))
                    )
                )
                mItems.add(
                    DataItem(
                        getString(R.string.strAvgPower),
                        UnitUtil.floatString1f(sampling.avgPower1),
                        getString(R.string.strWatt)
                    )
                )
                mItems.add(
                    DataItem(
                        getString(R.string.str_egravity__avg_pull_speed),
                        UnitUtil.floatString2f(workoutData.avgPullSpeedLeft),
                        getString(R.string.str_egravity__reps_minute)
                    )
                )
            } else {
                // Dual-weight rows put side 1 on the left and side 2 on the right, leaving title2
                // empty so one title covers both values.
                val totalRepsLeft = sampling.totalRepsLeft
                val totalRepsRight = sampling.totalRepsRight
                mItems.add(
                    DataItem(
                        getString(R.string.str_egravity__total_reps),
                        totalRepsLeft.toString(),
                        "",
                        "",
                        totalRepsRight.toString(),
                        ""
                    )
                )
                mItems.add(
                    DataItem(
                        getString(R.string.str_egravity__strength_distance),
                        UnitUtil.floatString2f(UnitUtil.meter2FeetIfNeeded(sampling.strengthDistanceInMeter1)),
                        UnitUtil.getDistanceUnit(1),
                        "",
                        UnitUtil.floatString2f(UnitUtil.meter2FeetIfNeeded(sampling.strengthDistanceInMeter2)),
                        UnitUtil.getDistanceUnit(1)
                    )
                )
                mItems.add(
                    DataItem(
                        getString(R.string.str_egravity__velocity),
                        UnitUtil.floatString2f(UnitUtil.meter2FeetIfNeeded(workoutData.velocityLeft)),
                        String.format("%s/s", UnitUtil.getDistanceUnit(1)),
                        "",
                        UnitUtil.floatString2f(UnitUtil.meter2FeetIfNeeded(workoutData.velocityRight)),
                        String.format("%s/s", UnitUtil.getDistanceUnit(1))
                    )
                )
                mItems.add(
                    DataItem(
                        getString(R.string.strAvgPower),
                        UnitUtil.floatString1f(sampling.avgPower1),
                        getString(R.string.strWatt),
                        "",
                        UnitUtil.floatString1f(sampling.avgPower2),
                        getString(R.string.strWatt)
                    )
                )
                mItems.add(
                    DataItem(
                        getString(R.string.str_egravity__avg_pull_speed),
                        UnitUtil.floatString2f(workoutData.avgPullSpeedLeft),
                        getString(R.string.str_egravity__reps_minute),
                        "",
                        UnitUtil.floatString2f(workoutData.avgPullSpeedRight),
                        getString(R.string.str_egravity__reps_minute)
                    )
                )
            }

            // mItems is complete before this adapter is attached, so getItemCount sees the final
            // row count.
            binding.rvReports.setLayoutManager(LinearLayoutManager(mContext))
            binding.rvReports.setAdapter(object : RecyclerView.Adapter<DataItemViewHolder>() {
                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): DataItemViewHolder {
                    val binding = LayoutEgravityWorkoutSummaryDataItemBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    )
                    return DataItemViewHolder(binding)
                }

                override fun onBindViewHolder(holder: DataItemViewHolder, position: Int) {
                    // Every one of the seven fields is set on each bind, and empty defaults blank
                    // unused cells, so a recycled row keeps no text from its previous item.
                    val item = mItems[position]
                    val binding = holder.binding
                    binding.txvTitle1.setText(item.title1)
                    binding.txvValue1.setText(item.value1)
                    binding.txvUnit1.setText(item.unit1)
                    binding.txvTitle2.setText(item.title2)
                    binding.txvValue2.setText(item.value2)
                    binding.txvUnit2.setText(item.unit2)
                    binding.txvCenter.setText(item.centerText)
                }

                override fun getItemCount(): Int {
                    return mItems.size
                }
            })
        }
    }

    /**
     * Holds the inflated row binding so onBindViewHolder can reach the row's text view.
     */
    inner class VolumeItemViewHolder(itemBinding: LayoutEgravityWorktouSummaryTrainingVolumeListItemBinding) :
        RecyclerView.ViewHolder(itemBinding.getRoot()) {
        var binding: LayoutEgravityWorktouSummaryTrainingVolumeListItemBinding

        init {
            this.binding = itemBinding
        }
    }

    /**
     * One report row with two title/value/unit columns plus a centred text; every field defaults
     * to an empty string so callers pass only what a row uses.
     */
    private data class DataItem(
        val title1: String = "",
        val value1: String = "",
        val unit1: String = "",
        val title2: String = "",
        val value2: String = "",
        val unit2: String = "",
        val centerText: String = ""
    )

    /**
     * Holds the inflated report-row binding used by the report adapter's onBindViewHolder.
     */
    inner class DataItemViewHolder(itemBinding: LayoutEgravityWorkoutSummaryDataItemBinding) :
        RecyclerView.ViewHolder(itemBinding.getRoot()) {
        var binding: LayoutEgravityWorkoutSummaryDataItemBinding

        init {
            this.binding = itemBinding
        }
    }
}
