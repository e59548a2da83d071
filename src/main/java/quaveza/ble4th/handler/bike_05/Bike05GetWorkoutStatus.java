/*
 * Polls a bike for live workout figures, turns the reply into typed values and writes them into
 * the shared WorkoutStatus singleton. compactRequestData sends only the client and meter IDs.
 * handleReceivedData decodes the 22-byte reply and rebuilds each figure from two bytes. It maps
 * the control byte to a workout state, stores everything, and posts a summary to the listener on
 * the handler's post queue.
 */
package quaveza.ble4th.handler.bike_05;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class Bike05GetWorkoutStatus extends CommandHandler
{
	@Override
	public byte getActionCode()
	{
		return (byte)0xA2;
	}

	@Override
	public byte getResponseCode()
	{
		return (byte)0xB2;
	}

	@Override
	public int getCommandLength()
	{
		return 5;
	}

	@Override
	public int getResponseLength()
	{
		return 22;
	}

	@Override
	public Buffer compactRequestData()
	{
		commandData.writeByte(WorkoutStatus.getInstance().getClientID());
		commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

		encodeCommandData();

		return super.compactRequestData();
	}

	@Override
	public void handleReceivedData(byte[] data, BLEPeripheral masterPeripheral, final BLEPeripheralListener listener)
	{
		ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

		final byte[] valueArray = decodeCommandBytes(data);

		// Fields start at index 4. Every figure except the state arrives as a hundreds byte and a
		// remainder byte, and they are combined below.
		int minutes = toInteger(valueArray[4]);
		int seconds = toInteger(valueArray[5]);









		int speedIntegerValue = toInteger(valueArray[6]);
		int speedDecimalValue = toInteger(valueArray[7]);

		int rpmIntegerValue = toInteger(valueArray[8]);
		int rpmDecimalValue = toInteger(valueArray[9]);

		int distanceIntegerValue = toInteger(valueArray[10]);
		int distanceDecimalValue = toInteger(valueArray[11]);

		int calIntValue = toInteger(valueArray[12]);
		int calDecimalValue = toInteger(valueArray[13]);

		int pulseIntValue = toInteger(valueArray[14]);
		int pulseDecimalValue = toInteger(valueArray[15]);

		int wattIntValue = toInteger(valueArray[16]);
		int wattDecimalValue = toInteger(valueArray[17]);








		// Index 20 holds the control state; indices 18 and 19 are read further down as raw bytes.
		byte ctrlState = valueArray[20];







		// Example: 3 minutes and 20 seconds give 3 * 60 + 20 = 200 seconds.
		final int duration = minutes * 60 + seconds;

		// Example: bytes 1 and 25 give 1 * 100 + 25 = 125, scaled to 12.5. Distance and watt use
		// the same tenths scaling, while rpm, calories and pulse stay whole numbers.
		final double speed = (speedIntegerValue * 100 + speedDecimalValue) / 10.;

		final int rpm = rpmIntegerValue * 100 + rpmDecimalValue;

		final double distance = (distanceIntegerValue * 100 + distanceDecimalValue) / 10.;

		final int cal = (calIntValue * 100 + calDecimalValue);

		final int pulse = (pulseIntValue * 100 + pulseDecimalValue);

		final double watt = (wattIntValue * 100 + wattDecimalValue) / 10.;



		// Resistance and incline are signed bytes, so values above 127 come out negative.
		final byte resistance = valueArray[18];

		final byte incline = valueArray[19];




		// There is no default branch, so any control byte other than Idle, Pregress or Pause
		// leaves the state at Usable.
		int ws = WorkoutStatus.Usable;
		switch (ctrlState)
		{
			case WorkoutStatus.Idle:
				ws = WorkoutStatus.Idle;
				break;
			case WorkoutStatus.Pregress:
				ws = WorkoutStatus.Pregress;
				break;
			case WorkoutStatus.Pause:
				ws = WorkoutStatus.Pause;
				break;
		}
		final int state = ws;

		WorkoutStatus.getInstance().setDuration(duration);
		WorkoutStatus.getInstance().setSpeed(speed);
		WorkoutStatus.getInstance().setRPM(rpm);
		WorkoutStatus.getInstance().setDistance(distance);
		WorkoutStatus.getInstance().setCalories(cal);
		WorkoutStatus.getInstance().setPulse(pulse);
		WorkoutStatus.getInstance().setWatt(watt);

		WorkoutStatus.getInstance().setLoadLevel(resistance);
		WorkoutStatus.getInstance().setInclineLevel(incline);
		if (listener != null)
			post(new Runnable()
			{
				@Override
				public void run()
				{
					// Duration, distance and calories are read back from the singleton when the
					// runnable runs, so a later update in between changes what the listener gets.
					// The incline is stored but not passed on.
					listener.onGetWorkoutStatusResponse(WorkoutStatus.getInstance().getDuration(),
							speed, rpm,
							WorkoutStatus.getInstance().getDistance(),
							WorkoutStatus.getInstance().getCalories(),
							pulse,
							watt,
							resistance,
							state);
				}
			});
	}
}
