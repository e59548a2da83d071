package quaveza.ble4th.retrainer

/**
 * Interface to implement to get Device Information Service callbacks.
 */
interface DeviceInformationServiceCallbacks {
    /**
     * Callback to call when response of model number.
     *
     * @param modelNumber response of model number
     */
    fun onModelNumberResponse(modelNumber: String)

    /**
     * Callback to call when response of firmware revision.
     *
     * @param firmwareRevision response of firmware revision
     */
    fun onFirmwareRevisionResponse(firmwareRevision: String)

    /**
     * Callback to call when response of hardware revision.
     *
     * @param hardwareRevision response of hardware revision
     */
    fun onHardwareRevisionResponse(hardwareRevision: String)

    /**
     * Callback to call when response of serial number.
     *
     * @param serialNumber response of serial number
     */
    fun onSerialNumberResponse(serialNumber: String)
}
