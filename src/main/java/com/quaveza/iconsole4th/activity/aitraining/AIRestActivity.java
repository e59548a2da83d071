/*
 * Runs one rest step of an AI workout group: it reads the group from the launching intent as JSON,
 * picks the first workout whose status is 0, counts its seconds up on screen and then hands the
 * updated group to the next screen. onCreate sets up the shared activity record, prepareUI fills
 * the step labels and starts the workout after a short delay, and a one-second Timer task advances
 * duration and calories and posts updateData to the UI thread. When duration reaches the step
 * length, or the user stops, stopWorkout runs once (guarded by bCanceled), closes the record and
 * calls goNext after a token refresh. goNext marks the step done or partial, finds the next
 * pending step and launches either another rest screen, the device-connection screen or the
 * summary.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import quaveza.ble4th.WorkoutStatus;

import com.airbnb.lottie.LottieAnimationView;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.BaseActivity;
import com.quaveza.iconsole4th.adapter.RouteDataViewPagerAdapter;
import com.quaveza.iconsole4th.db.AIWorkoutGroup;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.interfaces.SimpleCallback;
import com.quaveza.iconsole4th.util.UnitUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AIRestActivity extends BaseActivity {

    private TextView txvTimer, txvHrZone, txvHeartRate;
    private RelativeLayout layoutRoot;
    private LottieAnimationView lavAnimation;
    private RelativeLayout layoutProgress;
    private ProgressBar pbProgress;
    private LinearLayout layoutInfoPane;
    private RelativeLayout layoutNotes;
    private LinearLayout layoutSteps;
    private TextView txvNextStepDuration,txvNextStep, txvCurrentStepDuration,txvCurrentStep, txvPrevStepDuration, txvPrevStep;

    /**
     * Becomes true only in startWorkout; until then back stops the step and taps on the root
     * layout do nothing.
     */
    private boolean bTrainingStarted = false;
    private ActivityRecord mActivityRecord = null;
    private RouteDataViewPagerAdapter mViewPagerAdapter = null;
    private Timer mRefreshUITimer = null;

    private int mPagingCounter = 0;
    private int mPagerCurrentPage = 0;

    private AIWorkoutGroup mAIWorkoutGroup = null;
    private AIWorkoutGroup.Workout aiWorkout = null;

    private int age = UserProfile.getUserProfile().getAge();
    private double weight = UserProfile.getUserProfile().getWeight();
    /**
     * Field initializers run in textual order, so age must stay declared above this line for
     * getMaxV02 to see the profile age instead of 0.
     */
    private int maximumOxygenUptake = getMaxV02();

    Dialog mControlPanel = null;
    int mChangeToLevel = 0;
    boolean bChangeSent = false;
    /**
     * Set once by stopWorkout; it blocks a second stop and keeps the delayed startWorkout from
     * running after an early back press.
     */
    boolean bCanceled = false;

    /**
     * Elapsed seconds, raised by one on every timer tick and used both as progress and as the end
     * condition.
     */
    int duration = 0;
    double calories = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airest);

        txvTimer = (TextView)findViewById(R.id.txvTimer);
        txvHrZone = (TextView)findViewById(R.id.txvHrZone);
        txvHeartRate = (TextView)findViewById(R.id.txvHeartRate);
        layoutRoot = (RelativeLayout)findViewById(R.id.layoutRoot);
        lavAnimation = (LottieAnimationView)findViewById(R.id.lavAnimation);
        layoutProgress = (RelativeLayout)findViewById(R.id.layoutProgress);
        pbProgress = (ProgressBar)findViewById(R.id.pbProgress);
        layoutInfoPane = (LinearLayout)findViewById(R.id.layoutInfoPane);
        layoutNotes = (RelativeLayout)findViewById(R.id.layoutNotes);
        layoutSteps = (LinearLayout)findViewById(R.id.layoutSteps);
        txvNextStepDuration = (TextView)findViewById(R.id.txvNextStepDuration);
        txvNextStep = (TextView)findViewById(R.id.txvNextStep);
        txvCurrentStepDuration = (TextView)findViewById(R.id.txvCurrentStepDuration);
        txvCurrentStep = (TextView)findViewById(R.id.txvCurrentStep);
        txvPrevStepDuration = (TextView)findViewById(R.id.txvPrevStepDuration);
        txvPrevStep = (TextView)findViewById(R.id.txvPrevStep);

        //keep screen on
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FlowControl.getInstance().newActivity();
        mActivityRecord = FlowControl.getInstance().getActivityRecord();
        // The record is created fresh by newActivity and is the same object later read back
        // through getActivityRecord in startWorkout.
        mActivityRecord.setType(6);

        String jsonWorkoutGroup = getIntent().getStringExtra("AIWORKOUTGROUP");
        if (jsonWorkoutGroup == null) {
            finish();
        }
        // The group travels between screens only as this JSON extra, so status changes made in
        // goNext reach the next screen through it.
        AIWorkoutGroup workoutGroup = (AIWorkoutGroup) SharedGson.fromJson(jsonWorkoutGroup, AIWorkoutGroup.class);
        if (workoutGroup == null) {
            finish();
            return;
        }
        mAIWorkoutGroup = workoutGroup;

        //Find next workout
        for (AIWorkoutGroup.Workout workout : workoutGroup.ai_workouts) {
            if (workout.status == 0) {
                aiWorkout = workout;
                break;
            }
        }

        if (aiWorkout == null) {
            finish();
            return;
        }

        // indexOf gives the position of the first matching entry, which is the selected workout
        // since the loop above stopped at the first match.
        mActivityRecord.setWgOrder(mAIWorkoutGroup.ai_workouts.indexOf(aiWorkout));
        mActivityRecord.setWgUid(mAIWorkoutGroup.workout_group_uniqid);
        mActivityRecord.setWgTarget(mAIWorkoutGroup.target);
        mActivityRecord.setWgType(aiWorkout.type);
        mActivityRecord.setHeart_rate_source(getIntent().getIntExtra("HRSOURCE", 1));

        setupInitActionbar();
        prepareUI();
    }

    @Override
    public void onBackPressed() {
        // Once training has started, back is ignored and the step can only end by time or through
        // the control panel's stop button.
        if (!bTrainingStarted)
            stopWorkout();
    }

    private void setupInitActionbar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.layout_custom_actionbar, null);
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = (TextView) mCustomView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = (ImageButton) mCustomView.findViewById(R.id.ibLeft);
        ImageButton ibRight1 = (ImageButton) mCustomView.findViewById(R.id.ibRight1);
        ImageButton ibRight2 = (ImageButton) mCustomView.findViewById(R.id.ibRight2);

        txvTitle.setText("");
        ibLeft.setVisibility(View.INVISIBLE);
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);
    }

    private void prepareUI() {
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showControlPanel();
            }
        });
        // The bar's range is the step length in seconds, and updateData sets progress to the
        // elapsed seconds, so it fills exactly as the step ends.
        pbProgress.setMax(aiWorkout.duration_seconds);
        pbProgress.setProgress(0);

        int currentIndex = mAIWorkoutGroup.ai_workouts.indexOf(aiWorkout);

        // At either end of the list there is no neighbour to describe, so that label pair is
        // blanked instead of read from the list.
        if (currentIndex == 0) {
            txvPrevStep.setText("");
            txvPrevStepDuration.setText("");
        }

        if (currentIndex == mAIWorkoutGroup.ai_workouts.size() - 1) {
            txvNextStep.setText("");
            txvNextStepDuration.setText("");
        }

        if (aiWorkout.difficulty != null) {
            txvCurrentStep.setText(Const.Equipments.getUseWord(aiWorkout.type) + " " + Const.Difficulty.getDifficultyString(aiWorkout.difficulty));
        } else {
            txvCurrentStep.setText(Const.Equipments.getUseWord(aiWorkout.type));
        }
        txvCurrentStepDuration.setText(UnitUtil.timeString(aiWorkout.duration_seconds));

        if (currentIndex != 0) {
            AIWorkoutGroup.Workout txvPrevStepWorkout = mAIWorkoutGroup.ai_workouts.get(currentIndex - 1);
            if (txvPrevStepWorkout.difficulty != null) {
                txvPrevStep.setText(Const.Equipments.getUseWord(txvPrevStepWorkout.type) + " " + Const.Difficulty.getDifficultyString(txvPrevStepWorkout.difficulty));
            } else {
                txvPrevStep.setText(Const.Equipments.getUseWord(txvPrevStepWorkout.type));
            }
            txvPrevStepDuration.setText(UnitUtil.timeString(txvPrevStepWorkout.duration_seconds));
        }

        if (currentIndex != mAIWorkoutGroup.ai_workouts.size() - 1) {
            AIWorkoutGroup.Workout txvNextStepWorkout = mAIWorkoutGroup.ai_workouts.get(currentIndex + 1);
            if (txvNextStepWorkout.difficulty != null) {
                txvNextStep.setText(Const.Equipments.getUseWord(txvNextStepWorkout.type) + " " + Const.Difficulty.getDifficultyString(txvNextStepWorkout.difficulty));
            } else {
                txvNextStep.setText(Const.Equipments.getUseWord(txvNextStepWorkout.type));
            }
            txvNextStepDuration.setText(UnitUtil.timeString(txvNextStepWorkout.duration_seconds));
        }

        String animationFileName = Const.Equipments.getAnimationJsonFilename(aiWorkout.type) + ".json";
        lavAnimation.setAnimation(animationFileName);
        lavAnimation.playAnimation();

        // The 500 ms delay leaves a window where back can stop the step; the bCanceled check then
        // keeps the workout from starting.
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                if (!bCanceled)
                    startWorkout();
            }
        }, 500);
    }

    //
    //RefreshUI Timer
    //
    private void startRefreshUITimer() {
        // Cancelling first ensures only one timer ticks, so duration rises by exactly one per
        // second.
        cancelRefreshUITimer();
        mRefreshUITimer = new Timer();
        // A zero initial delay makes the first tick run at once, so duration is 1 right after
        // start.
        mRefreshUITimer.schedule(new RefreshUITask(), 0, 1000);
    }

    private void cancelRefreshUITimer() {
        if (mRefreshUITimer != null) {
            mRefreshUITimer.cancel();
        }
        // Clearing the field makes repeated calls, from a restart or a second stop, do nothing.
        mRefreshUITimer = null;
    }

    //
    //Control Panel
    //
    private void prepareControlPanel() {
        // Built lazily on first tap by showControlPanel and reused afterwards.
        mControlPanel = new Dialog(mContext, R.style.AppTheme);
        mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_rest);
        mControlPanel.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyThemeToStatusBar(mControlPanel.getWindow());

        RelativeLayout layout1 = (RelativeLayout)mControlPanel.findViewById(R.id.layout1);
        // Tapping this outer layout only closes the panel; the step keeps running.
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mControlPanel.dismiss();
            }
        });

        ImageButton btnStopWorkout = (ImageButton)mControlPanel.findViewById(R.id.btnStopWorkout);
        btnStopWorkout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                stopWorkout();
            }
        });
    }

    private void showControlPanel() {
        synchronized (this) {
            if (!bTrainingStarted)
                return;

            // Only the first call builds the dialog, and the isShowing check avoids showing it
            // twice.
            if (mControlPanel == null)
                prepareControlPanel();

            if (!mControlPanel.isShowing())
                mControlPanel.show();
        }
    }

    //
    //UI functions
    //
    private void updateData() {
        // The heart rate shown comes from the BLE reading, while the calorie tick in RefreshUITask
        // uses a fixed 120.
        int heartRate = FlowControl.getInstance().getBleHeartRate();
        String strHrZone = UnitUtil.getReadableHrZone(heartRate);

        pbProgress.setProgress(duration);
        //update TimerView
        txvTimer.setText(UnitUtil.timeString(duration));
        //update BPM
        txvHeartRate.setText(heartRate + " " + getString(R.string.strBpm));
        //update hrZone
        txvHrZone.setText(strHrZone);

        // This runs once per tick on the UI thread; when elapsed seconds reach the step length the
        // step ends, and any later calls return at the bCanceled guard.
        if (duration >= aiWorkout.duration_seconds) {
            stopWorkout();
        }
    }

    //
    //TrainingHandler functions
    //
    private void startWorkout() {
        bTrainingStarted = true;
        setupWorkoutActionbar();

        //Update Descriptor information
        FlowControl.getInstance().getActivityRecord().setBrand(WorkoutStatus.getInstance().getClientID() & 0xff);
        FlowControl.getInstance().getActivityRecord().setMachine(WorkoutStatus.getInstance().getMeterID() & 0xff);

        //Send StartWorkout to Equipment
        FlowControl.getInstance().markWorkoutStarted();

        WorkoutStatus.getInstance().setAge(20);
        WorkoutStatus.getInstance().setHeight(180);
        WorkoutStatus.getInstance().setWeight(80);
        WorkoutStatus.getInstance().setUnit(0);

        //Start Workout
        startRefreshUITimer();
    }

    public void stopWorkout() {
        // The flag check and set happen together under one lock, so the timer end, the stop button
        // and back cannot all run the teardown.
        synchronized (getClass().getName()) {
            if (bCanceled)
                return;
            bCanceled = true;
        }

        cancelRefreshUITimer();
        FlowControl.getInstance().markWorkoutEnded();
        // Averages are computed after the timer is cancelled and the workout marked ended, so no
        // later tick changes the data they are based on.
        mActivityRecord.calcAvgs();
        mActivityRecord.setRpe(1);

        // goNext runs only from this callback, so saving and moving to the next screen wait until
        // the token refresh reports back.
        FlowControl.getInstance().refreshToken(new SimpleCallback() {
            @Override
            public void onCallback() {
                goNext();
            }
        });
    }

    private void goNext() {
        // Records shorter than 30 are not saved or uploaded, but the step's status below is still
        // updated.
        if (mActivityRecord.getDuration() >= 30) {
            FlowControl.getInstance().saveAnduploadActivity(mActivityRecord);
        }

        // Reaching the full length marks the step as 1 and stopping early marks it as 2; both
        // differ from 0, so the next screen's search in onCreate skips it.
        if (aiWorkout.duration_seconds <= mActivityRecord.getDuration()) {
            aiWorkout.status = 1;
        } else {
            aiWorkout.status = 2;
        }
        // Serialized after the status change so the next screen sees this step as done.
        String jsonAIWorkoutGroup = SharedGson.toJson(mAIWorkoutGroup);

        int nextWorkoutIndex = -1;
        int currentIndex = mAIWorkoutGroup.ai_workouts.indexOf(aiWorkout);
        int nextIndex = currentIndex + 1;
        // Scans forward from the current step for the first still-pending one; steps already
        // marked non-zero are skipped, and -1 remains if none is found.
        while (true) {
            if (nextIndex >= mAIWorkoutGroup.ai_workouts.size()) break;
            AIWorkoutGroup.Workout nextWorkout = mAIWorkoutGroup.ai_workouts.get(nextIndex);
            if (nextWorkout.status == 0) {
                nextWorkoutIndex = nextIndex;
                break;
            }
            nextIndex++;
        }

        if (nextWorkoutIndex > currentIndex) {
            Intent intent;
            // A next step whose equipment type maps to 16 opens another rest screen directly; any
            // other type goes through device connection first.
            if (Const.Equipments.getType(mAIWorkoutGroup.ai_workouts.get(nextWorkoutIndex).type) == 16) {
                intent = new Intent(mContext, AIRestActivity.class);
            } else {
                intent = new Intent(mContext, AIConnectDeviceActivity.class);
            }
            intent.putExtra("EXTRA_NEXT_ACTIVITY", AIWorkoutActivity.class.getName());
            intent.putExtra("AIWORKOUTGROUP", jsonAIWorkoutGroup);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, AISummaryActivity.class);
            intent.putExtra("AIWORKOUTGROUP", jsonAIWorkoutGroup);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Runs on the Timer's background thread; only the counters are changed here, and view updates
     * are posted to the UI thread.
     */
    public class RefreshUITask extends TimerTask {
        @Override
        public void run() {
            try {
                duration++;
                // Calories grow by a per-second amount computed from a fixed 120 bpm, not from the
                // measured heart rate.
                calories += getCalTick(120);

                FlowControl.getInstance().keepWorkoutStatus(duration, 0.0, 0, 0.0, calories, 120, 0.0, 0);

                //UI operations
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        updateData();
                    }
                });

            } catch (Exception error) {
            }
        }
    }

    private void setupWorkoutActionbar() {
    }

    /**
     * Turns a heart rate into calories for one tick. Example: age 30, male, weight 70 gives maxVo2
     * 37 and max heart rate 190; at 120 bpm, vo2 = (63.158 * 1.5472 - 57.53) / 100 = 0.4019, then
     * 37 * 0.4019 * 70 * (0.5/60) / 200 ≈ 0.0434.
     */
    private double getCalTick(int _hrCurrent) {
        double result = 0.0;
        double vo2Max = (double) maximumOxygenUptake;

        double maxHeartRate = (double) (220 - age);
        double vo2 = (((double) _hrCurrent / maxHeartRate * 100.0) * 1.5472 - 57.53) / 100.0;
        double systemEeErg = ((vo2Max * vo2 * weight) * getAutoEE());
        result = (systemEeErg / 200.0);

        // The vo2 term turns negative below about 37% of max heart rate, and the clamp keeps
        // calories from decreasing.
        if (result < 0) result = 0;
        return result;
    }

    private double getAutoEE() {
        // A constant factor of 0.5/60 per tick, independent of any input.
        return 0.5 / 60;
    }

    /**
     * Chooses maxVo2 from a fixed table by gender and age band; gender 1 uses the first column and
     * 0 the second. Example: a 40-year-old with gender 0 gets 30. Any other gender value leaves 0,
     * which makes every calorie tick 0.
     */
    private int getMaxV02() {
        int maxVo2 = 0;
        int gender = UserProfile.getUserProfile().getGender();
        boolean isMale = (gender == 1) ? true : false;
        if (isMale) {
            if (age <= 25) {
                maxVo2 = 39;
            } else if (age > 25 && age <= 35) {
                maxVo2 = 37;
            } else if (age > 35 && age <= 45) {
                maxVo2 = 33;
            } else if (age > 45 && age <= 55) {
                maxVo2 = 30;
            } else if (age > 55 && age <= 65) {
                maxVo2 = 27;
            } else if (age > 65) {
                maxVo2 = 24;
            }
        } else if (gender == 0) {
            if (age <= 25) {
                maxVo2 = 37;
            } else if (age > 25 && age <= 35) {
                maxVo2 = 35;
            } else if (age > 35 && age <= 45) {
                maxVo2 = 30;
            } else if (age > 45 && age <= 55) {
                maxVo2 = 27;
            } else if (age > 55 && age <= 65) {
                maxVo2 = 24;
            } else if (age > 65) {
                maxVo2 = 21;
            }
        }
        return maxVo2;
    }
}
