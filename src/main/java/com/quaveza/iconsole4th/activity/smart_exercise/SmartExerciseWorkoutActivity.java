/*
 * Runs one scheduled smart-exercise session on a BLE fitness machine whose MAC address comes from
 * the schedule in the launching intent. Connecting happens in stages: onStart shows a blocking
 * scan dialog, discovery events connect the matching machine (and a saved heart-rate belt), and
 * the peripheral listener waits for acks and a max-resistance reply before it calls startWorkout.
 * Each status report from the machine then goes to updateData and to scheduledIntensityControl.
 * updateData sorts heart-rate reserve into zones, adds up METs and refreshes the paged data rows,
 * and scheduledIntensityControl takes a target level from the schedule's ten bands. Only the first
 * stopWorkout call gets through: it releases the machine, writes METs and efficacy into the shared
 * FlowControl activity record and may open the summary screen.
 */
package com.quaveza.iconsole4th.activity.smart_exercise;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.events.BleDidDiscoverPeripheral;
import quaveza.ble4th.events.BleOnPeripheralConnected;
import quaveza.ble4th.events.BleOnPeripheralDisconnected;

import com.quaveza.iconsole4th.App;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseWorkoutActivity;
import com.quaveza.iconsole4th.activity.WorkoutSummaryActivity;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.def.Mets;
import com.quaveza.iconsole4th.models.SmartExerciseSchedule;
import com.quaveza.iconsole4th.util.BleUtil;
import com.quaveza.iconsole4th.util.LogCatUtil;
import com.quaveza.iconsole4th.util.ManualBikeHelper;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.quaveza.iconsole4th.view.SmartExercisePieView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartExerciseWorkoutActivity extends BaseWorkoutActivity {

    /**
     * Number of equal time bands the schedule's level profile is split into;
     * scheduledIntensityControl reads one level per band.
     */
    private static final int SCHEDULE_PERIODS = 10;

    /**
     * Read once in onCreate and used below without null checks. When the extra is missing,
     * onCreate calls finish() and returns, so the later lifecycle callbacks that read it never
     * run.
     */
    SmartExerciseSchedule.Schedule mSchedule = null;

    private LinearLayout layoutRatioPanel;
    private TextView txvWarningDuration;
    private ProgressBar pbWarningRatio;
    private TextView txvHighIntensityDuration;
    private ProgressBar pbHighIntensityRatio;
    private TextView txvModerateIntensityDuration;
    private ProgressBar pbModerateIntensityRatio;
    private TextView txvLowIntensityDuration;
    private ProgressBar pbLowIntensityRatio;
    private TextView txvWarmUpDuration;
    private ProgressBar pbWarmUpRatio;
    /**
     * Shows the current heart-rate reserve as a percentage; handleMets redraws it for every
     * sample.
     */
    private SmartExercisePieView sePieView;

    private RelativeLayout layoutInfoPane;
    private TextView txvHeartRateTitle;
    private TextView txvHeartRateSource;
    private TextView txvHeartRateValue;
    private TextView txvMetsTitle;
    private TextView txvMetsValue;
    private RelativeLayout layoutRoot;

    /**
     * Blocking scan dialog, built once in onStart. Discovery connects the machine only while it is
     * showing, and the max-resistance reply dismisses it.
     */
    Dialog mConnectingDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_exercise_workout);

        // Views are bound first because prepareUI uses rvDataPager and layoutRoot.
        // initWorkoutState needs mSchedule, so it waits until the extra has been checked.
        initView();

        mSchedule =  (SmartExerciseSchedule.Schedule)getIntent().getSerializableExtra("EXTRA_SCHEDULE_EXERCISE");
        if (mSchedule == null) {
            finish();
            return;
        }

        initWorkoutState();
        setupInitActionbar();
        prepareUI();
    }

    /**
     * Back only works before training starts, where it aborts as a manual stop. Once training has
     * started the press is swallowed, because super is never called.
     */
    @Override
    public void onBackPressed() {
        if (bTrainingStarted == false) {
            stopWorkout(STOP_REASON_MANUAL);
        }
        return;
    }

    @Override
    public void onStart() {
        super.onStart();
        // From here on the @Subscribe methods below get BLE events, until stopWorkout or onDestroy
        // unregisters this activity.
        BLEManager.getInstance().registerEventBus(this);
        // The dialog and the logging start only on the first onStart; later restarts keep the
        // existing dialog. Its only button is Cancel, which stops scanning and ends the session as
        // a manual stop.
        if (mConnectingDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder
                    .setTitle(R.string.str_smart_exercise_wokrout__scanning)
                    .setMessage(String.format(mContext.getString(R.string.fmt_smart_exercise_workout__scan_message), mSchedule.equipment.readableEquipmentName()))
                    .setPositiveButton(R.string.strCancel, (dialog, which) -> {
                        BLEManager.getInstance().stopScanPeripherals();
                        stopWorkout(STOP_REASON_MANUAL);
                    })
                    .setCancelable(false);
            mConnectingDialog = builder.create();
            mConnectingDialog.show();

            LogCatUtil.startLogging();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scanning is only started while training hasn't begun. If BLE is ready it scans only when
        // no machine peripheral exists yet. Otherwise it asks for Bluetooth and scans at once only
        // when requestBtEnabled returns true.
        if (bTrainingStarted == false) {
            if (BLEManager.getInstance().isInitialized() && BleUtil.isBtEnabled(mContext)) {
                if (BLEManager.getInstance().getPeripheral() == null) {
                    BLEManager.getInstance().scanPeripherals();
                }
            } else if (BleUtil.requestBtEnabled(mContext)) {
                BLEManager.getInstance().scanPeripherals();
            }
        }
    }

    @Override
    public void onDestroy() {
        BLEManager.getInstance().unregisterEventBus(this);
        super.onDestroy();
    }

    /**
     * Set while a connection to the scheduled machine is under way, so later discovery events
     * don't start a second one. It is cleared on disconnect, on the 15-second ack timeout and
     * after startWorkout has run.
     */
    boolean bTryToConnect = false;

    /**
     * Flipped by the machine's first ack. If it is still false 15 seconds after
     * peripheralInitialized, the watchdog drops the connection.
     */
    boolean bAcked = false;

    /**
     * Set when the max-resistance reply arrives; after that, further acks no longer query the
     * level again.
     */
    boolean bReadyToStartWorkout = false;

    /**
     * Handles two kinds of device: the schedule's machine and the heart-rate belt whose MAC is
     * saved under PREFERENCE_HRM_MAC_ADDRESS. The machine branch is tested first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleDidDiscoverPeripheral(final BleDidDiscoverPeripheral event) {
        BLEPeripheral peripheral = event.getPeripheral();

        SharedPreferences sharedPref = App.getAppContext().getSharedPreferences(App.getAppContext().getString(R.string.app_name), Context.MODE_PRIVATE);
        String preffered_hrm_mac_address = sharedPref.getString("PREFERENCE_HRM_MAC_ADDRESS", null);

        // Connects only when no attempt is pending, no machine is connected, the address matches
        // the schedule, the scan dialog is up and the activity isn't finishing. Scanning stops
        // first, and the connect call follows one second later.
        if (bTryToConnect == false && BLEManager.getInstance().isPeripheralConnected() == false && peripheral.getAddress().equals(mSchedule.equipment.identifier.mac_address)
                && mConnectingDialog.isShowing() && !mContext.isFinishing()) {
            // connect equipment
            synchronized (SmartExerciseWorkoutActivity.this) {
                bTryToConnect = true;
                bAcked = false;
                mHandler.post(() -> {
                    BLEManager.getInstance().stopScanPeripherals();
                    mHandler.postDelayed(() -> BLEManager.getInstance().connectPeripheral(peripheral), 1000);
                });
            }
        } else if (preffered_hrm_mac_address != null && peripheral.getAddress().equals(preffered_hrm_mac_address)) {
            synchronized (SmartExerciseWorkoutActivity.this) {
                // The belt is connected only when none is connected yet, so repeated
                // advertisements cause no new connects.
                if (!BLEManager.getInstance().isBleHrmConnected()) {
                    mHandler.post(() -> BLEManager.getInstance().connectHrBeltPeripheral(peripheral));
                }
            }
        }
    }

    /**
     * Only the scheduled machine gets the listener, so a belt connection never drives the session.
     * Once the belt and the machine are both connected there is nothing left to find, so scanning
     * stops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleOnPeripheralConnected(BleOnPeripheralConnected event) {
        BLEPeripheral peripheral = event.getPeripheral();

        synchronized (SmartExerciseWorkoutActivity.this) {
            if (peripheral.getAddress().equals(mSchedule.equipment.identifier.mac_address)) {
                peripheral.setListener(blePeripheralListener);
            }
        }

        if (BLEManager.getInstance().isBleHrmConnected() && BLEManager.getInstance().isPeripheralConnected()) {
            BLEManager.getInstance().stopScanPeripherals();
        }
    }

    /**
     * Any disconnect, of the machine or the belt, shows a toast with its name. During training the
     * session ends only if the machine link is gone. Before training the same case clears
     * bTryToConnect and rescans, so discovery can connect again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleOnPeripheralDisconnected(BleOnPeripheralDisconnected event) {

        Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected), event.getPeripheral().getName()), Toast.LENGTH_LONG).show();

        if (bTrainingStarted) {
            if (!BLEManager.getInstance().isPeripheralConnected()) {
                stopWorkout(STOP_REASON_DISCONNECT);
            }
        } else {
            if (!BLEManager.getInstance().isPeripheralConnected()) {
                bTryToConnect = false;
                BLEManager.getInstance().scanPeripherals();
            }
        }
    }


    /**
     * Runs the handshake and then the session. peripheralInitialized arms an ack timeout, acks
     * lead to the max-resistance query, its reply starts the session, and status callbacks then
     * feed the display, the record and the level control.
     */
    BLEPeripheralListener blePeripheralListener = new BLEPeripheralListener() {
        // Counts state-0 status reports in a row while the workout state isn't 2; once it reaches
        // 5, the next such report ends the session.
        int pauseCheck = 0;
        // Makes onWaitForStart show the press-start dialog only once; the safety-key error clears
        // it.
        boolean bShow = false;

        // Watchdog: if no ack has come 15 seconds after initialization, the connection is dropped
        // and scanning starts again. It is posted on the main looper.
        @Override
        public void peripheralInitialized() {
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (bAcked == false) {
                    bTryToConnect = false;
                    BLEManager.getInstance().cancelPeripheralConnection();
                    BLEManager.getInstance().scanPeripherals();
                }
            }, 1000 * 15);
        }

        @Override
        public void onAckResponse() {
            // The first ack only records that the machine answers. Each later ack, until the
            // session is ready, asks for the max resistance level, and that reply is what starts
            // the session.
            if (bAcked == false) {
                bAcked = true;
            } else {
                if (BLEManager.getInstance().getPeripheral() != null && bReadyToStartWorkout == false) {
                    BLEManager.getInstance().getPeripheral().getMaxResistanceLevel();
                }
            }
        }

        @Override
        public void onGetMaxResistanceLevelResponse(int level) {
            // OK, ready to start workout
            bReadyToStartWorkout = true;

            mConnectingDialog.dismiss();

            // Without a belt, scanning resumes so the saved belt can still be found. Thirty
            // seconds later the scan is stopped if training is under way and the activity is still
            // open.
            if (BLEManager.getInstance().isBleHrmConnected() == false) {
                BLEManager.getInstance().scanPeripherals();
                mHandler.postDelayed(() -> {
                    if (!mContext.isFinishing() && bTrainingStarted) {
                        BLEManager.getInstance().stopScanPeripherals();
                    }
                }, 1000 * 30);
            }

            // startWorkout runs 100 ms later on mHandler, and bTryToConnect is cleared only after
            // it returns.
            mHandler.postDelayed(() -> {
                startWorkout();
                bTryToConnect = false;
            }, 100);
        }

        @Override
        public void onGetTreadmillWarmUpState(int warmUpState, int restState) {
            // not used
        }

        // A control state of 0 ends the session, except on treadmills and watt-reading manual
        // bikes. A state of 1 on consoles and rowers clears bChangeSent.
        @Override
        public void onSetControlStateResponse(int state) {
            if (state == 0
                    && WorkoutStatus.getInstance().isTreadmill()    == false
                    && WorkoutStatus.getInstance().isManualBikeWithWatt() == false) {
                stopWorkout();
            }
            if (state == 1
                    && (WorkoutStatus.getInstance().isConsole() || WorkoutStatus.getInstance().isRower())) {
                bChangeSent = false;
            }
        }

        @Override
        public void onSetProgramResponsed() {
            // not used
        }

        @Override
        public void onSetResistanceLevelResponse(int level) {
            // not used
        }

        // Called on every status report. It stamps the time for the 20-second check in
        // refreshUiTaskRun and hides the no-response dialog if it is up. The dialog is built here
        // on first use: Yes ends the session as a manual stop, No restarts the 20-second wait.
        private void markResponsed() {
            lastestResponseTimestamp = System.currentTimeMillis();
            if (noResponseDialog == null) {
                noResponseDialog = new AlertDialog.Builder(mContext)
                        .setMessage(R.string.str_equipment_has_no_response)
                        .setPositiveButton(R.string.strYes, (dialog, which) -> {
                            dialog.dismiss();
                            stopWorkout(STOP_REASON_MANUAL);
                        })
                        .setNegativeButton(R.string.strNo, (dialog, which) -> {
                            lastestResponseTimestamp = System.currentTimeMillis();
                            dialog.dismiss();
                        })
                        .setCancelable(false).create();
            }
            if (noResponseDialog.isShowing()) {
                noResponseDialog.dismiss();
            }
        }

        @Override
        public void onGetWorkoutStatusResponse(int duration, double speed, int rpm, double distance, double calories, int bpm, double watt, int level, int state) {
            ADLog.i(getClass().getName(), "onGetWorkoutStatusResponse: duration=%d", duration);

            markResponsed();

            // Pause detection: pauseCheck starts at 0, five state-0 reports raise it to 5, and the
            // sixth calls stopWorkout; any other report resets it. On a treadmill while mCountdown
            // is below 3 the counter is reset before it is raised, so it stays at 1 and never
            // reaches the stop.
            if (state == 0 && (WorkoutStatus.getInstance().getWorkoutState() != 2)) {
                if (WorkoutStatus.getInstance().isTreadmill() && mCountdown < 3) {
                    pauseCheck = 0;
                }
                if (pauseCheck < 5) {
                    pauseCheck++;
                } else {
                    stopWorkout();
                }
            } else {
                this.pauseCheck = 0;
            }

            // Treadmill start: a negative mCountdown with the machine now in state 1 swaps the
            // press-start dialog for a countdown from 0. A state of 0 during an unfinished
            // countdown ends the session.
            if (WorkoutStatus.getInstance().isTreadmill() && mCountdown < 0 && state == 1) {
                dismissPressStartDialog();
                mCountdown = 0;
                showCountdownDialog();
            }

            if (WorkoutStatus.getInstance().isTreadmill() && mCountdown >= 0 && bCountdownFinished == false && state == 0) {
                stopWorkout();
            }


            // While no level change is pending, the shown level follows the level the machine
            // reports.
            if (bChangeSent) {
                mChangeToLevel = level;
            }

            // A connected BLE belt replaces the heart rate the machine reports.
            if (BLEManager.getInstance().isBleHrmConnected()) {
                bpm = WorkoutStatus.getInstance().getBleHrBeltValue();
            }

            // Manual bikes only pass cadence to ManualBikeHelper; this path skips the display, the
            // record and the level control.
            if (WorkoutStatus.getInstance().isIBiking()) {
                ManualBikeHelper.tick(rpm);
            } else {
                // Remaining time is the scheduled length minus the machine's elapsed time, e.g.
                // 1800 - 600 = 1200 s. The display refreshes only while that is above the record's
                // duration, but the record and level control are updated on every report.
                int timeRemaining = mSchedule.time_seconds - duration;
                if (timeRemaining > FlowControl.getInstance().getActivityRecord().getDuration()) {
                    updateData(duration, speed, rpm, distance, calories, bpm, watt, level);
                }
                FlowControl.getInstance().keepWorkoutStatus(timeRemaining, speed, rpm, distance, calories, bpm, watt, level);

                scheduledIntensityControl(timeRemaining);
            }
        }

        @Override
        public void onGetRowerWorkoutStatusResponse(int duration, int stroke, int spm, double distance, double calories, int bpm, double watt, int tm500, int level, int state) {
            markResponsed();

            // Same pause detection as the bike path, without the treadmill countdown exception.
            if (state == 0 && (WorkoutStatus.getInstance().getWorkoutState() != 2)) {
                if (pauseCheck < 5) {
                    pauseCheck++;
                } else {
                    stopWorkout();
                }
            } else {
                pauseCheck = 0;
            }

            // A rower that reports the requested level marks the change as done. Rowers whose
            // level is set on the machine always count as done, so the shown level just follows
            // the reported one.
            if (mChangeToLevel == level) {
                bChangeSent = true;
            }

            if (WorkoutStatus.getInstance().isExternalLevelAdjustRower()) {
                bChangeSent = true;
            }

            if (bChangeSent) {
                mChangeToLevel = level;
            }

            if (BLEManager.getInstance().isBleHrmConnected()) {
                bpm = WorkoutStatus.getInstance().getBleHrBeltValue();
            }

            int timeRemaining = mSchedule.time_seconds - duration;
            if (timeRemaining > FlowControl.getInstance().getActivityRecord().getDuration()) {
                // The display shows mChangeToLevel while the record gets the raw level; the two
                // are equal once bChangeSent is set.
                updateData(duration, stroke, spm, distance, calories, bpm, watt, mChangeToLevel, tm500);
            }
            FlowControl.getInstance().keepWorkoutStatus(timeRemaining, stroke, spm, distance, calories, bpm, watt, level, tm500);

            scheduledIntensityControl(timeRemaining);
        }

        @Override
        public void onErrorOccur(int code) {
            if (code == 0x07 && !bCanceled) {    // Safety Key Removed
                dismissPressStartDialog();
                // Clearing bShow lets the next onWaitForStart show the press-start dialog again.
                bShow = false;
                showSafetyKeyDialog();
            }
        }

        @Override
        public void onWaitForStart() {
            // Ignored before training starts and after a stop. Otherwise it shows the press-start
            // dialog once per bShow cycle and starts the UI refresh timer, which startWorkout
            // doesn't start for treadmills.
            if (bTrainingStarted && !bCanceled) {
                if (bShow) {
                    return;
                } else {
                    bShow = true;
                }

                showPressStartDialog();
                startRefreshUITimer();
            }
        }
    };

    /**
     * Ties the shared FlowControl activity record to this session: heart-rate source 0, type 8,
     * the schedule id and the equipment type. It adds six zero counters, because handleMets sets
     * these indexes directly and set() on a shorter list would throw.
     */
    @Override
    protected void initWorkoutState() {
        super.initWorkoutState();

        mActivityRecord = FlowControl.getInstance().getActivityRecord();
        mActivityRecord.setHeart_rate_source(0);
        mActivityRecord.setType(8);
        mActivityRecord.setSchedule_id(mSchedule.schedule_id);
        mActivityRecord.setEquipment_type(mSchedule.equipment.equipment_type);

        mReserveZones.add(0);
        mReserveZones.add(0);
        mReserveZones.add(0);
        mReserveZones.add(0);
        mReserveZones.add(0);
        mReserveZones.add(0);
    }

    /**
     * Custom action bar with the title only; the left and both right buttons are hidden.
     */
    private void setupInitActionbar() {
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(this);
        View layoutActionbar = inflator.inflate(R.layout.layout_custom_actionbar, null);

        actionbar.setCustomView(layoutActionbar);
        actionbar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = (TextView) layoutActionbar.findViewById(R.id.txvTitle);
        ImageButton ibLeft = (ImageButton) layoutActionbar.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = (ImageButton) layoutActionbar.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = (ImageButton) layoutActionbar.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.strPageTitleQuickStart);

        ibLeft.setVisibility(View.INVISIBLE);
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);
    }

    /**
     * btnPin, indicator and rvDataPager are inherited fields; they are bound here together with
     * this screen's own views.
     */
    private void initView() {
        layoutRatioPanel = (LinearLayout)findViewById(R.id.layoutRatioPanel);
        txvWarningDuration = (TextView)findViewById(R.id.txvWarningDuration);
        pbWarningRatio = (ProgressBar)findViewById(R.id.pbWarningRatio);
        txvHighIntensityDuration = (TextView)findViewById(R.id.txvHighIntensityDuration);
        pbHighIntensityRatio = (ProgressBar)findViewById(R.id.pbHighIntensityRatio);
        txvModerateIntensityDuration = (TextView)findViewById(R.id.txvModerateIntensityDuration);
        pbModerateIntensityRatio = (ProgressBar)findViewById(R.id.pbModerateIntensityRatio);
        txvLowIntensityDuration = (TextView)findViewById(R.id.txvLowIntensityDuration);
        pbLowIntensityRatio = (ProgressBar)findViewById(R.id.pbLowIntensityRatio);
        txvWarmUpDuration = (TextView)findViewById(R.id.txvWarmUpDuration);
        pbWarmUpRatio = (ProgressBar)findViewById(R.id.pbWarmUpRatio);
        sePieView = (SmartExercisePieView)findViewById(R.id.sePieView);
        txvHeartRateTitle = (TextView)findViewById(R.id.txvHeartRateTitle);
        txvHeartRateSource = (TextView)findViewById(R.id.txvHeartRateSource);
        txvHeartRateValue = (TextView)findViewById(R.id.txvHeartRateValue);
        txvMetsTitle = (TextView)findViewById(R.id.txvMetsTitle);
        txvMetsValue = (TextView)findViewById(R.id.txvMetsValue);

        btnPin = (ImageButton)findViewById(R.id.btnPin);
        indicator = (CircleIndicator)findViewById(R.id.indicator);
        rvDataPager = (ViewPager)findViewById(R.id.rvDataPager);

        layoutRoot = (RelativeLayout)findViewById(R.id.layoutRoot);
    }

    private void prepareUI() {
        // Tapping anywhere on the root shows the control panel.
        layoutRoot.setOnClickListener(v -> showControlPanel());

        rvDataPager.setAdapter(mPagerAdapter);
        // An offscreen limit equal to the page count keeps every page built, so updateData can
        // find each one by its tag.
        rvDataPager.setOffscreenPageLimit(mPagerAdapter.getCount());
        indicator.setViewPager(rvDataPager);
        rvDataPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected page index in the inherited mPagerCurrentPage.
                mPagerCurrentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Rowers only: rebuilds the display from the last sample of each series in the record, using 0
     * for an empty series, and passes heart rate through FlowControl.getHeartRate. Because this
     * goes through updateData, each call also counts one more zone sample and adds to mTotalMets.
     */
    @Override
    protected void displayLevel() {
        try {
            if (WorkoutStatus.getInstance().isRower()) {
                int duration    = mActivityRecord.getDuration();
                double speed    = mActivityRecord.getSpeed().size() > 0 ? mActivityRecord.getSpeed().get(mActivityRecord.getSpeed().size() - 1).getValue() : 0;
                int spm         = mActivityRecord.getRpm().size() > 0 ? (int) mActivityRecord.getRpm().get(mActivityRecord.getRpm().size() - 1).getValue() : 0;
                double distance = mActivityRecord.getDistance().size() > 0 ? mActivityRecord.getDistance().get(mActivityRecord.getDistance().size() - 1).getValue() : 0;
                double calories = mActivityRecord.getCalories().size() > 0 ? mActivityRecord.getCalories().get(mActivityRecord.getCalories().size() - 1).getValue() : 0;
                double watt     = mActivityRecord.getWatt().size() > 0 ? mActivityRecord.getWatt().get(mActivityRecord.getWatt().size() - 1).getValue() : 0;
                int bpm         = mActivityRecord.getHeartRate().size() > 0 ? (int) mActivityRecord.getHeartRate().get(mActivityRecord.getHeartRate().size() - 1).getValue() : 0;
                int stroke      = mActivityRecord.getStroke().size() > 0 ? (int)mActivityRecord.getStroke().get(mActivityRecord.getStroke().size() - 1).getValue() : 0;
                int tm500       = mActivityRecord.getTime500().size() > 0 ? (int)mActivityRecord.getTime500().get(mActivityRecord.getTime500().size() - 1).getValue() : 0;

                updateData(duration, stroke, spm, distance, calories, FlowControl.getInstance().getHeartRate(bpm), watt, mChangeToLevel, tm500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sample counts per heart-rate-reserve zone; index 5 holds the total count
    List<Integer> mReserveZones = new ArrayList<>();

    /**
     * Running METs sum. Each updateData call adds a sixtieth of the current METs, e.g. 6 METs adds
     * 0.1. stopWorkout stores it in the record.
     */
    double mTotalMets = 0;
    /**
     * Sorts one heart-rate reserve fraction into a zone, refreshes the zone bars and the pie, and
     * returns the METs from Mets.calcMets; bpm is not read.
     */
    private double handleMets(int bpm, double reserve) {
        double mets = Mets.calcMets(reserve);

        // Zones: below 0.20 is 0, 0.20-0.40 is 1, 0.40-0.60 is 2, 0.60-0.85 is 3, and 0.85 and up
        // is 4, each lower bound inclusive. A NaN reserve matches no branch, so only the total
        // grows.
        if (reserve < 0.20) {
            mReserveZones.set(0, mReserveZones.get(0) + 1);
        } else if (reserve >= 0.20 && reserve < 0.40) {
            mReserveZones.set(1, mReserveZones.get(1) + 1);
        } else if (reserve >= 0.40 && reserve < 0.60) {
            mReserveZones.set(2, mReserveZones.get(2) + 1);
        } else if (reserve >= 0.60 && reserve < 0.85) {
            mReserveZones.set(3, mReserveZones.get(3) + 1);
        } else if (reserve >= 0.85) {
            mReserveZones.set(4, mReserveZones.get(4) + 1);
        }
        // The total is raised before the divisions below, so their denominator is at least 1.
        mReserveZones.set(5, mReserveZones.get(5) + 1);

        // Each bar shows its zone's share of all samples, truncated: 3 of 12 samples gives 25.
        pbWarmUpRatio.setProgress((int) (mReserveZones.get(0) / (double)mReserveZones.get(5) * 100f));
        pbLowIntensityRatio.setProgress((int) (mReserveZones.get(1) / (double)mReserveZones.get(5) * 100f));
        pbModerateIntensityRatio.setProgress((int) (mReserveZones.get(2) / (double)mReserveZones.get(5) * 100f));
        pbHighIntensityRatio.setProgress((int) (mReserveZones.get(3) / (double)mReserveZones.get(5) * 100f));
        pbWarningRatio.setProgress((int) (mReserveZones.get(4) / (double)mReserveZones.get(5) * 100f));

        // The pie takes the reserve as a percentage, e.g. 0.45 becomes 45.
        sePieView.setProgress((float) reserve * 100).reDraw();

        return mets;
    }

    /**
     * Rebuilds the data pages for one non-rower sample. It finds the three page views, scores the
     * heart-rate reserve (which also counts the sample and adds to mTotalMets), sets the header
     * values and builds the rows. It then resizes the pager if the row count needs a new page
     * count and passes rows and pages to the inherited updateData. Any exception is printed and
     * the rest of the refresh is dropped.
     */
    @Override
    protected void updateData(int duration, double speed, int rpm, double distance, double calories, int bpm, double watt, int level) {
        try {
            List<ViewGroup> listDataPageContentView = new ArrayList<>();

            // A page the pager hasn't built yet comes back null from findViewWithTag and is passed
            // on that way.
            ViewGroup pageView1 = (ViewGroup)rvDataPager.findViewWithTag("DATA_PAGE_1");
            ViewGroup pageView2 = (ViewGroup)rvDataPager.findViewWithTag("DATA_PAGE_2");
            ViewGroup pageView3 = (ViewGroup)rvDataPager.findViewWithTag("DATA_PAGE_3");

            listDataPageContentView.add(pageView1);
            listDataPageContentView.add(pageView2);
            listDataPageContentView.add(pageView3);

            double reserve = Mets.calcHrReserve(bpm);
            double mets = handleMets(bpm, reserve);
            mTotalMets += (mets / 60f);

            txvHeartRateValue.setText(UnitUtil.intString(bpm));
            txvMetsValue.setText(UnitUtil.floatString1f(mets));

            if (BLEManager.getInstance().isBleHrmConnected()) {
                txvHeartRateSource.setText(R.string.str_smart_exercise_workout__hr_source_ble_hrm);
            } else {
                txvHeartRateSource.setText(R.string.str_smart_exercise_workout__hr_source_equipment);
            }

            List<Map<String, String>> listData = new ArrayList<>();
            // Each row holds the icon resource id as a string, a label, a formatted value and a
            // unit, in display order.
            listData.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time),                  getString(R.string.str_smart_exercise_wokrout__time_remaining), UnitUtil.timeString(duration),                     null));
            listData.add(makeDataMap(String.valueOf(R.drawable.icon_workout_data_metabolic),   getString(R.string.str_smart_exercise_workout__total_mets),     UnitUtil.floatString1f(mTotalMets),               null));
            listData.add(makeDataMap(String.valueOf(R.drawable.icon_workout_data_hr_reserve),  getString(R.string.str_smart_exercise_workout__hr_reserve),     UnitUtil.floatString1f(reserve * 100f),           "%"));
            listData.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories),              getString(R.string.strCalories),                                UnitUtil.intString((int)calories),                getString(R.string.strCal)));
            listData.add(makeDataMap(String.valueOf(R.drawable.ic_distance),                   getString(R.string.strCompletedDIstance),                       UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)), UnitUtil.getDistanceUnit()));
            listData.add(makeDataMap(String.valueOf(R.drawable.ic_speed),                      getString(R.string.strSpeed),                                   UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(speed)), UnitUtil.getSpeedUnit()));

            // Treadmills add incline (taken from the level argument), power and average pace.
            // Curved treadmills add only average pace. Other machines add cadence, power unless it
            // is a manual bike, and level.
            if (WorkoutStatus.getInstance().isTreadmill()) {
                listData.add(makeDataMap(String.valueOf(R.drawable.ic_watt),                   getString(R.string.strIncline),                                 "" + level, ""));
                listData.add(makeDataMap(String.valueOf(R.drawable.ic_watt),                   getString(R.string.str_general_power),                          UnitUtil.floatString1f(watt), ""));

                // Average pace is seconds per user distance unit, and 0 until raw distance passes
                // 0.01: 600 s over 2.0 units gives 300, shown as a time.
                double avgPace = distance > 0.01 ? duration / UnitUtil.distanceToUserUnit(distance) : 0;
                listData.add(makeDataMap(String.valueOf(R.drawable.ic_avg_pace),               getString(R.string.strAvgPace),                                 UnitUtil.timeString((int)avgPace), UnitUtil.getPaceUnit()));
            } else if (WorkoutStatus.getInstance().isCurveTreadmill()) {
                double avgPace = distance > 0.01 ? duration / UnitUtil.distanceToUserUnit(distance) : 0;
                listData.add(makeDataMap(String.valueOf(R.drawable.ic_avg_pace),               getString(R.string.strAvgPace),                                 UnitUtil.timeString((int)avgPace), UnitUtil.getPaceUnit()));
            } else {
                listData.add(makeDataMap(String.valueOf(R.drawable.ic_cadence),                getString(R.string.str_general_cadence),                         UnitUtil.intString(rpm), getString(R.string.strRpm)));
                if (WorkoutStatus.getInstance().isIBiking() == false) {
                    listData.add(makeDataMap(String.valueOf(R.drawable.ic_watt),                      getString(R.string.str_general_power),                          UnitUtil.floatString1f(watt), ""));
                }
                listData.add(makeDataMap(String.valueOf(R.drawable.watt_ic_level),                getString(R.string.strLevel),                                   UnitUtil.intString(level), ""));
            }

            // Efficacy is the share of samples in zones 1 to 3: 9 of 12 gives 75%.
            double efficacy = ((mReserveZones.get(1) + mReserveZones.get(2) + mReserveZones.get(3)) / (double)(mReserveZones.get(5))) * 100f;
            listData.add(makeDataMap(String.valueOf(R.drawable.icon_workout_data_exercise_efficacy), getString(R.string.str_smart_exercise__efficacy), UnitUtil.floatString1f(efficacy),   "%"));

            // Page count is rows / 4 rounded half up: 10 rows give 2.5 + 0.5 = 3 pages, 9 rows
            // give 2.75, which truncates to 2. The adapter only builds positions 0 to 2.
            int newPageCount = (int)(listData.size() / 4f + 0.5);
            // When the count changes the adapter is notified, and the offscreen limit and the
            // indicator are set again so every page stays built and the dot count matches.
            if (newPageCount != mPagerPageCount) {
                mPagerPageCount = newPageCount;
                mPagerAdapter.notifyDataSetChanged();
                rvDataPager.setOffscreenPageLimit(mPagerAdapter.getCount());
                indicator.setViewPager(rvDataPager);
            }

            updateData(listData, listDataPageContentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rower version of the same flow, with stroke rate, level, 500 m split time and watts as rows;
     * the heart-rate source label isn't set here. Its 11 rows give 11 / 4 + 0.5 = 3.25, so 3
     * pages.
     */
    @Override
    protected void updateData(int duration, int stroke, int spm, double distance, double calories, int bpm, double watt, int level, int tm500) {
        try {
            List<ViewGroup> listDataPageContentView = new ArrayList<>();

            ViewGroup pageView1 = (ViewGroup)rvDataPager.findViewWithTag("DATA_PAGE_1");
            ViewGroup pageView2 = (ViewGroup)rvDataPager.findViewWithTag("DATA_PAGE_2");
            ViewGroup pageView3 = (ViewGroup)rvDataPager.findViewWithTag("DATA_PAGE_3");

            listDataPageContentView.add(pageView1);
            listDataPageContentView.add(pageView2);
            listDataPageContentView.add(pageView3);

            double reserve = Mets.calcHrReserve(bpm);
            double mets = handleMets(bpm, reserve);
            mTotalMets += (mets / 60f);

            txvHeartRateValue.setText(UnitUtil.intString(bpm));
            txvMetsValue.setText(UnitUtil.floatString1f(mets));

            List<Map<String, String>> listData = new ArrayList<>();

            listData.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time),                  getString(R.string.str_smart_exercise_wokrout__time_remaining), UnitUtil.timeString(duration), null));
            listData.add(makeDataMap(String.valueOf(R.drawable.icon_workout_data_metabolic),   getString(R.string.str_smart_exercise_workout__total_mets),     UnitUtil.floatString1f(mTotalMets),               null));
            listData.add(makeDataMap(String.valueOf(R.drawable.icon_workout_data_hr_reserve),  getString(R.string.str_smart_exercise_workout__hr_reserve),     UnitUtil.floatString1f(reserve * 100f),           "%"));
            listData.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories),              getString(R.string.strCalories),                                UnitUtil.intString((int)calories),                getString(R.string.strCal)));
            listData.add(makeDataMap(String.valueOf(R.drawable.ic_distance),                   getString(R.string.strCompletedDIstance),                       UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)), UnitUtil.getDistanceUnit()));

            listData.add(makeDataMap(String.valueOf(R.drawable.ic_cadence),                    getString(R.string.strSpm),                                     UnitUtil.intString(spm), ""));
            listData.add(makeDataMap(String.valueOf(R.drawable.watt_ic_level),                 getString(R.string.strLevel),                                   UnitUtil.intString(level), ""));
            listData.add(makeDataMap(String.valueOf(R.drawable.ic_500tm),                      getString(R.string.str_500_tm),                                 UnitUtil.timeString(tm500), ""));
            listData.add(makeDataMap(String.valueOf(R.drawable.ic_watt),                       getString(R.string.strWatt),                                    UnitUtil.floatString1f(watt), ""));
            listData.add(makeDataMap(String.valueOf(R.drawable.watt_ic_level),                 getString(R.string.strLevel),                                   UnitUtil.intString(level), ""));

            double efficacy = ((mReserveZones.get(1) + mReserveZones.get(2) + mReserveZones.get(3)) / (double)(mReserveZones.get(5))) * 100f;
            listData.add(makeDataMap(String.valueOf(R.drawable.icon_workout_data_exercise_efficacy), getString(R.string.str_smart_exercise__efficacy), UnitUtil.floatString1f(efficacy),   "%"));

            int newPageCount = (int)(listData.size() / 4f + 0.5);
            if (newPageCount != mPagerPageCount) {
                mPagerPageCount = newPageCount;
                mPagerAdapter.notifyDataSetChanged();
                rvDataPager.setOffscreenPageLimit(mPagerAdapter.getCount());
                indicator.setViewPager(rvDataPager);
            }

            updateData(listData, listDataPageContentView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at 2 pages; both updateData overloads change it to match the row count.
     */
    private int mPagerPageCount = 2;
    /**
     * Pages are reusable views tagged DATA_PAGE_1 to DATA_PAGE_3 for positions 0 to 2; updateData
     * finds them by these tags.
     */
    private final PagerAdapter mPagerAdapter = new PagerAdapter() {
        ViewGroup altView = null;

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            LayoutInflater inflater = LayoutInflater.from(mContext);

            ViewGroup layout = null;
            // Reuses a child that already has the position's tag and inflates a new one otherwise;
            // the tag is set either way.
            if (position == 2) {
                layout = (ViewGroup)collection.findViewWithTag("DATA_PAGE_3");
                if (layout == null) {
                    layout = (ViewGroup)inflater.inflate(R.layout.layout_route_data_viewpager_item, collection, false);
                }
                layout.setTag("DATA_PAGE_3");
            } else if (position == 0) {
                layout = (ViewGroup)collection.findViewWithTag("DATA_PAGE_1");
                if (layout == null) {
                    layout = (ViewGroup)inflater.inflate(R.layout.layout_route_data_viewpager_item, collection, false);
                }
                layout.setTag("DATA_PAGE_1");
            } else if (position == 1) {
                layout = (ViewGroup)collection.findViewWithTag("DATA_PAGE_2");
                if (layout == null) {
                    layout = (ViewGroup)inflater.inflate(R.layout.layout_route_data_viewpager_item, collection, false);
                }
                layout.setTag("DATA_PAGE_2");
            }

            // Removing first keeps the page from being added twice; adding a child that already
            // has this parent would throw.
            collection.removeView(layout);
            collection.addView(layout);

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View)view);
        }

        @Override
        public int getCount() {
            return mPagerPageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // For non-console machines every page except altView reports POSITION_NONE, so
        // notifyDataSetChanged destroys and rebuilds it. Console pages stay in place.
        @Override
        public int getItemPosition(Object object) {
            if (WorkoutStatus.getInstance().isConsole() == false) {
                if (isViewFromObject(altView, object)) {
                    return POSITION_UNCHANGED;
                }
                return POSITION_NONE;
            }
            return POSITION_UNCHANGED;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    };

    /**
     * Called when the max-resistance reply arrives. It shows a zero sample at starting level 0 on
     * treadmills and 1 otherwise, records the brand and machine ids, marks the start, copies the
     * profile into WorkoutStatus and then sets up the machine by type. The branch order decides
     * which setup a machine gets when it matches more than one check.
     */
    @Override
    protected void startWorkout() {
        super.startWorkout();

        setupWorkoutActionbar();

        int level = WorkoutStatus.getInstance().isTreadmill() ? 0 : 1;
        if (WorkoutStatus.getInstance().isRower()) {
            updateData(0, 0, 0, 0, 0, 0, 0, level, 0);
        } else {
            updateData(0, 0, 0, 0, 0, 0, 0, level);
        }

        // Only the low byte of the client and meter ids is kept, e.g. 0x1234 & 0xFF = 0x34.
        FlowControl.getInstance().getActivityRecord().setBrand(WorkoutStatus.getInstance().getClientID() & 0xFF);
        FlowControl.getInstance().getActivityRecord().setMachine(WorkoutStatus.getInstance().getMeterID() & 0xFF);

        FlowControl.getInstance().markWorkoutStarted();

        WorkoutStatus.getInstance().setAge(UserProfile.getUserProfile().getAge());
        WorkoutStatus.getInstance().setHeight((int)UserProfile.getUserProfile().getHeight());
        WorkoutStatus.getInstance().setWeight((int)UserProfile.getUserProfile().getWeight());
        WorkoutStatus.getInstance().setUnit(0);

        // Whole minutes, truncated: 1800 s gives 30, 90 s gives 1.
        int timeInMins = mSchedule.time_seconds / 60;
        try {
            // Consoles, rowers and watt-reading manual bikes all get mode 0, the duration and the
            // start command, followed by the refresh timer.
            if (WorkoutStatus.getInstance().isConsole()) {
                BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(timeInMins, 0, 0, 0, 0);
                BLEManager.getInstance().getPeripheral().startWorkout();
                startRefreshUITimer();
            } else if (WorkoutStatus.getInstance().isRower()) {
                BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(timeInMins, 0, 0, 0, 0);
                BLEManager.getInstance().getPeripheral().startWorkout();
                startRefreshUITimer();
            } else if (WorkoutStatus.getInstance().isIBiking()) {
                // Manual bikes without watts use the local helper, reset and started, instead of
                // mode and duration commands.
                ManualBikeHelper.clear();
                ManualBikeHelper.start();
                BLEManager.getInstance().getPeripheral().startWorkout();

                startRefreshUITimer();
            } else if (WorkoutStatus.getInstance().isManualBikeWithWatt()) {
                BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(timeInMins, 0, 0, 0, 0);
                BLEManager.getInstance().getPeripheral().startWorkout();
                startRefreshUITimer();
            } else {    // Treadmill
                // Treadmills get mode 1, a 20-step incline and speed program over the full
                // scheduled seconds and key lock 0x01, but no start command or refresh timer here;
                // the timer starts later in onWaitForStart.
                List<Integer> inclineIntegerList = mSchedule.incline.getAsList(20);
                List<Double> speedNumList       = mSchedule.speed.getAsList(20);

                BLEManager.getInstance().getPeripheral().setWorkoutMode(1);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(timeInMins, 0, 0, 0, 0);
                BLEManager.getInstance().getPeripheral().setProgram(mSchedule.time_seconds, inclineIntegerList, speedNumList);

                BLEManager.getInstance().getPeripheral().setTMKeyLock(0x01);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupWorkoutActionbar() {
    }

    /**
     * Stays 0 until the first status report, so refreshUiTaskRun never warns before any data has
     * arrived.
     */
    long lastestResponseTimestamp = 0;
    /**
     * Built by markResponsed on the first status report and shown by refreshUiTaskRun.
     */
    Dialog noResponseDialog = null;

    /**
     * Only the first call gets past the bCanceled check under the lock; later calls return at
     * once, whatever the reason. It stops the refresh timer and BLE events, releases the machine,
     * saves results if training started, stops logging and finishes.
     */
    @Override
    protected void stopWorkout(int reason) {
        ADLog.i(getClass().getName(), "stopWorkout, reason: %d", reason);

        synchronized (getClass().getName()) {
            if (bCanceled) {
                return;
            } else {
                bCanceled = true;
            }
        }

        cancelRefreshUITimer();

        // Unregistering first means the disconnect caused by cancelPeripheralConnection below
        // doesn't reach bleOnPeripheralDisconnected.
        BLEManager.getInstance().unregisterEventBus(this);

        try {
            if (BLEManager.getInstance().getPeripheral() != null) {
                BLEManager.getInstance().getPeripheral().stopWorkout();

                // Treadmills and rowers are also reset. The listener is detached before the link
                // is cancelled, so no later callback drives this activity.
                if (WorkoutStatus.getInstance().isTreadmill() || WorkoutStatus.getInstance().isRower()) {
                    BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Reset);
                }

                BLEManager.getInstance().getPeripheral().setListener(null);
                BLEManager.getInstance().cancelPeripheralConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Results are saved only when training began, and the summary opens only when the record
        // holds at least 30 seconds.
        if (bTrainingStarted) {
            double efficacy = ((mReserveZones.get(1) + mReserveZones.get(2) + mReserveZones.get(3)) / (double)(mReserveZones.get(5))) * 100f;
            FlowControl.getInstance().getActivityRecord().setTotal_mets(mTotalMets);
            FlowControl.getInstance().getActivityRecord().setEfficacy(efficacy);
            FlowControl.getInstance().markWorkoutEnded();
            mActivityRecord.calcAvgs();

            if (FlowControl.getInstance().getActivityRecord().getDuration() >= 30) {
                startActivity(new Intent(mContext, WorkoutSummaryActivity.class));
            }
        }

        LogCatUtil.stopLogging();

        // The inherited no-argument stopWorkout runs before finish closes the screen.
        super.stopWorkout();
        finish();
    }

    /**
     * Applies the schedule's level profile, except on equipment type id 8. Remaining time is split
     * into ten bands, and a new target is taken only in the 3 seconds above a band's lower edge.
     */
    private void scheduledIntensityControl(int timeRemaining) {
        if (mSchedule.equipment.equipmentTypeId() != 8) {
            List<Integer> levelList = mSchedule.level.getAsList(SCHEDULE_PERIODS);

            // Example with 1800 s: remaining 1082 gives 10820 / 1800 = 6, so band 6 with window
            // 1080 to 1083 and target levelList[6]. At the start, remaining 1800 gives 10, clamped
            // to 9, whose window 1620 to 1623 doesn't include 1800. time_seconds must be nonzero
            // or this division throws.
            int period = (timeRemaining * SCHEDULE_PERIODS) / mSchedule.time_seconds;
            if (period >= SCHEDULE_PERIODS) {
                period = SCHEDULE_PERIODS - 1;
            }

            int targetLevel = levelList.get(period);
            if (timeRemaining >= mSchedule.time_seconds * period / SCHEDULE_PERIODS && timeRemaining <= period * mSchedule.time_seconds / SCHEDULE_PERIODS + 3) {    // Leeway 3 seconds
                // Only a new target clears bChangeSent, so repeated calls inside the window don't
                // reset a change that has already been confirmed.
                if (mChangeToLevel != targetLevel) {
                    mChangeToLevel = targetLevel;
                    bChangeSent = false;
                }
            }
        }
    }

    /**
     * On every refresh tick: after 20 s without a status report, the no-response dialog is shown
     * through mHandler. A dialog already showing isn't shown again, and markResponsed hides it
     * when reports resume.
     */
    @Override
    protected void refreshUiTaskRun() {
        super.refreshUiTaskRun();

        if (lastestResponseTimestamp > 0 && (System.currentTimeMillis() - lastestResponseTimestamp) > (1000 * 20)) {
            if (noResponseDialog != null) {
                if (!noResponseDialog.isShowing()) {
                    mHandler.post(() -> {
                        try {
                            noResponseDialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                }
            }
        }
    }
}
