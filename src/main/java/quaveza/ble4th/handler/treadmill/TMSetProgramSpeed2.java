/*
 * Uploads up to ten program speeds with the same two-byte encoding as TMSetProgramSpeed1, under a
 * separate action and response code pair. The client and meter IDs from WorkoutStatus come first.
 * The reply is logged, and onSetProgramResponsed is posted regardless of its content.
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

public class TMSetProgramSpeed2 extends CommandHandler {
    /**
     * Copied from the constructor argument, so the caller's list is not shared.
     */
    private ArrayList<Number> items = new ArrayList<>();

    public TMSetProgramSpeed2() {

    }

    public TMSetProgramSpeed2(List<Number> records) {
        items.addAll(records);
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA7;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB7;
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

        // Always ten speed slots; a shorter list is padded with zero speed and a longer one is cut
        // at ten.
        for (int i=0; i<10;i++) {
            double value = 0;
            if (items.size() > i) {
                value = items.get(i).doubleValue();
            }

            // Tenths of the speed, split by 100: 8.0 gives 80, sent as 0 and 80; 15.2 gives 152,
            // sent as 1 and 52, which TMGetWorkoutStatus reads back as 15.2.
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
