/*
 * Performs the handshake that supplies the client and meter IDs, which the other request builders
 * in this package write as their first two payload bytes. The request itself sends whatever IDs
 * WorkoutStatus holds now. handleReceivedData replaces those IDs from a five-byte decoded reply,
 * calls prepareCommandHandler on the peripheral, and then posts an acknowledgment to the listener.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMMachineCheckCmd extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte) 0xAB;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xBB;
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
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedBytes, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedBytes));

        byte[] rawData = decodeCommandBytes(receivedBytes);
        // Only a decoded reply of exactly five bytes updates the IDs. Any other length leaves them
        // unchanged but still triggers the acknowledgment below.
        if (rawData.length == 5) {
            WorkoutStatus.getInstance().setClientID(rawData[2]);
            WorkoutStatus.getInstance().setMeterID(rawData[3]);
            // Runs only after both new IDs are stored in WorkoutStatus.
            peripheral.prepareCommandHandler();
        }

        if (listener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAckResponse();
                }
            });
        }
    }
}
