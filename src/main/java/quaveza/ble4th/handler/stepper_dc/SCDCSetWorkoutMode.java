/*
 * Sends the stepper a 0xA3 workout-mode request built from the stored client and meter IDs plus
 * one more byte, encoded before the base class finishes it. The 0xB3 reply is decoded and its byte
 * 4 is stored as the workout mode; the listener is not called.
 */
package quaveza.ble4th.handler.stepper_dc;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SCDCSetWorkoutMode extends CommandHandler {

    private int mMode = 0;

    public SCDCSetWorkoutMode(){bShouldEncode = false;};

    public SCDCSetWorkoutMode(int mode) {
        bShouldEncode = false;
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
        commandData.writeByte(toByte(0));
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(final byte[] data, final BLEPeripheral connectedPeripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] decoded = decodeCommandBytes(data);
        // The stored mode comes from the device's reply, so WorkoutStatus holds whatever mode the
        // device reports, and a decoded array shorter than five bytes throws before anything is
        // stored.
        int mode = toInteger(decoded[4]);
        WorkoutStatus.getInstance().setWorkoutMode(mode);
    }
}
