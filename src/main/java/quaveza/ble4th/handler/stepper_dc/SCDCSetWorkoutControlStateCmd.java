/*
 * Sends the stepper a 0xA5 control request built from the stored client and meter IDs plus a
 * control byte, encoded before the base class finishes it. The 0xB5 reply is decoded and byte 4 is
 * read as the control result. WorkoutStatus receives that raw result, while the listener receives
 * a reduced state of 1 or 0.
 */
package quaveza.ble4th.handler.stepper_dc;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SCDCSetWorkoutControlStateCmd extends CommandHandler {

    /**
     * The default of 0 sends control byte 2.
     */
    private int mState = 0;

    public SCDCSetWorkoutControlStateCmd() {
        bShouldEncode = false;
    }

    public SCDCSetWorkoutControlStateCmd(int state) {
        bShouldEncode = false;
        mState = state;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA5;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB5;
    }

    @Override
    public int getCommandLength() {
        return 6;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    /**
     * Requested states 0 and 2 both send control byte 2, while 1 and 3 send their own value; any
     * other mState adds no control byte, so the payload holds only the two IDs.
     */
    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // Map the requested state to the device's control byte
        if (mState == 0)
            commandData.writeByte(toByte(2));
        else if (mState == 2)
            commandData.writeByte(toByte(2));
        else if (mState == 3)
            commandData.writeByte(toByte(3));
        else if (mState == 1)
            commandData.writeByte(toByte(1));

        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(final byte[] data, final BLEPeripheral connectedPeripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] decoded = decodeCommandBytes(data);
        int control_result = toInteger(decoded[4]);
        int state;
        // Only a result of 1 reports state 1; a reply of 2 or 3 reports 0 to the listener.
        if (control_result != 1) {
            state = 0;
        } else {
            state = 1;
        }

        // The raw result is stored, not the reduced state: a reply of 3 leaves WorkoutStatus at 3
        // while the listener is told 0.
        WorkoutStatus.getInstance().setWorkoutState(control_result);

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
