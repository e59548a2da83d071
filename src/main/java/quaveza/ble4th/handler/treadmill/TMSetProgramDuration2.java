/*
 * Uploads up to ten segment durations in seconds, encoded exactly like TMSetProgramDuration1 but
 * sent under its own action and response codes. The payload is the client and meter IDs from
 * WorkoutStatus, then a minute byte and a second byte per segment. Any reply is only logged before
 * onSetProgramResponsed is posted.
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

public class TMSetProgramDuration2 extends CommandHandler {
    /**
     * Holds copies of the caller's elements, so changing the caller's list after construction has
     * no effect.
     */
    private ArrayList<Number> items = new ArrayList<>();

    public TMSetProgramDuration2() {

    }

    public TMSetProgramDuration2(List<Number> records) {
        items.addAll(records);
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xAA;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xBA;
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

        // Always ten slots: absent entries go out as two zero bytes, and anything beyond the tenth
        // entry is dropped.
        for (int i=0; i<10; i++) {
            int value = 0;
            if (items.size() > i) {
                value = items.get(i).intValue();
            }

            // Integer division and remainder by 60: 605 seconds becomes 10 minutes and 5 seconds.
            int min = value / 60;
            int sec = value % 60;

            commandData.writeByte(toByte(min));
            commandData.writeByte(toByte(sec));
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
