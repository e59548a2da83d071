/*
 * Keeps one process-wide helper that owns at most one BLE manager at a time and relays that
 * manager's connection events to its listener. connect tears down any existing manager, builds a
 * BenchBleManager, stores the scan result on it and starts connecting with the shared observer.
 * The observer forwards events only to listeners that implement BleCallbacks. It clears the
 * manager after a failure or disconnect, so the next connect starts fresh.
 */
package quaveza.ble4th.retrainer

import android.bluetooth.BluetoothDevice
import android.content.Context
import kotlin.jvm.JvmStatic
import no.nordicsemi.android.ble.observer.ConnectionObserver
import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * Class to help to connect / disconnect Ble devices.
 */
class BleHelper private constructor() {
    /**
     * Null when no connection is in progress; set only by connect, and cleared by cancelConnect or
     * by the observer's failure and disconnect handlers.
     */
    var bleManager: BaseGattBleManager? = null
        private set

    private val mConnectionObserver = object : ConnectionObserver {
        override fun onDeviceConnecting(device: BluetoothDevice) {}

        override fun onDeviceConnected(device: BluetoothDevice) {
            // Events are dropped silently when there is no manager or its listener does not
            // implement BleCallbacks.
            bleManager?.listener?.let { listener ->
                if (listener is BleCallbacks) {
                    listener.onDeviceConnected(device = device)
                }
            }
        }

        override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
            bleManager?.listener?.let { listener ->
                if (listener is BleCallbacks) {
                    listener.onDeviceFailedToConnect(device = device, reason = reason)
                }
            }
            // Cleared after notifying, so a failed manager is never reused.
            bleManager = null
        }

        override fun onDeviceReady(device: BluetoothDevice) {
            bleManager?.listener?.let { listener ->
                if (listener is BleCallbacks) {
                    listener.onDeviceReady(device = device)
                }
            }
        }

        override fun onDeviceDisconnecting(device: BluetoothDevice) {}

        override fun onDeviceDisconnected(
                device: BluetoothDevice,
                reason: Int) {
            bleManager?.listener?.let { listener ->
                if (listener is BleCallbacks) {
                    listener.onDeviceDisconnected(device = device, reason = reason)
                }
            }
            bleManager = null
        }
    }

    // Cancels any previous connection, then connects to the scanned device
    fun connect(scanResult: ScanResult, appContext: Context): BaseGattBleManager {
        // Detaching the old observer first stops a late disconnect from the old manager from
        // nulling the new manager assigned below.
        cancelConnect()

        bleManager = BenchBleManager(appContext = appContext)
        bleManager!!.scanResult = scanResult
        // This one observer instance serves every manager, so its handlers act on whatever
        // bleManager currently holds.
        bleManager!!.connect(mConnectionObserver)

        return bleManager!!
    }

    // Disconnects the current manager, if any, and drops it
    fun cancelConnect() {
        // The disconnect is only queued; the field is cleared without waiting, and the old
        // manager's later events no longer reach this helper.
        bleManager?.setConnectionObserver(null)
        bleManager?.disconnect()?.enqueue()
        bleManager = null
    }

    companion object {

        /**
         * Created on the first getHelper call; Kotlin's default lazy is synchronized, so all
         * threads share this single instance.
         */
        private val sharedHelper : BleHelper by lazy {
            BleHelper()
        }

        @JvmStatic
        fun getHelper() = sharedHelper
    }
}
