/*
 * Runs a lateral-trainer interval workout made of cycles, each a high-intensity phase followed by
 * a rest phase, with durations, levels and target cadences read from the launching intent. After a
 * 500 ms delay, startWorkout starts the peripheral and the ManualBikeHelper counters. Each
 * workoutStateChanged report from the peripheral ticks the helper and refreshes the data pages.
 * Once training has started, each report also passes the helper's elapsed time to updateStage,
 * which turns it into the phase, the countdown, the cycle counter and the end of the workout.
 * stopWorkout(int) tears down once, saves the interval settings and opens the summary for long
 * enough sessions.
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

public class LMIntervalWorkoutActivity extends BaseWorkoutActivity {

    private RelativeLayout layoutInfoPane;

    private RouteDataViewPagerAdapter mViewPagerAdapter = null;

    private LottieAnimationView lavLateralAnime, lavIntensityAnime;

    private TextView txvStage, txvHint;
    private TextView txvCadenceValue, txvCadenceUnit;
    private TextView txvTimeValue;
    private TextView txvIntensityValue;

    private RelativeLayout layoutRoot;

    /**
     * mCurrentCycle counts from 1 once training begins and is the cycle count saved on stop; the
     * defaults of mCycles and the phase fields below are replaced in onCreate by intent extras.
     */
    private int mCurrentCycle = 0;
    private int mCycles = 3;

    /**
     * Not read from the intent; updateStage subtracts it from elapsed time before splitting into
     * cycles, and stopWorkout saves it with the other settings.
     */
    int mWarmUpDuration = 0;

    int mHighIntensityDuration = 60;
    int mRestDuration = 180;

    int mHighIntensityLevel = 10;
    int mRestLevel = 1;

    int mHighIntensityRpm = 80;
    int mRestRpm = 30;

    /**
     * Last direction taken from a peripheral report, 1 or 2 once set; because it starts at 0, the
     * first report always swaps in a direction animation.
     */
    private int mDirection = 0;
    int mTotalTime = 0;

    /**
     * Set under a lock in stopWorkout(int) so any later stop request returns at once.
     */
    boolean bCanceled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lm_interval_workout);

        rvDataPager = findViewById(R.id.rvDataPager);
        indicator = findViewById(R.id.indicator);
        btnPin = findViewById(R.id.btnPin);
        layoutInfoPane = findViewById(R.id.layoutInfoPane);
        txvStage = findViewById(R.id.txvStage);
        txvHint = findViewById(R.id.txvHint);
        lavLateralAnime = findViewById(R.id.lavLateralAnime);
        lavIntensityAnime = findViewById(R.id.lavIntensityAnime);
        txvCadenceValue = findViewById(R.id.txvCadenceValue);
        txvCadenceUnit = findViewById(R.id.txvCadenceUnit);
        txvTimeValue = findViewById(R.id.txvTimeValue);
        txvIntensityValue = findViewById(R.id.txvIntensityValue);

        layoutRoot = findViewById(R.id.layoutRoot);

        // A missing extra reads as 0 and overrides the field default; for example, an intent
        // without mCycles gives 0 cycles, so the end threshold in updateStage shrinks to the
        // warm-up time.
        mHighIntensityDuration = getIntent().getIntExtra("mHighIntensityDuration", 0);
        mHighIntensityLevel = getIntent().getIntExtra("mHighIntensityLevel", 0);
        mHighIntensityRpm = getIntent().getIntExtra("mHighIntensityRpm", 0);

        mRestDuration = getIntent().getIntExtra("mRestDuration", 0);
        mRestLevel = getIntent().getIntExtra("mRestLevel", 0);
        mRestRpm = getIntent().getIntExtra("mRestRpm", 0);

        mCycles = getIntent().getIntExtra("mCycles", 0);

        // The peripheral listener is attached only when a peripheral exists, so with none, no
        // per-report updates are wired here.
        BLEManager.getInstance().registerListener(bleManagerListener);
        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().getPeripheral().setListener(blePeripheralListener);
        }
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // newActivity is called before getActivityRecord, so the record configured below is the
        // one obtained after it.
        FlowControl.getInstance().newActivity();
        mActivityRecord = FlowControl.getInstance().getActivityRecord();
        // Heart-rate source falls back to 1 when the extra is absent.
        mActivityRecord.setHeart_rate_source(getIntent().getIntExtra("HRSOURCE", 1));
        mActivityRecord.setType(2);
        mActivityRecord.setManual(WorkoutStatus.getInstance().isManual());
        mActivityRecord.setResistanceFeature(WorkoutStatus.getInstance().getIsManual());

        // Cleared here and again in startWorkout just before ticking begins.
        ManualBikeHelper.clear();
        setupInitActionbar();
        prepareUI();
    }

    @Override
    public void onBackPressed() {
        // Back is honoured only before training starts; afterwards the press is ignored and the
        // workout ends by disconnect, control state 0 or elapsed time.
        if (!bTrainingStarted) {
            stopWorkout();
        }
    }

    /**
     * Builds the title-only bar shown before start with every button hidden; setupWorkoutActionbar
     * later reuses this inflated view.
     */
    private void setupInitActionbar() {
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.layout_custom_actionbar, null);
        mActionBar.setCustomView(mCustomView);
        mActionBar.setDisplayShowCustomEnabled(true);

        TextView mTitleTextView = mCustomView.findViewById(R.id.txvTitle);
        ImageButton btnLeft = mCustomView.findViewById(R.id.ibLeft);
        ImageButton btnRight1 = mCustomView.findViewById(R.id.ibRight1);
        ImageButton btnRight2 = mCustomView.findViewById(R.id.ibRight2);

        mTitleTextView.setText(R.string.strPageTitleInterval);
        btnLeft.setVisibility(View.INVISIBLE);
        btnRight1.setVisibility(View.INVISIBLE);
        btnRight2.setVisibility(View.INVISIBLE);
    }

    /**
     * Reads the custom view installed by setupInitActionbar, so it must run after it; ibRight2
     * keeps the visibility set there.
     */
    private void setupWorkoutActionbar() {
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setDisplayShowTitleEnabled(false);

        View mCustomView = mActionBar.getCustomView();

        TextView mTitleTextView = mCustomView.findViewById(R.id.txvTitle);
        ImageButton btnLeft = mCustomView.findViewById(R.id.ibLeft);
        ImageButton btnRight1 = mCustomView.findViewById(R.id.ibRight1);

        mTitleTextView.setText(
                String.format("%s - %d %s",
                        getString(R.string.strInterval),
                        mCycles,
                        getString(R.string.str_cycles)));
        btnLeft.setVisibility(View.INVISIBLE);
        btnRight1.setVisibility(View.INVISIBLE);

        applyThemeToActionBar();
    }

    private void prepareUI() {
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showControlPanel();
            }
        });

        mViewPagerAdapter = new RouteDataViewPagerAdapter(mContext);
        mViewPagerAdapter.triggerShowAltitude();

        rvDataPager.setAdapter(mViewPagerAdapter);
        // Keeping up to three pages on each side attached lets findViewWithTag in updateData reach
        // data pages that are not on screen.
        rvDataPager.setOffscreenPageLimit(3);

        indicator.setViewPager(rvDataPager);

        rvDataPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mPagerCurrentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Until the first stage update, the countdown shows the full high-intensity length.
        txvTimeValue.setText(UnitUtil.timeString(mHighIntensityDuration));

        // startWorkout runs 500 ms later through mHandler, after the layout and pager are in
        // place.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startWorkout();
            }
        }, 500);
    }

    protected void updateStage(int durationSentFromMachine) {
        txvStage.setTextSize(30);

        // During warm-up the countdown shows the time left, and a change to mRestLevel is
        // requested through the inherited mChangeToLevel and bChangeSent whenever the machine's
        // current level differs.
        if (durationSentFromMachine < mWarmUpDuration) {
            //暖身中
            txvStage.setText(R.string.str_warm_up);
            txvTimeValue.setText(UnitUtil.timeString(mWarmUpDuration - durationSentFromMachine));

            if (WorkoutStatus.getInstance().getLoadLevel() != mRestLevel) {
                mChangeToLevel = mRestLevel;
                bChangeSent = false;
            }
        } else if (durationSentFromMachine > (mHighIntensityDuration + mRestDuration) * mCycles + mWarmUpDuration) {
            //訓練結束
            stopWorkout();
        } else {
            //開始訓練
            int cycle = (durationSentFromMachine - mWarmUpDuration) / (mHighIntensityDuration + mRestDuration);
            // cycle is the zero-based cycle index and tmp the offset inside it. With high 60, rest
            // 180, 3 cycles and no warm-up, elapsed 250 gives cycle 250/240 = 1 and tmp 10: stage
            // 2/3, high intensity, 50 left. Elapsed 300 gives tmp 60: the first rest tick, 180
            // left. If high plus rest is 0 the division throws, and the catch in updateData prints
            // it.
            int tmp = (durationSentFromMachine - mWarmUpDuration) - cycle * (mHighIntensityDuration + mRestDuration);

            // At elapsed 720 in that example, cycle equals mCycles, and the guard keeps the
            // counter at 3/3 rather than 4/3.
            if (cycle < mCycles) {
                mCurrentCycle = cycle + 1;
            }

            // Each cycle runs the high phase first; offsets from mHighIntensityDuration upward are
            // rest.
            if (tmp >= mHighIntensityDuration) {
                //休息
                int restTime = tmp - mHighIntensityDuration;
                txvStage.setText(
                        String.format(
                                "%s %d/%d",
                                getString(R.string.str_rest_time),
                                mCurrentCycle,
                                mCycles));
                txvTimeValue.setText(UnitUtil.timeString(mRestDuration - restTime));

                String levelHigh = mContext.getString(R.string.str_lm_interval__high);
                String levelLow = mContext.getString(R.string.str_lm_interval__low);
                // Any non-zero rest level shows the high label; only 0 shows the low one.
                txvIntensityValue.setText(mRestLevel != 0 ? levelHigh : levelLow);

                // The hint and arrow animation are chosen only on the first rest tick, by
                // comparing the rest level with the high level, and equal levels hide the
                // animation; if a report skips that exact offset, this block does not run for the
                // phase.
                if (restTime == 0) {
                    if (mRestLevel > mHighIntensityLevel) {
                        lavIntensityAnime.setAnimation("an_lateral_trainer_adjust_high.json");
                        txvHint.setText(R.string.str_lm_interval__increase_level_hint);
                    }
                    if (mRestLevel < mHighIntensityLevel) {
                        lavIntensityAnime.setAnimation("an_lateral_trainer_adjust_low.json");
                        txvHint.setText(R.string.str_lm_interval__decrease_level_hint);
                    }
                    if (mRestLevel == mHighIntensityLevel) {
                        lavIntensityAnime.setVisibility(View.INVISIBLE);
                        lavIntensityAnime.cancelAnimation();
                    } else {
                        lavIntensityAnime.setVisibility(View.VISIBLE);
                        lavIntensityAnime.playAnimation();
                    }
                }
                // From offset 10 onward the animation is hidden, so it shows for at most the first
                // ten units of rest.
                if (restTime >= 10) {
                    lavIntensityAnime.setVisibility(View.INVISIBLE);
                    lavIntensityAnime.cancelAnimation();
                }
            } else {
                //訓練
                txvStage.setText(
                        String.format(
                                "%s %d/%d",
                                getString(R.string.str_high_intensity),
                                mCurrentCycle,
                                mCycles));
                // For example, tmp 10 with high 60 shows 50 remaining.
                txvTimeValue.setText(UnitUtil.timeString(mHighIntensityDuration - tmp));

                String levelHigh = mContext.getString(R.string.str_lm_interval__high);
                String levelLow = mContext.getString(R.string.str_lm_interval__low);
                txvIntensityValue.setText(mHighIntensityLevel != 0 ? levelHigh : levelLow);

                // On the first high tick the arrow points the opposite way from rest: it rises
                // when the rest level is below the high level.
                if (tmp == 0) {
                    if (mRestLevel < mHighIntensityLevel) {
                        lavIntensityAnime.setAnimation("an_lateral_trainer_adjust_high.json");
                        txvHint.setText(R.string.str_lm_interval__increase_level_hint);
                    }
                    if (mRestLevel > mHighIntensityLevel) {
                        lavIntensityAnime.setAnimation("an_lateral_trainer_adjust_low.json");
                        txvHint.setText(R.string.str_lm_interval__decrease_level_hint);
                    }
                    if (mRestLevel == mHighIntensityLevel || tmp >= 10) {
                        lavIntensityAnime.setVisibility(View.INVISIBLE);
                        lavIntensityAnime.cancelAnimation();
                    } else {
                        lavIntensityAnime.setVisibility(View.VISIBLE);
                        lavIntensityAnime.playAnimation();
                    }
                }
                // Same ten-unit cutoff as in the rest phase.
                if (tmp >= 10) {
                    lavIntensityAnime.setVisibility(View.INVISIBLE);
                    lavIntensityAnime.cancelAnimation();
                }
            }
        }
    }

    /**
     * Pulls totals from ManualBikeHelper and the BLE heart rate, advances the stage only after
     * training has started, then refreshes cadence and the data pages.
     */
    protected void updateData(int cadence_count, int cadence_rpm) {
        int dur = ManualBikeHelper.getTime();
        double dis = ManualBikeHelper.getDistance();
        double spd = ManualBikeHelper.getSpeed();
        double cal = ManualBikeHelper.getCalories();
        int hr = FlowControl.getInstance().getBleHeartRate();
        int rpm = ManualBikeHelper.getRPM();

        // Any exception here, including one from updateStage, is printed and skips the rest of
        // this refresh; the next report tries again.
        try {
            if (bTrainingStarted) {
                updateStage(dur);
            }

            txvCadenceValue.setText(UnitUtil.intString(rpm));

            // 更新 Data Section
            ArrayList<ViewGroup> slidePages = new ArrayList<>();
            // findViewWithTag returns null for a page that is not attached, and that null goes
            // into the list as is.
            ViewGroup slidePage1 = rvDataPager.findViewWithTag("DATA_PAGE_1");
            ViewGroup slidePage2 = rvDataPager.findViewWithTag("DATA_PAGE_2");
            slidePages.add(slidePage1);
            slidePages.add(slidePage2);

            // Six entries in display order, each built from an icon resource id as a string, a
            // label, a formatted value and a unit.
            ArrayList<Map<String, String>> dataSource = new ArrayList<>();
            dataSource.add(makeDataMap(
                String.valueOf(R.drawable.ic_distance),
                getString(R.string.strCompletedDIstance),
                UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(dis)),
                UnitUtil.getDistanceUnit()));
            dataSource.add(makeDataMap(
                    String.valueOf(getHeartRateIconRes()),
                    getString(R.string.strHeartReate),
                    UnitUtil.intString(hr),
                    null));
            String hrZone = UnitUtil.getReadableHrZone(hr);
            dataSource.add(makeDataMap(
                    String.valueOf(R.drawable.ic_info_hr_zone),
                    getString(R.string.strHrZone),
                    hrZone,
                    ""));
            dataSource.add(makeDataMap(
                String.valueOf(R.drawable.ic_info_calories),
                getString(R.string.strCalories),
                UnitUtil.intString((int) cal),
                getString(R.string.strCal)));
            dataSource.add(makeDataMap(
                String.valueOf(R.drawable.ic_speed),
                getString(R.string.strSpeed),
                UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(spd)),
                UnitUtil.getSpeedUnit()));
            dataSource.add(makeDataMap(
                String.valueOf(R.drawable.ic_bai),
                getString(R.string.str_bai_tm),
                UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai()),
                ""));

            updateData(dataSource, slidePages);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void startWorkout() {
        super.startWorkout();

        // Planned time leaves out warm-up, for example (60 + 180) * 3 = 720.
        mTotalTime = (mHighIntensityDuration + mRestDuration) * mCycles;

        setupWorkoutActionbar();
        // A first refresh before any peripheral report, so the pages show values straight away.
        updateData(0, 0);

        // Only the low byte of each id is stored, for example 0x1234 becomes 0x34.
        FlowControl.getInstance().getActivityRecord().setBrand(WorkoutStatus.getInstance().getClientID() & 0xFF);
        FlowControl.getInstance().getActivityRecord().setMachine(WorkoutStatus.getInstance().getMeterID() & 0xFF);
        FlowControl.getInstance().markWorkoutStarted();

        // Fixed profile values are written to shared status before the peripheral is told to
        // start.
        WorkoutStatus.getInstance().setAge(20);
        WorkoutStatus.getInstance().setHeight(180);
        WorkoutStatus.getInstance().setWeight(80);
        WorkoutStatus.getInstance().setUnit(0);

        // If getPeripheral() returns null, the exception skips the helper start and the refresh
        // timer, and the workout is stopped.
        try {
            BLEManager.getInstance().getPeripheral().startWorkout();
            ManualBikeHelper.clear();
            // The helper is cleared and given tick 1 just before it starts, so counting begins
            // when the peripheral starts.
            ManualBikeHelper.setTick(1);
            ManualBikeHelper.start();
            startRefreshUITimer();
        } catch (Exception e) {
            e.printStackTrace();
            stopWorkout();
        }
    }

    @Override
    protected void stopWorkout(int reason) {
        // Locks on the class-name string, so the check and set happen together, and a second call
        // from a disconnect, control state 0 or the end of the last stage returns immediately.
        synchronized (this.getClass().getName()) {
            if (bCanceled) {
                return;
            }
            bCanceled = true;
        }

        // The refresh timer and the disconnect listener are removed first, so neither can re-enter
        // teardown.
        cancelRefreshUITimer();

        BLEManager.getInstance().unregisterListener(bleManagerListener);

        // All peripheral steps share one try: if one throws, for example with no peripheral, the
        // later steps are skipped, but the settings are still saved and the activity finishes.
        try {
            BLEManager.getInstance().getPeripheral().stopWorkout();
            BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Reset);
            BLEManager.getInstance().getPeripheral().setListener(null);
            BLEManager.getInstance().cancelPeripheralConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Saves the cycle reached rather than the planned mCycles, with 0 passed for the two extra
        // values.
        FlowControl.getInstance().keepIntervalSettings(
                mWarmUpDuration,
                mCurrentCycle,
                mHighIntensityDuration,
                mHighIntensityLevel,
                mHighIntensityRpm,
                0,
                mRestDuration,
                mRestLevel,
                mRestRpm,
                0);
        FlowControl.getInstance().markWorkoutEnded();

        // The summary opens only when the record's duration is 30 or more; shorter sessions just
        // finish.
        if (FlowControl.getInstance().getActivityRecord().getDuration() >= 30) {
            mActivityRecord.calcAvgs();
            Intent i = new Intent(mContext, WorkoutSummaryActivity.class);
            startActivity(i);
        }

        super.stopWorkout();

        finish();
    }

    BLEManagerListener bleManagerListener = new BLEManagerListener() {
        @Override
        public void bleDidDiscoverPeripheral(BLEPeripheral peripheral) {
        }

        @Override
        public void bleDidConnectPeripheral(BLEPeripheral peripheral) {
        }

        @Override
        public void bleDidDisconnectPeripheral(BLEPeripheral peripheral) {
            // Stops when the lost peripheral is the active one or when nothing remains connected;
            // the toast shows the lost peripheral's name.
            if (peripheral == BLEManager.getInstance().getPeripheral() || !BLEManager.getInstance().isPeripheralConnected()) {
                Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected), peripheral.getName()), Toast.LENGTH_LONG).show();
                stopWorkout(STOP_REASON_DISCONNECT);
            }
        }
    };

    BLEPeripheralListener blePeripheralListener = new BLEPeripheralListener() {
        @Override
        public void onAckResponse() {
        }

        @Override
        public void peripheralInitialized() {
        }

        @Override
        public void workoutStateChanged(int cadence_count, int cadence_rpm, int direction, int hr_from_meter, int watt) {
            // The lateral animation starts on the first report and restarts whenever it has
            // stopped.
            if (!lavLateralAnime.isAnimating()) {
                lavLateralAnime.playAnimation();
            }

            // Ticks before updateData so the stage and pages use totals that include this report.
            ManualBikeHelper.tick(cadence_rpm);
            updateData(cadence_count, cadence_rpm);

            int bleHeartRate = FlowControl.getInstance().getBleHeartRate();
            // keepDirection gets mDirection before the switch below, so on a change of direction
            // the stored value is the previous one.
            FlowControl.getInstance().keepDirection(mDirection, ManualBikeHelper.getTime());
            FlowControl.getInstance().keepWorkoutStatus(ManualBikeHelper.getTime(), ManualBikeHelper.getSpeed(),
                    ManualBikeHelper.getRPM(), ManualBikeHelper.getDistance(), ManualBikeHelper.getCalories(), bleHeartRate, watt, 0);

            // The animation is swapped only when the direction changes; reports in the same
            // direction leave it running.
            if (direction != mDirection) {
                lavLateralAnime.cancelAnimation();

                // 2 = outward, anything else is treated as inward (1)
                if (direction == 2) {
                    String sAnime = "an_lateral_training_machine_outward.json";
                    lavLateralAnime.setAnimation(sAnime);
                    mDirection = 2;
                } else {
                    String sAnime = "an_lateral_training_machine_inward.json";
                    lavLateralAnime.setAnimation(sAnime);
                    mDirection = 1;
                }
                lavLateralAnime.playAnimation();
            }
        }

        @Override
        public void resistanceLevelChanged(int level) {
        }

        @Override
        public void controlStateChanged(int state) {
            // State 0 ends the workout; other states are ignored.
            if (state == 0) {
                stopWorkout();
            }
        }
    };
}
