/*
 * Selects a workout mode with command 0xA4, sending the stored client and meter ids and the mode
 * as one byte. Byte 4 of the 0xB4 reply is stored as the workout mode in WorkoutStatus. No
 * listener callback is posted here, so callers see the result only by reading WorkoutStatus.
 */
package quaveza.ble4th.handler.ski;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SKSetWorkoutMode extends CommandHandler {

    /**
     * The mode to send; it is 0 when built with the no-argument constructor.
     */
    private int mMode;

    public SKSetWorkoutMode() {
        this.mMode = 0;
    }

    public SKSetWorkoutMode(int mode) {
        this.mMode = mode;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA4;
    }

    @Override
    public int getCommandLength() {
        return 6;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB4;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        commandData.writeByte(toByte(mMode));
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, final BLEPeripheral device, final BLEPeripheralListener clientCallback) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] bytes = decodeCommandBytes(data);
        // The stored mode is the one the device reports, not necessarily mMode.
        int mode = toInteger(bytes[4]);

        WorkoutStatus.getInstance().setWorkoutMode(mode);
    }
}
