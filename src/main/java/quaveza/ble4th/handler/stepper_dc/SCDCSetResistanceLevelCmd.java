/*
 * Sets the stepper's resistance with a 0xA6 request built from the stored client and meter IDs
 * plus a level byte, encoded before the base class finishes it. The 0xB6 reply is decoded, and its
 * byte 4 is stored as the current load level and posted to onSetResistanceLevelResponse.
 */
package quaveza.ble4th.handler.stepper_dc;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SCDCSetResistanceLevelCmd extends CommandHandler {
    /**
     * Stays 0 when the no-argument constructor is used, so that request asks for level 0.
     */
    private int mResistanceLevel = 0;

    public SCDCSetResistanceLevelCmd(){bShouldEncode = false;};
    public SCDCSetResistanceLevelCmd(int level) {
        bShouldEncode = false;
        mResistanceLevel = level;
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
        return 6;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // The level makes a three-byte payload, hence command length 6; across these handlers the
        // command length is the payload size plus 3, for example 2 + 3 = 5 for the requests that
        // carry only the IDs.
        commandData.writeByte(toByte(mResistanceLevel));
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(final byte[] data, final BLEPeripheral connectedPeripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] decoded = decodeCommandBytes(data);
        // The stored level is the one the device reports in its reply, not mResistanceLevel, so
        // WorkoutStatus and the listener reflect whatever the device answers.
        final int level = toInteger(decoded[4]);
        WorkoutStatus.getInstance().setLoadLevel(level);

        if (listener!=null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onSetResistanceLevelResponse(level);
                }
            });
        }

    }
}
