/*
 * Polls a curve treadmill for live workout figures and stores them in the shared WorkoutStatus.
 * Its reply layout differs from the bike version: pace replaces rpm, and pulse, resistance and
 * state each take a single byte. handleReceivedData decodes the 21-byte reply, combines byte
 * pairs, maps the control byte to a state, writes the singleton and posts a summary to the
 * listener.
 */
package quaveza.ble4th.handler.curve_treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ARCGetWorkoutStatus extends CommandHandler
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
		return 21;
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
		ADLog.i(getClass().getName(),"handleReceivedData %s",ADConverter.byteArrayToHexString(data));

		final byte[] valueArray = decodeCommandBytes(data);

		// Layout from index 4: time, speed, pace, distance, calories and watt as byte pairs, then
		// pulse at 16, resistance at 17 and state at 18.
		int minutes = toInteger(valueArray[4]);
		int seconds = toInteger(valueArray[5]);









		int speedIntegerValue = toInteger(valueArray[6]);
		int speedDecimalValue = toInteger(valueArray[7]);

		int paceIntegerValue = toInteger(valueArray[8]);
		int paceDecimalValue = toInteger(valueArray[9]);

		int distanceIntegerValue = toInteger(valueArray[10]);
		int distanceDecimalValue = toInteger(valueArray[11]);

		int calIntValue = toInteger(valueArray[12]);
		int calDecimalValue = toInteger(valueArray[13]);

		int wattIntValue = toInteger(valueArray[14]);
		int wattDecimalValue = toInteger(valueArray[15]);

		int pulse = toInteger(valueArray[16]);








		byte ctrlState = valueArray[18];






		final int duration = minutes * 60 + seconds;

		// Example: bytes 1 and 25 give 125, scaled to 12.5; distance and watt use the same tenths
		// scaling.
		final double speed = (speedIntegerValue * 100 + speedDecimalValue) / 10.;

		// Pace combines in base 60, not 100: bytes 5 and 30 give 5 * 60 + 30 = 330.
		final int pace = paceIntegerValue * 60 + paceDecimalValue;

		final double distance = (distanceIntegerValue * 100 + distanceDecimalValue) / 10.;

		final int cal = (calIntValue * 100 + calDecimalValue);

		final double watt = (wattIntValue * 100 + wattDecimalValue) / 10.;



		final byte resistance = valueArray[17];


		// Any control byte other than Idle, Pregress or Pause maps to Usable.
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
			default:
				ws = WorkoutStatus.Usable;
				break;
		}
		final int state = ws;

		WorkoutStatus.getInstance().setDuration(duration);
		WorkoutStatus.getInstance().setSpeed(speed);
		// Pace is stored through setRPM, so readers of that field get the pace value for this
		// machine.
		WorkoutStatus.getInstance().setRPM(pace);
		WorkoutStatus.getInstance().setDistance(distance);
		WorkoutStatus.getInstance().setCalories(cal);
		WorkoutStatus.getInstance().setPulse(pulse);
		WorkoutStatus.getInstance().setWatt(watt);

		WorkoutStatus.getInstance().setLoadLevel(resistance);
		if (listener != null)
			post(new Runnable()
			{
				@Override
				public void run()
				{
					// Duration, distance and calories are read from the singleton when the
					// runnable runs, and pace fills the rpm position of the callback.
					listener.onGetWorkoutStatusResponse(WorkoutStatus.getInstance().getDuration(),
							speed, pace,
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
