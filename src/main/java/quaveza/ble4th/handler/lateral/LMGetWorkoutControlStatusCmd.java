/*
 * Handles the workout-control-status reply: byte 3 becomes the workout state in WorkoutStatus and
 * is then posted to the listener, if one is set.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

public class LMGetWorkoutControlStatusCmd extends LMCommandHandler {

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        final int status = toInteger(data[3]);

        // The shared state is updated before the callback is queued, so a listener that reads
        // WorkoutStatus sees the new value.
        WorkoutStatus.getInstance().setWorkoutState(status);

        if (listener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetWorkoutControlStatusResponse(status);
                }
            });
        }

    }

    @Override
    public int getCommandLength() {
        // Four bytes, because the request has no payload: the header, the action code, a zero
        // length byte and the checksum.
        return 4;
    }

    @Override
    public byte getActionCode() {
        return (byte)0xa4;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xa4;
    }

    @Override
    public int getResponseLength() {
        return 5;
    }

}
