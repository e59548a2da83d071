/*
 * Sends a workout control state to the console and reports the state the console confirms. The
 * request carries the client ID, the meter ID and a state byte chosen from mState, and is then
 * encoded. The decoded reply's byte 4 is saved unchanged as the workout state, while the listener
 * receives a narrowed version of it.
 */
package quaveza.ble4th.handler.iconsole;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ICSetWorkoutControlStateCmd extends CommandHandler {
    /**
     * This is the requested control state. It is 0 unless set through the int constructor, and
     * values 0 to 3 each select a byte in compactRequestData.
     */
    private int mState = 0;

    public ICSetWorkoutControlStateCmd() {
        super();
    }

    public ICSetWorkoutControlStateCmd(int state) {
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

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // control state 0 is sent the same as state 2
        if(mState == 0) {
            commandData.writeByte(2);
        }
        else if(mState == 2) {
            commandData.writeByte(2);
        }
        else if(mState == 3) {
            commandData.writeByte(3);
        }
        else if(mState == 1) {
            commandData.writeByte(1);
        }
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] response, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(response));
        byte[] decodedBytes = decodeCommandBytes(response);
        // Decoded byte 4 holds the state the console reports.
        int responseState = toInteger(decodedBytes[4]);
        // only states 1 and 2 are reported as such, anything else as 0
        int state = 0;
        switch(responseState) {
            case 1:
                state = 1;
                break;
            case 2:
                state = 2;
                break;
        }
        // WorkoutStatus keeps the raw value even when the listener is given 0. For example, a
        // reply of 3 is stored as 3 but reported as 0.
        WorkoutStatus.getInstance().setWorkoutState(responseState);
        // The state is copied into a final local so that the runnable can capture it.
        final int finalState = state;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetControlStateResponse(finalState);
                }
            });
        }
    }
}
