/*
 * Requests the highest resistance level from the console, stores it in WorkoutStatus and reports
 * it to the listener. Unlike the ibiking requests, the payload is passed through encodeCommandData
 * before sending, and the reply is read through decodeCommandBytes.
 */
package quaveza.ble4th.handler.iconsole;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ICGetMaxLevelCmd extends CommandHandler {
    @Override
    public byte getActionCode() {
        return (byte) 0xA1;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB1;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // encodeCommandData runs after both ID bytes are written and before the superclass builds
        // the request.
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] response, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(response));
        byte[] decodedBytes = decodeCommandBytes(response);
        // Decoded byte 4 is the level. It is stored before the listener is scheduled, so the
        // callback and WorkoutStatus carry the same value.
        final int level = toInteger(decodedBytes[4]);
        WorkoutStatus.getInstance().setMaxLoadLevel(level);
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetMaxResistanceLevelResponse(level);
                }
            });
        }
    }
}
