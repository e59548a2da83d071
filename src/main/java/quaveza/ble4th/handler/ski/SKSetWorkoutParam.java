/*
 * Sends workout targets with command 0xA5: time in minutes, distance, calories and pulse. Before
 * the bytes are written, the distance target is also saved in WorkoutStatus. Each value except
 * time is split into a high and a low byte in base 100, the same layout the status replies decode.
 */
package quaveza.ble4th.handler.ski;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SKSetWorkoutParam extends CommandHandler {

    private int mTimeInMinute;
    private double mDistanceInKM;
    private int mCalories;
    private int mPulse;

    public SKSetWorkoutParam() {
        this.mTimeInMinute = 0;
        this.mDistanceInKM = 0.0;
        this.mCalories = 0;
        this.mPulse = 0;
    }

    public SKSetWorkoutParam(int time, double distanceKM, int calories, int pulse) {
        this.mTimeInMinute = time;
        this.mDistanceInKM = distanceKM;
        this.mCalories = calories;
        this.mPulse = pulse;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA5;
    }

    @Override
    public int getCommandLength() {
        // Twelve bytes: nine payload bytes (two ids, one time byte and three pairs) plus three
        // bytes of framing.
        return 12;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB5;
    }

    @Override
    public int getResponseLength() {
        return 12;
    }

    @Override
    public Buffer compactRequestData() {

        WorkoutStatus.getInstance().setTargetDistance(mDistanceInKM);
        // Distance is scaled to hundredths and split: 1.5 km gives 150, so meterH is 1 and meterL
        // is 50. Any fraction beyond hundredths is dropped by the int cast.
        int meterH = (int)(mDistanceInKM*100.0)/100;
        int meterL = (int)(mDistanceInKM*100.0)%100;
        // Calories of 250 split into 2 and 50, and pulse follows the same rule. Highs above 99
        // still go out as one byte through toByte.
        int calH = mCalories/100;
        int calL = mCalories % 100;
        int pulseH = mPulse/100;
        int pulseL = mPulse%100;

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        // Time is a single byte, so it is not split like the other values.
        commandData.writeByte(toByte(mTimeInMinute));
        commandData.writeByte(toByte(meterH));
        commandData.writeByte(toByte(meterL));
        commandData.writeByte(toByte(calH));
        commandData.writeByte(toByte(calL));
        commandData.writeByte(toByte(pulseH));
        commandData.writeByte(toByte(pulseL));

        encodeCommandData();
        return super.compactRequestData();
    }
}
