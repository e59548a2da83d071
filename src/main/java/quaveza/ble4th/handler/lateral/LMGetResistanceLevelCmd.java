/*
 * Handles the reply to a resistance-level query: the level byte is stored as the current load
 * level in WorkoutStatus and then passed to the listener.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

public class LMGetResistanceLevelCmd extends LMCommandHandler {

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        // Only byte 3 is read; in the five-byte reply one byte follows it, and this handler does
        // not inspect that byte.
        final int level = toInteger(data[3]);

        WorkoutStatus.getInstance().setLoadLevel(level);

        if (listener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetResistanceLevelResponse(level);
                }
            });
        }

    }

    @Override
    public int getCommandLength() {
        // With an empty payload the frame is the header, the action code, a zero length byte and
        // the checksum: four bytes in all.
        return 4;
    }

    @Override
    public byte getActionCode() {
        return (byte)0xa5;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xa5;
    }

    @Override
    public int getResponseLength() {
        return 5;
    }

}
