/*
 * Sends a target wattage to a bike as tenths of a watt split over two bytes. The reply is only
 * logged, so neither WorkoutStatus nor the listener sees any result from this command.
 */
package quaveza.ble4th.handler.bike_05;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class Bike05SetRideWattCmd extends CommandHandler
{
	public Bike05SetRideWattCmd()
	{
		super();
		mWatt = 0.0;
	}
	public Bike05SetRideWattCmd(double watt)
	{
		super();
		// The no-argument constructor sends 0.0 W.
		mWatt = watt;
	}
	private double mWatt;
	@Override
	public byte getActionCode()
	{
		return (byte)0xA8;
	}

	@Override
	public byte getResponseCode()
	{
		return (byte)0xB8;
	}

	@Override
	public int getCommandLength()
	{
		return 7;
	}

	@Override
	public int getResponseLength()
	{
		return 7;
	}

	@Override
	public Buffer compactRequestData()
	{
		commandData.writeByte(WorkoutStatus.getInstance().getClientID());
		commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

		// Example: 123.4 W becomes 1234 tenths, sent as 12 and 34. The cast truncates toward zero,
		// so 99.96 W becomes 999, sent as 9 and 99.
		int intValue = (int)(mWatt * 10.0);

		commandData.writeByte(toByte(intValue / 100));
		commandData.writeByte(toByte(intValue % 100));

		encodeCommandData();


		return super.compactRequestData();
	}

	@Override
	public void handleReceivedData(byte[] data, BLEPeripheral masterPeripheral, final BLEPeripheralListener listener)
	{
		// No decoding, state update or listener callback happens here.
		ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

	}
}
