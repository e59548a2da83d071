/*
 * Asks the meter whether it has a pulse reading and records the answer as a flag in WorkoutStatus,
 * without calling the listener.
 */
package quaveza.ble4th.handler.ibiking;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class IBGetPulseStateCmd extends CommandHandler {
    @Override
    public byte getActionCode() {
        return (byte) 0xA5;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB5;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 6;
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
        // A reply of any length other than six bytes leaves the flag unchanged.
        if (response.length == 6) {
            // Masking with 0xff reads byte 4 as a value from 0 to 255. A byte such as 0x80
            // therefore counts as 128 and sets the flag, instead of reading as a negative number.
            int pulse = response[4] & 0xff;
            WorkoutStatus.getInstance().setIBikingHasPulse(pulse > 0);
        }
    }
}
