/*
 * Provides a Nordic BleManager base that connects to the device in a stored scan result and
 * gathers Device Information (0x180A) strings and cycling model IDs. The check…Support methods
 * look through the discovered services and store matching characteristics in protected fields. The
 * init… methods then queue reads only for the fields that are already set. So each check must run
 * before its init. The results go to the listener or into mClientId and mMeterId.
 */
package quaveza.ble4th.retrainer

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import java.util.Locale
import kotlin.text.Charsets

import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.observer.ConnectionObserver
import no.nordicsemi.android.support.v18.scanner.ScanResult

open class BaseGattBleManager (ctx: Context) : BleManager(ctx) {
    /**
     * Typed as Any. Device-information strings reach it only if it implements
     * DeviceInformationServiceCallbacks, and any other listener type is skipped without error.
     */
    var listener: Any? =  null

    protected var mBluetoothGatt: BluetoothGatt? =  null

    protected var mDeviceInformationService: BluetoothGattService? = null
    protected var mModelNumberChar: BluetoothGattCharacteristic? = null
    protected var mSearialNumberChar:BluetoothGattCharacteristic? = null
    protected var mHardwareRevisionChar: BluetoothGattCharacteristic? = null
    protected var mFirmwareRevisionChar: BluetoothGattCharacteristic? = null
    protected var mCyModelInfoService: BluetoothGattService? = null
    protected var mCyModelIdsChar:BluetoothGattCharacteristic? = null

    /**
     * Both stay 0 until initCyModelInfo reads at least four bytes, and they keep their previous
     * values after a shorter read.
     */
    protected var mClientId = 0
    protected var mMeterId = 0

    var scanResult: ScanResult? =  null

    private class BasePeripheralBleManagerGattCallback : BleManagerGattCallback() {

        /**
         * Leaves all cached characteristic fields as they are when services are invalidated.
         */
        override fun onServicesInvalidated() {

        }

        /**
         * Always reports that the required services are not supported.
         */
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            return false
        }

    }

    override fun getGattCallback(): BleManagerGattCallback {
       return BasePeripheralBleManagerGattCallback()
    }

    /**
     * Does nothing when scanResult is null. The connect request times out after 15000 ms and is
     * retried up to 3 times, 200 ms apart. enqueue returns at once, and connection progress
     * reaches only the observer.
     */
    open fun connect(observer: ConnectionObserver) {
        scanResult?.let { result ->
            setConnectionObserver(observer)

            connect(result.device)
                .timeout(15 * 1000L)
                .retry(3,  200)
                .enqueue()
        }
    }

    /**
     * Throws if the scan result carried no scan record, and returns "ERROR" only when there is no
     * scan result at all.
     */
    open fun getName():String? {
        return if(scanResult != null) {
            scanResult!!.scanRecord!!.deviceName
        } else "ERROR"
    }

    /**
     * Returns an empty string rather than null when no scan result is stored.
     */
    open fun getAddress():String? {
        return if(scanResult != null) {
            scanResult!!.device.address
        } else ""
    }

    /**
     * An atomic queue runs these reads one after another with no other request in between.
     * Characteristics still null are skipped, so an empty queue is enqueued if
     * checkDeviceInfoSupport found none. Each value is decoded as UTF-8.
     */
    fun initDeviceInfo() {
        val atomicRequestQueue = beginAtomicRequestQueue()

        mModelNumberChar?.let { chara ->
            atomicRequestQueue.add(readCharacteristic(chara).with { device, data ->
                listener?.let { listener ->
                    (listener as? DeviceInformationServiceCallbacks)?.let {
                        it.onModelNumberResponse(String(data.value!!, Charsets.UTF_8))
                    }
                }
            })
        }

        mSearialNumberChar?.let { chara ->
            atomicRequestQueue.add(readCharacteristic(chara).with { device, data ->
                listener?.let { listener ->
                    (listener as? DeviceInformationServiceCallbacks)?.let {
                        it.onSerialNumberResponse(String(data.value!!, Charsets.UTF_8))
                    }
                }
            })
        }

        mHardwareRevisionChar?.let { chara ->
            atomicRequestQueue.add(readCharacteristic(chara).with { device, data ->
                listener?.let { listener ->
                    (listener as? DeviceInformationServiceCallbacks)?.let {
                        it.onHardwareRevisionResponse(String(data.value!!, Charsets.UTF_8))
                    }
                }
            })
        }

        mFirmwareRevisionChar?.let { chara ->
            atomicRequestQueue.add(readCharacteristic(chara).with { device, data ->
                listener?.let { listener ->
                    (listener as? DeviceInformationServiceCallbacks)?.let {
                        it.onFirmwareRevisionResponse(String(data.value!!, Charsets.UTF_8))
                    }
                }
            })
        }

        atomicRequestQueue.enqueue()
    }

    /**
     * findService("0000180a") matches by the first eight UUID characters, for example
     * 0000180a-0000-1000-8000-00805f9b34fb.
     */
    fun checkDeviceInfoSupport(gatt: BluetoothGatt) {
        val serviceUUID = "0000180a"

        findService(serviceUUID)?.let {
            mDeviceInformationService = it
            it.characteristics.forEach { chara ->
                // 16-bit short UUID of the characteristic
                val uuid = chara.uuid.toString().lowercase(Locale.ROOT).substring(4,8)
                // Model Number 00002A24-0000-1000-8000-00805F9B34FB
                val charaUuid = "2a24"
                // Characters 4 to 8 of the lowercase UUID are the 16-bit part: "00002a24-0000-…"
                // gives "2a24".
                if(uuid == charaUuid) {
                    mModelNumberChar = chara
                } else {
                    // Serial Number String 00002A25-0000-1000-8000-00805F9B34FB
                    // Hardware Revision String 00002A27-0000-1000-8000-00805F9B34FB
                    // Firmware Revision String 00002A26-0000-1000-8000-00805F9B34FB
                    when(uuid) {
                        "2a25" -> { mSearialNumberChar = chara }
                        "2a27" -> { mHardwareRevisionChar = chara}
                        "2a26" -> { mFirmwareRevisionChar = chara}
                    }

                }
            }
        }
    }

    fun initCyModelInfo() {
        val atomicRequestQueue = beginAtomicRequestQueue()

        mCyModelIdsChar?.let { chara ->
            atomicRequestQueue.add(readCharacteristic(chara).with { device, data ->
                if(data.size() >= 4) {
                    // Nordic Data reads little-endian, so bytes 01 00 05 00 give client id 1 and
                    // meter id 5.
                    val clientId = data.getIntValue(Data.FORMAT_UINT16,0)
                    val meterId = data.getIntValue(Data.FORMAT_UINT16, 2)

                    mClientId = clientId!!
                    mMeterId = meterId!!
                }
            })
        }

        atomicRequestQueue.enqueue()
    }

    /**
     * Searches gatt directly with a full 128-bit, case-insensitive comparison, because findService
     * compares only the first eight characters.
     */
    fun checkCyModelInfoSupport(gatt: BluetoothGatt) {
        val serviceUUID = "00002001-0000-4008-82E9-8C6A5BC29794"

        gatt.services?.firstOrNull { service ->
            service.uuid.toString().equals(serviceUUID, ignoreCase = true)
        }?.let {
            mCyModelInfoService = it
            it.characteristics.forEach { chara ->

                // Cycling model Cycling Model IDs 00002002-0000-4008-82E9-8C6A5BC29794
                val uuid = chara.uuid.toString().uppercase(Locale.ROOT)
                if(uuid == "00002002-0000-4008-82E9-8C6A5BC29794") {
                    mCyModelIdsChar = chara
                }
            }
        }
    }

    fun hasService(shortServiceUUID: String):Boolean {
        val shortUUID = shortServiceUUID.lowercase(Locale.ROOT)
        // Matches when the short UUID appears anywhere in a service UUID's first eight characters,
        // so "180a" matches "0000180a".
        mBluetoothGatt?.services?.forEach { service ->
            if(service.uuid.toString().lowercase(Locale.ROOT).substring(0, 8).contains(shortUUID)) {
                return true
            }
        }

        // Falls back to the advertised service UUIDs and searches each full UUID string. It throws
        // if scanResult is null.
        if(scanResult!!.scanRecord != null) {
            val uuidList = scanResult!!.scanRecord!!.serviceUuids
            uuidList?.forEach { uuid ->
                if(uuid.uuid.toString().contains(shortUUID)) return true
            }
        }

        return false
    }

    fun findService(shortServiceUUID: String): BluetoothGattService? {
        val shortUUID = shortServiceUUID.lowercase(Locale.ROOT)
        // Returns the first match in discovery order, or null when mBluetoothGatt or its service
        // list is null.
        mBluetoothGatt?.services?.forEach { service ->
            if(service.uuid.toString().lowercase(Locale.ROOT).substring(0, 8).contains(shortUUID)) return service
        }
        return null
    }

    fun getClientId():Int {
        return mClientId
    }

    fun getMeterId():Int {
        return mMeterId
    }

    /**
     * Asks the library to clear the device's cached services on disconnect, so the next connection
     * discovers them again.
     */
    override fun shouldClearCacheWhenDisconnected(): Boolean {
        return true
    }
}
