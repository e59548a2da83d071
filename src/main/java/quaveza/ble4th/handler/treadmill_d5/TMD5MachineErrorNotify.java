/*
 * Handles an error report from a D5 treadmill: it decodes the received bytes, takes the error code
 * from index 5 and passes it to the listener's onErrorOccur. It extends CommandHandler directly
 * rather than TMD5CommandHandler and does not override how requests are built.
 */
package quaveza.ble4th.handler.treadmill_d5;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.handler.CommandHandler;

public class TMD5MachineErrorNotify extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte) 0xA9;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB9;
    }

    @Override
    public int getResponseLength() {
        return 7;
    }

    @Override
    public void handleReceivedData(byte[] recvData ,
                                   BLEPeripheral bleDev ,
                                   BLEPeripheralListener listener) {

        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(recvData));

        byte[] data = decodeCommandBytes(recvData);

        // The code is a single byte, and nothing is written to WorkoutStatus. Without a listener
        // the report is only logged.
        int errCode = toInteger(data[5]);

        if (listener != null) {
            CommandHandler.post(() -> {listener.onErrorOccur(errCode);});
        }
    }
}
