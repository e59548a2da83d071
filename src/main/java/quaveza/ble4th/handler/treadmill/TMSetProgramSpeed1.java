/*
 * Uploads up to ten program speeds after the client and meter IDs from WorkoutStatus, each encoded
 * as two bytes, and posts onSetProgramResponsed when the machine replies. The encoding is the
 * inverse of the speed decoding in TMGetWorkoutStatus.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import java.util.ArrayList;
import java.util.List;

import okio.Buffer;

public class TMSetProgramSpeed1 extends CommandHandler {
    /**
     * Speeds read through doubleValue, held as copies of the constructor argument's elements.
     */
    private ArrayList<Number> items = new ArrayList<>();

    public TMSetProgramSpeed1() {

    }

    public TMSetProgramSpeed1(List<Number> records) {
        items.addAll(records);
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA6;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB6;
    }

    @Override
    public int getCommandLength() {
        return 25;
    }

    @Override
    public int getResponseLength() {
        return 25;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        // Ten slots are always sent: missing speeds go out as two zero bytes, and extras are
        // ignored.
        for (int i=0; i<10;i++) {
            double value = 0;
            if (items.size() > i) {
                value = items.get(i).doubleValue();
            }

            // The speed is multiplied by ten, truncated, then split into hundreds and remainder.
            // 12.5 gives 125, sent as 1 and 25. 3.47 gives 34, sent as 0 and 34, so digits past
            // the first decimal are lost.
            int intVal = (int)(value * 10);
            int big = intVal / 100;
            int small = intVal % 100;

            commandData.writeByte(toByte(big));
            commandData.writeByte(toByte(small));
        }

        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedBytes, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedBytes));
        if (listener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetProgramResponsed();
                }
            });
        }
    }

}
