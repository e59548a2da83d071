/*
 * Sends a key-lock code to the machine and tells the listener to wait for start once a reply
 * arrives. The payload is the client and meter IDs from WorkoutStatus followed by one lock byte.
 * The reply is logged but not decoded.
 */
package quaveza.ble4th.handler.treadmill;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class TMSetKeyLock extends CommandHandler {
    /**
     * Lock code sent when the no-argument constructor is used.
     */
    int mKeyLock = 1;

    public TMSetKeyLock() {

    }

    /**
     * The code is sent as given through toByte, with no range check here.
     */
    public TMSetKeyLock(int lockCode) {
        mKeyLock = lockCode;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xAF;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xBF;
    }

    @Override
    public int getCommandLength() {
        return 6;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public Buffer compactRequestData() {
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());
        commandData.writeByte(toByte(mKeyLock));

        encodeCommandData();
        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(byte[] receivedBytes, BLEPeripheral peripheral, final BLEPeripheralListener listener) {
        // Only logs the reply; onWaitForStart fires whatever the reply holds.
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(receivedBytes));
        if (listener != null) {
            CommandHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onWaitForStart();
                }
            });
        }
    }

}
