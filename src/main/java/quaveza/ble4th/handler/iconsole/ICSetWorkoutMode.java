/*
 * Sets the console's workout mode. The request carries the client ID, the meter ID and the mode
 * byte, encoded before the superclass builds it. The decoded reply's byte 4 is stored as the
 * workout mode in WorkoutStatus. No listener callback is made, so callers see the result only by
 * reading the singleton.
 */
package quaveza.ble4th.handler.iconsole;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ICSetWorkoutMode extends CommandHandler {
    /**
     * This is the mode to send. It is 0 when the object is built with the no-argument constructor.
     */
    private int mMode = 0;
    public ICSetWorkoutMode() {
        super();
    }

    public ICSetWorkoutMode(int mode) {
        mMode = mode;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA3;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB3;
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
        // toByte narrows mMode to the single extra byte that brings the command length to 6.
        commandData.writeByte(toByte(mMode));
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] response, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(response));
        byte[] decodedBytes = decodeCommandBytes(response);
        // The stored mode is the value the console returns, which is not necessarily mMode.
        int mode = toInteger(decodedBytes[4]);
        WorkoutStatus.getInstance().setWorkoutMode(mode);
    }
}
