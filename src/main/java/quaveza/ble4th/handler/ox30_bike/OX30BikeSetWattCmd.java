/*
 * Sends a wattage value. The value is scaled by ten, split into two base-100 parts, and written
 * after the client and meter IDs taken from WorkoutStatus. encodeCommandData then runs before the
 * base implementation returns the buffer. The reply with code 0xB8 is only logged, so neither
 * WorkoutStatus nor the listener sees it.
 */
package quaveza.ble4th.handler.ox30_bike;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class OX30BikeSetWattCmd extends CommandHandler {

    /**
     * Stays at 0.0 when the no-argument constructor is used, so that request carries two zero
     * parts.
     */
    private double mWatt = 0.0;

    public OX30BikeSetWattCmd() {
        super();
    }

    public OX30BikeSetWattCmd(double watt) {
        super();
        mWatt = watt;
    }

    @Override
    public Buffer compactRequestData() {
        // Watt x10, sent as two base-100 parts
        int wattXTen = (int)(mWatt*10.0);
        // The cast truncates toward zero, e.g. 25.5 gives 255, so h = 2 and l = 55. The high part
        // stays below 100 only while wattXTen is under 10000 and not negative.
        int h = wattXTen/100;
        int l = wattXTen%100;
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        commandData.writeByte(toByte(h));
        commandData.writeByte(toByte(l));
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral bleDevice, BLEPeripheralListener deviceListener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));
    }

    @Override
    public byte getActionCode() {
        return (byte)0xA8;
    }

    @Override
    public int getCommandLength() {
        return 7;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB8;
    }

    @Override
    public int getResponseLength() {
        return 7;
    }
}
