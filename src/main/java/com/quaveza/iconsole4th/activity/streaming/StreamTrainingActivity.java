/*
 * Plays a group of streamed workout videos one stage at a time while collecting exercise data from
 * a Bluetooth fitness machine, or from ManualBikeHelper estimates when a stage needs no machine.
 * onCreate reads the group from the intent as JSON, resets the shared StreamFlowControl singleton,
 * builds the UI and calls staging. staging either opens StreamConnectDeviceActivity (request code
 * 1233) or shows the splash at once; the splash prepares the HLS video and, when dismissed, leads
 * through an optional countdown video to startWorkout. The end of a video or the stop button calls
 * stopWorkout, which tears down playback and the BLE session and calls nextStage; when no stage is
 * left, stopTraining finishes the flow and may open the summary. Peripheral callbacks feed
 * updateData, which fills both the swipeable pager and five landscape slots.
 */
package com.quaveza.iconsole4th.activity.streaming;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEManagerListener;
import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.StreamFlowControl;
import com.quaveza.iconsole4th.adapter.streaming.VideoTrainingDataAdapter;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.models.StreamVideo;
import com.quaveza.iconsole4th.models.StreamVideoGroup;
import com.quaveza.iconsole4th.util.LogoUtil;
import com.quaveza.iconsole4th.util.ManualBikeHelper;
import com.quaveza.iconsole4th.util.UnitUtil;
import com.quaveza.iconsole4th.view.LinePagerIndicatorDecoration;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Relies on the base class for the refresh timer, the dialogs, mHandler, mContext and the fields
 * bTrainingStarted, bCanceled, bChangeSent and mChangeToLevel, which this class reads and writes
 * from several callbacks.
 */
public class StreamTrainingActivity extends BaseStreamWorkoutActivity {
    /**
     * checkStageVideoPrepared polls once a second, so it stops polling after 30 unanswered checks
     * (about 30 seconds); if the video is still not ready by then, startWorkout is not called from
     * there.
     */
    static final int MAX_VIDEO_PREPARE_TIME = 30; //seconds

    /**
     * Set only after onCreate has checked that the parsed group is non-null and has at least one
     * video; staging indexes its video list by the current stage.
     */
    StreamVideoGroup mVideoGroup = null;
    private LinearLayout layoutRoot;
    private PlayerView pvPlayerView;
    private LinearLayout layoutFSDataPanel;
    private TextView txvTagEquipment, txvTagLevel, txvTagBrand;
    private TextView txvGroupTitle;
    private LinearLayout layoutTrainingList;
    private RecyclerView rvPager;

    /**
     * The five landscape data slots; updateDataToViewGroups reads indices 0 to 4, so all five must
     * be found in the layout.
     */
    private ViewGroup layoutFSData1;
    private ViewGroup layoutFSData2;
    private ViewGroup layoutFSData3;
    private ViewGroup layoutFSData4;
    private ViewGroup layoutFSData5;
    /**
     * Set to true by the READY state of either the stage player or the countdown player. Nothing
     * in this class sets it back to false.
     */
    boolean mStageVideoPrepared = false;
    /**
     * Defaults passed to ManualBikeHelper.tick until startWorkout replaces them with the user
     * profile values.
     */
    int mUserAge = 20;
    int mUserWeight = 40;
    int mUserGender = 0;

    /**
     * Slot order matters: metric i + delta is written to slot i.
     */
    final ArrayList<ViewGroup> mFSDataPieces = new ArrayList<>();
    /**
     * One inflated row per video in group order, so row index equals stage index when staging
     * highlights the current stage.
     */
    final ArrayList<View> mTrainingItemView = new ArrayList<>();
    VideoTrainingDataAdapter mVideoTrainingDataAdapter = null;
    SimpleExoPlayer mExoPlayer;
    /**
     * Attached to the stage player in prepareStageVideo and removed in stopWorkout, so its
     * callbacks only apply to the stage that is playing.
     */
    private final Player.EventListener mExoPlayerEventListener = new Player.EventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            String stateString;
            switch (playbackState) {
                case ExoPlayer.STATE_IDLE:
                    stateString = "ExoPlayer.STATE_IDLE      -";
                    break;
                case ExoPlayer.STATE_BUFFERING:
                    stateString = "ExoPlayer.STATE_BUFFERING -";
                    break;
                case ExoPlayer.STATE_READY:
                    stateString = "ExoPlayer.STATE_READY     -";
                    // checkStageVideoPrepared polls this flag before it starts the workout.
                    mStageVideoPrepared = true;
                    break;
                case ExoPlayer.STATE_ENDED:
                    stateString = "ExoPlayer.STATE_ENDED     -";
                    // The end of the stage video ends the stage: stopWorkout closes it and calls
                    // nextStage, which either stages the next video or ends the training.
                    stopWorkout();
                    break;
                default:
                    stateString = "UNKNOWN_STATE             -";
                    break;
            }
            Log.d(mContext.getLocalClassName(), "exoplayer changed state to " + stateString
                    + " playWhenReady: " + playWhenReady);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            Log.d(mContext.getLocalClassName(), "exoplayer error: " + error.toString());
            // Any playback error ends the whole training, not just the current stage.
            stopTraining();
        }
    };
    /**
     * Counts one-second polls in checkStageVideoPrepared. It is reset to 0 each time a stage video
     * is prepared.
     */
    int mVideoPrepareCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user may rotate the screen, which switches between the pager view and the
        // full-screen data panel handled in onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        setContentView(R.layout.activity_stream_training);
        layoutRoot = findViewById(R.id.layoutRoot);
        pvPlayerView = findViewById(R.id.pvPlayerView);
        layoutFSDataPanel = findViewById(R.id.layoutFSDataPanel);
        txvTagEquipment = findViewById(R.id.txvTagEquipment);
        txvTagLevel = findViewById(R.id.txvTagLevel);
        txvTagBrand = findViewById(R.id.txvTagBrand);
        txvGroupTitle = findViewById(R.id.txvGroupTitle);
        layoutTrainingList = findViewById(R.id.layoutTrainingList);
        layoutFSData1 = findViewById(R.id.layoutFSData1);
        layoutFSData2 = findViewById(R.id.layoutFSData2);
        layoutFSData3 = findViewById(R.id.layoutFSData3);
        layoutFSData4 = findViewById(R.id.layoutFSData4);
        layoutFSData5 = findViewById(R.id.layoutFSData5);
        rvPager = findViewById(R.id.rvPager);

        // Filled before any updateData call can run, because updateDataToViewGroups expects five
        // entries.
        mFSDataPieces.add(layoutFSData1);
        mFSDataPieces.add(layoutFSData2);
        mFSDataPieces.add(layoutFSData3);
        mFSDataPieces.add(layoutFSData4);
        mFSDataPieces.add(layoutFSData5);
        // The group arrives as a JSON string keyed by the class name. A missing extra, a null
        // parse result or an empty video list finishes the activity before any flow state or UI is
        // touched.
        String szVideoGroup = getIntent().getStringExtra(StreamVideoGroup.class.getName());
        if (szVideoGroup == null) {
            finish();
            return;
        }
        StreamVideoGroup selectedVideoGroup;
        selectedVideoGroup = SharedGson.fromJson(szVideoGroup, StreamVideoGroup.class);
        if (selectedVideoGroup == null) {
            finish();
            return;
        }
        if (selectedVideoGroup.getVideos() == null || selectedVideoGroup.getVideos().size() == 0) {
            finish();
            return;
        }
        mVideoGroup = selectedVideoGroup;
        // The singleton is reset first so that no stage index or record from an earlier session
        // carries over. The group must be set before setupUI and staging, because both read the
        // current video from StreamFlowControl.
        StreamFlowControl.getInstance().reset();
        StreamFlowControl.getInstance().setVideoGroup(mVideoGroup);
        initWorkoutState();
        setupUI();
        staging();
    }

    @Override
    public void onBackPressed() {
        // While training runs, the back key does nothing. The training then ends only through the
        // stop controls, the end of the videos, playback errors or a disconnect.
        if (!bTrainingStarted) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are attached only when a peripheral already exists. onStop unregisters the
        // manager listener, but the peripheral listener stays set until stopWorkout clears it.
        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().registerListener(bleManagerListener);
            BLEManager.getInstance().getPeripheral().setListener(blePeripheralListener);
        }
    }

    @Override
    public void onStop() {
        BLEManager.getInstance().unregisterListener(bleManagerListener);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mExoPlayer != null) {
            mExoPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the data panel is shown and the player height becomes -1 (MATCH_PARENT). In
        // portrait the panel is hidden and the height is 204.5dp in pixels, e.g. 409 px at density
        // 2.0 after the int cast.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutFSDataPanel.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = pvPlayerView.getLayoutParams();
            layoutParams.height = -1;
            pvPlayerView.setLayoutParams(layoutParams);
        } else {
            layoutFSDataPanel.setVisibility(View.GONE);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            ViewGroup.LayoutParams layoutParams = pvPlayerView.getLayoutParams();
            layoutParams.height = (int) (204.5 * displayMetrics.density);
            pvPlayerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1233 is the request code staging uses for StreamConnectDeviceActivity. bTrainingStarted
        // is set on any result, so that nextStage is not a no-op when connecting is cancelled; a
        // cancelled connection skips this stage, or ends training if it was the last stage.
        if (1233 == requestCode) {
            bTrainingStarted = true;
            if (RESULT_OK == resultCode) {
                showSplashDialog();
                if (data != null) {
                    // The heart-rate source defaults to 2 when the extra is absent; it applies to
                    // this stage only, because staging resets it to 2 for each stage.
                    int hrSource = data.getIntExtra("HRSOURCE", 2);
                    StreamFlowControl.getInstance().setHrSource(hrSource);
                }
            } else {
                nextStage();
            }
        }
    }

    @Override
    protected void initCustomTheme() {
        super.initCustomTheme();
        LogoUtil.applyThemeColor(txvTagEquipment);
        LogoUtil.applyThemeColor(txvTagLevel);
        LogoUtil.applyThemeColor(txvTagBrand);
        // The first state set matches disabled views (negated attribute) and gets the secondary
        // color; enabled views get the theme text color.
        ColorStateList csl = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{android.R.attr.state_enabled}},
                new int[]{Color.parseColor(LogoUtil.getThemeSecondaryColor()), Color.parseColor(LogoUtil.getThemeTextColor())});
        txvTagEquipment.setBackgroundTintList(csl);
        txvTagLevel.setBackgroundTintList(csl);
        txvTagBrand.setBackgroundTintList(csl);
    }

    private void setupUI() {
        // Taps on the main areas open the control panel, except for treadmills.
        layoutRoot.setOnClickListener(view -> {
            if (!WorkoutStatus.getInstance().isTreadmill()) {
                showControlPanel();
            }
        });
        rvPager.setOnClickListener(view -> {
            if (!WorkoutStatus.getInstance().isTreadmill()) {
                showControlPanel();
            }
        });
        layoutTrainingList.setOnClickListener(view -> {
            if (!WorkoutStatus.getInstance().isTreadmill()) {
                showControlPanel();
            }
        });
        txvGroupTitle.setText(mVideoGroup.getPackage_name());
        // The tags are set once from the video StreamFlowControl points at when the UI is built;
        // later stages do not change them.
        txvTagEquipment.setText(StreamFlowControl.getInstance().getStreamVideo().getType());
        txvTagLevel.setText(StreamFlowControl.getInstance().getStreamVideo().getLevel_name());
        txvTagBrand.setText(StreamFlowControl.getInstance().getStreamVideo().getBrand());
        for (StreamVideo streamVideo : mVideoGroup.getVideos()) {
            View itemView = getLayoutInflater().inflate(R.layout.layout_video_group_training_list_item, null);
            TextView txvTitle = itemView.findViewById(R.id.txvTitle);
            TextView txvValue = itemView.findViewById(R.id.txvValue);
            txvTitle.setText("•   " + streamVideo.getName());
            // Formats the length as minutes'seconds" without zero padding, e.g. 125 gives 2'5".
            txvValue.setText(String.format("%d'%d\"", streamVideo.getLength() / 60, streamVideo.getLength() % 60));
            layoutTrainingList.addView(itemView);
            mTrainingItemView.add(itemView);
        }
        // One player serves every stage: prepareStageVideo prepares it again for each stage, and
        // onDestroy releases it.
        mExoPlayer = new SimpleExoPlayer.Builder(mContext).build();
        pvPlayerView.setPlayer(mExoPlayer);

        mVideoTrainingDataAdapter = new VideoTrainingDataAdapter(this, rvPager);
        rvPager.setAdapter(mVideoTrainingDataAdapter);
        // Horizontal pager that PagerSnapHelper snaps one page at a time, with a line indicator
        // drawn by the decoration.
        rvPager.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvPager);
        rvPager.addItemDecoration(new LinePagerIndicatorDecoration());
    }

    @Override
    protected void prepareControlPanel() {
        // The layout depends on the stage and the machine. Stages without a machine use the manual
        // layout; console and plain rower share one layout; manual and external-level rowers use
        // the manual-bike layout. The checks run in order, so a device matching several predicates
        // gets the first one.
        mControlPanel = new Dialog(mContext, R.style.AppTheme_FullScreen);
        if (!StreamFlowControl.getInstance().getStreamVideo().hasMachine()) {
            mControlPanel.setContentView(R.layout.layout_dialog_stream_training_control_panel_manual);
        } else {
            if (WorkoutStatus.getInstance().isConsole()) {
                mControlPanel.setContentView(R.layout.layout_dialog_stream_training_control_panel);
            } else if (WorkoutStatus.getInstance().isTreadmill()) {
                mControlPanel.setContentView(R.layout.layout_dialog_stream_training_control_panel_treadmill);
            } else if (WorkoutStatus.getInstance().isManualRower() || WorkoutStatus.getInstance().isExternalLevelAdjustRower()) {
                mControlPanel.setContentView(R.layout.layout_dialog_workout_control_panel_manual_bike);
            } else if (WorkoutStatus.getInstance().isRower()) {
                mControlPanel.setContentView(R.layout.layout_dialog_stream_training_control_panel);
            } else {
                mControlPanel.setContentView(R.layout.layout_dialog_stream_training_control_panel_manual);
            }
        }
        // A transparent window background lets the layout's own backdrop show through.
        mControlPanel.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        applyThemeToStatusBar(mControlPanel.getWindow());
        RelativeLayout layout1 = mControlPanel.findViewById(R.id.layout1);
        // Only some layouts contain layout1; where present, tapping it closes the panel.
        if (layout1 != null) {
            layout1.setOnClickListener(view -> mControlPanel.dismiss());
        }
        // On treadmills none of these buttons are wired. The other layouts may lack some of them,
        // hence each null check.
        if (!WorkoutStatus.getInstance().isTreadmill()) {
            ImageButton btnStopWorkout = mControlPanel.findViewById(R.id.btnStopWorkout);
            ImageButton btnStartWorkout = mControlPanel.findViewById(R.id.btnStartWorkout);
            ImageButton btnLevelDown = mControlPanel.findViewById(R.id.btnLevelDown);
            ImageButton btnLevelUp = mControlPanel.findViewById(R.id.btnLevelUp);
            if (btnStartWorkout != null) {
                // Selected means running, so the button starts selected. Each tap flips it:
                // selected resumes the peripheral, ManualBikeHelper and the video, unselected
                // pauses all three.
                btnStartWorkout.setSelected(true);
                btnStartWorkout.setOnClickListener(view -> {
                    btnStartWorkout.setSelected(!btnStartWorkout.isSelected());
                    if (btnStartWorkout.isSelected()) {
                        if (BLEManager.getInstance().getPeripheral() != null) {
                            BLEManager.getInstance().getPeripheral().startWorkout();
                        }
                        if (WorkoutStatus.getInstance().isIBiking()) {
                            ManualBikeHelper.start();
                        }
                        if (!StreamFlowControl.getInstance().getStreamVideo().hasMachine()) {
                            ManualBikeHelper.start();
                        }
                        mExoPlayer.setPlayWhenReady(true);
                    } else {
                        if (BLEManager.getInstance().getPeripheral() != null) {
                            BLEManager.getInstance().getPeripheral().pauseWorkout();
                        }

                        if (WorkoutStatus.getInstance().isIBiking()) {
                            ManualBikeHelper.pause();
                        }
                        if (!StreamFlowControl.getInstance().getStreamVideo().hasMachine()) {
                            ManualBikeHelper.pause();
                        }
                        mExoPlayer.setPlayWhenReady(false);
                    }
                });
            }
            if (btnStopWorkout != null) {
                // Ends only the current stage: stopWorkout goes on to nextStage. The
                // txvStopTraining handler is the one that ends the whole training.
                btnStopWorkout.setOnClickListener(view -> {
                    mControlPanel.dismiss();
                    if (BLEManager.getInstance().getPeripheral() != null) {
                        BLEManager.getInstance().getPeripheral().stopWorkout();
                    }
                    stopWorkout();
                });
            }

            if (btnLevelUp != null) {
                btnLevelUp.setOnClickListener(view -> {
                    // Passes the next level through availableLoadLevel and clears bChangeSent. The
                    // status callbacks overwrite mChangeToLevel with the machine's reported level
                    // only while bChangeSent is true, so clearing it keeps this request pending.
                    mChangeToLevel = WorkoutStatus.getInstance().availableLoadLevel(mChangeToLevel + 1);
                    bChangeSent = false;
                });
            }

            if (btnLevelDown != null) {
                btnLevelDown.setOnClickListener(view -> {
                    mChangeToLevel = WorkoutStatus.getInstance().availableLoadLevel(mChangeToLevel - 1);
                    bChangeSent = false;
                });
            }
        }
        // No null check here, so every control panel layout above must contain txvStopTraining.
        TextView txvStopTraining = mControlPanel.findViewById(R.id.txvStopTraining);
        txvStopTraining.setOnClickListener(view -> {
            showControlPanel();
            if (BLEManager.getInstance().getPeripheral() != null) {
                BLEManager.getInstance().getPeripheral().stopWorkout();
            }
            stopTraining();
        });
    }

    @Override
    protected void refreshUiTaskRun() {
        // For a stage without a machine the helper estimates values from heart rate alone, with
        // cadence 0. The result is stored in the flow and then shown on the UI thread.
        if (!StreamFlowControl.getInstance().getStreamVideo().hasMachine()) {
            // 沒器材的貢獻計算
            int bleHR = StreamFlowControl.getInstance().getBleHeartRate();
            ManualBikeHelper.tick(0, bleHR, mUserAge, mUserWeight, mUserGender);
            // The stored record uses the raw BLE heart rate, while the display uses FlowControl's
            // heart rate derived from the peripheral pulse.
            StreamFlowControl.getInstance().keepWorkoutStatus(ManualBikeHelper.getTime(), ManualBikeHelper.getSpeed(), ManualBikeHelper.getRPM(),
                    ManualBikeHelper.getDistance(), ManualBikeHelper.getCalories(), bleHR, 0, 0);
            runOnUiThread(() -> {
                updateData(ManualBikeHelper.getTime(), ManualBikeHelper.getSpeed(), ManualBikeHelper.getRPM(), ManualBikeHelper.getDistance(),
                        ManualBikeHelper.getCalories(), FlowControl.getInstance().getHeartRate(WorkoutStatus.getInstance().getPulse()), 0, 0);
            });
        }
        super.refreshUiTaskRun();
    }

    @Override
    protected void startWorkout() {
        // The video starts, then the display is zeroed. Level starts at 1 except on treadmills,
        // and rowers use the nine-argument overload for their metrics.
        super.startWorkout();
        if (mExoPlayer != null) {
            try {
                mExoPlayer.setPlayWhenReady(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean showLevel = !WorkoutStatus.getInstance().isTreadmill();
        if (WorkoutStatus.getInstance().isRower()) {
            updateData(0, 0, 0, 0, 0, 0, 0, showLevel ? 1 : 0, 0);
        } else {
            updateData(0, 0, 0, 0, 0, 0, 0, showLevel ? 1 : 0);
        }

        ActivityRecord activityRecord = StreamFlowControl.getInstance().getActivityRecord();
        if (activityRecord != null) {
            // Masking with 0xFF keeps the low 8 bits only, e.g. 0x1234 becomes 0x34 (52).
            activityRecord.setBrand(WorkoutStatus.getInstance().getClientID() & 0xFF);
            activityRecord.setMachine(WorkoutStatus.getInstance().getMeterID() & 0xFF);
        }
        StreamFlowControl.getInstance().markWorkoutStarted();

        // Cached for ManualBikeHelper.tick, which otherwise uses the defaults 20, 40 and 0.
        mUserAge = UserProfile.getUserProfile().getAge();
        mUserWeight = (int) UserProfile.getUserProfile().getWeight();
        mUserGender = UserProfile.getUserProfile().getGender();
        WorkoutStatus.getInstance().setAge(UserProfile.getUserProfile().getAge());
        WorkoutStatus.getInstance().setHeight((int) UserProfile.getUserProfile().getHeight());
        WorkoutStatus.getInstance().setWeight(mUserWeight);
        WorkoutStatus.getInstance().setUnit(0);


        // Per machine type: console and rower start at once with the refresh timer; treadmill only
        // sets mode and parameters and locks keys, with its timer started in onWaitForStart;
        // iBiking also starts the helper. Other peripheral types start nothing here. With no
        // peripheral, only the helper and timer run.
        BLEPeripheral bleP = BLEManager.getInstance().getPeripheral();
        if (bleP != null) {
            if (WorkoutStatus.getInstance().isConsole()) {
                bleP.setWorkoutMode(0);
                bleP.setWorkoutParam(0, 0, 0, 0, 0);
                bleP.startWorkout();
                startRefreshUITimer();
            } else if (WorkoutStatus.getInstance().isTreadmill()) {
                bleP.setWorkoutMode(0);
                bleP.setWorkoutParam(0, 0, 0, 0, 0);
                bleP.setTMKeyLock(1);
            } else if (WorkoutStatus.getInstance().isRower()) {
                bleP.setWorkoutMode(0);
                bleP.setWorkoutParam(0, 0, 0, 0, 0);
                bleP.startWorkout();
                startRefreshUITimer();
            } else if (WorkoutStatus.getInstance().isIBiking()) {
                ManualBikeHelper.clear();
                ManualBikeHelper.start();
                bleP.startWorkout();
                startRefreshUITimer();
            }
        } else {
            ManualBikeHelper.clear();
            ManualBikeHelper.start();
            startRefreshUITimer();
        }
    }

    @Override
    public void stopWorkout() {
        // The timer is cancelled first so that no refresh tick runs during teardown. The player
        // listener is removed so that this player's later state changes do not call stopWorkout
        // again.
        cancelRefreshUITimer();
        if (mExoPlayer != null) {
            try {
                mExoPlayer.setPlayWhenReady(false);
                mExoPlayer.removeListener(mExoPlayerEventListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each stage disconnects the peripheral, so a later stage that needs a machine goes
        // through StreamConnectDeviceActivity again. Exceptions are printed and ignored so that
        // the flow still reaches nextStage.
        if (BLEManager.getInstance().getPeripheral() != null) {
            BLEManager.getInstance().unregisterListener(bleManagerListener);
            try {
                BLEManager.getInstance().getPeripheral().stopWorkout();
                if (WorkoutStatus.getInstance().isTreadmill()
                        || WorkoutStatus.getInstance().isRower()) {
                    BLEManager.getInstance().getPeripheral().setWorkoutControlState(WorkoutStatus.ControlState.Reset);
                }
                BLEManager.getInstance().getPeripheral().setListener(null);
                BLEManager.getInstance().cancelPeripheralConnection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The stage is marked ended and averages are computed before nextStage moves
        // StreamFlowControl on.
        StreamFlowControl.getInstance().markWorkoutEnded();

        if (StreamFlowControl.getInstance().getActivityRecord() != null) {
            StreamFlowControl.getInstance().getActivityRecord().calcAvgs();
        }

        nextStage();
    }

    private void stopTraining() {
        // Check-and-set of bCanceled under a lock, so only the first caller (error, stop tap or
        // last stage) runs the teardown; later callers return at once.
        synchronized (getClass().getName()) {
            if (bCanceled) {
                return;
            }
            bCanceled = true;
        }
        // Cleared before stopWorkout so that the nextStage call inside it returns early instead of
        // staging another video.
        bTrainingStarted = false;
        stopWorkout();
        StreamFlowControl.getInstance().finish();
        // The summary screen opens only when StreamFlowControl reports a summary; the activity
        // finishes either way.
        if (StreamFlowControl.getInstance().hasSummary()) {
            Intent intent = new Intent(mContext, StreamSummaryActivity.class);
            startActivity(intent);
        }
        finish();
    }

    // Highlights the current stage and connects the device when the stage's video needs a machine
    private void staging() {
        // The heart-rate source is set back to 2 at the start of every stage; a connect result can
        // override it for that stage.
        StreamFlowControl.getInstance().setHrSource(2);
        int currentStage = StreamFlowControl.getInstance().getCurrentStage();
        int selectedColor = Color.parseColor(LogoUtil.getThemeColor());
        int unselectedColor = Color.parseColor("#9b9b9b");
        for (int i = 0; i < mTrainingItemView.size(); ++i) {
            View itemView = mTrainingItemView.get(i);
            TextView txvTitle = itemView.findViewById(R.id.txvTitle);
            TextView txvValue = itemView.findViewById(R.id.txvValue);
            // Only the current stage's row gets the theme color; e.g. at stage 1, row 1 is colored
            // and rows 0, 2 and so on are gray.
            if (i == currentStage) {
                txvTitle.setTextColor(selectedColor);
                txvValue.setTextColor(selectedColor);
            } else {
                txvTitle.setTextColor(unselectedColor);
                txvValue.setTextColor(unselectedColor);
            }
        }

        // The stage index is used directly, so it must be inside the video list.
        StreamVideo selectedVideo = mVideoGroup.getVideos().get(currentStage);
        if (selectedVideo.hasMachine()) {
            Intent intent = new Intent(mContext, StreamConnectDeviceActivity.class);
            startActivityForResult(intent, 1233);
        } else {
            showSplashDialog();
        }
    }

    private void nextStage() {
        // Does nothing unless training has started. This makes stopWorkout a no-op for staging
        // before a stage has begun, and after stopTraining.
        if (!bTrainingStarted) {
            return;
        }
        if (!StreamFlowControl.getInstance().hasNextStage()) {
            stopTraining();
        } else {
            StreamFlowControl.getInstance().nextStage();
            // Posted to the UI thread because staging changes views and starts activities.
            runOnUiThread(this::staging);
        }
    }

    private void prepareStageVideo() {
        // The stage stream is prepared paused, with no on-screen controls, a buffering spinner
        // only while playing, and no repeat, so that STATE_ENDED fires once and ends the stage.
        MediaSource mediaSource = buildMediaSource(Uri.parse(StreamFlowControl.getInstance().getStreamVideo().getStream()));
        mExoPlayer.setPlayWhenReady(false);
        pvPlayerView.setUseController(false);
        pvPlayerView.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING);
        mExoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        mExoPlayer.prepare(mediaSource);
        mExoPlayer.addListener(mExoPlayerEventListener);
        mVideoPrepareCount = 0;
    }

    // 顯示 影片前面的 Splash
    private void showSplashDialog() {
        StreamVideo streamVideo = StreamFlowControl.getInstance().getStreamVideo();
        // The splash is full screen and cannot be cancelled by the user. Its dismissal is the only
        // path to showCountdownVideo.
        Dialog splashDialog = new Dialog(mContext, R.style.AppTheme_FullScreen);
        splashDialog.setContentView(R.layout.layout_dialog_stream_training_splash);
        splashDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        applyThemeToStatusBar(splashDialog.getWindow());
        TextView txvTitle = splashDialog.findViewById(R.id.txvTitle);
        txvTitle.setText(streamVideo.getName());
        splashDialog.setOnDismissListener(dialog -> showCountdownVideo());
        splashDialog.setCancelable(false);
        splashDialog.show();

        // After 2000 ms the splash is dismissed, unless the activity is finishing; in that case
        // the countdown never starts.
        mHandler.postDelayed(() -> {
            //2秒後去掉開機畫面
            if (!mContext.isFinishing()) {
                splashDialog.dismiss();
            }
        }, 2000);
        // The stage video starts buffering while the splash is shown.
        prepareStageVideo();
    }

    private void checkStageVideoPrepared() {
        // Polls until the video is ready, which calls startWorkout, or until 30 polls have passed,
        // which stops without starting. E.g. if the video is ready at the third call, the workout
        // starts about two seconds after the countdown ends.
        if (mVideoPrepareCount >= MAX_VIDEO_PREPARE_TIME || mStageVideoPrepared) {
            if (mStageVideoPrepared) {
                startWorkout();
            }
        } else {
            ++mVideoPrepareCount;
            mHandler.postDelayed(this::checkStageVideoPrepared, 1000);
        }
    }

    // 顯示Countdown 影片
    private void showCountdownVideo() {
        StreamVideo streamVideo = StreamFlowControl.getInstance().getStreamVideo();
        // Plays the countdown on a temporary player that starts at once. This path calls
        // startWorkout itself, without waiting on the stage video.
        if (streamVideo.isCountdown()) {
            Dialog dialog = new Dialog(mContext, R.style.AppTheme_FullScreen);
            dialog.setContentView(R.layout.layout_dialog_stream_training_countdown_videoview);
            applyThemeToStatusBar(dialog.getWindow());
            Button btnReady = dialog.findViewById(R.id.btnReady);
            PlayerView videoview = dialog.findViewById(R.id.videoview);
            MediaSource mediaSource = buildMediaSource(Uri.parse(streamVideo.getCountdown_stream()));
            SimpleExoPlayer exoPlayer = new SimpleExoPlayer.Builder(mContext).build();
            videoview.setPlayer(exoPlayer);
            videoview.setUseController(false);
            videoview.setShowBuffering(PlayerView.SHOW_BUFFERING_WHEN_PLAYING);
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
            exoPlayer.prepare(mediaSource);
            exoPlayer.addListener(new Player.EventListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    String stateString;
                    switch (playbackState) {
                        case ExoPlayer.STATE_IDLE:
                            stateString = "ExoPlayer.STATE_IDLE      -";
                            break;
                        case ExoPlayer.STATE_BUFFERING:
                            stateString = "ExoPlayer.STATE_BUFFERING -";
                            break;
                        case ExoPlayer.STATE_READY:
                            stateString = "ExoPlayer.STATE_READY     -";
                            // Sets the same flag as the stage player, so a ready countdown also
                            // counts as prepared.
                            mStageVideoPrepared = true;
                            break;
                        case ExoPlayer.STATE_ENDED:
                            stateString = "ExoPlayer.STATE_ENDED     -";
                            // When a machine stage's countdown ends, the Ready button appears and
                            // the user decides when to start. Stages without a machine release the
                            // player and start at once.
                            if (dialog.isShowing()) {
                                if (streamVideo.hasMachine()) {
                                    btnReady.setVisibility(View.VISIBLE);
                                } else {
                                    dialog.dismiss();
                                    exoPlayer.release();
                                    startWorkout();
                                }
                            }
                            break;
                        default:
                            stateString = "UNKNOWN_STATE             -";
                            break;
                    }
                    Log.d(mContext.getLocalClassName(), "exoplayer changed state to " + stateString
                            + " playWhenReady: " + playWhenReady);
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Log.d(mContext.getLocalClassName(), "exoplayer error: " + error.toString());
                    // A countdown playback error ends the whole training, like an error in the
                    // stage video.
                    stopTraining();
                }
            });

            btnReady.setOnClickListener(view -> {
                dialog.dismiss();
                exoPlayer.release();
                startWorkout();
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            // Without a countdown, the workout waits for the stage video through polling.
            checkStageVideoPrepared();
        }
    }

    @Override
    protected void updateData(int time, double speed, int rpm, double distance, double calories, int pulse, double power, int level) {
        StreamVideo streamVideo = StreamFlowControl.getInstance().getStreamVideo();
        if (streamVideo == null) {
            return;
        }
        ActivityRecord activityRecord = StreamFlowControl.getInstance().getActivityRecord();
        if (activityRecord == null) {
            return;
        }
        String hrZoneDisplay = UnitUtil.getReadableHrZone(pulse);
        ArrayList<Map<String, String>> items = new ArrayList<>();
        items.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time), getString(R.string.strTime), UnitUtil.timeString(time), null));
        items.add(makeDataMap(String.valueOf(getHeartRateIconRes()), getString(R.string.strHeartReate), UnitUtil.intString(pulse), null));
        items.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone), getString(R.string.strHrZone), hrZoneDisplay, ""));
        items.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories), getString(R.string.strCalories), UnitUtil.intString((int) calories), getString(R.string.strCal)));
        if (WorkoutStatus.getInstance().isTreadmill()) {
            items.add(makeDataMap(String.valueOf(R.drawable.ic_watt), getString(R.string.str_general_power), UnitUtil.floatString1f(power), ""));
            double pace = 0.0;
            // Pace is seconds per user distance unit, computed only above 0.01 to avoid dividing
            // by nearly nothing. E.g. 600 s over 2.0 units gives 300, shown through timeString.
            if (distance > 0.01) {
                pace = (double) time / UnitUtil.distanceToUserUnit(distance);
            }
            items.add(makeDataMap(String.valueOf(R.drawable.ic_avg_pace), getString(R.string.strAvgPace), UnitUtil.timeString((int) pace), UnitUtil.getPaceUnit()));
            items.add(makeDataMap(String.valueOf(R.drawable.ic_speed), getString(R.string.strSpeed), UnitUtil.floatString1f(speed), UnitUtil.getSpeedUnit()));
            items.add(makeDataMap(String.valueOf(R.drawable.watt_ic_level), getString(R.string.strIncline), UnitUtil.intString(level), null));
        } else if (streamVideo.hasMachine()) {
            items.add(makeDataMap(String.valueOf(R.drawable.ic_distance), getString(R.string.strCompletedDIstance), UnitUtil.floatString2f(UnitUtil.distanceToUserUnit(distance)), UnitUtil.getDistanceUnit()));
            items.add(makeDataMap(String.valueOf(R.drawable.ic_speed), getString(R.string.strSpeed), UnitUtil.floatString1f(speed), UnitUtil.getSpeedUnit()));
            // Power and level are left out for iBiking, lateral machines and manual curved
            // treadmills.
            if (!WorkoutStatus.getInstance().isIBiking() && !WorkoutStatus.getInstance().isLateral() && !(WorkoutStatus.getInstance().isCurveTreadmill() && WorkoutStatus.getInstance().isManual())) {
                items.add(makeDataMap(String.valueOf(R.drawable.ic_watt), getString(R.string.str_general_power), UnitUtil.floatString1f(power), ""));
                items.add(makeDataMap(String.valueOf(R.drawable.watt_ic_level), getString(R.string.strLevel), UnitUtil.intString(level), null));
            }
            items.add(makeDataMap(String.valueOf(R.drawable.ic_cadence), getString(R.string.str_general_cadence), UnitUtil.intString(rpm), getString(R.string.strRpm)));
        }
        items.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm), UnitUtil.intString(StreamFlowControl.getInstance().getActivityRecord().getBai().intValue()), ""));
        mVideoTrainingDataAdapter.setData(items);
        mVideoTrainingDataAdapter.notifyDataSetChanged();
        // With more than five items, the five slots alternate every 10 seconds between items 0 to
        // 4 and items 5 and up. E.g. time 15 gives 15 / 10 = 1, and 1 % 2 = 1, so delta is 5.
        int delta = 0;
        if (items.size() > 5) {
            int index = (time / 10) % 2;
            if (index == 1) {
                delta = 5;
            }
        }
        updateDataToViewGroups(items, mFSDataPieces, delta);
    }

    @Override
    protected void updateData(int time, int stroke, int spm, double distance, double calories, int pulse, double watt, int level, int time500) {
        if (StreamFlowControl.getInstance().getStreamVideo() == null) {
            return;
        }
        ActivityRecord activityRecord = StreamFlowControl.getInstance().getActivityRecord();
        if (activityRecord == null) {
            return;
        }
        String hrZoneDisplay = UnitUtil.getReadableHrZone(pulse);
        ArrayList<Map<String, String>> items = new ArrayList<>();
        items.add(makeDataMap(String.valueOf(R.drawable.watt_ic_time), getString(R.string.strTime), UnitUtil.timeString(time), null));
        items.add(makeDataMap(String.valueOf(getHeartRateIconRes()), getString(R.string.strHeartReate), UnitUtil.intString(pulse), null));
        items.add(makeDataMap(String.valueOf(R.drawable.ic_info_hr_zone), getString(R.string.strHrZone), hrZoneDisplay, ""));
        items.add(makeDataMap(String.valueOf(R.drawable.ic_info_calories), getString(R.string.strCalories), UnitUtil.intString((int) calories), getString(R.string.strCal)));

        items.add(makeDataMap(String.valueOf(R.drawable.ic_stroke), getString(R.string.strStroke), UnitUtil.intString(stroke), null));
        items.add(makeDataMap(String.valueOf(R.drawable.ic_watt), getString(R.string.strWatt), UnitUtil.floatString1f(watt), ""));
        items.add(makeDataMap(String.valueOf(R.drawable.ic_cadence), getString(R.string.strSpm), UnitUtil.intString(spm), ""));
        items.add(makeDataMap(String.valueOf(R.drawable.ic_500tm), getString(R.string.str_500_tm), UnitUtil.timeString(time500), ""));
        // Level is hidden only for a manual rower whose max load level is 1 or lower.
        if (!WorkoutStatus.getInstance().isManualRower() || WorkoutStatus.getInstance().getMaxLoadLevel() > 1) {
            items.add(makeDataMap(String.valueOf(R.drawable.watt_ic_level), getString(R.string.strLevel), UnitUtil.intString(level), ""));
        }
        items.add(makeDataMap(String.valueOf(R.drawable.ic_bai), getString(R.string.str_bai_tm), UnitUtil.intString(FlowControl.getInstance().getActivityRecord().getBai().intValue()), ""));
        mVideoTrainingDataAdapter.setData(items);
        mVideoTrainingDataAdapter.notifyDataSetChanged();
        int delta = 0;
        if (items.size() > 5) {
            int index = (time / 10) % 2;
            if (index == 1) {
                delta = 5;
            }
        }
        updateDataToViewGroups(items, mFSDataPieces, delta);

    }

    private void updateDataToViewGroups(List<Map<String, String>> items, List<ViewGroup> viewGroups, int delta) {
        // Writes exactly five slots. An index past the end of the list, or a missing key, writes
        // an empty string, so text from the previous page does not remain. Keys must match those
        // produced by makeDataMap.
        for (int i = 0; i < 5; ++i) {
            ViewGroup layoutItem = viewGroups.get(i);
            TextView txvTitle = layoutItem.findViewById(R.id.txvTitle);
            TextView txvValue = layoutItem.findViewById(R.id.txvValue);
            TextView txvUnit = layoutItem.findViewById(R.id.txvUnit);
            String title = null;
            String value = null;
            String unit = null;
            if (items.size() > i + delta) {
                Map<String, String> map = items.get(i + delta);
                title = map.get("TITLE");
                value = map.get("VALUE");
                unit = map.get("UNIT");
            }
            if (title != null) {
                txvTitle.setText(title);
            } else {
                txvTitle.setText("");
            }
            if (value != null) {
                txvValue.setText(value);
            } else {
                txvValue.setText("");
            }
            if (unit != null) {
                txvUnit.setText(unit);
            } else {
                txvUnit.setText("");
            }
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        // DefaultDataSourceFactory sends this user-agent string on its HTTP requests; the HLS
        // factory builds the media source from the playlist URI.
        String szUserAgent = "Mozilla/5.0 (Linux; iconsole-android)";
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, szUserAgent);
        MediaSource mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        return mediaSource;
    }


    final BLEManagerListener bleManagerListener = new BLEManagerListener() {
        @Override
        public void bleDidDiscoverPeripheral(BLEPeripheral peripheral) {
        }

        @Override
        public void bleDidConnectPeripheral(BLEPeripheral peripheral) {
        }

        @Override
        public void bleDidDisconnectPeripheral(BLEPeripheral peripheral) {
            // A disconnect is handled when it is the current peripheral, or when no peripheral is
            // connected any more. It shows a toast and stops with the disconnect reason.
            if (peripheral == BLEManager.getInstance().getPeripheral() || !BLEManager.getInstance().isPeripheralConnected()) {
                Toast.makeText(mContext, String.format(getString(R.string.fmtBluetoothDisconnected), peripheral.getName()), Toast.LENGTH_LONG).show();
                stopWorkout(STOP_REASON_DISCONNECT);
            }
        }
    };

    final BLEPeripheralListener blePeripheralListener = new BLEPeripheralListener() {
        // pauseCheck counts consecutive paused status reports; bShow keeps the press-start dialog
        // from being shown again until a code-7 error resets it.
        int pauseCheck = 0;
        boolean bShow = false;

        @Override
        public void peripheralInitialized() {
        }

        @Override
        public void onAckResponse() {
        }

        @Override
        public void onSetControlStateResponse(int state) {
            // State 0 ends the stage, except on treadmills and manual bikes with watt. State 1 on
            // a console or rower clears bChangeSent, so the next status report does not overwrite
            // the requested level.
            if (state == 0) {
                if (!WorkoutStatus.getInstance().isTreadmill() && !WorkoutStatus.getInstance().isManualBikeWithWatt()) {
                    stopWorkout();
                }
            }
            if (state == 1) {
                if (WorkoutStatus.getInstance().isConsole() || WorkoutStatus.getInstance().isRower()) {
                    bChangeSent = false;
                }
            }
        }

        @Override
        public void onGetTreadmillWarmUpState(int remainSec, int speed) {
        }

        @Override
        public void onGetWorkoutStatusResponse(int time, double speed, int rpm, double distance, double calories, int pulse, double power, int resistance, int action) {

            // Stops after several consecutive paused reports that the user did not request
            if (action == 0 && WorkoutStatus.getInstance().getWorkoutState() != 2) {
                // Workout state 2 is excluded from the count. On treadmills the counter stays at 0
                // while mCountdown is below 3. Otherwise, reports one to five raise it to 5 and
                // the sixth consecutive paused report calls stopWorkout.
                if (WorkoutStatus.getInstance().isTreadmill() && mCountdown < 3) {
                    pauseCheck = 0;
                }
                if (pauseCheck < 5) {
                    ++pauseCheck;
                } else {
                    stopWorkout();
                }
            } else {
                pauseCheck = 0;
            }

            // A treadmill that has not started counting down (mCountdown below 0) begins the
            // countdown from 0 when it reports action 1. During an unfinished countdown, an action
            // 0 report ends the stage.
            if (WorkoutStatus.getInstance().isTreadmill() && mCountdown < 0) {
                if (action == 1) {
                    dismissPressStartDialog();
                    mCountdown = 0;
                    showCountdownDialog();
                }
            } else if (WorkoutStatus.getInstance().isTreadmill() && mCountdown >= 0 && !bCountdownFinished) {
                if (action == 0) {
                    stopWorkout();
                }
            }
            // The machine's reported resistance replaces the level only after the last request has
            // been sent; otherwise a pending level request is kept.
            if (bChangeSent) {
                mChangeToLevel = resistance;
            }
            int hr = StreamFlowControl.getInstance().getHeartRateBySource(pulse);

            // Without a machine, the helper estimates from heart rate alone and the flow stores
            // its values. iBiking only feeds cadence to the helper. Other machines update the
            // display and the stored record directly from the report.
            if (!StreamFlowControl.getInstance().getStreamVideo().hasMachine()) {
                ManualBikeHelper.tick(0, hr, mUserAge, mUserWeight, mUserGender);
                ManualBikeHelper.getDistance();
                ManualBikeHelper.getTime();
                StreamFlowControl.getInstance().keepWorkoutStatus(ManualBikeHelper.getTime(), ManualBikeHelper.getSpeed(), ManualBikeHelper.getRPM(),
                        ManualBikeHelper.getDistance(), ManualBikeHelper.getCalories(), hr, 0, resistance);
            } else {
                if (WorkoutStatus.getInstance().isIBiking()) {
                    ManualBikeHelper.tick(rpm);
                } else {
                    updateData(time, speed, rpm, distance, calories, hr, power, resistance);
                    StreamFlowControl.getInstance().keepWorkoutStatus(time, speed, rpm, distance, calories, hr, power, resistance);
                }
            }
        }

        @Override
        public void onGetRowerWorkoutStatusResponse(int time, int stroke, int spm, double distance, double calories, int pulse, double watt, int time500, int level, int action) {
            if (action == 0 && WorkoutStatus.getInstance().getWorkoutState() != 2) {
                if (pauseCheck < 5) {
                    ++pauseCheck;
                } else {
                    stopWorkout();
                }
            } else {
                pauseCheck = 0;
            }

            // A reported level equal to the requested one marks the change as sent. External-level
            // rowers always follow the machine. The display then shows mChangeToLevel, so a
            // pending request stays visible until the machine matches it.
            if (mChangeToLevel == level) {
                bChangeSent = true;
            }
            if (WorkoutStatus.getInstance().isExternalLevelAdjustRower()) {
                bChangeSent = true;
            }
            if (bChangeSent) {
                mChangeToLevel = level;
            }

            // Heart rate comes from FlowControl's source here, while the bike path uses
            // StreamFlowControl's source.
            int hr = FlowControl.getInstance().getHeartRateBySource(pulse);
            updateData(time, stroke, spm, distance, calories, hr, watt, mChangeToLevel, time500);
            StreamFlowControl.getInstance().keepWorkoutStatus(time, stroke, spm, distance, calories, hr, watt, level, time500);
        }

        @Override
        public void onGetMaxResistanceLevelResponse(int maxLevel) {
        }

        @Override
        public void onSetResistanceLevelResponse(int level) {
        }

        @Override
        public void onSetProgramResponsed() {
        }

        @Override
        public void resistanceLevelChanged(int level) {
        }

        @Override
        public void onWaitForStart() {
            // Acts only while training is running and not cancelled, and only once while bShow is
            // set. startWorkout's treadmill branch starts no refresh timer; this callback starts
            // it.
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

        @Override
        public void onErrorOccur(int errorCode) {
            // Error code 7 closes the press-start dialog, allows it to be shown again, and opens
            // the safety-key dialog, unless training was cancelled.
            if (errorCode == 7) {
                if (!bCanceled) {
                    dismissPressStartDialog();
                    bShow = false;
                    showSafetyKeyDialog();
                }
            }
        }

    };


}
