/*
 * Sets a bike's incline level and records the level echoed back in the shared WorkoutStatus. The
 * request payload is client ID, meter ID and one incline byte. The reply's value at index 4 is
 * stored and posted to the listener when one is present.
 */
package quaveza.ble4th.handler.bike_05;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class Bike05SetInclineLevelCmd extends CommandHandler
{
	public Bike05SetInclineLevelCmd()
	{
		super();
		mIncline = 0;
	}
	public Bike05SetInclineLevelCmd(int incline)
	{
		super();
		// The no-argument constructor sends incline 0.
		mIncline = incline;
	}
	private int mIncline;
	@Override
	public byte getActionCode()
	{
		return (byte)0xA9;
	}

	@Override
	public byte getResponseCode()
	{
		return (byte)0xB9;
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

		// Written as an int without toByte; okio's writeByte keeps only the low 8 bits.
		commandData.writeByte(mIncline);

		encodeCommandData();


		return super.compactRequestData();
	}

	@Override
	public void handleReceivedData(byte[] data, BLEPeripheral masterPeripheral, final BLEPeripheralListener listener)
	{
		ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

		final byte[] valueArray = decodeCommandBytes(data);

		// The echoed value at index 4 is stored as the incline level and widened to int for the
		// listener. As a signed byte, anything above 127 arrives negative.
		final byte resistance = valueArray[4];
		WorkoutStatus.getInstance().setInclineLevel(resistance);
		if (listener != null)
			post(() -> listener.onSetInclineLevelResponse((int) resistance));
	}
}
