/*
 * Handles the step counter's 0xB3 step-count message and posts the count to the listener's
 * onGetStepCountNotify. compactRequestData is not overridden, so this class adds no payload of its
 * own.
 */
package quaveza.ble4th.handler.step_counter;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.handler.CommandHandler;

public class SCWorkoutStatusNotify extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte) 0xA3;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB3;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        // The expected reply is six bytes, one more than the five-byte command.
        return 6;
    }

    @Override
    public void handleReceivedData(final byte[] data, final BLEPeripheral connectedPeripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        // The two-argument toInteger combines bytes 3 and 4 into one count, which goes only to the
        // listener and is not kept in WorkoutStatus.
        final int count = toInteger(data[3], data[4]);
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetStepCountNotify(count);
                }
            });
        }

    }
}
