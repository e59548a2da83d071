/*
 * Holds the BLEPeripheral passed to its constructor and returns that same reference from
 * getPeripheral without copying it.
 */
package quaveza.ble4th.events;

import quaveza.ble4th.BLEPeripheral;

public class BleOnPeripheralDisconnected {
    BLEPeripheral peripheral;
    public BleOnPeripheralDisconnected(BLEPeripheral peripheral) {
        this.peripheral = peripheral;
    }
    public BLEPeripheral getPeripheral() {
        return peripheral;
    }
}
