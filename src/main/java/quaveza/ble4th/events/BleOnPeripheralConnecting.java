/*
 * Carries one BLEPeripheral given at construction; getPeripheral hands back that same reference,
 * null if null was passed.
 */
package quaveza.ble4th.events;

import quaveza.ble4th.BLEPeripheral;

public class BleOnPeripheralConnecting {
    BLEPeripheral peripheral;
    public BleOnPeripheralConnecting(BLEPeripheral peripheral) {
        this.peripheral = peripheral;
    }
    public BLEPeripheral getPeripheral() {
        return peripheral;
    }
}
