/*
 * Runs a VO2max fitness test on a connected exercise machine, either the longest distance in 12
 * minutes (Mode 0) or the shortest time to cover 2.4 (any other mode). onCreate prepares a new
 * activity record and configures the peripheral. When the machine reports it is waiting, a
 * press-start prompt appears and a 500 ms timer starts polling workout status. Each status
 * response drives the treadmill countdown, the stop checks and the display. stopWorkout ends
 * everything once, then opens the summary screen with the same mode.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEManagerListener;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.db.model.ValueStamp;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.quaveza.iconsole4th.view.CircleAnimation;
import com.quaveza.iconsole4th.view.CircleView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AIVo2MaxTestingActivity extends BaseActivity {

    private LinearLayout llSpeed;
    private TextView txvSpeedUnit;
    private TextView txvSpeed;
    private LinearLayout llTarget;
    private TextView txvTargetUnit;
    private TextView txvTargetValue;
    private View view1;
    private RelativeLayout layout1;
    private TextView txvPrevVo2Max;
    private TextView txvTitle;
    private Timer mRefreshUITimer = null;

    /**
     * Set by startWorkout and read by onBackPressed, onWaitForStart and dismissSafetyKeyDialog;
     * nothing here resets it to false.
     */
    private boolean bTrainingStarted = false;
    /**
     * The FlowControl record for this test; updateData averages its speed samples and stopWorkout
     * calls calcAvgs on it.
     */
    private ActivityRecord mActivityRecord = null;

    private int mMode = 0;//0: 12 mins, otherwise 2.4 km

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aivo2_max_testing);

        llSpeed = (LinearLayout) findViewById(R.id.llSpeed);
        txvSpeedUnit = (TextView) findViewById(R.id.txvSpeedUnit);
        txvSpeed = (TextView) findViewById(R.id.txvSpeed);
        llTarget = (LinearLayout) findViewById(R.id.llTarget);
        txvTargetUnit = (TextView) findViewById(R.id.txvTargetUnit);
        txvTargetValue = (TextView) findViewById(R.id.txvTargetValue);
        view1 = (View) findViewById(R.id.view1);
        layout1 = (RelativeLayout) findViewById(R.id.layout1);
        txvPrevVo2Max = (TextView) findViewById(R.id.txvPrevVo2Max);
        txvTitle = (TextView) findViewById(R.id.txvTitle);

        // Mode is 0 (the 12-minute test) when the extra is absent, and the same value is forwarded
        // to the summary screen.
        mMode = getIntent().getIntExtra("Mode", 0);
        if (mMode == 0) {
            txvTitle.setText("Please run as farther as you can");
        } else {
            txvTitle.setText("Please run as shorter time as you can");
        }
        double vo2max = UserProfile.getUserProfile().getVo2max_cooper();
        // A stored value of 0.01 or less counts as no previous test, so the label is blanked.
        if (vo2max > 0.01) {
            txvPrevVo2Max.setText(getString(R.string.str_aivo2max_testing__previous_vo2max) + " " + UnitUtil.floatString1f(vo2max));
        } else {
            txvPrevVo2Max.setText("");
        }
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The record fetched after newActivity is the one this screen fills and stopWorkout
        // averages.
        FlowControl.getInstance().newActivity();
        mActivityRecord = FlowControl.getInstance().getActivityRecord();
        mActivityRecord.setType(0);

        BLEManager.getInstance().registerListener(bleManagerListener);
        // The peripheral listener is attached only when a peripheral exists. Without one, this
        // screen's listener gets no callbacks, and the peripheral calls in startWorkout throw a
        // NullPointerException that is swallowed.
        if (BLEManager.getInstance().getPeripheral() != null)
            BLEManager.getInstance().getPeripheral().setListener(blePeripheralListener);

        startWorkout();
    }

    @Override
    public void onBackPressed() {
        // startWorkout sets bTrainingStarted in onCreate and nothing clears it, so back is ignored
        // on this screen unless no peripheral is connected.
        if (!bTrainingStarted || !BLEManager.getInstance().isPeripheralConnected()) {
            BLEManager.getInstance().unregisterListener(bleManagerListener);
            super.onBackPressed();
        }
    }

    /**
     * Polls the machine through RefreshUITask every 500 ms, starting at once; any previous timer
     * is cancelled first so only one poller runs.
     */
    private void startRefreshUITimer() {
        cancelRefreshUITimer();
        mRefreshUITimer = new Timer();
        mRefreshUITimer.schedule(new RefreshUITask(), 0, 500);
    }

    private void cancelRefreshUITimer() {
        if (mRefreshUITimer != null)
            mRefreshUITimer.cancel();
        mRefreshUITimer = null;
    }

    Dialog mPressStartDialog = null;
    /**
     * Full-screen, non-cancellable prompt to press start on the machine. dismissPressStartDialog
     * removes it when a treadmill reports state 1 or when a safety-key error arrives.
     */
    private void showPressStartDialog() {
        mPressStartDialog = new Dialog(mContext, R.style.AppTheme);
        mPressStartDialog.setContentView(R.layout.layout_dialog_workout_press_start);
        mPressStartDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        applyThemeToStatusBar(mPressStartDialog.getWindow());

        LottieAnimationView lottieAnimationView = mPressStartDialog.findViewById(R.id.lottieAnimationView);
        lottieAnimationView.playAnimation();
        mPressStartDialog.show();
        mPressStartDialog.setCancelable(false);
    }

    private void dismissPressStartDialog() {
        if (mPressStartDialog != null)
            mPressStartDialog.dismiss();
        mPressStartDialog = null;
    }

    /**
     * -1 means the countdown has not begun. It becomes 0 when the countdown starts and 3 once the
     * animation ends, and the dialog shows 3 minus this value.
     */
    public int mCountdown = -1;
    Dialog mCountdownDialog = null;
    boolean bCountdownFinished = false;
    /**
     * Plays one 1000 ms circle animation repeated twice, so three passes in all. Trace: the title
     * shows 3; the first repeat makes mCountdown 1 (shows 2), the second makes it 2 (shows 1), and
     * the end makes it 3, closes the dialog and tells the peripheral to start the workout.
     */
    private void showCountdownDialog() {
        mCountdownDialog = new Dialog(mContext, R.style.AppTheme);
        mCountdownDialog.setContentView(R.layout.layout_dialog_workout_countdown);
        mCountdownDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        applyThemeToStatusBar(mCountdownDialog.getWindow());

        final TextView txvTitle = (TextView) mCountdownDialog.findViewById(R.id.txvTitle);
        txvTitle.setText(String.format("%d", 3 -mCountdown));

        CircleView circleView = mCountdownDialog.findViewById(R.id.circle);
        final CircleAnimation animation = new CircleAnimation(circleView, 360);

        animation.setDuration(1000);
        animation.setRepeatCount(2);
        animation.setRepeatMode(Animation.RESTART);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                mCountdown++;
                txvTitle.setText(String.format("%d", 3 -mCountdown));
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mCountdown++;
                mCountdownDialog.dismiss();
                bCountdownFinished = true;
                // A missing peripheral makes this throw; the exception is swallowed, so the
                // countdown still counts as finished.
                try {
                    BLEManager.getInstance().getPeripheral().startWorkout();
                } catch (Exception e) {
                }
            }
        });
        mCountdownDialog.show();

        circleView.startAnimation(animation);
    }

    Dialog mSafetyKeyDialog = null;
    private void prepareSafetyKeyDialog() {
        mSafetyKeyDialog = new Dialog(mContext, R.style.AppTheme);
        mSafetyKeyDialog.setContentView(R.layout.layout_dialog_safekey_error);
        applyThemeToStatusBar(mSafetyKeyDialog.getWindow());
        mSafetyKeyDialog.setCancelable(false);
    }

    Runnable mCheckSafetyKeyDialog = new Runnable() {
        @Override
        public void run() {
            dismissSafetyKeyDialog();
        }
    };

    /**
     * Each call restarts a 1000 ms delay, so the dialog stays up while errors keep arriving and
     * closes about a second after the last one.
     */
    private void showSafetyKeyDialog() {
        if (mSafetyKeyDialog == null) {
            prepareSafetyKeyDialog();
        }
        if (mSafetyKeyDialog.isShowing() == false) {
            mSafetyKeyDialog.show();
        }
        mHandler.removeCallbacks(mCheckSafetyKeyDialog);
        mHandler.postDelayed(mCheckSafetyKeyDialog, 1000);
    }

    /**
     * After closing the dialog, the test ends if the record already has a duration. With no
     * duration yet and training started, startWorkout sends the setup to the machine again.
     */
    private void dismissSafetyKeyDialog() {
        if (mSafetyKeyDialog == null)
            return;
        mHandler.removeCallbacks(mCheckSafetyKeyDialog);
        synchronized (mSafetyKeyDialog) {
            try {
                mSafetyKeyDialog.dismiss();
                mSafetyKeyDialog = null;
            } catch (Exception e) {

            }
            if (FlowControl.getInstance().getActivityRecord().getDuration() > 0)
                stopWorkout();
            else if (bTrainingStarted) {
                startWorkout();
            }
        }
    }
    boolean bCanceled = false;

    BLEManagerListener bleManagerListener = new BLEManagerListener() {
        @Override
        public void bleDidDiscoverPeripheral(BLEPeripheral peripheral) {

        }

        @Override
        public void bleDidConnectPeripheral(BLEPeripheral peripheral) {

        }

        // Stops the test when the disconnected device is the current peripheral or nothing remains
        // connected; stopWorkout's guard keeps repeated disconnect events from ending it twice.
        @Override
        public void bleDidDisconnectPeripheral(BLEPeripheral peripheral) {
            if (peripheral == BLEManager.getInstance().getPeripheral() || (BLEManager.getInstance().isPeripheralConnected() == false)) {
                Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected), peripheral.getName()), Toast.LENGTH_LONG).show();
                stopWorkout();
            }
        }
    };

    /**
     * Mode 0 shows elapsed time against the 12-minute target. Other modes show distance against
     * 2.4, and both distances are converted to the user's unit.
     */
    private void updateData(int duration, double speed, int rpm, double distance, double calories, int pulse, double watt, int resistance) {
        if (mMode == 0) {
            txvTargetValue.setText(UnitUtil.timeString(duration));
            txvTargetUnit.setText(R.string.str_aivo2max_testing__12mins);
        } else {
            txvTargetValue.setText(UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)));
            txvTargetUnit.setText(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(2.4)) + UnitUtil.getDistanceUnit());
        }
        // The speed shown is the mean of every speed sample in the activity record, not the latest
        // reading. For example, samples 8, 10 and 12 give 10, and no samples give 0.
        double avg = 0;
        if (mActivityRecord.getSpeed() != null && mActivityRecord.getSpeed().size() > 0) {
            for (ValueStamp valueStamp : mActivityRecord.getSpeed()) {
                avg = avg + valueStamp.getValue();
            }
            avg = avg / mActivityRecord.getSpeed().size();
        }
        txvSpeed.setText(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(avg)));
        txvSpeedUnit.setText(UnitUtil.getSpeedUnit());
    }

    /**
     * Sets the test up rather than starting the belt, because the peripheral is told to start only
     * when the countdown ends. Brand and machine are stored from the low byte of the client and
     * meter IDs; for example, an ID of 0x1234 stores 0x34.
     */
    private void startWorkout() {
        bTrainingStarted = true;
        updateData(0, 0.0f, 0, 0, 0, 0, 0, WorkoutStatus.getInstance().isTreadmill() ? 0 : 1);
        FlowControl.getInstance().getActivityRecord().setBrand((int) (WorkoutStatus.getInstance().getClientID() & 0xff));
        FlowControl.getInstance().getActivityRecord().setMachine((int) (WorkoutStatus.getInstance().getMeterID() & 0xff));
        FlowControl.getInstance().markWorkoutStarted();

        // These fixed values are written to WorkoutStatus whatever the user profile holds.
        WorkoutStatus.getInstance().setAge(20);
        WorkoutStatus.getInstance().setHeight(180);
        WorkoutStatus.getInstance().setWeight(80);
        WorkoutStatus.getInstance().setUnit(0);

        // Any failure here, including a null peripheral, is ignored.
        try {
            BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
            BLEManager.getInstance().getPeripheral().setWorkoutParam(0, 0.0f, 0, 0, 0.0f);
            BLEManager.getInstance().getPeripheral().setTMKeyLock(1);
        } catch (Exception e) {
        }
    }

    /**
     * Runs at most once: the bCanceled check-and-set returns early on every later call, and the
     * status callback, disconnects and the safety-key dialog can all reach it. It stops polling,
     * stops the machine (and resets it on a treadmill), disconnects, closes the record and hands
     * over to the summary screen.
     */
    public void stopWorkout() {
        synchronized (AIVo2MaxTestingActivity.this.getClass().getName()) {
            if (bCanceled)
                return;
            bCanceled = true;
        }
        cancelRefreshUITimer();
        BLEManager.getInstance().unregisterListener(bleManagerListener);
        try {
            BLEManager.getInstance().getPeripheral().stopWorkout();
            if (WorkoutStatus.getInstance().isTreadmill())
                BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Reset);
            BLEManager.getInstance().getPeripheral().setListener(null);
            BLEManager.getInstance().cancelPeripheralConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        FlowControl.getInstance().markWorkoutEnded();
        mActivityRecord.calcAvgs();

        //region Go to next activity
        Intent intent = new Intent(mContext, AIVo2MaxSummaryActivity.class);
        intent.putExtra("Mode", mMode);
        startActivity(intent);
        finish();
        //endregion
    }

    BLEPeripheralListener blePeripheralListener = new BLEPeripheralListener() {
        @Override
        public void peripheralInitialized() {

        }

        // Fires when the machine is waiting for the user; bShow lets the prompt and poll timer
        // start only once, until a safety-key error clears it.
        @Override
        public void onWaitForStart() {
            if (AIVo2MaxTestingActivity.this.bTrainingStarted && (!AIVo2MaxTestingActivity.this.bCanceled)) {
                if (bShow)
                    return;
                bShow = true;
                showPressStartDialog();
                startRefreshUITimer();
            }
        }

        // bShow and pauseCheck are listener state shared by the callbacks below.
        boolean bShow = false;
        int pauseCheck = 0;
        @Override
        public void onGetWorkoutStatusResponse(int duration, double speed, int rpm, double distance, double calories, int pulse, double watt, int resistance, int state) {
            // A stopped state (0) while WorkoutStatus is not in state 2 counts toward a pause.
            // Three such responses in a row end the test (pauseCheck goes 0 to 1, 1 to 2, then
            // stop), and any other state resets the count. On a treadmill the count is held at 1
            // until mCountdown reaches 3.
            if ((state == 0) && (WorkoutStatus.getInstance().getWorkoutState() != 2)) {
                if (WorkoutStatus.getInstance().isTreadmill() && (mCountdown < 3))
                    pauseCheck = 0;
                if (pauseCheck < 2) {
                    pauseCheck++;
                } else {
                    stopWorkout();
                }
            } else
                pauseCheck = 0;
            // On a treadmill, the first running state (1) before any countdown replaces the
            // press-start prompt with the 3-second countdown.
            if (WorkoutStatus.getInstance().isTreadmill() && (mCountdown < 0) && (state == 1)) {
                dismissPressStartDialog();
                mCountdown = 0;
                showCountdownDialog();
            }
            // If the treadmill drops back to state 0 during the countdown, the test ends.
            if (WorkoutStatus.getInstance().isTreadmill() && (mCountdown >= 0) && (!bCountdownFinished) && (state == 0))
                stopWorkout();

            // Mode 0 ends at 720 seconds (12 minutes); other modes end once distance reaches 2.4.
            // Even after stopWorkout, the update below still runs for this response.
            if (mMode == 0) {
                if (duration >= 60 * 12) {
                    stopWorkout();
                }
            } else {
                if (distance >= 2.4) {
                    stopWorkout();
                }
            }

            // The pulse is passed through FlowControl.getHeartRate before it is shown and stored.
            int modifiedPulse = FlowControl.getInstance().getHeartRate(pulse);
            updateData(duration, speed, rpm, distance, calories, modifiedPulse, watt, resistance);
            FlowControl.getInstance().keepWorkoutStatus(duration, speed, rpm, distance, calories, modifiedPulse, watt, resistance);
        }

        @Override
        public void onGetRowerWorkoutStatusResponse(int duration, int stroke, int spm, double distance, double calories, int pulse, double watt, int time500, int level, int state) {
        }

        @Override
        public void onGetTreadmillWarmUpState(int warmUpState, int restState) {

        }

        @Override
        public void onSetProgramResponsed() {

        }

        @Override
        public void onGetMaxResistanceLevelResponse(int maxLevel) {

        }

        @Override
        public void onSetResistanceLevelResponse(int level) {

        }

        @Override
        public void onSetControlStateResponse(int controlState) {

        }

        @Override
        public void onAckResponse() {

        }

        @Override
        public void onErrorOccur(int errorCode) {
            // Error 7 shows the safety-key dialog. Clearing bShow lets the next wait-for-start
            // callback show the press-start prompt again and restart the poll timer.
            if (errorCode == 7) {
                if (bCanceled)
                    return;
                dismissPressStartDialog();
                bShow = false;
                showSafetyKeyDialog();
            }
        }
    };

    /**
     * Each tick asks the peripheral for its workout status, and the reply comes back through
     * onGetWorkoutStatusResponse. A missing peripheral makes the call throw, and that tick is
     * skipped.
     */
    public class RefreshUITask extends TimerTask {
        public RefreshUITask() {
        }

        @Override
        public void run() {
            try {
                BLEManager.getInstance().getPeripheral().getWokroutStatus();
            } catch (Exception e) {
            }
        }
    }
}
