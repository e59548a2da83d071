/*
 * Sends a workout-mode request with the client and meter IDs and a mode byte, then records in
 * WorkoutStatus the mode the device reports. No listener callback is made for the reply.
 */
package quaveza.ble4th.handler.stairclimber_a0;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SMA0SetWorkoutMode extends CommandHandler {
    private int mMode = 0;
    public SMA0SetWorkoutMode() {
        bShouldEncode = false;

    }

    public SMA0SetWorkoutMode(int mode) {
        bShouldEncode = false;
        this.mMode = mode;
    }


    @Override
    public byte getActionCode() {
        return (byte) 0XA3;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0XB3;
    }

    @Override
    public Buffer compactRequestData() {

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());   // Byte  2: Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());    // Byte  3: Meter ID
        commandData.writeByte(toByte(0));    // Byte 4: workout mode, always 0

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

        // The stored mode comes from byte 4 of the reply, whatever was sent, so WorkoutStatus
        // reflects the device's answer.
        byte workoutMode = responseBytes[4]; // Byte  4: Workout mode
        int mode = toInteger(workoutMode);
        // The listener argument is not used in this method.
        WorkoutStatus.getInstance().setWorkoutMode(mode);

    }
}
