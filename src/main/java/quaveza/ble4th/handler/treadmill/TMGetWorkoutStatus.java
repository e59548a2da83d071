/*
 * Polls the machine for live workout figures and turns the reply into values the app uses. The
 * request carries only the client and meter IDs from WorkoutStatus. handleReceivedData decodes the
 * reply and rebuilds each figure from a pair of bytes. It writes the results into WorkoutStatus,
 * then posts two listener callbacks in one runnable, warm-up state first, then the status.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMGetWorkoutStatus extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte) 0xA2;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB2;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 19;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedBytes, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedBytes));

        byte[] rawData = decodeCommandBytes(receivedBytes);

        // Most figures arrive as a pair whose first byte counts hundreds of the second, so the
        // value is first*100+second.
        final byte durationSec = rawData[4];
        final byte durationMin = rawData[5];
        final byte distanceInt = rawData[6];
        final byte distanceDecimal = rawData[7];
        final byte calorieInt = rawData[8];
        final byte calorieDecimal = rawData[9];
        final byte pulseInt = rawData[10];
        final byte pulseDecimal = rawData[11];
        final byte speedInt = rawData[12];
        final byte speedDecimal = rawData[13];
        final byte levelVal = rawData[14];
        final byte levelMode = rawData[15];
        final byte warmUpState = rawData[16];
        final byte restState = rawData[17];

        // Minutes and seconds become total seconds: 3 min and 15 s give 195.
        final int duration = (toInteger(durationMin) * 60) + toInteger(durationSec);
        // Speed keeps one decimal: bytes 1 and 25 give 125, then 12.5. TMSetProgramSpeed1 and
        // TMSetProgramSpeed2 encode speeds the same way.
        final double speed = (double) ((toInteger(speedInt) * 100) + toInteger(speedDecimal)) / 10.0;
        // Distance keeps two decimals: bytes 2 and 35 give 235, then 2.35.
        final double distance = ((double) ((toInteger(distanceInt) * 100) + toInteger(distanceDecimal))) / 100.0;
        // Calories and pulse keep the combined value as a whole number, so bytes 1 and 20 give
        // 120.
        final double calories = (double) ((toInteger(calorieInt) * 100) + toInteger(calorieDecimal));
        final int pulse = (toInteger(pulseInt) * 100) + toInteger(pulseDecimal);
        // Unlike the paired fields, the level is a plain cast, so a raw byte of 0x80 or above
        // becomes negative.
        final int level = (int) levelVal;

        // The reply carries no cadence or power, so both are stored and reported as zero.
        final int rpm = 0;
        final double watt = 0;
        final byte modeAlign = levelMode;

        WorkoutStatus.getInstance().setDuration(duration);
        WorkoutStatus.getInstance().setSpeed(speed);
        WorkoutStatus.getInstance().setRPM(rpm);
        WorkoutStatus.getInstance().setDistance(distance);
        WorkoutStatus.getInstance().setCalories(calories);
        WorkoutStatus.getInstance().setPulse(pulse);
        WorkoutStatus.getInstance().setWatt(watt);
        WorkoutStatus.getInstance().setLoadLevel(level);

        // Level mode 2 maps to type 1, mode 3 maps to type 2, and any other mode maps to 0.
        int levelType = 0;

        if (modeAlign == 2) {
            levelType = 1;
        } else if (modeAlign == 3) {
            levelType = 2;
        }

        if (listener != null) {
            // levelType is reassigned above, so it is copied into a final local that the anonymous
            // Runnable can capture.
            final int finalLevelType = levelType;
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGetTreadmillWarmUpState((int) warmUpState, (int) restState);
                    // Duration, distance and calories are read back from WorkoutStatus when the
                    // runnable runs. Speed, pulse and level use the values captured here.
                    listener.onGetWorkoutStatusResponse(WorkoutStatus.getInstance().getDuration(),
                            speed, (int) rpm, WorkoutStatus.getInstance().getDistance(),
                            WorkoutStatus.getInstance().getCalories(),
                            pulse, watt, (int) level, finalLevelType);
                }
            });
        }
    }
}
