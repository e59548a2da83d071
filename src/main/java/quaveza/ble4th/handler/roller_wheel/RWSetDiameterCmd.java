/*
 * Sets the wheel diameter. The constructor normalises the input to centimetres, and the request
 * sends it in tenths of a centimetre as two bytes after the client and meter IDs. The reply's
 * diameter is converted back to inches and stored in WorkoutStatus, and no listener callback is
 * made.
 */
package quaveza.ble4th.handler.roller_wheel;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class RWSetDiameterCmd extends CommandHandler {

    /**
     * Always held in centimetres whichever unit the caller passed; stays 0.0 with the no-argument
     * constructor.
     */
    private double mDiameterInCM = 0.0;

    public RWSetDiameterCmd() {
        super();
    }

    public RWSetDiameterCmd(double diameterInCMOrInch, boolean isInchUnit) {
        super();
        if (isInchUnit) {
            // Inch input is multiplied by 2.54, e.g. 26 inches becomes 66.04 cm.
            mDiameterInCM = diameterInCMOrInch*2.54;
        } else {
            mDiameterInCM = diameterInCMOrInch;
        }
    }

    @Override
    public Buffer compactRequestData() {
        // Truncation drops anything below a tenth, so 66.04 cm becomes 660.
        int diameterXTenInCm = (int)(mDiameterInCM*10.0);
        // l receives bits 8 to 15 and h the low eight bits, and l is written first. For example,
        // 660 is 0x0294, which sends 0x02 then 0x94. Values above 65535 lose their upper bits to
        // the masks.
        int l = (diameterXTenInCm >> 8) & (0xff);
        int h = diameterXTenInCm & 0xff;

        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        commandData.writeByte(toByte(l));
        commandData.writeByte(toByte(h));
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] data, BLEPeripheral bleDevice, BLEPeripheralListener deviceListener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte diameterHigh = (byte)data[4];
        byte diameterLow = (byte)data[5];
        // The reply is read as tenths of a centimetre, so 660 stores about 25.98 inches.
        final double diameterInInch = toInteger(diameterHigh, diameterLow)/10.0/2.54;
        WorkoutStatus.getInstance().setWheelDiameter(diameterInInch);
    }

    @Override
    public byte getActionCode() {
        return (byte)0xA4;
    }

    @Override
    public int getCommandLength() {
        return 7;
    }

    @Override
    public byte getResponseCode() {
        return (byte)0xB4;
    }

    @Override
    public int getResponseLength() {
        return 7;
    }
}
