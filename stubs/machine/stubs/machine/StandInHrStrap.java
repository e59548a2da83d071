/*
 * Stand-in for a Bluetooth LE heart-rate strap, for the tests and the start command: it advertises
 * the heart-rate service 180D and notifies a changing heart rate on 2A37 every second of simulated
 * time while connected. Attach one: new StandInHrStrap().advertise().
 */
package stubs.machine;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

public final class StandInHrStrap extends StandInDevice {
    /** The last heart rate sent, bpm. */
    public volatile int bpm;
    private BluetoothGattCharacteristic hr;
    private int beats;

    public StandInHrStrap() { super("StandIn HRM", "C0:FF:EE:00:01:80"); }

    @Override protected List<UUID> advertised() { return List.of(uuid16(0x180D)); }

    @Override protected List<BluetoothGattService> services() {
        hr = characteristic(uuid16(0x2A37), BluetoothGattCharacteristic.PROPERTY_NOTIFY, null);
        return List.of(service(uuid16(0x180D), hr));
    }

    @Override protected void onConnected() {
        every(1000, () -> {
            bpm = 70 + 3 * (beats++ % 10);              // 70, 73, ... 97, and round again
            notify(hr, new byte[] {0x00, (byte) bpm});  // flags 0: 8-bit bpm in byte 1
        });
    }
}
