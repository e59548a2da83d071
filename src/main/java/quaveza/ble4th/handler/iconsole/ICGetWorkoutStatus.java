/*
 * Polls the console for workout figures, decodes the reply and writes time, speed, rpm, distance,
 * calories, pulse, watt and load level to WorkoutStatus. The listener then receives these values
 * along with a state value. Duration, distance and calories are read back from WorkoutStatus
 * inside the runnable, so they reflect whatever the singleton holds when it runs. Unlike
 * IBGetWorkoutStatus, this layout carries watt, load level and status fields and has no route
 * pair.
 */
package quaveza.ble4th.handler.iconsole;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ICGetWorkoutStatus extends CommandHandler {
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
        return 3 * 6 + 3;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] response, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(response));
        // Fields are read from the decoded copy at indices 4 to 19, mostly as byte pairs weighted
        // in base 100.
        byte[] decrypted = decodeCommandBytes(response);
        byte hh = decrypted[4];
        byte mm = decrypted[5];
        byte speedInteger = decrypted[6];
        byte speedDecimal = decrypted[7];
        byte rpmHigh = decrypted[8];
        byte rpmLow = decrypted[9];
        byte distanceInteger = decrypted[10];
        byte distanceDecimal = decrypted[11];
        byte calorieHigh = decrypted[12];
        byte calorieLow = decrypted[13];
        byte pulseHigh = decrypted[14];
        byte pulseLow = decrypted[15];
        byte wattInteger = decrypted[16];
        byte wattDecimal = decrypted[17];
        byte loadLevel = decrypted[18];
        byte status = decrypted[19];

        // For example, hh 0 and mm 45 give a time of 45, and rpm bytes 1 and 5 give 105.
        final int time = toInteger(hh) * 60 + toInteger(mm);
        final double speed = (double)(toInteger(speedInteger) * 100 + toInteger(speedDecimal)) / 10.0;
        final int rpm = toInteger(rpmHigh) * 100 + toInteger(rpmLow);
        final double distance = (double)(toInteger(distanceInteger) * 100 + toInteger(distanceDecimal)) / 10.0;
        final int calorie = toInteger(calorieHigh) * 100 + toInteger(calorieLow);
        final int pulse = toInteger(pulseHigh) * 100 + toInteger(pulseLow);
        // Watt, like speed and distance, divides the base-100 pair by ten. For example, 12 and 34
        // give 1234 / 10.0 = 123.4.
        final double watt = (double)(toInteger(wattInteger) * 100 + toInteger(wattDecimal)) / 10.0;
        int state = 0;
        // Status values 0, 1 and 2 pass through unchanged. Any other value leaves state at 0.
        switch(status) {
            case 0:
                state = 0;
                break;
            case 1:
                state = 1;
                break;
            case 2:
                state = 2;
                break;
        }
        WorkoutStatus.getInstance().setDuration(time);
        WorkoutStatus.getInstance().setSpeed(speed);
        WorkoutStatus.getInstance().setRPM(rpm);
        WorkoutStatus.getInstance().setDistance(distance);
        WorkoutStatus.getInstance().setCalories(calorie);
        WorkoutStatus.getInstance().setPulse(pulse);
        WorkoutStatus.getInstance().setWatt(watt);
        WorkoutStatus.getInstance().setLoadLevel((int)loadLevel);
        // state is copied into a final local so that the anonymous runnable can capture it.
        final int finalState = state;
        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    listener.onGetWorkoutStatusResponse(WorkoutStatus.getInstance().getDuration(),
                            speed, rpm, WorkoutStatus.getInstance().getDistance(),
                            WorkoutStatus.getInstance().getCalories(), pulse, watt, (int)loadLevel, finalState);
                }
            });
        }
    }
}
