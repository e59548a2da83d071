/*
 * Handles an incoming six-byte packet that sets the client and meter IDs. Each request built in
 * these handlers writes those IDs first. When the packet matches, the IDs are stored in
 * WorkoutStatus before prepareCommandHandler is called on the peripheral.
 */
package quaveza.ble4th.handler.roller_wheel;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

public class RWClientIDNotify extends CommandHandler {

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral bleDevice, final BLEPeripheralListener deviceListener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));
        // Only a six-byte packet with 0xB4 at offset 4 updates the IDs. Any other packet leaves
        // them as they were but still produces the acknowledgement below.
        if (data.length == 6 && data[4] == (byte)0xB4) {
            WorkoutStatus.getInstance().setClientID(data[2]);
            WorkoutStatus.getInstance().setMeterID(data[3]);
            bleDevice.prepareCommandHandler();
        }
        if (deviceListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    deviceListener.onAckResponse();
                }
            });
        }
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB6;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }
}
