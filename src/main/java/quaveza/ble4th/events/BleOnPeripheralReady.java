/*
 * Keeps the BLEPeripheral passed in at construction and returns that same reference from
 * getPeripheral.
 */
package quaveza.ble4th.events;

import quaveza.ble4th.BLEPeripheral;

public class BleOnPeripheralReady {
    BLEPeripheral peripheral;
    public BleOnPeripheralReady(BLEPeripheral peripheral) {
        this.peripheral = peripheral;
    }
    public BLEPeripheral getPeripheral() {
        return peripheral;
    }
}
