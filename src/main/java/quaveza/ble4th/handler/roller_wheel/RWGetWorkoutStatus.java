/*
 * Polls the roller for a workout snapshot; the request carries only the client and meter IDs. The
 * 19-byte reply is read field by field from offset 4 through 16. Duration, speed, RPM, distance
 * and calories are written into WorkoutStatus. The listener then receives them along with average
 * RPM, heart rate and a reduced state. For the callback, duration and distance are read back from
 * WorkoutStatus rather than from the locals.
 */
package quaveza.ble4th.handler.roller_wheel;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class RWGetWorkoutStatus extends CommandHandler {

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral bleDevice, final BLEPeripheralListener deviceListener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));
        byte minute = (byte)data[4];
        byte second = (byte)data[5];
        byte speedHigh = (byte)data[6];
        byte speedLow = (byte)data[7];
        byte rpm = (byte)data[8];
        byte distance0 = (byte)data[9];
        byte distance1 = (byte)data[10];
        byte distance2 = (byte)data[11];
        byte calorieHigh = (byte)data[12];
        byte calorieLow = (byte)data[13];
        byte averageRPM = (byte)data[14];
        byte heartRate = (byte)data[15];
        byte workoutState = (byte)data[16];

        // Minutes and seconds are folded into one count of seconds, e.g. 2 and 30 give 150.
        int durationsInSecond = toInteger(minute)*60 + toInteger(second);
        final int speed = (int)toInteger(speedHigh, speedLow);
        // Three bytes form one integer that is divided by 100 and then by 1000, e.g. 123456 gives
        // 1.23456.
        final double distance =
                (double)toInteger(distance0, distance1, distance2)/100.0/1000.0;
        final int calorie = toInteger(calorieHigh, calorieLow);
        WorkoutStatus.getInstance().setDuration(durationsInSecond);
        WorkoutStatus.getInstance().setSpeed(speed);
        WorkoutStatus.getInstance().setRPM(toInteger(rpm));
        WorkoutStatus.getInstance().setDistance(distance);
        WorkoutStatus.getInstance().setCalories(calorie);

        // Only a reported state of 1 maps to 1; 0 and every other value, such as 2 or 3, map to 0.
        int state = 0;
        if (workoutState != 0) {
            if (workoutState == 1) {
                state = 1;
            }
            else {
                state = 0;
            }
        }
        final int final_state = state;

        if (deviceListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    // The rpm, average RPM and heart-rate bytes are converted inside the Runnable
                    // when the posted task runs. Speed and the state were fixed beforehand.
                    deviceListener.onGetRollerWheelWorkoutStatusResponse(WorkoutStatus.getInstance().getDuration(),
                            speed, toInteger(rpm), WorkoutStatus.getInstance().getDistance(),
                            (int)WorkoutStatus.getInstance().getCalories(), toInteger(averageRPM), toInteger(heartRate),
                            toInteger(heartRate), final_state);
                }
            });
        }
    }

    @Override
    public byte getActionCode() {
        return (byte)0xA2;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB2;
    }

    @Override
    public int getResponseLength() {
        return 19;
    }
}
