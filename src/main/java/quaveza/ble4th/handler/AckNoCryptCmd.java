/*
 * Performs the same exchange as AckCmd, with action code 0xA0 and response code 0xB0, but with
 * encoding switched off, so request bytes go out unshifted and the reply is read exactly as
 * received. The request carries the original client ID from WorkoutStatus rather than the current
 * one. The reply still overwrites the current client ID and the meter ID, and the listener is then
 * notified through the shared handler.
 */
package quaveza.ble4th.handler;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

import okio.Buffer;

public class AckNoCryptCmd extends CommandHandler {
    public AckNoCryptCmd() {
        // With this false, encodeCommandData writes the payload back unchanged and
        // decodeCommandBytes returns its input untouched.
        this.bShouldEncode = false;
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
        // Example: an original client ID of 0x05 and a meter ID of 0x30 are sent as 0x05, 0x30,
        // and the base class frames them to 5 bytes.
        commandData.writeByte(WorkoutStatus.getInstance().getOrigClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // Still called so the payload takes the same buffer path as in encoded commands; here it
        // only copies the bytes back.
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(final byte[] data, BLEPeripheral blePeripheral, final BLEPeripheralListener listener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));
        byte payload[] = decodeCommandBytes(data);
        // Reply bytes 2 and 3 are used as sent; a reply of any other length skips the state
        // update, but the listener is still called.
        if(payload.length == 5) {
            WorkoutStatus.getInstance().setClientID(payload[2]);
            WorkoutStatus.getInstance().setMeterID(payload[3]);
            blePeripheral.prepareCommandHandler();
            if( toInteger(payload[3]) == 0x70) { // 112 treadmill
                WorkoutStatus.getInstance().setIsManual((byte)1);
            }
            if( toInteger(payload[3]) == 0x30) { // 48 manual bike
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
