/*
 * Asks the stepper for its maximum resistance level with a 0xA1 request built from the stored
 * client and meter IDs. The request goes through encodeCommandData before the base class finishes
 * it, and the 0xB1 reply goes through decodeCommandBytes. Byte 4 of the decoded reply is saved as
 * the maximum load level and then posted to the listener.
 */
package quaveza.ble4th.handler.stepper_dc;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SCDCGetMaxLevelCmd extends CommandHandler {

    public SCDCGetMaxLevelCmd(){
        // Like the other stepper_dc handlers, this one clears bShouldEncode in its constructor and
        // calls encodeCommandData itself while building the request.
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
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(final byte[] data, final BLEPeripheral connectedPeripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] decoded = decodeCommandBytes(data);
        // The level comes from the decoded bytes, not the raw reply, so the decoded array needs at
        // least five bytes; it is stored before the listener is posted.
        final int level = toInteger(decoded[4]);
        WorkoutStatus.getInstance().setMaxLoadLevel(level);

        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onGetMaxResistanceLevelResponse(level);
                }});
        }
    }
}
