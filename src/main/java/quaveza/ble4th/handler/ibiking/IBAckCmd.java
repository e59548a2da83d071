/*
 * Sends the meter a request carrying the current client and meter IDs from the shared
 * WorkoutStatus singleton, then handles the reply. A reply of exactly five bytes supplies new IDs,
 * after which the peripheral is told to prepare its command handler. The listener's
 * acknowledgement callback is scheduled for every reply, whatever its length.
 */
package quaveza.ble4th.handler.ibiking;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class IBAckCmd extends CommandHandler {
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
        return 19;
    }

    @Override
    public Buffer compactRequestData() {
        // Client ID and then meter ID are appended to the inherited commandData before the
        // superclass builds the request, so the order here is the order they are written.
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] response, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(response));
        // Only a five-byte reply changes the IDs: byte 2 becomes the client ID and byte 3 the
        // meter ID. Both are stored before prepareCommandHandler runs.
        if(response.length == 5) {
            WorkoutStatus.getInstance().setClientID(response[2]);
            WorkoutStatus.getInstance().setMeterID(response[3]);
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
