/*
 * Runs a step-counter workout against the connected BLE peripheral, using the training mode and
 * sensitivity passed in the launching Intent. onCreate subscribes to BLE events, attaches the
 * peripheral listener and creates a fresh activity record, then calls startWorkout 500 ms later.
 * startWorkout sends the user's body data and the sensitivity, resets and starts the device, and
 * starts the base class's refresh timer. refreshUiTaskRun advances elapsed time, accumulates
 * heart-rate calories and stores the status in FlowControl. Step notifications set the step count
 * and the displayed calories. stopWorkout tears down the connection once and opens the summary for
 * long enough workouts.
 */
package com.quaveza.iconsole4th.activity.step_counter;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.events.BleOnPeripheralDisconnected;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseWorkoutActivity;
import com.quaveza.iconsole4th.activity.WorkoutSummaryActivity;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.util.UnitUtil;

import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepCounterTrainingActivity extends BaseWorkoutActivity
{
    /**
     * Intent extra keys read in onCreate, with defaults of 1 for the mode and 0.8 for the
     * sensitivity.
     */
    public static final String TRAINING_MODE = "TRAINING_MODE";
    public static final String TRAINING_SENSITIVE = "TRAINING_SENSITIVE";
    /**
     * A value of 2 selects double-touch mode, which halves the reported steps and changes the
     * label; any other value is treated as single-touch.
     */
    private int mTrainingMode = 1;
    /**
     * Multiplied by 10 and truncated before it is sent as the first workout parameter, e.g. 0.8
     * becomes 8.
     */
    private double mSensitive = 0.8;

    private TextView txvMode;
    private ImageButton btnStop;
    private ImageButton btnStart;
    private ImageButton btnReset;

    private TextView txvTime;
    private TextView txvCalories;
    private TextView txvStepMin;
    private TextView txvStepCount;
    private ImageView ivBatteryLevel;
    /**
     * Previous battery reading that displayBattery compares against; starting at 100 means any
     * first reading below 100 triggers the low-battery check.
     */
    private int mLatestBatteryLevel = 100;
    /**
     * Caches the last drawable id so the image is only set when it changes; 0 matches no drawable,
     * so the first call always sets one.
     */
    private int mLatestBatteryImageRecoure = 0;
    /**
     * Set only in startWorkout; once true, the back button is ignored.
     */
    private boolean bTrainingStarted = false;

    private ActivityRecord mActivityRecord = null;

    private Timer mRefreshUITimer = null;

    /**
     * Elapsed workout time, advanced only while the device reports state 1 and cleared by the
     * reset button.
     */
    private int mTimeCountMS = 0;

    /**
     * Fractional kcal summed from heart rate; it is only shown after onGetStepCountNotify
     * truncates it into mDisplayedCalories.
     */
    private double mHrCalories = 0;
    /**
     * Recomputed only on step notifications, so the shown and stored calories stay unchanged
     * between steps.
     */
    private int mDisplayedCalories = 0;
    private int mStepCount = 0;

    /**
     * 1 when a heart-rate belt was present at creation; calories then come from heart rate instead
     * of steps.
     */
    private int mHrMode = 0;

    /**
     * Used in refreshUiTaskRun both as the time added per call and as the interval the calorie
     * rate is scaled to.
     */
    protected int mRefreshDelayMS = 500;
    /**
     * Makes stopWorkout run its teardown only once, although the stop button, a disconnect event
     * and a control-state response of 0 can all call it.
     */
    boolean bCanceled = false;
    int mCountdown = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_counter_training);

        mTrainingMode = getIntent().getIntExtra(TRAINING_MODE, 1);
        mSensitive = getIntent().getDoubleExtra(TRAINING_SENSITIVE, 0.8);

        //Check HR Belt
        if (BLEManager.getInstance().getHrBeltPeripheral() != null) {
            // The belt is checked only here, so a belt connected later does not switch calories to
            // heart-rate mode.
            mHrMode = 1;
        }

        initView();
        // Lets bleOnPeripheralDisconnected receive events; stopWorkout unregisters it.
        BLEManager.getInstance().registerEventBus(this);
        if(BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().getPeripheral().setListener(blePeripheralListener);
        }

        mContext.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        // The record must exist before startWorkout writes the brand and machine into it.
        renewActivity();

        // Start the workout after a short delay
        mHandler.postDelayed(()->{
            // Skips starting if the activity began finishing during the 500 ms delay.
            if (!isFinishing())
                startWorkout();
        },500);


    }

    @Override
    public void onBackPressed() {
        // After the workout starts, leaving goes through stopWorkout instead, via the stop button
        // or a disconnect.
        if (!bTrainingStarted)
            super.onBackPressed();
    }

    private void initView()
    {
        txvMode = (TextView) findViewById(R.id.txvMode);

        btnStop = (ImageButton) findViewById(R.id.btnStop);
        btnStart = (ImageButton) findViewById(R.id.btnStart);
        btnReset = (ImageButton) findViewById(R.id.btnReset);

        txvTime = (TextView) findViewById(R.id.txvTime);
        txvCalories= (TextView) findViewById(R.id.txvCalories);
        txvStepMin= (TextView) findViewById(R.id.txvStepMin);
        txvStepCount= (TextView) findViewById(R.id.txvStepCount);
        ivBatteryLevel = (ImageView) findViewById(R.id.ivBatteryLevel);

        if(mTrainingMode == 2) {
            txvMode.setText(R.string.str_step_counter__double_touch_mode);
        } else {
            txvMode.setText(R.string.str_step_counter__single_touch_mode);
        }

        // Selected means running; each tap flips the state before the null check, so the button
        // flips even when no command can be sent.
        btnStart.setSelected(true);
        btnStart.setOnClickListener((view)->{
            btnStart.setSelected(!btnStart.isSelected());
            if (BLEManager.getInstance().getPeripheral() == null)
                return;
            if (btnStart.isSelected())
                BLEManager.getInstance().getPeripheral().startWorkout();
            else
                BLEManager.getInstance().getPeripheral().pauseWorkout();
        });
        btnStop.setOnClickListener((view)->{
            stopWorkout();
        });
        btnReset.setOnClickListener((view)->{
            // Clears the device counters and the local totals and starts a new activity record;
            // mDisplayedCalories keeps its value until the next step notification.
            if(BLEManager.getInstance().getPeripheral() != null) {
                BLEManager.getInstance().getPeripheral().totalReset();
            }
            mTimeCountMS = 0;
            mStepCount = 0;
            mHrCalories = 0;
            renewActivity();
            updateData();
        });

    }


    private void renewActivity()
    {
        // Same lock as the keepWorkoutStatus call in refreshUiTaskRun, so replacing the record and
        // writing status into it do not overlap.
        synchronized (StepCounterConnectActivity.class)
        {
            FlowControl.getInstance().newActivity();
            mActivityRecord = FlowControl.getInstance().getActivityRecord();
            mActivityRecord.setType(10);
            mActivityRecord.setHeart_rate_source(2);
            // Stores the training mode with the record.
            mActivityRecord.setSecondaryType(mTrainingMode);
        }
    }

    private void displayTime()
    {
        txvTime.setText(UnitUtil.timeString(mTimeCountMS/1000));

        int stepPerMin = 0;
        if(mTimeCountMS > 0) {
            // Scales the steps to one minute, e.g. 90 steps in 45000 ms gives 60000 / 45000 * 90 =
            // 120; the guard avoids dividing by zero.
            stepPerMin = (int) (60000.0/mTimeCountMS*(double)mStepCount);
        }
        txvStepMin.setText(UnitUtil.intString(stepPerMin));
    }

    private void displayBattery()
    {
        // 當電池電量到達 25%以下，顯示「Low Power」訊息在螢幕上。
        int batteryValue = WorkoutStatus.getInstance().getBleBatteryLevel();
        // Any positive reading lower than the previous one posts showLowBattery, which only shows
        // a dialog below 25, so a drop from 30 to 24 and then to 23 shows it twice.
        if(batteryValue > 0) {
            if (mLatestBatteryLevel > batteryValue) {
                mHandler.post(()->{
                    showLowBattery();
                });
            }
        }
        mLatestBatteryLevel = batteryValue;
        // Ranges are above 75, 51 to 75 and 26 to 50; everything else, including 0 and negative
        // readings, gets the low icon.
        if(batteryValue > 75) {
            if(mLatestBatteryImageRecoure != R.drawable.ic_video_battery_100p) {
                mLatestBatteryImageRecoure = R.drawable.ic_video_battery_100p;
                ivBatteryLevel.setImageResource(R.drawable.ic_video_battery_100p);
            }
        } else if(batteryValue > 50 && batteryValue <= 75) {
            if(mLatestBatteryImageRecoure != R.drawable.ic_video_battery_75p) {
                mLatestBatteryImageRecoure = R.drawable.ic_video_battery_75p;
                ivBatteryLevel.setImageResource(R.drawable.ic_video_battery_75p);
            }
        } else if(batteryValue > 25 && batteryValue <= 50) {
            if(mLatestBatteryImageRecoure != R.drawable.ic_video_battery_50p) {
                mLatestBatteryImageRecoure = R.drawable.ic_video_battery_50p;
                ivBatteryLevel.setImageResource(R.drawable.ic_video_battery_50p);
            }
        } else {
            if(mLatestBatteryImageRecoure != R.drawable.ic_video_battery_low) {
                mLatestBatteryImageRecoure = R.drawable.ic_video_battery_low;
                ivBatteryLevel.setImageResource(R.drawable.ic_video_battery_low);
            }
        }
    }

    private void updateData()
    {
        displayTime();
        displayBattery();

        //Display Calories and StepCount
        txvCalories.setText(UnitUtil.intString(mDisplayedCalories));
        txvStepCount.setText(UnitUtil.intString(mStepCount));
    }

    @Override
    protected void startWorkout()
    {
        bTrainingStarted = true;
        updateData();

        // Masking keeps only the low byte, so the stored ids are 0 to 255.
        FlowControl.getInstance().getActivityRecord().setBrand(WorkoutStatus.getInstance().getClientID() & 0xFF);
        FlowControl.getInstance().getActivityRecord().setMachine(WorkoutStatus.getInstance().getMeterID() & 0xFF);

        FlowControl.getInstance().markWorkoutStarted();

        int userWeight = (int)UserProfile.getUserProfile().getWeight();

        // Weights under 20 are replaced by 60; height is sent as a fixed 180.
        if (userWeight < 20) // Fall back to a default weight
            userWeight = 60;

        WorkoutStatus.getInstance().setAge(UserProfile.getUserProfile().getAge());
        WorkoutStatus.getInstance().setHeight(180);
        WorkoutStatus.getInstance().setWeight(userWeight);
        WorkoutStatus.getInstance().setUnit(0);

        try {
            // Sensitivity is sent before the reset and start. All four calls share one try, so a
            // missing peripheral throws before the timer starts and the exception is ignored.
            BLEManager.getInstance().getPeripheral().setWorkoutParam((int)(mSensitive*10), 0, 0, 0, 0);
            BLEManager.getInstance().getPeripheral().totalReset();
            BLEManager.getInstance().getPeripheral().startWorkout();
            startRefreshUITimer();
        } catch (Exception ex) {
        }

    }

    @Override
    protected void stopWorkout()
    {
        // Check-and-set under the lock so only the first caller goes on.
        synchronized (mContext)
        {
            if (bCanceled)
                return;
            bCanceled = true;
        }

        // Stopping the timer and unsubscribing before the teardown keeps later refreshes and
        // disconnect events from running during or after it.
        cancelRefreshUITimer();
        BLEManager.getInstance().unregisterEventBus(this);

        try
        {
            BLEManager.getInstance().getPeripheral().stopWorkout();
            BLEManager.getInstance().getPeripheral().setListener(null);
            BLEManager.getInstance().cancelPeripheralConnection();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        FlowControl.getInstance().markWorkoutEnded();
        // Averages are computed before the duration check, so they are set whether or not a
        // summary opens.
        mActivityRecord.calcAvgs();
        /*
        * 運動 30 秒後才產生總結報表
        * */
        if(FlowControl.getInstance().getActivityRecord().getDuration() >= 30){
            startActivity(new Intent(mContext, WorkoutSummaryActivity.class));
        }

        // Runs in every case, so workouts too short for a summary just close.
        finish();
    }

    @Override
    protected void refreshUiTaskRun() {
        // Update local timer count
        if (WorkoutStatus.getInstance().getWorkoutState() == 1)
            mTimeCountMS += mRefreshDelayMS;


        // A value of 0 or below skips the calorie step but is still stored by keepWorkoutStatus.
        int hr = WorkoutStatus.getInstance().getBleHrBeltValue();
        double kcalPerSec;

        // Calculate HR Calories
        if (hr > 0)
        {
            // Age and weight were set in startWorkout, so the weight already has the fallback of
            // 60 applied.
            int userAge = WorkoutStatus.getInstance().getAge();
            int userWeight = WorkoutStatus.getInstance().getWeight();

            // Despite its name, kcalPerSec holds the kcal for one refresh interval. E.g. with
            // gender 0, hr 120, 60 kg and age 30: 27.90 / 4.184 / 60 * 0.5 ≈ 0.056 kcal.
            if (UserProfile.getUserProfile().getGender() == 0)
                kcalPerSec = (-20.4022 + (0.4472 * hr) - (0.1263 * userWeight) + (0.074 * userAge)) / 4.184 / 60.0 * (mRefreshDelayMS / 1000.0);
            else
                kcalPerSec = (-55.0969 + (0.6309 * hr) + (0.1988 * userWeight) + (0.2017 * userAge)) / 4.184 / 60.0 * (mRefreshDelayMS / 1000.0);

            if (kcalPerSec < 0) // Clamp negative results
                kcalPerSec = 0;

            mHrCalories += kcalPerSec;
        }

        synchronized (StepCounterConnectActivity.class)
        {
            // Stores whole seconds, steps, displayed calories and heart rate, with zeros in the
            // other slots.
            FlowControl.getInstance().keepWorkoutStatus(mTimeCountMS/1000, 0, 0,
                    mStepCount, mDisplayedCalories, hr, 0, 0);
        }

        //更新畫面
        runOnUiThread(()->{
            // Views are only touched inside runOnUiThread here.
            displayTime();

            displayBattery();
        });
    }

    //提示低電量訊息
    private void showLowBattery()
    {
        int b = WorkoutStatus.getInstance().getBleBatteryLevel();
        // Each qualifying call builds a new dialog, so repeated drops stack dialogs.
        if(b >= 0 && b < 25 ) {
            new AlertDialog.Builder(mContext)
                    .setTitle(R.string.str_rw__low_power)
                    .setMessage(R.string.str_rw__low_power_please_replace_battery)
                    .setPositiveButton(R.string.strOK, null)
                    .create()
                    .show();
        }
    }


    //斷線
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void bleOnPeripheralDisconnected(BleOnPeripheralDisconnected event)
    {
        // Stops when the event names the current peripheral or when no peripheral is connected at
        // all.
        if((event.getPeripheral() != null && event.getPeripheral() == BLEManager.getInstance().getPeripheral()) ||
                !BLEManager.getInstance().isPeripheralConnected()) {
            Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected), event.getPeripheral().getName()), Toast.LENGTH_LONG).show();
            stopWorkout();
        }
    }

    /**
     * Attached in onCreate and detached in stopWorkout; only the control-state and step-count
     * callbacks act.
     */
    BLEPeripheralListener blePeripheralListener = new BLEPeripheralListener() {
        @Override
        public void peripheralInitialized() {

        }

        @Override
        public void onErrorOccur(int error) {

        }

        @Override
        public void onWaitForStart() {

        }

        @Override
        public void onSetControlStateResponse(int state) {
            // A state of 0 from the device ends the workout the same way as the stop button.
            if(state == 0) {
                stopWorkout();
            }
        }

        @Override
        public void onGetWorkoutStatusResponse(int duration, double speed, int rpm, double distance, double calories, int pulse, double watt, int resistance, int state) {

        }

        @Override
        public void onGetMaxResistanceLevelResponse(int maxlevel) {

        }

        @Override
        public void onAckResponse() {

        }

        @Override
        public void onGetTreadmillWarmUpState(int warmUpState, int restState) {

        }

        @Override
        public void onSetResistanceLevelResponse(int level) {

        }

        @Override
        public void onSetProgramResponsed() {

        }

        @Override
        public void onGetStepCountNotify(int step) {

            mStepCount = step;
            // Integer halving in double-touch mode, e.g. 7 reported steps show as 3.
            if (mTrainingMode == 2)
                mStepCount = step / 2;

            // With a belt, the displayed value is the truncated heart-rate total; without one it
            // is one kcal per 6 steps, e.g. 50 steps give 8.
            mDisplayedCalories = (int)mHrCalories;
            if(mHrMode == 0) {
                mDisplayedCalories = (int) (((double) mStepCount) / 6);
            }

            // Posts to mHandler so the views are updated from its thread.
            mHandler.post(()->{
                updateData();
            });
        }
    };


}
