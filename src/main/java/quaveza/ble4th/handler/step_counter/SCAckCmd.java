/*
 * Builds the 0xA0 acknowledgement request from the client and meter IDs held in the shared
 * WorkoutStatus singleton, and handles its 0xB0 reply. A five-byte reply replaces those IDs and
 * calls prepareCommandHandler on the connected peripheral, after which the listener hears
 * onAckResponse.
 */
package quaveza.ble4th.handler.step_counter;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.BLEPeripheral;
import quaveza.ble4th.BLEPeripheralListener;
import quaveza.ble4th.WorkoutStatus;
import quaveza.ble4th.handler.CommandHandler;

import okio.Buffer;

public class SCAckCmd extends CommandHandler {
    public SCAckCmd() {
        this.bShouldConsume = false;
    }

    @Override
    public byte getActionCode() {
        return (byte) 0xA0;
    }

    @Override
    public byte getResponseCode() {
        return (byte) 0xB0;
    }

    @Override
    public int getCommandLength() {
        return 5;
    }

    @Override
    public int getResponseLength() {
        return 5;
    }

    @Override
    public Buffer compactRequestData() {
        // The IDs are read when the request is built, so a request built before the first reply
        // carries whatever values WorkoutStatus started with.
        commandData.writeByte(WorkoutStatus.getInstance().getClientID());
        commandData.writeByte(WorkoutStatus.getInstance().getMeterID());

        return super.compactRequestData();
    }

    @Override
    public void handleReceivedData(final byte[] data, final BLEPeripheral connectedPeripheral, final BLEPeripheralListener listener) {
        ADLog.i(getClass().getName(), "handleReceivedData %s", ADConverter.byteArrayToHexString(data));
        // Replies of any other length keep the stored IDs and skip prepareCommandHandler; the IDs
        // are stored first so later commands that call getClientID and getMeterID use the new
        // pair.
        if (data.length == 5) {
            WorkoutStatus.getInstance().setClientID(data[2]);
            WorkoutStatus.getInstance().setMeterID(data[3]);
            connectedPeripheral.prepareCommandHandler();
        }
        // The listener is notified whatever the reply length, through post rather than by a direct
        // call.
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onAckResponse();
                }
            });
        }
    }
}
