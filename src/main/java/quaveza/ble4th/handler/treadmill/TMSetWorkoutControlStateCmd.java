/*
 * Changes the workout control state on the machine and reports back the state the machine
 * confirms. compactRequestData turns the app's state number into a control byte after the client
 * and meter IDs. handleReceivedData turns the reply's byte 4 back into a state, stores it in
 * WorkoutStatus and posts it to the listener. For example, state 2 is sent as 0x04, and a 0x04
 * reply returns 2.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMSetWorkoutControlStateCmd extends CommandHandler {
    /**
     * Defaults to 0, which the request sends as 0x02.
     */
    private int mState = 0;

    public TMSetWorkoutControlStateCmd() {

    }

    /**
     * A value outside 0 to 3 is kept, but the request then carries one byte fewer than with a
     * mapped state.
     */
    public TMSetWorkoutControlStateCmd(int controlState) {
        mState = controlState;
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

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        // map the app's workout state to the machine's control code; other states write nothing
        if (mState == 0) {
            commandData.writeByte(0x02);
        } else if (mState == 2) {
            commandData.writeByte(0x04);
        } else if (mState == 3) {
            commandData.writeByte(0x03);
        } else if (mState == 1) {
            commandData.writeByte(0x01);
        }

        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedBytes, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedBytes));

        byte[] rawData = decodeCommandBytes(receivedBytes);

        int stateVal = toInteger(rawData[4]);
        // control code 0x02 and unknown codes both map to state 0
        int state = 0;

        if (stateVal == 0x01) {
            state = 1;
        } else if (stateVal == 0x04) {
            state = 2;
        } else if (stateVal == 0x03) {
            state = 3;
        }

        // The stored state comes from the machine's reply, not from mState, so WorkoutStatus
        // follows what the machine confirms.
        WorkoutStatus.getInstance().setWorkoutState(state);

        if (listener != null) {
            // state is reassigned above, so it is copied into a final local the anonymous Runnable
            // can capture.
            final int finalState = state;
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetControlStateResponse(finalState);
                }
            });
        }
    }
}
