/*
 * Polls the stepper with a 0xA2 request built from the stored client and meter IDs, encoded before
 * the base class finishes it, and unpacks the 0xB2 reply. After decoding, hour and minute bytes
 * become a minute count, and each integer and fraction byte pair becomes one number scaled by 100.
 * Duration, rpm, distance, calories and pulse go to WorkoutStatus, and the same figures plus
 * speed, level and a run state go to onGetStairClimberWorkoutStatusResponse.
 */
package quaveza.ble4th.handler.stepper_dc;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SCDCGetWorkoutStatus extends CommandHandler {

    public SCDCGetWorkoutStatus(){bShouldEncode = false;};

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
        return 25;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, final BLEPeripheral connectedPeripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        int state;
        // Fields are read from the decoded array at offsets 4 to 15, 20 and 21, so it must hold at
        // least 22 bytes; offsets 16 to 19 are not read.
        byte[] decoded = decodeCommandBytes(data);
        byte hour = decoded[4];
        byte minute = decoded[5];
        byte speed_int = decoded[6];
        byte speed_fraction = decoded[7];
        byte rpm_int = decoded[8];
        byte rpm_fraction = decoded[9];
        byte distance_int = decoded[10];
        byte distance_fraction = decoded[11];
        byte cal_int = decoded[12];
        byte cal_fraction = decoded[13];
        byte pulse_int = decoded[14];
        byte pulse_fraction = decoded[15];
        byte level = decoded[20];
        byte control_result = decoded[21];

        // Duration is in minutes: hour 1 and minute 30 give 1 * 60 + 30 = 90.
        final int duration = toInteger(hour) * 60 + toInteger(minute);
        // Each pair is integer * 100 + fraction, so the result counts hundredths: speed_int 12 and
        // speed_fraction 5 give 1205, meaning 12.05.
        final int speed = (toInteger(speed_int) * 100 + toInteger(speed_fraction));
        final int rpm = (toInteger(rpm_int) * 100 + toInteger(rpm_fraction));
        final int distance =  (toInteger(distance_int) * 100 + toInteger(distance_fraction));
        final int cal =  (toInteger(cal_int) * 100 + toInteger(cal_fraction));
        final int pulse = (toInteger(pulse_int) * 100 + toInteger(pulse_fraction));
        // control_result is a signed byte widened to int, so any raw value of 0x80 or above
        // becomes negative and reports state 0.
        int control_run_stop_state = control_result;

        WorkoutStatus.getInstance().setDuration(duration);
        WorkoutStatus.getInstance().setRPM(rpm);
        // Distance is stored scaled by 0.001: a pair of 3 and 45 gives 345, saved as 0.345, while
        // the listener still receives the unscaled 345.
        WorkoutStatus.getInstance().setDistance(distance * 0.001);
        WorkoutStatus.getInstance().setCalories(cal);
        WorkoutStatus.getInstance().setPulse(pulse);

        // Only control values 1 and 2 are passed through; anything else reports 0
        if (control_run_stop_state == 2) {
            state = 2;
        } else if (control_run_stop_state == 1) {
            state = 1;
        } else { // default state
            state = 0;
        }

        final int finalState = state;
        if (listener != null) {
            // The duration passed on is read back from WorkoutStatus rather than taken from the
            // local, level is the raw decoded byte, and speed reaches only the listener.
            post(() -> listener.onGetStairClimberWorkoutStatusResponse(WorkoutStatus.getInstance().getDuration(),
                    speed, rpm, distance, cal, pulse, 0,level, finalState));
        }
    }

}
