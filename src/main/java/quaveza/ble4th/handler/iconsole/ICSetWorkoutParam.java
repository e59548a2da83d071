/*
 * Holds five workout targets and packs them into a twelve-byte payload: client and meter IDs from
 * the shared WorkoutStatus singleton, then minutes, distance, calories, pulse and watts (each of
 * the last four split into high and low base-100 parts), then the unit. compactRequestData also
 * stores the target distance in WorkoutStatus before handing the payload to encodeCommandData and
 * then the parent class.
 */
package quaveza.ble4th.handler.iconsole;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ICSetWorkoutParam extends CommandHandler {

    private int mTimeInMinute;
    private double mDistanceInKM;
    private int mCalories;
    private int mPulse;
    private double mWatt;

    public ICSetWorkoutParam() {
        mTimeInMinute = 0;
        mDistanceInKM = 0.0;
        mCalories = 0;
        mPulse = 0;
        mWatt = 0.0;
    }

    public ICSetWorkoutParam(int timeInMinute, double distanceInKM, int calories, int pulse, double watt) {
        mTimeInMinute = timeInMinute;
        mDistanceInKM = distanceInKM;
        mCalories = calories;
        mPulse = pulse;
        mWatt = watt;
    }

    @Override
    public Buffer compactRequestData() {

        WorkoutStatus.getInstance().setTargetDistance(mDistanceInKM);
        // Distance is scaled to tenths and truncated before splitting: 12.34 km gives 123, so the
        // high byte is 1 and the low byte 23, and the hundredths are lost.
        int distance_H = (int)(mDistanceInKM * 10) / 100;
        int distance_L = (int)(mDistanceInKM * 10) % 100;

        int cal_H = mCalories / 100;
        int cal_L = mCalories % 100;

        int HR_H = mPulse / 100;
        int HR_L = mPulse % 100;

        // Watts use the same tenths scaling, so 87.5 becomes 875 and is sent as 8 and 75; calories
        // and pulse above are split without any scaling.
        int watt_H = (int) (mWatt * 10) / 100;
        int watt_L = (int) (mWatt * 10) % 100;

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());

        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        commandData.writeByte(toByte(mTimeInMinute));
        commandData.writeByte(toByte(distance_H));
        commandData.writeByte(toByte(distance_L));
        commandData.writeByte(toByte(cal_H));
        commandData.writeByte(toByte(cal_L));
        commandData.writeByte(toByte(HR_H));
        commandData.writeByte(toByte(HR_L));
        commandData.writeByte(toByte(watt_H));
        commandData.writeByte(toByte(watt_L));

        commandData.writeByte(toByte(WorkoutStatus.getInstance().getUnit()));

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public int getCommandLength() {
        return 15;
    }

    @Override
    public byte getActionCode() {
        return (byte)0xa4;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xb4;
    }

    @Override
    public int getResponseLength() {
        return 15;
    }

}
