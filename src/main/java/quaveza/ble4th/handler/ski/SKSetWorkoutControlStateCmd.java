/*
 * Sends a workout control request (start, stop, reset, up or down) with command 0xA6 and
 * interprets the 0xB6 acknowledgement. The request writes the two ids, then one state byte. Byte 4
 * of the reply is translated back into an SKControlState value for the listener, while
 * WorkoutStatus receives the raw reply byte.
 */
package quaveza.ble4th.handler.ski;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SKSetWorkoutControlStateCmd extends CommandHandler {

    /**
     * Codes written as the state byte and returned to the listener; Start and Stop are 1 and 2.
     */
    public class SKControlState {
        public static final int Start = 1;
        public static final int Stop = 2;
        public static final int Reset = 3;
        public static final int Up = 4;
        public static final int Down = 5;
    }

    /**
     * The requested state; the 0 set by the no-argument constructor is sent as Stop.
     */
    private int mState;

    public SKSetWorkoutControlStateCmd() {
        this.mState = 0;
    }

    public SKSetWorkoutControlStateCmd(int state) {
        this.mState = state;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA6;
    }

    @Override
    public int getCommandLength() {
        return 6;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB6;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public Buffer compactRequestData() {

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        // State 0 writes the Stop value.
        if (mState == 0) {
            commandData.writeByte(toByte(2));
        } else if (mState == SKControlState.Stop) {
            commandData.writeByte(toByte(2));
        } else if (mState == SKControlState.Start) {
            commandData.writeByte(toByte(1));
        } else {
            // Reset 3, Up 4, Down 5 and any other nonzero value are written unchanged.
            commandData.writeByte(toByte(mState));
        }

        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, final BLEPeripheral device, final BLEPeripheralListener clientCallback) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] bytes = decodeCommandBytes(data);
        int retStatus = toInteger(bytes[4]);
        // A reply of 2 yields Stop and 1 yields Start; any other reply, such as 3 for Reset, is
        // forwarded unchanged.
        int state = SKControlState.Start;
        if (retStatus == 2) {
            state = SKControlState.Stop;
        } else if (retStatus == 1) {
            state = SKControlState.Start;
        } else if (retStatus == 2) {
            state = 0;
        } else {
            state = retStatus;
        }

        // WorkoutStatus receives the raw reply value; for 1 and 2 this equals the Start and Stop
        // codes sent to the listener.
        WorkoutStatus.getInstance().setWorkoutState(retStatus);

        if(clientCallback!=null){
            // Copied into a final local so the anonymous Runnable can capture it, since state is
            // reassigned above.
            final int final_state = state;
            post(new Runnable() {

                @Override
                public void run() {
                    clientCallback.onSetControlStateResponse(final_state);
                }
            });
        }
    }
}
