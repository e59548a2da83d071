/*
 * Asks the stair climber for its highest resistance level. The request carries only the client and
 * meter IDs read from the shared WorkoutStatus singleton. The reply's byte 4 becomes the maximum
 * level, which is saved in WorkoutStatus before the listener, if any, is notified through the
 * posted Runnable.
 */
package quaveza.ble4th.handler.stairclimber_a0;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SMA0GetMaxLevelCmd extends CommandHandler {
    public SMA0GetMaxLevelCmd() {
        bShouldEncode = false;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA1;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB1;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());   // Byte  2: Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());    // Byte  3: Meter ID

        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public int getCommandLength() {
        // Declared request size of five bytes; the payload written by this class is just the two
        // ID bytes.
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public void handleReceivedData(byte[] bytes, BLEPeripheral blePeripheral, BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(bytes));
        byte[] responseBytes = decodeCommandBytes(bytes);

        // Reading index 4 needs at least five decoded bytes; the declared response size is six.
        byte maxResistanceLevel = responseBytes[4]; // Byte  4: Max resistance level
        final int level = toInteger(maxResistanceLevel);
        // The singleton is updated before the post, so a listener that reads WorkoutStatus sees
        // the new maximum.
        WorkoutStatus.getInstance().setMaxLoadLevel(level);
        // Post to UI
        if (listener != null) post(new Runnable() {
            @Override
            public void run() {
                listener.onGetMaxResistanceLevelResponse(level);
            }
        });
    }
}
