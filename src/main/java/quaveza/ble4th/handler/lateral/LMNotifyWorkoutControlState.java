/*
 * Forwards the workout control state carried in a notification to the listener; unlike
 * LMGetWorkoutControlStatusCmd, it does not write the state into WorkoutStatus.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.handler.CommandHandler;

public class LMNotifyWorkoutControlState extends CommandHandler {

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        // Byte 3 is passed on as a signed byte without conversion; with no listener the
        // notification is only logged.
        final byte state = data[3];

        if (listener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.controlStateChanged(state);
                }
            });
        }

    }

    @Override
    public int getResponseLength() {
        return 5;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xd0;
    }

}
