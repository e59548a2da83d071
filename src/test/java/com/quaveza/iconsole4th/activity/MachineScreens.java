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
import android.widget.ListView;

import com.quaveza.iconsole4th.R;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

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
    private final CloudServer server = new CloudServer(18765);
    private final List<ActivityController<?>> open = new ArrayList<>();

    public void setUp() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        BLEManager.getInstance().initialize(app);
        WorkoutStatus.getInstance().setMeterID((byte) -1);
        server.start();
    }

    public void tearDown() {
        try {
            shadowOf(Looper.getMainLooper()).idle();   // what the screens posted, before they close
            for (ActivityController<?> c : open) {
                if (!c.get().isDestroyed()) c.pause().stop().destroy();
            }
            BLEManager.getInstance().stopScanPeripherals();
            BLEManager.getInstance().cancelPeripheralConnection();
            BLEManager.getInstance().cancelHrBeltPeripheralConnection();
            StandInDevice.run(Duration.ofMillis(500));
        } finally {
            server.stop();
        }
    }

    /** Starts (creates and resumes) screen c with the intent; tearDown closes it. */
    public <A extends Activity> A start(Class<A> c, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(c, intent).setup();
        open.add(controller);
        return controller.get();
    }

    /** The screen the app started last, which must be of class c, started. */
    public <A extends Activity> A follow(Class<A> c) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(c.getName(), next.getComponent().getClassName());
        return start(c, next);
    }

    /** Taps the machine (advertised already) in the list of the connect screen and lets it ack. */
    public static void connect(ConnectDeviceActivity screen, StandInDevice machine) {
        StandInDevice.run(Duration.ofMillis(200));
        ListView list = screen.findViewById(R.id.lvDevices);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (machine.name.equals(list.getAdapter().getItem(i))) list.performItemClick(null, i, i);
        }
        StandInDevice.run(Duration.ofSeconds(3));
    }

    /** Presses the action bar's next arrow of the connect screen. */
    public static void next(ConnectDeviceActivity screen) {
        screen.getSupportActionBar().getCustomView().findViewById(R.id.ibRight1).performClick();
    }
}
