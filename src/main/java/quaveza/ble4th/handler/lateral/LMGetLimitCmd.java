/*
 * Parses the load-limit reply, stores both the maximum and minimum levels in WorkoutStatus, and
 * reports only the maximum to the listener.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

public class LMGetLimitCmd extends LMCommandHandler {

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        // Bytes 3 and 4 carry the maximum and minimum; they are final so the anonymous Runnable
        // can capture them.
        final int max_level = toInteger(data[3]);
        final int min_level = toInteger(data[4]);

        WorkoutStatus.getInstance().setMaxLoadLevel(max_level);
        WorkoutStatus.getInstance().setMinLoadLevel(min_level);

        if (listener != null) {
            // The callback is queued through CommandHandler.post rather than called directly here,
            // and it is skipped when no listener is given.
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetMaxResistanceLevelResponse(max_level);
                }
            });
        }

    }

    @Override
    public int getCommandLength() {
        return 4;
    }

    @Override
    public byte getActionCode() {
        return (byte)0xa3;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xa3;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

}
