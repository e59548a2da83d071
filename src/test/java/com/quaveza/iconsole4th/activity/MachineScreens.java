/*
 * Helps tests of machine screens run the app against a local cloud server and Robolectric's
 * Bluetooth. setUp (or setUpWorkout) must run before anything else and tearDown after, since setUp
 * grants permissions, switches on the adapter and location and starts the server that tearDown
 * stops. Every screen started through start, follow or tapHomeTile goes into one list, so tearDown
 * can close whatever a test left open. connect, connectThenNext and next go through
 * ConnectDeviceActivity's list and action bar, and stop and stopToSummary end a workout through
 * its control panel.
 */
package com.quaveza.iconsole4th.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.quaveza.iconsole4th.Until;
import com.quaveza.iconsole4th.R;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import quaveza.ble4th.BLEManager;
import quaveza.ble4th.WorkoutStatus;
import stubs.machine.StandInDevice;
import stubs.server.CloudServer;

/**
 * Test helper for the screens that work with a machine: the cloud stand-in and Bluetooth
 * permissions around a test, following the screens the app starts, and connecting a stand-in
 * through ConnectDeviceActivity's list.
 */
public final class MachineScreens {
    /**
     * The server listens on the port the app calls, so only one can run at a time.
     */
    private final CloudServer server = new CloudServer(CloudServer.DEFAULT_PORT);
    /**
     * Every controller a test opens, kept so tearDown can destroy the screens still alive.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    public void setUp() throws IOException, InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Both the newer Bluetooth permissions and the location permissions are granted, so
        // scanning passes the app's permission checks.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Location mode is set as well as the permissions, since the screens check that location
        // is on before they scan.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        BLEManager.getInstance().initialize(app);
        // The meter id is reset to -1, so no machine type carries over from an earlier test.
        WorkoutStatus.getInstance().setMeterID((byte) -1);
        // Until.start waits out the port, which another test run may still hold for a while.
        Until.start(server);   // the app's port; another test run may hold it a while
    }

    /**
     * For the workout screens: frames come with the simulated clock, one a 100 ms step of
     * StandInDevice.run, and do not move it themselves, so their endless animations stay cheap.
     */
    public void setUpWorkout() throws IOException, InterruptedException {
        setUp();
        // With the choreographer paused, frames come only as the simulated clock moves, 100 ms
        // apart.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
    }

    public void tearDown() {
        try {
            // Idling the main looper first runs what the screens posted, so nothing runs against
            // an activity that has already been destroyed.
            shadowOf(Looper.getMainLooper()).idle();   // what the screens posted, before they close
            for (ActivityController<?> c : open) {
                // Screens a test already closed are skipped; destroying them a second time would
                // fail.
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            }
            BLEManager.getInstance().stopScanPeripherals();
            BLEManager.getInstance().cancelPeripheralConnection();
            BLEManager.getInstance().cancelHrBeltPeripheralConnection();
            // Half a second of simulated time lets the disconnects finish before the next test
            // starts.
            StandInDevice.run(Duration.ofMillis(500));
        } finally {
            // The server stops in finally, so a failure while closing screens still frees its
            // port.
            server.stop();
        }
    }

    /** Starts (creates and resumes) screen c with the intent; tearDown closes it. */
    public <A extends Activity> A start(Class<A> c, Intent intent) {
        // setup() takes the screen through create, start and resume, as a launch would.
        ActivityController<A> controller = Robolectric.buildActivity(c, intent).setup();
        open.add(controller);
        return controller.get();
    }

    /** The screen the app started last, which must be of class c, started. */
    public <A extends Activity> A follow(Class<A> c) {
        // Robolectric records every startActivity; taking the next one consumes it, so each
        // started screen is followed once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A wrong screen fails here by its class name, before it would be built.
        assertEquals(c.getName(), next.getComponent().getClassName());
        return start(c, next);
    }

    /** Taps a tile of Home's "Get started" tab; the next screen covers Home, which stops. */
    public void tapHomeTile(int tileId) {
        // Home is built fresh and added to the open list, so tearDown destroys it later.
        ActivityController<DrawerActivity> drawer = Robolectric.buildActivity(DrawerActivity.class).setup();
        open.add(drawer);
        Fragment home = drawer.get().getSupportFragmentManager().findFragmentById(R.id.frame_container);
        ((ViewPager) home.requireView().findViewById(R.id.vpContent)).setCurrentItem(1);
        StandInDevice.run(Duration.ofMillis(200));   // a frame lays the tab out
        drawer.get().findViewById(tileId).performClick();
        // Pausing and stopping Home after the tap matches what happens when the next screen covers
        // it.
        drawer.pause().stop();
    }

    /** Taps the machine (advertised already) in the list of a connect screen and lets it ack. */
    public static void connect(Activity screen, StandInDevice machine) {
        // 200 ms lets the scan put the advertised machine into the list.
        StandInDevice.run(Duration.ofMillis(200));
        ListView list = screen.findViewById(R.id.lvDevices);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by the machine's name; if two rows have the same name, each one is
            // clicked.
            if (machine.name.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
        // Three seconds give the connection time to be acknowledged before a test moves on.
        StandInDevice.run(Duration.ofSeconds(3));
    }

    /**
     * Opens the connect screen the way a mode tile does (next screen by class name), connects the
     * machine (advertised already) and presses next.
     */
    public void connectThenNext(StandInDevice machine, String nextActivity) {
        // The next screen is passed by class name in EXTRA_NEXT_ACTIVITY, the same extra a mode
        // tile would set.
        ConnectDeviceActivity screen = start(ConnectDeviceActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ConnectDeviceActivity.class).putExtra(ConnectDeviceActivity.EXTRA_NEXT_ACTIVITY, nextActivity));
        connect(screen, machine);
        next(screen);
    }

    /** Stops a workout through its control panel's stop button. */
    public static void stop(BaseWorkoutActivity workout) {
        workout.showControlPanel();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnStopWorkout).performClick();
        // Idling runs the stop work the panel posted, including starting the summary, so follow
        // can find it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stops the workout through its control panel and gives the texts of the summary it opens. */
    public String stopToSummary(BaseWorkoutActivity workout) {
        stop(workout);
        // follow requires the summary to be WorkoutSummaryActivity; any other summary fails the
        // assertion.
        return texts(follow(WorkoutSummaryActivity.class).findViewById(R.id.listReports));
    }

    /** Every text shown in a list's rows, as one string. */
    public static String texts(ListView list) {
        StringBuilder out = new StringBuilder();
        // Each row's view is built through the adapter and needs no layout, so rows past the
        // screen's height count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) collect(list.getAdapter().getView(i, null, list), out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // Texts are joined depth-first, each followed by '|'; for example, a row holding
        // "Duration" and "0:43" adds "Duration|0:43|".
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Presses the action bar's next arrow of a connect screen. */
    public static void next(AppCompatActivity screen) {
        // Requires the screen to have a support action bar with a custom view that holds ibRight1.
        screen.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
    }
}
