/*
 * Asks a D5 treadmill for its limits and stores the reply in WorkoutStatus: minimum and maximum
 * speed, the level mode, and the minimum and maximum load level. The request payload is just the
 * client and meter IDs. Handling the reply also tells the listener the maximum level.
 */
package quaveza.ble4th.handler.treadmill_d5;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMD5GetLimitsCmd extends TMD5CommandHandler {

    @Override
    public Buffer compactRequestData() {
        // Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());

        // Meter ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] recvData ,
                                   BLEPeripheral bleDev ,
                                   BLEPeripheralListener listener) {

        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(recvData));

        byte[] data = decodeCommandBytes(recvData);

        // Each speed arrives in tenths in a single byte, so 200 is stored as 20.0 after the
        // division below.
        int min_speed_10 = toInteger(data[5]);
        int max_speed_10 = toInteger(data[6]);
        int level_mode = toInteger(data[7]);
        // Both levels are kept as raw bytes, and the maximum is widened to int for the callback.
        byte min_level = data[8];
        byte max_level = data[9];

        WorkoutStatus.getInstance().setLevelMode(level_mode);
        WorkoutStatus.getInstance().setMinLoadLevel(min_level);
        WorkoutStatus.getInstance().setMaxLoadLevel(max_level);
        WorkoutStatus.getInstance().setMinSpeed((double)min_speed_10 / 10.0);
        WorkoutStatus.getInstance().setMaxSpeed((double)max_speed_10 / 10.0);

        if (listener != null) {
            CommandHandler.post(() -> {listener.onGetMaxResistanceLevelResponse((int) max_level);});
        }
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA1;
    }

    @Override
    public int getCommandLength() {
        // Six is the four framing bytes added by TMD5CommandHandler plus the two ID bytes.
        return 6;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB1;
    }

    @Override
    public int getResponseLength() {
        return 11;
    }
}
