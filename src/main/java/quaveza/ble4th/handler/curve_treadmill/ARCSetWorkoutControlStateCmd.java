/*
 * Changes a curve treadmill's workout control state, such as start, pause, resume or idle.
 * compactRequestData translates the WorkoutStatus state constant into the device's own code byte.
 * handleReceivedData reads the code the device echoes, stores that raw code as the workout state,
 * and posts the translated state constant to the listener.
 */
package quaveza.ble4th.handler.curve_treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ARCSetWorkoutControlStateCmd extends CommandHandler
{
	public ARCSetWorkoutControlStateCmd()
	{
		super();
		// The no-argument constructor holds state 0, which is sent only if 0 equals one of the
		// four constants checked below.
		mState = 0;
	}
	public ARCSetWorkoutControlStateCmd(int state)
	{
		super();
		mState = state;
	}
	private int mState;
	@Override
	public byte getActionCode()
	{
		return (byte)0xA5;
	}

	@Override
	public byte getResponseCode()
	{
		return (byte)0xB5;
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
		// Outgoing codes: Idle sends 2, Pause 4, Pregress 1 and Resume 3. Any other mState writes
		// no state byte at all.
		if (mState == WorkoutStatus.Idle)
			commandData.writeByte((byte)0x02);
		else if (mState == WorkoutStatus.Pause)
			commandData.writeByte((byte)0x04);
		else if (mState == WorkoutStatus.Pregress)
			commandData.writeByte((byte)0x01);
		else if (mState == WorkoutStatus.Resume)
			commandData.writeByte((byte)0x03);

		encodeCommandData();


		return super.compactRequestData();
	}

	@Override
	public void handleReceivedData(byte[] data, BLEPeripheral masterPeripheral, final BLEPeripheralListener listener)
	{
		ADLog.i(getClass().getName(),"handleReceivedData %s",ADConverter.byteArrayToHexString(data));
		byte[] array = decodeCommandBytes(data);
		final int ctrlState = toInteger(array[4]);

		// Reply code 4 maps to Pause, 1 maps to Pregress and 3 maps to Resume. Every other code,
		// including 2, maps to Idle.
		int ws = 0;
		if (ctrlState == 4)
			ws = WorkoutStatus.Pause;
		else if (ctrlState == 1)
			ws = WorkoutStatus.Pregress;
		else if (ctrlState == 3)
			ws = WorkoutStatus.Resume;
		else
			ws = WorkoutStatus.Idle;

		final int state = ws;

		// The raw reply code is stored, not the mapped constant. For example, code 2 is stored as
		// 2, while the listener receives Idle.
		WorkoutStatus.getInstance().setWorkoutState(ctrlState);
		if (listener != null)
			post(new Runnable()
			{
				@Override
				public void run()
				{
					listener.onSetControlStateResponse(state);
				}
			});
	}
}
