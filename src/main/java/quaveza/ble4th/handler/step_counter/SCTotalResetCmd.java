/*
 * Sends a 0xA2 total-reset request to the step counter with a fixed payload of 1 and 1, and logs
 * the 0xB2 reply without storing anything or notifying the listener.
 */
package quaveza.ble4th.handler.step_counter;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SCTotalResetCmd extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte) 0xA2;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB2;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 5;
    }

    @Override
    public Buffer compactRequestData() {
        // Set workout total reset
        commandData.writeByte(toByte(1));
        // Both payload bytes are constants, so every instance builds the same request.
        commandData.writeByte(toByte(1));

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(final byte[] data, final BLEPeripheral connectedPeripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        // Indexing byte 3 means a reply shorter than four bytes throws
        // ArrayIndexOutOfBoundsException after the log line has been written.
        toInteger(data[3]);
    }
}
