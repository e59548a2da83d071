/*
 * Polls a D5 treadmill for its live workout figures, copies them into WorkoutStatus and then
 * reports them to the listener. The request carries only the client and meter IDs. The reply gives
 * elapsed time as hours and minutes, and speed, distance, calories and pulse as base-100 byte
 * pairs starting at index 5. Rpm and watt are always set to zero. The machine state byte is mapped
 * onto the listener's workout state.
 */
package quaveza.ble4th.handler.treadmill_d5;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMD5GetWorkoutStatus extends TMD5CommandHandler {

    @Override
    public Buffer compactRequestData() {
        // Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());

        // Meter ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] recvData ,
                                   BLEPeripheral bleDev ,
                                   BLEPeripheralListener listener) {

        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(recvData));

        byte[] data = decodeCommandBytes(recvData);

        byte workout_time_hour = data[5];
        byte workout_time_min = data[6];
        byte current_speed_high = data[7];
        byte current_speed_low = data[8];
        byte current_distance_high = data[9];
        byte current_distance_low = data[10];
        byte current_calories_high = data[11];
        byte current_calories_low = data[12];
        byte current_pluse_high = data[13];
        byte current_pluse_low = data[14];
        byte current_level = data[15];
        byte treadmill_state = data[16];
        byte power_volume = data[17];

        // Time becomes minutes: 1 hour and 25 minutes gives 85.
        int workout_time = (toInteger(workout_time_hour) * 60) + toInteger(workout_time_min);
        // Speed is in tenths: bytes 1 and 25 give 125, which is 12.5.
        double current_speed = (double)((toInteger(current_speed_high) * 100) + toInteger(current_speed_low)) / 10.0;
        // Distance is in hundredths: bytes 3 and 40 give 340, which is 3.4.
        double current_distance = (double)((toInteger(current_distance_high) * 100) + toInteger(current_distance_low)) / 100.0;
        // Calories are taken as whole units with no scaling, unlike the times-ten value that
        // TMD5SetWorkoutParam sends.
        double current_calories = (double)((toInteger(current_calories_high) * 100) + toInteger(current_calories_low));
        int current_pulse = (toInteger(current_pluse_high) * 100) + toInteger(current_pluse_low);

        WorkoutStatus.getInstance().setDuration(workout_time);
        WorkoutStatus.getInstance().setSpeed(current_speed);
        WorkoutStatus.getInstance().setRPM(0);
        WorkoutStatus.getInstance().setDistance(current_distance);
        WorkoutStatus.getInstance().setCalories(current_calories);
        WorkoutStatus.getInstance().setPulse(current_pulse);
        WorkoutStatus.getInstance().setWatt(0.0);
        // The level is stored as the raw signed byte.
        WorkoutStatus.getInstance().setLoadLevel(current_level);

        // Machine state 3 maps to 2 and state 2 maps to 1. Any other value, including 0 or 1, maps
        // to 0.
        final int workoutState = treadmill_state == 3 ? 2 : (treadmill_state == 2 ? 1 : 0);

        if (listener != null) {
            // The callback runs later through CommandHandler.post. Duration, distance and calories
            // are read from WorkoutStatus at that time, while speed, pulse and level use the
            // values decoded here.
            CommandHandler.post(() -> {listener.onGetWorkoutStatusResponse(WorkoutStatus.getInstance().getDuration(),
                                                                            current_speed,
                                                                            0,
                                                                            WorkoutStatus.getInstance().getDistance(),
                                                                            WorkoutStatus.getInstance().getCalories(),
                                                                            current_pulse,
                                                                            0.0,
                                                                            (int) current_level,
                                                                            workoutState);});
        }
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA2;
    }

    @Override
    public int getCommandLength() {
        return 6;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB2;
    }

    @Override
    public int getResponseLength() {
        return 19;
    }
}
