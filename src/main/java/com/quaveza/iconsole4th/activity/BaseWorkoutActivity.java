/*
 * Shared base for workout screens that drive a connected fitness machine over BLE. While training
 * it keeps the screen on and holds a partial wake lock, shows the press-start, countdown and
 * safety-key dialogs, and builds an equipment-specific control panel whose buttons send start,
 * pause, stop, resistance, incline and speed commands through the peripheral. A 500 ms Timer calls
 * refreshUiTaskRun, which sends a pending resistance change, polls plain treadmills, feeds
 * manual-bike readings, rotates the data pager and resyncs the adjustable-treadmill panel. Level
 * buttons only record mChangeToLevel and clear bChangeSent, and the next tick does the sending.
 * startWorkout and stopWorkout flip bTrainingStarted, which gates showControlPanel and survives
 * recreation through the saved state bundle.
 */
package com.quaveza.iconsole4th.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.operator.AdjustableTreadmillOperator;
import quaveza.ble4th.operator.StrideAdjustableBikeOperator;

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.def.Unit;
import com.quaveza.iconsole4th.util.ManualBikeHelper;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.quaveza.iconsole4th.view.CircleAnimation;
import com.quaveza.iconsole4th.view.CircleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

public class BaseWorkoutActivity extends BaseActivity {
    /**
     * Reason codes passed to stopWorkout(int). Any of these three suppresses the "Stopped by
     * equipment." toast, while any other value, such as the 0 from stopWorkout(), shows it.
     */
    public static final int STOP_REASON_DISCONNECT = 13107;
    public static final int STOP_REASON_ERROR = 8738;
    public static final int STOP_REASON_MANUAL = 4369;

    /**
     * True between startWorkout and stopWorkout. It is restored from the saved bundle, so a
     * recreated activity skips creating a new FlowControl activity and still allows the control
     * panel.
     */
    protected boolean bTrainingStarted = false;
    /**
     * When set, onSaveInstanceState leaves bTrainingStarted out of the bundle, so a recreated
     * instance starts as not training.
     */
    protected boolean bCanceled = false;

    protected ActivityRecord mActivityRecord = null;

    /**
     * The single timer driving refreshUiTaskRun; startRefreshUITimer replaces it and onDestroy
     * cancels it.
     */
    protected Timer mRefreshUITimer = null;
    protected ViewPager rvDataPager;
    /**
     * Counts refresh ticks; pagingInfoView advances the pager on every 20th tick.
     */
    protected int mPagingCounter = 0;
    protected int mPagerCurrentPage = 0;
    protected CircleIndicator indicator;

    /**
     * Target resistance chosen with the level buttons. It is re-clamped through availableLoadLevel
     * on each refresh tick and sent while bChangeSent is false.
     */
    protected int mChangeToLevel = 0;
    protected double mChangeToSpeed = 0;
    /**
     * Starts true so nothing is sent until a level button is pressed. Level buttons clear it, and
     * refreshUiTaskRun sets it again once sent, except for rowers.
     */
    protected boolean bChangeSent = true;

    /**
     * While selected, pagingInfoView leaves the current page in place.
     */
    protected ImageButton btnPin;

    private PowerManager.WakeLock mWakeLock = null;

    Dialog mPressStartDialog = null, mCountdownDialog = null;
    protected boolean bCountdownFinished = false;
    /**
     * Number of countdown steps already shown; the countdown title reads 3 minus this value.
     */
    public int mCountdown = -1;
    Dialog mSafetyKeyDialog = null;

    /**
     * Posted one second after each showSafetyKeyDialog call. If no later call reschedules it, it
     * closes the dialog, and dismissSafetyKeyDialog then decides whether to stop or restart.
     */
    protected Runnable mCheckSafetyKeyDialog = new Runnable() {
        @Override
        public void run() {
            dismissSafetyKeyDialog();
        }
    };

    /**
     * Built once by prepareControlPanel on the first showControlPanel call and reused afterwards;
     * the adjust runnables and the refresh tick read its text views.
     */
    protected Dialog mControlPanel = null;

    /**
     * Runs on the Timer's own background thread, which is why refreshUiTaskRun posts its view
     * updates through runOnUiThread.
     */
    protected class RefreshUITask extends TimerTask {
        @Override
        public void run() {
            refreshUiTaskRun();
        }
    }

    /**
     * Pending incline and speed shown in the treadmill or stride panel. The adjust runnables and
     * buttons change them, and a touch release or click sends them to the machine.
     */
    private int TreadmillInclineControl = 0;
    private double TreadmillSpeedControl = 0;
    /**
     * While a hold is in progress, or within 3000 ms of the last adjustment, refreshUiTaskRun
     * leaves the pending values alone, so the panel does not jump back to the machine's older
     * reading.
     */
    protected boolean TreadmillControlPressed = false;
    protected long adjustedTimestamp = 0;

    /**
     * Repeats while a speed button is held, stepping the pending speed and updating the panel text
     * without sending anything to the machine.
     */
    private abstract class SpeedAdjustRunnable implements Runnable {
        @Override
        public void run() {
            double delta = getDelta();
            // The step is 0.1. When the profile is not metric it is multiplied by Unit.MileToKm
            // before being added to the stored speed, and distanceToUserUnit converts the stored
            // speed back for display. availableSpeed decides the accepted value.
            double deltaConv = UserProfile.getUserProfile().isMetric() ? delta : delta * Unit.MileToKm;
            TreadmillSpeedControl = WorkoutStatus.getInstance().availableSpeed(TreadmillSpeedControl + deltaConv);
            if (mControlPanel != null) {
                TextView txvSpeed = (TextView) mControlPanel.findViewById(R.id.txvSpeed);
                if (txvSpeed != null) {
                    txvSpeed.setText(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(TreadmillSpeedControl)));
                }
            }
            // Reposting itself every 100 ms keeps the step repeating until the touch listener
            // removes it on release or cancel.
            mHandler.postDelayed(this, 100);
        }

        protected abstract double getDelta();
    }
    private Runnable incrementSpeedRunnable = new SpeedAdjustRunnable() {
        @Override
        protected double getDelta() { return 0.1; }
    };

    private Runnable decrementSpeedRunnable = new SpeedAdjustRunnable() {
        @Override
        protected double getDelta() { return -0.1; }
    };

    /**
     * The same hold-to-repeat scheme for incline: one level every 350 ms, with availableLoadLevel
     * deciding the accepted level.
     */
    private abstract class InclineAdjustRunnable implements Runnable {
        @Override
        public void run() {
            TreadmillInclineControl = WorkoutStatus.getInstance().availableLoadLevel(TreadmillInclineControl + getDelta());
            if (mControlPanel != null) {
                TextView txvIncline = (TextView) mControlPanel.findViewById(R.id.txvIncline);
                if (txvIncline != null) {
                    txvIncline.setText(UnitUtil.intString(TreadmillInclineControl));
                }
            }
            mHandler.postDelayed(this, 350);
        }

        protected abstract int getDelta();
    }

    private Runnable incrementInclineRunnable = new InclineAdjustRunnable() {
        @Override
        protected int getDelta() { return 1; }
    };

    private Runnable decrementInclineRunnable = new InclineAdjustRunnable() {
        @Override
        protected int getDelta() { return -1; }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // keep the screen on while this activity is shown
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Restoring the flag here as well as in onRestoreInstanceState means it is already set for
        // any code a subclass runs after super.onCreate.
        if (savedInstanceState != null)
            bTrainingStarted = savedInstanceState.getBoolean("bTrainingStarted");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer ends the refresh ticks, and the wake lock is released here whether
        // or not the workout was stopped.
        cancelRefreshUITimer();
        releaseWakeLock();
        super.onDestroy();
    }

    /**
     * The lock is created once per activity instance, and every startWorkout call acquires it
     * if it is not already held. releaseWakeLock, and so onDestroy, is the only place it is released.
     */
    private void acquireWakeLock() {
        synchronized(this) {
            if (mWakeLock == null) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // A partial wake lock keeps the CPU running while the screen may turn off.
                mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "iConsole:OnTrainingWakeLock");
            }
            // Checking isHeld keeps the hold count at one, so the single release in
            // releaseWakeLock frees it.
            if (!mWakeLock.isHeld()) mWakeLock.acquire();
        }
    }

    private void releaseWakeLock() {
        synchronized(this) {
            if (mWakeLock != null) mWakeLock.release();
            // Clearing the field lets a later acquireWakeLock create a fresh lock.
            mWakeLock = null;
        }
    }

    protected void initWorkoutState() {
        // A restored, already-started workout keeps its current FlowControl activity instead of
        // beginning a new one.
        if (!bTrainingStarted) {
            FlowControl.getInstance().newActivity();
        }
    }

    protected void showPressStartDialog() {
        // The app theme gives a full-screen dialog, and the window background is made transparent
        // so the layout draws over the workout screen.
        mPressStartDialog = new Dialog(mContext, R.style.AppTheme);
        mPressStartDialog.setContentView(R.layout.layout_dialog_workout_press_start);
        mPressStartDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyThemeToStatusBar(mPressStartDialog.getWindow());

        final LottieAnimationView animationView = (LottieAnimationView) mPressStartDialog.findViewById(R.id.lottieAnimationView);
        animationView.playAnimation();

        mPressStartDialog.show();
        // Not cancelable, so Back does not close it; only dismissPressStartDialog does.
        mPressStartDialog.setCancelable(false);
    }

    protected void dismissPressStartDialog() {
        if (mPressStartDialog != null) mPressStartDialog.dismiss();
        mPressStartDialog = null;
    }

    protected void showCountdownDialog() {
        mCountdownDialog = new Dialog(mContext, R.style.AppTheme);
        mCountdownDialog.setContentView(R.layout.layout_dialog_workout_countdown);
        mCountdownDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyThemeToStatusBar(mCountdownDialog.getWindow());

        final TextView txvTitle = (TextView) mCountdownDialog.findViewById(R.id.txvTitle);
        // Worked example: with mCountdown at 0 the title reads 3. The two repeats show 2 and then
        // 1, and the end brings mCountdown to 3.
        txvTitle.setText(String.format("%d", 3-mCountdown));

        final CircleView circleView = (CircleView) mCountdownDialog.findViewById(R.id.circle);
        CircleAnimation anim = new CircleAnimation(circleView, 360);
        anim.setDuration(1000);
        // A repeat count of 2 gives three one-second sweeps, one per digit shown.
        anim.setRepeatCount(2);
        anim.setRepeatMode(Animation.RESTART);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // bCountdownFinished is set before the start command, so it is true even when a
                // missing peripheral or any other failure in that call is swallowed.
                mCountdown++;
                mCountdownDialog.dismiss();
                bCountdownFinished = true;
                try {
                    BLEManager.getInstance().getPeripheral().startWorkout();
                } catch (Exception e) {
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                mCountdown++;
                txvTitle.setText(String.format("%d", 3-mCountdown));
            }
        });

        mCountdownDialog.show();
        circleView.startAnimation(anim);
    }

    protected void prepareSafetyKeyDialog() {
        mSafetyKeyDialog = new Dialog(mContext , R.style.AppTheme);
        mSafetyKeyDialog.setContentView(R.layout.layout_dialog_safekey_error);
        applyThemeToStatusBar(mSafetyKeyDialog.getWindow());
        // Not cancelable, so only the delayed check or an explicit dismiss closes it.
        mSafetyKeyDialog.setCancelable(false);
    }

    protected void showSafetyKeyDialog() {
        // Each call shows the dialog if needed and pushes the one-second check back. The dialog
        // therefore stays up while calls keep arriving less than a second apart, and closes once
        // they stop.
        if (mSafetyKeyDialog == null) prepareSafetyKeyDialog();
        if (!mSafetyKeyDialog.isShowing()) mSafetyKeyDialog.show();
        mHandler.removeCallbacks(mCheckSafetyKeyDialog);
        mHandler.postDelayed(mCheckSafetyKeyDialog, 1000);
    }

    protected void dismissSafetyKeyDialog() {
        // Returning when null makes the stop-or-restart step below run once per shown dialog,
        // because a successful dismiss clears the field.
        if (mSafetyKeyDialog == null) return;
        mHandler.removeCallbacks(mCheckSafetyKeyDialog);
        synchronized (mSafetyKeyDialog) {
            try {
                mSafetyKeyDialog.dismiss();
                mSafetyKeyDialog = null;
            } catch (Exception e) {
            }
            // This runs even if dismiss threw. A workout with recorded duration is ended as an
            // error. One that has not yet accumulated time is started again if training was
            // flagged, which keeps the wake lock held.
            if (FlowControl.getInstance().getActivityRecord().getDuration() > 0)
                stopWorkout(STOP_REASON_ERROR);
            else
            if (bTrainingStarted)
                startWorkout();
        }
    }

    protected void prepareControlPanel() {
        // Adjustable treadmills get their own panel with held speed and incline buttons and skip
        // the generic wiring below.
        if (WorkoutStatus.getInstance().isAdjustableTreadmill()) {
            prepareControlPanelD5();
            return;
        }

        // The first matching equipment check picks the layout, and the final else falls back to
        // the manual-bike layout.
        mControlPanel = new Dialog(mContext, R.style.AppTheme);
        if ( WorkoutStatus.getInstance().isConsole() ) {
            if (WorkoutStatus.getInstance().isStrideAdjustableBike()) {
                // prepareControlPanel05 replaces mControlPanel with its own dialog. Execution
                // continues afterwards, so the generic wiring below also runs on that layout, and
                // any layout1, start and stop views it finds get the generic listeners in place of
                // the ones set there.
                prepareControlPanel05();
            } else {
                mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel);
            }
        } else if ( WorkoutStatus.getInstance().isTreadmill() ) {
            mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_treadmill_empty);
        } else if (WorkoutStatus.getInstance().isManualRower() || WorkoutStatus.getInstance().isExternalLevelAdjustRower()) {
            mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_manual_bike);
        } else if ( WorkoutStatus.getInstance().isRower() ) {
            mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel);
        } else if ( WorkoutStatus.getInstance().isSki() ) {
            if (WorkoutStatus.getInstance().isSkiManual() || WorkoutStatus.getInstance().getMaxLoadLevel() == 1) {
                mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_manual_bike);
            } else {
                mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel);
            }
        } else if (WorkoutStatus.getInstance().isIBiking() || WorkoutStatus.getInstance().isManualBikeWithWatt()) {
            mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_manual_bike);
        } else if (WorkoutStatus.getInstance().isLateral()) {
            mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_lateral);
        } else if (WorkoutStatus.getInstance().isCurveTreadmill()) {
            if (WorkoutStatus.getInstance().isManual()) {
                mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_manual_bike);
            } else {
                mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel);
            }
        } else if ((WorkoutStatus.getInstance().isStepperDC() || WorkoutStatus.getInstance().isStairClimberA0()) && !WorkoutStatus.getInstance().isManual()) {
                mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel);
        } else {
            mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_manual_bike);
        }

        mControlPanel.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyThemeToStatusBar(mControlPanel.getWindow());

        // Any of these views may be absent from the chosen layout, so each use below is
        // null-checked.
        RelativeLayout layout1 = (RelativeLayout) mControlPanel.findViewById(R.id.layout1);
        ImageButton btnLevelDown = (ImageButton) mControlPanel.findViewById(R.id.btnLevelDown);
        ImageButton btnLevelUp = (ImageButton) mControlPanel.findViewById(R.id.btnLevelUp);

        if (layout1 != null) {
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseWorkoutActivity.this.mControlPanel.dismiss();
                }
            });
        }
        // Plain treadmills get no level control here. The level buttons and incline titles are
        // hidden, and start and stop are not wired.
        if (WorkoutStatus.getInstance().isTreadmill()) {
            TextView txvInclineDownTitle = (TextView) mControlPanel.findViewById(R.id.txvInclineDownTitle);
            TextView txvInclineUpTitle = (TextView) mControlPanel.findViewById(R.id.txvInclineUpTitle);

            if ( btnLevelUp != null ) btnLevelUp.setVisibility(View.INVISIBLE);
            if (btnLevelDown != null) btnLevelDown.setVisibility(View.INVISIBLE);
            if (txvInclineDownTitle != null) txvInclineDownTitle.setVisibility(View.INVISIBLE);
            if (txvInclineUpTitle != null) txvInclineUpTitle.setVisibility(View.INVISIBLE);
        } else {
            if ( btnLevelUp != null ) {
                btnLevelUp.setOnClickListener(v -> {
                    // The button only records the clamped target and marks it unsent.
                    // refreshUiTaskRun sends it on the next tick, so several taps within one tick
                    // become one command.
                    mChangeToLevel = WorkoutStatus.getInstance().availableLoadLevel(mChangeToLevel + 1);
                    bChangeSent = false;
                    displayLevel();
                });
            }

            if ( btnLevelDown != null ) {
                btnLevelDown.setOnClickListener(v -> {
                    mChangeToLevel = WorkoutStatus.getInstance().availableLoadLevel(mChangeToLevel - 1);
                    bChangeSent = false;
                    displayLevel();
                });
            }
            ImageButton btnBleBelt = (ImageButton) mControlPanel.findViewById(R.id.btnBleBelt);
            ImageButton btnStopWorkout = (ImageButton) mControlPanel.findViewById(R.id.btnStopWorkout);
            ImageButton btnStartWorkout = (ImageButton) mControlPanel.findViewById(R.id.btnStartWorkout);

            if (btnStartWorkout != null) {
                // Selected means running. A tap flips the state first and then sends start or
                // pause to match; iBiking also starts or pauses the local ManualBikeHelper. With
                // no peripheral the state still flips, but nothing is sent.
                btnStartWorkout.setSelected(true);
                btnStartWorkout.setOnClickListener(v -> {
                    btnStartWorkout.setSelected(!btnStartWorkout.isSelected());
                    if (BLEManager.getInstance().getPeripheral() != null) {
                        if (btnStartWorkout.isSelected()) {
                            BLEManager.getInstance().getPeripheral().startWorkout();
                            if (WorkoutStatus.getInstance().isIBiking())
                                ManualBikeHelper.start();
                        } else {
                            BLEManager.getInstance().getPeripheral().pauseWorkout();
                            if (WorkoutStatus.getInstance().isIBiking())
                                ManualBikeHelper.pause();
                        }
                    }
                });
            }

            if (btnStopWorkout != null) {
                btnStopWorkout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the panel and sends stop to the machine, then calls stopWorkout
                        // with the manual reason so no equipment-stop toast appears.
                        mControlPanel.dismiss();
                        if (BLEManager.getInstance().getPeripheral() != null) {
                            BLEManager.getInstance().getPeripheral().stopWorkout();
                        }
                        stopWorkout(STOP_REASON_MANUAL);
                    }
                });
            }
        }
    }

    protected void prepareControlPanelD5() {
        mControlPanel = new Dialog(mContext, R.style.AppTheme);
        mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_treadmill_d5);
        mControlPanel.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyThemeToStatusBar(mControlPanel.getWindow());

        ViewGroup layout1 = (ViewGroup) mControlPanel.findViewById(R.id.layout1);
        ImageButton btnDecIncline = (ImageButton) mControlPanel.findViewById(R.id.btnDecIncline);
        ImageButton btnIncIncline = (ImageButton) mControlPanel.findViewById(R.id.btnIncIncline);
        ImageButton btnDecSpeed = (ImageButton) mControlPanel.findViewById(R.id.btnDecSpeed);
        ImageButton btnIncSpeed = (ImageButton) mControlPanel.findViewById(R.id.btnIncSpeed);
        ImageButton btnBleBelt = (ImageButton) mControlPanel.findViewById(R.id.btnBleBelt);
        ImageButton btnStopWorkout = (ImageButton) mControlPanel.findViewById(R.id.btnStopWorkout);
        ImageButton btnStartWorkout = (ImageButton) mControlPanel.findViewById(R.id.btnStartWorkout);
        TextView txvIncline = (TextView) mControlPanel.findViewById(R.id.txvIncline);
        TextView txvSpeed = (TextView) mControlPanel.findViewById(R.id.txvSpeed);
        TextView txvUnits = (TextView) mControlPanel.findViewById(R.id.txvUnits);

        // If any required view is missing, the method returns early and leaves mControlPanel as a
        // dialog with no listeners.
        if (layout1 == null || btnDecIncline == null || btnIncIncline == null ||
                btnDecSpeed == null || btnIncSpeed == null ||
                txvIncline == null || txvSpeed == null || txvUnits == null ||
                btnStartWorkout == null || btnStopWorkout == null)
            return;

        // Seeds the pending values from the machine's current load level and speed, so the first
        // step starts from the real reading.
        TreadmillInclineControl = WorkoutStatus.getInstance().getLoadLevel();
        TreadmillSpeedControl = WorkoutStatus.getInstance().getSpeed();

        layout1.setOnClickListener(v -> mControlPanel.dismiss());

        txvIncline.setText(UnitUtil.intString(TreadmillInclineControl));
        txvSpeed.setText(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(TreadmillSpeedControl)));
        txvUnits.setText(UnitUtil.getSpeedUnit());

        // Press posts the repeating runnable at once, so the first step is immediate. Release or
        // cancel stops it, sends the final incline once and stamps adjustedTimestamp. Returning
        // true on ACTION_DOWN is what lets the view receive the matching UP or CANCEL.
        btnDecIncline.setOnTouchListener((v, event) -> {
            int iaction = event.getAction();
            switch (iaction) {
                case MotionEvent.ACTION_DOWN: {
                    TreadmillControlPressed = true;
                    v.setPressed(true);
                    mHandler.post(decrementInclineRunnable);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    TreadmillControlPressed = false;
                    v.setPressed(false);
                    mHandler.removeCallbacks(decrementInclineRunnable);
                    if (BLEManager.getInstance().getPeripheral() != null)
                        ((AdjustableTreadmillOperator)BLEManager.getInstance().getPeripheral().getOperator()).setIncline(TreadmillInclineControl);
                    adjustedTimestamp = System.currentTimeMillis();
                    return true;
                }
            }
            return false;
        });

        // Same press-and-hold pattern, raising the incline.
        btnIncIncline.setOnTouchListener((v, event) -> {
            int iaction = event.getAction();
            switch (iaction) {
                case MotionEvent.ACTION_DOWN: {
                    TreadmillControlPressed = true;
                    v.setPressed(true);
                    mHandler.post(incrementInclineRunnable);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    TreadmillControlPressed = false;
                    v.setPressed(false);
                    mHandler.removeCallbacks(incrementInclineRunnable);
                    if (BLEManager.getInstance().getPeripheral() != null)
                        ((AdjustableTreadmillOperator)BLEManager.getInstance().getPeripheral().getOperator()).setIncline(TreadmillInclineControl);
                    adjustedTimestamp = System.currentTimeMillis();
                    return true;
                }
            }
            return false;
        });

        // Same press-and-hold pattern for lowering speed; the value sent on release is the stored
        // speed, not the displayed one.
        btnDecSpeed.setOnTouchListener((v, event) -> {
            int iaction = event.getAction();
            switch (iaction) {
                case MotionEvent.ACTION_DOWN: {
                    TreadmillControlPressed = true;
                    v.setPressed(true);
                    mHandler.post(decrementSpeedRunnable);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    TreadmillControlPressed = false;
                    v.setPressed(false);
                    mHandler.removeCallbacks(decrementSpeedRunnable);
                    if (BLEManager.getInstance().getPeripheral() != null)
                        ((AdjustableTreadmillOperator)BLEManager.getInstance().getPeripheral().getOperator()).setSpeed(TreadmillSpeedControl);
                    adjustedTimestamp = System.currentTimeMillis();
                    return true;
                }
            }
            return false;
        });

        // Same press-and-hold pattern, raising speed.
        btnIncSpeed.setOnTouchListener((v, event) -> {
            int iaction = event.getAction();
            switch (iaction) {
                case MotionEvent.ACTION_DOWN: {
                    TreadmillControlPressed = true;
                    v.setPressed(true);
                    mHandler.post(incrementSpeedRunnable);
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    TreadmillControlPressed = false;
                    v.setPressed(false);
                    mHandler.removeCallbacks(incrementSpeedRunnable);
                    if (BLEManager.getInstance().getPeripheral() != null)
                        ((AdjustableTreadmillOperator)BLEManager.getInstance().getPeripheral().getOperator()).setSpeed(TreadmillSpeedControl);
                    adjustedTimestamp = System.currentTimeMillis();
                    return true;
                }
            }
            return false;
        });

        btnStartWorkout.setSelected(true);
        btnStartWorkout.setOnClickListener(v -> {
            // Unlike the generic panel, the selection does not change when no peripheral is
            // connected.
            if (BLEManager.getInstance().getPeripheral() == null) return;
            btnStartWorkout.setSelected(!btnStartWorkout.isSelected());
            if (btnStartWorkout.isSelected())
                BLEManager.getInstance().getPeripheral().startWorkout();
            else
                BLEManager.getInstance().getPeripheral().pauseWorkout();
        });

        btnStopWorkout.setOnClickListener(v -> {
            mControlPanel.dismiss();
            if (BLEManager.getInstance().getPeripheral() != null)
                BLEManager.getInstance().getPeripheral().stopWorkout();
            stopWorkout(STOP_REASON_MANUAL);
        });
    }

    protected void prepareControlPanel05() {
        mControlPanel = new Dialog(mContext, R.style.AppTheme);
        mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_bike_05);
        mControlPanel.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyThemeToStatusBar(mControlPanel.getWindow());

        ViewGroup layout1 = (ViewGroup) mControlPanel.findViewById(R.id.layout1);
        ImageButton btnDecIncline = (ImageButton) mControlPanel.findViewById(R.id.btnDecIncline);
        ImageButton btnIncIncline = (ImageButton) mControlPanel.findViewById(R.id.btnIncIncline);
        ImageButton btnIncLoadLevel = (ImageButton) mControlPanel.findViewById(R.id.btnIncLoadLevel);
        ImageButton btnDecLoadLevel = (ImageButton) mControlPanel.findViewById(R.id.btnDecLoadLevel);
        ImageButton btnBleBelt = (ImageButton) mControlPanel.findViewById(R.id.btnBleBelt);
        ImageButton btnStopWorkout = (ImageButton) mControlPanel.findViewById(R.id.btnStopWorkout);
        ImageButton btnStartWorkout = (ImageButton) mControlPanel.findViewById(R.id.btnStartWorkout);
        TextView txvInclineUpTitle = (TextView) mControlPanel.findViewById(R.id.txvInclineUpTitle);
        TextView txvInclineDownTitle = (TextView) mControlPanel.findViewById(R.id.txvInclineDownTitle);

        // As in the treadmill panel, a missing view ends setup early and leaves a dialog without
        // listeners.
        if (layout1 == null || btnDecIncline == null || btnIncIncline == null ||
                btnIncLoadLevel == null || btnDecLoadLevel == null ||
                txvInclineUpTitle == null || txvInclineDownTitle == null ||
                btnStartWorkout == null || btnStopWorkout == null)
            return;

        // Seeds from the incline level, rather than the load level the treadmill panel uses.
        TreadmillInclineControl = WorkoutStatus.getInstance().getInclineLevel();

        layout1.setOnClickListener(v -> mControlPanel.dismiss());

        // Level mode 0 relabels the incline buttons as stride controls.
        if ( WorkoutStatus.getInstance().getLevelMode() == 0 )
        {
            txvInclineUpTitle.setText(R.string.str_workout__stride_up);
            txvInclineDownTitle.setText(R.string.str_workout__stride_down);
        }

        btnDecIncline.setOnClickListener(v -> {
            // Each click clamps through availableInclineLevel and sends at once; there is no
            // hold-to-repeat on this panel.
            TreadmillInclineControl = WorkoutStatus.getInstance().availableInclineLevel(TreadmillInclineControl - 1);
            if (BLEManager.getInstance().getPeripheral() != null)
                ((StrideAdjustableBikeOperator)BLEManager.getInstance().getPeripheral().getOperator()).setIncline(TreadmillInclineControl);
            adjustedTimestamp = System.currentTimeMillis();
        });

        btnIncIncline.setOnClickListener(v -> {
            TreadmillInclineControl = WorkoutStatus.getInstance().availableInclineLevel(TreadmillInclineControl + 1);
            if (BLEManager.getInstance().getPeripheral() != null)
                ((StrideAdjustableBikeOperator)BLEManager.getInstance().getPeripheral().getOperator()).setIncline(TreadmillInclineControl);
            adjustedTimestamp = System.currentTimeMillis();
        });

        // Load level uses the deferred path through mChangeToLevel, which refreshUiTaskRun sends
        // on its next tick.
        btnIncLoadLevel.setOnClickListener(v -> {
            mChangeToLevel = WorkoutStatus.getInstance().availableLoadLevel(mChangeToLevel + 1);
            bChangeSent = false;
            displayLevel();
        });

        btnDecLoadLevel.setOnClickListener(v -> {
            mChangeToLevel = WorkoutStatus.getInstance().availableLoadLevel(mChangeToLevel - 1);
            bChangeSent = false;
            displayLevel();
        });

        btnStartWorkout.setSelected(true);
        btnStartWorkout.setOnClickListener(v -> {
            if (BLEManager.getInstance().getPeripheral() == null) return;
            btnStartWorkout.setSelected(!btnStartWorkout.isSelected());
            if (btnStartWorkout.isSelected())
                BLEManager.getInstance().getPeripheral().startWorkout();
            else
                BLEManager.getInstance().getPeripheral().pauseWorkout();
        });

        btnStopWorkout.setOnClickListener(v -> {
            mControlPanel.dismiss();
            if (BLEManager.getInstance().getPeripheral() != null)
                BLEManager.getInstance().getPeripheral().stopWorkout();
            stopWorkout(STOP_REASON_MANUAL);
        });
    }

    public void showControlPanel() {
        // Synchronized on the activity and ignored until training has started. The panel is built
        // once and reused, and a failure to show it is only printed.
        synchronized (this) {
            if (!bTrainingStarted) return;
            if (mControlPanel == null) prepareControlPanel();
            try {
                if (!mControlPanel.isShowing()) {
                    mControlPanel.show();
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    protected void updateData(List<Map<String, String>> dataMapList, List<ViewGroup> groupList) {
        // Each page holds four pieces, so page p takes entries 4p to 4p+3. With six entries, page
        // 0 fills all four pieces and page 1 fills piece1 and piece2 only. A null group ends the
        // whole update, and later pages are left untouched.
        for (int iPage = 0; iPage < groupList.size(); iPage++) {
            ViewGroup group = groupList.get(iPage);
            if (group == null) return;
            int iPageCount = dataMapList.size();
            if (iPageCount > iPage * 4) updateData(dataMapList.get(iPage * 4), R.id.piece1, group);
            if (iPageCount > iPage * 4 + 1) updateData(dataMapList.get(iPage * 4 + 1), R.id.piece2, group);
            if (iPageCount > iPage * 4 + 2) updateData(dataMapList.get(iPage * 4 + 2), R.id.piece3, group);
            if (iPageCount > iPage * 4 + 3) updateData(dataMapList.get(iPage * 4 + 3), R.id.piece4, group);
        }
    }

    protected void updateData(Map<String, String> dataMap, int resID, ViewGroup layout) {
        View view = layout.findViewById(resID);
        if ( view == null ) return;
        TextView txvTitle = (TextView)view.findViewById(R.id.txvTitle);
        TextView txvValue = (TextView)view.findViewById(R.id.txvValue);
        TextView txvUnit = (TextView)view.findViewById(R.id.txvUnit);

        if (txvTitle == null || txvValue == null || txvUnit == null) return;

        // Keys match those written by makeDataMap, and a null value leaves that view as it was.
        String txvIconResStr = dataMap.get("ICON");
        String txvTitleStr = dataMap.get("TITLE");
        String txvValueStr = dataMap.get("VALUE");
        String txvUnitStr = dataMap.get("UNIT");

        // ICON holds a drawable resource id as decimal text, drawn to the left of the title; text
        // that is not a number makes parseInt throw.
        if (txvIconResStr != null) txvTitle.setCompoundDrawablesWithIntrinsicBounds(Integer.parseInt(txvIconResStr), 0, 0, 0);
        if (txvTitleStr != null) txvTitle.setText(txvTitleStr);
        if (txvValueStr != null) txvValue.setText(txvValueStr);
        if (txvUnitStr != null) txvUnit.setText(txvUnitStr);
    }

    /**
     * Empty hooks for subclasses; the first one receives the manual-bike readings from
     * handleIBiking.
     */
    protected void updateData(int duration, double speed, int rpm, double distance, double calories, int pulse, double watt, int resistance) { }
    protected void updateData(int duration, int stroke, int spm, double distance, double calories, int pulse, double watt, int resistance, int time500) { }

    /**
     * Builds the four-key map that updateData(Map, int, ViewGroup) reads. Null arguments are
     * stored and later skipped there.
     */
    protected Map<String, String> makeDataMap(String iconResStr, String title, String value, String unit) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("ICON", iconResStr);
        map.put("TITLE", title);
        map.put("VALUE", value);
        map.put("UNIT", unit);
        return map;
    }

    /**
     * Can run again after a safety-key dismissal, and each run makes sure the wake lock is held.
     */
    protected void startWorkout() {
        bTrainingStarted = true;
        acquireWakeLock();
    }

    /**
     * Passes 0, which matches none of the three reason codes, so the equipment-stop toast is
     * shown.
     */
    protected void stopWorkout() { stopWorkout(0); }

    protected void stopWorkout(int reason) {
        // Clearing the flag blocks showControlPanel and keeps the flag out of the saved state. The
        // wake lock stays held until onDestroy.
        bTrainingStarted = false;

        if (reason != STOP_REASON_MANUAL
                && reason != STOP_REASON_ERROR
                && reason != STOP_REASON_DISCONNECT)
            runOnUiThread(() ->  {
                Toast.makeText(mContext, "Stopped by equipment.", Toast.LENGTH_LONG).show();
            });
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        bTrainingStarted = savedInstanceState.getBoolean("bTrainingStarted");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written only while training and not canceled. Otherwise the key is absent,
        // and getBoolean in onCreate and onRestoreInstanceState reads false.
        if (bTrainingStarted && !bCanceled) {
            outState.putBoolean("bTrainingStarted", bTrainingStarted);
        }
        super.onSaveInstanceState(outState);
    }

    protected void pagingInfoView() {
        // Called on every 500 ms tick, so the pager moves every 20 ticks, about every 10 seconds.
        // The counter resets even while pinned, so after unpinning the next move can be up to a
        // full cycle away.
        if (++mPagingCounter < 20) return;
        mPagingCounter = 0;
        if (btnPin == null || btnPin.isSelected()) return;
        if (rvDataPager == null || indicator == null) return;
        int iPageCount = rvDataPager.getChildCount();
        // The page count comes from the pager's child views, and the next index wraps to 0: with 3
        // pages the order is 0, 1, 2, 0.
        mPagerCurrentPage = mPagerCurrentPage + 1 < iPageCount ? mPagerCurrentPage + 1 : 0;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    rvDataPager.setCurrentItem(mPagerCurrentPage, true);
                } catch (Exception e) {
                }
                indicator.setViewPager(rvDataPager);
            }
        });
    }

    protected void startRefreshUITimer() {
        // Cancelling first ensures only one timer runs. The first tick is immediate, then one
        // follows every 500 ms.
        cancelRefreshUITimer();
        mRefreshUITimer = new Timer();
        mRefreshUITimer.schedule(new RefreshUITask(), 0, 500);
    }

    protected void cancelRefreshUITimer() {
        if (mRefreshUITimer != null) mRefreshUITimer.cancel();
        mRefreshUITimer = null;
    }

    public void pinBtnPressed(View view) {
        if (btnPin != null) btnPin.setSelected(!btnPin.isSelected());
    }

    protected void showWorkoutStartedUI() { }

    protected void displayLevel() { }

    protected void refreshUiTaskRun() {
        // Any exception, for instance from a missing peripheral, ends the tick quietly, and that
        // tick's iBiking, paging and panel resync steps are skipped.
        try {
            // Re-clamped every tick before the comparison below.
            mChangeToLevel = WorkoutStatus.getInstance().availableLoadLevel(mChangeToLevel);
            // A change is sent only when the target differs from the reported level and is marked
            // unsent. Rowers keep bChangeSent false, so the command is resent each tick until the
            // reported level matches, while other machines send it once.
            if (WorkoutStatus.getInstance().getLoadLevel() != mChangeToLevel && !bChangeSent) {
                if (!WorkoutStatus.getInstance().isRower()) bChangeSent = true;
                BLEManager.getInstance().getPeripheral().setResistanceLevel(mChangeToLevel);
            } else if (!WorkoutStatus.getInstance().isAdjustableTreadmill() && WorkoutStatus.getInstance().isTreadmill()) {
                // request the current workout status from the treadmill
                BLEManager.getInstance().getPeripheral().getWokroutStatus();
            }

            if (WorkoutStatus.getInstance().isIBiking()) handleIBiking();

            pagingInfoView();

            // Resyncs the adjustable-treadmill panel from the machine only when no button is held
            // and 3000 ms have passed since the last adjustment. For example, after a release at
            // time t, ticks up to t+3000 leave the pending values alone.
            if (mControlPanel != null && WorkoutStatus.getInstance().isAdjustableTreadmill() &&
                    System.currentTimeMillis() - adjustedTimestamp > 3000 && !TreadmillControlPressed) {
                TreadmillInclineControl = WorkoutStatus.getInstance().getLoadLevel();
                TreadmillSpeedControl = WorkoutStatus.getInstance().getSpeed();

                TextView txvIncline = (TextView) mControlPanel.findViewById(R.id.txvIncline);
                TextView txvSpeed = (TextView) mControlPanel.findViewById(R.id.txvSpeed);

                // The views are looked up on the timer thread, but setText is posted to the UI
                // thread.
                runOnUiThread(() -> {
                    if (txvIncline != null && txvSpeed != null) {
                        txvIncline.setText(UnitUtil.intString(TreadmillInclineControl));
                        txvSpeed.setText(UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(TreadmillSpeedControl)));
                    }
                });
            }
        } catch ( Exception e ) {}
    }

    protected void handleIBiking() {
        // Posting to mHandler runs both calls on the handler's thread. The same ManualBikeHelper
        // readings go to FlowControl for recording and to the numeric updateData hook for display,
        // with watt 0.0, resistance 0, and pulse chosen by getHeartRateBySource.
        mHandler.post(() -> {
            FlowControl.getInstance().keepWorkoutStatus(
                    ManualBikeHelper.getTime(),
                    ManualBikeHelper.getSpeed(),
                    ManualBikeHelper.getRPM(),
                    ManualBikeHelper.getDistance(),
                    ManualBikeHelper.getCalories(),
                    FlowControl.getInstance().getHeartRateBySource(WorkoutStatus.getInstance().getPulse()),
                    0.0,
                    0
            );
            updateData(
                    ManualBikeHelper.getTime(),
                    ManualBikeHelper.getSpeed(),
                    ManualBikeHelper.getRPM(),
                    ManualBikeHelper.getDistance(),
                    ManualBikeHelper.getCalories(),
                    FlowControl.getInstance().getHeartRateBySource(WorkoutStatus.getInstance().getPulse()),
                    0.0,
                    0
            );
        });
    }
}
