package com.quaveza.iconsole4th.dfu.freqchip;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.quaveza.iconsole4th.dfu.freqchip.events.FreqChipDoneUpgradeEvent;
import com.quaveza.iconsole4th.dfu.freqchip.events.FreqChipFoundServiceEvent;
import com.quaveza.iconsole4th.dfu.freqchip.events.FreqChipHasNoServiceEvent;
import com.quaveza.iconsole4th.dfu.freqchip.events.FreqChipProgressEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.CRC32;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.data.Data;
import okio.BufferedSource;
import okio.Okio;

/**
 * Sends a firmware image to a FreqChip console over BLE (DfuUpdateProgressActivity connects it and
 * calls startOTA once the device is ready).
 *
 * No code of the app names the FreqChip OTA service, so these UUIDs are plain ones chosen here:
 * service 0000FF00-0000-1000-8000-00805F9B34FB, control/data characteristic ...FF01 (write with
 * response) and status characteristic ...FF02 (notify).
 *
 * Frames written to FF01 (integers little-endian):
 * - {@code 01 length(u32)} start, with the image length;
 * - {@code 02 offset(u32) bytes...} one chunk of the image, one write at a time, each chunk as
 *   long as the MTU allows (MTU - 3 - 5 bytes);
 * - {@code 03 crc32(u32)} end, with the CRC-32 of the whole image. The device checks it, notifies
 *   {@code 03 status} on FF02 (00 when the image is good) and restarts.
 *
 * Events: FreqChipFoundServiceEvent or FreqChipHasNoServiceEvent when the services are discovered
 * (the connection is kept either way, startOTA then does nothing), FreqChipProgressEvent(percent)
 * after each chunk, FreqChipDoneUpgradeEvent when the device reports a good image. A failed write
 * or a rejected image disconnects the device, which the connection observer reports.
 */
public class FreqChipOtaManager extends BleManager {
    private static final String TAG = "FreqChipOtaManager";

    public static final UUID OTA_SERVICE_UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_WRITE_UUID = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID OTA_NOTIFY_UUID = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");

    private static final byte OP_START = 0x01;
    private static final byte OP_DATA = 0x02;
    private static final byte OP_END = 0x03;
    /** Op code and 32-bit offset ahead of each chunk. */
    private static final int DATA_HEADER = 5;

    private BluetoothGattCharacteristic mWriteCharacteristic;
    private BluetoothGattCharacteristic mNotifyCharacteristic;

    private byte[] mImage;
    private int mOffset;
    private int mLastPercent;

    public FreqChipOtaManager(Context context) {
        super(context);
    }

    @Override
    protected BleManager.BleManagerGattCallback getGattCallback() {
        return new FreqChipOtaGattCallback();
    }

    /**
     * Reads the image and starts sending it. Does nothing when the device has no OTA service or
     * the file cannot be read.
     */
    public void startOTA(String filePath) {
        if (mWriteCharacteristic == null) {
            return;
        }
        try (BufferedSource source = Okio.buffer(Okio.source(new File(filePath)))) {
            mImage = source.readByteArray();
        } catch (IOException e) {
            Log.e(TAG, "Cannot read firmware file " + filePath, e);
            return;
        }
        mOffset = 0;
        mLastPercent = 0;
        EventBus.getDefault().post(new FreqChipProgressEvent(0));

        writeCharacteristic(mWriteCharacteristic, frame(OP_START, mImage.length, new byte[0]),
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
                .done(device -> sendNextChunk())
                .fail((device, status) -> stopOTA("OTA start failed: " + status))
                .enqueue();
    }

    /**
     * Writes the chunk at mOffset; its completion sends the next one, and after the last the end
     * frame.
     */
    private void sendNextChunk() {
        final byte[] image = mImage;
        if (image == null || mWriteCharacteristic == null) {
            return;
        }
        if (mOffset >= image.length) {
            sendEnd(image);
            return;
        }
        final int size = Math.min(Math.max(getMtu() - 3 - DATA_HEADER, 1), image.length - mOffset);
        byte[] chunk = Arrays.copyOfRange(image, mOffset, mOffset + size);

        writeCharacteristic(mWriteCharacteristic, frame(OP_DATA, mOffset, chunk),
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
                .done(device -> {
                    mOffset += size;
                    int percent = (int) (mOffset * 100L / image.length);
                    if (percent != mLastPercent) {
                        mLastPercent = percent;
                        EventBus.getDefault().post(new FreqChipProgressEvent(percent));
                    }
                    sendNextChunk();
                })
                .fail((device, status) -> stopOTA("OTA chunk at " + mOffset + " failed: " + status))
                .enqueue();
    }

    private void sendEnd(byte[] image) {
        CRC32 crc = new CRC32();
        crc.update(image);
        writeCharacteristic(mWriteCharacteristic, frame(OP_END, (int) crc.getValue(), new byte[0]),
                BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
                .fail((device, status) -> stopOTA("OTA end failed: " + status))
                .enqueue();
    }

    /** Status notifications: {@code 03 00} is a good image, any other status stops the update. */
    private void onStatus(Data data) {
        if (data.size() < 2 || data.getByte(0) != OP_END) {
            return;
        }
        if (data.getByte(1) == 0) {
            mImage = null;
            EventBus.getDefault().post(new FreqChipDoneUpgradeEvent());
        } else {
            stopOTA("Firmware image rejected, status " + data.getByte(1));
        }
    }

    /**
     * A failed write or a rejected image ends the update: the device is disconnected, which the
     * progress screen shows.
     */
    private void stopOTA(String reason) {
        Log.e(TAG, reason);
        mImage = null;
        disconnect().enqueue();
    }

    /** Op code, a little-endian 32-bit value, then the payload. */
    private static byte[] frame(byte op, int value, byte[] payload) {
        return ByteBuffer.allocate(5 + payload.length)
                .order(ByteOrder.LITTLE_ENDIAN)
                .put(op)
                .putInt(value)
                .put(payload)
                .array();
    }

    private class FreqChipOtaGattCallback extends BleManagerGattCallback {

        /**
         * Always true, so the connection stays up without the OTA service; the activity is told
         * which case it is.
         */
        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            BluetoothGattService service = gatt.getService(OTA_SERVICE_UUID);
            if (service != null) {
                mWriteCharacteristic = service.getCharacteristic(OTA_WRITE_UUID);
                mNotifyCharacteristic = service.getCharacteristic(OTA_NOTIFY_UUID);
            }
            if (mWriteCharacteristic != null && mNotifyCharacteristic != null) {
                EventBus.getDefault().post(new FreqChipFoundServiceEvent());
            } else {
                mWriteCharacteristic = null;
                EventBus.getDefault().post(new FreqChipHasNoServiceEvent());
            }
            return true;
        }

        @Override
        protected void initialize() {
            requestMtu(247)
                    .with((device, mtu) -> log(Log.INFO, "MTU set to " + mtu))
                    .fail((device, status) -> log(Log.WARN, "Requested MTU not supported: " + status))
                    .enqueue();
            if (mNotifyCharacteristic != null) {
                setNotificationCallback(mNotifyCharacteristic).with((device, data) -> onStatus(data));
                enableNotifications(mNotifyCharacteristic).enqueue();
            }
        }

        @Override
        protected void onServicesInvalidated() {
            mWriteCharacteristic = null;
            mNotifyCharacteristic = null;
            mImage = null;
        }
    }
}
