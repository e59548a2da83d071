/*
 * Asks a bike for its device information and records the reported limits in the shared
 * WorkoutStatus singleton. compactRequestData sends the client and meter IDs. handleReceivedData
 * decodes the reply and stores the max load level, level mode and incline range. It then posts
 * only the max level to the listener.
 */
package quaveza.ble4th.handler.bike_05;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class Bike05GetDeviceInfoCmd extends CommandHandler
{
	public Bike05GetDeviceInfoCmd()
	{
		super();
		// Clears the inherited bShouldConsume flag; no other handler in this group changes it.
		bShouldConsume = false;
	}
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
		return 20;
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

		// Reply fields begin at index 4 of the decoded bytes.
		final int maxLevel = toInteger(valueArray[4]);
		int levelMode = toInteger(valueArray[5]);
		// The incline limits stay raw Java bytes, so a reported value above 127 is stored as a
		// negative number.
		byte inclineMin = valueArray[6];
		byte inclineMax = valueArray[7];




		WorkoutStatus.getInstance().setMaxLoadLevel(maxLevel);
		WorkoutStatus.getInstance().setLevelMode(levelMode);
		WorkoutStatus.getInstance().setMinInclineLevel(inclineMin);
		WorkoutStatus.getInstance().setMaxInclineLevel(inclineMax);
		// The singleton is updated whether or not a listener is given; only the callback depends
		// on it.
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
