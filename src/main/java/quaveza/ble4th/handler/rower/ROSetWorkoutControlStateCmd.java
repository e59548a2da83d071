/*
 * Asks a rower to change its workout control state and relays the state the device reports back.
 * The requested state is written as a state byte after the client and meter IDs. The state byte in
 * the reply is stored raw in WorkoutStatus, while a reduced form of it is passed to the UI
 * listener through CommandHandler.post.
 */
package quaveza.ble4th.handler.rower;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ROSetWorkoutControlStateCmd extends CommandHandler {

    private int mState = 0;

    public ROSetWorkoutControlStateCmd() {

    }

    public ROSetWorkoutControlStateCmd(int state) {
        mState = state;
    }

    @Override
    public byte getActionCode() {
        return (byte)0xA5;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB5;
    }

    @Override
    public int getCommandLength() {
        return 6;
    }

    @Override
    public int getResponseLength() {
        return 1 + 5;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        // States 1, 2 and 3 are sent as themselves and 0 is sent as 2, so requesting 0 or 2
        // produces the same request.
        if (mState == 1) {
            commandData.writeByte(0x01);
        } else if (mState == 2) {
            commandData.writeByte(0x02);
        } else if (mState == 3) {
            commandData.writeByte(0x03);
        } else if (mState == 0) {
            commandData.writeByte(0x02);
        }

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedBytes, BLEPeripheral peripheral, final BLEPeripheralListener uiListener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedBytes));

        final byte[] receivedData = decodeCommandBytes(receivedBytes);

        // The listener only ever receives 3, 1 or 0: any other reply, such as 2, is reported as 0.
        final int receivedState = CommandHandler.toInteger(receivedData[4]);
        int state;
        if (receivedState == 3) {
            state = 3;
        } else if (receivedState == 1) {
            state = 1;
        } else {
            state = 0;
        }

        final int final_state = state;
        // WorkoutStatus gets the unmapped value, so a reply of 2 is stored as 2 even though the
        // listener is told 0.
        WorkoutStatus.getInstance().setWorkoutState(receivedState);

        if (uiListener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    uiListener.onSetControlStateResponse(final_state);
                }
            });
        }
    }
}
