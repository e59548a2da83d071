/*
 * Polls the meter for workout figures and decodes fixed positions of the reply into values named
 * time, speed, rpm, distance, calories and pulse, which are written to WorkoutStatus. The rpm is
 * also fed to IBikingHelper.tick. The listener is then given time, speed, distance and calories as
 * IBikingHelper reports them, with rpm and pulse taken from the reply. This handler uses the same
 * action and response codes as IBAckCmd.
 */
package quaveza.ble4th.handler.ibiking;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;
import quaveza.ble4th.util.IBikingHelper;

import okio.Buffer;

public class IBGetWorkoutStatus extends CommandHandler {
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
        return 3 * 6 + 1;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] response, final BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(response));
        // Fields start at index 4 and come in byte pairs. Each pair is combined as high and low
        // parts in base 100.
        byte hh = response[4];
        byte mm = response[5];
        byte speedInteger = response[6];
        byte speedDecimal = response[7];
        byte rpmHigh = response[8];
        byte rpmLow = response[9];
        byte routeHigh = response[10];
        byte routeLow = response[11];
        byte distanceInteger = response[12];
        byte distanceDecimal = response[13];
        byte calorieHigh = response[14];
        byte calorieLow = response[15];
        byte pulseHigh = response[16];
        byte pulseLow = response[17];

        // hh is weighted by 60 and mm is added. For example, with toInteger giving 1 and 30, time
        // is 90.
        final int time = toInteger(hh) * 60 + toInteger(mm);
        // Speed and distance divide the base-100 pair by ten. For example, bytes giving 25 and 3
        // produce 2503 / 10.0 = 250.3.
        final double speed = (double)(toInteger(speedInteger) * 100 + toInteger(speedDecimal)) / 10.0;
        final int rpm = toInteger(rpmHigh) * 100 + toInteger(rpmLow);
        int route = toInteger(routeHigh) * 100 + toInteger(routeLow);
        final double distance = (double)(toInteger(distanceInteger) * 100 + toInteger(distanceDecimal)) / 10.0;
        final int calorie = toInteger(calorieHigh) * 100 + toInteger(calorieLow);
        final int pulse = toInteger(pulseHigh) * 100 + toInteger(pulseLow);
        // The reply layout has no power or load fields, so both are fixed at zero before being
        // stored and reported.
        final double watt = 0.0;
        final int loadLevel = 0;

        WorkoutStatus.getInstance().setDuration(time);
        WorkoutStatus.getInstance().setSpeed(speed);
        WorkoutStatus.getInstance().setRPM(rpm);
        WorkoutStatus.getInstance().setDistance(distance);
        WorkoutStatus.getInstance().setCalories(calorie);
        WorkoutStatus.getInstance().setPulse(pulse);
        WorkoutStatus.getInstance().setWatt(watt);
        WorkoutStatus.getInstance().setLoadLevel(loadLevel);
        // Any exception thrown by tick is discarded, so the values already stored above stay in
        // place and the listener callback still goes ahead.
        try {
            IBikingHelper.tick(rpm);
        }
        catch(Exception e) {}

        if (listener != null) {
            post(new Runnable() {
                public void run() {
                    // Time, speed, distance and calories are fetched from IBikingHelper when the
                    // runnable runs, not taken from the parsed locals. The last argument is always
                    // 1.
                    listener.onGetWorkoutStatusResponse(IBikingHelper.getTime(),
                            IBikingHelper.getSpeed(), rpm, IBikingHelper.getDistance(),
                            IBikingHelper.getCalories(), pulse, watt, loadLevel, 1);
                }
            });
        }
    }
}
