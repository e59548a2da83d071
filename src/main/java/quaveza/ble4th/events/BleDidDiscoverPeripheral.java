/*
 * Wraps one BLEPeripheral, stored as passed (null included) by the constructor and returned
 * unchanged by getPeripheral.
 */
package quaveza.ble4th.events;

import quaveza.ble4th.BLEPeripheral;

public class BleDidDiscoverPeripheral {
    BLEPeripheral peripheral;
    public BleDidDiscoverPeripheral(BLEPeripheral peripheral){
        this.peripheral = peripheral;
    }
    public BLEPeripheral getPeripheral() {
        return peripheral;
    }
}
