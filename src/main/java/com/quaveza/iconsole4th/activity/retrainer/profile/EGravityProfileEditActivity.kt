/*
 * Builds and edits an eGravity workout profile made of a description, an exercise name and an
 * ordered list of training sets, each with reps and one or two weights. An intent flag picks the
 * mode. Edit mode starts a fresh profile and its main button uploads it to the cloud. Training
 * mode parses a profile from a JSON extra and its main button starts the training activity with
 * that profile. Weight limits come from the connected bench BLE manager and are converted to whole
 * pounds for imperial users. Each list row tags its EditTexts with its TrainingSet, so shared
 * focus listeners can validate typed values and write them back when focus leaves. selectionIndex
 * is shared by the adapter and the copy and delete buttons.
 */
package com.quaveza.iconsole4th.activity.retrainer.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import quaveza.ble4th.retrainer.BenchBleManager
import quaveza.ble4th.retrainer.BleHelper
import quaveza.ble4th.retrainer.Retrainer
import com.quaveza.iconsole4th.CloudControl
import com.quaveza.iconsole4th.FlowControl
import com.quaveza.iconsole4th.R
import com.quaveza.iconsole4th.activity.BaseActivity
import com.quaveza.iconsole4th.activity.retrainer.EGravityDefs
import com.quaveza.iconsole4th.activity.retrainer.EgravityProfile
import com.quaveza.iconsole4th.activity.retrainer.ExerciseItem
import com.quaveza.iconsole4th.activity.retrainer.TrainingSet
import com.quaveza.iconsole4th.activity.retrainer.training.EGravityTrainingActivity
import com.quaveza.iconsole4th.databinding.ActivityEgravityProfileEditBinding
import com.quaveza.iconsole4th.databinding.LayoutCustomActionbarBinding
import com.quaveza.iconsole4th.databinding.LayoutEgravityProfileEditListItemBinding
import com.quaveza.iconsole4th.db.UserProfile
import com.quaveza.iconsole4th.interfaces.BSCallback
import com.quaveza.iconsole4th.interfaces.EditTextDiaogCallback
import com.quaveza.iconsole4th.util.DecimalDigitsInputFilter
import com.quaveza.iconsole4th.util.KeyboardTriggerBehavior
import com.quaveza.iconsole4th.util.LogoUtil
import com.quaveza.iconsole4th.util.UnitUtil
import com.google.gson.JsonElement
import java.util.Collections

/**
 * Every list row, dialog and button handler reads and writes the one mProflie object, so the
 * adapter has to be notified after any change to its sets.
 */
class EGravityProfileEditActivity : BaseActivity() {
    private lateinit var binding: ActivityEgravityProfileEditBinding
    /**
     * Overwritten by prepareMode from the intent extra, which defaults to false there.
     */
    private var editMode = true
    /**
     * -1 means no row is selected; otherwise it is the adapter position that is highlighted and
     * that copy and delete act on.
     */
    private var selectionIndex = -1
    /**
     * Set by the keyboard observer; while true, taps on Go are ignored.
     */
    var bKeyboardOpened = false
    /**
     * Set before a cloud save starts and reset in both callbacks; it blocks a second save and
     * blocks Cancel while the upload is pending.
     */
    private var cloudWorking = false
    private var machineLimit: Retrainer.Limits? = null
    /**
     * These limits are in the user's unit (kg or whole lb). The focus listeners and isLegalProflie
     * check against them, and new sets start at the minimum.
     */
    private var machineMinUserUnit = 0.0
    private var machineMaxUserUnit = 0.0
    /**
     * A single filter instance is shared by both weight listeners and is attached only while a
     * weight field has focus.
     */
    private lateinit var textInputFilter: DecimalDigitsInputFilter
    /**
     * One listener of each kind serves every row; it finds the row's TrainingSet through the
     * EditText tag set in onBindViewHolder.
     */
    private lateinit var repsFocusChangeListener: OnFocusChangeListener
    private lateinit var weight1FocusChangeListener: OnFocusChangeListener
    private lateinit var weight2FocusChangeListener: OnFocusChangeListener

    var mProflie: EgravityProfile? = null
    /**
     * Names offered in the exercise picker; seeded from the intent and replaced by
     * fetchExerciseList.
     */
    var mExerciseList: ArrayList<String> = ArrayList()
    /**
     * When true, the second weight column is hidden and weight2 is skipped in validation.
     */
    private var isSingleMotor = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEgravityProfileEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter reads mProflie only when binding, and getItemCount returns 0 while it is
        // null, so the list can be set up before prepareMode.
        setupInitActionbar()
        initRecyclerView()

        (BleHelper.getHelper().bleManager as BenchBleManager?)?.let {
            if (it.retrainerSupportFeature != null) {
                isSingleMotor = it.retrainerSupportFeature?.isSingleMotor ?: false
            }
            else {
                isSingleMotor = true
            }
            machineLimit = it.retrainerLimits
        }
        // Must run after isSingleMotor is known, because editMode passes it to the new profile.
        prepareMode()
        if (mProflie == null) {
            finish()
        }
        // The limits are treated as kilograms, since the imperial branch converts them with
        // kg2lbs. Without limits, 5.0 and 10.0 are used.
        val minWeight = machineLimit?.minWeight ?: 5.0
        val maxWeight = machineLimit?.maxWeight ?: 10.0
        if (UserProfile.getUserProfile()!!.isMetric == false) {
            // round the limits inward to whole pounds
            machineMinUserUnit = (UnitUtil.kg2lbs(minWeight) + 0.5).toInt().toDouble()
            machineMaxUserUnit = (UnitUtil.kg2lbs(maxWeight) - 0.5).toInt().toDouble()
            // The edited profile stays in the display unit; the save path converts a deep clone
            // back with makeMetric before upload.
            mProflie?.makeImperial()
        }
        else {
            machineMinUserUnit = minWeight
            machineMaxUserUnit = maxWeight
        }

        binding.btnAddTrainingSet.setOnClickListener {
            // A new set gets 10 reps and both weights at the machine minimum, so its weights are
            // in range from the start.
            mProflie?.addSet(10, machineMinUserUnit, machineMinUserUnit)
            binding.rvSetList.adapter?.notifyDataSetChanged()
        }

        // Only the header and link button are hidden here; onBindViewHolder hides each row's
        // etWeight2.
        if (isSingleMotor) {
            binding.btnLink.visibility = View.INVISIBLE
            binding.txvWeight2.visibility = View.INVISIBLE
        }

        // Selecting the link copies weight1 into weight2 for every set, and the weight1 listener
        // keeps them equal afterwards. Unselecting leaves the values as they are. A full rebind is
        // needed because each row's etWeight2 enabled state is read from btnLink on bind.
        binding.btnLink.setOnClickListener {
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                mProflie?.trainingSets?.forEach {
                    it.weight2 = it.weight1
                }
                binding.txvWeight2.isEnabled = false
            }
            else {
                binding.txvWeight2.isEnabled = true
            }
            binding.rvSetList.adapter?.notifyDataSetChanged()
        }

        // The checks run in this order: open keyboard (a typed value may not be committed yet),
        // BLE connection, profile validity, then the mode-specific action.
        binding.btnGo.setOnClickListener {
            if (bKeyboardOpened) {
                return@setOnClickListener
            }
            BleHelper.getHelper().bleManager ?: run {
                showSimpleDialog("", getString(R.string.str_no_connection), null)
                return@setOnClickListener
            }

            if (isLegalProflie() == false) {
                return@setOnClickListener
            }
            // In edit mode the profile is uploaded. cloudWorking is raised before the token
            // refresh, so repeated taps do nothing until a callback arrives.
            if (editMode) {
                if (cloudWorking == true) return@setOnClickListener
                mProflie?.let { profile ->
                    cloudWorking = true
                    FlowControl.getInstance().refreshToken {
                        CloudControl.saveEgravityProfile(profile.deepClone().makeMetric().toJsonForCloud(), object :
                            BSCallback() {
                            override fun onSuccess(result: JsonElement?) {
                                // Success closes the screen. onError only shows a toast, so the
                                // user can correct the profile and press the button again.
                                cloudWorking = false
                                finish()
                            }

                            override fun onError(error: String?) {
                                cloudWorking = false
                                Toast.makeText(mContext, error, Toast.LENGTH_LONG).show()
                            }
                        })
                    }
                }
            }
            else {
                // The JSON goes out under the same extra key that trainingMode reads. The profile
                // is sent as it stands in the display unit, without the makeMetric step used when
                // saving.
                val i = Intent(mContext, EGravityTrainingActivity::class.java)
                i.putExtra("EGRAVITY_PROFLIE_JSON_STRING", mProflie?.toJson())
                startActivity(i)
                finish()
            }
        }
        // Cancel is ignored while a cloud save is pending.
        binding.btnCancel.setOnClickListener {
            if (cloudWorking) return@setOnClickListener
            onBackPressed()
        }

        // The button keeps its layout text unless the profile already has a non-empty description.
        if (mProflie?.description != null && mProflie?.description!!.length > 0) {
            binding.btnInputDescription.text = mProflie?.description
        }
        // The dialog is prefilled with the current description. Submitted text is stored as is,
        // even when empty; isLegalProflie rejects an empty description at Go.
        binding.btnInputDescription.setOnClickListener {
            val des = mProflie?.description ?: ""
            showEditTextDialog("", getString(R.string.str_egravity_profile_edit__input_a_description), des, object :
                EditTextDiaogCallback {
                override fun onTextSubmitted(text: String?) {
                    mProflie?.description = text
                    binding.btnInputDescription.text = mProflie?.description
                }
            })
        }
        // The picker list is a copy of mExerciseList with an "add" entry prepended at index 0, so
        // picked index n maps to mExerciseList[n - 1]. The -1 leaves no item pre-checked.
        binding.txvExerciseName.setOnClickListener {
            val list = ArrayList<String>(mExerciseList)
            list.add(0, getString(R.string.str_egravity_edit_profile__add_exercise_name))
            list.toArray()
            AlertDialog.Builder(mContext)
                .setSingleChoiceItems(list.toTypedArray(), -1) { dialog, item ->
                    if (item == 0) {
                        dialog.dismiss()
                        // A non-empty new name is set on the profile right away, then saved. The
                        // list is refetched one second after the save call rather than updated
                        // locally.
                        showEditTextDialog(mContext.getString(R.string.str_egravity_edit_profile__add_exercise_name), "", "") {
                            if (it != null && it.isNotEmpty()) {
                                mProflie?.exercise = it
                                binding.txvExerciseName.text = mProflie?.exercise
                                FlowControl.getInstance().refreshToken {
                                    EGravityDefs.saveExerciseName(mProflie?.exercise!!)
                                    mHandler.postDelayed({
                                        fetchExerciseList()
                                    }, 1000)
                                }

                            }
                        }
                    }
                    else {
                        // item indexes the copied list, which includes the header entry, so it
                        // points at the right name.
                        mProflie?.exercise = list[item]
                        binding.txvExerciseName.text = mProflie?.exercise
                        dialog.dismiss()
                    }
                }.show()
        }

        // selectionIndex stays on the original row after the copy.
        binding.btnCopy.setOnClickListener {
            if (selectionIndex >= 0) {
                mProflie?.copySet(selectionIndex)
                binding.rvSetList.adapter?.notifyDataSetChanged()
            }
        }
        // Selection is cleared after deleting because the old index would now point at a different
        // row; toogleTools then hides copy and delete.
        binding.btnDelete.setOnClickListener {
            if (selectionIndex >= 0) {
                mProflie?.deleteSet(selectionIndex)
                selectionIndex = -1
                toogleTools()
                binding.rvSetList.adapter?.notifyDataSetChanged()
            }
        }

        textInputFilter = DecimalDigitsInputFilter(2, 1)
        // On focus loss the typed text is parsed, and unparseable text becomes 10. An out-of-range
        // value, such as one above MAX_REPS, only gets an error shown; it is still stored in the
        // set, and isLegalProflie then blocks Go.
        repsFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (v !is EditText) return@OnFocusChangeListener
            val editText = v
            val set = editText.tag as TrainingSet?
            if (!hasFocus) {
                var reps = 10
                try {
                    reps = editText.text.toString().toInt()
                } catch (nfe: NumberFormatException) {
                }
                if (reps < EGravityDefs.MIN_REPS || reps > EGravityDefs.MAX_REPS) {
                    val msg = String.format("[%d, %d]", EGravityDefs.MIN_REPS, EGravityDefs.MAX_REPS)
                    editText.error = msg
                }
                set?.let {
                    it.reps = reps
                    val step = String.format("%d", set.reps)
                    // The field is rewritten from the stored value, so text like "007" is shown as
                    // "7".
                    editText.setText(step)
                }
            }
        }
        // On focus gain the field shows the bare number with the decimal filter attached. On focus
        // loss the number is parsed and stored, then shown again with the unit suffix.
        weight1FocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (v !is EditText) return@OnFocusChangeListener
            val editText = v
            val set = editText.tag as TrainingSet?
            if (hasFocus) {
                set?.let {
                    val w = EGravityDefs.getWeightString(it.weight1)
                    editText.setText(w)
                }
                editText.filters = arrayOf<InputFilter>(textInputFilter)
            }
            else {
                // Unparseable or empty input falls back to the machine minimum.
                var weight = machineMinUserUnit
                try {
                    weight = editText.text.toString().toDouble()
                } catch (nfe: NumberFormatException) {
                }
                if (weight < machineMinUserUnit || weight > machineMaxUserUnit) {
                    // The limits are truncated to ints for the message. With limits 11 and 21 lb,
                    // typing 25 shows "[11, 21]" and still stores 25.
                    val msg = String.format("[%d, %d]", machineMinUserUnit.toInt(), machineMaxUserUnit.toInt())
                    editText.error = msg
                }
                set?.let {
                    it.weight1 = weight
                    // Keeps weight2 equal to weight1 while the link button is selected.
                    if (binding.btnLink.isSelected) {
                        it.weight2 = weight
                    }
                    // The filter is removed before the text with the unit suffix is written back.
                    editText.filters = arrayOf<InputFilter>()
                    val w = String.format("%s %s", EGravityDefs.getWeightString(it.weight1), UnitUtil.getMassUnit())
                    editText.setText(w)
                }
            }
        }
        // Same flow as the weight1 listener, but it never touches weight1. While linked, the row's
        // etWeight2 is disabled.
        weight2FocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            if (v !is EditText) return@OnFocusChangeListener
            val editText = v
            val set = editText.tag as TrainingSet?
            if (hasFocus) {
                set?.let {
                    val w = EGravityDefs.getWeightString(it.weight2)
                    editText.setText(w)
                }
                editText.filters = arrayOf<InputFilter>(textInputFilter)
            }
            else {
                var weight = machineMinUserUnit
                try {
                    weight = editText.text.toString().toDouble()
                } catch (nfe: NumberFormatException) {
                }
                if (weight < machineMinUserUnit || weight > machineMaxUserUnit) {
                    val msg = String.format("[%d, %d]", machineMinUserUnit.toInt(), machineMaxUserUnit.toInt())
                    editText.error = msg
                }
                set?.let {
                    it.weight2 = weight
                    editText.filters = arrayOf<InputFilter>()
                    val w = String.format("%s %s", EGravityDefs.getWeightString(it.weight2), UnitUtil.getMassUnit())
                    editText.setText(w)
                }
            }
        }

        // The observer maps the "OPEN" and "CLOSED" states to keyboardOpen and keyboardClosed.
        val behavior = KeyboardTriggerBehavior(mContext as Activity)
        behavior.observe(mContext as LifecycleOwner) {
            when (it.name) {
                "OPEN" -> keyboardOpen()
                "CLOSED" -> keyboardClosed()
            }
        }

        // Runs last because it may fire btnLink's click listener through callOnClick, and that
        // listener is registered above.
        prepareLinkState()
    }
     /**
      * Applies the theme colors to the Go and Cancel buttons and the theme text color to both.
      */
     override fun initCustomTheme() {
        super.initCustomTheme()
        LogoUtil.applyThemeColor(binding.btnGo)
        LogoUtil.applyThemeSecondaryColor(binding.btnCancel)
        binding.btnGo.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()))
        binding.btnCancel.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()))
    }

    /**
     * Replaces the contents of mExerciseList. A null result leaves it empty, and the picker sees
     * the new names the next time it opens.
     */
    private fun fetchExerciseList() {
        EGravityDefs.getExerciesList(object : EGravityDefs.EGravityExerciseListCallback {
            override fun onGetExerciseList(exerciseList: List<ExerciseItem>?) {
                mExerciseList.clear()
                exerciseList?.forEach {
                    mExerciseList.add(it.exercise)
                }
            }
        })
    }

    private fun prepareMode() {
        // A missing extra means training mode.
        editMode = intent.getBooleanExtra("EGRAVITY_PROFLIE_EDIT_MODE", false)
        if (editMode) {
            editMode()
        }
        else {
            trainingMode()
        }
        // The exercise list comes from the intent in both modes; a missing extra gives an empty
        // list.
        mExerciseList = intent.getStringArrayListExtra("EGRAVITY_EXERCISE_ARRAY") ?: ArrayList()
    }

    private fun editMode() {
        supportActionBar?.hide()
        // Id -1 marks a new profile. Its weight layout follows the motor count detected in
        // onCreate.
        mProflie = EgravityProfile(-1, isSingleWeight = isSingleMotor)
        binding.btnGo.text = "save"
    }

    /**
     * Cancel is hidden in training mode, and keyboardClosed keeps it hidden. A missing or null
     * JSON extra leaves mProflie null, which makes onCreate call finish.
     */
    private fun trainingMode() {
        binding.btnCancel.visibility = View.GONE
        binding.btnGo.setText(R.string.strGO)
        supportActionBar?.show()
        val json = intent.getStringExtra("EGRAVITY_PROFLIE_JSON_STRING")
        mProflie = json?.let {
            EgravityProfile.fromJson(it)
        }

    }

    /**
     * Only a missing description shows a dialog; an empty set list or any out-of-range set returns
     * false silently. Every set is checked against the same ranges the focus listeners use.
     */
    private fun isLegalProflie(): Boolean {
        if (mProflie?.description == null || mProflie?.description!!.length == 0) {
            showSimpleDialog("", getString(R.string.str_egravity_profile_edit__no_description_warning), null)
            return false
        }
        if (mProflie?.trainingSets == null || mProflie?.trainingSets!!.size == 0) return false
        var legal = true
        mProflie?.trainingSets?.forEach {
            if (it.reps < EGravityDefs.MIN_REPS || it.reps > EGravityDefs.MAX_REPS) {
                legal = false
            }
            if (it.weight1 < machineMinUserUnit || it.weight1 > machineMaxUserUnit) legal = false
            if (isSingleMotor == false) {
                if (it.weight2 < machineMinUserUnit || it.weight2 > machineMaxUserUnit) legal = false
            }
        }
        return legal
    }

    /**
     * Replaces the default action bar content with a custom view holding a title and a back arrow.
     * supportActionBar must be non-null here.
     */
    private fun setupInitActionbar() {
        val customBarBinding = LayoutCustomActionbarBinding.inflate(layoutInflater)
        val abar = supportActionBar!!
        abar.setDisplayShowHomeEnabled(false)
        abar.setDisplayShowTitleEnabled(false)
        abar.customView = customBarBinding.root
        abar.setDisplayShowCustomEnabled(true)
        customBarBinding.ibRight1.visibility = View.INVISIBLE
        customBarBinding.ibRight2.visibility = View.INVISIBLE
        customBarBinding.txvTitle.text = getString(R.string.str_retrainer__egravity)
        customBarBinding.ibLeft.setImageResource(R.drawable.selector_btn_left_arrow)
        customBarBinding.ibLeft.setOnClickListener { // back
            onBackPressed()
        }
    }

    /**
     * Rows can be dragged up and down to reorder the sets. Swipe flags are 0, so swiping is
     * disabled.
     */
    private fun initRecyclerView() {
        val rvSetList = binding.rvSetList
        rvSetList.layoutManager = LinearLayoutManager(mContext)
        rvSetList.adapter = SetListAdapter()
        val callback = object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                val myAdapter = binding.rvSetList.adapter as SetListAdapter
                // The sets are reordered live on every drag step, not only on drop.
                myAdapter.onRowMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

            }

            // Runs when a drag ends; the full rebind refreshes row numbers, stripe colors and
            // EditText tags, which notifyItemMoved leaves stale.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                if (viewHolder is ItemViewHolder) {
                    val myViewHolder = viewHolder as ItemViewHolder
                    val myAdapter = binding.rvSetList.adapter as SetListAdapter
                    myAdapter.onRowClear(myViewHolder)
                }
            }

        }
        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(rvSetList)
    }

    private inner class SetListAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        /**
         * Both colors are resolved once per adapter instance.
         */
        val bgGray = Color.parseColor("#ebebeb")
        val bgAppTint = Color.parseColor(LogoUtil.getThemeSecondaryColor())
        /**
         * Moves one item by swapping adjacent pairs. From 0 to 2 it swaps (0,1) then (1,2), so the
         * dragged set lands at 2 and the sets in between shift up by one. From 2 to 0 it swaps
         * (2,1) then (1,0).
         */
        fun onRowMoved(fromPosition: Int, toPosition: Int) {
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) {
                    Collections.swap(mProflie?.trainingSets, i, i + 1)
                }
            }
            else {
                for (i in fromPosition downTo toPosition + 1) {
                    Collections.swap(mProflie?.trainingSets, i, i - 1)
                }
            }
            notifyItemMoved(fromPosition, toPosition)
        }

        fun onRowClear(myViewHolder: ItemViewHolder) {
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemBinding = LayoutEgravityProfileEditListItemBinding.inflate(layoutInflater, parent, false)
            return ItemViewHolder(itemBinding)
        }

        /**
         * The selected row gets the theme tint; other rows alternate gray (even positions) and
         * white. Row numbers are 1-based.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            val set = mProflie!!.trainingSets[position]
            val binding = holder.binding
            if (selectionIndex == position) {
                binding.layoutRoot.setBackgroundColor(bgAppTint)
            } else {
                if (position % 2 == 0) {
                    binding.layoutRoot.setBackgroundColor(bgGray)
                } else {
                    binding.layoutRoot.setBackgroundColor(Color.WHITE)
                }
            }
            binding.txvSet.text = String.format("%d", position + 1)
            // Tapping the number toggles the selection on this row. A full rebind moves the
            // highlight, and toogleTools shows or hides copy and delete.
            binding.txvSet.setOnClickListener {
                selectionIndex = if (selectionIndex == position) {
                    -1
                } else {
                    position
                }
                notifyDataSetChanged()
                toogleTools()
            }

            binding.etReps.apply {
                // The tag is how the shared focus listeners find the set to update.
                tag = set
                setText(String.format("%d", set.reps))
                onFocusChangeListener = repsFocusChangeListener
            }
            binding.etWeight1.apply {
                tag = set
                setText(String.format("%s %s", EGravityDefs.getWeightString(set.weight1), UnitUtil.getMassUnit()))
                onFocusChangeListener = weight1FocusChangeListener
                // Imperial users get integer-only input, which matches the whole-pound limits.
                // Metric rows keep the layout's input type.
                if (UserProfile.getUserProfile()!!.isMetric == false) {
                    inputType = InputType.TYPE_CLASS_NUMBER
                }
            }
            binding.etWeight2.apply {
                // Follows the link button, so a linked row's second weight cannot be edited
                // directly.
                isEnabled = !this@EGravityProfileEditActivity.binding.btnLink.isSelected()
                if (isSingleMotor) {
                    visibility = View.INVISIBLE
                }
                tag = set
                setText(String.format("%s %s", EGravityDefs.getWeightString(set.weight2), UnitUtil.getMassUnit()))
                onFocusChangeListener = weight2FocusChangeListener
                if (UserProfile.getUserProfile()!!.isMetric == false) {
                    inputType = InputType.TYPE_CLASS_NUMBER
                }
            }
        }

        override fun getItemCount(): Int {
            return mProflie?.trainingSets?.size ?: 0
        }
    }

    /**
     * While the keyboard is up, Go, Cancel, copy and delete are hidden. bKeyboardOpened also makes
     * Go ignore taps.
     */
    fun keyboardOpen() {
        bKeyboardOpened = true
        binding.btnGo.visibility = View.GONE
        binding.btnCancel.visibility = View.GONE
        binding.btnCopy.visibility = View.INVISIBLE
        binding.btnDelete.visibility = View.INVISIBLE
    }

    /**
     * Cancel comes back only in edit mode. Clearing focus makes the focused field's listener
     * commit its typed value. toogleTools restores copy and delete based on the current selection.
     */
    fun keyboardClosed() {
        bKeyboardOpened = false
        binding.btnGo.visibility = View.VISIBLE
        if (editMode) {
            binding.btnCancel.visibility = View.VISIBLE
        }
        currentFocus?.let {
            it.clearFocus()
        }
        toogleTools()
    }

    /**
     * Holds the row binding so onBindViewHolder can reach the row's views.
     */
    private class ItemViewHolder(itemBinding: LayoutEgravityProfileEditListItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        var binding: LayoutEgravityProfileEditListItemBinding = itemBinding
    }

    /**
     * The link is turned on when every set has equal weights. This includes an empty set list, so
     * a new profile in edit mode starts linked; sets with weights 20/20 and 20/25 leave it off.
     */
    fun prepareLinkState() {
        var link = true
        mProflie?.trainingSets?.forEach {
            if (it.weight1 != it.weight2) {
                link = false
            }
        }
        if (link) {
            binding.btnLink.callOnClick()
        }
    }

    /**
     * Copy and delete are visible only while a row is selected.
     */
    fun toogleTools() {
        if (selectionIndex == -1) {
            binding.btnCopy.visibility = View.INVISIBLE
            binding.btnDelete.visibility = View.INVISIBLE
        }
        else {
            binding.btnCopy.visibility = View.VISIBLE
            binding.btnDelete.visibility = View.VISIBLE
        }
    }
}
