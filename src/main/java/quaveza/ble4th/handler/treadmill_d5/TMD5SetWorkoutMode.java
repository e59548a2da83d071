/*
 * Sets the workout mode on a D5 treadmill and stores the mode it echoes back in WorkoutStatus.
 * Unlike TMSetWorkoutMode, the request carries only the client ID, the meter ID and the mode byte.
 */
package quaveza.ble4th.handler.treadmill_d5;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

import okio.Buffer;

public class TMD5SetWorkoutMode extends TMD5CommandHandler {

    private int mMode = 0;
    private int mAge = 0;
    private int mSex = 0;
    private int mHeight = 0;
    private int mWeight = 0;

    public TMD5SetWorkoutMode() {
        super();
    }

    public TMD5SetWorkoutMode(int mode) {
        super();
        // The no-argument constructor leaves the mode at 0.
        mMode = mode;
    }

    @Override
    public Buffer compactRequestData() {

        // Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());

        // Meter ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        // Mode
        commandData.writeByte(toByte(mMode));

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] recvData ,
                                   BLEPeripheral bleDev ,
                                   BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(recvData));

        byte[] data = decodeCommandBytes(recvData);

        // The mode is at index 5 here, one byte later than in TMSetWorkoutMode. There is no
        // listener callback.
        int mode = toInteger(data[5]);

        WorkoutStatus.getInstance().setWorkoutMode(mode);
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA3;
    }

    @Override
    public int getCommandLength() {
        // Seven is four framing bytes plus three payload bytes.
        return 7;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB3;
    }

    @Override
    public int getResponseLength() {
        return 7;
    }
}
