/*
 * Uploads up to twenty incline values, one byte each, after the client and meter IDs from
 * WorkoutStatus. It posts onSetProgramResponsed when a reply arrives, without decoding the reply.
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

public class TMSetProgramIncline extends CommandHandler {
    /**
     * Incline values copied from the constructor argument, so the caller's list can change
     * afterwards without effect.
     */
    private ArrayList<Number> items = new ArrayList<>();

    public TMSetProgramIncline() {

    }

    public TMSetProgramIncline(List<Number> records) {
        items.addAll(records);
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA8;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB8;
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

        // Twenty slots are always written: absent entries are sent as 0, and anything past the
        // twentieth is dropped.
        for (int i=0; i<20;i++) {
            int value = 0;
            if (items.size() > i) {
                value = items.get(i).intValue();
            }
            // The int goes straight to okio's writeByte, which keeps only the low eight bits, so
            // 300 would go out as 44. intValue drops any fraction first.
            commandData.writeByte(value);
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
