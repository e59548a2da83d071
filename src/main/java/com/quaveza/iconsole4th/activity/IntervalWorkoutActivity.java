/*
 * Runs a timed interval workout on a connected BLE fitness machine: a settings list holds
 * high-intensity and rest durations, levels and cadence or speed, plus a cycle count, and the Go
 * button converts these and starts the workout. Status callbacks from the peripheral listener feed
 * updateData, which calls updateStage to work out the current cycle and phase from the elapsed
 * seconds, queue a level change (and a speed change on adjustable treadmills) when a phase starts,
 * and fill three pager pages with metrics. initWorkoutState registers the manager and peripheral
 * listeners, and onStop and onRestart unregister and re-register the manager listener. Flags such
 * as bTrainingStarted, bCanceled, bChangeSent, mChangeToLevel and mCountdown come from the base
 * class and are shared between the callbacks and the stage logic. stopWorkout runs its body only
 * once, ends the device session, and opens the summary screen only when at least 30 seconds were
 * recorded.
 */
package com.quaveza.iconsole4th.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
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
import quaveza.ble4th.operator.AdjustableTreadmillOperator;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.adapter.IntervalSettingAdapter;
import com.quaveza.iconsole4th.adapter.RouteDataViewPagerAdapter;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.interfaces.OnNumberPickListener;
import com.quaveza.iconsole4th.interfaces.SimpleCallback;
import com.quaveza.iconsole4th.models.IntervalProfileList;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.ManualBikeHelper;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.quaveza.iconsole4th.view.CircleView2;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

public class IntervalWorkoutActivity extends BaseWorkoutActivity {

    private RelativeLayout layoutRoot;
    private CircleView2 cvTimerCircle;
    private RelativeLayout layoutInfoPane;
    private RelativeLayout layoutSettingPane;
    private Button btnGo;
    private ListView lvSettings;
    private View vSettingsBlocker;
    private RelativeLayout layout1;
    private RelativeLayout layoutLevel;
    private TextView txvLevelTitle;
    private TextView txvLevel;
    private RelativeLayout layoutCycles;
    private TextView txvCycles;
    private RelativeLayout layoutCirclePane;
    private TextView txvTotalTime, txvTotalTimeTitle;
    private TextView txvTimerTitle, txvTimer;
    private TextView txvStage;

    private RouteDataViewPagerAdapter mViewPagerAdapter = null;
    private IntervalSettingAdapter mIntervalSettingAdapter = null;

    /**
     * Cycle count used by every total-time calculation. prepareUI replaces the default of 3 with
     * 10 on treadmills, and a loaded profile's cycles replace it otherwise.
     */
    private int mCycles = 3;
    /**
     * One-based index of the cycle being shown. updateStage sets it and stopWorkout stores it with
     * the interval settings.
     */
    private int mCurrentCycle = 0;
    IntervalProfileList.IntervalProfile mIntervalProfile = null;

    /**
     * Warm-up length in seconds. While it is 0, updateStage reaches its warm-up branch only for
     * negative elapsed times.
     */
    int mWarmUpDuration = 0;
    int mHighIntensityDuration = 60, mRestDuration = 180;
    int mHighIntensityLevel = 10, mRestLevel = 1;
    int mHighIntensityRpm = 80, mRestRpm = 30;
    double mHighIntensitySpeed = 10.0, mRestSpeed = 1.0;

    /**
     * Planned workout length in seconds, computed as (high + rest) * cycles. With the defaults 60
     * and 180 over 3 cycles, this is 720.
     */
    int mTotalTime = 0;

    private AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interval_workout);

        layoutRoot = findViewById(R.id.layoutRoot);

        cvTimerCircle = findViewById(R.id.cvTimerCircle);

        layoutInfoPane = findViewById(R.id.layoutInfoPane);
        btnPin = findViewById(R.id.btnPin);
        indicator = findViewById(R.id.indicator);
        rvDataPager = findViewById(R.id.rvDataPager);

        layoutSettingPane = findViewById(R.id.layoutSettingPane);
        btnGo = findViewById(R.id.btnGo);
        lvSettings = findViewById(R.id.lvSettings);
        vSettingsBlocker = findViewById(R.id.vSettingsBlocker);

        layout1 = findViewById(R.id.layout1);
        layoutLevel = findViewById(R.id.layoutLevel);
        txvLevel = findViewById(R.id.txvLevel);
        txvLevelTitle = findViewById(R.id.txvLevelTitle);
        layoutCycles = findViewById(R.id.layoutSpeedInCircle);
        txvCycles = findViewById(R.id.txvCycles);

        layoutCirclePane = findViewById(R.id.layoutCirclePane);
        txvTotalTime = findViewById(R.id.txvTotalTime);
        txvTotalTimeTitle = findViewById(R.id.txvTotalTimeTitle);
        txvTimerTitle = findViewById(R.id.txvTimerTitle);
        txvTimer = findViewById(R.id.txvTimer);
        txvStage = findViewById(R.id.txvStage);

        avLoadingIndicatorView = findViewById(R.id.avLoadingIndicatorView);

        // This must run before the profile is applied. It registers the BLE listeners and fetches
        // mActivityRecord, which later callbacks and stopWorkout read.
        initWorkoutState();
        // This inflates the custom action bar view. setupWorkoutActionbar later reuses that view
        // through getCustomView, so this call has to come first.
        setupInitActionbar();

        // A profile passed in by another screen replaces the adapter defaults in prepareUI and
        // sets the cycle count from its own value.
        IntervalProfileList.IntervalProfile profile = (IntervalProfileList.IntervalProfile) getIntent().getSerializableExtra("IntervalProfile");
        if (profile != null) {
            mIntervalProfile = profile;
            txvStage.setText(profile.interval_description);

            // With a profile loaded, the blocker overlay covers the settings list. A tap on it
            // opens the profile editor with the current profile and this activity's class name,
            // and then this screen finishes.
            if (vSettingsBlocker != null) {
                vSettingsBlocker.setVisibility(View.VISIBLE);
                vSettingsBlocker.setOnClickListener((v) -> {

                    Intent intent = new Intent(mContext, IntervalProfileSettingActivity.class);
                    intent.putExtra("IntervalProfile", mIntervalProfile);
                    intent.putExtra("EXTRA_NEXT_ACTIVITY", IntervalWorkoutActivity.class.getName());
                    startActivity(intent);
                    finish();

                });
            }
        }

        // prepareUI reads mIntervalProfile, so it must run after the intent extra has been
        // applied.
        prepareUI();

        // bTrainingStarted comes from the base class. When it is already set here, the
        // running-workout layout is shown without waiting for Go.
        if (bTrainingStarted)
            showWorkoutStartedUI();
    }

    @Override
    public void onBackPressed() {
        // Back only leaves the screen before training starts. While a workout runs, the press is
        // ignored, so the workout must end through stopWorkout.
        if (!bTrainingStarted) {
            stopWorkout();
            return;
        }
    }

    @Override
    public void onStop() {
        // The manager listener is detached while the screen is hidden and re-attached in
        // onRestart, so disconnect events are not handled while stopped.
        BLEManager.getInstance().unregisterListener(bleManagerListener);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        BLEManager.getInstance().registerListener(bleManagerListener);
    }

    BLEManagerListener bleManagerListener = new BLEManagerListener() {
        @Override
        public void bleDidDiscoverPeripheral(BLEPeripheral blePeripheral) {

        }

        @Override
        public void bleDidConnectPeripheral(BLEPeripheral bLEPeripheral) {

        }

        @Override
        public void bleDidDisconnectPeripheral(BLEPeripheral bLEPeripheral) {
            // The workout is ended only when the lost peripheral is the active one or no
            // peripheral remains connected. A disconnect of some other device is ignored.
            if (bLEPeripheral == BLEManager.getInstance().getPeripheral() || !BLEManager.getInstance().isPeripheralConnected()) {
                Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected), bLEPeripheral.getName()), Toast.LENGTH_LONG).show();

                stopWorkout(STOP_REASON_DISCONNECT);
            }
        }
    };

    BLEPeripheralListener blePeripheralListener = new BLEPeripheralListener() {
        // Counts consecutive status reports that carry no update. Both status handlers share it,
        // and any updated report resets it.
        int pauseCheck = 0;
        // Set when the press-start dialog is shown, so repeated wait-for-start callbacks show it
        // only once. It is cleared again when the safety-key dialog replaces it.
        boolean bShow = false;

        @Override
        public void peripheralInitialized() {

        }

        @Override
        public void onSetControlStateResponse(int nState) {
            // A pause reported by the device ends the workout, except on treadmills and manual
            // bikes with watt output.
            if ((nState == 0)) {      // Pause
                if (!WorkoutStatus.getInstance().isTreadmill() && !WorkoutStatus.getInstance().isManualBikeWithWatt())
                    stopWorkout();
            }

            // When a console or rower resumes, bChangeSent is cleared, so device reports stop
            // overwriting mChangeToLevel until the rower handler or a response sets it again.
            if ((nState == 1)) {  //Continue
                if (WorkoutStatus.getInstance().isConsole() || WorkoutStatus.getInstance().isRower())
                    bChangeSent = false;
            }
        }

        @Override
        public void onGetMaxResistanceLevelResponse(int nMax) {

        }

        @Override
        public void onGetWorkoutStatusResponse(int nDuration, double dSpeed, int nRPM, double dDistance, double dCalories, int nHeartRate, double dWatt, int nResistance, int nUpdated) {
            // Reports that arrive before training starts are dropped, so pauseCheck and the stop
            // checks stay untouched.
            if (!bTrainingStarted) return;

            // Idle detection: pauseCheck is incremented on each no-update report while the workout
            // state is not 2. After five such reports it reaches 5, and the sixth stops the
            // workout. On treadmills, pauseCheck is held at 0 while mCountdown is below 3, so the
            // countdown cannot trigger a stop.
            if (nUpdated == 0 && WorkoutStatus.getInstance().getWorkoutState() != 2) {
                if (WorkoutStatus.getInstance().isTreadmill() && mCountdown < 3)
                    pauseCheck = 0;
                if (pauseCheck < 5) {
                    ++pauseCheck;
                } else {
                    stopWorkout();
                }
            } else {
                pauseCheck = 0;
            }

            // A negative mCountdown means the treadmill prompt is still waiting. The first report
            // flagged as updated dismisses the press-start dialog and starts the local countdown
            // at 0.
            if (WorkoutStatus.getInstance().isTreadmill() && mCountdown < 0) {
                if (nUpdated == 1) {
                    dismissPressStartDialog();

                    mCountdown = 0;
                    showCountdownDialog();
                }
            }

            // On a non-adjustable treadmill, a no-update report arriving before the countdown
            // finishes ends the workout.
            if (!WorkoutStatus.getInstance().isAdjustableTreadmill() && WorkoutStatus.getInstance().isTreadmill() && mCountdown >= 0 && !bCountdownFinished) {
                if (nUpdated == 0) {
                    stopWorkout();
                }
            }

            // For these treadmills the reported duration is taken as time remaining and converted
            // to elapsed time. With a total of 720, a report of 700 becomes 20.
            if (!WorkoutStatus.getInstance().isAdjustableTreadmill() && WorkoutStatus.getInstance().isTreadmill() && !BLE.isReebokEquipment())
                nDuration = mTotalTime - nDuration;

            // Seconds since the activity record started. The workout stops only when the device
            // duration and this wall-clock time have both reached mTotalTime, so neither clock
            // alone can end it early.
            long t = (System.currentTimeMillis() - FlowControl.getInstance().getActivityRecord().getStartTime()) / 1000;
            if (nDuration >= mTotalTime && t >= mTotalTime) {
                stopWorkout();
            }

            // Once the change counts as sent, the tracked level follows the resistance the device
            // reports.
            if (bChangeSent) {
                mChangeToLevel = nResistance;
            }

            // The heart rate is run through FlowControl, which picks the value for the configured
            // heart-rate source.
            int hr = FlowControl.getInstance().getHeartRateBySource(nHeartRate);

            // On a manual bike only ManualBikeHelper receives the RPM. The display and the stored
            // status are not updated from this report.
            if (WorkoutStatus.getInstance().isIBiking()) {
                ManualBikeHelper.tick(nRPM);
            } else {
                updateData(nDuration, dSpeed, nRPM, dDistance, dCalories, hr, dWatt, nResistance);
                FlowControl.getInstance().keepWorkoutStatus(nDuration, dSpeed, nRPM, dDistance, dCalories, hr, dWatt, nResistance);
            }


        }

        @Override
        public void onGetTreadmillWarmUpState(int warmUpState, int restState) {

        }

        @Override
        public void onAckResponse() {

        }

        @Override
        public void onErrorOccur(int nErrorCode) {
            // Error code 7 is handled by replacing the press-start prompt with the safety-key
            // dialog, unless the workout is already cancelled.
            if (nErrorCode == 7) {
                if (!bCanceled) {
                    dismissPressStartDialog();
                    bShow = false;

                    showSafetyKeyDialog();
                }
            }
        }

        @Override
        public void onWaitForStart() {
            // The spinner shown by Go on non-adjustable treadmills is hidden once the device asks
            // for a start press.
            avLoadingIndicatorView.hide();

            if (bTrainingStarted) {
                if (!bCanceled) {
                    if (bShow) return;

                    bShow = true;

                    showPressStartDialog();

                    // For the program-mode treadmill path, startWorkout does not start the UI
                    // refresh timer. It starts here, once the device is waiting for the user.
                    startRefreshUITimer();
                }
            }
        }

        @Override
        public void onSetProgramResponsed() {

        }

        @Override
        public void onSetResistanceLevelResponse(int i) {

        }

        @Override
        public void onGetRowerWorkoutStatusResponse(int duration, int pace, int spm, double distance, double calories, int hr, double watt, int time500, int level, int updated) {
            if (!bTrainingStarted) return;

            // This is the same idle rule as the treadmill and bike handler, but without the
            // countdown exception: the sixth consecutive no-update report stops the workout.
            if (updated == 0 && WorkoutStatus.getInstance().getWorkoutState() != 2) {
                if (pauseCheck < 5) {
                    ++pauseCheck;
                } else {
                    stopWorkout();
                }
            } else {
                pauseCheck = 0;
            }

            long t = (System.currentTimeMillis() - FlowControl.getInstance().getActivityRecord().getStartTime()) / 1000;
            if (duration >= mTotalTime && t >= mTotalTime) {
                stopWorkout();
            }

            // When the rower reports the target level, or when it adjusts its level externally,
            // the change counts as sent and the tracked level follows the device from then on.
            if (mChangeToLevel == level) {
                bChangeSent = true;
            }

            if (WorkoutStatus.getInstance().isExternalLevelAdjustRower()) {
                bChangeSent = true;
            }

            if (bChangeSent) {
                mChangeToLevel = level;
            }

            int nHR = FlowControl.getInstance().getHeartRateBySource(hr);

            // The display gets mChangeToLevel as its level, while the stored status keeps the
            // level the device reported.
            updateData(duration, pace, spm, distance, calories, nHR, watt, mChangeToLevel, time500);
            FlowControl.getInstance().keepWorkoutStatus(duration, pace, spm, distance, calories, nHR, watt, level, time500);
        }
    };

    @Override
    protected void initWorkoutState() {
        super.initWorkoutState();

        // Called from onCreate. Attaching the peripheral listener here is what routes every
        // status, error and start callback into this activity. If no peripheral exists, no
        // callbacks arrive.
        BLEManager.getInstance().registerListener(bleManagerListener);
        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().getPeripheral().setListener(blePeripheralListener);
        }
        mActivityRecord = FlowControl.getInstance().getActivityRecord();
        mActivityRecord.setHeart_rate_source(FlowControl.getInstance().getHrSource());
        // Marks the activity record as type 2. FlowControl and the summary screen read this
        // record.
        mActivityRecord.setType(2);
    }

    @Override
    protected void showWorkoutStartedUI() {
        // mTotalTime is recomputed here because onCreate can reach this method before Go sets it.
        mTotalTime = ((mHighIntensityDuration + mRestDuration) * mCycles);

        setupWorkoutActionbar();

        layoutInfoPane.setVisibility(View.VISIBLE);
        layoutLevel.setVisibility(View.VISIBLE);
        layoutSettingPane.setVisibility(View.INVISIBLE);
        layoutCycles.setVisibility(View.INVISIBLE);
        txvTimerTitle.setVisibility(View.INVISIBLE);
        txvTotalTimeTitle.setVisibility(View.VISIBLE);
        txvTotalTime.setVisibility(View.VISIBLE);
        txvTotalTime.setText(UnitUtil.timeString(mTotalTime));

        // Manual bikes have no adjustable level, so the level readout is hidden for them.
        if (WorkoutStatus.getInstance().isIBiking())
            layoutLevel.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();

        LogoUtil.applyThemeColor(btnGo);
        btnGo.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()));
    }

    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();
        // Builds the pre-workout bar: a back arrow that tears down the BLE session, a settings
        // button, and a hidden second right button.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = (TextView) mCustomView.findViewById(R.id.txvTitle);
        ImageButton btnLeft = (ImageButton) mCustomView.findViewById(R.id.ibLeft);
        ImageButton btnRight1 = (ImageButton) mCustomView.findViewById(R.id.ibRight1);
        ImageButton btnRight2 = (ImageButton) mCustomView.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.strPageTitleInterval);
        btnLeft.setImageResource(R.drawable.selector_btn_left_arrow);
        btnRight1.setImageResource(R.drawable.ic_navbar_setting);

        // Back tears down in order: stop UI refresh, drop both listeners, then disconnect. This
        // keeps later callbacks from reaching a finishing activity.
        btnLeft.setOnClickListener((v) -> {
            cancelRefreshUITimer();
            BLEManager.getInstance().unregisterListener(bleManagerListener);

            if (BLEManager.getInstance().getPeripheral() != null)
                BLEManager.getInstance().getPeripheral().setListener(null);

            BLEManager.getInstance().cancelPeripheralConnection();

            finish();
        });

        btnRight1.setOnClickListener((v) -> {
            btnSettingsClicked(btnRight1);
        });

        btnRight2.setVisibility(View.INVISIBLE);
    }

    private void btnSettingsClicked(View v) {
        // The profile menu opens only for a user profile that has a token. Without one, the tap
        // does nothing.
        if (!UserProfile.getUserProfile().hasToken()) return;

        Dialog dlg = new Dialog(mContext, R.style.AppTheme);
        dlg.setContentView(R.layout.layout_dialog_interver__profiles);

        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        applyThemeToStatusBar(dlg.getWindow());

        View layoutRoot = dlg.findViewById(R.id.layoutRoot);
        Button btnReset = dlg.findViewById(R.id.btnReset);
        Button btnAdd = dlg.findViewById(R.id.btnAdd);
        Button btnMyInterval = dlg.findViewById(R.id.btnMyInterval);

        LogoUtil.applyThemeColor(btnReset);
        LogoUtil.applyThemeColor(btnAdd);
        LogoUtil.applyThemeColor(btnMyInterval);

        // Disabled buttons get the theme's secondary color for their icons, and enabled buttons
        // get the theme text color.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{android.R.attr.state_enabled}
                },
                new int[]{
                        Color.parseColor(LogoUtil.getThemeSecondaryColor()),
                        Color.parseColor(LogoUtil.getThemeTextColor())
                }
        );

        btnReset.setCompoundDrawableTintList(colorStateList);
        btnAdd.setCompoundDrawableTintList(colorStateList);
        btnMyInterval.setCompoundDrawableTintList(colorStateList);

        btnReset.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()));
        btnAdd.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()));
        btnMyInterval.setTextColor(Color.parseColor(LogoUtil.getThemeTextColor()));


        // A tap on the dialog background, outside the buttons, closes the menu.
        layoutRoot.setOnClickListener((view) -> {
            dlg.dismiss();
        });

        btnReset.setOnClickListener((view) -> {
            dlg.dismiss();

            // Reset drops the loaded profile and restores the adapter defaults with 3 cycles. It
            // then reads the durations back from row 1 to refresh the total-time label.
            mIntervalProfile = null;
            mIntervalSettingAdapter.resetToDefault();

            mCycles = 3;
            txvCycles.setText(String.format("%d", mCycles));
            mIntervalSettingAdapter.setCycles(mCycles);
            List<Map<String, Number>> list = mIntervalSettingAdapter.getValues();
            mHighIntensityDuration = ((Number) list.get(1).get("Value1")).intValue();
            mRestDuration = ((Number) list.get(1).get("Value2")).intValue();
            txvTimer.setText(UnitUtil.timeString((mHighIntensityDuration + mRestDuration) * mCycles));
        });

        // Creating a new profile and opening the saved list both leave this screen. The list
        // receives the current profile, which may be null.
        btnAdd.setOnClickListener((view) -> {
            dlg.dismiss();
            startActivity(new Intent(mContext, IntervalProfileSettingActivity.class));
            finish();
        });

        btnMyInterval.setOnClickListener((view) -> {
            dlg.dismiss();
            Intent intent = new Intent(mContext, IntervalProfileListActivity.class);
            intent.putExtra("IntervalProfile", mIntervalProfile);
            startActivity(intent);
            finish();
        });

        dlg.show();
    }

    private void setupWorkoutActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        // This relies on the custom view from setupInitActionbar. The title becomes "<interval> -
        // N <cycles>" and both buttons are hidden, so the user cannot leave during the workout.
        View mCustomView = actionBar.getCustomView();
        TextView txvTitle = mCustomView.findViewById(R.id.txvTitle);
        ImageButton btnLeft = mCustomView.findViewById(R.id.ibLeft);
        ImageButton btnRight1 = mCustomView.findViewById(R.id.ibRight1);

        txvTitle.setText(String.format("%s - %d %s", getString(R.string.strInterval), mCycles, getString(R.string.str_cycles)));
        btnLeft.setVisibility(View.INVISIBLE);
        btnRight1.setVisibility(View.INVISIBLE);

        applyThemeToActionBar();
    }

    private void prepareUI() {
        txvTotalTimeTitle.setVisibility(View.INVISIBLE);
        txvTotalTime.setVisibility(View.INVISIBLE);

        // A tap anywhere on the root layout brings up the base class's control panel.
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showControlPanel();
            }
        });

        mViewPagerAdapter = new RouteDataViewPagerAdapter(mContext);
        mViewPagerAdapter.triggerShowAltitude();
        rvDataPager.setAdapter(mViewPagerAdapter);
        // A limit of 3 keeps all three data pages alive. updateData finds them by their DATA_PAGE
        // tags and only works on pages that exist.
        rvDataPager.setOffscreenPageLimit(3);
        indicator.setViewPager(rvDataPager);
        rvDataPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the selected page index in the base-class field.
                mPagerCurrentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mIntervalSettingAdapter = new IntervalSettingAdapter(mContext);

        // Without a profile, the adapter mode follows the equipment type in this order, and bikes
        // are the fallback. Both manual bike kinds share one mode. The first matching check wins,
        // so any device flagged as a treadmill gets treadmill mode.
        if (mIntervalProfile == null) {
            if (WorkoutStatus.getInstance().isTreadmill())
                mIntervalSettingAdapter.setTreadmillMode();
            else if (WorkoutStatus.getInstance().isRower())
                mIntervalSettingAdapter.setRowerMode();
            else if (WorkoutStatus.getInstance().isIBiking())
                mIntervalSettingAdapter.setManualBikeMode();
            else if (WorkoutStatus.getInstance().isManualBikeWithWatt())
                mIntervalSettingAdapter.setManualBikeMode();
            else if (WorkoutStatus.getInstance().isCurveTreadmill())
                mIntervalSettingAdapter.setCurveTreadmillMode();
            else if (WorkoutStatus.getInstance().isLateral())
                mIntervalSettingAdapter.setLateralMode();
            else
                mIntervalSettingAdapter.setBikeMode();

            mIntervalSettingAdapter.resetToDefault();
        } else {
            mIntervalSettingAdapter.setProflie(mIntervalProfile);
            mCycles = mIntervalProfile.cycles;
            txvStage.setText(mIntervalProfile.interval_description);
        }

        txvCycles.setText(String.format("%d", mCycles));
        lvSettings.setAdapter(mIntervalSettingAdapter);
        // The adapter calls this when a value changes. Row 1 holds the durations, with Value1 for
        // high intensity and Value2 for rest, and these give the previewed total. For example, 60
        // and 180 over 3 cycles give 720 seconds.
        mIntervalSettingAdapter.setCallback(new SimpleCallback() {
            @Override
            public void onCallback() {
                List<Map<String, Number>> list = mIntervalSettingAdapter.getValues();
                mHighIntensityDuration = ((Number) list.get(1).get("Value1")).intValue();
                mRestDuration = ((Number) list.get(1).get("Value2")).intValue();
                txvTimer.setText(UnitUtil.timeString((mHighIntensityDuration + mRestDuration) * mCycles));
            }
        });

        // Treadmills are fixed at 10 cycles and get no cycles picker. This overrides a profile's
        // cycle count set just above.
        if (WorkoutStatus.getInstance().isTreadmill()) {
            mCycles = 10;
            mIntervalSettingAdapter.setCycles(mCycles);
            txvCycles.setText(String.format("%d", mCycles));

            List<Map<String, Number>> list = mIntervalSettingAdapter.getValues();
            mHighIntensityDuration = ((Number) list.get(1).get("Value1")).intValue();
            mRestDuration = ((Number) list.get(1).get("Value2")).intValue();
            txvTimer.setText(UnitUtil.timeString((mHighIntensityDuration + mRestDuration) * mCycles));
        }
        else {
            layoutCycles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int max = WorkoutStatus.getInstance().isTreadmill() ? 10 : 90;
                    // The picker works with zero-based indices: 1 to max in steps of 1, opening at
                    // mCycles - 1. A picked index of 4 therefore sets 5 cycles.
                    showNumberPicker(getString(R.string.str_cycles), null, 1, max, 1, mCycles - 1, new OnNumberPickListener() {
                        @Override
                        public void onNumberPicked(int nIndex, Number value) {
                            mCycles = nIndex + 1;
                            txvCycles.setText(String.format("%d", mCycles));

                            mIntervalSettingAdapter.setCycles(mCycles);
                            List<Map<String, Number>> list = mIntervalSettingAdapter.getValues();
                            mHighIntensityDuration = ((Number) list.get(1).get("Value1")).intValue();
                            mRestDuration = ((Number) list.get(1).get("Value2")).intValue();
                            txvTimer.setText(UnitUtil.timeString((mHighIntensityDuration + mRestDuration) * mCycles));
                        }
                    });
                }
            });

            // On rowers, the level readout is titled as strokes.
            if (WorkoutStatus.getInstance().isRower())
                txvLevelTitle.setText(getString(R.string.strStroke));
        }

        //UI Events
        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows 1, 2 and 3 of the adapter values hold durations, levels and RPM (speed on
                // treadmills). Value1 is always high intensity and Value2 rest. Settings are saved
                // before conversion, so the stored values stay as entered.
                List<Map<String, Number>> list = mIntervalSettingAdapter.getValues();
                mHighIntensityDuration = ((Number) list.get(1).get("Value1")).intValue();
                mHighIntensityLevel = ((Number) list.get(2).get("Value1")).intValue();
                mHighIntensityRpm = ((Number) list.get(3).get("Value1")).intValue();

                mRestDuration = ((Number) list.get(1).get("Value2")).intValue();
                mRestLevel = ((Number) list.get(2).get("Value2")).intValue();
                mRestRpm = ((Number) list.get(3).get("Value2")).intValue();

                mIntervalSettingAdapter.saveSettings();

                // On treadmills, row 3 holds speed percentages, which are converted to speeds the
                // machine supports.
                if (WorkoutStatus.getInstance().isTreadmill()) {
                    mHighIntensitySpeed = ((Number) list.get(3).get("Value1")).doubleValue();
                    mRestSpeed = ((Number) list.get(3).get("Value2")).doubleValue();
                    mHighIntensitySpeed = WorkoutStatus.getInstance().availableSpeedByPercent((int) mHighIntensitySpeed);
                    mRestSpeed = WorkoutStatus.getInstance().availableSpeedByPercent((int) mRestSpeed);
                }

                //level is percentage now
                mHighIntensityLevel = WorkoutStatus.getInstance().availableLoadLevelByPercent(mHighIntensityLevel);
                mRestLevel = WorkoutStatus.getInstance().availableLoadLevelByPercent(mRestLevel);

                // Non-adjustable treadmills show a spinner until onWaitForStart hides it.
                if (!WorkoutStatus.getInstance().isAdjustableTreadmill() && WorkoutStatus.getInstance().isTreadmill()) {
                    avLoadingIndicatorView.show();
                }

                startWorkout();

            }
        });

        List<Map<String, Number>> list = mIntervalSettingAdapter.getValues();
        mHighIntensityDuration = ((Number) list.get(1).get("Value1")).intValue();
        mRestDuration = ((Number) list.get(1).get("Value2")).intValue();
        txvTimer.setText(UnitUtil.timeString((mHighIntensityDuration + mRestDuration) * mCycles));
    }

    @Override
    protected void displayLevel() {
        try {
            // Shows the tracked target level. For rowers, the metric display is also rebuilt from
            // the last sample of each recorded series, with 0 for any empty series.
            txvLevel.setText(String.format("%d", mChangeToLevel));

            if (WorkoutStatus.getInstance().isRower()) {
                int nDuration = mActivityRecord.getDuration();

                double dSpeed = 0;
                if (mActivityRecord.getSpeed().size() > 0)
                    dSpeed = mActivityRecord.getSpeed().get(mActivityRecord.getSpeed().size() - 1).getValue();

                int nRPM = 0;
                if (mActivityRecord.getRpm().size() > 0)
                    nRPM = (int) mActivityRecord.getRpm().get(mActivityRecord.getRpm().size() - 1).getValue();

                double dDistance = 0;
                if (mActivityRecord.getDistance().size() > 0)
                    dDistance = mActivityRecord.getDistance().get(mActivityRecord.getDistance().size() - 1).getValue();

                double dCalories = 0;
                if (mActivityRecord.getCalories().size() > 0)
                    dCalories = mActivityRecord.getCalories().get(mActivityRecord.getCalories().size() - 1).getValue();

                double dWatt = 0;
                if (mActivityRecord.getWatt().size() > 0)
                    dWatt = mActivityRecord.getWatt().get(mActivityRecord.getWatt().size() - 1).getValue();

                int nHeartRate = 0;
                if (mActivityRecord.getHeartRate().size() > 0)
                    nHeartRate = (int) mActivityRecord.getHeartRate().get(mActivityRecord.getHeartRate().size() - 1).getValue();

                int nLevel = 0;
                if (mActivityRecord.getStroke() != null && mActivityRecord.getStroke().size() > 0)
                    nLevel = (int) mActivityRecord.getStroke().get(mActivityRecord.getStroke().size() - 1).getValue();

                int nPace = 0;
                if (mActivityRecord.getTime500() != null && mActivityRecord.getTime500().size() > 0)
                    nPace = (int) mActivityRecord.getTime500().get(mActivityRecord.getTime500().size() - 1).getValue();

                // The last stroke sample goes in as the stroke argument, so the rower overload
                // puts it in the level readout.
                updateData(nDuration, nLevel, nRPM, dDistance, dCalories, FlowControl.getInstance().getHeartRate(nHeartRate), dWatt, mChangeToLevel, nPace);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps elapsed seconds to a phase. Each cycle is high intensity followed by rest. With HI 60,
     * rest 180 and no warm-up, second 250 gives cycle 250/240 = 1 and shift 10, shown as high
     * intensity in cycle 2 with an angle of 10/60*360 = 60 and 50 seconds left. Past the last
     * cycle, the workout stops.
     */
    protected void updateStage(int nSec) {
        txvStage.setTextSize(30);
        if (nSec < mWarmUpDuration) {
            txvStage.setText(R.string.str_warm_up);

            cvTimerCircle.setColor(Color.parseColor("#fcbe32"));
            cvTimerCircle.setAngle(((float) nSec / (float) mWarmUpDuration) * 360);
            txvTimer.setText(UnitUtil.timeString(mWarmUpDuration - nSec));

            int nCurLevel = WorkoutStatus.getInstance().getLoadLevel();

            // During warm-up the target stays at the rest level. Clearing bChangeSent lets the new
            // target stand instead of being overwritten by device reports.
            if (nCurLevel != mRestLevel) {
                mChangeToLevel = mRestLevel;
                bChangeSent = false;
            }
        }
        else if (nSec <= (mWarmUpDuration + ((mHighIntensityDuration + mRestDuration) * mCycles))) {
            cvTimerCircle.setColor(Color.parseColor("#fcbe32"));

            int nAdjustSec = nSec - mWarmUpDuration;
            int nCycle = nAdjustSec / (mHighIntensityDuration + mRestDuration);
            int nShift = nAdjustSec - ((mHighIntensityDuration + mRestDuration) * nCycle);

            // nCycle is zero-based after the division and is made one-based here. At the exact end
            // second, such as 720 with 3 cycles of 240, it would become 4, so mCurrentCycle stays
            // at 3.
            ++nCycle;
            if (nCycle <= mCycles)
                mCurrentCycle = nCycle;

            // A shift at or past the high-intensity length means rest. For example, shift 60 gives
            // nConvert 0, the rest timer shows 180, and the level switch is triggered.
            if (nShift >= mHighIntensityDuration) {
                int nConvert = nShift - mHighIntensityDuration;
                txvStage.setText(String.format("%s %d/%d", getString(R.string.str_rest_time), mCurrentCycle, mCycles));
                cvTimerCircle.setAngle(((float) nConvert / (float) mRestDuration) * 360);

                txvTimer.setText(UnitUtil.timeString(mRestDuration - nConvert));

                // The level or speed change is queued only in the first two seconds of a phase,
                // and only if the device is not already at that level. Non-adjustable treadmills
                // are skipped because their interval program was uploaded in startWorkout.
                if (nConvert < 2 &&
                        WorkoutStatus.getInstance().getLoadLevel() != mRestLevel &&
                        (!WorkoutStatus.getInstance().isTreadmill() || WorkoutStatus.getInstance().isAdjustableTreadmill())) {
                    mChangeToLevel = mRestLevel;
                    bChangeSent = false;

                    // Adjustable treadmills also get the phase speed directly through their
                    // operator.
                    if (WorkoutStatus.getInstance().isAdjustableTreadmill()) {
                        ((AdjustableTreadmillOperator)BLEManager.getInstance().getPeripheral().getOperator()).setSpeed(mRestSpeed);
                    }
                }
            } else {
                txvStage.setText(String.format("%s %d/%d",getString(R.string.str_high_intensity), mCurrentCycle, mCycles));
                cvTimerCircle.setAngle(((float) nShift / (float) mHighIntensityDuration) * 360);
                txvTimer.setText(UnitUtil.timeString(mHighIntensityDuration - nShift));

                if (nShift < 2 &&
                        WorkoutStatus.getInstance().getLoadLevel() != mHighIntensityLevel &&
                        (!WorkoutStatus.getInstance().isTreadmill() || WorkoutStatus.getInstance().isAdjustableTreadmill())) {
                    mChangeToLevel = mHighIntensityLevel;
                    bChangeSent = false;

                    if (WorkoutStatus.getInstance().isAdjustableTreadmill()) {
                        ((AdjustableTreadmillOperator)BLEManager.getInstance().getPeripheral().getOperator()).setSpeed(mHighIntensitySpeed);
                    }
                }
            }
        }
        else stopWorkout();
    }

    @Override
    protected void updateData(int duration, double speed, int rpm, double distance, double calories, int heart_rate, double watt, int level) {

        try {
            // The stage is advanced from the device-reported duration, so phase timing follows the
            // machine's clock rather than the refresh timer.
            if (bTrainingStarted)
                updateStage(duration);

            txvLevel.setText(String.format("%d", level));

            ArrayList<ViewGroup> pages = new ArrayList<>();
            // Pages may not exist yet. The list keeps the slots in order even when a lookup
            // returns null, and the base overload places the metrics into them.
            ViewGroup page1 = rvDataPager.findViewWithTag("DATA_PAGE_1");
            ViewGroup page2 = rvDataPager.findViewWithTag("DATA_PAGE_2");
            ViewGroup page3 = rvDataPager.findViewWithTag("DATA_PAGE_3");
            pages.add(page1);
            pages.add(page2);
            pages.add(page3);

            ArrayList<Map<String, String>> data = new ArrayList<>();
            String nHRZone = UnitUtil.getReadableHrZone(heart_rate);

            data.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time), getString(R.string.strTime), UnitUtil.timeString(duration), null));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_distance), getString(R.string.strCompletedDIstance), UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)), UnitUtil.getDistanceUnit()));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_speed), getString(R.string.strSpeed), UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(speed)), UnitUtil.getSpeedUnit()));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories), getString(R.string.strCalories), UnitUtil.intString((int) calories), getString(R.string.strCal)));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone), getString(R.string.strHrZone), nHRZone, ""));
            data.add(makeDataMap(String.valueOf(getHeartRateIconRes()), getString(R.string.strHeartReate), UnitUtil.intString(heart_rate), null));

            if (!WorkoutStatus.getInstance().isTreadmill()) {
                data.add(makeDataMap(String.valueOf(R.drawable.ic_cadence), getString(R.string.str_general_cadence), UnitUtil.intString(rpm), getString(R.string.strRpm)));

                if (!WorkoutStatus.getInstance().isIBiking())
                    data.add(makeDataMap(String.valueOf(R.drawable.ic_watt), getString(R.string.strWatt), UnitUtil.floatString1f(watt), ""));

                if (WorkoutStatus.getInstance().isStrideAdjustableBike()) {
                    // level mode 0 shows the incline level as stride length
                    if ( WorkoutStatus.getInstance().getLevelMode() == 0) {
                        data.add(makeDataMap(String.valueOf(R.drawable.ic_stride), getString(R.string.str_workout__stride_length), UnitUtil.intString(WorkoutStatus.getInstance().getInclineLevel()), ""));

                    } else {
                        data.add(makeDataMap(String.valueOf(R.drawable.incline), getString(R.string.strIncline), UnitUtil.intString(WorkoutStatus.getInstance().getInclineLevel()), ""));
                    }
                }
            } else if (WorkoutStatus.getInstance().isTreadmill()) {
                txvLevel.setText(String.format("%d", level));
                // Average pace is seconds per user distance unit. For example, 600 seconds over
                // 2.0 units gives 300. Distances of 0.01 or less show 0, so no division happens on
                // near-zero distance.
                double nAvgSpeed = distance > 0.01 ? duration / UnitUtil.distanceToUserUnit(distance) : 0;
                data.add(makeDataMap(String.valueOf(R.drawable.ic_avg_pace), getString(R.string.strAvgPace), UnitUtil.timeString((int) nAvgSpeed), UnitUtil.getPaceUnit()));
            }
            data.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm), UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai()), ""));

            // Any exception while building the pages is printed and ignored, so a single bad value
            // does not end the workout.
            updateData(data, pages);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void updateData(int duration, int stroke, int spm, double distance, double calories, int heart_rate, double watt, int level, int time500) {
        try {
            if (bTrainingStarted)
                updateStage(duration);

            // For rowers, the level readout shows the stroke argument, while the metric list shows
            // the level passed in.
            txvLevel.setText(String.format("%d", stroke));

            ArrayList<ViewGroup> pages = new ArrayList<>();
            ViewGroup page1 = rvDataPager.findViewWithTag("DATA_PAGE_1");
            ViewGroup page2 = rvDataPager.findViewWithTag("DATA_PAGE_2");
            ViewGroup page3 = rvDataPager.findViewWithTag("DATA_PAGE_3");
            pages.add(page1);
            pages.add(page2);
            pages.add(page3);

            ArrayList<Map<String, String>> data = new ArrayList<>();
            String szHRZone = UnitUtil.getReadableHrZone(heart_rate);

            data.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time), getString(R.string.strTime), UnitUtil.timeString(duration), null));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_distance), getString(R.string.strCompletedDIstance), UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)), UnitUtil.getDistanceUnit()));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories), getString(R.string.strCalories), UnitUtil.intString((int) calories), getString(R.string.strCal)));
            data.add(makeDataMap(String.valueOf(getHeartRateIconRes()), getString(R.string.strHeartReate), UnitUtil.intString(heart_rate), null));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone), getString(R.string.strHrZone), szHRZone, ""));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_cadence), getString(R.string.strSpm), UnitUtil.intString(spm), ""));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_500tm), getString(R.string.str_500_tm), UnitUtil.timeString(time500), ""));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm), UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai()), ""));

            // Manual rowers show the level metric only when their maximum load level is above 1.
            if (!WorkoutStatus.getInstance().isManualRower() || WorkoutStatus.getInstance().getMaxLoadLevel() > 1)
                data.add(makeDataMap(String.valueOf(R.drawable.watt_ic_level), getString(R.string.strLevel), UnitUtil.intString(level), ""));

            data.add(makeDataMap(String.valueOf(R.drawable.ic_watt), getString(R.string.strWatt), UnitUtil.floatString1f(watt), ""));

            updateData(data, pages);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void startWorkout() {
        super.startWorkout();

        // The total is fixed from the durations Go just read. The cycle count can no longer
        // change, because the settings pane is hidden right after.
        mTotalTime = ((mHighIntensityDuration + mRestDuration) * mCycles);

        showWorkoutStartedUI();
        // The zeroed starting display shows level 1 on non-treadmills and 0 on treadmills.
        int nLevel = !WorkoutStatus.getInstance().isTreadmill() ? 1 : 0;

        if (WorkoutStatus.getInstance().isRower())
            updateData(0, 0, 0, 0, 0, 0, 0, nLevel, 0);
        else
            updateData(0, 0, 0, 0, 0, 0, 0, nLevel);

        WorkoutStatus maStatus = WorkoutStatus.getInstance();

        // The client and meter IDs are masked to their low byte, so the stored brand and machine
        // are 0 to 255.
        FlowControl.getInstance().getActivityRecord().setBrand(maStatus.getClientID() & 0xFF);
        FlowControl.getInstance().getActivityRecord().setMachine(maStatus.getMeterID() & 0xFF);
        // This must precede the device commands. onGetWorkoutStatusResponse measures elapsed wall
        // time from the activity record's start time.
        FlowControl.getInstance().markWorkoutStarted();


        // Fixed user data (age 20, height 180, weight 80, unit 0) is set on the shared status
        // before any device command.
        WorkoutStatus.getInstance().setAge(20);
        WorkoutStatus.getInstance().setHeight(180);
        WorkoutStatus.getInstance().setWeight(80);
        WorkoutStatus.getInstance().setUnit(0);

        try {
            // Consoles, rowers and manual bikes with watt output all start free-running in mode 0
            // with zero parameters. The phases are then driven from this side by updateStage.
            if (WorkoutStatus.getInstance().isConsole()) {
                BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(0, 0, 0, 0, 0);
                BLEManager.getInstance().getPeripheral().startWorkout();
                startRefreshUITimer();
            } else if (WorkoutStatus.getInstance().isRower()) {
                BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(0, 0, 0, 0, 0);
                BLEManager.getInstance().getPeripheral().startWorkout();
                startRefreshUITimer();
            } else if (WorkoutStatus.getInstance().isIBiking()) {
                ManualBikeHelper.clear();
                ManualBikeHelper.start();
                BLEManager.getInstance().getPeripheral().startWorkout();
                startRefreshUITimer();
            } else if (WorkoutStatus.getInstance().isManualBikeWithWatt()) {
                BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(0, 0, 0, 0, 0);
                BLEManager.getInstance().getPeripheral().startWorkout();
                startRefreshUITimer();
            } else if (WorkoutStatus.getInstance().isAdjustableTreadmill()) {
                BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(0, 0, 0, 0, 0);
                mCountdown = 0;
                showCountdownDialog();
                startRefreshUITimer();
            } else {
                // The remaining devices get program mode 1 with the length in whole minutes, and
                // the interval program is uploaded to the machine. For example, 750 seconds gives
                // 12, because the division truncates. The UI timer starts later, in
                // onWaitForStart.
                int nTotalMinute = mTotalTime / 60;

                BLEManager.getInstance().getPeripheral().setWorkoutMode(1);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(nTotalMinute, 0, 0, 0, 0);
                BLEManager.getInstance().getPeripheral().setTMIntervalProgram(mHighIntensityDuration, mRestDuration, mHighIntensityLevel, mRestLevel, mHighIntensitySpeed, mRestSpeed);
                BLEManager.getInstance().getPeripheral().setTMKeyLock(1);

            }
        } catch (Exception ex) {
        }
    }

    @Override
    protected void stopWorkout(int nReason) {

        // Only the first caller gets past this check. Every later call, from a disconnect, a
        // timeout or the stage end, returns at once.
        synchronized (getClass().getName()) {
            if (bCanceled)
                return;

            bCanceled = true;
        }

        avLoadingIndicatorView.hide();

        // The refresh timer and listener are dropped before stopping the device, so no further
        // stage updates can call back in.
        cancelRefreshUITimer();
        BLEManager.getInstance().unregisterListener(bleManagerListener);

        try {

            BLEManager.getInstance().getPeripheral().stopWorkout();

            // Treadmills and rowers also get a Reset control state after the stop command.
            if (WorkoutStatus.getInstance().isTreadmill() || WorkoutStatus.getInstance().isRower())
                BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Reset);

            if (BLEManager.getInstance().getPeripheral() != null) {
                BLEManager.getInstance().getPeripheral().setListener(null);
            }

            BLEManager.getInstance().cancelPeripheralConnection();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The settings are stored while the levels and speeds are still the converted device
        // values, before the raw adapter values below replace them.
        FlowControl.getInstance().keepIntervalSettings(mWarmUpDuration, mCurrentCycle, mHighIntensityDuration, mHighIntensityLevel, mHighIntensityRpm, mHighIntensitySpeed,
                mRestDuration, mRestLevel, mRestRpm, mRestSpeed);

        FlowControl.getInstance().markWorkoutEnded();
        mActivityRecord.calcAvgs();

        int nDuration = FlowControl.getInstance().getActivityRecord().getDuration();
        // Sessions shorter than 30 seconds skip the summary screen and only finish.
        if (nDuration >= 30) {
            // The adapter's raw values, meaning the percentages as entered, are read back so the
            // profile passed to the summary matches the settings list.
            List<Map<String, Number>> list = mIntervalSettingAdapter.getValues();
            mHighIntensityDuration = ((Number) list.get(1).get("Value1")).intValue();
            mHighIntensityLevel = ((Number) list.get(2).get("Value1")).intValue();
            mHighIntensityRpm = ((Number) list.get(3).get("Value1")).intValue();

            mRestDuration = ((Number) list.get(1).get("Value2")).intValue();
            mRestLevel = ((Number) list.get(2).get("Value2")).intValue();
            mRestRpm = ((Number) list.get(3).get("Value2")).intValue();

            mHighIntensitySpeed = ((Number) list.get(3).get("Value1")).intValue();
            mRestSpeed = ((Number) list.get(3).get("Value2")).intValue();

            int nType = Const.Equipments.getTypeByMeterID(WorkoutStatus.getInstance().getMeterID() & 0xFF);

            // A loaded profile is passed on unchanged. Otherwise, a new profile with an empty name
            // is built from the equipment type derived from the meter ID.
            if (mIntervalProfile == null) {
                mIntervalProfile = new IntervalProfileList.IntervalProfile();
                mIntervalProfile.setEquipmentByType(nType);
                mIntervalProfile.apply(nType, "", mCycles, mHighIntensityDuration, mHighIntensityLevel, mHighIntensityRpm, (int) mHighIntensitySpeed, mRestDuration, mRestLevel, mRestRpm, (int) mRestSpeed);
            }

            Intent intent = new Intent(mContext, WorkoutSummaryActivity.class);
            intent.putExtra("IntervalProfile", mIntervalProfile);
            startActivity(intent);
        }

        // The base stop runs after the summary has been launched, and then this screen always
        // finishes.
        super.stopWorkout();

        finish();
    }
}
