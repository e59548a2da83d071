/*
 * Lets the user build or edit an interval workout profile (cycles, high-intensity and rest
 * durations, levels and rpm or speed) and store it through CloudControl. onCreate reads an
 * optional profile and a next-activity class name from the intent. prepareUI then fills an
 * IntervalSettingAdapter, either from that profile or from defaults chosen by the connected
 * equipment type, and wires every control. The adapter's values list is the shared state: rows 1
 * to 3 are read back to recompute the total time in txvTimer and, on Save, to fill the profile.
 * Save calls saveNewProfile or updateProfile, whose callbacks route through exitSettingEdit or
 * saveFailed. exitWithoutWaitingSync finally opens either the named next activity or
 * IntervalProfileListActivity and finishes this one.
 */
package com.quaveza.iconsole4th.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.adapter.IntervalSettingAdapter;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.interfaces.OnNumberPickListener;
import com.quaveza.iconsole4th.interfaces.QuestionDialogCallback;
import com.quaveza.iconsole4th.interfaces.SimpleCallback;
import com.quaveza.iconsole4th.models.IntervalProfileList;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.quaveza.iconsole4th.view.CircleView2;
import com.google.gson.JsonElement;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;
import java.util.Map;

public class IntervalProfileSettingActivity extends BaseActivity
{
    private RelativeLayout layoutRoot, layoutSettingPane, layoutCirclePane, layoutCycles;
    private TextView txvCycles, txvTotalTime, txvTotalTimeTitle, txvTimerTitle, txvTimer, txvStage;
    private Button btnCancel, btnSave;
    private ListView lvSettings;
    private CircleView2 cvTimerCircle;
    /**
     * Holds the editable rows, and its getValues list is read by index: row 1 holds durations, row
     * 2 levels and row 3 rpm/speed. In each row Value1 is the high-intensity side and Value2 the
     * rest side.
     */
    private IntervalSettingAdapter mIntervalSettingAdapter = null;
    private AVLoadingIndicatorView avLoadingIndicatorView;

    /**
     * Cycle count shown in txvCycles and multiplied into the total time. It is replaced by the
     * loaded profile's cycles when editing, and forced to 10 on a treadmill.
     */
    private int mCycles = 3;
    private int mCurrentCycle = 0;
    /**
     * Fully qualified class name of the screen to open after leaving. Null means return to
     * IntervalProfileListActivity; non-null changes how Cancel and the save callbacks exit.
     */
    private String mNextActivity = null;

    /**
     * Starting values only: the durations are overwritten from the adapter at the end of
     * prepareUI, and the rest are read from it on Save before they are stored.
     */
    int mWarmUpDuration = 0;
    int mHighIntensityDuration = 60;
    int mRestDuration = 180;
    int mHighIntensityLevel = 10;
    int mRestLevel = 1;
    int mHighIntensityRpm = 80;
    int mRestRpm = 30;
    int mHighIntensitySpeed = 10;
    int mRestSpeed = 1;

    /**
     * Null while creating a new profile. It is set from the intent when editing, or created on
     * Save, and is passed on to the next screen.
     */
    IntervalProfileList.IntervalProfile mIntervalProfile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interval_profile_setting);

        layoutRoot = (RelativeLayout)findViewById(R.id.layoutRoot);
        cvTimerCircle = (CircleView2)findViewById(R.id.cvTimerCircle);
        layoutSettingPane = (RelativeLayout)findViewById(R.id.layoutSettingPane);
        btnCancel = (Button)findViewById(R.id.btnCancel);
        btnSave = (Button)findViewById(R.id.btnSave);
        lvSettings = (ListView)findViewById(R.id.lvSettings);
        layoutCycles = (RelativeLayout)findViewById(R.id.layoutSpeedInCircle);
        txvCycles = (TextView)findViewById(R.id.txvCycles);
        layoutCirclePane = (RelativeLayout)findViewById(R.id.layoutCirclePane);
        txvTotalTime = (TextView)findViewById(R.id.txvTotalTime);
        txvTotalTimeTitle = (TextView)findViewById(R.id.txvTotalTimeTitle);
        txvTimerTitle = (TextView)findViewById(R.id.txvTimerTitle);
        txvTimer = (TextView)findViewById(R.id.txvTimer);
        txvStage = (TextView)findViewById(R.id.txvStage);
        avLoadingIndicatorView = (AVLoadingIndicatorView)findViewById(R.id.avLoadingIndicatorView);

        mNextActivity = getIntent().getStringExtra("EXTRA_NEXT_ACTIVITY");

        // The extra is cast directly, so it must be an IntervalProfileList.IntervalProfile or
        // absent. When it is absent, the screen stays in new-profile mode.
        IntervalProfileList.IntervalProfile to_edit = (IntervalProfileList.IntervalProfile)getIntent().getSerializableExtra("IntervalProfile");
        if(to_edit != null) {
            mIntervalProfile = to_edit;
            txvStage.setText(to_edit.interval_description);
        }

        prepareUI();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();

        // Save takes the primary theme colour and Cancel the secondary one, while both get the
        // same text colour. Color.parseColor throws if that theme string is not a parseable
        // colour.
        LogoUtil.applyThemeColor(btnSave);
        LogoUtil.applyThemeSecondaryColor(btnCancel);

        btnSave.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()));
        btnCancel.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()));

    }

    private void prepareUI()
    {
        txvTotalTimeTitle.setVisibility(View.INVISIBLE);
        txvTotalTime.setVisibility(View.INVISIBLE);
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Do nothing. Avoid touch through.
                return;
            }
        });

        mIntervalSettingAdapter = new IntervalSettingAdapter(mContext);

        // A new profile gets defaults for the connected equipment. The checks run in order, so the
        // first matching type wins and anything unmatched falls back to bike mode; isIBiking and
        // isManualBikeWithWatt both select manual-bike mode.
        if(mIntervalProfile == null) {

            if(WorkoutStatus.getInstance().isTreadmill())
                mIntervalSettingAdapter.setTreadmillMode();
            else if(WorkoutStatus.getInstance().isRower())
                mIntervalSettingAdapter.setRowerMode();
            else if (WorkoutStatus.getInstance().isIBiking())
                mIntervalSettingAdapter.setManualBikeMode();
            else if (WorkoutStatus.getInstance().isManualBikeWithWatt())
                mIntervalSettingAdapter.setManualBikeMode();
            else if(WorkoutStatus.getInstance().isCurveTreadmill())
                mIntervalSettingAdapter.setCurveTreadmillMode();
            else if(WorkoutStatus.getInstance().isLateral())
                mIntervalSettingAdapter.setLateralMode();
            else
                mIntervalSettingAdapter.setBikeMode();

            mIntervalSettingAdapter.resetToDefault();
        }
        else {
            // Editing: the adapter takes its rows from the profile, and the cycle count comes from
            // it too.
            mIntervalSettingAdapter.setProflie(mIntervalProfile);
            mCycles = mIntervalProfile.cycles;
            txvStage.setText(mIntervalProfile.interval_description);
        }
        txvCycles.setText(String.format("%d", mCycles));
        // The adapter's cycle count is kept in step with mCycles here and wherever mCycles
        // changes.
        mIntervalSettingAdapter.setCycles(mCycles);
        lvSettings.setAdapter(mIntervalSettingAdapter);
        // Invoked by the adapter; recomputes the total time from row 1 as cycles times the sum of
        // the high-intensity and rest durations. For example, 3 cycles of 60 and 180 give 3 × 240
        // = 720, which timeString formats.
        mIntervalSettingAdapter.setCallback(new SimpleCallback() {
            @Override
            public void onCallback() {
                List values = mIntervalSettingAdapter.getValues();
                mHighIntensityDuration = ((Number)((Map)values.get(1)).get("Value1")).intValue();
                mRestDuration = ((Number)((Map)values.get(1)).get("Value2")).intValue();
                txvTimer.setText(UnitUtil.timeString(mCycles * (mHighIntensityDuration + mRestDuration)));
            }
        });

        // On a treadmill the cycle count is fixed at 10, even for a loaded profile. No picker is
        // attached there, so tapping the cycles area does nothing.
        if(WorkoutStatus.getInstance().isTreadmill()) {
            mCycles = 10;
            mIntervalSettingAdapter.setCycles(mCycles);
            txvCycles.setText(String.format("%d", mCycles));

            List values = mIntervalSettingAdapter.getValues();
            mHighIntensityDuration = ((Number)((Map)values.get(1)).get("Value1")).intValue();
            mRestDuration = ((Number)((Map)values.get(1)).get("Value2")).intValue();
            txvTimer.setText(UnitUtil.timeString(mCycles * (mHighIntensityDuration + mRestDuration)));
        }
        else
            layoutCycles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    int max_cycles;
                    if(WorkoutStatus.getInstance().isTreadmill())
                        max_cycles = 10;
                    else
                        max_cycles = 90;

                    // The picker's range is 1 to max_cycles in steps of 1 and it works with
                    // zero-based indexes. The current count is therefore passed as mCycles - 1 and
                    // the chosen index mapped back with + 1, so index 2 gives 3 cycles.
                    showNumberPicker(getString(R.string.str_cycles),
                            null,
                            1, max_cycles, 1,
                            mCycles - 1,
                            new OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int index, Number item) {
                            mCycles = index + 1;
                            txvCycles.setText(String.format("%d", mCycles));
                            mIntervalSettingAdapter.setCycles(mCycles);

                            List values = mIntervalSettingAdapter.getValues();
                            mHighIntensityDuration = ((Number)((Map)values.get(1)).get("Value1")).intValue();
                            mRestDuration = ((Number)((Map)values.get(1)).get("Value2")).intValue();
                            txvTimer.setText(UnitUtil.timeString(mCycles * (mHighIntensityDuration + mRestDuration)));
                        }
                    });
                }
            });

        // The stage text doubles as the profile description. An empty or null answer from the
        // dialog leaves the current text unchanged.
        txvStage.setOnClickListener(view -> {
            showEditTextDialog("Add a Description",
                    "Add a description to this proflie",
                    "",
                    s -> {
                        if(s != null && s.length() > 0) {
                            txvStage.setText(s);
                        }
                    });
        });

        // With a next activity set, Cancel goes there at once, passing whatever profile is held
        // (null for a new one). Otherwise exitSettingEdit returns to the profile list.
        btnCancel.setOnClickListener(view -> {
            if(mNextActivity != null)
                exitWithoutWaitingSync();
            else
                exitSettingEdit();
        });

        btnSave.setOnClickListener(view -> {
            String desc = txvStage.getText().toString();

            // Save requires a description; with none, a dialog explains and nothing is stored.
            if(desc == null || desc.length() <= 0)
            {
                showSimpleDialog("", "Please input description to save interval profile.", null);
                return;
            }

            // Disabled so a second tap cannot send the profile twice; saveFailed enables it again.
            btnSave.setEnabled(false);

            List values = mIntervalSettingAdapter.getValues();
            mHighIntensityDuration = ((Number)((Map)values.get(1)).get("Value1")).intValue();
            mHighIntensityLevel = ((Number)((Map)values.get(2)).get("Value1")).intValue();
            mHighIntensityRpm = ((Number)((Map)values.get(3)).get("Value1")).intValue();

            mRestDuration = ((Number)((Map)values.get(1)).get("Value2")).intValue();
            mRestLevel = ((Number)((Map)values.get(2)).get("Value2")).intValue();
            mRestRpm = ((Number)((Map)values.get(3)).get("Value2")).intValue();

            // Speed reads the same row-3 entries as rpm, so both fields get equal numbers.
            mHighIntensitySpeed = ((Number)((Map)values.get(3)).get("Value1")).intValue();
            mRestSpeed = ((Number)((Map)values.get(3)).get("Value2")).intValue();

            // Only the low byte of the meter ID is used to look up the equipment type, keeping the
            // value within 0 to 255.
            int equipment = Const.Equipments.getTypeByMeterID(WorkoutStatus.getInstance().getMeterID() & 0xFF);
            if(mIntervalProfile == null) {
                mIntervalProfile = new IntervalProfileList.IntervalProfile();
                mIntervalProfile.setEquipmentByType(equipment);
            }
            mIntervalProfile.apply(equipment, desc,
                    mCycles,
                    mHighIntensityDuration,
                    mHighIntensityLevel,
                    mHighIntensityRpm,
                    mHighIntensitySpeed,
                    mRestDuration,
                    mRestLevel,
                    mRestRpm,
                    mRestSpeed);

            // A positive interval_id marks a profile that already has an id. The user then chooses
            // between overwriting it through updateProfile and storing a copy through
            // saveNewProfile.
            if(mIntervalProfile.interval_id > 0) {
                showQuestinoDialog(
                        "",
                        "Replace the previous configuraiton?",
                        "Replace",
                        "New",
                        "",
                        new QuestionDialogCallback() {
                            @Override
                            public void onQuestionChoosed(String choosed) {
                                if(choosed.equals("Replace"))
                                    updateProfile(mIntervalProfile);
                                else
                                    saveNewProfile(mIntervalProfile);

                                // When heading to an interval workout, the screen leaves right
                                // after starting the request, without waiting for the result. The
                                // later success callback then finds mNextActivity set and returns,
                                // and a failure finds the activity finishing.
                                if(mNextActivity != null)
                                    if(mNextActivity.contains("IntervalWorkoutActivity")) // If heading to interval workout, exit.
                                        exitWithoutWaitingSync();
                            }
                        }
                );
            }
            else {
                saveNewProfile(mIntervalProfile);
                if(mNextActivity != null)
                    if(mNextActivity.contains("IntervalWorkoutActivity")) // If heading to interval workout, exit.
                        exitWithoutWaitingSync();
            }
        });

        // Initial total time from whatever the adapter now holds, loaded or default.
        List values = mIntervalSettingAdapter.getValues();
        mHighIntensityDuration = ((Number)((Map)values.get(1)).get("Value1")).intValue();
        mRestDuration = ((Number)((Map)values.get(1)).get("Value2")).intValue();
        txvTimer.setText(UnitUtil.timeString(mCycles * (mHighIntensityDuration + mRestDuration)));
    }

    /**
     * Shows the loading indicator and posts the profile as a new entry. Success goes through
     * exitSettingEdit and failure through saveFailed.
     */
    private void saveNewProfile(IntervalProfileList.IntervalProfile proflie)
    {
        avLoadingIndicatorView.show();
        CloudControl.saveIntervalProfile(
                proflie.generateNewProfileString(),
                new BSCallback() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        exitSettingEdit();

                    }
                    @Override
                    public void onError(String errorReason)
                    {
                        saveFailed(errorReason);
                    }
                }
        );
    }

    /**
     * Same flow as saveNewProfile, but sends the update string for a profile that already has an
     * id.
     */
    private void updateProfile(IntervalProfileList.IntervalProfile proflie) {
        avLoadingIndicatorView.show();
        CloudControl.updateIntervalProfile(
                proflie.generateUpdateString(),
                new BSCallback() {
                    @Override
                    public void onSuccess(JsonElement data) {
                        exitSettingEdit();
                    }
                    @Override
                    public void onError(String errorReason)
                    {
                        saveFailed(errorReason);
                    }
                }
        );
    }

    /**
     * A failed save keeps the screen open with Save enabled again, unless it has already gone on
     * to the workout.
     */
    private void saveFailed(String errorReason) {
        if(isFinishing())
            return;
        avLoadingIndicatorView.hide();
        btnSave.setEnabled(true);
        showSimpleDialog("", errorReason, null);
    }

    /**
     * When a next activity is set, the save callbacks leave this screen open, since Save has
     * already left it for that activity.
     */
    private void exitSettingEdit() {
        if(mNextActivity != null) {
            return;
        }

        exitWithoutWaitingSync();
    }

    private void exitWithoutWaitingSync()
    {
        // Resolves mNextActivity by reflection. A name that cannot be loaded is logged and treated
        // like no next activity, so the user lands on the profile list.
        Class atv = null;
        try {
            if(mNextActivity != null)
                atv = Class.forName(mNextActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(atv != null) {
            Intent to_interval_workout = new Intent(mContext, atv);
            // The profile travels under the same "IntervalProfile" key that onCreate reads, so the
            // next screen receives it; it may be null after cancelling a new one.
            to_interval_workout.putExtra("IntervalProfile", mIntervalProfile);
            startActivity(to_interval_workout);
        }
        else
            startActivity(new Intent(mContext, IntervalProfileListActivity.class));
        // Finishing here also makes a later saveFailed return early through isFinishing.
        finish();
    }

    /**
     * Back is swallowed so the screen can only be left through Cancel or Save, which decide where
     * to go next.
     */
    @Override
    public void onBackPressed() {
        // Block
    }
}
