/*
 * Sets the stair climber's resistance level. The level given to the constructor is written as byte
 * 4 after the client and meter IDs. The reply's byte 4, the level the device reports, is saved in
 * WorkoutStatus as the load level and then posted to the listener if there is one.
 */
package quaveza.ble4th.handler.stairclimber_a0;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SMA0SetResistanceLevelCmd extends CommandHandler {
    /**
     * Stays 0 when the no-argument constructor is used, so such a command requests level 0.
     */
    private int mResistanceLevel = 0;
    public SMA0SetResistanceLevelCmd() {
        bShouldEncode = false;

    }

    public SMA0SetResistanceLevelCmd(int level) {
        bShouldEncode = false;
        this.mResistanceLevel = level;
    }


    @Override
    public byte getActionCode() {
        return (byte) 0XA6;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0XB6;
    }

    @Override
    public Buffer compactRequestData() {

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());   // Byte  2: Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());    // Byte  3: Meter ID
        commandData.writeByte(toByte(mResistanceLevel));                    // Byte  4: Resistance level

        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public int getCommandLength() {
        // One byte longer than the get commands because of the level byte.
        return 6;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public void handleReceivedData(byte[] bytes, BLEPeripheral blePeripheral, BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(bytes));
        byte[] responseBytes = decodeCommandBytes(bytes);
        byte resistanceLevel = responseBytes[4]; // Byte  4: Resistance level

        final int level = toInteger(resistanceLevel);
        // The level from the reply is stored, not mResistanceLevel, so WorkoutStatus follows the
        // response rather than the request.
        WorkoutStatus.getInstance().setLoadLevel(level);
        // Post to UI
        if (listener != null) post(new Runnable() {
            @Override
            public void run() {
                listener.onSetResistanceLevelResponse(level);
            }
        });
    }
}
