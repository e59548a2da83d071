/*
 * Sends a requested resistance level to the console and records the level the console answers
 * with. The request payload is the client ID, the meter ID and the level byte, encoded before the
 * superclass builds it. The reply is decoded, and its byte 4 is stored as the load level and
 * passed to the listener.
 */
package quaveza.ble4th.handler.iconsole;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ICSetResistanceLevelCmd extends CommandHandler {
    /**
     * This is the level to send. It stays 0 when the no-argument constructor is used.
     */
    private int mResistanceLevel = 0;
    public ICSetResistanceLevelCmd() {
        super();
    }

    public ICSetResistanceLevelCmd(int level) {
        mResistanceLevel = level;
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
        // The level is narrowed to one byte by toByte. This third payload byte matches the command
        // length of 6, one more than the requests that carry only the two IDs.
        commandData.writeByte(toByte(mResistanceLevel));
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] response, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(response));
        byte[] decodedBytes = decodeCommandBytes(response);
        // The stored and reported level is the one the console returns, which need not equal
        // mResistanceLevel.
        final int level = toInteger(decodedBytes[4]);
        WorkoutStatus.getInstance().setLoadLevel(level);
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetResistanceLevelResponse(level);
                }
            });
        }
    }
}
