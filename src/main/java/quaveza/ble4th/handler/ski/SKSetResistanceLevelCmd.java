/*
 * Sets the resistance level with command 0xA7. The request carries the stored client and meter ids
 * followed by the level as a single byte, and byte 4 of the 0xB7 reply is read as the level. That
 * reply value, not the requested one, is saved as the load level in WorkoutStatus and reported to
 * the listener.
 */
package quaveza.ble4th.handler.ski;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SKSetResistanceLevelCmd extends CommandHandler {

    /**
     * The level to send; the no-argument constructor leaves it at 0.
     */
    private int mResistanceLevel;

    public SKSetResistanceLevelCmd() {
        this.mResistanceLevel = 0;
    }

    public SKSetResistanceLevelCmd(int mResistanceLevel) {
        this.mResistanceLevel = mResistanceLevel;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA7;
    }

    @Override
    public int getCommandLength() {
        // Six bytes: the two ids and the level byte, plus three bytes of framing.
        return 6;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB7;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // The level goes out as one byte after toByte, so only values that fit a byte are carried
        // as given.
        commandData.writeByte(toByte(mResistanceLevel));
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, final BLEPeripheral device, final BLEPeripheralListener clientCallback) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] bytes = decodeCommandBytes(data);
        // The machine's reply decides the stored level, so a level the device adjusts is reflected
        // here rather than the requested value.
        final int level = toInteger(bytes[4]);

        WorkoutStatus.getInstance().setLoadLevel(level);

        if(clientCallback!=null){
            post(new Runnable() {

                @Override
                public void run() {
                    clientCallback.onSetResistanceLevelResponse(level);
                }
            });
        }
    }
}
