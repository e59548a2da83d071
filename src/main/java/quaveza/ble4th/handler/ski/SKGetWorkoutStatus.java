/*
 * Polls the machine's running totals with command 0xA2 and decodes the 15-byte 0xB2 reply. Bytes 4
 * and 5 are minutes and seconds. Bytes 6 to 13 hold four values, each split across a high and a
 * low byte in base 100. The decoded values go into WorkoutStatus first; the posted callback then
 * reads duration, distance and calories back from that singleton, while pulse and power come from
 * the local values.
 */
package quaveza.ble4th.handler.ski;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SKGetWorkoutStatus extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte) 0xA2;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB2;
    }

    @Override
    public int getResponseLength() {
        return 15;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, final BLEPeripheral device, final BLEPeripheralListener clientCallback) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] bytes = decodeCommandBytes(data);

        byte minutes = bytes[4];
        byte seconds = bytes[5];
        byte hmeter = bytes[6];
        byte lmeter = bytes[7];
        byte hcal = bytes[8];
        byte lcal = bytes[9];
        byte hpulse = bytes[10];
        byte lpulse = bytes[11];
        byte byPower_h = bytes[12];
        byte byPower_l = bytes[13];

        // Minutes 12 and seconds 30 give 12 * 60 + 30 = 750 seconds.
        int time = toInteger(minutes) * 60 + toInteger(seconds);
        // The pair is base 100 and the result is scaled to two decimals: high 3 and low 45 give
        // (300 + 45) / 100.0 = 3.45.
        double meter = (toInteger(hmeter) * 100 + toInteger(lmeter)) / 100.0;
        // Calories, pulse and power use the same base-100 pair without scaling: high 1 and low 5
        // give 105.
        int cal = toInteger(hcal) * 100 + toInteger(lcal);
        int pulse = toInteger(hpulse) * 100 + toInteger(lpulse);
        int power = toInteger(byPower_h) * 100 + toInteger(byPower_l);

        WorkoutStatus.getInstance().setDuration(time);
        WorkoutStatus.getInstance().setDistance(meter);
        WorkoutStatus.getInstance().setCalories(cal);
        WorkoutStatus.getInstance().setPulse(pulse);
        WorkoutStatus.getInstance().setWatt(power);

        if(clientCallback!=null){
            post(new Runnable() {

                @Override
                public void run() {
                    // Calories are read back from the singleton and cast to int for the listener.
                    clientCallback.skiWorkoutStateChanged(
                            WorkoutStatus.getInstance().getDuration(),
                            WorkoutStatus.getInstance().getDistance(),
                            (int)WorkoutStatus.getInstance().getCalories(),
                            pulse,
                            power
                    );
                }
            });
        }
    }
}
