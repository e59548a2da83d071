/*
 * Builds the request that sets a workout mode along with the user's age, sex, height and weight,
 * and records the mode the machine echoes back. The one-argument constructor copies the profile
 * values from the WorkoutStatus singleton when the command is built, so a command that already
 * exists does not pick up later profile changes. compactRequestData writes the payload into the
 * inherited commandData buffer and calls encodeCommandData. It then leaves the final framing to
 * the base class.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMSetWorkoutMode extends CommandHandler {

    private int mMode = 0;
    private int mAge = 0;
    private int mSex = 0;
    private int mHeight = 0;
    private int mWeight = 0;

    public TMSetWorkoutMode() {
        super();
    }

    /**
     * Age, sex, height and weight are copied from WorkoutStatus here. The no-argument constructor
     * leaves all five fields at 0.
     */
    public TMSetWorkoutMode(int mMode) {
        super();
        this.mMode = mMode;
        this.mAge = WorkoutStatus.getInstance().getAge();
        this.mSex = WorkoutStatus.getInstance().getSex();
        this.mHeight = WorkoutStatus.getInstance().getHeight();
        this.mWeight = WorkoutStatus.getInstance().getWeight();
    }

    @Override
    public Buffer compactRequestData() {
        int high, low;

        // Height and weight are split in base 100, not base 256. A height of 175 goes out as 1
        // then 75.
        high = mHeight / 100;
        low = mHeight % 100;
        int height_high = high;
        int height_low = low;

        high = mWeight / 100;
        low = mWeight % 100;
        int weight_high = high;
        int weight_low = low;

        // Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());

        // Meter ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        // Mode
        commandData.writeByte(toByte(mMode));

        // Age
        commandData.writeByte(toByte(mAge));

        // Sex
        commandData.writeByte(toByte(mSex));

        // Height
        commandData.writeByte(toByte(height_high));
        commandData.writeByte(toByte(height_low));

        // Weight
        commandData.writeByte(toByte(weight_high));
        commandData.writeByte(toByte(weight_low));

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] recvData ,
                                    BLEPeripheral bleDev ,
                                    BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(recvData));

        byte[] data = decodeCommandBytes(recvData);

        // The echoed mode is read from index 4 of the decoded bytes and is only stored in
        // WorkoutStatus. No listener callback is made.
        int mode = toInteger(data[4]);

        WorkoutStatus.getInstance().setWorkoutMode(mode);
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA3;
    }

    @Override
    public int getCommandLength() {
        return 12;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB3;
    }

    @Override
    public int getResponseLength() {
        return 12;
    }
}
