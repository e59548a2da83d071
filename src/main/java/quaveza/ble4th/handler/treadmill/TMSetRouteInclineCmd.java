/*
 * Sends one incline value with the target distance and records the load level the machine reports
 * back. The distance is read from WorkoutStatus when the object is built, not when the request is
 * compacted. The reply's byte 4 goes into WorkoutStatus as the load level and is passed to
 * onSetResistanceLevelResponse.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMSetRouteInclineCmd extends CommandHandler {
    private int mIncline = 0;
    /**
     * Stays 0, as does the incline, when the no-argument constructor is used.
     */
    private double mTotalDistance = 0;

    public TMSetRouteInclineCmd() {

    }

    public TMSetRouteInclineCmd(int incline) {
        mIncline = incline;
        // Captured here, so a target distance changed after construction is not sent.
        mTotalDistance = WorkoutStatus.getInstance().getTargetDistance();
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xAC;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xBC;
    }

    @Override
    public int getCommandLength() {
        return 8;
    }

    @Override
    public int getResponseLength() {
        return 8;
    }

    @Override
    public Buffer compactRequestData() {
        // The distance is converted to hundredths, truncated and split into two bytes. 5.25 gives
        // 525, sent as 5 and 25, the same pairing TMGetWorkoutStatus decodes for distance.
        int distnce = (int) (mTotalDistance*100);
        int disHap = distnce / 100;
        int disRem = distnce % 100;

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // Written without toByte, so okio's writeByte keeps just the low eight bits of the int.
        commandData.writeByte(mIncline);
        commandData.writeByte(toByte(disHap));
        commandData.writeByte(toByte(disRem));

        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedBytes, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedBytes));

        byte[] rawData = decodeCommandBytes(receivedBytes);

        final byte level = rawData[4];
        // A plain cast, so a raw byte of 0x80 or above is stored and reported as negative.
        WorkoutStatus.getInstance().setLoadLevel((int) level);

        if (listener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetResistanceLevelResponse((int) level);
                }
            });
        }
    }
}
