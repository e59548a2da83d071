/*
 * Asks a D5 treadmill to change its workout control state and records the state it reports back.
 * The caller's state is translated into the machine's code on the way out and translated back on
 * the way in. The result is stored in WorkoutStatus and passed to onSetControlStateResponse.
 */
package quaveza.ble4th.handler.treadmill_d5;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMD5SetWorkoutControlStateCmd extends TMD5CommandHandler {

    private int mState = 0;

    public TMD5SetWorkoutControlStateCmd() {
        super();
    }

    public TMD5SetWorkoutControlStateCmd(int state) {
        super();
        mState = state;
    }

    @Override
    public Buffer compactRequestData() {
        // Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());

        // Meter ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        // State
        if (mState == 0) {
            // Outgoing codes: 0 sends 2, 2 sends 3, 3 sends 4 and 1 sends 1. Any other state
            // writes no state byte, which leaves a two-byte payload.
            commandData.writeByte(2);
        } else if (mState == 2) {
            commandData.writeByte(3);
        } else if (mState == 3) {
            commandData.writeByte(4);
        } else if (mState == 1) {
            commandData.writeByte(1);
        }

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] recvData ,
                                   BLEPeripheral bleDev ,
                                   BLEPeripheralListener listener) {

        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(recvData));

        byte[] data = decodeCommandBytes(recvData);

        int state = toInteger(data[5]);

        // Incoming codes map back: 3 to 2, 1 to 1, 4 to 3, and anything else, including 2, to 0.
        // This local variable shadows the field, which still holds the requested state.
        int mState = (state == 3) ? 2 : ((state == 1) ? 1 : ((state == 4) ? 3 : 0));

        WorkoutStatus.getInstance().setWorkoutState(mState);

        if (listener != null) {
            CommandHandler.post(() -> {listener.onSetControlStateResponse(mState);});
        }
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA5;
    }

    @Override
    public int getCommandLength() {
        return 7;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB5;
    }

    @Override
    public int getResponseLength() {
        return 7;
    }
}
