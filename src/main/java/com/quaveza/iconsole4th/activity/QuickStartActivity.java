/*
 * Drives a workout on a Bluetooth fitness machine that starts with zeroed workout parameters, and
 * shows its live readings. onCreate binds the views. initWorkoutState hooks up the BLE manager and
 * peripheral listeners and sets the heart rate source. prepareUI sets up the data pager and
 * schedules startWorkout, which zeroes the display, configures the peripheral for the machine
 * family and starts the UI refresh. After that, the peripheral listener receives status reports
 * for each machine family, records them through FlowControl and redraws the lap ring, the central
 * figures and the pager pages. A disconnect, a run of stopped-state reports or a state 0 control
 * response leads to stopWorkout(int), which runs at most once, releases the peripheral and may
 * open the summary.
 */
package com.quaveza.iconsole4th.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEManagerListener;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.adapter.RouteDataViewPagerAdapter;
import com.quaveza.iconsole4th.util.ManualBikeHelper;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.quaveza.iconsole4th.view.CircleView2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fields and helpers used here but not declared here are inherited, including bTrainingStarted,
 * bCanceled, bChangeSent, mChangeToLevel, mCountdown, mHandler, the pager views and the dialog
 * methods. This class decides what to show and how to drive the peripheral for each machine
 * family.
 */
public class QuickStartActivity extends BaseWorkoutActivity {
    private RelativeLayout layoutRoot;
    private RelativeLayout layoutCirclePane;
    private RelativeLayout layoutLevel;
    private TextView txvLevelTitle;
    /**
     * Shows resistance level, incline, stroke or strokes per minute, depending on the machine
     * family and on which update path wrote it last.
     */
    private TextView txvLevel;
    private RelativeLayout layoutSpeedInCircle;
    private TextView txvSpeedInCircle;
    private RelativeLayout layoutInfoPane;
    private RelativeLayout layout1;

    private TextView txvUnit;
    private TextView txvTotalDistance;
    /**
     * Ring that shows progress through the current lap; its sweep is set by updateLap or by the
     * stair climber path.
     */
    private CircleView2 cvTimerCircle;
    private TextView txvLap;

    private RouteDataViewPagerAdapter mViewPagerAdapter = null;

    private int mCycles = 5;
    private int mCurrentCycle = 0;

    /**
     * Views must be bound before initWorkoutState and prepareUI, because prepareUI writes to them
     * and schedules startWorkout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_start);
        this.layoutRoot = findViewById(R.id.layoutRoot);

        this.layoutInfoPane = findViewById(R.id.layoutInfoPane);
        // btnPin, indicator and rvDataPager are inherited fields, bound here from this layout.
        this.btnPin = findViewById(R.id.btnPin);
        this.indicator = findViewById(R.id.indicator);
        this.rvDataPager = findViewById(R.id.rvDataPager);

        this.layout1 = findViewById(R.id.layout1);
        this.layoutLevel = findViewById(R.id.layoutLevel);
        this.txvLevel = findViewById(R.id.txvLevel);
        this.txvLevelTitle = findViewById(R.id.txvLevelTitle);
        this.layoutSpeedInCircle = findViewById(R.id.layoutSpeedInCircle);
        this.txvSpeedInCircle = findViewById(R.id.txvSpeedInCircle);

        this.layoutCirclePane = findViewById(R.id.layoutCirclePane);
        this.txvUnit = findViewById(R.id.txvUnit);
        this.txvTotalDistance = findViewById(R.id.txvTotalDistance);
        this.cvTimerCircle = findViewById(R.id.cvTimerCircle);
        this.txvLap = findViewById(R.id.txvLap);

        initWorkoutState();
        setupInitActionbar();
        prepareUI();
    }

    /**
     * Back press is ignored once training has started.
     */
    @Override
    public void onBackPressed() {
        // Calls the base class's no-argument stopWorkout, not the stopWorkout(int) override below.
        if (!bTrainingStarted)
            stopWorkout();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registers only while the workout is live, so a workout that stopWorkout has already
        // ended gets no more manager callbacks.
        if (!bCanceled)
            BLEManager.getInstance().registerListener(bleManagerListener);
    }

    @Override
    public void onStop() {
        // Paired with onRestart: manager callbacks are dropped while the activity is not visible,
        // and stopWorkout unregisters as well.
        BLEManager.getInstance().unregisterListener(bleManagerListener);
        super.onStop();
    }

    @Override
    protected void initWorkoutState() {
        super.initWorkoutState();

        // Registration happens here rather than in startWorkout, so a disconnect during the 500 ms
        // start delay is still caught.
        BLEManager.getInstance().registerListener(bleManagerListener);

        // With no peripheral, no status callbacks arrive, and the peripheral calls in startWorkout
        // throw inside their try block.
        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().getPeripheral().setListener(blePeripheralListener);
        }

        // Heart rate source comes from the launching intent and defaults to 1 when absent. It is
        // stored in FlowControl, which later filters each reported pulse through
        // getHeartRateBySource, and on the activity record.
        int hrSource = getIntent().getIntExtra("HRSOURCE", 1);
        FlowControl.getInstance().setHrSource(hrSource);

        mActivityRecord = FlowControl.getInstance().getActivityRecord();
        mActivityRecord.setHeart_rate_source(hrSource);
        mActivityRecord.setType(0);
    }

    /**
     * Replaces the default action bar with the custom layout, sets the quick start title and hides
     * all three image buttons.
     */
    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(v);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = v.findViewById(R.id.txvTitle);
        ImageButton ibLeft = v.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = v.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = v.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.strPageTitleQuickStart);

        ibLeft.setVisibility(View.INVISIBLE);
        ibRight1.setVisibility(View.INVISIBLE);

        ibRight2.setVisibility(View.INVISIBLE);
    }

    private void prepareUI() {
        // Tapping anywhere on the root opens the inherited control panel.
        this.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showControlPanel();
            }
        });

        this.mViewPagerAdapter = new RouteDataViewPagerAdapter(this.mContext);
        this.mViewPagerAdapter.triggerShowAltitude();
        this.rvDataPager.setAdapter(this.mViewPagerAdapter);
        // An offscreen limit equal to the page count keeps every page alive, so the
        // findViewWithTag lookups in the update methods can reach pages that are off screen.
        this.rvDataPager.setOffscreenPageLimit(this.mViewPagerAdapter.getCount());
        this.indicator.setViewPager(this.rvDataPager);
        this.rvDataPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int currentPage) {
                // Remembers the selected page in the inherited mPagerCurrentPage.
                mPagerCurrentPage = currentPage;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Distance starts at 0 with the unit from UnitUtil; both views are rewritten on every
        // update.
        this.txvTotalDistance.setText("0");
        this.txvUnit.setText(UnitUtil.getDistanceUnit());

        // Labels are set per machine family. The rower/ski check runs after the treadmill one, so
        // its Stroke title wins if both report true.
        if (WorkoutStatus.getInstance().isTreadmill()) {
            this.layoutSpeedInCircle.setVisibility(View.VISIBLE);
            this.txvLevelTitle.setText(getString(R.string.strIncline));
        } else {
            this.layoutSpeedInCircle.setVisibility(View.INVISIBLE);
        }

        if (WorkoutStatus.getInstance().isRower() || WorkoutStatus.getInstance().isSki()) {
            txvLevelTitle.setText(getString(R.string.strStroke));
        }

        // For indoor bike case, hide the level pane.
        if (WorkoutStatus.getInstance().isIBiking())
            this.layoutLevel.setVisibility(View.INVISIBLE);

        // A manual curve treadmill also hides the level pane.
        if (WorkoutStatus.getInstance().isCurveTreadmill() && WorkoutStatus.getInstance().isManual())
            this.layoutLevel.setVisibility(View.INVISIBLE);

        // startWorkout is not called directly: it runs 500 ms later on mHandler, after onCreate
        // returns and the pager is set up.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startWorkout();
            }
        }, 500);
    }

    /**
     * Writes mChangeToLevel into the level view. Stair climber A0 and stepper DC are skipped,
     * since upddateStairClimberDate shows strokes per minute in that same view.
     */
    @Override
    protected void displayLevel(){
        try {
            if (!WorkoutStatus.getInstance().isStairClimberA0() && !WorkoutStatus.getInstance().isStepperDC())
                txvLevel.setText(String.format("%d", mChangeToLevel));

            // Rower / ski: refresh the display from the last recorded values.
            if (WorkoutStatus.getInstance().isRower() || WorkoutStatus.getInstance().isSki()) {
                // For rower and ski, each recorded series is read at its last element, or 0 when
                // empty, and passed to the rower updateData, so the new level appears together
                // with the latest figures. rpm goes into the strokes-per-minute parameter.
                int duration = mActivityRecord.getDuration();

                double speed = 0.0;
                if (mActivityRecord.getSpeed().size() > 0) {
                    speed = mActivityRecord.getSpeed().get(mActivityRecord.getSpeed().size() - 1).getValue();
                }

                int rpm = 0;
                if (mActivityRecord.getRpm().size() > 0) {
                    rpm = (int) mActivityRecord.getRpm().get(mActivityRecord.getRpm().size() - 1).getValue();
                }

                double distance = 0.0;
                if (mActivityRecord.getDistance().size() > 0) {
                    distance = mActivityRecord.getDistance().get(mActivityRecord.getDistance().size() - 1).getValue();
                }

                double calories = 0.0;
                if (mActivityRecord.getCalories().size() > 0) {
                    calories = mActivityRecord.getCalories().get(mActivityRecord.getCalories().size() - 1).getValue();
                }

                double watt = 0.0;
                if (mActivityRecord.getWatt().size() > 0) {
                    watt = mActivityRecord.getWatt().get(mActivityRecord.getWatt().size() - 1).getValue();
                }

                int heartRate = 0;
                if (mActivityRecord.getHeartRate().size() > 0) {
                    heartRate = (int) mActivityRecord.getHeartRate().get(mActivityRecord.getHeartRate().size() - 1).getValue();
                }

                int stroke = 0;
                if (mActivityRecord.getStroke() != null && mActivityRecord.getStroke().size() > 0) {
                    stroke = (int) mActivityRecord.getStroke().get(mActivityRecord.getStroke().size() - 1).getValue();
                }

                int time500 = 0;
                if (mActivityRecord.getTime500() != null && mActivityRecord.getTime500().size() > 0) {
                    time500 = (int) mActivityRecord.getTime500().get(mActivityRecord.getTime500().size() - 1).getValue();
                }

                // This path filters heart rate through getHeartRate, while live reports use
                // getHeartRateBySource.
                heartRate = FlowControl.getInstance().getHeartRate(heartRate);
                updateData(duration, stroke, rpm, distance, calories, heartRate, watt, mChangeToLevel, time500);
            }
        } catch (Exception e) {
            // Any exception is printed and the display stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Scales distance by 1000 and splits it into 400-unit laps. lapCount is the number of 400
     * steps needed to bring the value below 0.01, so a partly covered lap counts as the current
     * one. Example: 0.5 gives 500, the loop runs 500, 100, -300, so lapCount is 2. 500 % 400 =
     * 100, so the ring sweeps 100 / 400 × 360 = 90 degrees. Anything below 0.01 after scaling
     * gives lap 0.
     */
    private void updateLap(double distance) {
        double cent = distance * 1000;

        int lapCount = 0;
        double remaining = cent;
        while (remaining >= 0.01) {
            remaining -= 400;
            lapCount++;
        }

        double leftCent = cent % 400;
        float rotateAngle = (float) (leftCent / 400 * 360);

        this.cvTimerCircle.setColor(Color.parseColor("#fcbe32"));
        this.cvTimerCircle.setStartAngle(270);
        this.cvTimerCircle.setAngle(rotateAngle);

        this.txvLap.setText(String.format(getString(R.string.fmt_quickstart_lap_num), lapCount));
    }

    @Override
    protected void updateData(int duration, double speed, int rpm, double distance, double calories, int pulse, double watt, int resistance) {
        try {
            if (bTrainingStarted) {
                updateLap(distance);
            }

            // The central figure and its unit are rewritten on each report, so a change of
            // distance unit appears on the next update.
            this.txvTotalDistance.setText(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)));
            this.txvUnit.setText(UnitUtil.getDistanceUnit());

            this.txvLevel.setText(String.format("%d", resistance));

            ArrayList<ViewGroup> pages = new ArrayList<>();
            // Pages are found by tag; a page that is not found is added to the list as null and
            // passed on unchanged.
            ViewGroup v1 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_1");
            ViewGroup v2 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_2");
            ViewGroup v3 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_3");
            pages.add(v1);
            pages.add(v2);
            pages.add(v3);

            ArrayList<Map<String, String>> dataMapList = new ArrayList<>();
            // Each entry is built from an icon resource id as a string, a label, a formatted value
            // and a unit string, which may be null or empty.
            dataMapList.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time),
                    getString(R.string.strTime), UnitUtil.timeString(duration), null));

            String hrZone = UnitUtil.getReadableHrZone(pulse);
            dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone),
                    getString(R.string.strHrZone), hrZone, ""));

            dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_distance),
                    getString(R.string.strCompletedDIstance), UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance))
                    , UnitUtil.getDistanceUnit()));

            dataMapList.add(makeDataMap(String.valueOf(getHeartRateIconRes()),
                    getString(R.string.strHeartReate), UnitUtil.intString(pulse), null));

            dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories),
                    getString(R.string.strCalories), UnitUtil.intString((int) calories), getString(R.string.strCal)));
            dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_speed), getString(R.string.strSpeed),
                    UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(speed)), UnitUtil.getSpeedUnit()));

            if (WorkoutStatus.getInstance().isTreadmill()) {
                this.txvSpeedInCircle.setText(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(speed)));
                dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_watt), getString(R.string.str_general_power),
                        UnitUtil.floatString1f(watt), ""));
                // Average pace is seconds per user distance unit, computed only once raw distance
                // exceeds 0.01 so a near-zero divisor is never used; below that it stays 0.
                // Example: 600 over 2.0 units gives 300, formatted by timeString.
                double avg_pace = 0.0;
                if (distance > 0.01)
                    avg_pace = duration / UnitUtil.distanceToUserUnit(distance);

                dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_avg_pace),
                        getString(R.string.strAvgPace), UnitUtil.timeString((int) avg_pace), UnitUtil.getPaceUnit()));
            } else if (WorkoutStatus.getInstance().isCurveTreadmill()) {
                this.txvSpeedInCircle.setText(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(speed)));

                double avg_pace = 0.0;
                if (distance > 0.01)
                    avg_pace = duration / UnitUtil.distanceToUserUnit(distance);

                dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_avg_pace),
                        getString(R.string.strAvgPace), UnitUtil.timeString((int) avg_pace), UnitUtil.getPaceUnit()));
            } else {
                // Non-treadmill machines show cadence. The power entry is left out for indoor
                // biking. Stride-adjustable bikes add one entry labelled stride length at level
                // mode 0 and incline otherwise; both show getInclineLevel.
                dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_cadence),
                        getString(R.string.str_general_cadence), UnitUtil.intString(rpm), getString(R.string.strRpm)));

                if (!WorkoutStatus.getInstance().isIBiking())
                    dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_watt), getString(R.string.str_general_power),
                            UnitUtil.floatString1f(watt), ""));

                if (WorkoutStatus.getInstance().isStrideAdjustableBike()) {
                    if (WorkoutStatus.getInstance().getLevelMode() == 0) {
                        dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_stride),
                                getString(R.string.str_workout__stride_length), UnitUtil.intString(WorkoutStatus.getInstance()
                                        .getInclineLevel()), ""));
                    } else {
                        dataMapList.add(makeDataMap(String.valueOf(R.drawable.incline),
                                getString(R.string.strIncline), UnitUtil.intString(WorkoutStatus.getInstance().getInclineLevel()),
                                ""));
                    }
                }
            }

            // The BAI value comes from FlowControl's activity record, not from this report. A null
            // getBai throws, and the catch below leaves the pages un-updated.
            int bai = FlowControl.getInstance().getActivityRecord().getBai().intValue();
            dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm),
                    UnitUtil.intString(bai), ""));
            updateData(dataMapList, pages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void updateData(int duration, int stroke, int spm, double distance, double calories, int pulse, double watt, int resistance, int time500) {
        try {
            if (bTrainingStarted) {
                updateLap(distance);
            }

            this.txvTotalDistance.setText(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)));
            this.txvUnit.setText(UnitUtil.getDistanceUnit());

            this.txvLevel.setText(String.format("%d", stroke));

            ArrayList<ViewGroup> pages = new ArrayList<>();
            ViewGroup v1 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_1");
            ViewGroup v2 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_2");
            ViewGroup v3 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_3");
            pages.add(v1);
            pages.add(v2);
            pages.add(v3);

            ArrayList<Map<String, String>> dataMapList = new ArrayList<>();
            String hrZone = UnitUtil.getReadableHrZone(pulse);

            dataMapList.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time),
                    getString(R.string.strTime), UnitUtil.timeString(duration), null));
            dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_distance),
                    getString(R.string.strCompletedDIstance), UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance))
                    , UnitUtil.getDistanceUnit()));
            dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories),
                    getString(R.string.strCalories), UnitUtil.intString((int) calories), getString(R.string.strCal)));
            dataMapList.add(makeDataMap(String.valueOf(getHeartRateIconRes()),
                    getString(R.string.strHeartReate), UnitUtil.intString(pulse), null));
            dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone), getString(R.string.strHrZone),
                    hrZone, ""));
            dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_cadence),
                    getString(R.string.strSpm), UnitUtil.intString(spm), ""));
            dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_500tm),
                    getString(R.string.str_500_tm), UnitUtil.timeString(time500), ""));

            int bai = FlowControl.getInstance().getActivityRecord().getBai().intValue();
            dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm),
                    UnitUtil.intString(bai), ""));

            // The level entry is shown unless the machine is manual with a max load level of 1 or
            // less.
            if (!WorkoutStatus.getInstance().isManual() || WorkoutStatus.getInstance().getMaxLoadLevel() > 1)
                dataMapList.add(makeDataMap(String.valueOf(R.drawable.watt_ic_level),
                        getString(R.string.strLevel), UnitUtil.intString(resistance), ""));

            dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_watt), getString(R.string.strWatt),
                    UnitUtil.floatString1f(watt), ""));

            updateData(dataMapList, pages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Display for stair climber A0 and stepper DC. While training, the ring tracks blocks of 100
     * counts for stepper DC or 200 of elevation for A0. This happens only when both txv400M and
     * ivPlayGround exist in the layout; otherwise it shows lap 1 at 0 degrees.
     */
    protected void upddateStairClimberDate(int duration, int count, int spm, int elevationMeter, int calories, int pulse, int climbMinMeter,
                                           int resistance, int state) {
        try {
            if (bTrainingStarted) {
                cvTimerCircle.setColor(Color.parseColor("#fcbe32"));
                cvTimerCircle.setStartAngle(270);

                int lapCount = 1;
                float rotateAngle = 0.0f;

                TextView txv400M = findViewById(R.id.txv400M);
                ImageView ivPlayGround = findViewById(R.id.ivPlayGround);
                if (null != txv400M && ivPlayGround != null) {
                    if (WorkoutStatus.getInstance().isStepperDC()) {
                        txv400M.setText(R.string.str_stepper_dc__count);
                        ivPlayGround.setVisibility(View.INVISIBLE);
                        // Stepper DC gets one lap per 100 counts at 3.6 degrees per count. Count
                        // 250 gives lap 1 + 2 = 3 and 50 × 3.6 = 180 degrees.
                        lapCount = 1 + count / 100;

                        int leftCount = count % 100;
                        rotateAngle = (float) (leftCount * 3.6);
                    } else if (WorkoutStatus.getInstance().isStairClimberA0()) {
                        txv400M.setText(R.string.str_stairclimber_a0__elevation);
                        ivPlayGround.setVisibility(View.INVISIBLE);
                        // A0 gets one lap per 200 of elevation at 1.8 degrees each. 250 gives lap
                        // 2 and 50 × 1.8 = 90 degrees. Unlike updateLap, the count is already 1 at
                        // zero.
                        lapCount = 1 + elevationMeter / 200;

                        int leftM = elevationMeter % 200;
                        rotateAngle = (float) (leftM * 1.8);
                    }
                }

                cvTimerCircle.setAngle(rotateAngle);
                txvLap.setText(String.format(getString(R.string.fmt_quickstart_lap_num), lapCount));
            }

            ArrayList<ViewGroup> pages = new ArrayList<>();
            ViewGroup v1 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_1");
            ViewGroup v2 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_2");
            ViewGroup v3 = (ViewGroup) rvDataPager.findViewWithTag("DATA_PAGE_3");
            pages.add(v1);
            pages.add(v2);
            pages.add(v3);

            // Speed is hidden and the level view is relabelled to strokes per minute on every
            // call, overriding the labels set in prepareUI.
            layoutSpeedInCircle.setVisibility(View.INVISIBLE);
            txvLevelTitle.setText(getString(R.string.strSpm));
            txvLevel.setText(spm + "");

            ArrayList<Map<String, String>> dataMapList = new ArrayList<>();
            dataMapList.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time),
                    getString(R.string.strTime), UnitUtil.timeString(duration), null));
            dataMapList.add(makeDataMap(String.valueOf(getHeartRateIconRes()),
                    getString(R.string.strHeartReate), UnitUtil.intString(pulse), null));

            String hrZone = UnitUtil.getReadableHrZone(pulse);

            dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone), getString(R.string.strHrZone),
                    hrZone, ""));

            dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories),
                    getString(R.string.strCalories), UnitUtil.intString(calories), getString(R.string.strCal)));

            // Stepper DC hides the distance unit and shows the count as the central figure. A0
            // shows elevation in meters and adds climb per minute, count and level entries.
            if (WorkoutStatus.getInstance().isStepperDC()) {
                this.txvUnit.setVisibility(View.INVISIBLE);
                this.txvTotalDistance.setText("" + count);
                dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_distance),
                        getString(R.string.strCompletedDIstance), UnitUtil.intString(elevationMeter), getString(R.string.strMeter)));
            } else if (WorkoutStatus.getInstance().isStairClimberA0()) {
                this.txvUnit.setText(getString(R.string.strMeter));
                this.txvTotalDistance.setText("" + elevationMeter);
                dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_climb_min),
                        getString(R.string.str_stairclimber_a0__climb_min), UnitUtil.intString(climbMinMeter), getString(R.string.strMeter)));
                dataMapList.add(makeDataMap(String.valueOf(R.drawable.ic_avg_pace),
                        getString(R.string.str_stepper_dc__count), UnitUtil.intString(count), ""));
                dataMapList.add(makeDataMap(String.valueOf(R.drawable.watt_ic_level),
                        getString(R.string.strLevel), UnitUtil.intString(resistance), ""));
            }

            updateData(dataMapList, pages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the delayed post in prepareUI. After the base start, it zeroes the display
     * through the update path that matches the machine family, with level 0 for treadmills and 1
     * otherwise. It then stamps the record and configures the peripheral.
     */
    @Override
    protected void startWorkout() {
        super.startWorkout();

        setupWorkoutActionbar();

        int level = 0;
        if (!WorkoutStatus.getInstance().isTreadmill()) {
            level = 1;
        }

        if (WorkoutStatus.getInstance().isRower() || WorkoutStatus.getInstance().isSki()) {
            updateData(0, 0, 0, 0.0, 0.0, 0, 0.0, level, 0);
        } else if (WorkoutStatus.getInstance().isStepperDC() || WorkoutStatus.getInstance().isStairClimberA0()) {
            upddateStairClimberDate(0, 0, 0, 0, 0, 0, 0, 0, 0);
        } else {
            updateData(0, 0.0, 0, 0.0, 0.0, 0, 0.0, level);
        }

        // Brand and machine keep only the low byte of the client and meter ids; for example 0x1234
        // is stored as 0x34.
        FlowControl.getInstance().getActivityRecord().setBrand(WorkoutStatus.getInstance().getClientID() & 0x00ff);
        FlowControl.getInstance().getActivityRecord().setMachine(WorkoutStatus.getInstance().getMeterID() & 0x00ff);
        FlowControl.getInstance().markWorkoutStarted();

        // Fixed age, height, weight and unit are written to the shared WorkoutStatus, replacing
        // any values already there.
        WorkoutStatus.getInstance().setAge(20);
        WorkoutStatus.getInstance().setHeight(180);
        WorkoutStatus.getInstance().setWeight(80);
        WorkoutStatus.getInstance().setUnit(0);

        try {
            BLEPeripheral peripheral = BLEManager.getInstance().getPeripheral();
            // These families get mode 0, zeroed parameters, an explicit start command and the UI
            // refresh timer right away.
            if (WorkoutStatus.getInstance().isConsole()
                    || WorkoutStatus.getInstance().isRower()
                    || WorkoutStatus.getInstance().isManualBikeWithWatt()
                    || WorkoutStatus.getInstance().isStepperDC()
                    || WorkoutStatus.getInstance().isStairClimberA0()
                    || WorkoutStatus.getInstance().isSki()) {
                peripheral.setWorkoutMode(0);
                peripheral.setWorkoutParam(0, 0.0, 0, 0, 0.0);
                peripheral.startWorkout();
                startRefreshUITimer();
            } else if (WorkoutStatus.getInstance().isIBiking()) {
                ManualBikeHelper.clear();
                ManualBikeHelper.start();

                peripheral.startWorkout();
                startRefreshUITimer();
            } else if (WorkoutStatus.getInstance().isAdjustableTreadmill()) {
                peripheral.setWorkoutMode(0);
                peripheral.setWorkoutParam(0, 0.0, 0, 0, 0.0);
                mCountdown = 0;
                showCountdownDialog();
                startRefreshUITimer();
            } else {
                peripheral.setWorkoutMode(0);
                peripheral.setWorkoutParam(0, 0.0, 0, 0, 0.0);
                peripheral.setTMKeyLock(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void stopWorkout(int reason) {
        // Checking and setting bCanceled under the lock makes the body run at most once, whether
        // the call comes from a disconnect, a stop report or a control response.
        synchronized (getClass().getName()) {
            if (bCanceled)
                return;
            bCanceled = true;
        }

        cancelRefreshUITimer();
        BLEManager.getInstance().unregisterListener(bleManagerListener);

        // BLE teardown has its own try block, so a failure there still lets the record be closed
        // and the activity finish. Treadmill, rower and ski also get a Reset control state after
        // the stop command.
        try {
            BLEManager.getInstance().getPeripheral().stopWorkout();
            if (WorkoutStatus.getInstance().isTreadmill() || WorkoutStatus.getInstance().isRower() || WorkoutStatus.getInstance().isSki())
                BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Reset);
            BLEManager.getInstance().getPeripheral().setListener(null);
            BLEManager.getInstance().cancelPeripheralConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }

        FlowControl.getInstance().markWorkoutEnded();

        // Averages are computed before the summary can open. The summary starts only when the
        // recorded duration is at least 30; otherwise the activity just finishes.
        mActivityRecord.calcAvgs();

        if (FlowControl.getInstance().getActivityRecord().getDuration() >= 30) {
            Intent intent = new Intent(mContext, WorkoutSummaryActivity.class);
            startActivity(intent);
        }

        // The base class's no-argument stopWorkout runs after the summary intent is sent and
        // before finish.
        super.stopWorkout();
        finish();
    }

    private void setupWorkoutActionbar() {}

    /**
     * Only disconnects are acted on, each with a toast naming the device. Losing the current
     * peripheral always stops the workout; losing another device stops it only when the manager
     * reports no peripheral connected.
     */
    BLEManagerListener bleManagerListener = new BLEManagerListener() {
        @Override
        public void bleDidDiscoverPeripheral(BLEPeripheral bleDevice) {}

        @Override
        public void bleDidConnectPeripheral(BLEPeripheral bleDevice) {}

        @Override
        public void bleDidDisconnectPeripheral(BLEPeripheral bleDevice) {
            if (bleDevice == BLEManager.getInstance().getPeripheral()) {
                Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected), bleDevice.getName())
                        , Toast.LENGTH_LONG).show();
                stopWorkout(STOP_REASON_DISCONNECT);
            } else {
                if (!BLEManager.getInstance().isPeripheralConnected()) {
                    Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected), bleDevice.getName())
                            , Toast.LENGTH_LONG).show();
                    stopWorkout(STOP_REASON_DISCONNECT);
                }
            }
        }
    };

    /**
     * pauseCheck and bShow belong to this listener and are shared by all its callbacks, so a run
     * of state 0 reports is counted across the three status types.
     */
    BLEPeripheralListener blePeripheralListener = new BLEPeripheralListener() {
        int pauseCheck = 0;
        boolean bShow = false;

        @Override
        public void peripheralInitialized() {}

        @Override
        public void onAckResponse() {}

        @Override
        public void onGetWorkoutStatusResponse(int duration, double speed, int rpm, double distance, double calories, int pulse, double watt, int resistance, int state) {
            // Counts consecutive state 0 reports unless the workout state is 2; any other report
            // resets the count. The first five only raise pauseCheck from 0 to 5, and the sixth
            // stops the workout. For treadmills with mCountdown below 3, the count is reset first
            // and so stays at 1, and the countdown never trips it.
            if (state == 0 && WorkoutStatus.getInstance().getWorkoutState() != 2) {
                if (WorkoutStatus.getInstance().isTreadmill() && mCountdown < 3)
                    pauseCheck = 0;

                if (pauseCheck < 5) {
                    pauseCheck++;
                } else {
                    stopWorkout();
                }
            } else {
                pauseCheck = 0;
            }

            // Treadmill reported running while waiting for start: show the countdown.
            if (WorkoutStatus.getInstance().isTreadmill() && mCountdown < 0) {
                if (state == 1) {
                    dismissPressStartDialog();
                    mCountdown = 0;
                    showCountdownDialog();
                }
            }

            // This stop does not wait for pauseCheck; a single state 0 report during the countdown
            // is enough.
            if (!WorkoutStatus.getInstance().isAdjustableTreadmill() && WorkoutStatus.getInstance().isTreadmill()) {
                // Non-adjustable treadmill reported state 0 before the countdown finished.
                if (mCountdown >= 0 && !bCountdownFinished && state == 0) {
                    stopWorkout();
                }
            }

            // While bChangeSent is set, the reported resistance becomes the displayed level;
            // otherwise mChangeToLevel keeps the requested value.
            if (bChangeSent) {
                mChangeToLevel = resistance;
            }

            pulse = FlowControl.getInstance().getHeartRateBySource(pulse);

            // Indoor bike reports only feed rpm to ManualBikeHelper and are not drawn or recorded
            // from here. For other machines, the display gets mChangeToLevel while
            // keepWorkoutStatus records the raw resistance.
            if (WorkoutStatus.getInstance().isIBiking()) {
                ManualBikeHelper.tick(rpm);
            } else {
                updateData(duration, speed, rpm, distance, calories, pulse, watt, mChangeToLevel);
                FlowControl.getInstance().keepWorkoutStatus(duration, speed, rpm, distance, calories, pulse, watt, resistance);
            }
        }

        @Override
        public void onGetRowerWorkoutStatusResponse(int duration, int stroke, int spm, double distance, double calories, int pulse, double watt, int time500, int level, int state) {
            // Same stop rule as the general status callback, without the treadmill countdown
            // exception.
            if (state == 0 && WorkoutStatus.getInstance().getWorkoutState() != 2) {
                if (pauseCheck < 5) {
                    pauseCheck++;
                } else {
                    stopWorkout();
                }
            } else {
                pauseCheck = 0;
            }

            // A report whose level matches mChangeToLevel marks the requested change as applied.
            // Rowers with external level adjustment always follow the reported level.
            if (mChangeToLevel == level) {
                bChangeSent = true;
            }

            if (WorkoutStatus.getInstance().isExternalLevelAdjustRower()) {
                bChangeSent = true;
            }

            if (bChangeSent) {
                mChangeToLevel = level;
            }

            pulse = FlowControl.getInstance().getHeartRateBySource(pulse);

            updateData(duration, stroke, spm, distance, calories, pulse, watt, mChangeToLevel, time500);
            // The display gets mChangeToLevel and the record gets the raw level; they are equal
            // whenever bChangeSent is set.
            FlowControl.getInstance().keepWorkoutStatus(duration, stroke, spm, distance, calories, pulse, watt, level, time500);
        }

        @Override
        public void onGetStairClimberWorkoutStatusResponse(int duration, int count, int spm, int elevateMeter, int calories,
                                                           int pulse, int climbMinMeter, int resistance, int state) {
            // The check is ++pauseCheck >= 5, so the fifth consecutive state 0 report stops the
            // workout, one sooner than in the other two callbacks.
            if (state == 0 && WorkoutStatus.getInstance().getWorkoutState() != 2) {
                if (++pauseCheck >= 5) {
                    stopWorkout();
                }
            } else {
                pauseCheck = 0;
            }

            pulse = FlowControl.getInstance().getHeartRateBySource(pulse);

            upddateStairClimberDate(duration, count, spm, elevateMeter, calories, pulse, climbMinMeter, resistance, state);
            // Before recording, elevation is scaled by 0.001 and climbMinMeter is divided by
            // 1000/60, which multiplies it by 0.06; for example 50 becomes 3.0. The display keeps
            // the raw values.
            FlowControl.getInstance().keepStairClimberWorkoutStatus(duration, count, spm, elevateMeter * 0.001, calories, pulse
                    , resistance, climbMinMeter / (1000.0 / 60.0), 0.0);
        }

        @Override
        public void onGetTreadmillWarmUpState(int warmUpStartLevel, int warmUpSeconds) {
        }

        @Override
        public void onSetControlStateResponse(int state) {
            // State 0 stops every machine except treadmills and manual bikes with watt. State 1
            // clears bChangeSent for console, rower and ski, so reported levels are not adopted
            // until bChangeSent is set again.
            if (state == 0) {
                if (!WorkoutStatus.getInstance().isTreadmill() && !WorkoutStatus.getInstance().isManualBikeWithWatt()) {
                    stopWorkout();
                }
            }

            if (state == 1) {
                if ((WorkoutStatus.getInstance().isConsole() || WorkoutStatus.getInstance().isRower() || WorkoutStatus.getInstance().isSki())) {
                    bChangeSent = false;
                }
            }
        }

        @Override
        public void onSetProgramResponsed() {}

        @Override
        public void onErrorOccur(int errorCode) {
            // Only error code 7 is handled. Unless the workout has stopped, the press-start dialog
            // is closed, bShow is cleared so onWaitForStart can show it again, and the safety key
            // dialog opens.
            if (errorCode == 7) {
                if (!bCanceled) {
                    dismissPressStartDialog();
                    bShow = false;
                    showSafetyKeyDialog();
                }
            }
        }

        @Override
        public void onGetMaxResistanceLevelResponse(int maxResistance) {
        }

        @Override
        public void onSetResistanceLevelResponse(int resistanceLevel) {
        }

        @Override
        public void onWaitForStart() {
            // Ignored before training starts and after a stop. bShow makes the dialog and refresh
            // timer start once, until an error 7 clears it.
            if (!bTrainingStarted || bCanceled)
                return;

            if (!bShow) {
                bShow = true;
                showPressStartDialog();
                startRefreshUITimer();
            }
        }
    };
}
