/*
 * Requests the second status block with command 0xA3 and decodes the 21-byte 0xB3 reply, starting
 * at byte 4. The reply holds stroke, rpm, time500, meter30m, the load level and a status byte. The
 * pairs are combined in base 100 and stored in WorkoutStatus, then passed with the raw level and
 * status to the six-argument skiWorkoutStateChanged overload through post.
 */
package quaveza.ble4th.handler.ski;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SKGetWorkoutStatus2 extends CommandHandler {

    @Override
    public byte getActionCode() {
        return (byte) 0xA3;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB3;
    }

    @Override
    public int getResponseLength() {
        return 21;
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
        byte hstroke = bytes[4];
        byte lstroke = bytes[5];
        byte byRpmH = bytes[6];
        byte byRpmL = bytes[7];
        byte htime500 = bytes[8];
        byte ltime500 = bytes[9];
        byte hmeter30m = bytes[10];
        byte lmeter30m = bytes[11];
        byte byLevel = bytes[12];
        byte status = bytes[13];

        // High 2 and low 15 give 2 * 100 + 15 = 215; rpm and time500 follow the same rule.
        int stroke = toInteger(hstroke) * 100 + toInteger(lstroke);
        int rpm = toInteger(byRpmH) * 100 + toInteger(byRpmL);
        // This pair is scaled to one decimal: high 1 and low 23 give 123 / 10.0 = 12.3.
        double meter30m = (toInteger(hmeter30m) * 100 + toInteger(lmeter30m)) / 10.0;
        int time500 = toInteger(htime500) * 100 + toInteger(ltime500);

        WorkoutStatus.getInstance().setSpeed(hmeter30m);
        WorkoutStatus.getInstance().setTime500(time500);
        WorkoutStatus.getInstance().setRPM(rpm);
        WorkoutStatus.getInstance().setStroke(stroke);
        // The level is stored as its signed byte. The listener receives byLevel and status cast
        // straight to int, not passed through toInteger.
        WorkoutStatus.getInstance().setLoadLevel(byLevel);

        if(clientCallback!=null){
            post(new Runnable() {

                @Override
                public void run() {
                    clientCallback.skiWorkoutStateChanged(
                            stroke,
                            rpm,
                            time500,
                            meter30m,
                            (int)byLevel,
                            (int)status);
                }
            });
        }
    }
}
