/*
 * Runs one roller wheel session through a fixed order of steps. onCreate registers the BLE
 * listeners, opens a fresh FlowControl record and starts the speech engine, and prepareUI
 * schedules the countdown. The countdown's last tick calls startWorkout, which starts the refresh
 * timer. Each timer tick asks the wheel for its status, and the answer comes back through
 * blePeripheralListener into onRollerWheelStatus. That method stores the figures in the m fields,
 * which updateRWData draws and stopWorkout reads. stopWorkout lets only its first caller through,
 * tears down the timer and the connection, then finishes the activity.
 */
package com.quaveza.iconsole4th.activity.roller_wheel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.quaveza.iconsole4th.activity.BaseWorkoutActivity;
import com.quaveza.iconsole4th.activity.WorkoutSummaryActivity;
import com.quaveza.iconsole4th.adapter.RouteDataViewPagerAdapter;
import com.quaveza.iconsole4th.databinding.ActivityRwQuickStartBinding;
import com.quaveza.iconsole4th.databinding.LayoutDialogWorkoutControlPanelRollerWheelBinding;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.def.Unit;
import com.quaveza.iconsole4th.util.UnitUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Quick start on the ab roller wheel. After a 3-2-1 countdown the wheel is started and its
 * status (RWGetWorkoutStatus) is polled on every refresh tick; the reps, reps per minute, time,
 * calories, heart rate and, when the wheel measures it, the displacement are shown on the data
 * pages and kept in FlowControl's record. A voice counts the reps unless muted. Stopping (control
 * panel, the wheel, a lost connection) ends at WorkoutSummaryActivity, which saves the record,
 * when the workout lasted 30 s or more.
 */
public class RWQuickStartActivity extends BaseWorkoutActivity {

    /**
     * This key lives in the preferences file named after app_name. onCreate reads it, and the
     * control panel's mute button writes it, so the choice carries over to the next session.
     */
    public static final String PREF_VOICE_MUTED = "RW_VOICE_MUTED";

    private ActivityRwQuickStartBinding binding;
    private RouteDataViewPagerAdapter mViewPagerAdapter = null;

    private TextToSpeech mTextToSpeech = null;
    /**
     * This flag becomes true only in the engine callback, and only on success. Until then, and
     * after an init error, playVoice stays silent.
     */
    private boolean bTTSinited = false;
    private boolean bMuted = false;

    /** Last figures from the wheel. */
    private int mReps = 0;
    private int mRepsPerMin = 0;
    private int mAvgRpm = 0;
    /**
     * The time in seconds, as passed to onRollerWheelStatus.
     */
    private int mDuration = 0;
    /**
     * The displacement in km, as the wheel reports it. updateRWData converts it to m or ft for
     * display.
     */
    private double mDistance = 0;
    private int mCalories = 0;
    private int mPulse = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRwQuickStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        btnPin = binding.btnPin;
        indicator = binding.indicator;
        rvDataPager = binding.rvDataPager;
        binding.btnPin.setOnClickListener(this::pinBtnPressed);
        // The countdown is shown in the reps counter.
        binding.lavCountdownAnime.setVisibility(View.GONE);

        bMuted = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
                .getBoolean(PREF_VOICE_MUTED, false);

        // Without a connected peripheral no peripheral listener is set here, so no status ever
        // reaches onRollerWheelStatus.
        BLEManager.getInstance().registerListener(bleManagerListener);
        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().getPeripheral().setListener(blePeripheralListener);
        }

        // mActivityRecord is the record that FlowControl hands out after newActivity. stopWorkout
        // reads the duration back from FlowControl's record, not from this field.
        FlowControl.getInstance().newActivity();
        mActivityRecord = FlowControl.getInstance().getActivityRecord();
        // When the extra is missing, the heart rate source is 1.
        mActivityRecord.setHeart_rate_source(getIntent().getIntExtra("HRSOURCE", 1));
        mActivityRecord.setType(0);
        mActivityRecord.setManual(WorkoutStatus.getInstance().isManual());
        mActivityRecord.setResistanceFeature(WorkoutStatus.getInstance().getIsManual());

        // The engine uses the application context, and the speech language comes from the language
        // string resource. mTextToSpeech is read inside the callback, which runs only after the
        // assignment has completed.
        mTextToSpeech = new TextToSpeech(getApplicationContext(), status -> {
            // playVoice does nothing until the engine is ready.
            if (status != TextToSpeech.ERROR) {
                mTextToSpeech.setLanguage(new Locale(getString(R.string.language)));
                bTTSinited = true;
            }
        });

        setupActionbar();
        prepareUI();
    }

    @Override
    protected void onDestroy() {
        // A countdown tick still queued would otherwise run against a destroyed activity.
        mHandler.removeCallbacks(mCountdownTick);
        BLEManager.getInstance().unregisterListener(bleManagerListener);
        // Once bCanceled is set, stopWorkout has already cleared this listener and cancelled the
        // connection, so this is done only for an activity that was never stopped.
        if (!bCanceled && BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().getPeripheral().setListener(null);
        }
        // The engine is stopped and shut down here, and mTextToSpeech is set to null, so any later
        // playVoice call does nothing.
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
            mTextToSpeech.shutdown();
            mTextToSpeech = null;
        }
        super.onDestroy();
    }

    private void setupActionbar() {
        // The custom bar shows only the title; all three buttons are hidden. With no action bar,
        // the method returns and nothing is set.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null)
            return;
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        View customNav = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(customNav);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = customNav.findViewById(R.id.txvTitle);
        ImageButton ibLeft = customNav.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = customNav.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = customNav.findViewById(R.id.ibRight2);

        txvTitle.setText(R.string.str_rwquickstart__ab_roller_wheel);
        ibLeft.setVisibility(View.INVISIBLE);
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);
    }

    private void prepareUI() {
        // A tap anywhere on the screen opens the control panel.
        binding.layoutRoot.setOnClickListener(v -> showControlPanel());

        mViewPagerAdapter = new RouteDataViewPagerAdapter(mContext);
        rvDataPager.setAdapter(mViewPagerAdapter);
        // Every page stays alive so updateRWData finds them all by tag.
        rvDataPager.setOffscreenPageLimit(mViewPagerAdapter.getCount());
        indicator.setViewPager(rvDataPager);
        rvDataPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPagerCurrentPage = position;
            }
        });

        // The pages are filled once with the starting zeros before any status arrives. If a page
        // is not attached yet, updateRWData catches the error.
        updateRWData();

        // The countdown starts 500 ms after the UI is set up.
        mHandler.postDelayed(() -> {
            if (!bCanceled) {
                // Tracing the tick: 3, 2 and 1 show at 0, 1 and 2 s, and at 3 s the start voice
                // plays and startWorkout runs. The wheel therefore starts about 3.5 s after
                // prepareUI.
                mCountdown = 3;
                mHandler.post(mCountdownTick);
            }
        }, 500);
    }

    /** 3, 2, 1 one second apart in the reps counter, then the wheel starts. */
    private final Runnable mCountdownTick = new Runnable() {
        @Override
        public void run() {
            // A stop during the countdown ends the chain here, so the wheel is never started.
            if (bCanceled)
                return;
            if (mCountdown > 0) {
                binding.txvReps.setText(String.valueOf(mCountdown));
                playVoice(String.valueOf(mCountdown));
                mCountdown--;
                mHandler.postDelayed(this, 1000);
            } else {
                // The flag is set before startWorkout, so that call already sees the countdown as
                // finished.
                bCountdownFinished = true;
                playVoice(getString(R.string.str_rwquickstart__voice_start));
                startWorkout();
            }
        }
    };

    /**
     * Empty or null text is skipped. QUEUE_FLUSH cuts off whatever is still being spoken, so a
     * quick new rep count replaces the old one instead of queuing behind it. The utterance id is
     * the text's hash code.
     */
    private void playVoice(String text) {
        if (bTTSinited && !bMuted && mTextToSpeech != null && text != null && text.length() > 0) {
            mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.format("%d", text.hashCode()));
        }
    }

    @Override
    public void onBackPressed() {
        // Once training has started, Back opens the control panel (stop is there); before, it
        // ends the session.
        if (bTrainingStarted) {
            showControlPanel();
        } else {
            stopWorkout(STOP_REASON_MANUAL);
        }
    }

    @Override
    protected void prepareControlPanel() {
        // A full-theme dialog with a transparent window, so the layout alone decides what shows
        // behind the panel.
        mControlPanel = new Dialog(mContext, R.style.AppTheme);
        LayoutDialogWorkoutControlPanelRollerWheelBinding panel =
                LayoutDialogWorkoutControlPanelRollerWheelBinding.inflate(getLayoutInflater());
        mControlPanel.setContentView(panel.getRoot());
        mControlPanel.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyThemeToStatusBar(mControlPanel.getWindow());

        // A tap on layout1 closes the panel.
        panel.layout1.setOnClickListener(v -> mControlPanel.dismiss());

        // Selected = voice off.
        panel.btnMute.setSelected(bMuted);
        // Muting also stops the speech already playing, and the new state is saved under
        // PREF_VOICE_MUTED right away.
        panel.btnMute.setOnClickListener(v -> {
            bMuted = !bMuted;
            panel.btnMute.setSelected(bMuted);
            if (bMuted && mTextToSpeech != null)
                mTextToSpeech.stop();
            getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).edit()
                    .putBoolean(PREF_VOICE_MUTED, bMuted).apply();
        });

        // Selected = running; a tap pauses or resumes the wheel.
        panel.btnStartWorkout.setSelected(true);
        panel.btnStartWorkout.setOnClickListener(v -> {
            panel.btnStartWorkout.setSelected(!panel.btnStartWorkout.isSelected());
            BLEPeripheral peripheral = BLEManager.getInstance().getPeripheral();
            // The button is toggled first and the wheel then follows the new state, so the button
            // and the wheel stay in step. With no peripheral, only the button changes.
            if (peripheral != null) {
                if (panel.btnStartWorkout.isSelected())
                    peripheral.startWorkout();
                else
                    peripheral.pauseWorkout();
            }
        });

        // The panel is dismissed before stopWorkout, which finishes the activity.
        panel.btnStopWorkout.setOnClickListener(v -> {
            mControlPanel.dismiss();
            stopWorkout(STOP_REASON_MANUAL);
        });
    }

    /**
     * Timer thread, every 500 ms: asks the wheel for its status (answered through
     * onGetRollerWheelWorkoutStatusResponse) and turns the data pages.
     */
    @Override
    protected void refreshUiTaskRun() {
        // Any exception from the request or from paging is dropped, and the next tick simply tries
        // again.
        try {
            BLEPeripheral peripheral = BLEManager.getInstance().getPeripheral();
            if (peripheral != null)
                peripheral.getWokroutStatus();
            pagingInfoView();
        } catch (Exception e) {
        }
    }

    /**
     * The wheel's status, in the order RWGetWorkoutStatus passes it: time (s), reps (the
     * wheel's two-byte counter), reps per minute, displacement (km), calories, average reps per
     * minute, heart rate (twice) and the running state (1 running).
     */
    void onRollerWheelStatus(int duration, int reps, int repsPerMin, double distance, int calories,
                             int avgRpm, int heartRate, int state) {
        // Status that arrives after stopWorkout is ignored, so the figures and the record stay as
        // they were at the stop.
        if (bCanceled)
            return;
        // The wheel's heart rate goes through FlowControl.getHeartRateBySource, and only that
        // result is kept and shown.
        int pulse = FlowControl.getInstance().getHeartRateBySource(heartRate);
        // keepWorkoutStatus does not receive the rep count, so the reps are written to the record
        // separately with setCycles.
        FlowControl.getInstance().keepWorkoutStatus(duration, 0.0, repsPerMin, distance, calories, pulse, 0.0, 0);
        mActivityRecord.setCycles(reps);

        // mReps still holds the previous status at this point, so this check must come before the
        // assignment below. Example: going from 4 to 5 speaks "5", a repeated 5 stays silent, and
        // a counter that drops says nothing.
        if (reps > mReps && bTrainingStarted)
            playVoice(String.valueOf(reps));

        mDuration = duration;
        mReps = reps;
        mRepsPerMin = repsPerMin;
        mAvgRpm = avgRpm;
        mDistance = distance;
        mCalories = calories;
        mPulse = pulse;
        updateRWData();
    }

    private void updateRWData() {
        try {
            // This overwrites the countdown digits, so the reps counter shows reps again from the
            // first status on.
            binding.txvReps.setText(String.format(getString(R.string.fmt_rwquickstart__reps), mReps));

            ArrayList<ViewGroup> pages = new ArrayList<>();
            ArrayList<Map<String, String>> data = new ArrayList<>();
            // Pages are found by tag, which works because prepareUI keeps every page alive. The
            // third page is looked up only when distance is enabled, while data always gets all
            // nine entries.
            pages.add(rvDataPager.findViewWithTag("DATA_PAGE_1"));
            pages.add(rvDataPager.findViewWithTag("DATA_PAGE_2"));
            if (WorkoutStatus.getInstance().isDistanceEnabled())
                pages.add(rvDataPager.findViewWithTag("DATA_PAGE_3"));

            // page 1
            data.add(makeDataMap(String.valueOf(R.drawable.ic_result_time), getString(R.string.strTime), UnitUtil.timeString(mDuration), ""));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_cadence), getString(R.string.str_rwquickstart__reps_per_min), UnitUtil.intString(mRepsPerMin), ""));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_cadence), getString(R.string.str_rwquickstart__avg_rpm), UnitUtil.intString(mAvgRpm), ""));
            data.add(makeDataMap(String.valueOf(getHeartRateIconRes()), getString(R.string.strHeartReate), UnitUtil.intString(mPulse), getString(R.string.strBpm)));
            // page 2
            data.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories), getString(R.string.strCalories), UnitUtil.intString(mCalories), getString(R.string.strCal)));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone), getString(R.string.strHrZone), UnitUtil.getReadableHrZone(mPulse), ""));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm), UnitUtil.intString(mActivityRecord.getBai().intValue()), ""));
            data.add(makeDataMap(String.valueOf(R.drawable.ic_info), getString(R.string.str_rwquickstart__reps), UnitUtil.intString(mReps), ""));
            // page 3: displacement in m (ft), as the summary shows it
            double displacement = mDistance * 1000;
            if (!UserProfile.getUserProfile().isMetric())
                displacement *= Unit.MeterToFeet;
            data.add(makeDataMap(String.valueOf(R.drawable.ic_distance), getString(R.string.str_rwquickstart__displacement), UnitUtil.floatString1f(displacement), UnitUtil.getDistanceUnit(1)));

            updateData(data, pages);
        } catch (Exception e) {
            // a page not attached yet: the next status fills it
            e.printStackTrace();
        }
    }

    @Override
    protected void startWorkout() {
        // super.startWorkout runs first. Only the low byte of each ID is kept: 0x1234 & 0xFF gives
        // 0x34, which is 52.
        super.startWorkout();
        mActivityRecord.setBrand(WorkoutStatus.getInstance().getClientID() & 0xFF);
        mActivityRecord.setMachine(WorkoutStatus.getInstance().getMeterID() & 0xFF);
        FlowControl.getInstance().markWorkoutStarted();
        try {
            // With no peripheral, the resulting exception is caught and printed, and the refresh
            // timer still starts.
            BLEManager.getInstance().getPeripheral().startWorkout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        startRefreshUITimer();
    }

    @Override
    protected void stopWorkout(int reason) {
        synchronized (getClass().getName()) {
            // Only the first call gets past this flag; the panel, the wheel, a disconnect and Back
            // can all end the session.
            if (bCanceled)
                return;
            bCanceled = true;
        }

        // The countdown and the timer stop first, so no tick starts the wheel or asks for status
        // during teardown.
        mHandler.removeCallbacks(mCountdownTick);
        cancelRefreshUITimer();
        // The manager listener goes before the connection is cancelled, so the disconnect
        // caused here does not come back as a lost connection.
        BLEManager.getInstance().unregisterListener(bleManagerListener);
        // All three calls share one try block: if the first one throws, for example with no
        // peripheral, the last two are skipped.
        try {
            BLEManager.getInstance().getPeripheral().stopWorkout();
            BLEManager.getInstance().getPeripheral().setListener(null);
            BLEManager.getInstance().cancelPeripheralConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The record is closed and its averages are computed before the final rep count is written
        // and the duration is checked.
        FlowControl.getInstance().markWorkoutEnded();
        mActivityRecord.calcAvgs();
        mActivityRecord.setCycles(mReps);

        // WorkoutSummaryActivity saves and uploads the record; shorter sessions are dropped.
        if (FlowControl.getInstance().getActivityRecord().getDuration() >= 30) {
            // The summary starts only for sessions of 30 s or more. Shorter ones just finish.
            startActivity(new Intent(mContext, WorkoutSummaryActivity.class));
        }

        // The base class gets the stop reason before the activity finishes.
        super.stopWorkout(reason);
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
            // The session ends when the wheel itself drops or no peripheral is connected any more.
            // A disconnect of some other device while the wheel is still connected is ignored.
            if (peripheral == BLEManager.getInstance().getPeripheral() || !BLEManager.getInstance().isPeripheralConnected()) {
                Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected), peripheral.getName()),
                        Toast.LENGTH_LONG).show();
                stopWorkout(STOP_REASON_DISCONNECT);
            }
        }
    };

    BLEPeripheralListener blePeripheralListener = new BLEPeripheralListener() {
        // Only after training has started, so a state 0 during the countdown is ignored.
        @Override
        public void controlStateChanged(int state) {
            // The wheel reporting state 0 ends the workout.
            if (state == 0 && bTrainingStarted)
                stopWorkout();
        }

        // The parameter names are the interface's; RWGetWorkoutStatus passes time, reps, reps
        // per minute, distance, calories, average rpm, heart rate, heart rate, state.
        @Override
        public void onGetRollerWheelWorkoutStatusResponse(int time, int reps, int repsPerMin, double distance,
                                                         int calories, int avgRpm, int heartRate, int heartRate2, int state) {
            // heartRate2 is not passed on: only the first heart rate reaches the record and the
            // display.
            onRollerWheelStatus(time, reps, repsPerMin, distance, calories, avgRpm, heartRate, state);
        }
    };
}
