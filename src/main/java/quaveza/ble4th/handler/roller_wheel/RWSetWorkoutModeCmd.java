/*
 * Selects the roller's workout mode. The request is the client and meter IDs followed by the mode
 * as one byte. The reply's byte at offset 4 is logged and stored as the workout mode in
 * WorkoutStatus. No listener callback is made, so callers learn the outcome only by reading
 * WorkoutStatus.
 */
package quaveza.ble4th.handler.roller_wheel;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class RWSetWorkoutModeCmd extends CommandHandler {

    /**
     * Stays 0 unless the int constructor is used; it is sent through toByte as the single mode
     * byte of the request.
     */
    private int mMode = 0;

    public RWSetWorkoutModeCmd() {
        super();
    }

    public RWSetWorkoutModeCmd(int mode) {
        super();
        mMode = mode;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        commandData.writeByte(toByte(mMode));
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral bleDevice, BLEPeripheralListener deviceListener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        // The stored mode is what the device reports back, which need not equal the requested
        // mMode.
        byte mode = (byte)data[4];
        int value = toInteger(mode);
        WorkoutStatus.getInstance().setWorkoutMode(value);
     }

    @Override
    public byte getActionCode() {
        return (byte)0xA3;
    }

    @Override
    public int getCommandLength() {
        return 6;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB3;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }
}
