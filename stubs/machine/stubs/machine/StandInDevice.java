/*
 * Stand-in for a Bluetooth LE fitness machine or heart-rate strap, for the tests and the start
 * command: no such device can be had here, so this plays one over Robolectric's Bluetooth shadows.
 * This base class is the radio part (advertising, accepting the connection, GATT services, seeing
 * the app's writes, sending notifications); StandInMachine and StandInHrStrap are the devices.
 */
package stubs.machine;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;

public abstract class StandInDevice {
    public static final UUID CCCD = uuid16(0x2902);
    private static final int NOTIFY_OR_INDICATE =
            BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE;

    public final String name;
    public final String address;
    /** Every value the app wrote, in order. */
    public final List<byte[]> written = new CopyOnWriteArrayList<>();
    protected final Handler main = new Handler(Looper.getMainLooper());
    private volatile BluetoothGatt gatt;
    private volatile BluetoothGattCallback app;
    private volatile boolean connected;

    protected StandInDevice(String name, String address) {
        this.name = name;
        this.address = address;
    }

    /** The services the app discovers; built afresh for each connection. */
    protected abstract List<BluetoothGattService> services();

    /** The service UUIDs put in the advertisement. */
    protected abstract List<UUID> advertised();

    /** A value the app wrote; runs on the thread that wrote it. */
    protected void onWrite(BluetoothGattCharacteristic c, byte[] value) {}

    /** The link is up (main looper). */
    protected void onConnected() {}

    public boolean isConnected() { return connected; }

    /**
     * Makes scans find the device: a scan started later through startScan's stored results, one
     * already running through its callback (the shadow alone would not deliver it).
     */
    public StandInDevice advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        // Every scan result reports a fixed RSSI of -55 and the same record, where a real radio's
        // RSSI changes from scan to scan.
        ScanResult r = new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -55,
                SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        scanner.addScanResult(r);
        for (ScanCallback running : scanner.getScanCallbacks()) running.onScanResult(1, r);
        return this;
    }

    /**
     * Nothing caps the record at the 31 bytes of a legacy advertisement, so a long name goes out
     * whole, where a real device would have to shorten it or leave it out.
     */
    private byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2); out.write(0x01); out.write(0x06);
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        out.write(n.length + 1); out.write(0x09); out.write(n, 0, n.length);
        for (UUID u : advertised()) {
            boolean short16 = u.toString().endsWith("-0000-1000-8000-00805f9b34fb");
            ByteBuffer b = ByteBuffer.allocate(short16 ? 2 : 16).order(ByteOrder.LITTLE_ENDIAN);
            if (short16) b.putShort((short) (u.getMostSignificantBits() >>> 32));
            else b.putLong(u.getLeastSignificantBits()).putLong(u.getMostSignificantBits());
            out.write(b.capacity() + 1); out.write(short16 ? 0x03 : 0x07); out.write(b.array(), 0, b.capacity());
        }
        return out.toByteArray();
    }

    /** Runs inside the app's connectGatt: services in, a tap on the callback, then "connected". */
    private void accept(BluetoothGatt g) {
        ShadowBluetoothGatt sg = shadowOf(g);
        for (BluetoothGattService s : services()) {
            sg.addDiscoverableService(s);
            for (BluetoothGattCharacteristic c : s.getCharacteristics()) {
                if ((c.getProperties() & NOTIFY_OR_INDICATE) != 0) sg.allowCharacteristicNotification(c);
            }
        }
        gatt = g;
        app = sg.getGattCallback();
        sg.setGattCallback(new Tap(app));
        main.post(() -> sg.notifyConnection(address));
    }

    /** A notification or indication (onCharacteristicChanged), delivered on the main looper as a real gatt would. */
    protected void notify(BluetoothGattCharacteristic c, byte[] value) {
        main.post(() -> {
            // The only check is the link state, so the app receives values even if it never wrote
            // the CCCD to enable notifications; a real peripheral sends them only after that
            // write.
            if (!connected) return;
            c.setValue(value);   // Nordic 2.4.0 reads getValue() in the 2-argument callback
            app.onCharacteristicChanged(gatt, c, value);
        });
    }

    /** Runs r every ms of simulated time while connected. */
    protected void every(long ms, Runnable r) {
        main.postDelayed(new Runnable() {
            @Override public void run() {
                if (!connected) return;
                r.run();
                main.postDelayed(this, ms);
            }
        }, ms);
    }

    protected static UUID uuid16(int id) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", id));
    }

    /** A characteristic with a CCCD when it notifies or indicates, and a value to read when given one. */
    protected static BluetoothGattCharacteristic characteristic(UUID uuid, int properties, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & NOTIFY_OR_INDICATE) != 0) {
            c.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        if (value != null) c.setValue(value);
        return c;
    }

    protected static BluetoothGattService service(UUID uuid, BluetoothGattCharacteristic... cs) {
        BluetoothGattService s = new BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (BluetoothGattCharacteristic c : cs) s.addCharacteristic(c);
        return s;
    }

    /**
     * Moves simulated time in 100 ms steps. After each step the app's background loopers (its
     * 500 ms command pump) and then the main looper (callbacks, replies) run what is due; the
     * background ones are paused so that they run only here, one after the other.
     */
    public static void run(Duration d) {
        ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < d.toMillis(); t += 100) {
            mainLooper.idleFor(Duration.ofMillis(100));
            for (Looper l : ShadowLooper.getAllLoopers()) {
                if (l == Looper.getMainLooper() || !l.getThread().isAlive()) continue;
                ShadowPausedLooper s = Shadow.extract(l);
                if (!s.isPaused()) s.pause();
                s.idle();
            }
            mainLooper.idle();
        }
    }

    /** Sits between the shadow gatt and the app's callback: sees writes, posts every callback to main. */
    private final class Tap extends BluetoothGattCallback {
        private final BluetoothGattCallback a;

        Tap(BluetoothGattCallback a) { this.a = a; }

        @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int st) {
            byte[] v = c.getValue() == null ? new byte[0] : c.getValue().clone();
            written.add(v);
            main.post(() -> a.onCharacteristicWrite(g, c, st));
            onWrite(c, v);
        }
        @Override public void onConnectionStateChange(BluetoothGatt g, int st, int state) {
            main.post(() -> {
                boolean was = connected;
                connected = state == BluetoothProfile.STATE_CONNECTED;
                if (connected && !was) onConnected();
                a.onConnectionStateChange(g, st, state);
            });
        }
        @Override public void onServicesDiscovered(BluetoothGatt g, int st) { main.post(() -> a.onServicesDiscovered(g, st)); }
        @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int st) { main.post(() -> a.onCharacteristicRead(g, c, st)); }
        @Override public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] v, int st) { main.post(() -> a.onCharacteristicRead(g, c, v, st)); }
        @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int st) { main.post(() -> a.onDescriptorWrite(g, d, st)); }
        @Override public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int st) { main.post(() -> a.onDescriptorRead(g, d, st)); }
        @Override public void onDescriptorRead(BluetoothGatt g, BluetoothGattDescriptor d, int st, byte[] v) { main.post(() -> a.onDescriptorRead(g, d, st, v)); }
        @Override public void onMtuChanged(BluetoothGatt g, int mtu, int st) { main.post(() -> a.onMtuChanged(g, mtu, st)); }
        @Override public void onConnectionUpdated(BluetoothGatt g, int i, int l, int t, int st) { main.post(() -> a.onConnectionUpdated(g, i, l, t, st)); }
        @Override public void onPhyRead(BluetoothGatt g, int tx, int rx, int st) { main.post(() -> a.onPhyRead(g, tx, rx, st)); }
        @Override public void onPhyUpdate(BluetoothGatt g, int tx, int rx, int st) { main.post(() -> a.onPhyUpdate(g, tx, rx, st)); }
        @Override public void onReadRemoteRssi(BluetoothGatt g, int rssi, int st) { main.post(() -> a.onReadRemoteRssi(g, rssi, st)); }
        @Override public void onReliableWriteCompleted(BluetoothGatt g, int st) { main.post(() -> a.onReliableWriteCompleted(g, st)); }
    }
}
