/*
 * Handles the device's 0xB8 notification, a six-byte frame carrying the client and meter ids. When
 * its status byte is 0 or 3, the ids are stored in the shared WorkoutStatus singleton, and the
 * peripheral is then told to prepare its command handler. Every ski command in this package reads
 * those ids back as the first two bytes of its request, so this notification has to be handled
 * before those commands carry the right ids.
 */
package quaveza.ble4th.handler.ski;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

public class SKClientIDNotify extends CommandHandler {

    @Override
    public byte getResponseCode() {
        return (byte) 0xB8;
    }

    @Override
    public int getResponseLength() {
        return 6;
    }

    @Override
    public void handleReceivedData(byte[] data, final BLEPeripheral device, final BLEPeripheralListener clientCallback) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));

        byte[] bytes = decodeCommandBytes(data);
        // The length check is made on the raw frame. A frame of any other length skips the id
        // update but is still acknowledged below.
        if(data.length==6) {
            byte status = bytes[4];

            // statuses 3 and 0 both carry a usable client/meter id
            if (status == 0x3 || status == 0x0) {
                // The client id is at index 2 and the meter id at index 3, so data in the other
                // replies begins at index 4.
                byte ClientID = bytes[2];
                byte MeterID = bytes[3];

                WorkoutStatus.getInstance().setClientID(ClientID);
                WorkoutStatus.getInstance().setMeterID(MeterID);
                // Called only after both ids are stored.
                device.prepareCommandHandler();
            }
        }
        if(clientCallback!=null){
            post(new Runnable() {

                @Override
                public void run() {
                    clientCallback.onAckResponse();
                }
            });
        }
    }
}
