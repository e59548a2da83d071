/*
 * Asks the machine for its speed and load-level limits and records the reply. compactRequestData
 * appends the client and meter IDs held in the shared WorkoutStatus singleton to commandData
 * before encodeCommandData runs. handleReceivedData decodes the reply, copies five limit fields
 * into WorkoutStatus, then posts only the maximum level to the listener.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMGetMaxLevelCmd extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte) 0xA1;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB1;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 10;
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

        // Reply bytes 4 to 8 carry, in order, min speed, max speed, level mode, min level and max
        // level. The two level bytes stay raw bytes, while the other three pass through toInteger.
        final int minSpeed = toInteger(rawData[4]);
        final int maxSpeed = toInteger(rawData[5]);
        final int levelMode = toInteger(rawData[6]);
        final byte minLevel = rawData[7];
        final byte maxLevel = rawData[8];

        // WorkoutStatus is updated before the callback is posted, so it already holds these limits
        // when the listener runs.
        WorkoutStatus.getInstance().setLevelMode(levelMode);
        WorkoutStatus.getInstance().setMinLoadLevel(minLevel);
        WorkoutStatus.getInstance().setMaxLoadLevel(maxLevel);
        WorkoutStatus.getInstance().setMinSpeed(minSpeed);
        WorkoutStatus.getInstance().setMaxSpeed(maxSpeed);

        if (listener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The cast sign-extends, so a raw max level of 0x80 or above arrives as a
                    // negative int.
                    listener.onGetMaxResistanceLevelResponse((int) maxLevel);
                }
            });
        }
    }
}
