/*
 * Sets the belt speed of a D5 treadmill and reports the speed the machine echoes back. The request
 * holds the client and meter IDs, then the speed in tenths split into two base-100 bytes. The
 * reply is decoded the same way and does not touch WorkoutStatus. It is passed only to listeners
 * that implement TreadmillWithSpeedInclineControlDelegate.
 */
package quaveza.ble4th.handler.treadmill_d5;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.delegate.TreadmillWithSpeedInclineControlDelegate;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMD5SetSpeedCmd extends TMD5CommandHandler {

    private double speed = 0;

    public TMD5SetSpeedCmd() {
        super();
        // Both constructors clear the inherited bShouldConsume flag. The default speed is 0.
        bShouldConsume = false;
    }

    public TMD5SetSpeedCmd(double spd) {
        super();
        bShouldConsume = false;
        speed = spd;
    }

    @Override
    public Buffer compactRequestData() {
        int high, low;

        // Adding 0.1 keeps a product that lands just below a whole number from truncating down, so
        // 64.99999 becomes 65. For 12.5 the value is 125, sent as 1 and 25.
        int spd = (int)(speed * 10.0 + 0.1);
        high = spd / 100;
        low = spd % 100;
        int h = high;
        int l = low;

        // Client ID
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());

        // Meter ID
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        // Speed
        commandData.writeByte(toByte(h));
        commandData.writeByte(toByte(l));

        encodeCommandData();

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] recvData ,
                                   BLEPeripheral bleDev ,
                                   BLEPeripheralListener listener) {

        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(recvData));

        byte[] data = decodeCommandBytes(recvData);

        byte speed_high = data[5];
        byte speed_low = data[6];
        // Bytes 1 and 25 rebuild 125 tenths, which is reported as 12.5.
        int current_speed_10 = (toInteger(speed_high) * 100) + toInteger(speed_low);

        double speed_kmh = (double)current_speed_10 / 10.0;

        if (listener != null && listener instanceof TreadmillWithSpeedInclineControlDelegate) {
            TreadmillWithSpeedInclineControlDelegate delegate = (TreadmillWithSpeedInclineControlDelegate) listener;
            CommandHandler.post(() -> {delegate.onSetTreadmillSpeedResponse(speed_kmh);});
        }
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA6;
    }

    @Override
    public int getCommandLength() {
        // Eight is four framing bytes plus four payload bytes.
        return 8;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB6;
    }

    @Override
    public int getResponseLength() {
        return 8;
    }
}
