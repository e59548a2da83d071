/*
 * Stand-in for the E-Gravity strength bench (two motors, a grip on each), for the tests and the
 * start command: no such device can be had here. It advertises the bench service
 * 00001000-0000-4008-82E9-8C6A5BC29794 and answers the way quaveza/ble4th/retrainer (BenchBleManager,
 * Retrainer) parses it: support features 1001 and weight limits 1002 to read, control point 1004
 * (write, each command answered by an indication: 00 request control, 01 reset, 02 motor wLo wHi
 * target weight x10, 03 repetition rate, 04 mode start, 05 stop), and notifications of measurements
 * 1003 (flag, motor number, weight, rate, repetition count, power, distance, duration), training
 * status 1005, action status 1007 and motor motion 1009. Device information and CyModel ids too.
 *
 * Attach one: new StandInBench().advertise(). The user is the test: pull(motor) is one repetition on
 * that motor's grip, counted while the motors run (from a start to a stop or reset; a start counts
 * from zero again). While they run, each motor's measurement is also sent every second.
 */
package stubs.machine;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

public final class StandInBench extends StandInDevice {
    public static final String SERVICE = "00001000-0000-4008-82E9-8C6A5BC29794";
    /** Meters of cable per repetition. */
    public static final double STROKE_M = 0.6;

    public int clientId = 0x12, meterId = 0x0A;
    public double minKg = 5.0, maxKg = 30.0, stepKg = 0.5;
    /** Target weight of each motor in kg, as the app last set it. */
    public final double[] weight = {0, 0};
    public final int[] reps = {0, 0};
    /** The last start's mode (1 centric, 2 eccentric) and its ratio byte, x10. */
    public int mode, ratio;

    private final double[] distance = {0, 0};
    private BluetoothGattCharacteristic measurement, control, training, action, motion;
    private boolean running;
    private long startedMs;

    public StandInBench() { super("StandIn E-Gravity", "C0:FF:EE:00:02:00"); }

    private static UUID uuid(int id) { return UUID.fromString(String.format("%08X", id) + SERVICE.substring(8)); }

    @Override protected List<UUID> advertised() { return List.of(UUID.fromString(SERVICE)); }

    @Override protected List<BluetoothGattService> services() {
        int read = BluetoothGattCharacteristic.PROPERTY_READ, notify = BluetoothGattCharacteristic.PROPERTY_NOTIFY;
        measurement = characteristic(uuid(0x1003), notify, null);
        control = characteristic(uuid(0x1004), BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_INDICATE, null);
        training = characteristic(uuid(0x1005), notify, null);
        action = characteristic(uuid(0x1007), notify, null);
        motion = characteristic(uuid(0x1009), notify | read, new byte[5]);
        // motors - 1; centric and eccentric; every data field; weight and rate targets
        byte[] features = {(byte) (weight.length - 1), 0, 0x03, 0, 0x7F, 0, 0x11, 0};
        return List.of(
                service(UUID.fromString(SERVICE), characteristic(uuid(0x1001), read, features),
                        characteristic(uuid(0x1002), read, le((int) (minKg * 10), (int) (maxKg * 10), (int) (stepKg * 10))),
                        measurement, control, training, characteristic(uuid(0x1006), notify, null), action, motion),
                service(uuid(0x2001), characteristic(uuid(0x2002), read, le(clientId, meterId))),
                service(uuid16(0x180A), characteristic(uuid16(0x2A24), read, bytes("EG-2")),
                        characteristic(uuid16(0x2A25), read, bytes("SN0001")),
                        characteristic(uuid16(0x2A27), read, bytes("HW-1")),
                        characteristic(uuid16(0x2A26), read, bytes("2.0.1"))));
    }

    @Override protected void onConnected() {
        every(1000, () -> {
            if (isRunning()) for (int m = 0; m < weight.length; m++) notify(measurement, measurement(m));
        });
    }

    public synchronized boolean isRunning() { return running; }

    /** One repetition on a motor's grip: the cable goes out and back, and the count goes up. */
    public synchronized void pull(int motor) {
        if (!running) return;
        reps[motor]++;
        distance[motor] += STROKE_M;
        notify(action, new byte[] {(byte) motor, 1});
        notify(motion, new byte[] {(byte) motor, 60, 0, 60, 0});
        notify(action, new byte[] {(byte) motor, 2});
        notify(measurement, measurement(motor));
    }

    @Override protected synchronized void onWrite(BluetoothGattCharacteristic c, byte[] v) {
        if (!c.getUuid().equals(control.getUuid()) || v.length == 0) return;
        switch (v[0]) {
            case 1: weight[0] = weight[1] = 0;   // reset: no targets, and stopped
            case 5: running = false; break;
            case 2: weight[v[1]] = ((v[2] & 0xFF) | (v[3] & 0xFF) << 8) / 10.0; break;
            case 4:
                running = true;
                startedMs = SystemClock.uptimeMillis();
                mode = v[1];
                ratio = v.length > 2 ? v[2] & 0xFF : 0;
                for (int m = 0; m < reps.length; m++) { reps[m] = 0; distance[m] = 0; }
                break;
            default: break;
        }
        notify(control, new byte[] {(byte) 0x80, v[0], 1});   // response code, op, success
        if (v[0] == 4 || v[0] == 5) notify(training, new byte[] {(byte) (running ? 1 + mode : 1)});
    }

    /** One packet, flag bit 0 clear: weight, rate, count, power, distance, duration (bits 1-3, 5, 6). */
    private byte[] measurement(int m) {
        int seconds = (int) ((SystemClock.uptimeMillis() - startedMs) / 1000);
        ByteBuffer b = ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort((short) 0x6E).put((byte) m);
        b.putShort((short) (weight[m] * 10)).putShort((short) (seconds == 0 ? 0 : reps[m] * 600 / seconds))
                .putShort((short) reps[m]).putShort((short) (weight[m] * 50)).putShort((short) (distance[m] * 10))
                .putShort((short) seconds);
        return b.array();
    }

    private static byte[] le(int... values) {
        ByteBuffer b = ByteBuffer.allocate(2 * values.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : values) b.putShort((short) v);
        return b.array();
    }

    private static byte[] bytes(String s) { return s.getBytes(StandardCharsets.UTF_8); }
}
