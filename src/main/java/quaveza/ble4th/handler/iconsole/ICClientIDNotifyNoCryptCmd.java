/*
 * Handles the client-ID response the same way as ICClientIDNotify. The only difference is that the
 * constructor clears the inherited bShouldEncode flag. When the mode byte allows, decoded bytes 2
 * and 3 become the client and meter ID and the peripheral prepares its command handler. The
 * acknowledgement callback is scheduled regardless of the mode.
 */
package quaveza.ble4th.handler.iconsole;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

public class ICClientIDNotifyNoCryptCmd extends CommandHandler {
    public ICClientIDNotifyNoCryptCmd() {
        // The flag is cleared in the constructor, so it is already in effect whenever
        // decodeCommandBytes runs in handleReceivedData.
        this.bShouldEncode = false;
    }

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
        // For example, a six-byte reply with mode 0 or 3 updates the IDs, and so does a reply of
        // any length with mode 2. Mode 1 leaves the IDs unchanged.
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
