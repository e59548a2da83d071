/*
 * Handles a six-byte response that assigns client and meter IDs; this class defines only a
 * response code and length, not a request. The reply is decoded, and when the mode byte allows,
 * decoded bytes 2 and 3 become the client and meter ID and the peripheral prepares its command
 * handler. The listener's acknowledgement is scheduled whether or not IDs were taken.
 */
package quaveza.ble4th.handler.iconsole;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

public class ICClientIDNotify extends CommandHandler {
    @Override
    public byte getResponseCode() {
        return (byte) 0xB7;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public void handleReceivedData(byte[] response, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(response));
        byte[] decrypted = decodeCommandBytes(response);
        byte mode = decrypted[4];
        // Modes 0 and 3 are accepted only on a six-byte response, while mode 2 is accepted at any
        // length. Any other mode updates nothing.
        if(response.length == 6 && (mode == (byte) 0x03 || mode == (byte) 0x00)) {
            WorkoutStatus.getInstance().setClientID(decrypted[2]);
            WorkoutStatus.getInstance().setMeterID(decrypted[3]);
            peripheral.prepareCommandHandler();
        }
        else if(decrypted[4] == (byte) 0x02) {
            WorkoutStatus.getInstance().setClientID(decrypted[2]);
            WorkoutStatus.getInstance().setMeterID(decrypted[3]);
            peripheral.prepareCommandHandler();
        }
        if(listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onAckResponse();
                }
            });
        }
    }
}
