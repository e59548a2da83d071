package quaveza.ble4th.retrainer

/**
 * Defines the CyModel service and characteristic UUIDs.
 */
internal object CyModel {
    /**
     * Both UUIDs share one base; only the leading 16 bits differ.
     */
    const val CyModelServiceUUID = "00002001-0000-4008-82E9-8C6A5BC29794"
    const val CyModelIdsCharUUID = "00002002-0000-4008-82E9-8C6A5BC29794"
}
