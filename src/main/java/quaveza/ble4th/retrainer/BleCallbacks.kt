package quaveza.ble4th.retrainer

import android.bluetooth.BluetoothDevice

/**
 * Class to implement to be called by communications.
 */
interface BleCallbacks {

    // Callback to call when device is connected
    fun onDeviceConnected(device: BluetoothDevice) {}

    // Callback to call when failed to connect
    fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {}

    // Callback to call when ready to use the device
    fun onDeviceReady(device: BluetoothDevice) {}

    // Callback to call when disconnected
    fun onDeviceDisconnected(device: BluetoothDevice, reason: Int)
}
