/*
 * Handles an error report from the machine: it decodes the reply, takes the error code from byte 4
 * and posts it to the listener. It has no compactRequestData override, so it adds no payload bytes
 * of its own.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.handler.CommandHandler;

public class TMMachineErrorNotify extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte) 0xAE;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xBE;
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
    public void handleReceivedData(byte[] receivedBytes, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedBytes));

        byte[] rawData = decodeCommandBytes(receivedBytes);
        // Converted before posting so the Runnable captures a final int. The code goes to
        // onErrorOccur without any mapping.
        final int error = toInteger(rawData[4]);

        if (listener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onErrorOccur(error);
                }
            });
        }
    }
}
