/*
 * Builds the request that sends workout targets: time in minutes, distance, calories, pulse, speed
 * and incline, then the unit taken from WorkoutStatus. Each two-byte value is scaled where the
 * field needs it and then split in base 100 into a high and a low byte. Each call to
 * compactRequestData also stores the requested distance as the target distance in WorkoutStatus.
 * No received-data handling is overridden here, so replies go through the inherited behaviour.
 */
package quaveza.ble4th.handler.treadmill;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMSetWorkoutParam extends CommandHandler {

    private int mTimeInMinute = 0;
    private double mDistanceInKM = 0;
    private int mCalories = 0;
    private int mPulse = 0;
    private double mSpeed = 0;
    private int mIncline = 0;

    public TMSetWorkoutParam() {
        super();
    }

    public TMSetWorkoutParam(int timeInMinute,
                             double distanceKM,
                             int calories,
                             int pulse,
                             double speed,
                             int incline) {
        super();

        mTimeInMinute = timeInMinute;
        mDistanceInKM = distanceKM;
        mCalories = calories;
        mPulse = pulse;
        mSpeed = speed;
        mIncline = incline;
    }

    @Override
    public Buffer compactRequestData() {
        int high, low;

        // The unrounded kilometre value is stored, before the rounding used for the wire.
        WorkoutStatus.getInstance().setTargetDistance(mDistanceInKM);

        // Distance is sent in hundredths, split base 100. For example, 5.25 km gives 525, which
        // goes out as 5 and 25. It is rounded to the nearest hundredth.
        high = (int) Math.round(mDistanceInKM * 100) / 100;
        low = (int) Math.round(mDistanceInKM * 100) % 100;
        int dist_high = high;
        int dist_low = low;

        // Calories are sent times ten: 250 becomes 2500, sent as 25 and 0.
        high = (mCalories * 10) / 100;
        low = (mCalories * 10) % 100;
        int calories_high = high;
        int calories_low = low;

        // Pulse is split without scaling: 120 goes out as 1 and 20.
        high = mPulse / 100;
        low = mPulse % 100;
        int pulse_high = high;
        int pulse_low = low;

        // Speed is sent in tenths and truncated, not rounded. 6.5 becomes 65, sent as 0 and 65,
        // while 6.49 becomes 64.
        high = (int)(mSpeed * 10) / 100;
        low = (int)(mSpeed * 10) % 100;
        int speed_high = high;
        int speed_low = low;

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

        // Workout Speed
        commandData.writeByte(toByte(speed_high));
        commandData.writeByte(toByte(speed_low));

        // Incline Level
        commandData.writeByte(toByte(mIncline));

        // Unit
        commandData.writeByte(toByte(WorkoutStatus.getInstance().getUnit()));

        // encodeCommandData is called only after every payload byte, ending with the unit byte,
        // has been written.
        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA4;
    }

    @Override
    public int getCommandLength() {
        return 16;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB4;
    }

    @Override
    public int getResponseLength() {
        return 16;
    }
}
