/*
 * Builds and handles the exchange with action code 0xA0 and response code 0xB0, which sends the
 * client and meter IDs and reads them back. compactRequestData writes both IDs from the
 * WorkoutStatus singleton, shifts them with the base encoding and lets CommandHandler add the
 * header and checksum. handleReceivedData decodes the reply, stores the returned IDs back into
 * WorkoutStatus and notifies the listener through the shared handler.
 */
package quaveza.ble4th.handler;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

import okio.Buffer;

public class AckCmd extends CommandHandler {
    public AckCmd() {
        this.bShouldConsume = false;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA0;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB0;
    }

    @Override
    public int getResponseLength() {
        return 5;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public Buffer compactRequestData() {
        // Payload order is client ID, then meter ID; with header, action code and checksum the
        // frame is 5 bytes. Example: client 0x05 and meter 0x30 go out as 0x06, 0x31.
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(final byte[] data, BLEPeripheral blePeripheral, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));
        byte payload[] = decodeCommandBytes(data);
        // decodeCommandBytes has already shifted indices 2 and 3 down by one in place; only a
        // 5-byte reply updates state, but the listener is notified whatever the length.
        if(payload.length == 5) {
            WorkoutStatus.getInstance().setClientID(payload[2]);
            WorkoutStatus.getInstance().setMeterID(payload[3]);
            // Called only after both new IDs are stored in WorkoutStatus.
            blePeripheral.prepareCommandHandler();
            // toInteger reads the byte as 0 to 255; only meter IDs 0x70 and 0x30 set the manual
            // flag, and nothing here clears it for other IDs.
            if( toInteger(payload[3]) == 0x70) { // 112
                WorkoutStatus.getInstance().setIsManual((byte)1);
            }
            if( toInteger(payload[3]) == 0x30) { // 48
                WorkoutStatus.getInstance().setIsManual((byte)1);
            }
        }

        if(listener != null){
            post( new Runnable() {
                @Override
                public void run() {
                    listener.onAckResponse();
                }
            });
        }
    }
}
