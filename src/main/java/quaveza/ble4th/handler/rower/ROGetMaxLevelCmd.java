/*
 * Builds the request that asks a rower for its highest resistance level, and handles the reply.
 * The request payload is the client and meter IDs from the shared WorkoutStatus. The level byte in
 * the reply is stored as the max load level in WorkoutStatus and then passed to the UI listener
 * through CommandHandler.post.
 */
package quaveza.ble4th.handler.rower;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ROGetMaxLevelCmd extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte)0xA1;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB1;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 1 + 5;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedBytes, BLEPeripheral peripheral, final BLEPeripheralListener uiListener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedBytes));
        final byte[] receivedData = decodeCommandBytes(receivedBytes);

        // The level is read from the fifth byte of the decoded reply, so receivedData must hold at
        // least five bytes.
        final int level = CommandHandler.toInteger(receivedData[4]);

        WorkoutStatus.getInstance().setMaxLoadLevel(level);

        // Without a listener, the level is still stored in WorkoutStatus.
        if (uiListener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    uiListener.onGetMaxResistanceLevelResponse(level);
                }
            });
        }
    }
}
