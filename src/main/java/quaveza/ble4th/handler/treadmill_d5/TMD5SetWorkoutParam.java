/*
 * Sends workout targets to a D5 treadmill: time in minutes, distance, calories and pulse, then the
 * unit taken from WorkoutStatus. It matches TMSetWorkoutParam without the speed and incline
 * fields. Each time the request is compacted, it also records the requested distance as the target
 * distance in WorkoutStatus. Two-byte values are split in base 100.
 */
package quaveza.ble4th.handler.treadmill_d5;

import quaveza.ble4th.WorkoutStatus;

import okio.Buffer;

public class TMD5SetWorkoutParam extends TMD5CommandHandler {

    private int mTimeInMinute = 0;
    private double mDistanceInKM = 0;
    private int mCalories = 0;
    private int mPulse = 0;

    public TMD5SetWorkoutParam() {
        super();
    }

    public TMD5SetWorkoutParam(int timeInMinute,
                             double distanceKM,
                             int calories,
                             int pulse) {
        super();

        mTimeInMinute = timeInMinute;
        mDistanceInKM = distanceKM;
        mCalories = calories;
        mPulse = pulse;
    }

    @Override
    public Buffer compactRequestData() {
        int high, low;

        // The unrounded distance is stored, not the hundredths sent below.
        WorkoutStatus.getInstance().setTargetDistance(mDistanceInKM);

        // Distance is sent in hundredths, rounded to the nearest. For example, 5.25 km gives 525, which goes
        // out as 5 and 25.
        high = (int) Math.round(mDistanceInKM * 100) / 100;
        low = (int) Math.round(mDistanceInKM * 100) % 100;
        int dist_high = high;
        int dist_low = low;

        // Calories are multiplied by 10 before the split: 37 becomes 370, sent as 3 and 70.
        high = (mCalories * 10) / 100;
        low = (mCalories * 10) % 100;
        int calories_high = high;
        int calories_low = low;

        // Pulse is sent unscaled: 150 goes out as 1 and 50.
        high = mPulse / 100;
        low = mPulse % 100;
        int pulse_high = high;
        int pulse_low = low;

        // Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());

        // Meter ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        // Workout Time in Minute
        commandData.writeByte(toByte(mTimeInMinute));

        // Workout Distance
        commandData.writeByte(toByte(dist_high));
        commandData.writeByte(toByte(dist_low));

        // Calories Burn
        commandData.writeByte(toByte(calories_high));
        commandData.writeByte(toByte(calories_low));

        // Pulse Ratio
        commandData.writeByte(toByte(pulse_high));
        commandData.writeByte(toByte(pulse_low));

        // Unit
        commandData.writeByte(toByte(WorkoutStatus.getInstance().getUnit()));

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA4;
    }

    @Override
    public int getCommandLength() {
        // Fourteen is four framing bytes plus ten payload bytes: the two IDs, the time, three
        // two-byte pairs and the unit.
        return 14;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB4;
    }

    @Override
    public int getResponseLength() {
        return 14;
    }
}
