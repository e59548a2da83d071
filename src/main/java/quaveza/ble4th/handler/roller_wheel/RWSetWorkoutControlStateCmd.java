/*
 * Changes the roller's workout control state and reports the state it answers with. The request is
 * the client and meter IDs followed by a state byte, with no encodeCommandData step. The reply's
 * byte at offset 4 is read directly from the raw data. The raw reply value goes to WorkoutStatus,
 * while the listener gets a reduced value.
 */
package quaveza.ble4th.handler.roller_wheel;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class RWSetWorkoutControlStateCmd extends CommandHandler {

    /**
     * Read once by compactRequestData; stays 0 with the no-argument constructor, which then sends
     * 2.
     */
    private int mState = 0;

    public RWSetWorkoutControlStateCmd() {
        super();
    }

    public RWSetWorkoutControlStateCmd(int state) {
        super();
        mState = state;
    }

    @Override
    public Buffer compactRequestData() {
        int state = (int)mState;

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // 0 and 2 both send 2, while 1 and 3 are sent unchanged. Any other value writes no state
        // byte.
        if (state == 0) {
            commandData.writeByte(2);
        }
        else if (state == 2) {
            commandData.writeByte(2);
        }
        else if (state == 1) {
            commandData.writeByte(1);
        }
        else if (state == 3) {
            commandData.writeByte(3);
        }
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral bleDevice, final BLEPeripheralListener deviceListener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte state = (byte)data[4];
        int value = toInteger(state);

        int result = 0;

        // Keeps 3 and 1 and turns every other value into 0, e.g. a reported 2 reaches the listener
        // as 0. Unlike the bike handler, 3 is passed through.
        if (value == 0x03) {
            result = 3;
        }
        else if (value == 0x01) {
            result = 1;
        }
        // The unreduced value is stored, so WorkoutStatus may hold 2 while the listener was told
        // 0.
        WorkoutStatus.getInstance().setWorkoutState(value);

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
