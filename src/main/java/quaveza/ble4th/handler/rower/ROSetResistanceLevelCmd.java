/*
 * Sends a chosen resistance level to a rower and records the level the device confirms. The
 * request payload is the client and meter IDs from WorkoutStatus followed by the level as one
 * byte. The level byte in the reply is stored as the current load level in WorkoutStatus and
 * passed to the UI listener through CommandHandler.post.
 */
package quaveza.ble4th.handler.rower;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ROSetResistanceLevelCmd extends CommandHandler {

    /**
     * Level written by compactRequestData; the no-argument constructor leaves it at 0.
     */
    private int mResistanceLevel = 0;

    public ROSetResistanceLevelCmd() {

    }

    public ROSetResistanceLevelCmd(int ResistanceLevel) {
        mResistanceLevel = ResistanceLevel;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA6;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB6;
    }

    @Override
    public int getCommandLength() {
        // This is six, one more than the five of the rower commands that send only the client and
        // meter IDs, which leaves room for the level byte.
        return 6;
    }

    @Override
    public int getResponseLength() {
        return 1 + 5;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        commandData.writeByte(CommandHandler.toByte(mResistanceLevel));

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedBytes, BLEPeripheral peripheral, final BLEPeripheralListener uiListener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedBytes));

        final byte[] receivedData = decodeCommandBytes(receivedBytes);

        final int level = CommandHandler.toInteger(receivedData[4]);

        // The stored level comes from the reply rather than from mResistanceLevel, so
        // WorkoutStatus holds what the device reports.
        WorkoutStatus.getInstance().setLoadLevel(level);

        if (uiListener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    uiListener.onSetResistanceLevelResponse(level);
                }
            });
        }
    }
}
