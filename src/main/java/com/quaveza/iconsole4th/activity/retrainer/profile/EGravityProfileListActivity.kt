/*
 * Shows the eGravity workout profiles as a vertical list and lets the user open, add or delete
 * them. On each resume it refreshes the token through FlowControl, then fetches the profiles and
 * the exercise names. The profile callback replaces mProflies and redraws the adapter. The
 * exercise callback refills mExerciseList, which the add button passes to the edit screen. The
 * adapter reads mProflies directly, so the list stays empty until the first fetch answers, while
 * tapping a row sends that profile as JSON to the edit screen and a long press asks before
 * deleting it.
 */
package com.quaveza.iconsole4th.activity.retrainer.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaveza.iconsole4th.FlowControl
import com.quaveza.iconsole4th.R
import com.quaveza.iconsole4th.activity.BaseActivity
import com.quaveza.iconsole4th.activity.retrainer.EGravityDefs
import com.quaveza.iconsole4th.activity.retrainer.EgravityProfile
import com.quaveza.iconsole4th.activity.retrainer.ExerciseItem
import com.quaveza.iconsole4th.databinding.ActivityEgravityProfileListBinding
import com.quaveza.iconsole4th.databinding.LayoutCustomActionbarBinding
import com.quaveza.iconsole4th.databinding.LayoutEgravityProfileListItemBinding
import com.quaveza.iconsole4th.util.UnitUtil

/**
 *
 * EGravity Profile List.
 *
 */
class EGravityProfileListActivity : BaseActivity() {

    private lateinit var binding: ActivityEgravityProfileListBinding
    /**
     * Null until the first profile fetch answers, and getItemCount counts null as zero rows.
     */
    var mProflies: List<EgravityProfile>? = null
    /**
     * Exercise names from the latest fetch, handed to the edit screen when a new profile is added.
     */
    var mExerciseList = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEgravityProfileListBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        setupInitActionbar()
        initRecyclerView()
    }

    override fun onResume() {
        super.onResume()

        // Both fetches wait for the token refresh, and because this runs on every resume the list
        // is fetched again whenever the activity returns to the front.
        FlowControl.getInstance().refreshToken {
            fetchProfileData()
        }
    }

    private fun setupInitActionbar() {
        // Set Custom ActionBar
        val actionBarBinding = LayoutCustomActionbarBinding.inflate(layoutInflater)
        // The !! throws if the activity's theme supplies no action bar.
        val supportActionBar = supportActionBar!!
        supportActionBar.setDisplayShowHomeEnabled(false) // disable showing default icon
        supportActionBar.setDisplayShowTitleEnabled(false) // disable showing default title
        supportActionBar.setCustomView(actionBarBinding.getRoot())
        supportActionBar.setDisplayShowCustomEnabled(true)

        // Hide unused toolbar's icon button.
        actionBarBinding.ibRight2.visibility = View.INVISIBLE

        // Setup title
        actionBarBinding.txvTitle.text = getString(R.string.str_egravity_profile_list__workout_list)

        // Setup left toolbar button, represented as back button.
        actionBarBinding.ibLeft.setImageResource(R.drawable.selector_btn_left_arrow)
        // The right button opens the edit screen in create mode.
        actionBarBinding.ibRight1.setImageResource(R.drawable.ic_add)

        actionBarBinding.ibLeft.setOnClickListener { onBackPressed() }
        actionBarBinding.ibRight1.setOnClickListener {
            val intent = Intent(mContext, EGravityProfileEditActivity::class.java)
            intent.putExtra("EGRAVITY_PROFLIE_EDIT_MODE", true)
            // The names are read when the button is tapped, so this list is empty if the exercise
            // fetch has not answered yet.
            intent.putStringArrayListExtra("EGRAVITY_EXERCISE_ARRAY", mExerciseList)
            startActivity(intent)
        }
    }

    private fun initRecyclerView() {
        val rvProflieList = binding.rvProflieList
        rvProflieList.layoutManager = LinearLayoutManager(mContext)
        rvProflieList.adapter = ProflieListAdapter()
    }

    private fun fetchProfileData() {

        // Fetch profile list
        EGravityDefs.getProfiles(object : EGravityDefs.EGravityProflieCallback {
            override fun onGetProflies(proflies: List<EgravityProfile>?) {
                // Swaps in the whole new list and redraws every row, and a null result shows no
                // rows.
                mProflies = proflies
                binding.rvProflieList.adapter?.notifyDataSetChanged()
            }
        }, true)

        // Fetch exercise list
        EGravityDefs.getExerciesList(object : EGravityDefs.EGravityExerciseListCallback {
            override fun onGetExerciseList(exerciseList: List<ExerciseItem>?) {
                // Clearing first keeps the repeated fetches on each resume from piling up
                // duplicate names.
                mExerciseList.clear()
                exerciseList?.forEach {
                    mExerciseList.add(it.exercise)
                }
            }
        })
    }

    inner class ItemViewHolder(b: LayoutEgravityProfileListItemBinding): RecyclerView.ViewHolder(b.getRoot()) {
        var binding = b
    }

    inner class ProflieListAdapter: RecyclerView.Adapter<ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemBinding = LayoutEgravityProfileListItemBinding.inflate(layoutInflater)
            return ItemViewHolder(itemBinding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val profile: EgravityProfile? = mProflies?.get(position)
            profile?.let { profile ->
                holder.binding.txvDesc.text = profile.description

                // Calculate total training volume, and show its information.
                var trainingVolume = 0.0
                // Volume is reps times the sum of both weights, added over all sets; for example,
                // sets (10, 20.0, 5.0) and (8, 15.0, 15.0) give 250.0 + 240.0 = 490.0.
                profile.trainingSets.forEach { trainingVolume += it.reps * (it.weight1 + it.weight2) }
                // The set count is the number of TrainingSet entries, not the total of their reps.
                val brief = String.format("%d sets, training volume %s.", profile.trainingSets.size, UnitUtil.toMetricMassString(trainingVolume))
                holder.binding.txvBrief.text = brief

                holder.itemView.setOnClickListener {
                    val intent = Intent(mContext, EGravityProfileEditActivity::class.java)
                    intent.putExtra("EGRAVITY_PROFLIE_JSON_STRING", profile.toJson())
                    startActivity(intent)
                }

                holder.itemView.setOnLongClickListener {
                    // The dialog passes back the label of the chosen button, and only a match with
                    // the Yes label deletes the profile.
                    showQuestinoDialog(
                            getString(R.string.str_egravity_profile_list__delete_this_profile),
                            getString(R.string.str_egravity_profile_list__profile_description) + " : " + profile.description,
                            getString(R.string.strYes),
                            getString(R.string.strCancel),
                            ""
                    ) {
                        if (it == getString(R.string.strYes)) {
                            // After the delete call, the row is dropped from a local copy of the
                            // list instead of fetching the list again, and the first entry equal
                            // to this profile is removed.
                            EGravityDefs.deleteProflie(profile.id)
                            val list = mProflies?.toMutableList()
                            list?.remove(profile)
                            mProflies = list
                            notifyDataSetChanged()
                        }
                    }
                    true // Consume the touch event, so no item click event will be triggered.
                }
            }
        }

        override fun getItemCount(): Int {
            // Zero while no profile list has arrived.
            return mProflies?.size ?: 0
        }
    }
}
