/*
 * Handles the resistance-level notification by storing the level in WorkoutStatus and forwarding
 * it to the listener; because it sends nothing, it defines no action code or command length.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

public class LMNotifyResistanceLevel extends CommandHandler {

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        // Unlike LMGetResistanceLevelCmd, this keeps the signed byte as it is rather than
        // converting it with toInteger, and that raw value goes to both WorkoutStatus and the
        // listener.
        final byte level = data[3];

        WorkoutStatus.getInstance().setLoadLevel(level);

        if (listener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.resistanceLevelChanged(level);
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
        return (byte)0xd2;
    }

}
