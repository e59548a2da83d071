/*
 * Runs a quick-start workout screen for a machine connected over BLE. onCreate registers the BLE
 * listeners, starts a new FlowControl activity record and builds the UI, and 500 ms later
 * startWorkout tells the peripheral to begin and starts ManualBikeHelper and the refresh timer.
 * Each workoutStateChanged callback ticks ManualBikeHelper with the reported rpm, refreshes the
 * time, cadence and paged data views, and records direction and status into FlowControl.
 * Disconnection, a control state of 0, a back press before training or a failed start each lead to
 * stopWorkout, which runs once, releases the peripheral and opens the summary when the recorded
 * duration reaches 30.
 */
package com.quaveza.iconsole4th.activity.lateral;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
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

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseWorkoutActivity;
import com.quaveza.iconsole4th.activity.WorkoutSummaryActivity;
import com.quaveza.iconsole4th.adapter.RouteDataViewPagerAdapter;
import com.quaveza.iconsole4th.util.ManualBikeHelper;
import com.quaveza.iconsole4th.util.UnitUtil;

import java.util.ArrayList;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

/**
 * btnPin, indicator, rvDataPager, mContext, mHandler, mActivityRecord, bTrainingStarted and
 * mPagerCurrentPage come from BaseWorkoutActivity rather than being declared here.
 */
public class LMQuickStartActivity extends BaseWorkoutActivity {
    private RelativeLayout layoutRoot;
    private RelativeLayout layoutInfoPane;
    private LottieAnimationView lavLateralAnime;
    private TextView txvTimeValue;
    private TextView txvCadenceValue;
    private TextView txvCadenceUnit;
    private RouteDataViewPagerAdapter mViewPagerAdapter = null;
    /**
     * Direction currently shown by the animation: 0 until the first change, then 2 for outward or
     * 1 for inward, since any reported value other than 2 is stored as 1.
     */
    private int mDirection = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lm_quick_start);

        layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);
        layoutInfoPane = findViewById(R.id.layoutInfoPane);
        btnPin = findViewById(R.id.btnPin);
        indicator = findViewById(R.id.indicator);
        rvDataPager = findViewById(R.id.rvDataPager);
        lavLateralAnime = findViewById(R.id.lavLateralAnime);
        txvTimeValue = findViewById(R.id.txvTimeValue);
        txvCadenceValue = findViewById(R.id.txvCadenceValue);
        txvCadenceUnit = findViewById(R.id.txvCadenceUnit);

        // This listener is unregistered in stopWorkout; the peripheral listener is attached only
        // if a peripheral already exists, otherwise no workout callbacks reach this screen.
        BLEManager.getInstance().registerListener(bleManagerListener);

        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().getPeripheral().setListener(blePeripheralListener);
        }

        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // newActivity runs before getActivityRecord so the settings below land on the record for
        // this workout.
        FlowControl.getInstance().newActivity();
        mActivityRecord = FlowControl.getInstance().getActivityRecord();
        // The heart rate source defaults to 1 when the launching intent has no HRSOURCE extra.
        mActivityRecord.setHeart_rate_source(getIntent().getIntExtra("HRSOURCE", 1));
        mActivityRecord.setType(0);
        mActivityRecord.setManual(WorkoutStatus.getInstance().isManual());
        mActivityRecord.setResistanceFeature(WorkoutStatus.getInstance().getIsManual());

        // The helper is cleared here and again in startWorkout once the peripheral has accepted
        // the start.
        ManualBikeHelper.clear();
        setupInitActionbar();
        prepareUI();
    }

    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        View customNav = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(customNav);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = customNav.findViewById(R.id.txvTitle);
        ImageButton ibLeft = customNav.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = customNav.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = customNav.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.strPageTitleQuickStart);

        // All three action bar buttons are hidden, leaving only the title.
        ibLeft.setVisibility(View.INVISIBLE);
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);
    }

    private void setupWorkoutActionbar(){

    }

    @Override
    public void onBackPressed() {
        // Once training has started Back is ignored; before that it stops the workout, which also
        // finishes the activity.
        if (bTrainingStarted) {
            // 訓練開始後不能Back回到上一頁
        } else {
            stopWorkout();
        }
    }

    private void prepareUI() {
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showControlPanel();
            }
        });

        mViewPagerAdapter = new RouteDataViewPagerAdapter(mContext);
        mViewPagerAdapter.triggerShowAltitude();
        rvDataPager.setAdapter(mViewPagerAdapter);
        // Setting the offscreen limit to the page count keeps every data page attached, so
        // updateData can find both pages by tag even when they are not on screen.
        rvDataPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());
        indicator.setViewPager(rvDataPager);

        rvDataPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPagerCurrentPage = position;
            }
        });

        // The workout starts 500 ms after the UI is set up, posted on the inherited handler.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startWorkout();
            }
        }, 500);
    }

    BLEManagerListener bleManagerListener = new BLEManagerListener() {
        @Override
        public void bleDidDiscoverPeripheral(BLEPeripheral peripheral) {
        }

        @Override
        public void bleDidConnectPeripheral(BLEPeripheral peripheral) {
        }

        @Override
        public void bleDidDisconnectPeripheral(BLEPeripheral blePeripheral) {
            // Stops when the lost device is the current peripheral, or when no peripheral is left
            // connected at all.
            if (blePeripheral == BLEManager.getInstance().getPeripheral() || !BLEManager.getInstance().isPeripheralConnected()) {
                Toast.makeText(mContext,
                        String.format(getString(R.string.fmtBluetoothDisconnected), blePeripheral.getName()),
                        Toast.LENGTH_LONG).show();
                stopWorkout(STOP_REASON_DISCONNECT);
            }
        }
    };

    BLEPeripheralListener blePeripheralListener = new BLEPeripheralListener() {
        @Override
        public void peripheralInitialized() {

        }

        @Override
        public void controlStateChanged(int state) {
            // A control state of 0 from the machine ends the workout.
            if (state == 0) {
                stopWorkout();
            }
        }

        @Override
        public void onAckResponse() {

        }

        @Override
        public void workoutStateChanged(int cadence, int rpm, int direction, int hrmeter, int watt) {
            // The first data callback starts the animation if it isn't running yet.
            if (lavLateralAnime.isAnimating() == false) {
                lavLateralAnime.playAnimation();
            }
            // updateData reads time, speed, distance, calories and RPM from ManualBikeHelper, so
            // the helper must be ticked with the new rpm first.
            ManualBikeHelper.tick(rpm);
            updateData(cadence, rpm);
            int bleHeartRate = FlowControl.getInstance().getBleHeartRate();
            //switch direction
            FlowControl.getInstance().keepDirection(mDirection, ManualBikeHelper.getTime());
            FlowControl.getInstance().keepWorkoutStatus(ManualBikeHelper.getTime(), ManualBikeHelper.getSpeed(),
                    ManualBikeHelper.getRPM(), ManualBikeHelper.getDistance(), ManualBikeHelper.getCalories(), bleHeartRate, watt, 0);

            // Example: with mDirection 1, a reported 2 cancels the animation, loads the outward
            // file, stores 2 and restarts; a later 1 switches back to inward and stores 1.
            if (direction != mDirection) {
                lavLateralAnime.cancelAnimation();
                if (direction == 2) {
                    lavLateralAnime.setAnimation("an_lateral_training_machine_outward.json");
                    mDirection = 2;
                } else {
                    lavLateralAnime.setAnimation("an_lateral_training_machine_inward.json");
                    mDirection = 1;
                }
                lavLateralAnime.playAnimation();
            }
        }

        @Override
        public void resistanceLevelChanged(int level) {
            //暫不支援
        }
    };

    protected void updateData(int cadence, int rpm) {
        int sec = ManualBikeHelper.getTime();
        double distance = ManualBikeHelper.getDistance();
        double speed = ManualBikeHelper.getSpeed();
        double calorie = ManualBikeHelper.getCalories();
        int bleHeartRate = FlowControl.getInstance().getBleHeartRate();
        int simulatedRPM =  ManualBikeHelper.getRPM();

        // Any exception while looking up pages or formatting values is caught and printed, so one
        // failed refresh doesn't end the workout.
        try {
            txvTimeValue.setText(UnitUtil.timeString(sec));
            txvCadenceValue.setText(UnitUtil.intString(simulatedRPM));

            ArrayList<ViewGroup> listDataPages = new ArrayList<>();
            ArrayList<Map<String, String>> listData = new ArrayList<>();

            // Both pages are found by tag inside the pager; the offscreen limit set in prepareUI
            // keeps them attached.
            ViewGroup layoutDataPage1 = rvDataPager.findViewWithTag("DATA_PAGE_1");
            ViewGroup layoutDataPage2 = rvDataPager.findViewWithTag("DATA_PAGE_2");

            listDataPages.add(layoutDataPage1);
            listDataPages.add(layoutDataPage2);

            //接上資料
            listData.add(makeDataMap(String.valueOf(R.drawable.ic_distance), getString(R.string.strCompletedDIstance), UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)), UnitUtil.getDistanceUnit()));
            // Each map holds an icon resource id as a string, a label, a formatted value and a
            // unit; the heart rate entry passes null as its unit, while the others pass a unit
            // string or "".
            listData.add(makeDataMap(String.valueOf(getHeartRateIconRes()), getString(R.string.strHeartReate), UnitUtil.intString(bleHeartRate), null));
            String hr = UnitUtil.getReadableHrZone(bleHeartRate);
            listData.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone), getString(R.string.strHrZone), hr, ""));
            // Calories are truncated to an int before formatting, so 12.9 shows as 12.
            listData.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories), getString(R.string.strCalories), UnitUtil.intString((int) calorie), getString(R.string.strCal)));
            listData.add(makeDataMap(String.valueOf(R.drawable.ic_speed), getString(R.string.strSpeed), UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(speed)), UnitUtil.getSpeedUnit()));
            listData.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm), UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai().intValue()), ""));

            // The inherited overload fills the located pages from the list of maps.
            updateData(listData, listDataPages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void startWorkout() {
        super.startWorkout();
        setupWorkoutActionbar();
        // Shows zeroed values before the first data callback arrives.
        updateData(0, 0);
        // Mark workout start
        FlowControl.getInstance().getActivityRecord().setBrand(WorkoutStatus.getInstance().getClientID() & 0xFF);
        FlowControl.getInstance().getActivityRecord().setMachine(WorkoutStatus.getInstance().getMeterID() & 0xFF);
        FlowControl.getInstance().markWorkoutStarted();
        // default user profile
        WorkoutStatus.getInstance().setAge(20);
        WorkoutStatus.getInstance().setHeight(180);
        WorkoutStatus.getInstance().setWeight(80);
        WorkoutStatus.getInstance().setUnit(0);

        try {
            // With no peripheral this throws, the helper reset and refresh timer below are then
            // not started, and the workout is stopped.
            BLEManager.getInstance().getPeripheral().startWorkout();
            // The helper is reset, given a tick of 1.0 and started only after the peripheral call
            // succeeds, so a failed start leaves it untouched.
            ManualBikeHelper.clear();
            ManualBikeHelper.setTick(1.0);
            ManualBikeHelper.start();
            startRefreshUITimer();

        } catch (Exception ex) {
            ex.printStackTrace();
            stopWorkout();
        }
    }

    /**
     * Guards stopWorkout so its teardown runs at most once, however many stop paths fire.
     */
    boolean bCanceled = false;

    @Override
    protected void stopWorkout(int reason) {
        // The flag is checked and set inside the synchronized block; every later call returns
        // immediately.
        synchronized (getClass().getName()) {
            if (bCanceled) return;
            bCanceled = true;
        }

        // The refresh timer is cancelled before the peripheral is released, so no UI refresh runs
        // during teardown.
        cancelRefreshUITimer();
        BLEManager.getInstance().unregisterListener(bleManagerListener);
        // The peripheral calls are wrapped so that a missing peripheral still lets the workout be
        // marked ended and the activity finish.
        try {
            BLEManager.getInstance().getPeripheral().stopWorkout();
            // The peripheral is stopped, reset, detached from this listener and then disconnected,
            // in that order.
            BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Reset);
            BLEManager.getInstance().getPeripheral().setListener(null);
            BLEManager.getInstance().cancelPeripheralConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FlowControl.getInstance().markWorkoutEnded();

        // The summary opens only for a recorded duration of at least 30; a duration of 29 skips it
        // and the activity simply finishes.
        if (FlowControl.getInstance().getActivityRecord().getDuration().intValue() >= 30) {
            mActivityRecord.calcAvgs();
            startActivity(new Intent(mContext, WorkoutSummaryActivity.class));
        }

        super.stopWorkout();
        // Finishing is unconditional, so every stop path closes this screen.
        finish();
    }
}
