/*
 * Reads the wheel diameter and a distance flag from the roller. The request holds only the client
 * and meter IDs. The reply carries the diameter, treated as tenths of a centimetre, at offsets 4
 * and 5, and a flag byte at offset 6. The diameter is converted to inches, and both values are
 * stored in WorkoutStatus and posted to the listener.
 */
package quaveza.ble4th.handler.roller_wheel;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class RWGetDiameterCmd extends CommandHandler {

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral bleDevice, final BLEPeripheralListener deviceListener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte diameterHigh = (byte)data[4];
        byte diameterLow = (byte)data[5];
        byte systemUnit = (byte)data[6];
        // A combined value of 660 becomes 66.0 cm, which the next step turns into about 25.98
        // inches.
        double diameterInCM = toInteger(diameterHigh, diameterLow)/10.0;

        // Distance is enabled only when the flag byte is exactly 1; 0 or any other value disables
        // it.
        boolean isEnabled = toInteger(systemUnit) == 1;

        final double diameterInInch = diameterInCM/2.54;
        WorkoutStatus.getInstance().setWheelDiameter(diameterInInch);
        WorkoutStatus.getInstance().setDistanceEnabled(isEnabled);

        if (deviceListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    deviceListener.onGetDiameterResponse(diameterInInch, isEnabled);
                }
            });
        }
    }

    @Override
    public byte getActionCode() {
        return (byte)0xA1;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB1;
    }

    @Override
    public int getResponseLength() {
        return 8;
    }
}
