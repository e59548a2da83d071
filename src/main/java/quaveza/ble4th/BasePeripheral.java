/*
 * Wraps one scan result as a Nordic BleManager so the device can be connected and written to. The
 * callers' listener, a handler on a shared thread and a set of GATT characteristics are held as
 * shared state. Writes go through mWriteCharacteristic and do nothing until that field is set.
 * reset swaps the handler and clears every characteristic and the listener, returning the object
 * to its unconfigured state.
 */
package quaveza.ble4th;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;

import appdevice.adble.utility.ADConverter;
import appdevice.adble.utility.ADLog;

import quaveza.ble4th.util.SharedHandlerThread;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.ble.observer.ConnectionObserver;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

import okio.Buffer;

class BasePeripheral extends BleManager {

    protected static final String TAG = "BLEPeripheral";

    private class BasePeripheralBleManagerGattCallback extends BleManagerGattCallback {

        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            return false;
        }

        @Override
        protected void onServicesInvalidated() {

        }
    }

    protected static final long SEND_COMMAND_INTERVAL = 500L;

    protected BLEPeripheralListener mListener = null;

    /**
     * Only read through isInitialized here, and reset leaves it unchanged.
     */
    protected boolean bInitialized = false;

    protected Handler mHandler = null;

    protected ScanResult mScanResult;


    protected BluetoothGattCharacteristic mWriteCharacteristic = null;
    protected BluetoothGattCharacteristic mReadCharacteristic = null;
    protected BluetoothGattCharacteristic mNotifyCharacteristic = null;
    protected BluetoothGattCharacteristic mHrmCharacteristic = null;
    protected BluetoothGattCharacteristic mBatteryLevelCharacteristic = null;



    /**
     * Skips reset, so mHandler stays null, connect returns at once and getName gives "ERROR" until
     * a scan result exists.
     */
    public BasePeripheral(Context context) {
        super(context);
    }

    /**
     * reset runs first so the object starts with a fresh handler and no listener before the scan
     * result is stored.
     */
    public BasePeripheral(Context context, ScanResult scanResult) {
        super(context);

        reset();

        mScanResult = scanResult;
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return new BasePeripheralBleManagerGattCallback();
    }

    public ScanResult getScanResult() {
        return mScanResult;
    }

    /**
     * Returns silently when there is no device; otherwise the request is queued with a 100000 ms
     * timeout and up to 3 retries 100 ms apart.
     */
    public void connect(ConnectionObserver observer) {
        if(mScanResult == null || mScanResult.getDevice() == null) {
            return;
        }
        setConnectionObserver(observer);
        connect(mScanResult.getDevice())
                .timeout(100_000L)
                .retry(3, 100)
                .enqueue();
    }

    public void setListener(BLEPeripheralListener listener) {
        mListener = listener;
    }

    /**
     * An advertised name that is null or empty becomes "Unnamed".
     */
    public String getName() {
        if(mScanResult == null || mScanResult.getDevice() == null) {
            return "ERROR";
        }

        String name = mScanResult.getScanRecord().getDeviceName();
        return (name == null || name.length() == 0) ? "Unnamed" : name;
    }

    public String getAddress() {
        if(mScanResult == null || mScanResult.getDevice() == null) {
            return "";
        }

        return mScanResult.getDevice().getAddress();
    }




    /**
     * Passes through BleManager's connection state value unchanged.
     */
    public int getPeripheralState() {
        return getConnectionState();
    }

    public boolean isInitialized() {
        return bInitialized;
    }

    /**
     * Dropped without any report when not connected, empty or lacking a write characteristic.
     */
    protected void writePacket(Buffer packet) {
        if(!isConnected() || packet == null || packet.size() <= 0L || mWriteCharacteristic == null) {
            return;
        }

        // readByteArray consumes the buffer, so the caller's packet is empty afterwards.
        byte[] data = packet.readByteArray();
        ADLog.i(TAG, "SND %s", ADConverter.byteArrayToHexString(data));
        // split lets the library cut data longer than one write into several writes; both log
        // lines print the whole array.
        writeCharacteristic(mWriteCharacteristic, data)
                .split()
                .with((device1, data1) -> ADLog.i(TAG, "SNT %s", ADConverter.byteArrayToHexString(data)))
                .enqueue();
    }




    protected void reset() {
        ADLog.i(TAG, "BasePeripheral: reset()");
        Handler handler;
        // Swap in a fresh handler, then drop anything still queued on the old one
        synchronized (this) {
            handler = mHandler;
            mHandler = SharedHandlerThread.createHandler();
        }
        if(handler != null) {
            // Passing null removes every pending callback and message on the old handler.
            handler.removeCallbacksAndMessages(null);
        }
        // Clearing the characteristics makes writePacket a no-op, and a null listener stops
        // further events; mScanResult and bInitialized are kept.
        synchronized (this) {
            mWriteCharacteristic = null;
            mReadCharacteristic = null;
            mNotifyCharacteristic = null;
            mHrmCharacteristic = null;
            mBatteryLevelCharacteristic = null;
            setListener(null);
        }
    }

    /**
     * Performs only reset and starts no disconnect of its own.
     */
    public void cleanup() {
        reset();
    }
}
