/*
 * Runs the AI training flow end to end against a signed-in CloudServer with a heart-rate strap
 * already connected. The plan is set up through the target, time-slot and equipment screens,
 * today's plan is run part by part with the StandInMachine bike and the rests, and the summary and
 * calendar are checked. A Cooper test on the StandInMachine treadmill checks the VO2max shown and
 * the value stored in the cloud profile. Each screen is taken from the started-activity queue in
 * order and built, and StandInDevice.run moves the devices' simulated time forward while
 * SignedIn.await polls.
 */
package com.quaveza.iconsole4th.activity.aitraining;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.SignedIn;
import com.quaveza.iconsole4th.db.AIWorkoutGroup;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.time.Duration;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import quaveza.ble4th.BLEManager;
import stubs.machine.StandInDevice;
import stubs.machine.StandInHrStrap;
import stubs.machine.StandInMachine;
import stubs.server.CloudServer;

/** AI training: the plan set up (target, times, equipment), today's workout with its rests on the stand-in bike, its summary and the calendar; the VO2max Cooper test on the stand-in treadmill. */
@RunWith(RobolectricTestRunner.class)
public class AITrainingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private CloudServer server;

    @Before
    public void signedInWithAStrap() throws Exception {
        // The strap is connected before every test, so the workout screens find a heart-rate
        // source besides the machine. After a 100 ms scan, the first peripheral listed under the
        // given service UUID is connected, and two seconds of device time let the connection
        // settle.
        server = SignedIn.start();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION);
        BLEManager ble = BLEManager.getInstance();
        ble.initialize(app);
        new StandInHrStrap().advertise();
        ble.scanPeripherals();
        StandInDevice.run(Duration.ofMillis(100));
        ble.stopScanPeripherals();
        ble.connectHrBeltPeripheral(ble.getDiscoveredPeripherals("0000180D-0000-1000-8000-00805F9B34FB").get(0));
        StandInDevice.run(Duration.ofSeconds(2));
    }

    @After
    public void stop() {
        // Both the machine and the strap connections are cancelled, and simulated time is advanced
        // so the disconnects take effect before the server stops.
        BLEManager.getInstance().cancelPeripheralConnection();
        BLEManager.getInstance().cancelHrBeltPeripheralConnection();
        StandInDevice.run(Duration.ofMillis(500));
        server.stop();
    }

    /** Taps the machine in the connect screen's list (its rows follow BLEManager's discovered list) and lets it ack. */
    private static void connect(AIConnectDeviceActivity connect, StandInDevice machine) {
        // The connect screen's rows follow BLEManager's discovered list, so the machine's row is
        // its index in that list. If the machine is not discovered, get() runs past the end of the
        // list and throws. The three seconds afterwards leave time for the connection and the ack.
        StandInDevice.run(Duration.ofSeconds(1));
        int row = 0;
        while (!BLEManager.getInstance().getDiscoveredPeripherals().get(row).getAddress().equals(machine.address)) row++;
        ((ListView) connect.findViewById(R.id.lvDevices)).performItemClick(null, row, row);
        StandInDevice.run(Duration.ofSeconds(3));
    }

    private <T extends Activity> T next(Class<T> type) {
        // Consumes the oldest started intent, checks that it targets the expected screen, and
        // builds that screen from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void planIsSetUpAndTodaysWorkoutRunsWithItsRestsToItsSummary() {
        AITrainingTargetActivity target = Robolectric.buildActivity(AITrainingTargetActivity.class).setup().get();
        target.findViewById(R.id.layoutExplosivenese).performClick();
        target.findViewById(R.id.btnDone).performClick();

        AITimeSetupActivity times = next(AITimeSetupActivity.class);
        int[] weekdayViews = {R.id.txvWeekdaySun, R.id.txvWeekdayMon, R.id.txvWeekdayTue, R.id.txvWeekdayWed,
                R.id.txvWeekdayThu, R.id.txvWeekdayFri, R.id.txvWeekdaySat};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
        // array, which starts with Sunday. This puts the slot on today, so today's plan has a
        // workout to run.
        times.findViewById(weekdayViews[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]).performClick();
        Dialog slot = ShadowDialog.getLatestDialog();
        ((Spinner) slot.findViewById(R.id.spStart)).setSelection(0);
        ((Spinner) slot.findViewById(R.id.spEnd)).setSelection(0);   // 0:00 - 0:30
        slot.findViewById(R.id.btnAdd).performClick();
        times.findViewById(R.id.btnDone).performClick();

        AIEquipmentsActivity equipment = next(AIEquipmentsActivity.class);
        ((ListView) equipment.findViewById(R.id.lvEquipments)).performItemClick(null, 3, 3);   // ECB bike
        equipment.findViewById(R.id.btnDone).performClick();

        AITodaysActivity today = next(AITodaysActivity.class);
        // The Go button becomes enabled only after today's plan has been loaded, so the receipt
        // list is read after that.
        SignedIn.await(() -> today.findViewById(R.id.btnGo).isEnabled());
        assertEquals(5, ((ListView) today.findViewById(R.id.lvReceipt)).getAdapter().getCount());   // bike, rest, bike, rest, bike

        StandInMachine bike = new StandInMachine(StandInMachine.Kind.CONSOLE);
        bike.advertise();
        today.findViewById(R.id.btnGo).performClick();
        // Even parts, 0, 2 and 4, are bike parts, each of which goes through the connect screen
        // again. Odd parts, 1 and 3, are rests.
        for (int part = 0; part < 5; part++) {
            if (part % 2 == 0) {
                AIConnectDeviceActivity connect = next(AIConnectDeviceActivity.class);
                connect(connect, bike);
                connect.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
                next(AIWorkoutActivity.class);
                // Each poll moves the bike 10 simulated seconds forward. If the RPE dialog with
                // its seek bar is shown, it is answered by ending a touch on the bar, and the
                // dialog record is reset so the same dialog is not answered twice. peek leaves the
                // next screen in the queue for next() to take.
                SignedIn.await(() -> {   // the bike's part to its end, then the RPE
                    StandInDevice.run(Duration.ofSeconds(10));
                    Dialog rpe = ShadowDialog.getLatestDialog();
                    if (rpe != null && rpe.findViewById(R.id.seekBar) != null) {
                        SeekBar bar = rpe.findViewById(R.id.seekBar);
                        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
                        ShadowDialog.reset();
                    }
                    return shadowOf(app).peekNextStartedActivity() != null;
                });
            } else {
                AIRestActivity rest = next(AIRestActivity.class);   // counts in real time: stopped after its start
                StandInDevice.run(Duration.ofSeconds(1));
                rest.findViewById(R.id.layoutRoot).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.btnStopWorkout).performClick();
                SignedIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
            }
        }
        // Completing all five parts is expected to give 100% on the summary.
        AISummaryActivity summary = next(AISummaryActivity.class);
        assertEquals("100% finished", ((TextView) summary.findViewById(R.id.txvCompletedPercent)).getText().toString());
        summary.findViewById(R.id.btnDone).performClick();

        today.findViewById(R.id.btnCalendar).performClick();
        AICalendarActivity calendar = next(AICalendarActivity.class);
        ExpandableListView day = calendar.findViewById(R.id.elvWorkouts);
        View todayCell = calendar.findViewById(R.id.calendarView).findViewWithTag(CalendarDay.today());
        // The click on today's cell is repeated on every poll until the day's list holds all five
        // parts, because the calendar fills its data asynchronously.
        SignedIn.await(() -> todayCell.performClick() && day.getExpandableListAdapter().getGroupCount() == 5);
        assertEquals(1, ((AIWorkoutGroup.Workout) day.getExpandableListAdapter().getGroup(4)).status);   // the last bike part, done
    }

    @Test
    public void cooperTestOnTheTreadmillGivesAVo2MaxKeptInTheProfile() throws Exception {
        StandInMachine treadmill = new StandInMachine(StandInMachine.Kind.TREADMILL);   // 12 km/h
        treadmill.advertise();
        Robolectric.buildActivity(AIVo2MaxCooperTestActivity.class).setup().get().findViewById(R.id.btnGo).performClick();   // 12 minutes
        AIConnectDeviceActivity connect = next(AIConnectDeviceActivity.class);
        connect(connect, treadmill);
        connect.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
        next(AIVo2MaxTestingActivity.class);   // locks the keys: the runner starts
        // At 12 km/h, the 12-minute test covers 2.4 km. 715 simulated seconds bring the run close
        // to its end, and the loop below goes forward in 500 ms steps until the summary screen is
        // started.
        StandInDevice.run(Duration.ofSeconds(715));
        SignedIn.await(() -> {   // the screen asks for the status every 500 ms of real time
            StandInDevice.run(Duration.ofMillis(500));
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        AIVo2MaxSummaryActivity summary = next(AIVo2MaxSummaryActivity.class);
        assertEquals("42.3", ((TextView) summary.findViewById(R.id.txvVo2MaxScore)).getText().toString());   // 2.4 km × 22.35 − 11.29f
        // onServer holds the request state. -1 means ask, -2 means a request is in flight, 0 means
        // the profile was read before the VO2max was uploaded and is reset to -1 so it is asked
        // again, and a positive value ends the wait.
        double[] onServer = {-1};
        SignedIn.await(() -> {
            if (onServer[0] == 0) onServer[0] = -1;   // asked before the upload: ask again
            if (onServer[0] == -1) {
                onServer[0] = -2;
                CloudControl.getUserProfile(UserProfile.getUserProfile().getBsToekn(), new BSCallback() {
                    @Override public void onSuccess(JsonElement ret) { onServer[0] = ret.getAsJsonObject().get("vo2max_cooper").getAsDouble(); }
                    @Override public void onError(String message) { throw new AssertionError(message); }
                });
            }
            return onServer[0] > 0;
        });
        // 2.4 × 22.35 − 11.29 = 42.35. The cloud keeps this value, while the summary shows it with
        // one decimal.
        assertEquals(42.35, onServer[0], 0.001);
    }
}
