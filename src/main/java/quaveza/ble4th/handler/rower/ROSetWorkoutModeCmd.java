/*
 * Sends a workout mode to a rower and stores the mode the device echoes back in WorkoutStatus. The
 * request payload is the client and meter IDs followed by the mode as one byte. The reply updates
 * only WorkoutStatus; no UI listener callback is made.
 */
package quaveza.ble4th.handler.rower;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ROSetWorkoutModeCmd extends CommandHandler {

    /**
     * Mode written by compactRequestData; it is 0 when the no-argument constructor is used.
     */
    private int mMode = 0;

    public ROSetWorkoutModeCmd() {

    }

    public ROSetWorkoutModeCmd(int mode) {
        mMode = mode;
    }

    @Override
    public byte getActionCode() {
        return (byte)0xA3;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB3;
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
        commandData.writeByte(CommandHandler.toByte(mMode));

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedBytes, BLEPeripheral peripheral, final BLEPeripheralListener uiListener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedBytes));

        final byte[] receivedData = decodeCommandBytes(receivedBytes);

        // The stored mode comes from the fifth byte of the reply, not from mMode.
        final int mode = CommandHandler.toInteger(receivedData[4]);

        WorkoutStatus.getInstance().setWorkoutMode(mode);
    }
}
