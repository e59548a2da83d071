/*
 * Sends the stepper a 0xA4 workout-target request with twelve payload bytes: the stored client and
 * meter IDs, a minute count, then distance, calories, pulse and count each split into a hundreds
 * part and a remainder, and finally the stored unit. The bytes are encoded before the base class
 * finishes them, and the target distance is also saved to WorkoutStatus. No reply handling is
 * overridden here.
 */
package quaveza.ble4th.handler.stepper_dc;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SCDCSetWorkoutParam extends CommandHandler {
    private int mTimeInMinute = 0;
    private double mDistanceInKM = 0;
    private int mCalories = 0;
    private int mPulse = 0;
    private int mCount = 0;

    public SCDCSetWorkoutParam(){bShouldEncode = false;};
    public SCDCSetWorkoutParam(int time, double distance, int calories, int pulse, int count) {
        bShouldEncode = false;
        mTimeInMinute = time;
        mDistanceInKM = distance;
        mCalories = calories;
        mPulse = pulse;
        mCount = count;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA4;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB4;
    }

    @Override
    public int getCommandLength() {
        return 15;
    }

    @Override
    public int getResponseLength() {
        return 15;
    }

    @Override
    public Buffer compactRequestData() {

        // The target distance is saved each time the request is built, before any reply arrives.
        WorkoutStatus.getInstance().setTargetDistance(mDistanceInKM);

        // The cast applies to km * 10 before the integer division: 12.5 km gives 125, so dint is 1
        // and dfra is 25.
        int dint = (int) (mDistanceInKM * 10) / 100;
        int dfra = (int) (mDistanceInKM * 10) % 100;
        // Calories, pulse and count split the same way: 350 calories gives cint 3 and cfra 50.
        int cint = mCalories / 100;
        int cfra = mCalories % 100;
        int pint = mPulse / 100;
        int pfra = mPulse % 100;
        int nint = mCount / 100;
        int nfra = mCount % 100;

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        // Minutes take a single byte with no split, unlike the other targets.
        commandData.writeByte(toByte(mTimeInMinute));
        commandData.writeByte(toByte(dint));
        commandData.writeByte(toByte(dfra));
        commandData.writeByte(toByte(cint));
        commandData.writeByte(toByte(cfra));
        commandData.writeByte(toByte(pint));
        commandData.writeByte(toByte(pfra));
        commandData.writeByte(toByte(nint));
        commandData.writeByte(toByte(nfra));
        commandData.writeByte(toByte(WorkoutStatus.getInstance().getUnit()));
        encodeCommandData();
        return super.compactRequestData();
    }

}
