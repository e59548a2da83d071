/*
 * Polls a running stair-climber workout. The request holds only the client and meter IDs. The
 * reply is split into byte pairs that are combined into duration, speed, RPM, distance, energy,
 * pulse and count. Duration, RPM, distance, calories and pulse are written into the WorkoutStatus
 * singleton, while speed, count, resistance level and a mapped client state go only to the
 * listener callback.
 */
package quaveza.ble4th.handler.stairclimber_a0;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SMA0GetWorkoutStatus extends CommandHandler {
    public SMA0GetWorkoutStatus() {
        bShouldEncode = false;

    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA2;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB2;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());   // Byte  2: Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());    // Byte  3: Meter ID

        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        // Twenty-five bytes are expected; the highest index read is 23, and bytes 16 through 19
        // are never read.
        return 25;
    }

    @Override
    public void handleReceivedData(byte[] bytes, BLEPeripheral blePeripheral, BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(bytes));
        byte[] responseBytes = decodeCommandBytes(bytes);

        byte durationMinuteHigh = responseBytes[4];     // Byte  4: Duration high
        byte durationMinuteLow = responseBytes[5];      // Byte  5: Duration low

        byte speedHigh = responseBytes[6];              // Byte  6: Speed high
        byte speedLow = responseBytes[7];               // Byte  7: Speed low

        byte rpmHigh = responseBytes[8];                // Byte  8: RPM high
        byte rpmLow = responseBytes[9];                 // Byte  9: RPM low


        byte distanceHigh = responseBytes[10];           // Byte 10: Distance high
        byte distanceLow = responseBytes[11];             // Byte 11: Distance low

        byte energyExpenditureHigh = responseBytes[12]; // Byte 12: Energy Expenditure high
        byte energyExpenditureLow = responseBytes[13];  // Byte 13: Energy Expenditure low

        byte pulseHigh = responseBytes[14];             // Byte 14: Pulse high
        byte pulseLow = responseBytes[15];              // Byte 15: Pulse low

        // This byte is later passed with a plain int cast rather than toInteger, so values above
        // 127 reach the listener as negative numbers.
        byte resistanceLevel = responseBytes[20];       // Byte 20: Resistance level
        byte clientState = responseBytes[21];            // Byte 21: Client state
        byte countHigh = responseBytes[22];             // Byte 22: Count high
        byte countLow = responseBytes[23];              // Byte 23: Count low

        // Duration pairs are weighted by 60, so high 2 and low 30 give 150; the other pairs below
        // are weighted by 100, so speed high 3 and low 45 give 345.
        final int duration = toInteger(durationMinuteHigh) * 60 + toInteger(durationMinuteLow);
        final int speed = toInteger(speedHigh) * 100 + toInteger(speedLow);
        final int rpm = toInteger(rpmHigh) * 100 + toInteger(rpmLow);
        final int distance = toInteger(distanceHigh) * 100 + toInteger(distanceLow);
        final int expenditure = toInteger(energyExpenditureHigh) * 100 + toInteger(energyExpenditureLow);
        final int pulse = toInteger(pulseHigh) * 100 + toInteger(pulseLow);
        final int count = toInteger(countHigh) * 100 + toInteger(countLow);
        WorkoutStatus.getInstance().setDuration(duration);
        WorkoutStatus.getInstance().setRPM(rpm);
        // The singleton gets distance scaled by 0.001 while the listener receives the unscaled
        // value, so a raw 1250 is stored as 1.25.
        WorkoutStatus.getInstance().setDistance(distance * 0.001);
        WorkoutStatus.getInstance().setCalories(expenditure);
        WorkoutStatus.getInstance().setPulse(pulse);

        int state = 0;
        // Client states 0, 1 and 2 pass through unchanged; any other value leaves state at 0.
        switch (clientState) {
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
        final int controlState = state;
        // Post to UI
        if (listener != null) {
            // Duration is read back from the singleton just set rather than taken from the local
            // value.
            post(() -> listener.onGetStairClimberWorkoutStatusResponse(
                    WorkoutStatus.getInstance().getDuration(),
                    speed,
                    rpm,
                    distance,
                    expenditure,
                    pulse,
                    count,
                    (int)resistanceLevel,
                    controlState
            ));
        }

    }
}
