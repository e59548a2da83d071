/*
 * Parses the device-info reply and copies wheel diameter, speed ratio, load table position and
 * workout mode into the WorkoutStatus singleton; no listener callback is posted.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;

public class LMGetDeviceInfoCmd extends LMCommandHandler {

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        int wheelDiameter = toInteger(data[3]);
        // Bytes 4 and 5 form a big-endian unsigned value in hundredths, so 0x01 0x2C gives 300 and
        // a ratio of 3.0; LMNotifyWorkoutStatus later divides stroke and cadence by this ratio.
        double speedRatio = (((data[4] << 8) & 0xff00) | (data[5] & 0x00ff) ) / 100.0;
        int loadTablePos = toInteger(data[6]);
        int workoutMode = toInteger(data[7]);
        int machineSerial = toInteger(data[8]);

        WorkoutStatus.getInstance().setSpeedRatio(speedRatio);
        WorkoutStatus.getInstance().setWattTable(loadTablePos);
        WorkoutStatus.getInstance().setIsManual(workoutMode);
        WorkoutStatus.getInstance().setWheelDiameter(wheelDiameter);

    }

    @Override
    public int getCommandLength() {
        // With an empty payload the frame is the header, the action code, a zero length byte and
        // the checksum.
        return 4;
    }

    @Override
    public byte getActionCode() {
        return (byte)0xa1;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xa1;
    }

    @Override
    public int getResponseLength() {
        return 10;
    }
}
