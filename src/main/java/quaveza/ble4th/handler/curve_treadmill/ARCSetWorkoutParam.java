/*
 * Sends workout targets to a curve treadmill: time in minutes, distance, calories and pulse.
 * Building the request also records the target distance in WorkoutStatus. There is no
 * handleReceivedData override, so the reply goes through CommandHandler's inherited handling.
 */
package quaveza.ble4th.handler.curve_treadmill;

import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ARCSetWorkoutParam extends CommandHandler
{
	public ARCSetWorkoutParam()
	{
		super();
		mTimeInMinute = 0;
		mDistanceInKM = 0.0;
		mCalories = 0;
		mPulse = 0;
	}

	public ARCSetWorkoutParam(int timeInMin, double distanceInKM, int cal, int pulse)
	{
		super();
		mTimeInMinute = timeInMin;
		mDistanceInKM = distanceInKM;
		mCalories = cal;
		mPulse = pulse;
	}
	private int mTimeInMinute;
	private double mDistanceInKM;
	private int mCalories;
	private int mPulse;
	@Override
	public byte getActionCode()
	{
		return (byte)0xA4;
	}

	@Override
	public byte getResponseCode()
	{
		return (byte)0xB4;
	}

	@Override
	public int getCommandLength()
	{
		return 11;
	}

	@Override
	public int getResponseLength()
	{
		return 11;
	}

	@Override
	public Buffer compactRequestData()
	{

		// Each call to compactRequestData stores the target distance, before anything is sent.
		WorkoutStatus.getInstance().setTargetDistance(mDistanceInKM);

		// Distance goes out in tenths split into hundreds and remainder: 5.25 km gives 52, sent as
		// 0 and 52.
		int dist = (int) (mDistanceInKM * 10.);
		int dstH = (int) dist / 100;
		int dstL = (int) dist % 100;
		// Calories split the same way: 350 gives 3 and 50.
		int calH = mCalories / 100;
		int calL = mCalories % 100;
		int pulH = mPulse / 100;
		int pulL = mPulse % 100;

		commandData.writeByte(WorkoutStatus.getInstance().getClientID());
		commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
		// Time in minutes is sent as a single byte.
		commandData.writeByte(toByte(mTimeInMinute));
		commandData.writeByte(toByte(dstH));
		commandData.writeByte(toByte(dstL));
		commandData.writeByte(toByte(calH));
		commandData.writeByte(toByte(calL));
		// Pulse is written as one byte through toByte.
		commandData.writeByte(toByte(mPulse));

		encodeCommandData();


		return super.compactRequestData();
	}
}
