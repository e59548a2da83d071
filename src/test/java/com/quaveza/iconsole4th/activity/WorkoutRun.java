/*
 * Shared fixture for the workout tests. The constructor starts CloudServer on the app's port,
 * signs up a user and stores that user's tokens, then has a StandInMachine of the given kind
 * advertise, and scans for it and connects to it through BLEManager. Because that order is fixed,
 * a WorkoutRun only exists once the machine reports a connection. The static helpers move
 * simulated device time forward, drain the main looper, and poll for asynchronous web and database
 * work, with a cap of about five seconds. close() must run so the connection and the server are
 * released for the next test.
 */
package com.quaveza.iconsole4th.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quaveza.iconsole4th.Until;
import com.quaveza.iconsole4th.CloudControl;
import com.quaveza.iconsole4th.R;
import com.quaveza.iconsole4th.db.ActivityRecord;
import com.quaveza.iconsole4th.db.RDBDatabase;
import com.quaveza.iconsole4th.db.UserProfile;
import com.quaveza.iconsole4th.interfaces.BSCallback;
import com.quaveza.iconsole4th.util.BSUtil;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.BLEPeripheral;
import stubs.machine.StandInDevice;
import stubs.machine.StandInMachine;
import stubs.server.CloudServer;

/**
 * What the workout tests share: the cloud stand-in with a signed-in user, a stand-in machine
 * connected through the app's BLEManager (as ConnectDeviceActivity leaves it), the workout screen
 * started with ConnectDeviceActivity's extra, and waits for the app's asynchronous work.
 */
final class WorkoutRun implements AutoCloseable {
    final Application app = RuntimeEnvironment.getApplication();
    final CloudServer server = new CloudServer(CloudServer.DEFAULT_PORT);
    final StandInMachine machine;

    WorkoutRun(StandInMachine.Kind kind) throws Exception {
        Until.start(server);   // the app's port; another test run may hold it a while
        // Signing up gives a fresh account, and its token and renew token are stored before any
        // screen is opened, so screens find the user already signed in.
        JsonElement session = call(cb -> CloudControl.signUp("rider@example.com", "pw", cb));
        UserProfile.getUserProfile().setBsToekn(BSUtil.getToken(session));
        UserProfile.getUserProfile().setBsRenewToken(BSUtil.getRenewToken(session));
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        machine = new StandInMachine(kind);
        machine.advertise();
        BLEManager ble = BLEManager.getInstance();
        ble.scanPeripherals();
        // The scan gets 100 ms of simulated time for the machine's advertisement to be seen. The
        // connection gets 3000 ms, which also lets the machine's ack happen before the assertion.
        run(100);
        ble.stopScanPeripherals();
        // Only the peripheral whose address matches this machine is connected, so other
        // advertisers in the list are ignored.
        for (BLEPeripheral p : ble.getDiscoveredPeripherals())
            if (p.getAddress().equals(machine.address)) ble.connectPeripheral(p);
        run(3000);
        assertTrue(machine.isConnected());
    }

    /** The screen ConnectDeviceActivity opens after the ack, heart rate from the machine. */
    <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        // The extra is put on the caller's intent as well, so an intent passed in is changed. The
        // looper is idled after setup so work the screen posts in onCreate or onResume has run
        // before it is returned.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent.putExtra("HRSOURCE", 1)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    /** The next screen the app started, opened. */
    Activity next() {
        // This takes, and removes, the oldest queued started activity, so calls must follow the
        // order in which the app started screens. The class is loaded from the intent's component
        // name, and an unknown name is reported as a test failure.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen started", next);
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> c = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<Activity> ac = Robolectric.buildActivity(c, next).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return ac.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks these values in the number picker(s) the screen shows, and confirms. */
    static void pick(String... values) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Only one or two values are supported. One value uses the single numberPicker, and two
        // use numberPicker1 then numberPicker2. Each value is turned into its index in the
        // picker's displayed values and that index is set, so the text must match a displayed
        // entry exactly.
        int[] ids = values.length == 1 ? new int[] {R.id.numberPicker} : new int[] {R.id.numberPicker1, R.id.numberPicker2};
        for (int i = 0; i < values.length; i++) {
            NumberPicker p = picker.findViewById(ids[i]);
            p.setValue(Arrays.asList(p.getDisplayedValues()).indexOf(values[i]));
        }
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of a summary list: title to value. */
    static Map<String, String> rows(ListView list) {
        // A LinkedHashMap keeps the list's order. Each row view is made by the adapter with no
        // view to reuse, and if two rows share a title, the later value replaces the earlier one.
        Map<String, String> rows = new LinkedHashMap<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.put(((TextView) row.findViewById(R.id.txvTitle)).getText().toString(),
                    ((TextView) row.findViewById(R.id.txvValue)).getText().toString());
        }
        return rows;
    }

    /**
     * Moves simulated time (the app's command pump, the machine's values, the main looper); the workout screens' refresh timer runs on the real clock (every 500 ms),
     * so each simulated half second also lets 50 ms of real time pass.
     */
    static void run(long ms) throws InterruptedException {
        // Time is stepped in slices of at most 500 ms with 50 ms of sleep after each. For example,
        // run(1200) runs 500, 500 and 200 ms and sleeps 150 ms in total, while run(100) runs one
        // 100 ms slice.
        for (long t = 0; t < ms; t += 500) {
            StandInDevice.run(Duration.ofMillis(Math.min(500, ms - t)));
            Thread.sleep(50);
        }
    }

    /** Calls the app's web client and waits for its answer on the main thread. */
    static JsonElement call(Consumer<BSCallback> request) throws InterruptedException {
        // One-element arrays let the anonymous callback write results the enclosing method can
        // read. An error message is stored as a String, which is how it is told apart from a
        // success below.
        Object[] result = {null};
        boolean[] done = {false};
        request.accept(new BSCallback() {
            @Override public void onSuccess(JsonElement res) { result[0] = res; done[0] = true; }
            @Override public void onError(String errMsg) { result[0] = errMsg; done[0] = true; }
        });
        // Polls up to 500 times, every 10 ms, about five seconds in all. Each poll idles the main
        // looper so callbacks posted there can run.
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done[0]);
        if (result[0] instanceof String) throw new AssertionError(result[0]);
        return (JsonElement) result[0];
    }

    /** The workout once it is in the app's Room database. */
    static ActivityRecord stored(long start) throws InterruptedException {
        // Polls the Room DAO until it returns a record for that start time. The predicate accepts
        // any record.
        return waitFor(() -> RDBDatabase.instance().activityRecordDAO().getActivityRecords(start), r -> true);
    }

    /** The workout once the app has marked it uploaded, as the stand-in server keeps it. */
    static JsonObject uploaded(long start) throws InterruptedException {
        // Waits until the stored record is flagged synced to the cloud before asking the server
        // for it, so the server copy is the uploaded one.
        waitFor(() -> RDBDatabase.instance().activityRecordDAO().getActivityRecords(start), r -> r.getSyncToCloud());
        return call(cb -> CloudControl.getWorkout(UserProfile.getUserProfile().getBsToekn(), String.valueOf(start), cb))
                .getAsJsonObject().getAsJsonObject("workout_data");
    }

    @SuppressWarnings("unchecked")
    private static <T> T waitFor(Supplier<T> get, Predicate<T> ok) throws InterruptedException {
        // The supplier is called on each poll, and the last non-null value is kept in the array so
        // it can be returned once the predicate accepts it.
        Object[] value = {null};
        until(() -> (value[0] = get.get()) != null && ok.test((T) value[0]));
        return (T) value[0];
    }

    /** Waits for the app's background work (web calls, database) to bring this about. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // The same five-second cap as call(). The condition is checked once more after the loop,
        // so the assertion reflects its final state.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("not done in time", done.getAsBoolean());
    }

    @Override
    public void close() {
        // Advancing simulated time after cancelling lets the disconnect be processed before the
        // server stops.
        BLEManager.getInstance().cancelPeripheralConnection();
        StandInDevice.run(Duration.ofMillis(500));
        server.stop();
    }
}
