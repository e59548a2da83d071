/*
 * Sends the requested resistance level as a one-byte payload in a lateral-machine frame; the reply
 * is only logged, so WorkoutStatus and the listener are not updated here.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;

import okio.Buffer;

public class LMSetResistanceLevelCmd extends LMCommandHandler {

    private int mResistanceLevel;

    public LMSetResistanceLevelCmd() {
        mResistanceLevel = 0;
    }

    public LMSetResistanceLevelCmd(int level) {
        mResistanceLevel = level;
    }

    @Override
    public Buffer compactRequestData() {
        // With one payload byte the frame is the header, the action code, length 1, the level and
        // the checksum, which matches the five-byte command length.
        commandData.writeByte(toByte(mResistanceLevel));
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
        return (byte)0xb2;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xb2;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

}
