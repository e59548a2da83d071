/*
 * Builds the request that sets a rower's workout targets: time in minutes, distance in km,
 * calories and pulse. Distance, calories and pulse are each split into a high and a low byte as
 * value/100 and value%100. The target distance is also saved in WorkoutStatus.
 */
package quaveza.ble4th.handler.rower;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ROSetWorkoutParamCmd extends CommandHandler {

    private int mTimeInMinute = 0;
    private double mDistanceInKM = 0;
    private int mCalories = 0;
    private int mPulse = 0;

    public ROSetWorkoutParamCmd() {

    }

    public ROSetWorkoutParamCmd(int time, double distance, int calories, int pulse) {
        mTimeInMinute = time;
        mDistanceInKM = distance;
        mCalories = calories;
        mPulse = pulse;
    }

    @Override
    public byte getActionCode() {
        return (byte)0xA4;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB4;
    }

    @Override
    public int getCommandLength() {
        return 12;
    }

    @Override
    public int getResponseLength() {
        return 12;
    }

    @Override
    public Buffer compactRequestData() {
        // The target distance is stored as soon as the request is built, before any reply from the
        // device.
        WorkoutStatus.getInstance().setTargetDistance(mDistanceInKM);
        // Distance is sent in tenths of a km, and the cast applies before the division. For
        // example, 12.3 km gives 123, which is split into 1 and 23; fractions below a tenth are
        // dropped.
        final int distance_1 = (int)(mDistanceInKM * 10) / 100;
        final int distance_2 = (int)(mDistanceInKM * 10) % 100;
        // Example: 250 calories are sent as 2 and 50, while the time goes as a single byte.
        final int calories_1 = mCalories / 100;
        final int calories_2 = mCalories % 100;
        final int pulse_1 = mPulse / 100;
        final int pulse_2 = mPulse % 100;

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        commandData.writeByte(CommandHandler.toByte(mTimeInMinute));
        commandData.writeByte(CommandHandler.toByte(distance_1));
        commandData.writeByte(CommandHandler.toByte(distance_2));
        commandData.writeByte(CommandHandler.toByte(calories_1));
        commandData.writeByte(CommandHandler.toByte(calories_2));
        commandData.writeByte(CommandHandler.toByte(pulse_1));
        commandData.writeByte(CommandHandler.toByte(pulse_2));

        encodeCommandData();

        return super.compactRequestData();
    }
}
