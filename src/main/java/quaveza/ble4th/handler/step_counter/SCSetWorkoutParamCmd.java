/*
 * Sends the step counter a 0xA4 parameter request with a leading 1 and a sensing time in seconds.
 * The 0xB4 reply is only logged: nothing is stored in WorkoutStatus and the listener is not
 * called.
 */
package quaveza.ble4th.handler.step_counter;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SCSetWorkoutParamCmd extends CommandHandler {

    /**
     * Kept when the no-argument constructor is used, so a default request carries 15 seconds.
     */
    private int mSensingSeconds = 15;

    public SCSetWorkoutParamCmd(){};
    public SCSetWorkoutParamCmd(int sensing_seconds) {
        mSensingSeconds = sensing_seconds;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA4;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB4;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 5;
    }

    @Override
    public Buffer compactRequestData() {
        // Set workout parameters
        commandData.writeByte(toByte(1));
        // The seconds take a single byte, the second of the two payload bytes.
        commandData.writeByte(toByte(mSensingSeconds));

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(final byte[] data, final BLEPeripheral connectedPeripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));
    }
}
