/*
 * Sets a curve treadmill's workout mode and records the mode the device reports back. The request
 * is the client ID, the meter ID and the mode as one byte. The reply is stored without any
 * listener callback.
 */
package quaveza.ble4th.handler.curve_treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ARCSetWorkoutMode extends CommandHandler
{
	public ARCSetWorkoutMode()
	{
		super();
		// The no-argument constructor requests mode 0.
		mMode = 0;
	}
	public ARCSetWorkoutMode(int mode)
	{
		super();
		mMode = mode;
	}
	private int mMode;

	@Override
	public byte getActionCode()
	{
		return (byte)0xA3;
	}

	@Override
	public byte getResponseCode()
	{
		return (byte)0xB3;
	}

	@Override
	public int getCommandLength()
	{
		return 6;
	}

	@Override
	public int getResponseLength()
	{
		return 6;
	}

	@Override
	public Buffer compactRequestData()
	{
		commandData.writeByte(WorkoutStatus.getInstance().getClientID());
		commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

		// The mode goes out as a single byte through toByte.
		commandData.writeByte(toByte(mMode));

		encodeCommandData();


		return super.compactRequestData();
	}

	@Override
	public void handleReceivedData(byte[] data, BLEPeripheral masterPeripheral, final BLEPeripheralListener listener)
	{
		ADLog.i(getClass().getName(),"handleReceivedData %s",ADConverter.byteArrayToHexString(data));
		byte[] array = decodeCommandBytes(data);
		// The value at index 4 of the reply is what gets stored as the workout mode below.
		final int resistanceLevel = toInteger(array[4]);

		// No listener is notified; callers see the result only through WorkoutStatus.
		WorkoutStatus.getInstance().setWorkoutMode(resistanceLevel);
	}
}
