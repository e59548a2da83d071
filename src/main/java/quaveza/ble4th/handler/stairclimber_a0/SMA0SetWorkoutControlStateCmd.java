/*
 * Sends a workout control state to the stair climber. The request maps the caller's state into
 * byte 4 after the client and meter IDs. The reply's byte 4 is stored raw in WorkoutStatus but
 * folded into a simpler value for the listener.
 */
package quaveza.ble4th.handler.stairclimber_a0;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SMA0SetWorkoutControlStateCmd extends CommandHandler {
    /**
     * Defaults to 0, which the request sends as 2.
     */
    private int mState = 0;
    public SMA0SetWorkoutControlStateCmd() {
        bShouldEncode = false;

    }

    public SMA0SetWorkoutControlStateCmd(int state) {
        bShouldEncode = false;
        this.mState = state;
    }


    @Override
    public byte getActionCode() {
        return (byte) 0XA5;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0XB5;
    }

    @Override
    public Buffer compactRequestData() {

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());   // Byte  2: Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());    // Byte  3: Meter ID

        // Byte  4: control state; 0 and 2 are both sent as 2
        if (mState == 0) {
            commandData.writeByte(0x02);
        } else if (mState == 2){
            commandData.writeByte(0x02);
        } else if (mState == 3) {
            commandData.writeByte(0x03);
        } else if (mState == 1) {
            commandData.writeByte(0x01);
        }

        encodeCommandData();
        return super.compactRequestData();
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
    public void handleReceivedData(byte[] bytes, BLEPeripheral blePeripheral, BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(bytes));
        byte[] responseBytes = decodeCommandBytes(bytes);

        byte state = responseBytes[4]; // Byte  4: State of Stair climber
        final int state2 = toInteger(state);
        final int campactState;
        // Only a reported 1 stays 1; 2 and every other value become 0, so a reply of 2 stores 2 in
        // WorkoutStatus but posts 0.
        if (state2 == 2) {
            campactState = 0;
        } else if (state2 == 1) {
            campactState = 1;
        } else {
            campactState = 0;
        }

        // The unmapped value is stored, so WorkoutStatus and the listener can disagree, as in the
        // reply-of-2 case.
        WorkoutStatus.getInstance().setWorkoutState(state2);
        // Post to UI
        if (listener != null) post(new Runnable() {
            @Override
            public void run() {
                listener.onSetControlStateResponse(campactState);
            }
        });
    }
}
