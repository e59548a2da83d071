/*
 * Sends the step counter a 0xA1 control request and turns its 0xB1 reply back into a workout
 * state. The request maps states 0, 2 and 1 to control bytes 2, 1 and 0, and the reply reverses
 * that mapping, so asking for state 2 sends 1 and a reply of 1 yields state 2 again. The decoded
 * state is stored in WorkoutStatus before it is posted to the listener.
 */
package quaveza.ble4th.handler.step_counter;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SCSetWorkoutControlStateCmd extends CommandHandler {

    private int mState = 0;

    public SCSetWorkoutControlStateCmd() {
    }

    public SCSetWorkoutControlStateCmd(int state) {
        mState = state;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA1;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB1;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 5;
    }

    /**
     * The payload is a leading 1 followed by the mapped control byte; an mState outside 0 to 2
     * adds no control byte, leaving only the leading 1.
     */
    @Override
    public Buffer compactRequestData() {
        // Set workout control
        commandData.writeByte(toByte(1));

        // Map the requested state to the device's control byte
        if (mState == 0)
            commandData.writeByte(toByte(2));
        else if (mState == 2)
            commandData.writeByte(toByte(1));
        else if (mState == 1)
            commandData.writeByte(toByte(0));

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(final byte[] data, final BLEPeripheral connectedPeripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        int state;
        // Reads byte 3 of the raw reply, so a reply shorter than four bytes throws
        // ArrayIndexOutOfBoundsException before any state is stored.
        int control_result = toInteger(data[3]);
        // Any control result other than 1 or 0, such as 2, falls through to state 0.
        if (control_result == 1) {
            state = 2;
        } else if (control_result == 0) {
            state = 1;
        } else {
            state = 0;
        }

        WorkoutStatus.getInstance().setWorkoutState(state);

        if (listener != null) {
            final int final_state = state;
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetControlStateResponse(final_state);
                }
            });
        }
    }
}
