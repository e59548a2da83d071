/*
 * Asks the meter for its wheel size and stores the result as the wheel diameter in WorkoutStatus.
 * No listener callback is made.
 */
package quaveza.ble4th.handler.ibiking;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class IBAskWheelCmd extends CommandHandler {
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
        return 7;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] response, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(response));
        byte[] diameters = {response[4], response[5]};
        // Bytes 4 and 5 are combined as high and low parts in base 100 and then divided by ten.
        // For example, with toInteger giving 6 and 60, the value is (600 + 60) / 10.0 = 66.0.
        double diameter = (double)(toInteger(diameters[0]) * 100 + toInteger(diameters[1])) / 10.0;
        // A zero result leaves the previously stored diameter in place.
        if (diameter > 0) {
            WorkoutStatus.getInstance().setWheelDiameter(diameter);
        }
    }
}
