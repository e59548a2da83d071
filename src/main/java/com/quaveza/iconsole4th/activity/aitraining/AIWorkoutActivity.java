/*
 * Runs one exercise step of an AI training group. It decodes the group from the intent, picks the
 * first unfinished non-rest step, shows that step between its neighbours, and starts the connected
 * machine over BLE. Machine status callbacks fill the data pages and end the step when its
 * duration is reached or the machine stays idle. Every ten seconds they also compare heart rate
 * with the step's preset and show and speak advice. Stopping tears BLE down once, asks for an RPE
 * only after a full-length run, saves runs of at least 30 seconds, marks the step finished and
 * opens the rest, connect or summary screen with the updated group.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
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
import com.quaveza.iconsole4th.adapter.RouteDataViewPagerAdapter;
import com.quaveza.iconsole4th.db.AIWorkoutGroup;
import com.quaveza.iconsole4th.def.Const;
import com.quaveza.iconsole4th.interfaces.SimpleCallback;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.ManualBikeHelper;
import com.quaveza.iconsole4th.util.UnitUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Builds on the shared workout screen. It reads and writes the inherited handler, data pager,
 * activity record and flags such as bCanceled, bTrainingStarted, bChangeSent and mChangeToLevel
 * from its UI code and from the BLE listeners below.
 */
public class AIWorkoutActivity extends BaseWorkoutActivity {

    /* Layout */
    private RelativeLayout layoutNext, layoutRoot, layoutProgress, layoutInfoPane, layoutPrev;
    /**
     * Its maximum is set to the step length in seconds, so each status report can pass the elapsed
     * duration straight in as progress.
     */
    private ProgressBar pbProgress;
    /**
     * The selected state of this button means muted. playVoice checks it before every utterance.
     */
    private ImageButton ibMute;
    /**
     * The two note views are hidden at the start of each aiControl evaluation, and at most one of
     * them is shown again with the advice text.
     */
    private TextView txvTimer, txvLevelUpNote, txvLevelDownNote,
            txvNextStep, txvNextStepDuration, txvCurrentStep, txvCurrentStepDuration, txvPrevStep, txvPrevStepDuration;
    /**
     * Plays the looping animation whose file name is derived from the step's equipment type in
     * prepareUI.
     */
    private LottieAnimationView lavAnimation;

    private RelativeLayout layoutNotes;

    private LinearLayout layoutSteps;
    private View vSepNext, vSepPrev;
    /* End of Layout */

    /* Data Page */
    private RouteDataViewPagerAdapter mViewPagerAdapter = null;
    /* End of Data Page */

    /* AIWorkout Objects */
    public static final String AIWORKOUTGROUP = "AIWORKOUTGROUP";
    /**
     * Holds the whole group decoded from the intent. goNext changes the current step's status in
     * it and serializes it again for the next screen.
     */
    private AIWorkoutGroup mAIWorkoutGroup = null;
    /**
     * Holds the step this screen runs. It is the same object stored in the group's list, so
     * indexOf on the list gives its position for the neighbour labels and the next-step search.
     */
    private AIWorkoutGroup.Workout aiWorkout = null;
    /**
     * Intent key for the heart rate source. The value is stored on the activity record, where 2
     * makes the status callbacks use the BLE heart rate instead of the machine's; a missing extra
     * gives 1.
     */
    public static final String HRSOURCE = "HRSOURCE";
    /* End of AIWorkout Objects */

    /* TTS */
    TextToSpeech mTextToSpeech = null;
    /**
     * Becomes true only after TextToSpeech reports successful initialization. Until then,
     * playVoice drops every note silently.
     */
    boolean bTTSinited = false;
    /* End of TTS */

    int mCountdown = -1;
    /**
     * Kept so that goNext can dismiss the RPE dialog before finishing, whichever path reached it.
     */
    private Dialog mRPEDialog = null;
    /**
     * Binds the views, attaches the BLE listeners, and starts a fresh activity record. It then
     * selects the step from the intent JSON, copies the group details into the record, starts TTS
     * initialization, and builds the UI. The UI code ends by scheduling startWorkout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aiworkout);

        layoutNext = findViewById(R.id.layoutNext);
        vSepNext = findViewById(R.id.vSepNext);
        vSepPrev = findViewById(R.id.vSepPrev);
        layoutPrev = findViewById(R.id.layoutPrev);
        ibMute = findViewById(R.id.ibMute);
        txvTimer = findViewById(R.id.txvTimer);

        layoutRoot = findViewById(R.id.layoutRoot);
        lavAnimation = findViewById(R.id.lavAnimation);
        layoutProgress = findViewById(R.id.layoutProgress);
        pbProgress = findViewById(R.id.pbProgress);
        layoutInfoPane = findViewById(R.id.layoutInfoPane);
        btnPin = findViewById(R.id.btnPin);
        indicator = findViewById(R.id.indicator);
        rvDataPager = findViewById(R.id.rvDataPager);
        layoutNotes = findViewById(R.id.layoutNotes);
        txvLevelUpNote = findViewById(R.id.txvLevelUpNote);
        txvLevelDownNote = findViewById(R.id.txvLevelDownNote);
        layoutSteps = findViewById(R.id.layoutSteps);
        txvNextStepDuration = findViewById(R.id.txvNextStepDuration);
        txvNextStep = findViewById(R.id.txvNextStep);
        txvCurrentStepDuration = findViewById(R.id.txvCurrentStepDuration);
        txvCurrentStep = findViewById(R.id.txvCurrentStep);
        txvPrevStepDuration = findViewById(R.id.txvPrevStepDuration);
        txvPrevStep = findViewById(R.id.txvPrevStep);

        //Setup BLE Manager Listener
        BLEManager.getInstance().registerListener(bleManagerListener);

        // The peripheral listener is attached only when a peripheral exists. Without it, no status
        // reports reach this screen, so no data updates, timeouts or advice occur.
        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().getPeripheral().setListener(blePeripheralListener);
        }

        //Keep screen on during workout
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // newActivity comes before getActivityRecord so this step gets its own record rather than
        // the previous step's.
        FlowControl.getInstance().newActivity();
        mActivityRecord = FlowControl.getInstance().getActivityRecord();
        mActivityRecord.setType(6);

        String aiWorkoutJSON = getIntent().getStringExtra(AIWORKOUTGROUP);
        if (aiWorkoutJSON == null) {
            finish();
        }

        // Malformed or empty JSON that Gson turns into null ends the screen before any step is
        // touched.
        AIWorkoutGroup tmp = SharedGson.fromJson(aiWorkoutJSON, AIWorkoutGroup.class);

        if (tmp == null) {
            finish();
            return;
        }
        mAIWorkoutGroup = tmp;

        //Get not yet finished workout in the group (rest steps are skipped)
        for (AIWorkoutGroup.Workout wo : mAIWorkoutGroup.ai_workouts) {
            // Takes the first step with status 0 that is not of equipment type 16, the type goNext
            // routes to AIRestActivity. For statuses [2, 0 (type 16), 0 (bike)], index 2 is
            // chosen.
            if (wo.status == 0 && Const.Equipments.getType(wo.type) != 16) {
                aiWorkout = wo;
                break;
            }
        }

        // No not yet finished workout in the group -> means the training had finished
        if (aiWorkout == null) {
            finish();
            return;
        }
        // The order is the position in the full list, rest steps included. In the example above it
        // is 2.
        mActivityRecord.setWgOrder(mAIWorkoutGroup.ai_workouts.indexOf(aiWorkout));
        mActivityRecord.setWgUid(mAIWorkoutGroup.workout_group_uniqid);
        mActivityRecord.setWgTarget(mAIWorkoutGroup.target);
        mActivityRecord.setWgType(aiWorkout.type);
        // This is the value later compared with 2 in both status callbacks to choose between the
        // machine's pulse and the BLE heart rate.
        mActivityRecord.setHeart_rate_source(getIntent().getIntExtra(HRSOURCE, 1));

        // Initialization is asynchronous, so early advice can be lost. Only a non-error status
        // sets the language from the app's language string and enables speech.
        mTextToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {

                if (status != TextToSpeech.ERROR) {
                    Locale loc = null;

                    String strLanguage = getString(R.string.language);

                    loc = new Locale(strLanguage);

                    mTextToSpeech.setLanguage(loc);
                    bTTSinited = true;
                }
            }
        });

        setupInitActionbar();
        prepareUI();
    }

    /**
     * Back only stops the workout before training has started. Afterwards it is ignored, and the
     * control panel's stop button with its confirmation is the way out.
     */
    @Override
    public void onBackPressed() {
        if (!bTrainingStarted)
            stopWorkout();
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();

        // Runs after the base theme setup and tints the step progress bar with the current theme
        // color string.
        pbProgress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(LogoUtil.getThemeColor())));
    }

    /**
     * Replaces the action bar with a custom view whose only visible part is the title. All three
     * image buttons are hidden.
     */
    private void setupInitActionbar() {
        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayShowTitleEnabled(false);
        @SuppressLint("InflateParams")
        View customActionBarView = LayoutInflater.from(this).inflate(R.layout.layout_custom_actionbar, null);
        actionbar.setCustomView(customActionBarView);
        actionbar.setDisplayShowCustomEnabled(true);

        TextView txvTitle = customActionBarView.findViewById(R.id.txvTitle);
        ImageButton ibLeft = customActionBarView.findViewById(R.id.ibLeft), ibRight1 = customActionBarView.findViewById(R.id.ibRight1),
                ibRight2 = customActionBarView.findViewById(R.id.ibRight2);

        // Uses integer division for whole minutes, so 1800 seconds shows "30" and 90 seconds shows
        // "1" before the minute unit.
        txvTitle.setText(String.format("%s - %d%s", Const.Equipments.getName(aiWorkout.type), aiWorkout.duration_seconds / 60, getString(R.string.str_unit_min)));
        ibLeft.setVisibility(View.INVISIBLE);
        ibRight1.setVisibility(View.INVISIBLE);
        ibRight2.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills the step strip, data pager, animation and mute toggle, then schedules the workout
     * start.
     */
    private void prepareUI() {

        txvLevelUpNote.setText("test");
        txvLevelDownNote.setText("test");

        // A tap anywhere on the root layout opens the control panel for pause, resume and stop.
        layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showControlPanel();
            }
        });

        mViewPagerAdapter = new RouteDataViewPagerAdapter(mContext);
        mViewPagerAdapter.triggerShowAltitude();
        rvDataPager.setAdapter(mViewPagerAdapter);
        // Keeps pages up to three positions away alive. This lets the pages tagged DATA_PAGE_1 to
        // DATA_PAGE_3 stay in the view tree for the lookups in updateData.
        rvDataPager.setOffscreenPageLimit(3);
        indicator.setViewPager(rvDataPager);
        rvDataPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page is remembered in the inherited field each time the user
                // swipes.
                mPagerCurrentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pbProgress.setMax(aiWorkout.duration_seconds);
        pbProgress.setProgress(0);

        // The index drives the step strip. Index 0 hides the previous slot, the last index hides
        // the next slot, and a one-step group hides both.
        int index = mAIWorkoutGroup.ai_workouts.indexOf(aiWorkout);

        if (index == 0) {
            txvPrevStep.setText("");
            txvPrevStepDuration.setText("");
            layoutPrev.setVisibility(View.GONE);
            vSepPrev.setVisibility(View.GONE);
        }

        if (index == mAIWorkoutGroup.ai_workouts.size() - 1) {
            txvNextStep.setText("");
            txvNextStepDuration.setText("");
            layoutNext.setVisibility(View.GONE);
            vSepNext.setVisibility(View.GONE);
        }

        // Without a difficulty, the label is only the equipment's use word. With one, the
        // difficulty text is appended after a space. The same rule is repeated for the neighbours
        // below.
        if (aiWorkout.difficulty != null) {
            txvCurrentStep.setText(Const.Equipments.getUseWord(aiWorkout.type) + " " + Const.Difficulty.getDifficultyString(aiWorkout.difficulty));
        } else {
            txvCurrentStep.setText(Const.Equipments.getUseWord(aiWorkout.type));
        }
        txvCurrentStepDuration.setText(UnitUtil.timeString(aiWorkout.duration_seconds));

        if (index != 0) {
            AIWorkoutGroup.Workout prev = mAIWorkoutGroup.ai_workouts.get(index - 1);

            if (prev.difficulty != null) {
                txvPrevStep.setText(Const.Equipments.getUseWord(prev.type) + " " + Const.Difficulty.getDifficultyString(prev.difficulty));
            } else {
                txvPrevStep.setText(Const.Equipments.getUseWord(prev.type));
            }
            txvPrevStepDuration.setText(UnitUtil.timeString(prev.duration_seconds));
        }

        if (index != mAIWorkoutGroup.ai_workouts.size() - 1) {

            AIWorkoutGroup.Workout next = mAIWorkoutGroup.ai_workouts.get(index + 1);
            if (next.difficulty != null) {
                txvNextStep.setText(Const.Equipments.getUseWord(next.type) + " " + Const.Difficulty.getDifficultyString(next.difficulty));
            } else {
                txvNextStep.setText(Const.Equipments.getUseWord(next.type));
            }
            txvNextStepDuration.setText(UnitUtil.timeString(next.duration_seconds));
        }

        // The animation asset is named after the equipment type with a ".json" suffix added here.
        String animationJSON = Const.Equipments.getAnimationJsonFilename(aiWorkout.type)+".json";
        lavAnimation.setAnimation(animationJSON);
        lavAnimation.playAnimation();

        ibMute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the selected state. Speech already playing continues, and only later
                // playVoice calls see the change.
                ibMute.setSelected(!ibMute.isSelected());
            }
        });

        // The start is delayed by 500 ms on the inherited handler rather than run inline during
        // setup.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startWorkout();
            }
        }, 500);
    }

    /**
     * Speaks only when TTS is ready, the text is non-empty and mute is off. QUEUE_FLUSH drops any
     * note still being spoken, and the utterance id is the text's hash code printed as a decimal
     * string.
     */
    private void playVoice(String text) {
        if (bTTSinited && text != null && text.length() > 0
                && !ibMute.isSelected()) {
            mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, String.format("%d", text.hashCode()));
        }
    }

    /**
     * Builds the full-screen control dialog. Tapping its background closes it, the start button
     * toggles between start and pause, and the stop button asks for confirmation before stopping.
     */
    @Override
    protected void prepareControlPanel() {
        //Dialog
        mControlPanel = new Dialog(mContext, R.style.AppTheme);
        mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_manual_bike);
        mControlPanel.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyThemeToStatusBar(mControlPanel.getWindow());
        RelativeLayout layout1 = mControlPanel.findViewById(R.id.layout1);
        ImageButton btnStartWorkout = mControlPanel.findViewById(R.id.btnStartWorkout);
        ImageButton btnStopWorkout = mControlPanel.findViewById(R.id.btnStopWorkout);
        if (layout1 != null) {
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlPanel.dismiss();
                }
            });
        }
        if (btnStartWorkout != null) {
            // The button starts selected to show a running workout. The first tap deselects it and
            // pauses, and the next tap resumes.
            btnStartWorkout.setSelected(true);
            btnStartWorkout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlPanel.dismiss();
                    btnStartWorkout.setSelected(!btnStartWorkout.isSelected());

                    // With no peripheral, a tap only flips the button state and sends nothing.
                    // Manual bikes also pause or resume their helper so its timer follows the
                    // machine.
                    if (BLEManager.getInstance().getPeripheral() != null) {
                        if (btnStartWorkout.isSelected()) {
                            BLEManager.getInstance().getPeripheral().startWorkout();
                            if (WorkoutStatus.getInstance().isIBiking()) {
                                ManualBikeHelper.start();
                            }
                        } else {
                            BLEManager.getInstance().getPeripheral().pauseWorkout();
                            if (WorkoutStatus.getInstance().isIBiking()) {
                                ManualBikeHelper.pause();
                            }
                        }
                    }
                }
            });
        }
        if (btnStopWorkout != null) {
            btnStopWorkout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControlPanel.dismiss();

                    // Stopping needs an explicit Yes. No just closes the prompt, and the workout
                    // keeps running.
                    AlertDialog.Builder abuilder = new AlertDialog.Builder(mContext);
                    abuilder.setMessage(R.string.str_aitraining_workout__abort_workout);
                    abuilder.setPositiveButton(R.string.strYes,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                    stopWorkout();
                                }
                            }
                    );
                    abuilder.setNegativeButton(R.string.strNo, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                    );
                    AlertDialog ad = abuilder.create();
                    ad.show();
                }
            });
        }
    }

    /**
     * Bike, cross-trainer and treadmill variant. It moves the progress bar and timer to the
     * elapsed seconds, then builds the tile list in display order and hands it, with the three
     * tagged pages, to the base updateData. Any exception is printed and swallowed, so one bad
     * frame does not end the workout.
     */
    @Override
    protected void updateData(
            int duration,
            double speed,
            int rpm,
            double distance,
            double calories,
            int pulse,
            double watt,
            int resistance) {
        try {

            pbProgress.setProgress(duration);
            txvTimer.setText(UnitUtil.timeString(duration));

            ArrayList<ViewGroup> vgs = new ArrayList<>();

            // The pages are found by tag on each call and passed in page order as the targets for
            // the tiles.
            ViewGroup vg1 = rvDataPager.findViewWithTag("DATA_PAGE_1");
            ViewGroup vg2 = rvDataPager.findViewWithTag("DATA_PAGE_2");
            ViewGroup vg3 = rvDataPager.findViewWithTag("DATA_PAGE_3");

            vgs.add(vg1);
            vgs.add(vg2);
            vgs.add(vg3);

            // Each tile map is built from the icon resource id as a string, the label, the
            // formatted value and the unit; a null or empty unit is passed for unitless tiles.
            ArrayList<Map<String, String>> dataList = new ArrayList<>();

            dataList.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time), getString(R.string.strTime), UnitUtil.timeString(duration), null));
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_distance), getString(R.string.strCompletedDIstance), UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)), UnitUtil.getDistanceUnit()));
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_speed), getString(R.string.strSpeed), UnitUtil.floatString1f(UnitUtil.distanceToUserUnit(speed)), UnitUtil.getSpeedUnit()));
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories), getString(R.string.strCalories), UnitUtil.intString((int) calories), getString(R.string.strCal)));

            String hrZone = UnitUtil.getReadableHrZone(pulse);
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone), getString(R.string.strHrZone), hrZone, ""));
            dataList.add(makeDataMap(String.valueOf(getHeartRateIconRes()), getString(R.string.strHeartReate), UnitUtil.intString(pulse), null));

            // Non-treadmill machines get a cadence tile, and a watt tile unless the machine is a
            // manual bike. Treadmills get an average pace tile instead.
            if (!WorkoutStatus.getInstance().isTreadmill()) {
                dataList.add(makeDataMap(String.valueOf(R.drawable.ic_cadence), getString(R.string.str_general_cadence), UnitUtil.intString(rpm), getString(R.string.strRpm)));

                if (!WorkoutStatus.getInstance().isIBiking()) {
                    dataList.add(makeDataMap(String.valueOf(R.drawable.ic_watt), getString(R.string.strWatt), UnitUtil.floatString1f(watt), ""));
                }
            } else if (WorkoutStatus.getInstance().isTreadmill()) {
                double paceSec = 0;

                // Pace is seconds per user distance unit. For example, 600 s over 2.0 units gives
                // 300 s per unit. Distances of 0.01 or less leave the pace at 0, so the first
                // moments never divide by zero.
                if (distance > 0.01) {
                    paceSec = (double) duration / UnitUtil.distanceToUserUnit(distance);
                }

                dataList.add(makeDataMap(String.valueOf(R.drawable.ic_avg_pace), getString(R.string.strAvgPace), UnitUtil.timeString((int) paceSec), UnitUtil.getPaceUnit()));
            }

            // The BAI value is read from the current activity record on every update, not passed
            // in by the caller.
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm), UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai()), ""));

            updateData(dataList, vgs);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rower variant of the tile update, with the same page lookup, tile format and exception
     * handling as the bike variant.
     */
    @Override
    protected void updateData(int duration, int stroke, int spm, double distance,
                              double cal, int hr, double split, int resis, int split500) {
        try {

            pbProgress.setProgress(duration);
            txvTimer.setText(UnitUtil.timeString(duration));

            ArrayList<ViewGroup> vgs = new ArrayList<>();

            ViewGroup vg1 = rvDataPager.findViewWithTag("DATA_PAGE_1");
            ViewGroup vg2 = rvDataPager.findViewWithTag("DATA_PAGE_2");
            ViewGroup vg3 = rvDataPager.findViewWithTag("DATA_PAGE_3");

            vgs.add(vg1);
            vgs.add(vg2);
            vgs.add(vg3);

            ArrayList<Map<String, String>> dataList = new ArrayList<>();

            String hrZone = UnitUtil.getReadableHrZone(hr);

            dataList.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time), getString(R.string.strTime), UnitUtil.timeString(duration), null));
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_distance), getString(R.string.strCompletedDIstance), UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)), UnitUtil.getDistanceUnit()));
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories), getString(R.string.strCalories), UnitUtil.intString((int) cal), getString(R.string.strCal)));
            dataList.add(makeDataMap(String.valueOf(getHeartRateIconRes()), getString(R.string.strHeartReate), UnitUtil.intString(hr), null));
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone), getString(R.string.strHrZone), hrZone, ""));
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_cadence), getString(R.string.strSpm), UnitUtil.intString(spm), ""));
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_500tm), getString(R.string.str_500_tm), UnitUtil.timeString(split500), ""));
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm), UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai()), ""));

            // The level tile is skipped only for a manual rower whose maximum load level is 1 or
            // less. Every other machine shows it.
            if (!WorkoutStatus.getInstance().isManualRower() || WorkoutStatus.getInstance().getMaxLoadLevel() > 1) {
                int level = resis;

                dataList.add(makeDataMap(String.valueOf(R.drawable.watt_ic_level), getString(R.string.strLevel), UnitUtil.intString(level), ""));
            }

            // The value passed in as split is shown under the watt label here.
            dataList.add(makeDataMap(String.valueOf(R.drawable.ic_watt), getString(R.string.strWatt), UnitUtil.floatString1f(split), ""));

            updateData(dataList, vgs);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the base start, it seeds the pages with zeros so the tiles appear before the first
     * status report. It then stamps the machine identity and start time on the record and sends
     * the start sequence for the machine kind.
     */
    @Override
    protected void startWorkout() {
        super.startWorkout();

        setupWorkoutActionbar();

        // The seeded level is 1 for all non-treadmill machines and 0 for treadmills.
        int minLevel = (!WorkoutStatus.getInstance().isTreadmill()) ? 1 : 0;

        // Rowers use the nine-argument tile layout and every other kind uses the eight-argument
        // layout, matching the status callback each kind sends.
        if (WorkoutStatus.getInstance().isRower()) {
            updateData(0, 0, 0, 0, 0, 0, 0, minLevel, 0);
        } else {
            updateData(0, 0, 0, 0, 0, 0, 0, minLevel);
        }

        // Only the low byte of the client and meter ids is stored. For example, 0x1203 is stored
        // as 3.
        FlowControl.getInstance().getActivityRecord().setBrand(WorkoutStatus.getInstance().getClientID() & 0xFF);
        FlowControl.getInstance().getActivityRecord().setMachine(WorkoutStatus.getInstance().getMeterID() & 0xFF);
        FlowControl.getInstance().markWorkoutStarted();

        //Fixed user settings for the machine
        WorkoutStatus.getInstance().setAge(20);
        WorkoutStatus.getInstance().setHeight(180);
        WorkoutStatus.getInstance().setWeight(80);
        WorkoutStatus.getInstance().setUnit(0);
        try {
            // Console and rower machines use the same start sequence and refresh the UI at once. A
            // manual bike first resets, then starts its helper timer. A treadmill only sets
            // parameters and locks its keys, and waits for onWaitForStart. Any exception from
            // these calls is ignored.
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
            } else {
                //Treadmill: set parameters and lock keys, the workout starts via onWaitForStart
                BLEManager.getInstance().getPeripheral().setWorkoutMode(0);
                BLEManager.getInstance().getPeripheral().setWorkoutParam(0, 0, 0, 0, 0);
                BLEManager.getInstance().getPeripheral().setTMKeyLock(1);

            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Tears the workout down at most once. It then either asks for an RPE or saves and moves on,
     * depending on whether the full step length was reached.
     */
    @Override
    protected void stopWorkout(int reason) {

        // Only the first caller sets bCanceled and continues. The duration check, the idle check,
        // the disconnect handler and the control panel can all call this, and later calls return
        // at once.
        synchronized (this.getClass().getName()) {
            if (!bCanceled) {
                bCanceled = true;
            } else {
                return;
            }
        }

        // The manager listener is removed before the connection is cancelled, so the resulting
        // disconnect does not reach bleDidDisconnectPeripheral and call stopWorkout again.
        cancelRefreshUITimer();

        BLEManager.getInstance().unregisterListener(bleManagerListener);

        try {
            try {
                BLEManager.getInstance().getPeripheral().stopWorkout();

                // Treadmills and rowers are also sent the Reset control state after stop. Other
                // kinds only get stopWorkout.
                if (WorkoutStatus.getInstance().isTreadmill() || WorkoutStatus.getInstance().isRower()) {
                    BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Reset);
                }

                BLEManager.getInstance().getPeripheral().setListener(null);
                BLEManager.getInstance().cancelPeripheralConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } finally {
            try {
                // The finally block runs the connection cancel even when an earlier call threw, so
                // the link is released whichever step failed.
                BLEManager.getInstance().cancelPeripheralConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Averages are computed before the duration is read, so the duration check below sees the
        // finished record.
        FlowControl.getInstance().markWorkoutEnded();

        mActivityRecord.calcAvgs();
        // For example, a 1200 s step stopped at 1200 s or later asks for the RPE. Stopping at 900
        // s skips the panel and saves a default RPE.
        if (mActivityRecord.getDuration() >= aiWorkout.duration_seconds) {
            showRPEPanel();
        } else {
            //No RPE is asked in this branch, a default of 8 is stored
            mActivityRecord.setRpe(8);
            saveAndGoNext();
        }

        super.stopWorkout();
    }

    /**
     * Shows the 1-to-10 effort dialog. The seek bar's description tracks the thumb, and lifting
     * the thumb locks the bar, plays a checkmark, stores the RPE, and saves and moves on.
     */
    private void showRPEPanel() {
        Dialog dialog = new Dialog(mContext, R.style.AppTheme);
        mRPEDialog = dialog;
        dialog.setContentView(R.layout.layout_dialog_aiworkout_rpe);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyThemeToStatusBar(dialog.getWindow());
        SeekBar seekBar = dialog.findViewById(R.id.seekBar);
        TextView txvRPEDesc = dialog.findViewById(R.id.txvRPEDesc);
        LottieAnimationView lavCheck = dialog.findViewById(R.id.lavCheck);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is zero-based, so progress 4 looks up the description for RPE 5.
                String rpeDesc = Const.RPE.getRPEDesc(progress + 1);
                txvRPEDesc.setText(rpeDesc);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the thumb first resets the text to the lightest description until the
                // next progress change replaces it.
                txvRPEDesc.setText(R.string.str_extremely_light);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seekBar.setEnabled(false);
                lavCheck.loop(false);
                lavCheck.setAnimation("ai_training_rest_animation_checkmark.json");
                lavCheck.playAnimation();

                // The seek bar is zero-based and RPE is one-based, so progress 0 is stored as RPE
                // 1. The first release of the thumb saves and moves on.
                mActivityRecord.setRpe(seekBar.getProgress() + 1);

                saveAndGoNext();
            }


        });

        dialog.show();

    }

    /**
     * Records shorter than 30 seconds are not saved or uploaded and go straight to the next
     * screen. Longer ones refresh the token, save and upload, then wait 3000 ms before moving on.
     */
    private void saveAndGoNext() {
        if (mActivityRecord.getDuration() >= 30) {
            FlowControl.getInstance().refreshToken(new SimpleCallback() {
                @Override
                public void onCallback() {
                    FlowControl.getInstance().saveAnduploadActivity(mActivityRecord);

                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            goNext();
                        }
                    }, 3000);
                }
            });

        } else {
            goNext();
        }
    }

    /**
     * Marks the current step finished and passes the serialized group to the screen for the next
     * unfinished step, or to the summary when none is left. It then closes the RPE dialog and this
     * screen.
     */
    private void goNext() {

        // Status 2 is set before serialization so the next screen receives this step as finished
        // and does not select it again.
        aiWorkout.status = 2;

        String data = SharedGson.toJson(mAIWorkoutGroup);

        int nextIndex = -1;

        int currentIndex = mAIWorkoutGroup.ai_workouts.indexOf(aiWorkout);

        // Only steps after the current one are searched, and rest steps count here. For statuses
        // [2, current, 0 (type 16), 0 (bike)], index 2 is chosen and the rest screen opens.
        for (int i = currentIndex + 1; i < mAIWorkoutGroup.ai_workouts.size(); i++) {
            AIWorkoutGroup.Workout _wo = mAIWorkoutGroup.ai_workouts.get(i);
            if (_wo.status == 0) {
                nextIndex = i;
                break;
            }
        }

        // nextIndex stays -1 when no later step has status 0, which sends the group to the summary
        // screen.
        if (nextIndex > currentIndex) {

            Intent intent;

            if (Const.Equipments.getType(mAIWorkoutGroup.ai_workouts.get(nextIndex).type) == 16) {
                intent = new Intent(mContext, AIRestActivity.class);
            } else {
                intent = new Intent(mContext, AIConnectDeviceActivity.class);
            }

            // Tells the rest or connect screen which activity class to open after it, along with
            // the group JSON.
            intent.putExtra("EXTRA_NEXT_ACTIVITY", AIWorkoutActivity.class.getName());
            intent.putExtra(AIWORKOUTGROUP, data);
            startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, AISummaryActivity.class);
            intent.putExtra(AIWORKOUTGROUP, data);

            startActivity(intent);
        }
        if (mRPEDialog != null) {
            mRPEDialog.dismiss();
        }
        finish();
    }

    private void setupWorkoutActionbar() {
    }

    /**
     * Listens to the BLE manager and ends the workout when the relevant peripheral disconnects.
     */
    BLEManagerListener bleManagerListener = new BLEManagerListener() {
        @Override
        public void bleDidConnectPeripheral(BLEPeripheral peripheral) {


        }

        @Override
        public void bleDidDisconnectPeripheral(BLEPeripheral peripheral) {
            // Reacts when the disconnected peripheral is the current one, or when no peripheral is
            // still connected. The user gets a toast naming the device before the stop.
            if (peripheral == BLEManager.getInstance().getPeripheral() ||
                    !BLEManager.getInstance().isPeripheralConnected()) {
                String _msg = String.format(getString(R.string.fmtBluetoothDisconnected), peripheral.getName());
                Toast.makeText(mContext, _msg, Toast.LENGTH_LONG).show();
                stopWorkout(STOP_REASON_DISCONNECT);
            }
        }

        @Override
        public void bleDidDiscoverPeripheral(BLEPeripheral peripheral) {

        }
    };

    /**
     * Receives machine reports. These fields persist across callbacks for the idle timeout, the
     * advice throttle and the press-start dialog.
     */
    BLEPeripheralListener blePeripheralListener = new BLEPeripheralListener() {
        // Counts consecutive idle reports. The sixth one in a row stops the workout.
        int pauseCheck = 0;
        // Elapsed seconds at the last advice evaluation, starting from 0.
        int prevTick = 0;
        // Set while the press-start dialog is shown, so repeated wait-for-start reports do not
        // open it again.
        boolean bShow = false;

        @Override
        public void onSetProgramResponsed() {

        }

        // A control state of 0 stops every machine except a treadmill. A state of 1 clears
        // bChangeSent on console and rower machines.
        @Override
        public void onSetControlStateResponse(int workoutState) {
            if (workoutState == 0x00) {

                if (!WorkoutStatus.getInstance().isTreadmill()) {
                    stopWorkout();
                    return;
                }
            }
            if (workoutState == 0x01) {

                if (WorkoutStatus.getInstance().isConsole() ||
                        WorkoutStatus.getInstance().isRower()) {

                    bChangeSent = false;
                }

            }

        }

        // Handles non-rower reports. It runs the idle timeout and the treadmill start and
        // countdown flow, picks the heart rate source, updates tiles and stored status, stops at
        // the step length, and passes the values to aiControl on the UI thread.
        @Override
        public void onGetWorkoutStatusResponse(int duration, double speed, int rpm,
                                               double distance, double calorie, int hr,
                                               double watt, int level, int workoutControlState) {
            // An idle control state while the workout state is not 2 counts toward the timeout.
            // Reports 1 to 5 increment the counter, and the sixth stops the workout. Any non-idle
            // report resets the counter.
            if (workoutControlState == 0x00 &&
                    WorkoutStatus.getInstance().getWorkoutState() != 2) {
                // On a treadmill, the counter is held at 0 while mCountdown is below 3, so waiting
                // before the start cannot time out.
                if (WorkoutStatus.getInstance().isTreadmill() && mCountdown < 3) {
                    pauseCheck = 0;
                }
                if (pauseCheck < 5) {
                    pauseCheck++;
                } else {
                    stopWorkout();
                }
            } else {
                pauseCheck = 0;
            }

            // The first running report on a treadmill, with mCountdown still -1, replaces the
            // press-start dialog with the countdown. Setting mCountdown to 0 stops this from
            // repeating.
            if (WorkoutStatus.getInstance().isTreadmill() && mCountdown < 0 && workoutControlState == 0x01) {
                dismissPressStartDialog();

                //Count down
                mCountdown = 0;

                showCountdownDialog();
            }

            // A treadmill that drops back to idle after the countdown began but before it finished
            // is treated as a cancelled start.
            if (WorkoutStatus.getInstance().isTreadmill() && mCountdown >= 0 && !bCountdownFinished && workoutControlState == 0x00) {
                //The countdown is canceled
                stopWorkout();
            }

            // With source 2 the BLE heart rate replaces the machine's pulse, both for display and
            // for advice.
            int finalHr = (mActivityRecord.getHeart_rate_source() == 2) ?
                    FlowControl.getInstance().getBleHeartRate() : hr;

            // A manual bike feeds its cadence to the helper and uses the helper's time as the
            // duration. This branch sends no tile or status update.
            if (WorkoutStatus.getInstance().isIBiking()) {
                ManualBikeHelper.tick(rpm);
                duration = ManualBikeHelper.getTime();
            } else {

                updateData(duration, speed, rpm, distance, calorie, finalHr, watt, level);
                FlowControl.getInstance().keepWorkoutStatus(duration, speed, rpm, distance, calorie, finalHr, watt, level);
            }

            // Reaching the step length stops the workout. The current report still reaches
            // aiControl afterwards.
            if (duration >= aiWorkout.duration_seconds) {
                stopWorkout();
            }
            final int dur = duration;

            // Posted to the UI thread because aiControl changes views and starts speech.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    aiControl(dur, speed, rpm, finalHr, watt, level);
                }
            });
        }

        // Handles rower reports with the same idle timeout and length check as the other callback,
        // but without the treadmill countdown handling.
        @Override
        public void onGetRowerWorkoutStatusResponse(int duration, int strokeCount, int spm,
                                                    double distance, double calorie, int hr,
                                                    double split, int split_500, int tension, int workoutControlState) {
            if (workoutControlState == 0x00 &&
                    WorkoutStatus.getInstance().getWorkoutState() != 2) {
                if (pauseCheck < 5) {
                    pauseCheck++;
                } else {
                    stopWorkout();
                }
            } else {
                pauseCheck = 0;
            }

            if (duration >= aiWorkout.duration_seconds) {
                stopWorkout();
            }

            // A reported tension equal to the requested level marks the change as applied. While
            // it is marked, the requested level follows the machine, so manual changes become the
            // new baseline.
            if (mChangeToLevel == tension) {
                bChangeSent = true;
            }
            if (bChangeSent) {
                mChangeToLevel = tension;
            }

            final int dur = duration;

            int finalHr = (mActivityRecord.getHeart_rate_source() == 2) ?
                    FlowControl.getInstance().getBleHeartRate() : hr;

            updateData(duration, strokeCount, spm, distance, calorie, finalHr, split, tension, split_500);
            FlowControl.getInstance().keepWorkoutStatus(duration, strokeCount, spm, distance, calorie, finalHr,  split, tension, split_500);

            final int level = tension;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The rower report has no speed, so the preset speed is passed in its place.
                    // Tension serves as the level.
                    aiControl(dur, aiWorkout.preset.speed, spm, finalHr, split, level);
                }
            });

        }

        @Override
        public void onGetTreadmillWarmUpState(int startUp, int recover) {

        }

        @Override
        public void onGetMaxResistanceLevelResponse(int maxResistanceLevel) {

        }

        // Error 7 replaces the press-start dialog with the safety key dialog, unless the workout
        // is already stopping. Clearing bShow lets a later wait-for-start show the press-start
        // dialog again.
        @Override
        public void onErrorOccur(int error) {

            if (error == 7) {
                if (!bCanceled) {
                    dismissPressStartDialog();
                    bShow = false;
                    showSafetyKeyDialog();
                }
            }
        }

        // Only acts once training has started and before any stop. It shows the press-start dialog
        // once and starts the UI refresh timer.
        @Override
        public void onWaitForStart() {
            if (bTrainingStarted && !bCanceled) {
                if (bShow) {
                    return;
                }
                bShow = true;
                showPressStartDialog();
                startRefreshUITimer();

            }
        }

        @Override
        public void peripheralInitialized() {

        }

        @Override
        public void onAckResponse() {

        }

        @Override
        public void onSetResistanceLevelResponse(int tension) {


        }

        // Advises on effort from heart rate. Below the preset minimum, it first asks for more
        // speed or cadence, then a higher incline or level. Above the maximum, it first asks for
        // less speed or cadence, then a lower incline or level. Level advice on non-treadmills
        // also moves mChangeToLevel by one and clears bChangeSent.
        private void aiControl(int time, double speed, int rpm, int hr, double watt, int level) {
            // Evaluates at most once per 10 elapsed seconds. With prevTick at 0, reports at 3 s
            // and 9 s return here, 10 s evaluates, and the next evaluation needs 20 s.
            if (time - prevTick < 10) {
                return;
            }
            prevTick = time;

            txvLevelDownNote.setVisibility(View.INVISIBLE);
            txvLevelUpNote.setVisibility(View.INVISIBLE);

            String strNote = null;

            // A heart rate inside the preset range leaves both notes hidden and speaks nothing.
            if (hr < aiWorkout.preset.min_hr) {
                if ((WorkoutStatus.getInstance().isTreadmill() && speed < aiWorkout.preset.speed) ||
                        rpm < aiWorkout.preset.min_rpm) {
                    strNote = getString(R.string.str_aitraining_workout__speed_up);
                    txvLevelUpNote.setVisibility(View.VISIBLE);
                    txvLevelUpNote.setText(strNote);
                } else {
                    // Limits are percentages of the machine's maximum load level. With a 30
                    // percent minimum tension and a maximum of 20, a level below 6 asks to level
                    // up.
                    if ((WorkoutStatus.getInstance().isTreadmill() && level < (aiWorkout.preset.min_incline_percent * WorkoutStatus.getInstance().getMaxLoadLevel()) / 100) ||
                            level < (aiWorkout.preset.min_tension_percent * WorkoutStatus.getInstance().getMaxLoadLevel()) / 100) {
                        txvLevelUpNote.setVisibility(View.VISIBLE);
                        if (WorkoutStatus.getInstance().isTreadmill()) {
                            strNote = getString(R.string.str_aitraining_workout__incline_up);
                            txvLevelUpNote.setText(strNote);
                        } else {
                            strNote = getString(R.string.str_aitraining_workout__level_up);
                            txvLevelUpNote.setText(strNote);
                            mChangeToLevel++;
                            bChangeSent = false;
                        }

                    }
                }
            } else if (hr > aiWorkout.preset.max_hr) {
                // The slow-down advice fires when a treadmill is faster than the preset speed or
                // the cadence exceeds the preset maximum. Only when neither holds is a lower load
                // considered.
                if ((WorkoutStatus.getInstance().isTreadmill() && speed > aiWorkout.preset.speed) ||
                        rpm > aiWorkout.preset.max_rpm) {
                    strNote = getString(R.string.str_aitraining_workout__speed_down);
                    txvLevelDownNote.setVisibility(View.VISIBLE);
                    txvLevelDownNote.setText(strNote);
                } else {
                    // With a 70 percent maximum and a maximum load of 20, a level above 14 asks to
                    // level down and lowers the requested level by one.
                    if ((WorkoutStatus.getInstance().isTreadmill() && level > (aiWorkout.preset.max_incline_percent * WorkoutStatus.getInstance().getMaxLoadLevel()) / 100) ||
                            level > (aiWorkout.preset.max_tension_percent * WorkoutStatus.getInstance().getMaxLoadLevel()) / 100) {
                        txvLevelDownNote.setVisibility(View.VISIBLE);
                        if (WorkoutStatus.getInstance().isTreadmill()) {
                            strNote = getString(R.string.str_aitraining_workout__incline_down);
                            txvLevelDownNote.setText(strNote);
                        } else {
                            strNote = getString(R.string.str_aitraining_workout__level_down);
                            txvLevelDownNote.setText(strNote);
                            mChangeToLevel--;
                            bChangeSent = false;
                        }
                    }
                }
            }

            // Only an evaluation that produced advice speaks. playVoice still applies the
            // TTS-ready and mute checks.
            if (strNote != null) {
                playVoice(strNote);
            }
        }

    };
}
