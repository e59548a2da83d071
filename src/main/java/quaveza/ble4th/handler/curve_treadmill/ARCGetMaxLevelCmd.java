/*
 * Asks a curve treadmill for its maximum resistance level. The request carries only the client and
 * meter IDs. The reply's level at index 4 is stored as the max load level in WorkoutStatus and
 * then posted to the listener, if any.
 */
package quaveza.ble4th.handler.curve_treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ARCGetMaxLevelCmd extends CommandHandler
{
	@Override
	public byte getActionCode()
	{
		return (byte)0xA1;
	}

	@Override
	public byte getResponseCode()
	{
		return (byte)0xB1;
	}

	@Override
	public int getCommandLength()
	{
		return 5;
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

		encodeCommandData();


		return super.compactRequestData();
	}

	@Override
	public void handleReceivedData(byte[] data, BLEPeripheral masterPeripheral, final BLEPeripheralListener listener)
	{
		ADLog.i(getClass().getName(),"handleReceivedData %s",ADConverter.byteArrayToHexString(data));
		byte[] array = decodeCommandBytes(data);
		// The reply is six bytes, and only the byte at index 4 is used.
		final int maxLevel = toInteger(array[4]);

		// This is stored before posting, so the singleton reflects the new maximum even when no
		// listener is supplied.
		WorkoutStatus.getInstance().setMaxLoadLevel(maxLevel);
		if (listener != null)
			post(new Runnable()
			{
				@Override
				public void run()
				{
					listener.onGetMaxResistanceLevelResponse(maxLevel);
				}
			});
	}
}
