/*
 * Asks the machine for its maximum resistance level with command 0xA1 and parses the 0xB1 reply.
 * The request payload is just the stored client and meter ids. Byte 4 of the reply becomes the
 * level, which is saved in WorkoutStatus before the listener, if any, is notified through post.
 */
package quaveza.ble4th.handler.ski;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SKGetMaxLevelCmd extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte) 0xA1;
    }

    @Override
    public int getCommandLength() {
        // Five bytes in all: the two id bytes written by compactRequestData plus three bytes of
        // framing. The six-byte commands follow the same split with one extra payload byte.
        return 5;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB1;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // Encoding runs only after every payload byte is written, and the base class's
        // compactRequestData then returns the buffer.
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, final BLEPeripheral device, final BLEPeripheralListener clientCallback) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] bytes = decodeCommandBytes(data);
        final int level = toInteger(bytes[4]);

        WorkoutStatus.getInstance().setMaxLoadLevel(level);

        if(clientCallback!=null){
            post(new Runnable() {

                @Override
                public void run() {
                    clientCallback.onGetMaxResistanceLevelResponse(level);
                }
            });
        }
    }
}
