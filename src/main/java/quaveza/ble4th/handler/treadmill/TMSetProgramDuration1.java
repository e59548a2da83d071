/*
 * Uploads a program of up to ten segment durations, given in seconds, and notifies the listener
 * when the machine answers. After the client and meter IDs from WorkoutStatus, each duration is
 * split into a minute byte and a second byte. The reply is logged and only triggers
 * onSetProgramResponsed.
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

public class TMSetProgramDuration1 extends CommandHandler {
    /**
     * Durations in seconds. The constructor copies the given list's elements, so later additions
     * or removals by the caller are not seen here.
     */
    private ArrayList<Number> items = new ArrayList<>();

    public TMSetProgramDuration1() {

    }

    public TMSetProgramDuration1(List<Number> records) {
        items.addAll(records);
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA9;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB9;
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

        // Exactly ten slots are written whatever the list size. Missing entries become 0 min 0 s,
        // and entries past the tenth are ignored.
        for (int i=0; i<10; i++) {
            int value = 0;
            if (items.size() > i) {
                value = items.get(i).intValue();
            }

            // 150 seconds becomes 2 minutes and 30 seconds. A fractional Number is truncated by
            // intValue first, so 90.9 is sent as 1 and 30.
            int min = value / 60;
            int sec = value % 60;

            commandData.writeByte(toByte(min));
            commandData.writeByte(toByte(sec));
        }

        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedBytes, BLEPeripheral peripheral,  final BLEPeripheralListener listener) {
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
