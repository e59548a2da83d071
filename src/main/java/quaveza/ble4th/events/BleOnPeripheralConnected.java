/*
 * Value holder for a single BLEPeripheral reference, set once in the constructor and read back
 * through getPeripheral.
 */
package quaveza.ble4th.events;

import quaveza.ble4th.BLEPeripheral;

public class BleOnPeripheralConnected {
    BLEPeripheral peripheral;
    public BleOnPeripheralConnected(BLEPeripheral peripheral){
        this.peripheral = peripheral;
    }
    public BLEPeripheral getPeripheral() {
        return peripheral;
    }
}
