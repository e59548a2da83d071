package com.quaveza.iconsole4th.activity.retrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.quaveza.iconsole4th.Until;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.activity.ConnectDeviceActivity;
import com.quaveza.iconsole4th.activity.DrawerActivity;
import com.quaveza.iconsole4th.activity.retrainer.profile.EGravityProfileEditActivity;
import com.quaveza.iconsole4th.activity.retrainer.profile.EGravityProfileListActivity;
import com.quaveza.iconsole4th.activity.retrainer.settings.EGravityEccentricSettingActivity;
import com.quaveza.iconsole4th.activity.retrainer.settings.EGravityMachineActivtionActivity;
import com.quaveza.iconsole4th.activity.retrainer.settings.EGravitySettingsActivity;
import com.quaveza.iconsole4th.activity.retrainer.summary.EGravityWorkoutSummaryActivity;
import com.quaveza.iconsole4th.activity.retrainer.training.EGravityQuickstartSettingActivity;
import com.quaveza.iconsole4th.activity.retrainer.training.EGravityTrainingActivity;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.util.BSUtil;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import quaveza.ble4th.retrainer.BleHelper;
import stubs.machine.StandInBench;
import stubs.machine.StandInDevice;
import stubs.server.CloudServer;

/** The E-Gravity jobs from Home's tile, with the stand-in bench and the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")   // a phone's screen: the set list fits below the edit screen's buttons
public class EGravityJobsTest {
    /**
     * These fields are created anew for each test, as JUnit makes a new instance per test method.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * DEFAULT_PORT is the port the app's cloud calls go to.
     */
    private final CloudServer cloud = new CloudServer(CloudServer.DEFAULT_PORT);
    private final StandInBench bench = new StandInBench();

    @Before
    public void signedInWithBluetooth() throws Exception {
        // Granting these up front keeps the scan and connect paths from stopping at a runtime
        // permission check.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        Until.start(cloud);   // the app's port; another test run may hold it a while
        // A one-element array lets the anonymous callback set a flag that the enclosing method can
        // read.
        boolean[] done = {false};
        CloudControl.signUp("lifter@example.com", "secret-1", new BSCallback() {
            @Override public void onSuccess(JsonElement json) {
                // Both tokens go onto the singleton UserProfile, which later cloud calls in the
                // app read.
                UserProfile.getUserProfile().setBsToekn(BSUtil.getToken(json));
                UserProfile.getUserProfile().setBsRenewToken(BSUtil.getRenewToken(json));
                done[0] = true;
            }
            // Any sign-up error becomes an AssertionError.
            @Override public void onError(String error) { throw new AssertionError(error); }
        });
        until(() -> done[0]);
    }

    @After
    public void disconnect() {
        BleHelper.getHelper().cancelConnect();
        StandInDevice.run(Duration.ofMillis(500));
        cloud.stop();
    }

    /** Idles the main looper while the cloud answers, until cond holds (5 s at most). */
    private static void until(BooleanSupplier cond) {
        // Up to 500 rounds of 10 ms, about 5 s; each idle runs the main-thread callbacks, and each
        // sleep gives the server's thread real time to answer.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // Asserting again reports a timeout as a failure instead of returning silently.
        assertTrue(cond.getAsBoolean());
    }

    private <T extends Activity> T next(Class<T> screen) {
        // getNextStartedActivity takes the oldest queued start, so calls must follow the order the
        // screens were started in.
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // setup takes the screen through create, start and resume.
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /** Home's E-Gravity tile, the bench picked from the list, and the screen the connection opens. */
    private Intent connectFromHome() {
        DrawerActivity home = Robolectric.buildActivity(DrawerActivity.class).setup().get();
        // Idling lets Home finish its startup work before its tile is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.rlEGravity).performClick();
        // The bench advertises before the connect screen is built, so that screen's scan can find
        // it.
        bench.advertise();
        ConnectDeviceActivity connect = next(ConnectDeviceActivity.class);
        StandInDevice.run(Duration.ofMillis(300));
        ListView list = connect.findViewById(R.id.lvDevices);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Three seconds of simulated time cover the connection, after which the connect screen
        // finishes and starts the next screen.
        StandInDevice.run(Duration.ofSeconds(3));
        assertTrue(connect.isFinishing());
        // The intent is returned unbuilt, so each caller can check which screen the connection
        // chose before building it.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void gripsArePairedToTheMotorsOnFirstUse() {
        Intent opened = connectFromHome();
        // A bench with no stored pairing opens the activation screen.
        assertEquals(EGravityMachineActivtionActivity.class.getName(), opened.getComponent().getClassName());
        EGravityMachineActivtionActivity activation =
                Robolectric.buildActivity(EGravityMachineActivtionActivity.class, opened).setup().get();
        StandInDevice.run(Duration.ofSeconds(1));
        // The bench runs its motors while it waits for the grips to be pulled.
        assertTrue(bench.isRunning());

        bench.pull(1);   // this bench has its left grip on motor 1
        StandInDevice.run(Duration.ofSeconds(1));
        TextView text = activation.findViewById(R.id.txvDescription);
        // After one grip is pulled, the screen asks for the right grip.
        assertEquals(app.getString(R.string.str_egravity_activation__pull_your_right_grip), text.getText().toString());
        bench.pull(0);
        StandInDevice.run(Duration.ofSeconds(1));
        // Once both grips have been pulled, the bench stops.
        assertFalse(bench.isRunning());
        activation.findViewById(R.id.btnDone).performClick();

        next(EGravityQuickstartSettingActivity.class);
        // Activation is no longer needed, and the pairing stored is left grip on motor 1 and right
        // grip on motor 0.
        assertFalse(EGravityDefs.INSTANCE.needsActivation());
        assertEquals(1, EGravityDefs.INSTANCE.getLeftGripMotorNumber());
        assertEquals(0, EGravityDefs.INSTANCE.getRighGripMotorNumber());
    }

    /** A bench whose grips were paired before: the left one on motor 1. */
    private EGravityQuickstartSettingActivity pairedBench() {
        // With the bench's address and a left-grip motor stored, the connection treats the bench
        // as already paired and opens the quick start screen.
        EGravityDefs.INSTANCE.setMachineName(bench.address);
        EGravityDefs.INSTANCE.setLeftGripMotorNumber(1);
        Intent opened = connectFromHome();
        assertEquals(EGravityQuickstartSettingActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(EGravityQuickstartSettingActivity.class, opened).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));   // a frame: the list lays out
        // This is null unless the preceding idle let the list lay out that position.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theThemeTintStaysOnTheEccentricRatioButton() {
        pairedBench();
        // a history row, inflated after the screen has tinted its button, still draws its white untinted
        ViewGroup row = (ViewGroup) LayoutInflater.from(app).inflate(R.layout.layout_workout_history_item, null);
        // The starting filter is a non-null sentinel, so the assertion fails if drawRect is never
        // reached.
        ColorFilter[] drawnWith = {new ColorMatrixColorFilter(new float[20])};
        row.getChildAt(1).getBackground().draw(new Canvas() {
            // The overriding canvas records the color filter of whatever paint the background
            // draws with; null means untinted.
            @Override public void drawRect(Rect r, Paint paint) { drawnWith[0] = paint.getColorFilter(); }
        });
        assertNull(drawnWith[0]);
    }

    @Test
    public void aProfileIsMadeEditedAndSavedToTheCloud() {
        EGravityQuickstartSettingActivity quick = pairedBench();
        // The action bar's right button opens a menu dialog, whose My Training entry starts the
        // profile list.
        quick.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMyTraining).performClick();
        // The list is kept as a controller so it can be paused and resumed later, which makes it
        // reload.
        ActivityController<EGravityProfileListActivity> listScreen = Robolectric.buildActivity(
                EGravityProfileListActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        EGravityProfileListActivity list = listScreen.get();
        // The exercise list arrives from the cloud; the edit screen is opened only after it has
        // loaded.
        until(() -> !list.getMExerciseList().isEmpty());
        // The list's right action bar button starts a new profile in the edit screen.
        list.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
        EGravityProfileEditActivity edit = next(EGravityProfileEditActivity.class);

        edit.findViewById(R.id.btnInputDescription).performClick();
        // The description is typed into a dialog and confirmed with its positive button.
        AlertDialog text = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) text.findViewById(R.id.edittext)).setText("Pull day");
        text.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        edit.findViewById(R.id.txvExerciseName).performClick();
        ListView exercises = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The name of the second exercise is kept, so it can be compared with the saved profile.
        String exercise = exercises.getAdapter().getItem(1).toString();
        exercises.performItemClick(exercises.getAdapter().getView(1, null, exercises), 1, 1);

        edit.findViewById(R.id.btnAddTrainingSet).performClick();
        // Two sets are added; the copy and the delete below leave two sets in all, since 2 + 1 − 1
        // = 2.
        edit.findViewById(R.id.btnAddTrainingSet).performClick();
        RecyclerView sets = edit.findViewById(R.id.rvSetList);
        EditText reps = (EditText) row(sets, 0).findViewById(R.id.etReps);
        reps.requestFocus();
        reps.setText("12");
        EditText weight = (EditText) row(sets, 0).findViewById(R.id.etWeight1);
        weight.requestFocus();   // reps lose the focus and are kept
        weight.setText("7.5");
        weight.clearFocus();   // as the keyboard closes
        row(sets, 0).findViewById(R.id.txvSet).performClick();
        edit.findViewById(R.id.btnCopy).performClick();
        // The copy of set 0 adds a third row; selecting and deleting row 2 leaves the two rows the
        // assertion expects, both equal to the edited set.
        row(sets, 2).findViewById(R.id.txvSet).performClick();
        edit.findViewById(R.id.btnDelete).performClick();
        edit.findViewById(R.id.btnGo).performClick();
        // Go saves to the cloud asynchronously, and the screen finishes only after that.
        until(edit::isFinishing);

        // Pausing and resuming the list makes it fetch its profiles again, now including the new
        // one.
        listScreen.pause().resume();
        until(() -> list.getMProflies() != null && !list.getMProflies().isEmpty());
        EgravityProfile saved = list.getMProflies().get(0);
        assertTrue(saved.getId() > 0);   // what a delete names it by
        assertEquals("Pull day", saved.getDescription());
        assertEquals(exercise, saved.getExercise());
        // A new profile starts linked, so weight2 follows weight1.
        assertEquals(List.of(new TrainingSet(12, 7.5, 7.5), new TrainingSet(12, 7.5, 7.5)), saved.getTrainingSets());
        RecyclerView rows = list.findViewById(R.id.rvProflieList);
        // The list row shows the description that was typed.
        assertEquals("Pull day", ((TextView) row(rows, 0).findViewById(R.id.txvDesc)).getText().toString());
    }

    /** One repetition on each grip, and the bench's replies. */
    private void pullBoth(int times) {
        // Each round pulls both grips once, then gives the bench 500 ms of simulated time to
        // reply.
        for (int i = 0; i < times; i++) {
            bench.pull(0);
            bench.pull(1);
            StandInDevice.run(Duration.ofMillis(500));
        }
    }

    @Test
    public void aProfileIsTrainedWithRepetitionsCountedOnBothMotors() {
        // An id of −1 marks a profile not yet saved; each addSet adds reps, then weight1 and
        // weight2.
        EgravityProfile profile = new EgravityProfile(-1, "Row", "Two sets", false, new ArrayList<>(), 0, 0);
        profile.addSet(3, 10.0, 12.0);
        profile.addSet(3, 8.0, 8.0);
        // The profile is saved before the bench connects, so the list shows it.
        EGravityDefs.INSTANCE.saveProflie(profile);
        EGravityQuickstartSettingActivity quick = pairedBench();
        quick.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnMyTraining).performClick();
        EGravityProfileListActivity list = next(EGravityProfileListActivity.class);
        until(() -> list.getMProflies() != null && !list.getMProflies().isEmpty());
        // Tapping the row opens the profile in the edit screen, whose Go starts training.
        row(list.findViewById(R.id.rvProflieList), 0).performClick();
        EGravityProfileEditActivity sets = next(EGravityProfileEditActivity.class);
        sets.findViewById(R.id.btnGo).performClick();
        EGravityTrainingActivity training = next(EGravityTrainingActivity.class);
        StandInDevice.run(Duration.ofSeconds(2));
        assertEquals(10.0, bench.weight[1], 0);   // the left grip's motor
        // The right grip's motor 0 gets weight2, which is 12 kg.
        assertEquals(12.0, bench.weight[0], 0);

        pullBoth(2);
        assertEquals("1", ((TextView) training.findViewById(R.id.txvRepsLeft)).getText().toString());
        assertEquals("1", ((TextView) training.findViewById(R.id.txvRepsRight)).getText().toString());
        pullBoth(1);
        // The third repetition completes set 1; after 2 s the second set begins with its 8 kg.
        StandInDevice.run(Duration.ofSeconds(2));   // the next set starts
        assertEquals(8.0, bench.weight[0], 0);
        assertEquals("2", ((TextView) training.findViewById(R.id.txvCurrentSet)).getText().toString());
        // Three more repetitions finish the last set, which ends the workout and starts the
        // summary.
        pullBoth(3);

        Intent summary = shadowOf(app).getNextStartedActivity();
        assertEquals(EGravityWorkoutSummaryActivity.class.getName(), summary.getComponent().getClassName());
        // The summary gets the workout data as a JSON string extra, which fromJson decodes.
        EGravitySampling done = EGravityWorkoutData.Companion.fromJson(
                summary.getStringExtra(EGravityDefs.EGRAVITY_WORKOUT_DATA_JSON_STRING)).getWorkoutData().getSampling();
        // The rest after the first set depends on timing, so the expected value is read back from
        // the result; the last set has 0 rest after it.
        assertEquals(List.of(new EGravityFinishedSet(3, 3, 10.0, 12.0, done.getFinishedSets().get(0).getRestAfterInS()),
                new EGravityFinishedSet(3, 3, 8.0, 8.0, 0)), done.getFinishedSets());
        assertTrue(training.isFinishing());
        assertFalse(bench.isRunning());
    }

    @Test
    public void theSummaryShowsTheSetsAndVolumeAndSavesAndUploadsTheWorkout() {
        EGravityQuickstartSettingActivity quick = pairedBench();
        // Quick start's Go uses the screen's default weights: 5 kg on each grip.
        quick.findViewById(R.id.btnGo).performClick();
        EGravityTrainingActivity training = next(EGravityTrainingActivity.class);
        StandInDevice.run(Duration.ofSeconds(2));
        pullBoth(3);
        training.findViewById(R.id.btnStopWorkout).performClick();
        EGravityWorkoutSummaryActivity summary = next(EGravityWorkoutSummaryActivity.class);

        TextView volume = summary.findViewById(R.id.txvTrainingVolume);
        // The volume label's click opens the per-set breakdown checked next.
        assertEquals("30.0 kg", volume.getText().toString());   // 3 + 3 reps of 5 kg
        volume.performClick();
        assertEquals("Set 1 : 3 reps x 5.0 kg - 3 reps x 5.0 kg",
                ((TextView) row(summary.findViewById(R.id.rvTrainingVolumeList), 0).findViewById(R.id.txvVolume)).getText().toString());
        // The right action bar button saves the workout and finishes the summary.
        summary.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
        assertTrue(summary.isFinishing());
        // The start time is the key the database record is looked up by.
        long start = summary.getMWorkoutData().getStartTimeIntervalSince1970();
        EGravityDAO saved = RDBDatabase.instance().eGravitDAO();
        // syncToCloud turns true only once the upload has succeeded.
        until(() -> Boolean.TRUE.equals(saved.getRecords(start).getSyncToCloud()));   // the cloud took it
        assertEquals(30.0, saved.getRecords(start).getWorkoutData().getSampling().getTotalVolume(), 0);
        assertEquals(0x12, saved.getRecords(start).getClientID());   // the bench's model ids
        assertEquals(0x0A, saved.getRecords(start).getMeterID());
    }

    @Test
    public void anImperialUsersPoundsReachTheMotorsAsKilograms() {
        // UserProfile is a singleton that outlives this test, so the finally block restores metric
        // units.
        UserProfile.getUserProfile().setUnit(UserProfile.UNIT_ENGLISH);
        try {
            EGravityQuickstartSettingActivity quick = pairedBench();
            assertEquals("11", ((TextView) quick.findViewById(R.id.txvWeight1)).getText().toString());   // 5 kg
            quick.findViewById(R.id.btnGo).performClick();
            next(EGravityTrainingActivity.class);
            StandInDevice.run(Duration.ofSeconds(2));
            assertEquals(7.0, bench.weight[1], 0);   // under 7 kg: 7 kg at a ratio of 7 / 4.99
            assertEquals(14, bench.ratio);
        } finally {
            UserProfile.getUserProfile().setUnit(UserProfile.UNIT_METRIC);
        }
    }

    @Test
    public void anEnhancedEccentricFactorStartsTheSetInEccentricMode() {
        EGravityQuickstartSettingActivity quick = pairedBench();
        quick.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSettings).performClick();
        EGravitySettingsActivity settings = next(EGravitySettingsActivity.class);
        settings.findViewById(R.id.layout_exercie_settings).performClick();
        EGravityEccentricSettingActivity eccentric = next(EGravityEccentricSettingActivity.class);
        eccentric.findViewById(R.id.rbEnhance).performClick();
        eccentric.findViewById(R.id.btn15).performClick();
        // The test waits until the cloud's settings report the enhanced factor of 1.5.
        until(() -> cloudEccentricFactor() == 1.5);
        // the machine ratio is kept on the phone only: it leaves the cloud's eccentric factor alone
        settings.findViewById(R.id.layout_machine_ratio).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);   // x 0.5
        // A short real wait gives any upload from the ratio change time to arrive, so the
        // assertion below can see it if one is sent.
        try { Thread.sleep(300); } catch (InterruptedException e) { throw new AssertionError(e); }
        assertEquals(1.5, cloudEccentricFactor(), 0);

        quick.findViewById(R.id.btnGo).performClick();
        next(EGravityTrainingActivity.class);
        StandInDevice.run(Duration.ofSeconds(2));
        assertEquals(2, bench.mode);
        assertEquals(15, bench.ratio);   // x 1.5
    }

    /**
     * The NaN sentinel marks that no answer has arrived yet; until polls until the callback
     * replaces it.
     */
    private static double cloudEccentricFactor() {
        double[] factor = {Double.NaN};
        CloudControl.getUserSettings(UserProfile.getUserProfile().getBsToekn(), new BSCallback() {
            @Override public void onSuccess(JsonElement json) {
                factor[0] = json.getAsJsonObject().get("egravity_eccentric_factor").getAsDouble();
            }
            @Override public void onError(String error) { throw new AssertionError(error); }
        });
        until(() -> !Double.isNaN(factor[0]));
        return factor[0];
    }
}
