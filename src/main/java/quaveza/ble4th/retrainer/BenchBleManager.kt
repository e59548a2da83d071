/*
 * Drives a bench device over one custom GATT service. On connect it finds the service's
 * characteristics and reads the feature and limit values. It then subscribes to measurement,
 * status and motion updates and passes the parsed results to the listener when that listener
 * implements Retrainer.Callbacks. Control point commands go through a FIFO pool so that only one
 * write is outstanding: pushToPool appends, writeToControlPoint sends the head and sets
 * mSendingCommand, and a control point indication or a failed write clears the flag so the next
 * command can go out. Characteristic fields are filled only by checkServiceSupported, so reads,
 * subscriptions and commands for a characteristic the device lacks quietly do nothing.
 */
package quaveza.ble4th.retrainer

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.content.Context
import android.util.Log
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.RequestQueue
import no.nordicsemi.android.ble.data.Data

class BenchBleManager(appContext: Context): BaseGattBleManager(appContext) {

    /**
     * Pending control point commands, oldest first. The head is removed just before it is written,
     * so the list holds only commands not yet sent. A copy-on-write list can be read and changed
     * from different threads without ConcurrentModificationException.
     */
    private val mCommandPool = CopyOnWriteArrayList<ByteArray>()
    /**
     * Set when a command is written. It is cleared by its control point indication, by a failed
     * write or by service invalidation. While it is set, new commands only wait in the pool.
     */
    private var mSendingCommand = false

    /**
     * Characteristics
     */

    private var mService: BluetoothGattService? = null
    /**
     * Protected accessors over the private characteristic fields, so subclasses can read or
     * replace what checkServiceSupported found.
     */
    protected var MService: BluetoothGattService?
        get() = mService
        set(value) { mService = value }

    private var mFeatureChar: BluetoothGattCharacteristic? = null
    protected var MFeatureChar: BluetoothGattCharacteristic?
        get() = mFeatureChar
        set(value) { mFeatureChar = value }

    private var mWeightLimitChar: BluetoothGattCharacteristic? = null
    protected var MWeightLimitChar: BluetoothGattCharacteristic?
        get() = mWeightLimitChar
        set(value) { mWeightLimitChar = value }

    private var mMeasurmentChar: BluetoothGattCharacteristic? = null
    protected var MMeasurmentChar: BluetoothGattCharacteristic?
        get() = mMeasurmentChar
        set(value) { mMeasurmentChar = value }

    private var mControlPointChar: BluetoothGattCharacteristic? = null
    protected var MControlPointChar: BluetoothGattCharacteristic?
        get() = mControlPointChar
        set(value) { mControlPointChar = value }

    private var mTrainingStatusChar: BluetoothGattCharacteristic? = null
    protected var MTrainingStatusChar: BluetoothGattCharacteristic?
        get() = mTrainingStatusChar
        set(value) { mTrainingStatusChar = value }

    private var mMotorStatusChar: BluetoothGattCharacteristic? = null
    protected var MMotorStatusChar: BluetoothGattCharacteristic?
        get() = mMotorStatusChar
        set(value) { mMotorStatusChar = value }

    private var mActionStatusChar: BluetoothGattCharacteristic? = null
    protected var MActionStatusChar: BluetoothGattCharacteristic?
        get() = mActionStatusChar
        set(value) { mActionStatusChar = value }

    private var mMotorMotionChar: BluetoothGattCharacteristic? = null
    protected var MMotorMotionChar: BluetoothGattCharacteristic?
        get() = mMotorMotionChar
        set(value) { mMotorMotionChar = value }

    /**
     * Both stay null until the device answers the reads made by getFeatures and getLimits, and
     * nothing here resets them afterwards.
     */
    private var _retrainerSupportedFeature: Retrainer.SupportFeature? = null
    val retrainerSupportFeature: Retrainer.SupportFeature?
        get() = _retrainerSupportedFeature

    private var _retrainerLimits: Retrainer.Limits? = null
    val retrainerLimits: Retrainer.Limits?
        get() = _retrainerLimits

    /**
     * Abstract functions
     */

    override fun getGattCallback(): BleManager.BleManagerGattCallback {
        return object: BleManager.BleManagerGattCallback() {
            public override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
                // Stored in the base class field before the lookup, so it is set even when the
                // service is missing and false is returned.
                mBluetoothGatt = gatt
                return checkServiceSupported(gatt)
            }

            override fun isOptionalServiceSupported(gatt: BluetoothGatt): Boolean {
                return super.isOptionalServiceSupported(gatt)
            }

            /**
             * Only the sending flag is cleared here, so the characteristic fields keep their last values.
             */
            override fun onServicesInvalidated() {
                // The pool itself is not emptied, so commands queued before invalidation are still
                // sent by the next push or indication.
                mSendingCommand = false
            }

            /**
             * The feature and limit reads are queued before any subscription. Each characteristic
             * that was found gets one subscription: indications for the control point and
             * notifications for the rest. Characteristics that were not found are skipped.
             */
            override fun initialize() {
                initDeviceInfo()
                initCyModelInfo()
                getFeatures()
                getLimits()

                mMeasurmentChar?.let { cha ->
                    enableNotifications(cha)
                        .enqueue()
                    setNotificationCallback(cha)
                        .with { _, data ->
                            handleMeasurmentData(data)
                        }
                }
                mControlPointChar?.let { cha ->
                    enableIndications(cha)
                        .enqueue()
                    setIndicationCallback(cha)
                        .with { _, data ->
                            handleControlPointIndication(data)
                        }
                }
                mTrainingStatusChar?.let { cha ->
                    enableNotifications(cha)
                        .enqueue()
                    setNotificationCallback(cha)
                        .with { _, data ->
                            handleTrainingStatus(data)
                        }
                }
                mMotorStatusChar?.let { cha ->
                    enableNotifications(cha)
                        .enqueue()
                    setNotificationCallback(cha)
                        .with { _, data ->
                            handleMotorStatus(data)
                        }
                }
                mActionStatusChar?.let { cha ->
                    enableNotifications(cha)
                        .enqueue()
                    setNotificationCallback(cha)
                        .with { _, data ->
                            handleActionStatus(data)
                        }
                }
                mMotorMotionChar?.let { cha ->
                    enableNotifications(cha)
                        .enqueue()
                    setNotificationCallback(cha)
                        .with { _, data ->
                            handleMotorMotion(data)
                        }
                }
            }

            /**
             * Each characteristic UUID is uppercased before matching, so the comparison against
             * the uppercase literals below ignores case. A UUID not listed here, such as the one
             * ending 1008, is ignored, and its field keeps whatever it held.
             */
            private fun checkServiceSupported(gatt: BluetoothGatt): Boolean {

                checkDeviceInfoSupport(gatt)
                checkCyModelInfoSupport(gatt)

                // Only the first eight characters, "00001000", are passed to findService.
                val serviceUUID = "00001000-0000-4008-82E9-8C6A5BC29794".substring(0, 8)
                val service = findService(serviceUUID)
                service?.let { s ->
                    MService = s

                    s.characteristics.forEach { cha ->
                        val uuid = cha.uuid.toString().uppercase(Locale.ROOT)

                        when (uuid) {
                            "00001001-0000-4008-82E9-8C6A5BC29794" -> MFeatureChar = cha
                            "00001002-0000-4008-82E9-8C6A5BC29794" -> MWeightLimitChar = cha
                            "00001003-0000-4008-82E9-8C6A5BC29794" -> MMeasurmentChar = cha
                            "00001004-0000-4008-82E9-8C6A5BC29794" -> MControlPointChar = cha
                            "00001005-0000-4008-82E9-8C6A5BC29794" -> MTrainingStatusChar = cha
                            "00001006-0000-4008-82E9-8C6A5BC29794" -> MMotorStatusChar = cha
                            "00001007-0000-4008-82E9-8C6A5BC29794" -> MActionStatusChar = cha
                            "00001009-0000-4008-82E9-8C6A5BC29794" -> MMotorMotionChar = cha
                        }
                    }
                }

                // Returns true whenever the service is present, even if none of its
                // characteristics matched. The device info and model checks above do not change
                // the result.
                return service != null
            }

        }
    }

    /**
     * Read functions
     */

    fun getLimits() {
        // Does nothing when the characteristic was not found. The value arrives later in
        // handleBenchWeightLimit.
        val cha = MWeightLimitChar ?: return

        readCharacteristic(cha)
            .with { _, data -> handleBenchWeightLimit(data) }
            .enqueue()
    }

    fun getFeatures() {
        val cha = MFeatureChar ?: return

        readCharacteristic(cha)
            .with { _, data -> handleBenchFeature(data) }
            .enqueue()
    }

    /**
     * Sends at most one command per call. It returns without removing anything when the control
     * point is missing, the pool is empty or a command still awaits its indication, so the pool
     * just grows until the next call.
     */
    private fun writeToControlPoint() {
        val cha = MControlPointChar ?: return

        if (mCommandPool.size <= 0 || mSendingCommand) return

        val value: ByteArray = mCommandPool[0]
        mCommandPool.removeAt(0)

        mSendingCommand = true
        // Only a failure clears the flag here. A successful write leaves it set until
        // handleControlPointIndication, which ties each next write to the device's reply to the
        // previous one.
        writeCharacteristic(cha, value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT)
            .fail { _, _ -> mSendingCommand = false }
            .enqueue()
    }

    /**
     * A command added while another is outstanding is sent later from
     * handleControlPointIndication, not from this call.
     */
    private fun pushToPool(cmd: ByteArray) {
        mCommandPool.add(cmd)
        writeToControlPoint()
    }

    /**
     * Write functions
     */

    fun requestControlPermission() {
        // Produces the single-byte command [0x00]. requestReset sends [0x01] and requestStop sends
        // [0x05].
        val cmd: Byte = 0
        val list = listOf(cmd).toTypedArray()
        val arr = list.toByteArray()
        pushToPool(arr)
    }

    fun requestReset() {
        val op: Byte = 1
        val arr = listOf(op).toTypedArray().toByteArray()
        pushToPool(arr)
    }

    fun requestSetTargetWeight(motorNum: Int, targetWeight: Double) {
        // The value is scaled by ten and truncated: 12.5 becomes 125 and 12.34 becomes 123. Op
        // code 2 sets the weight and op code 3 sets the repetition rate.
        requestSetTarget(2, motorNum, (targetWeight * 10).toInt())
    }

    fun requestSetTargetRepetitionRate(motorNum: Int, targetRate: Double) {
        requestSetTarget(3, motorNum, (targetRate * 10).toInt())
    }

    /**
     * Builds a 4-byte frame: op code, motor number, then the 16-bit value with its low byte first.
     */
    private fun requestSetTarget(op: Byte, optionNumber: Int, value: Int) {
        val shortArray = listOf(value.toShort())
        // Int.SIZE_BYTES / 2 is 2, which is exactly one short.
        var bb = ByteBuffer.allocate(Int.SIZE_BYTES / 2)
        bb.order(ByteOrder.BIG_ENDIAN)
        shortArray.forEach { short ->
            bb.putShort(short)
        }

        // The buffer is big-endian, so index 1 is the low byte and index 0 the high byte. Sending
        // 1 then 0 therefore puts the value on the wire little-endian: 300 (0x012C) becomes [op,
        // motor, 0x2C, 0x01]. toShort keeps only the low 16 bits, so values above 32767 wrap to
        // negative.
        pushToPool(byteArrayOf(
            op, // Op code
            optionNumber.toByte(), // Motor number
            bb.get(1),
            bb.get(0)
        ))
    }

    fun requestStart(mode: Int) {
        pushToPool(byteArrayOf(
            4, // Op code
            mode.toByte() // Mode
        ))
    }

    /**
     * Set target ratio
     */
    fun requestStart(mode: Int, ratio: Double) {
        // The ratio is scaled by ten into one byte, so 1.5 becomes 15. toByte keeps only the low 8
        // bits, so results above 127 become negative bytes and results above 255 wrap.
        pushToPool(byteArrayOf(
            4, // Op code
            mode.toByte(), // Mode
            (ratio * 10).toInt().toByte()
        ))
    }

    /**
     * Pass target speed in mm/sec
     */
    fun requestStart(mode: Int, mmPerSecond: Int) {
        // An Int second argument selects this overload and a Double selects the ratio one. For
        // example, 250 mm/s (0x00FA) is sent as [4, mode, 0xFA, 0x00], in the same byte order as
        // requestSetTarget.
        val shortArray = listOf(mmPerSecond.toShort())
        var bb = ByteBuffer.allocate(Int.SIZE_BYTES / 2)
        bb.order(ByteOrder.BIG_ENDIAN)
        shortArray.forEach { short ->
            bb.putShort(short)
        }
        pushToPool(byteArrayOf(
            4, // Op code
            mode.toByte(), // Mode
            bb.get(1),
            bb.get(0)
        ))
    }

    fun requestStop() {
        pushToPool(byteArrayOf(5)) // Op code
    }

    /**
     * Manually get motor motion data
     */

    fun requestMotorMotion() {
        // When the motion characteristic is missing, the queue is still enqueued, just with no
        // requests in it.
        val queue: RequestQueue = beginAtomicRequestQueue()

        MMotorMotionChar?.let { cha ->
            queue.add(
                readCharacteristic(cha)
                .with { _, data ->
                    handleMotorMotion(data)
                })
        }

        queue.enqueue()
    }

    /**
     * Handle data
     */

    fun handleBenchFeature(data: Data) {
        // A constructor never returns null, so the let below always runs. The listener is told
        // only if it implements Retrainer.Callbacks.
        _retrainerSupportedFeature = Retrainer.SupportFeature(data)
        retrainerSupportFeature?.let { feature ->
            Log.d(javaClass.name, feature.toString())
            if(listener is Retrainer.Callbacks)
                (listener as Retrainer.Callbacks).onGetFeatures(feature)
        }
    }

    fun handleBenchWeightLimit(data: Data) {
        _retrainerLimits = Retrainer.Limits(data)
        retrainerLimits?.let { limits ->
            Log.d(javaClass.name, limits.toString())
            if(listener is Retrainer.Callbacks)
                (listener as Retrainer.Callbacks).onGetLimits(limits)
        }
    }

    fun handleMeasurmentData(data: Data) {
        // handleData can return null, and then nothing is logged or reported.
        val measurement = Retrainer.MeasurementData.handleData(data)
        measurement?.let {
            Log.d(javaClass.name, measurement.toString())
            if(listener is Retrainer.Callbacks) {
                (listener as Retrainer.Callbacks).onMeasurement(measurement)
            }
        }
    }

    fun handleControlPointIndication(data: Data) {
        // Any indication counts as the reply to the outstanding command. Its content is not
        // inspected before the next pooled command is sent.
        mSendingCommand = false

        writeToControlPoint()
    }

    fun handleTrainingStatus(data: Data) {
        if(data.size() == 0) return

        // getByte gives a signed byte, so toInt yields -128..127, and a status byte of 0xFF is
        // reported as -1.
        val sts = data.getByte(0)!!.toInt()
        Log.d(javaClass.name,
            String.format("Training status: %d", sts)
        )

        if(listener is Retrainer.Callbacks)
            (listener as Retrainer.Callbacks).onGetTrainingStatus(sts)
    }

    fun handleMotorStatus(data: Data) {
        if(data.size() == 0) return

        val op = data.getByte(0)?.toInt()
        // Only op code 3 with at least three bytes reaches the listener. Other op codes and
        // shorter error frames are dropped without a log entry.
        if(op == 3 && data.size() >= 3) { // Error status
            val optNum = data.getByte(1)!!.toInt()
            val errCode = data.getByte(2)!!.toInt()

            Log.d(javaClass.name,
                String.format("Motor ID: %d, Error code: %d", optNum, errCode)
            )

            if(listener is Retrainer.Callbacks) {
                (listener as Retrainer.Callbacks).onError(optNum, errCode)
            }
        }
    }

    fun handleActionStatus(data: Data) {
        if(data.size() < 2) return

        // Frames shorter than two bytes were rejected above, and any bytes after the second are
        // ignored.
        val optNum = data.getByte(0)!!.toInt()
        val actionCode = data.getByte(1)!!.toInt()

        Log.d(javaClass.name,
            String.format("Motor ID: %d, action code: %d", optNum, actionCode)
        )

        if(listener is Retrainer.Callbacks) {
            (listener as Retrainer.Callbacks).onActionStatusChanged(optNum,
                Retrainer.ActionStatus.fromActionCode(actionCode)!!
            )
        }
    }

    fun handleMotorMotion(data: Data) {
        if(data.size() < 5) return

        val option = data.getByte(0)!!.toInt()
        // Data reads UINT16 values little-endian, so [1, 0x10, 0x00, 0xE8, 0x03] gives motor 1,
        // motion 16 and range 1000. The five-byte check above guarantees offsets 1 to 4 exist.
        val motion = data.getIntValue(Data.FORMAT_UINT16, 1)!!
        val range = data.getIntValue(Data.FORMAT_UINT16, 3)!!

        Log.d(javaClass.name,
            String.format("Motor ID: %d, motion: %d, range: %d",
                option, motion, range)
        )

        if(listener is Retrainer.Callbacks) {
            (listener as Retrainer.Callbacks).onMotorMotionNotified(option, motion, range)
        }
    }

}
