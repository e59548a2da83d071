/*
 * Stores one BLEPeripheral reference from its constructor and exposes it unchanged through
 * getPeripheral for whoever receives the object.
 */
package quaveza.ble4th.events;

import quaveza.ble4th.BLEPeripheral;

public class BleOnPeripheralFailedToConnect {
    BLEPeripheral peripheral;
    public BleOnPeripheralFailedToConnect(BLEPeripheral peripheral) {
        this.peripheral = peripheral;
    }
    public BLEPeripheral getPeripheral() {
        return peripheral;
    }
}
