/*
 * Sets a curve treadmill's resistance level and records the level the device echoes back. The
 * request is the client ID, the meter ID and the level as one byte. The reply's value at index 4
 * becomes the stored load level and is passed to the listener.
 */
package quaveza.ble4th.handler.curve_treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ARCSetResistanceLevelCmd extends CommandHandler
{
	public ARCSetResistanceLevelCmd()
	{
		super();
		// The no-argument constructor requests level 0.
		mResistanceLevel = 0;
	}
	public ARCSetResistanceLevelCmd(int level)
	{
		super();
		mResistanceLevel = level;
	}
	private int mResistanceLevel;
	@Override
	public byte getActionCode()
	{
		return (byte)0xA6;
	}

	@Override
	public byte getResponseCode()
	{
		return (byte)0xB6;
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

		// The level goes out as a single byte through toByte, so only a level that fits one byte
		// can be sent as intended.
		commandData.writeByte(toByte(mResistanceLevel));

		encodeCommandData();


		return super.compactRequestData();
	}

	@Override
	public void handleReceivedData(byte[] data, BLEPeripheral masterPeripheral, final BLEPeripheralListener listener)
	{
		ADLog.i(getClass().getName(),"handleReceivedData %s",ADConverter.byteArrayToHexString(data));
		byte[] array = decodeCommandBytes(data);
		// The echoed level, not the requested one, is stored, so WorkoutStatus follows what the
		// device reports.
		final int resistanceLevel = toInteger(array[4]);

		// Stored before posting, so it holds even when no listener is supplied.
		WorkoutStatus.getInstance().setLoadLevel(resistanceLevel);
		if (listener != null)
			post(new Runnable()
			{
				@Override
				public void run()
				{
					listener.onSetResistanceLevelResponse(resistanceLevel);
				}
			});
	}
}
