/*
 * Decodes the workout-status notification, scales stroke and cadence by the speed ratio learned
 * from LMGetDeviceInfoCmd, updates WorkoutStatus, and posts all five values to the listener.
 */
package quaveza.ble4th.handler.lateral;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

public class LMNotifyWorkoutStatus extends CommandHandler {

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        // Stroke is a 24-bit big-endian count in bytes 3 to 5, and cadence is a 16-bit one in
        // bytes 6 and 7; each byte is masked so sign extension cannot leak into the result.
        int stroke = ((data[3] << 16) & 0xff0000) |
                ((data[4] << 8) & 0xff00)  |
                (data[5] & 0x000000ff);

        int cadence = ((data[6] << 8) & 0xff00) | (data[7] & 0x000000ff);

        double speedRatio = WorkoutStatus.getInstance().getSpeedRatio();
        // Division by the ratio truncates: a raw stroke of 300 with a ratio of 3.0 becomes 100,
        // and a raw 301 also becomes 100.
        stroke = (int) (stroke / speedRatio);
        cadence = (int) (cadence / speedRatio);

        int direction = toInteger(data[8]);
        int pulse = toInteger(data[9]);
        int watt = toInteger(data[10], data[11]);

        WorkoutStatus.getInstance().setRPM(cadence);
        WorkoutStatus.getInstance().setDirecton(direction);

        // Direction is set first and the old stroke is read before setStroke, so
        // colllectInwardCount receives the previous count, the new count and the current
        // direction.
        WorkoutStatus.getInstance().colllectInwardCount(WorkoutStatus.getInstance().getStroke(),
                stroke,
                WorkoutStatus.getInstance().getDirecton());
        WorkoutStatus.getInstance().setStroke(stroke);

        final int final_stroke = stroke;
        final int final_cadence = cadence;
        final int final_direction = direction;

        if (listener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.workoutStateChanged(final_stroke, final_cadence, final_direction, pulse, watt);
                }
            });
        }

    }

    @Override
    public int getResponseLength() {
        return 13;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xd1;
    }

}
