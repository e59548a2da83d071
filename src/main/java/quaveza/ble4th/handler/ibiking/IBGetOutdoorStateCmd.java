/*
 * Sends the meter a request with the usual client and meter ID payload and logs the reply. Byte 4
 * is read only when the reply is exactly six bytes. The handler writes nothing to WorkoutStatus
 * and calls no listener.
 */
package quaveza.ble4th.handler.ibiking;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class IBGetOutdoorStateCmd extends CommandHandler {
    @Override
    public byte getActionCode() {
        return (byte) 0xA4;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB4;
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
        // The client ID and meter ID are read from WorkoutStatus at the moment the request is
        // built, so any IDs assigned earlier by an acknowledgement are the ones sent.
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] response, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(response));
        if (response.length == 6) {
            byte state = response[4];
        }
    }
}
