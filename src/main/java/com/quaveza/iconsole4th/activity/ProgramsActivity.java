/*
 * Runs a preset-program workout on a connected BLE fitness machine and shows its live figures.
 * onCreate reads the program JSON and target time from the intent, draws the program's level and
 * incline profile in ProgramChart, and calls startWorkout 500 ms later, which sends commands that
 * depend on the machine type. Status reports from blePeripheralListener go through updateData into
 * setOtherValues, which works out the current stage from elapsed time and sends that stage's
 * level, speed or incline to the machine. The level buttons shift the whole charted profile, and
 * mChangeToLevel with bChangeSent tracks a pending level change between the buttons, the stage
 * logic and the machine's replies. stopWorkout runs its teardown once, guarded by bCanceled, and
 * opens the summary screen for workouts of at least 30 seconds.
 */
package com.quaveza.iconsole4th.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import quaveza.ble4th.BLE;
import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEManagerListener;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.adapter.RouteDataViewPagerAdapter;
import com.quaveza.iconsole4th.db.PresetProgram;
import com.quaveza.iconsole4th.db.model.ValueStamp;
import com.quaveza.iconsole4th.util.ManualBikeHelper;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.quaveza.iconsole4th.view.ProgramChart;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

public class ProgramsActivity extends BaseWorkoutActivity {
    private RelativeLayout              layoutLevel;
    private RelativeLayout              layoutIncline, layoutSpeed;
    private TextView	                txvInclineValue, txvSpeedUnit, txvSpeedValue;
    private TextView                    txvLevelTitle, txvLevelValue;
    private TextView                    txvTimeUnit, txvTimeValue;
    private RouteDataViewPagerAdapter   mViewPagerAdapter   = null;
    private ProgramChart                vChartView;
    private RelativeLayout              layout2;
    private RelativeLayout              layoutRoot;
    private AVLoadingIndicatorView      avLoadingIndicatorView;

    /**
     * Target workout length in seconds; onCreate always overwrites this default with the intent's
     * TARGET_TIME minutes times 60. setOtherValues divides it into stages, and the status
     * callbacks compare elapsed seconds against it.
     */
    int         mTargetTime    = 20 * 60;
    /**
     * Index of the program stage last applied; -1 means none yet, so the first qualifying
     * setOtherValues call always counts as a stage change and applies stage 0.
     */
    int         mCurrentStage  = -1;
    /**
     * Parsed program whose strength and incline lists are parallel per-stage percentages (0 to
     * 100) that get scaled onto the machine's ranges.
     */
    PresetProgram   mPresetProgram = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programs);

        layoutLevel = (RelativeLayout)findViewById(R.id.layoutLevel);
        layoutIncline = (RelativeLayout)findViewById(R.id.layoutIncline);
        txvInclineValue = (TextView)findViewById(R.id.txvInclineValue);
        layoutSpeed = (RelativeLayout)findViewById(R.id.layoutSpeed);

        txvSpeedUnit = (TextView)findViewById(R.id.txvSpeedUnit);
        txvSpeedValue = (TextView)findViewById(R.id.txvSpeedValue);
        txvLevelTitle = (TextView)findViewById(R.id.txvLevelTitle);
        txvLevelValue = (TextView)findViewById(R.id.txvLevelValue);
        txvTimeUnit = (TextView)findViewById(R.id.txvTimeUnit);
        txvTimeValue = (TextView)findViewById(R.id.txvTimeValue);

        layout2 = (RelativeLayout)findViewById(R.id.layout2);
        vChartView = (ProgramChart)findViewById(R.id.vChartView);
        layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);

        indicator = (CircleIndicator)findViewById(R.id.indicator);
        rvDataPager = (ViewPager)findViewById(R.id.rvDataPager);

        btnPin = (ImageButton)findViewById(R.id.btnPin);
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.avLoadingIndicatorView);

        // TARGET_TIME is in minutes and defaults to 20, so a missing extra gives 20 * 60 = 1200
        // seconds.
        String strProgram = getIntent().getStringExtra("PROGRAM");
        int targetTime = getIntent().getIntExtra("TARGET_TIME", 20);
        mPresetProgram = SharedGson.fromJson(strProgram, PresetProgram.class);
        mTargetTime = targetTime*60;

        // Without a program there is nothing to chart or send, so the activity closes before any
        // BLE listener is registered or the delayed start is posted.
        if (mPresetProgram == null){
            finish();
            return;
        }

        // initWorkoutState must run before prepareUI, because prepareUI posts startWorkout, which
        // needs the listeners and the activity record to be set up already.
        initWorkoutState();
        setupInitActionbar();
        prepareUI();

        if (bTrainingStarted) {
            showWorkoutStartedUI();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only ends the workout before training has started; once bTrainingStarted is true
        // the press is swallowed, since super is never called.
        if (!bTrainingStarted) {
            stopWorkout();
        }
    }

    @Override
    public void onStop() {
        // Pairs with onRestart: the manager listener is dropped while the activity is hidden and
        // registered again when it comes back, so disconnect toasts and stops happen only while it
        // is visible.
        BLEManager.getInstance().unregisterListener(bleManagerListener);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BLEManager.getInstance().registerListener(bleManagerListener);
    }

    @Override
    protected void initWorkoutState() {
        super.initWorkoutState();
        BLEManager.getInstance().registerListener(bleManagerListener);
        // The peripheral listener can be attached only if a peripheral already exists; otherwise
        // this activity gets no status callbacks.
        if (BLEManager.getInstance().getPeripheral() != null)
            BLEManager.getInstance().getPeripheral().setListener(blePeripheralListener);

        // The heart-rate source extra defaults to 1 and is stored both in FlowControl and in the
        // activity record, so live readings and the saved record use the same source.
        int source = getIntent().getIntExtra("HRSOURCE", 1);
        FlowControl.getInstance().setHrSource(source);

        mActivityRecord = FlowControl.getInstance().getActivityRecord();
        mActivityRecord.setHeart_rate_source(source);
        mActivityRecord.setType(5);
    }

    @Override
    protected void showWorkoutStartedUI() {
        setupWorkoutActionbar();
    }

    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        // Replaces the stock action bar with a custom layout. All three of its buttons are hidden,
        // which leaves only the programs title.
        View customView = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(customView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView    txvTitle = (TextView)customView.findViewById(R.id.txvTitle);
        ImageButton btnBack = (ImageButton)customView.findViewById(R.id.ibLeft);
        ImageButton btnSumamry = (ImageButton)customView.findViewById(R.id.ibRight1);
        ImageButton btnSettings = (ImageButton)customView.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.strPageTitlePrograms);
        btnBack.setVisibility(View.INVISIBLE);
        btnSumamry.setVisibility(View.INVISIBLE);
        btnSettings.setVisibility(View.INVISIBLE);
    }

    private void prepareUI() {
        // Tapping anywhere on the root layout opens the inherited control panel, where
        // prepareControlPanel wires the level buttons.
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showControlPanel();
            }
        });

        mViewPagerAdapter = new RouteDataViewPagerAdapter(mContext);
        mViewPagerAdapter.triggerShowAltitude();

        rvDataPager.setAdapter(mViewPagerAdapter);
        // Setting the offscreen limit to the page count keeps every data page attached, so the
        // findViewWithTag lookups in updateData also find pages that are not on screen.
        rvDataPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());
        indicator.setViewPager(rvDataPager);
        rvDataPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                // Keeps the inherited current-page field in step with the user's swipes.
                mPagerCurrentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {}
        });

        // The chart holds its own copy of the strength percentages as levels; the level buttons
        // later change the chart's list, while mPresetProgram keeps the original values.
        vChartView.setLevels(mPresetProgram.getStrength());
        vChartView.setInclines(mPresetProgram.getIncline());
        // mCurrentStage is still -1 here, so no stage is marked as current until the first status
        // report arrives.
        vChartView.setCurrState(mCurrentStage);
        txvSpeedValue.setText("0.0");
        txvSpeedUnit.setText(UnitUtil.getSpeedUnit());

        // Starts the level readout at the machine's minimum load level, before any status has
        // arrived.
        txvLevelValue.setText(String.format("%d", WorkoutStatus.getInstance().getMinLoadLevel()));
        txvTimeUnit.setText(String.format("/ %d %s", mTargetTime/60, this.getString(R.string.str_unit_min)));
        txvTimeValue.setText(UnitUtil.timeString(0));

        // Treadmills chart incline and show the incline and speed boxes instead of the level box;
        // every other machine shows only the level box.
        if (WorkoutStatus.getInstance().isTreadmill()){
            vChartView.setShowIncline(true);
            layoutLevel.setVisibility(View.GONE);
            layoutIncline.setVisibility(View.VISIBLE);
            layoutSpeed.setVisibility(View.VISIBLE);
        } else {
            layoutLevel.setVisibility(View.VISIBLE);
            layoutIncline.setVisibility(View.GONE);
            layoutSpeed.setVisibility(View.GONE);
        }
        vChartView.invalidate();

        // Starts the workout 500 ms after the UI is set up, on the inherited handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Non-adjustable treadmills show a spinner that stays up until onWaitForStart or
                // stopWorkout hides it.
                if (!WorkoutStatus.getInstance().isAdjustableTreadmill() && WorkoutStatus.getInstance().isTreadmill()) {
                    avLoadingIndicatorView.show();
                }
                startWorkout();
            }
        }, 500);
    }

    @Override
    protected void prepareControlPanel() {
        super.prepareControlPanel();
        // Either button may be missing from the panel layout, so each is null-checked before use.
        final ImageButton   btnLevelDown = (ImageButton) mControlPanel.findViewById(R.id.btnLevelDown);
        final ImageButton   btnLevelUp   = (ImageButton) mControlPanel.findViewById(R.id.btnLevelUp);

        if (!WorkoutStatus.getInstance().isTreadmill()) {
            if (btnLevelUp != null) {
                btnLevelUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Percentages are moved in steps of one machine level. Example: with max
                        // load 20 and min load 1, step = 5.0 and the starting top value is 5.0.
                        double step = 100.0 / WorkoutStatus.getInstance().getMaxLoadLevel();
                        double holeTopVal = step * WorkoutStatus.getInstance().getMinLoadLevel();
                        // Works on a copy so the chart only sees the new list once all stages are
                        // shifted.
                        ArrayList<Double> strengths = new ArrayList<>(vChartView.getLevels());

                        // Get current top level value of hole array.
                        for (Double d : strengths) {
                            // Finds the highest stage percentage, but never less than the
                            // minimum-level percentage.
                            if (d > holeTopVal) {
                                holeTopVal = d;
                            }
                        }

                        // Shifts every stage up only while the highest stage is still below 100.
                        // Example: [40, 60, 95] with step 5 becomes [45, 65, 100], because 95 + 5
                        // is clamped at 100.
                        if (holeTopVal < 100.0) {
                            for (int i = 0; i < strengths.size(); i++) {
                                Double dStrength = strengths.get(i);
                                dStrength += step;
                                if ( dStrength > 100.0) dStrength = 100.0;
                                strengths.set(i, dStrength);
                            }

                            vChartView.setLevels(strengths);

                            // Picks the stage whose level is sent at once: stage 0 before the
                            // workout has a stage, and otherwise the current stage capped to the
                            // last index. If the list is empty, x ends at -1 and no change is
                            // queued.
                            int x = mCurrentStage < 0 ? 0 : mCurrentStage;
                            if (x >= strengths.size()) x = strengths.size() - 1;

                            if (x >= 0) {
                                double level = strengths.get(x);
                                // Turns the percentage back into a machine level and marks it
                                // unsent. Example: 65% of max 20 gives (int) 13.0 = 13.
                                mChangeToLevel = (int) (level * WorkoutStatus.getInstance().getMaxLoadLevel() / 100.0);
                                bChangeSent = false;
                            }

                            vChartView.invalidate();
                            displayLevel();
                        }
                    }
                });
            }

            if (btnLevelDown != null) {
                btnLevelDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same step as level up. The floor is the minimum load level as a
                        // percentage, e.g. 1 * 5.0 = 5.0 for max 20 and min 1.
                        double step = 100.0 / WorkoutStatus.getInstance().getMaxLoadLevel();
                        double holeFloorVal = step * WorkoutStatus.getInstance().getMinLoadLevel();
                        ArrayList<Double> strengths = new ArrayList<>(vChartView.getLevels());

                        // Get current floor level value of hole array.
                        double dMinStrength = 100.0;
                        // Finds the lowest stage percentage; an empty list leaves it at 100, and
                        // since 100 is above the floor the loop below then does nothing.
                        for (double d : strengths) {
                            if (d < dMinStrength) dMinStrength = d;
                        }

                        // Lowers every stage only while the lowest one is above the floor; a stage
                        // that would drop below it is set to the floor. Example: [7, 30] with step
                        // 5 and floor 5 becomes [5, 25], because 7 - 5 = 2 is clamped to 5.
                        if (dMinStrength > holeFloorVal) {
                            for (int i = 0; i < strengths.size(); i++) {
                                double dStrength = strengths.get(i);
                                if ((dStrength -= step) < holeFloorVal) {
                                    dStrength = holeFloorVal;
                                }
                                strengths.set(i, dStrength);
                            }

                            vChartView.setLevels(strengths);

                            int x = mCurrentStage < 0 ? 0 : mCurrentStage;
                            if (x >= strengths.size()) x = strengths.size() - 1;

                            if (x >= 0) {
                                double level = strengths.get(x);
                                mChangeToLevel = (int) (level * WorkoutStatus.getInstance().getMaxLoadLevel() / 100.0);
                                bChangeSent = false;
                            }

                            vChartView.invalidate();
                            displayLevel();
                        }
                    }
                });
            }
        } else {
            // Treadmills follow a program stored on the machine for speed and incline, so manual
            // level buttons are disabled.
            if (btnLevelUp != null) btnLevelUp.setEnabled(false);
            if (btnLevelDown != null) btnLevelDown.setEnabled(false);
        }
    }

    @Override
    protected void displayLevel() {
        try {
            // Shows the pending or confirmed level in mChangeToLevel, not the one the machine last
            // reported.
            txvLevelValue.setText(String.format("%d", mChangeToLevel));

            // For rowers the whole data panel is rebuilt from the newest sample of each recorded
            // series. Any series with no samples yet contributes 0.
            if (WorkoutStatus.getInstance().isRower()){
                int duration = mActivityRecord.getDuration();

                int spm = 0;
                int strokes = 0;
                int sec500m = 0;
                double watts = 0;
                double distance = 0;
                double calories = 0;
                int heart_rate = 0;

                if (mActivityRecord.getSpeed().size() > 0){
                    ValueStamp vs = mActivityRecord.getSpeed().get(mActivityRecord.getSpeed().size() - 1);
                    double speed = vs.getValue();
                }

                if (mActivityRecord.getRpm().size() > 0){
                    ValueStamp vs = mActivityRecord.getRpm().get(mActivityRecord.getRpm().size() - 1);
                    spm = (int)vs.getValue();
                }

                if (mActivityRecord.getDistance().size() > 0){
                    ValueStamp vs = mActivityRecord.getDistance().get(mActivityRecord.getDistance().size() - 1);
                    distance = vs.getValue();
                }

                if (mActivityRecord.getCalories().size() > 0){
                    ValueStamp vs = mActivityRecord.getCalories().get(mActivityRecord.getCalories().size() - 1);
                    calories = vs.getValue();
                }

                if (mActivityRecord.getWatt().size() > 0){
                    ValueStamp vs = mActivityRecord.getWatt().get(mActivityRecord.getWatt().size() - 1);
                    watts = vs.getValue();
                }

                if (mActivityRecord.getHeartRate().size() > 0){
                    ValueStamp vs = mActivityRecord.getHeartRate().get(mActivityRecord.getHeartRate().size() - 1);
                    heart_rate = (int)vs.getValue();
                }

                if (mActivityRecord.getStroke().size() > 0){
                    ValueStamp vs = mActivityRecord.getStroke().get(mActivityRecord.getStroke().size() - 1);
                    strokes = (int)vs.getValue();
                }

                if (mActivityRecord.getTime500().size() > 0){
                    ValueStamp vs = mActivityRecord.getTime500().get(mActivityRecord.getTime500().size() - 1);
                    sec500m = (int)vs.getValue();
                }

                // Passes the recorded pulse through FlowControl so the value shown comes from the
                // selected heart-rate source.
                heart_rate = FlowControl.getInstance().getHeartRate(heart_rate);
                updateData(duration, strokes, spm, distance, calories, heart_rate, watts, mChangeToLevel, sec500m);
            }
        } catch  (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the fixed readouts and, when the elapsed time enters a new stage, applies that stage
     * to the chart and the machine.
     */
    private void setOtherValues(int duration, double speed, int level) {
        txvTimeValue.setText(UnitUtil.timeString(duration));
        txvLevelValue.setText(String.format("%d", level));
        txvInclineValue.setText(String.format("%d", level));
        txvSpeedValue.setText(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(speed)));

        // Each stage gets an equal share of the target time. Example: 1200 s over 10 stages gives
        // 120 s per stage, so duration 250 is stage 2. If the division gives 0 (more stages than
        // seconds), one second per stage is used instead.
        int stageTime = mTargetTime / vChartView.getStages();
        if (stageTime <= 0) stageTime = 1;
        int state = duration / stageTime;

        // Stage changes are applied only while WorkoutStatus reports workout state 1, and only
        // once per stage because mCurrentStage is updated here.
        if ((state != mCurrentStage) && (WorkoutStatus.getInstance().getWorkoutState() == 1)) {
            vChartView.setCurrState(state);
            vChartView.invalidate();
            mCurrentStage = state;

            // Past the last stage (elapsed time beyond the target) only the chart marker moves;
            // nothing more is sent to the machine.
            if (state < vChartView.getStages()) {
                if (!WorkoutStatus.getInstance().isTreadmill()) {
                    // Uses the chart's levels, so button changes carry over to later stages; the
                    // speed and incline below use the unshifted program values.
                    double levelVal = vChartView.getLevels().get(state);
                    mChangeToLevel = (int) (levelVal * WorkoutStatus.getInstance().getMaxLoadLevel() / 100.0);
                    bChangeSent = false;
                }

                // Maps the stage percentages onto the treadmill's ranges. Example: speed 1.0 to
                // 16.0 at 50% gives 1.0 + 50 * 15 / 100 = 8.5; incline 0 to 15 at 40% gives 0 +
                // (int) 6.0 = 6.
                if (WorkoutStatus.getInstance().isAdjustableTreadmill()) {
                    double minSpeed = WorkoutStatus.getInstance().getMinSpeed();
                    double maxSpeed = WorkoutStatus.getInstance().getMaxSpeed();
                    double speedDiff = maxSpeed - minSpeed;
                    double mChangeToSpeed = minSpeed + (mPresetProgram.getStrength().get(state) * speedDiff / 100.0);
                    BLEManager.getInstance().getPeripheral().setSpeed(mChangeToSpeed);

                    int minIncline = WorkoutStatus.getInstance().getMinInclineLevel();
                    int maxIncline = WorkoutStatus.getInstance().getMaxInclineLevel();
                    int inclineDiff = maxIncline - minIncline;
                    int mChangeToIncline = minIncline + (int) (mPresetProgram.getIncline().get(state) * inclineDiff / 100.0);
                    BLEManager.getInstance().getPeripheral().setIncline(mChangeToIncline);
                }

                // These bikes get the stage's incline percentage mapped onto the machine's
                // incline-level range, in the same way as the treadmill incline above.
                if (WorkoutStatus.getInstance().isStrideAdjustableBike()) {
                    int minLevel = WorkoutStatus.getInstance().getMinInclineLevel();
                    int maxLeval = WorkoutStatus.getInstance().getMaxInclineLevel();
                    int diffLevel = maxLeval - minLevel;
                    int mChangeToIncline = minLevel + (int) (mPresetProgram.getIncline().get(state) * diffLevel / 100.0);
                    BLEManager.getInstance().getPeripheral().setIncline(mChangeToIncline);
                }
            }
        }
    }

    @Override
    protected void updateData(int duration, double speed, int rpm, double distance, double calories, int hr, double watt, int level) {
        try {
            setOtherValues(duration, speed, level);

            // The pager pages are found by the tags DATA_PAGE_1 to DATA_PAGE_3 and handed in that
            // order to the inherited updateData overload, which fills them.
            ArrayList<ViewGroup> dataPages = new ArrayList<>();
            ViewGroup   pageLeft    = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_1");
            ViewGroup   pageMiddle  = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_2");
            ViewGroup   pageRight   = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_3");

            dataPages.add(pageLeft);
            dataPages.add(pageMiddle);
            dataPages.add(pageRight);

            // Each entry is a map made from an icon resource id (as a string), a title, a
            // formatted value and an optional unit. The list order sets where each item appears
            // across the pages.
            ArrayList<Map<String, String>> datas = new ArrayList<>();
            datas.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time), getString(R.string.strTime), UnitUtil.timeString(duration), null));
            datas.add(makeDataMap(String.valueOf(R.drawable.ic_distance), getString(R.string.strCompletedDIstance), UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)), UnitUtil.getDistanceUnit()));
            datas.add(makeDataMap(String.valueOf(R.drawable.ic_speed), getString(R.string.strSpeed), UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(speed)), UnitUtil.getSpeedUnit()));
            datas.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories), getString(R.string.strCalories), UnitUtil.intString((int) calories), getString(R.string.strCal)));
            String strHrZone = UnitUtil.getReadableHrZone(hr);
            datas.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone), getString(R.string.strHrZone), strHrZone, ""));
            datas.add(makeDataMap(String.valueOf(getHeartRateIconRes()), getString(R.string.strHeartReate), UnitUtil.intString(hr), null));

            // Non-treadmills add cadence, add watts unless the machine is an iBiking one, and add
            // one extra row for stride-adjustable bikes. Treadmills add average pace instead.
            if (!WorkoutStatus.getInstance().isTreadmill()) {
                datas.add(makeDataMap(String.valueOf(R.drawable.ic_cadence), getString(R.string.str_general_cadence), UnitUtil.intString(rpm), getString(R.string.strRpm)));
                if (!WorkoutStatus.getInstance().isIBiking())
                    datas.add(makeDataMap(String.valueOf(R.drawable.ic_watt), getString(R.string.strWatt), UnitUtil.floatString1f(watt), ""));
                if (WorkoutStatus.getInstance().isStrideAdjustableBike()) {
                    // Level mode 0 labels the incline level as stride length; any other mode
                    // labels the same value as incline.
                    if (WorkoutStatus.getInstance().getLevelMode() == 0) {
                        datas.add(makeDataMap(String.valueOf(R.drawable.ic_stride), getString(R.string.str_workout__stride_length), UnitUtil.intString(WorkoutStatus.getInstance().getInclineLevel()), ""));
                    } else {
                        datas.add(makeDataMap(String.valueOf(R.drawable.incline), getString(R.string.strIncline), UnitUtil.intString(WorkoutStatus.getInstance().getInclineLevel()), ""));
                    }
                }
            }
            else if (WorkoutStatus.getInstance().isTreadmill()) {
                double dAvgSpeed = 0.0;
                // Pace is seconds per distance unit, worked out only once more than 0.01 distance
                // has been covered. Example: 600 s over 2.0 units is 300, shown through
                // timeString.
                if (distance > 0.01) dAvgSpeed = (double)duration / UnitUtil.distanceToUserUnit(distance);
                datas.add(makeDataMap(String.valueOf(R.drawable.ic_avg_pace), getString(R.string.strAvgPace), UnitUtil.timeString((int)dAvgSpeed), UnitUtil.getPaceUnit()));
            }

            // BAI is read directly from the shared activity record rather than taken as a
            // parameter.
            datas.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm),
                    UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai().intValue()), ""));
            updateData(datas, dataPages);
        } catch  (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateData(int duration, int strokes, int spm, double distance, double calories, int hr, double watts, int level, int sec500m) {
        try {
            // Rowers have no speed readout, so 0.0 is passed and the speed box shows 0.0.
            setOtherValues(duration, 0.0, level);

            ArrayList<ViewGroup> dataPages = new ArrayList<>();
            ViewGroup   pageLeft    = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_1");
            ViewGroup   pageMiddle  = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_2");
            ViewGroup   pageRight   = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_3");
            dataPages.add(pageLeft);
            dataPages.add(pageMiddle);
            dataPages.add(pageRight);

            ArrayList<Map<String, String>> datas = new ArrayList<>();

            String strHrZone = UnitUtil.getReadableHrZone(hr);

            datas.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time), getString(R.string.strTime), UnitUtil.timeString(duration), null));
            datas.add(makeDataMap(String.valueOf(R.drawable.ic_distance), getString(R.string.strCompletedDIstance), UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)), UnitUtil.getDistanceUnit()));
            datas.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories), getString(R.string.strCalories), UnitUtil.intString((int) calories), getString(R.string.strCal)));
            datas.add(makeDataMap(String.valueOf(getHeartRateIconRes()), getString(R.string.strHeartReate), UnitUtil.intString(hr), null));
            datas.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone), getString(R.string.strHrZone), strHrZone, ""));
            datas.add(makeDataMap(String.valueOf(R.drawable.ic_cadence), getString(R.string.strSpm), UnitUtil.intString(spm), ""));
            datas.add(makeDataMap(String.valueOf(R.drawable.ic_500tm), getString(R.string.str_500_tm), UnitUtil.timeString(sec500m), ""));
            datas.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm),
                    UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai().intValue()), ""));

            // The level row is left out only for manual rowers whose maximum load level is 1 or
            // lower.
            if (!WorkoutStatus.getInstance().isManualRower() || (WorkoutStatus.getInstance().getMaxLoadLevel() > 1)) {
                datas.add(makeDataMap(String.valueOf(R.drawable.watt_ic_level), getString(R.string.strLevel), UnitUtil.intString(level), ""));
            }

            datas.add(makeDataMap(String.valueOf(R.drawable.ic_watt), getString(R.string.strWatt), UnitUtil.floatString1f(watts), ""));
            updateData(datas, dataPages);
        } catch  (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void startWorkout() {
        // Calls super first, then fills the panel with zeros so it has content before any report
        // arrives; non-treadmills show level 1 and treadmills level 0.
        super.startWorkout();

        boolean bShowLevel = !WorkoutStatus.getInstance().isTreadmill();

        if (WorkoutStatus.getInstance().isRower()) {
            updateData(0, 0, 0, 0.0, 0.0, 0, 0.0, bShowLevel?1:0, 0);
        } else {
            updateData(0, 0.0, 0, 0.0, 0.0, 0, 0.0, bShowLevel?1:0);
        }

        // Only the low byte of each ID is stored. Example: 0x1234 is stored as 0x34.
        FlowControl.getInstance().getActivityRecord().setBrand(WorkoutStatus.getInstance().getClientID() & 0xFF);
        FlowControl.getInstance().getActivityRecord().setMachine(WorkoutStatus.getInstance().getMeterID() & 0xFF);
        FlowControl.getInstance().markWorkoutStarted();

        // Writes fixed profile values into WorkoutStatus before any machine command is sent.
        WorkoutStatus.getInstance().setAge(20);
        WorkoutStatus.getInstance().setHeight(180);
        WorkoutStatus.getInstance().setWeight(80);
        WorkoutStatus.getInstance().setUnit(0);

        try {
            // Console and rower machines are set to mode 0 with zero parameters and started at
            // once. iBiking machines also reset and start ManualBikeHelper. Adjustable treadmills
            // begin the countdown dialog, and later setOtherValues sends each stage's speed and
            // incline.
            if (WorkoutStatus.getInstance().isConsole()) {
                BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(0, 0, 0, 0, 0);
                BLEManager.getInstance().getPeripheral().startWorkout();
                startRefreshUITimer();

            }
            else if (WorkoutStatus.getInstance().isRower()) {
                BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(0, 0, 0, 0, 0);
                BLEManager.getInstance().getPeripheral().startWorkout();
                startRefreshUITimer();
            }
            else if (WorkoutStatus.getInstance().isIBiking()) {
                ManualBikeHelper.clear();
                ManualBikeHelper.start();
                BLEManager.getInstance().getPeripheral().startWorkout();
                startRefreshUITimer();
            }
            else if (WorkoutStatus.getInstance().isAdjustableTreadmill()) {
                BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(0, 0, 0, 0, 0);
                // Setting mCountdown to 0 before showCountdownDialog means this treadmill skips
                // the press-start step, which the status callback triggers only while mCountdown
                // is negative.
                mCountdown = 0;
                showCountdownDialog();
                startRefreshUITimer();
            }
            else {
                // Send program data to machine.
                int i;
                double minSpeed = WorkoutStatus.getInstance().getMinSpeed();
                double maxSpeed = WorkoutStatus.getInstance().getMaxSpeed();
                double speedDiff = maxSpeed - minSpeed;

                ArrayList<Integer> arrInclines = new ArrayList<>();
                ArrayList<Double> arrSpeeds = new ArrayList<>();
                for (i = 0; i < mPresetProgram.getIncline().size(); i++) {
                    // Incline percentages are scaled by the maximum load level, not the incline
                    // range. Example: 50% with max 20 gives 10. Speeds are mapped onto the minimum
                    // to maximum speed range.
                    int   x = (int) (mPresetProgram.getIncline().get(i) * WorkoutStatus.getInstance().getMaxLoadLevel()/ 100.0);
                    arrInclines.add(x);
                    arrSpeeds.add(minSpeed + (mPresetProgram.getStrength().get(i) * speedDiff / 100.0));
                }

                BLEManager.getInstance().getPeripheral().setWorkoutMode(1);
                // The parameter gets the target in minutes, while setProgram gets it in seconds;
                // the key lock call follows the program upload.
                BLEManager.getInstance().getPeripheral().setWorkoutParam(mTargetTime / 60, 0, 0, 0, 0);
                BLEManager.getInstance().getPeripheral().setProgram(mTargetTime, arrInclines, arrSpeeds);
                BLEManager.getInstance().getPeripheral().setTMKeyLock(1);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void stopWorkout(int reason) {
        // Disconnects, status callbacks and the back key can all call stop; bCanceled makes only
        // the first call run the teardown.
        synchronized(getClass().getName()) {
            if (bCanceled) return;
            bCanceled = true;
        }

        // The spinner is hidden here too, because stop can happen before onWaitForStart ever
        // fires.
        avLoadingIndicatorView.hide();

        cancelRefreshUITimer();
        BLEManager.getInstance().unregisterListener(bleManagerListener);

        try {
            // Treadmills and rowers are also sent a Reset control state after the stop command.
            // The peripheral listener is then detached before disconnecting, so no further status
            // reports reach this activity. The try block means a failing command still lets the
            // workout be recorded and closed.
            BLEManager.getInstance().getPeripheral().stopWorkout();
            if (WorkoutStatus.getInstance().isTreadmill() || WorkoutStatus.getInstance().isRower())
                BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Reset);
            BLEManager.getInstance().getPeripheral().setListener(null);
            BLEManager.getInstance().cancelPeripheralConnection();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        FlowControl.getInstance().markWorkoutEnded();
        mActivityRecord.calcAvgs();
        // The summary screen opens only for workouts of at least 30 seconds; shorter ones just
        // close.
        if (FlowControl.getInstance().getActivityRecord().getDuration() >= 30) {
            Intent svIntent = new Intent(mContext, WorkoutSummaryActivity.class);
            startActivity(svIntent);
        }
        super.stopWorkout();
        finish();
    }

    private void setupWorkoutActionbar() {
    }

    /**
     * Reacts only to disconnects; discovery and connect events are ignored on this screen.
     */
    BLEManagerListener bleManagerListener = new BLEManagerListener() {
        @Override
        public void bleDidDiscoverPeripheral(BLEPeripheral peripheral) {
        }

        @Override
        public void bleDidConnectPeripheral(BLEPeripheral peripheral) {
        }

        @Override
        public void bleDidDisconnectPeripheral(BLEPeripheral peripheral) {
            // Stops when the lost peripheral is the current one, or when no peripheral is
            // connected at all, and names the lost device in the toast.
            if ((peripheral == BLEManager.getInstance().getPeripheral()) || !BLEManager.getInstance().isPeripheralConnected()) {
                Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected), peripheral.getName()), Toast.LENGTH_LONG).show();
                stopWorkout(STOP_REASON_DISCONNECT);
            }
        }
    };

    BLEPeripheralListener blePeripheralListener = new BLEPeripheralListener() {
        // Makes sure the press-start dialog and refresh timer are started once per wait;
        // onErrorOccur clears it so they can appear again after a safety-key error.
        boolean bShow = false;

        @Override
        public void peripheralInitialized() {
        }

        // Counts consecutive status reports with workout state 0 and is shared by the
        // treadmill/bike and rower callbacks; any other state resets it.
        int pauseCheck = 0;
        @Override
        public void onWaitForStart() {
            avLoadingIndicatorView.hide();

            // Ignored before training has started or after stop, so a late callback cannot reopen
            // the dialog.
            if (bTrainingStarted && !bCanceled) {
                if (!bShow) {
                    bShow = true;
                    showPressStartDialog();
                    startRefreshUITimer();
                }
            }
        }

        @Override
        public void onAckResponse() {
        }

        @Override
        public void onSetResistanceLevelResponse(int currentLevel) {
        }

        @Override
        public void onGetTreadmillWarmUpState(int warmUpState, final int warmUpTime) {
        }

        @Override
        public void onSetControlStateResponse(int controlState) {
            // Control state 0 ends the workout for non-treadmills. Control state 1 on console or
            // rower machines marks the level as unsent so it is sent again.
            if ((controlState == 0) && !WorkoutStatus.getInstance().isTreadmill()) {
                stopWorkout();
            }

            if ((controlState == 1) && (WorkoutStatus.getInstance().isConsole() || WorkoutStatus.getInstance().isRower())) {
                bChangeSent = false;
            }
        }

        @Override
        public void onGetWorkoutStatusResponse(int duration, double speed, final int rpm, double distance, final double calories, int pulse, double watt, final int resistance, final int workoutState) {
            // A stop is triggered on the sixth consecutive state-0 report while WorkoutStatus is
            // not in state 2. Treadmills whose countdown is below 3 reset the counter every time,
            // so they never stop through this path.
            if ((workoutState == 0) && (WorkoutStatus.getInstance().getWorkoutState() != 2)) {
                if (WorkoutStatus.getInstance().isTreadmill() && (mCountdown < 3))
                    pauseCheck = 0;

                if (pauseCheck < 5) {
                    pauseCheck++;
                } else {
                    stopWorkout();
                }
            } else {
                pauseCheck = 0;
            }

            // A treadmill still waiting for its start (mCountdown negative) that reports state 1
            // has been started on the machine, so the press-start dialog is swapped for the
            // countdown.
            if (WorkoutStatus.getInstance().isTreadmill() && (mCountdown < 0) && (workoutState == 1)) {
                dismissPressStartDialog();
                mCountdown = 0;
                showCountdownDialog();
            }

            // A non-adjustable treadmill that reports state 0 after the countdown began but before
            // it finished is treated as stopped.
            if (!WorkoutStatus.getInstance().isAdjustableTreadmill() && WorkoutStatus.getInstance().isTreadmill() && (mCountdown >= 0) && !bCountdownFinished && (workoutState == 0))
                stopWorkout();

            int completedDuration = duration;

            // These treadmills report the remaining time of the program.
            if (!WorkoutStatus.getInstance().isAdjustableTreadmill() && WorkoutStatus.getInstance().isTreadmill() && !BLE.isReebokEquipment())
                completedDuration = mTargetTime - completedDuration;

            // While no change is pending, the displayed level follows the machine's reported
            // resistance; an unsent change keeps the requested level instead.
            if (bChangeSent) mChangeToLevel = resistance;

            int hr = FlowControl.getInstance().getHeartRateBySource(pulse);

            // iBiking data goes only to ManualBikeHelper; this callback neither updates the panel
            // nor records status for it.
            if (WorkoutStatus.getInstance().isIBiking()) {
                ManualBikeHelper.tick(rpm);
            }
            else {
                updateData(completedDuration, speed, rpm, distance, calories, hr, watt, resistance);
                FlowControl.getInstance().keepWorkoutStatus(completedDuration, speed, rpm, distance, calories, hr, watt, resistance);
            }

            // Treadmills running their own uploaded program are not stopped here by time; other
            // machines stop once completed time reaches the target.
            if ((mTargetTime <= completedDuration) && (!WorkoutStatus.getInstance().isTreadmill() || WorkoutStatus.getInstance().isAdjustableTreadmill())) {
                stopWorkout();
            }
        }

        @Override
        public void onGetRowerWorkoutStatusResponse(int duration, int strokes, final int spm, double dbDistance, final double calories, int hr, double dbWatts, int sec500m, final int level, final int workoutState) {
            // Same six-report pause rule as the treadmill/bike callback, without the countdown
            // exception.
            if ((workoutState == 0) && (WorkoutStatus.getInstance().getWorkoutState() != 2)) {
                if (pauseCheck < 5)
                    pauseCheck++;
                else {
                    stopWorkout();
                }
            } else {
                pauseCheck = 0;
            }

            // A reported level equal to the requested one confirms that the change reached the
            // rower.
            if (mChangeToLevel == level) bChangeSent = true;

            // Rowers whose level is set on the machine always follow the reported level, so any
            // button change is dropped.
            if (WorkoutStatus.getInstance().isExternalLevelAdjustRower())
                bChangeSent = true;

            if (bChangeSent) mChangeToLevel = level;

            hr = FlowControl.getInstance().getHeartRateBySource(hr);
            updateData(duration, strokes, spm, dbDistance, calories, hr, dbWatts, mChangeToLevel, sec500m);
            // The display gets mChangeToLevel while the record keeps the level the machine
            // reported.
            FlowControl.getInstance().keepWorkoutStatus(duration, strokes, spm, dbDistance, calories, hr, dbWatts, level, sec500m);

            // Rowers always report elapsed time, so reaching the target ends the workout directly.
            if (mTargetTime <= duration) {
                stopWorkout();
            }
        }

        @Override
        public void onSetProgramResponsed() {
        }

        @Override
        public void onGetMaxResistanceLevelResponse(int maxResistanceLevel) {
        }

        @Override
        public void onErrorOccur(int errorCode) {
            // 7: safety key removed
            if ((errorCode == 7) && !bCanceled) {
                // On error code 7, and only while not stopped, the press-start dialog is closed
                // and bShow is cleared so it can be shown again once the machine waits for start.
                dismissPressStartDialog();
                bShow = false;
                showSafetyKeyDialog();
            }
        }
    };
}
