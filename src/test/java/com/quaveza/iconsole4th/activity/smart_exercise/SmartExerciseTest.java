package com.quaveza.iconsole4th.activity.smart_exercise;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.FlowControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.SignedIn;
import com.quaveza.iconsole4th.activity.ConnectDeviceActivity;
import com.quaveza.iconsole4th.activity.MachineScreens;
import com.quaveza.iconsole4th.activity.WorkoutSummaryActivity;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.util.UnitUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import quaveza.ble4th.BLEManager;
import stubs.machine.StandInDevice;
import stubs.machine.StandInMachine;
import stubs.server.CloudServer;

/** Smart Exercise: goals and equipment set, a day's suggested exercise scheduled, made custom (10 minutes), done on the stand-in bike and shown completed. */
@RunWith(RobolectricTestRunner.class)
public class SmartExerciseTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server comes from SignedIn.start before each test and is stopped after it.
     */
    private CloudServer server;

    @Before
    public void signedIn() throws Exception {
        server = SignedIn.start();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stop() {
        BLEManager.getInstance().cancelPeripheralConnection();
        // Half a second of device time lets the cancelled connection be processed before the
        // server stops.
        StandInDevice.run(Duration.ofMillis(500));
        server.stop();
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tap(RecyclerView list, int row) {
        // The row is found by child index, not adapter position, so it must already be laid out on
        // screen; the waits below make sure of that.
        list.getChildAt(row).findViewById(R.id.layoutRoot).performClick();
    }

    @Test
    public void aSuggestedExerciseIsScheduledDoneOnTheBikeAndShownCompleted() throws Exception {
        UserProfile.getUserProfile().setRest_heartrate(60);   // the resting heart-rate test's result
        StandInMachine bike = new StandInMachine(StandInMachine.Kind.CONSOLE);
        bike.advertise();
        ActivityController<DailyExerciseActivity> daily = Robolectric.buildActivity(DailyExerciseActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.txv2).performClick();   // VO2max by weekly exercise

        daily.get().getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMetsSetting).performClick();
        FitnessGoalsActivity goals = next(FitnessGoalsActivity.class);
        // Waits for the goals screen to show the target loaded from the server before changing it.
        SignedIn.await(() -> !((TextView) goals.findViewById(R.id.txvTargetMets)).getText().toString().isEmpty());
        goals.findViewById(R.id.txvTargetMets).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);   // 250 METs a day
        goals.findViewById(R.id.btnSave).performClick();

        daily.get().getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnEquipmentSetting).performClick();
        FitnessEquipmentListActivity equipment = next(FitnessEquipmentListActivity.class);
        tap(equipment.findViewById(R.id.rvTrainingList), 0);   // add
        ConnectDeviceActivity connect = next(ConnectDeviceActivity.class);
        // The advertised bike is picked on the connect screen, and the right button then moves on
        // to its details.
        MachineScreens.connect(connect, bike);
        connect.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
        FitnessEquipmentDetailsActivity details = next(FitnessEquipmentDetailsActivity.class);
        // Waits for the equipment's name to arrive before saving.
        SignedIn.await(() -> !((TextView) details.findViewById(R.id.txvEquipmentName)).getText().toString().isEmpty());
        details.findViewById(R.id.btnSaveEquipment).performClick();
        String[] saved = {null};   // the settings reach the stand-in server before the suggestion is asked for
        // On each check, if no request is pending, one is sent, and the empty string marks it as
        // in flight so only one is open at a time. A reply naming the bike's address sets "yes";
        // any other reply or an error resets the slot to null so the next check asks again.
        SignedIn.await(() -> {
            if (saved[0] == null) {
                saved[0] = "";
                CloudControl.getMetsSettings(UserProfile.getUserProfile().getBsToekn(), new BSCallback() {
                    @Override public void onSuccess(JsonElement ret) { saved[0] = ret.toString().contains(bike.address) ? "yes" : null; }
                    @Override public void onError(String message) { saved[0] = null; }
                });
            }
            return "yes".equals(saved[0]);
        });

        // Resuming reloads the day's list, which can now offer a suggestion built on the saved
        // goal and equipment.
        daily.pause().resume();
        RecyclerView day = daily.get().findViewById(R.id.rvTrainingList);
        tap(day, 0);   // add the suggested exercise
        // Waits until the first row shows a machine type, meaning the added exercise has been laid
        // out.
        SignedIn.await(() -> {
            StandInDevice.run(Duration.ofMillis(100));   // a frame: the list lays out its new row
            return day.getChildAt(0).findViewById(R.id.txvMachineType) != null;
        });
        tap(day, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn2).performClick();   // custom: intensity, then duration
        next(CustomExerciseIntensitySettingActivity.class).findViewById(R.id.txvPresets).performClick();
        next(CustomExerciseActivity.class).findViewById(R.id.layoutGraph1).performClick();   // levels that change
        // Back on the intensity screen, Next moves on to the duration.
        next(CustomExerciseIntensitySettingActivity.class).findViewById(R.id.btnNext).performClick();
        CustomExerciseDurationSettingActivity minutes = next(CustomExerciseDurationSettingActivity.class);
        minutes.findViewById(R.id.txvDurationMinutes).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.numberPicker)).setValue(9);   // 10 minutes
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the picker's choice reach the screen before Done is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        minutes.findViewById(R.id.btnDone).performClick();
        // Reloads until the first row shows 600 s as UnitUtil.timeString formats it, which
        // confirms the 10 minutes were saved.
        SignedIn.await(() -> {
            daily.pause().resume();
            StandInDevice.run(Duration.ofMillis(100));
            return ((TextView) day.getChildAt(0).findViewById(R.id.txvDuration)).getText().toString().equals(UnitUtil.timeString(600));
        });

        tap(day, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();   // workout
        SmartExerciseWorkoutActivity workout = next(SmartExerciseWorkoutActivity.class);
        // Runs a second of device time per check until the bike has started.
        SignedIn.await(() -> {
            StandInDevice.run(Duration.ofSeconds(1));
            return bike.isRunning();
        });
        StandInDevice.run(Duration.ofSeconds(40));   // the bike counts the exercise's time down
        // Tapping the workout screen brings up the dialog whose stop button ends the workout and
        // opens the summary.
        workout.findViewById(R.id.layoutRoot).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStopWorkout).performClick();
        WorkoutSummaryActivity summary = next(WorkoutSummaryActivity.class);
        summary.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();   // save and upload

        // The completed row must show the duration that was recorded, which is read here after
        // saving, not the planned 600 s.
        int done = FlowControl.getInstance().getActivityRecord().getDuration();
        SignedIn.await(() -> {   // back on the day's list, the exercise is completed
            daily.pause().resume();
            StandInDevice.run(Duration.ofMillis(100));
            // The row counts as completed once its title shows the efficacy string.
            return ((TextView) day.getChildAt(0).findViewById(R.id.txvTargetSpeedTitle)).getText()
                    .toString().equals(app.getString(R.string.str_smart_exercise__efficacy));
        });
        assertEquals(UnitUtil.timeString(done), ((TextView) day.getChildAt(0).findViewById(R.id.txvDuration)).getText().toString());
    }
}
