/*
 * Asks the bike to change its workout control state and reads back the state it reports. The
 * request is the client and meter IDs plus one state byte, passed through encodeCommandData. The
 * reply goes through decodeCommandBytes before its byte at offset 4 is read. The reported state is
 * stored in WorkoutStatus unchanged, while the listener only learns whether it equals 1.
 */
package quaveza.ble4th.handler.ox30_bike;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class OX30BikeSetWorkoutControlStateCmd extends CommandHandler {

    /**
     * Stays 0 with the no-argument constructor, which the request then sends as 2.
     */
    private int mState = 0;

    public OX30BikeSetWorkoutControlStateCmd() {
        super();
    }

    public OX30BikeSetWorkoutControlStateCmd(int state) {
        super();
        mState = state;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // Requested states 0 and 2 both send 2, while 1 and 3 are sent as is. Any other value
        // writes no state byte at all.
        if (mState == 3) {
            commandData.writeByte(3);
        }else if (mState == 0) {
            commandData.writeByte(2);
        }else if (mState == 2) {
            commandData.writeByte(2);
        }else if (mState == 1) {
            commandData.writeByte(1);
        }
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral bleDevice, BLEPeripheralListener deviceListener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));
        // Offset 4 is read from the decoded bytes, not from the raw data that was logged.
        byte[] bytes = decodeCommandBytes(data);
        int state = toInteger(bytes[4]);
        // Reduces the reply to 1 when the state is 1 and to 0 for every other value, e.g. a
        // reported 3 reaches the listener as 0.
        int result = 0;
        if (state == 1) {
            result = 1;
        }

        // The raw reported value is kept here, so WorkoutStatus can hold 2 or 3 even when the
        // listener got 0.
        WorkoutStatus.getInstance().setWorkoutState(state);
        final int final_state = result;
        if (deviceListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    deviceListener.onSetControlStateResponse(final_state);
                }
            });
        }
    }

    @Override
    public byte getActionCode() {
        return (byte)0xA5;
    }

    @Override
    public int getCommandLength() {
        return 6;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB5;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }
}
