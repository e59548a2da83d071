/*
 * Connects the app's BLE manager to simulated devices and checks what reaches the app. For a
 * console bike, that is the handshake values, the status polls and the pause. For a strap, it is
 * the heart rates delivered through EventBus, and a belt's disconnect after a later scan. For a
 * lateral trainer, it is the strokes and limits, and for a step counter, the counts. scan
 * advertises a device, scans for 100 ms and picks the peripheral by address; connect attaches the
 * listener before connecting and lets the handshake run. The manager and WorkoutStatus are shared
 * singletons, so each test starts with reset ids and ends by dropping both connections.
 */
package quaveza.ble4th;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import quaveza.ble4th.device_util.DeviceType;
import quaveza.ble4th.events.HrmUpdateHrEvent;
import stubs.machine.StandInDevice;
import stubs.machine.StandInHrStrap;
import stubs.machine.StandInMachine;
import stubs.machine.StandInMachine.Kind;

/** The app's BLE layer with stand-in machines and a strap: scan, connect, handshake, workout. */
@RunWith(RobolectricTestRunner.class)
public class BleMachineTest {
    /**
     * A shared singleton: state left by one test carries into the next unless the setup and
     * teardown reset it.
     */
    private final BLEManager ble = BLEManager.getInstance();
    private final WorkoutStatus status = WorkoutStatus.getInstance();
    /**
     * Filled by onHeartRate only while this instance is registered on the EventBus.
     */
    private final List<Integer> heartRates = new ArrayList<>();

    @Before
    public void freshApp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        ble.initialize(app);
        status.setMeterID((byte) -1);   // no machine known yet
        // The handshake sets both ids, and the tests read them afterwards.
        status.setClientID((byte) 0);
    }

    @After
    public void disconnect() {
        ble.cancelPeripheralConnection();
        ble.cancelHrBeltPeripheralConnection();
        // Gives both disconnects time to complete before the next test scans.
        StandInDevice.run(Duration.ofMillis(500));
    }

    private BLEPeripheral scan(StandInDevice device) {
        device.advertise();
        ble.scanPeripherals();
        StandInDevice.run(Duration.ofMillis(100));
        ble.stopScanPeripherals();
        // Matched by address among everything discovered; a device that did not show up within the
        // 100 ms window fails the test with its name.
        for (BLEPeripheral p : ble.getDiscoveredPeripherals()) if (p.getAddress().equals(device.address)) return p;
        throw new AssertionError(device.name + " not found");
    }

    private BLEPeripheral connect(StandInMachine machine, BLEPeripheralListener listener) {
        BLEPeripheral p = scan(machine);
        // Set before connecting so that the handshake's callbacks already reach the listener.
        p.setListener(listener);
        ble.connectPeripheral(p);
        StandInDevice.run(Duration.ofSeconds(3));   // ready, then the pump's acks
        return p;
    }

    @Test
    public void consoleBikeHandshakesThenReportsAWorkoutThatStopsOnPause() {
        List<double[]> polls = new ArrayList<>();
        int[] max = {0};
        // Each poll is kept as time, distance, pulse and state; the checks below expect state 1
        // while running and 2 when paused.
        BLEPeripheral p = connect(new StandInMachine(Kind.CONSOLE), new BLEPeripheralListener() {
            @Override public void onGetMaxResistanceLevelResponse(int level) { max[0] = level; }
            @Override public void onGetWorkoutStatusResponse(int time, double speed, int rpm, double distance,
                    double calories, int pulse, double watt, int level, int state) {
                polls.add(new double[] {time, distance, pulse, state});
            }
        });
        // The ids set by the handshake, which replace the reset values from the setup.
        assertEquals(0x12, status.getClientID());
        assertEquals(0x00, status.getMeterID());
        assertEquals(DeviceType.CONSOLE, status.getCurrentDeviceType());
        assertEquals("1.0.3", p.getFirmwareRevisionString());
        assertEquals(87, status.getBleBatteryLevel());

        p.getMaxResistanceLevel();
        p.startWorkout();
        StandInDevice.run(Duration.ofSeconds(40));
        assertEquals(24, max[0]);
        double[] first = polls.get(0), last = polls.get(polls.size() - 1);
        // After 40 seconds, the machine's time must have advanced to at least 35.
        assertTrue(last[0] > first[0] && last[0] >= 35);
        assertTrue(last[1] >= 0.1 && last[2] > 0);
        assertEquals(1, last[3], 0);

        p.pauseWorkout();
        StandInDevice.run(Duration.ofSeconds(3));
        double[] paused = polls.get(polls.size() - 1);
        assertEquals(2, paused[3], 0);
        // The fourth-last poll must show the same time as the last one, so the time stood still
        // over the last three polls.
        assertEquals(polls.get(polls.size() - 4)[0], paused[0], 0);   // time no longer moves
    }

    @Subscribe
    public void onHeartRate(HrmUpdateHrEvent e) {
        heartRates.add(e.getHeartRate());
    }

    @Test
    public void heartRateStrapNotificationsReachTheApp() {
        StandInHrStrap strap = new StandInHrStrap();
        BLEPeripheral belt = scan(strap);
        // The strap is the only peripheral found under this service filter.
        assertEquals(List.of(belt), ble.getDiscoveredPeripherals("0000180D-0000-1000-8000-00805F9B34FB"));
        // Registered only around the connect and unregistered in finally, so the default bus keeps
        // no reference to this test after it ends, even on failure.
        EventBus.getDefault().register(this);
        try {
            ble.connectHrBeltPeripheral(belt);
            StandInDevice.run(Duration.ofSeconds(4));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(heartRates.size() >= 3);
        // Consecutive readings must differ, so one repeated value cannot pass.
        assertNotEquals(heartRates.get(0), heartRates.get(1));
        assertEquals(strap.bpm, (int) heartRates.get(heartRates.size() - 1));
        // The latest rate is also kept in WorkoutStatus.
        assertEquals(strap.bpm, status.getBleHrBeltValue());
    }

    @Test
    public void aBeltStaysKnownThroughALaterScanSoItsDisconnectFreesItsSlot() {
        BLEPeripheral belt = scan(new StandInHrStrap());
        ble.connectHrBeltPeripheral(belt);
        StandInDevice.run(Duration.ofSeconds(2));
        ble.scanPeripherals();   // as a connect screen does for the machine
        StandInDevice.run(Duration.ofMillis(100));
        ble.stopScanPeripherals();
        // Queues the disconnect. The manager must still know the belt after the rescan for the
        // connected flag to clear.
        belt.disconnect().enqueue();
        StandInDevice.run(Duration.ofSeconds(1));
        assertFalse(ble.isBleHrmConnected());
    }

    @Test
    public void lateralTrainerAnswersLengthFramedAndItsPauseGetsThrough() {
        List<Integer> strokes = new ArrayList<>();
        StandInMachine lateral = new StandInMachine(Kind.LATERAL);
        BLEPeripheral p = connect(lateral, new BLEPeripheralListener() {
            @Override public void workoutStateChanged(int stroke, int cadence, int direction, int pulse, int watt) {
                strokes.add(stroke);
            }
        });
        assertTrue(status.isLateral());
        assertEquals(0x12, status.getClientID());   // its ack comes unencoded: meter 0x7F, client - 1, mapped back

        p.getLimits();
        p.startWorkout();
        StandInDevice.run(Duration.ofSeconds(10));
        // The limits answer sets the maximum load level.
        assertEquals(16, status.getMaxLoadLevel());
        assertTrue(strokes.get(strokes.size() - 1) > strokes.get(0));

        p.pauseWorkout();
        StandInDevice.run(Duration.ofSeconds(2));
        // The pause must reach the machine and stop it.
        assertFalse(lateral.isRunning());
    }

    @Test
    public void stepCounterOnTheStepperServiceNotifiesSteps() {
        List<Integer> steps = new ArrayList<>();
        BLEPeripheral p = connect(new StandInMachine(Kind.STEP_COUNTER), new BLEPeripheralListener() {
            @Override public void onGetStepCountNotify(int count) { steps.add(count); }
        });
        assertTrue(status.isStepCounter());
        p.startWorkout();
        StandInDevice.run(Duration.ofSeconds(5));
        // At least three notifications, with a count that grows over the five seconds.
        assertTrue(steps.size() >= 3 && steps.get(steps.size() - 1) > steps.get(0));
    }
}
