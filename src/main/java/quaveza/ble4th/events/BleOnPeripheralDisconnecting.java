/*
 * Single-field wrapper: the constructor stores the given BLEPeripheral and getPeripheral returns
 * it as stored, null included.
 */
package quaveza.ble4th.events;

import quaveza.ble4th.BLEPeripheral;

public class BleOnPeripheralDisconnecting {
    BLEPeripheral peripheral;
    public BleOnPeripheralDisconnecting(BLEPeripheral peripheral) {
        this.peripheral = peripheral;
    }
    public BLEPeripheral getPeripheral() {
        return peripheral;
    }
}
