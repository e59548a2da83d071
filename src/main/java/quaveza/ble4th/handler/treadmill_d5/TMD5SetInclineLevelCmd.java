/*
 * Sends a D5 treadmill a new incline level and relays the level it echoes back. The payload is the
 * client ID, the meter ID and one level byte. The echoed level is stored as the load level in
 * WorkoutStatus. It is reported through onSetTreadmillInclineResponse only to listeners that
 * implement TreadmillWithSpeedInclineControlDelegate.
 */
package quaveza.ble4th.handler.treadmill_d5;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.delegate.TreadmillWithSpeedInclineControlDelegate;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMD5SetInclineLevelCmd extends TMD5CommandHandler {

    private int inclineLevel = 0;

    public TMD5SetInclineLevelCmd() {
        super();
        // Both constructors clear the inherited bShouldConsume flag. The no-argument constructor
        // leaves the level at 0.
        bShouldConsume = false;
    }

    public TMD5SetInclineLevelCmd(int level) {
        super();
        bShouldConsume = false;
        inclineLevel = level;
    }

    @Override
    public Buffer compactRequestData() {
        // Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());

        // Meter ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        // Incline Level
        commandData.writeByte(this.inclineLevel);

        // The level byte was written with Buffer.writeByte(int), which keeps only the low eight
        // bits of the int, rather than through toByte like the other fields.
        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] recvData ,
                                   BLEPeripheral bleDev ,
                                   BLEPeripheralListener listener) {

        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(recvData));

        byte[] data = decodeCommandBytes(recvData);

        // The byte is used as read, without toInteger, so its Java sign carries into the int that
        // is passed on.
        int incline_hi = data[5];

        WorkoutStatus.getInstance().setLoadLevel((byte) incline_hi);

        if (listener != null && listener instanceof TreadmillWithSpeedInclineControlDelegate) {
            TreadmillWithSpeedInclineControlDelegate delegate = (TreadmillWithSpeedInclineControlDelegate) listener;
            CommandHandler.post(() -> {delegate.onSetTreadmillInclineResponse((int) incline_hi);});
        }
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA8;
    }

    @Override
    public int getCommandLength() {
        // Seven is four framing bytes plus three payload bytes.
        return 7;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB8;
    }

    @Override
    public int getResponseLength() {
        return 7;
    }
}
