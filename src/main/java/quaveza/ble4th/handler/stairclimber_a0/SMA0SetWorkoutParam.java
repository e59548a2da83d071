/*
 * Sends workout targets to the stair climber: time, distance, calories, pulse, count and the unit
 * from WorkoutStatus. Distance is first saved in WorkoutStatus as the target. Then each
 * multi-digit value is split into a hundreds byte and a remainder byte. No reply handling is
 * defined in this class.
 */
package quaveza.ble4th.handler.stairclimber_a0;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SMA0SetWorkoutParam extends CommandHandler {
    /**
     * All targets stay 0 when the no-argument constructor is used.
     */
    private int mTimeInMinute = 0;
    private double mDistanceInKM = 0;
    private int mCalories = 0;
    private int mPulse = 0;
    private int mCount = 0;

    public SMA0SetWorkoutParam() {
        bShouldEncode = false;

    }

    public SMA0SetWorkoutParam(
            int timeInMinute,
            double distanceInKM,
            int calories,
            int pulse,
            int count
    ) {
        bShouldEncode = false;
        this.mTimeInMinute = timeInMinute;
        this.mDistanceInKM = distanceInKM;
        this.mCalories = calories;
        this.mPulse = pulse;
        this.mCount = count;
    }


    @Override
    public byte getActionCode() {
        return (byte) 0XA4;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0XB4;
    }

    @Override
    public Buffer compactRequestData() {
        WorkoutStatus.getInstance().setTargetDistance(mDistanceInKM);
        // Distance travels in tenths of a kilometre, truncated: 15.0 km gives 150, which is high 1
        // and low 50, and 2.57 km gives 25, which is high 0 and low 25.
        int distanceHigh = ((int) (mDistanceInKM * 10)) / 100;
        int distanceLow = ((int) (mDistanceInKM * 10)) % 100;
        // Calories, pulse and count use the same split by 100, so 345 calories become high 3 and
        // low 45.
        int calHigh = ((int) mCalories) / 100;
        int calLow = ((int) mCalories) % 100;
        int pulseHigh = mPulse / 100;
        int pulseLow = mPulse % 100;
        int countHigh = ((int) mCount) / 100;
        int countLow = ((int) mCount) % 100;

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());   // Byte  2: Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());    // Byte  3: Meter ID
        // Time is sent as a single byte, not split into a pair like the other values.
        commandData.writeByte(toByte(mTimeInMinute));                       // Byte  4: Workout time
        commandData.writeByte(toByte(distanceHigh));                        // Byte  5: Distance high
        commandData.writeByte(toByte(distanceLow));                         // Byte  6: Distance low
        commandData.writeByte(toByte(calHigh));                             // Byte  7: Calories high
        commandData.writeByte(toByte(calLow));                              // Byte  8: Calories low
        commandData.writeByte(toByte(pulseHigh));                           // Byte  9: Pulse high
        commandData.writeByte(toByte(pulseLow));                            // Byte 10: Pulse low
        commandData.writeByte(toByte(countHigh));                                // Byte 11: Count high
        commandData.writeByte(toByte(countLow));                              // Byte 12: Count low
        commandData.writeByte(toByte(WorkoutStatus.getInstance().getUnit()));                                // Byte 13: Unit
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public int getCommandLength() {
        // Fifteen bytes declared; this class writes bytes 2 through 13.
        return 15;
    }

    @Override
    public int getResponseLength() {
        return 15;
    }
}
