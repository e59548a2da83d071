/*
 * Requests a rower's live workout figures and decodes the reply into the shared WorkoutStatus and
 * a UI callback. Most figures arrive as two bytes combined as high*100 plus low, while time and
 * 500 m pace use 60 as the multiplier. Distance becomes a running total by adding the change since
 * the previous reply, which is tracked in a static baseline.
 */
package quaveza.ble4th.handler.rower;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class ROGetWorkoutStatusCmd extends CommandHandler {

    // last distance reported by the device, used to accumulate the distance delta
    static double latestDistance = 0;

    @Override
    public byte getActionCode() {
        return (byte)0xA2;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB2;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 1 + 22;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedBytes, BLEPeripheral peripheral, final BLEPeripheralListener uiListener) {
        ADLog.i(this.getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedBytes));

        final byte[] receivedData = decodeCommandBytes(receivedBytes);

        final byte minute_of_time = receivedData[4];
        final byte second_of_time = receivedData[5];

        final byte byteStroke1 = receivedData[6];
        final byte byteStroke2 = receivedData[7];

        final byte byteSPM1 = receivedData[8];
        final byte byteSPM2 = receivedData[9];

        final byte byteDistance1 = receivedData[10];
        final byte byteDistance2 = receivedData[11];

        final byte byteCalories1 = receivedData[12];
        final byte byteCalories2 = receivedData[13];

        final byte bytePulse1 = receivedData[14];
        final byte bytePulse2 = receivedData[15];

        final byte byteWatt1 = receivedData[16];
        final byte byteWatt2 = receivedData[17];

        final byte byteTime500_1 = receivedData[18];
        final byte byteTime500_2 = receivedData[19];

        final byte resistance = receivedData[20];
        final byte workout_state_run = receivedData[21];

        // Example: bytes 2 and 30 give 2*60+30 = 150 seconds; pace combines the same way.
        final int duration = CommandHandler.toInteger(minute_of_time) * 60 + CommandHandler.toInteger(second_of_time);

        final int stroke = CommandHandler.toInteger(byteStroke1) * 100 + CommandHandler.toInteger(byteStroke2);

        final int spm = CommandHandler.toInteger(byteSPM1) * 100 + CommandHandler.toInteger(byteSPM2);

        // Example: bytes 3 and 45 give 345, which is divided by 1000 to give 0.345.
        final double distance = ( CommandHandler.toInteger(byteDistance1) * 100 + CommandHandler.toInteger(byteDistance2) ) / 1000.0;

        final int calories = CommandHandler.toInteger(byteCalories1) * 100 + CommandHandler.toInteger(byteCalories2);

        final int pulse = CommandHandler.toInteger(bytePulse1) * 100 + CommandHandler.toInteger(bytePulse2);

        final double watt = CommandHandler.toInteger(byteWatt1) * 100 + CommandHandler.toInteger(byteWatt2);

        final int time500 = CommandHandler.toInteger(byteTime500_1) * 60 + CommandHandler.toInteger(byteTime500_2);

        // latestDistance is static, so every instance shares the same baseline. A reading below
        // the baseline resets it to 0, so the whole new reading counts as change.
        if (distance < latestDistance) {
            latestDistance = 0;
        }
        // Example: a total of 1.200, a baseline of 0.300 and a reading of 0.345 give 1.245. The
        // baseline is updated only after this sum, so the next reply adds just its own change.
        final double blockDistance = WorkoutStatus.getInstance().getDistance() + (distance - latestDistance);
        latestDistance = distance;

        WorkoutStatus.getInstance().setDuration(duration);
        // The stroke count goes into setSpeed and strokes per minute go into setRPM; resistance is
        // stored as the raw byte, without toInteger.
        WorkoutStatus.getInstance().setSpeed(stroke);
        WorkoutStatus.getInstance().setRPM(spm);
        WorkoutStatus.getInstance().setDistance(blockDistance);
        WorkoutStatus.getInstance().setCalories(calories);
        WorkoutStatus.getInstance().setPulse(pulse);
        WorkoutStatus.getInstance().setWatt(watt);
        WorkoutStatus.getInstance().setLoadLevel(resistance);

        // Only a state byte of exactly 1 is reported as 1; any other value becomes 0.
        int state = 0;
        if (workout_state_run == 1) {
            state = 1;
        }
        final int final_state = state;

        if (uiListener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Duration, distance and calories are read from WorkoutStatus when the
                    // runnable runs, so the listener sees the accumulated distance, while the
                    // other values are the ones captured from this reply.
                    uiListener.onGetRowerWorkoutStatusResponse(
                            WorkoutStatus.getInstance().getDuration(),
                            stroke,
                            spm,
                            WorkoutStatus.getInstance().getDistance(),
                            WorkoutStatus.getInstance().getCalories(),
                            pulse,
                            watt,
                            time500,
                            resistance,
                            final_state);
                }
            });
        }
    }
}
