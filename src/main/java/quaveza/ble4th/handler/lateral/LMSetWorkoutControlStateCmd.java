/*
 * Sends a workout control state as a single payload byte in a lateral-machine frame and only logs
 * the reply; the new state is not recorded in WorkoutStatus here.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;

import okio.Buffer;

public class LMSetWorkoutControlStateCmd extends LMCommandHandler {

    private int mState;

    public LMSetWorkoutControlStateCmd() {
        mState = 0;
    }

    public LMSetWorkoutControlStateCmd(int state) {
        mState = state;
    }

    @Override
    public Buffer compactRequestData() {
        // The payload byte is written before super.compactRequestData, which reads all of
        // commandData into the frame and appends a checksum, giving five bytes.
        commandData.writeByte(toByte(mState));
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public byte getActionCode() {
        return (byte)0xb1;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xb1;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

}
