/*
 * Holds the identifiers and status codes for a custom BLE service and turns raw characteristic
 * payloads into typed objects. Limits and SupportFeature each decode one fixed-size payload in
 * their constructors. MeasurementData rebuilds a measurement that may arrive over several
 * notifications: handleData looks up a pending object for the packet's motor in a map shared by
 * all callers, merges the packet into it, and returns it only when the packet's continuation bit
 * says it is the last one. Callbacks has empty default bodies, so an implementer overrides only
 * the events it handles.
 */
package quaveza.ble4th.retrainer

import no.nordicsemi.android.ble.data.Data

object Retrainer {
    const val ServiceUUID = "00001000-0000-4008-82E9-8C6A5BC29794"
    const val SupportFeatureCharUUID = "00001001-0000-4008-82E9-8C6A5BC29794"
    const val WeightLimitCharUUID = "00001002-0000-4008-82E9-8C6A5BC29794"
    const val MeasurementCharUUID = "00001003-0000-4008-82E9-8C6A5BC29794"
    const val ControlPointCharUUID = "00001004-0000-4008-82E9-8C6A5BC29794"
    const val TrainingStatusCharUUID = "00001005-0000-4008-82E9-8C6A5BC29794"
    const val StatusCharUUID = "00001006-0000-4008-82E9-8C6A5BC29794"
    const val ActionStatusCharUUID = "00001007-0000-4008-82E9-8C6A5BC29794"
    const val MotorMotionCharUUID = "00001009-0000-4008-82E9-8C6A5BC29794"
    /**
     * These cable state values 0, 1 and 2 equal the ordinals of ActionStatus Stop, Pull and
     * Return, which fromActionCode maps by ordinal.
     */
    const val Cable_State_Stop = 0x00
    const val Cable_State_Pull = 0x01
    const val Cable_State_Return = 0x02

    const val Training_Status_Idle = 0x01
    const val Training_Status_Centric = 0x02
    const val Training_Status_Eccentric = 0x03

    const val Motor_Mode_Centric = 0x01
    const val Motor_Mode_Eccentric = 0x02

    interface Callbacks {
        fun onGetFeatures(supportFeature: SupportFeature) {

        }

        fun onGetLimits(limits: Limits) {

        }

        fun onMeasurement(measurementData: MeasurementData) {

        }

        fun onGetTrainingStatus(trainingStatus: Int) {

        }

        fun onActionStatusChanged(
            motorId: Int,
            actionStatus: ActionStatus,
        ) {

        }

        fun onMotorMotionNotified(motorId: Int, motion: Int, range: Int) {

        }

        fun onError(motorId: Int, errorCode: Int) {}
    }

    /**
     * Decodes only a payload of exactly 6 bytes: three little-endian UINT16 values in tenths. For
     * example, bytes 0x64 0x00 give a minimum weight of 100 × 0.1 = 10.0. A payload of any other
     * length keeps the defaults 0.0, 20.0 and 0.1.
     */
    class Limits(val data: Data) {
        var minWeight = 0.0
            private set
        var maxWeight = 20.0
            private set
        var step = 0.1
            private set

        init {
            if (data.size() == 6) {
                val minWeight = data.getIntValue(Data.FORMAT_UINT16_LE, 0)!! * 0.1
                val maxWeight = data.getIntValue(Data.FORMAT_UINT16_LE, 2)!! * 0.1
                val step = data.getIntValue(Data.FORMAT_UINT16_LE, 4)!! * 0.1
                this.minWeight = minWeight
                this.maxWeight = maxWeight
                this.step = step
            }
        }

        override fun toString(): String {
            return "Min Weight: %.1f, Max Weight: %.1f, Step: %.1f".format(
                minWeight,
                maxWeight,
                step
            )
        }
    }

    /**
     * The constructor is private, so callers obtain instances only through handleData. That method
     * lets several packets update one object before it is returned.
     */
    class MeasurementData private constructor(val data: Data) {
        /**
         * A value of -1 marks the motor number as not yet set, and appendData fills it from the
         * first packet it merges.
         */
        var motorNumber = -1
            private set
        var loadingWeight = 0.0
            private set
        var repetitionRate = 0.0
            private set
        var repetitionCount = 0
            private set
        var motorPower = 0.0
            private set
        var motorTorque = 0.0
            private set
        var processDistance = 0.0
            private set
        var workoutDuration = 0
            private set
        var motorTorqueThousandths = 0
            private set

        init {
            appendData(data)
        }

        /**
         * Each packet overwrites only the fields whose flag bit is set. Fields missing from a
         * packet keep their earlier values, so a complete reading builds up across packets.
         */
        fun appendData(data: Data) {
            if (!dataLenCheck(data))
                return

            // In the flag, bit 0 is the continuation bit: when it is clear, this is the last
            // packet. Bits 1 to 7 mark which optional UINT16 fields follow the 3-byte header.
            val flag = data.getIntValue(Data.FORMAT_UINT16_LE, 0)!!.toUInt()
            val motorNumber = data.getIntValue(Data.FORMAT_SINT8, 2)

            val latest = isLastestPacket(data)

            // The weight slot at offset 3 is always counted in the layout, but its value is read
            // only from the last packet.
            val loadingWeight = latest.let { if (latest) { data.getIntValue(Data.FORMAT_UINT16_LE, 3)!!.toUInt() } else { null } }
            val repetitionRate = getUINT16(data, 3, flag, 1)
            val repetitionCount = getUINT16(data, 3, flag, 2)
            val motorPower = getUINT16(data, 3, flag, 3)
            val motorTorque = getUINT16(data, 3, flag, 4)
            val processDistance = getUINT16(data, 3, flag, 5)
            val workoutDuration = getUINT16(data, 3, flag, 6)
            val motorTorqueThousandths = getUINT16(data, 3, flag, 7)

            // The first packet sets the motor number, and later packets never change it.
            if (this.motorNumber < 0) {
                this.motorNumber = motorNumber!!
            }
            // Raw values are in tenths, so a raw power of 250 is stored as 25.0.
            loadingWeight?.let {
                this.loadingWeight = it.toDouble() / 10.0
            }
            repetitionRate?.let {
                this.repetitionRate = it.toDouble() / 10.0
            }
            repetitionCount?.let {
                this.repetitionCount = it.toInt()
            }
            motorPower?.let {
                this.motorPower = it.toDouble() / 10.0
            }
            motorTorque?.let {
                this.motorTorque = it.toDouble() / 10.0
            }
            processDistance?.let {
                this.processDistance = it.toDouble() / 10.0
            }
            workoutDuration?.let {
                this.workoutDuration = it.toInt()
            }
            motorTorqueThousandths?.let {
                this.motorTorqueThousandths = it.toInt()
            }
        }

        /**
         * The payload after the 3-byte header (flag plus motor number) must hold 2 bytes for slot
         * 0 plus 2 bytes for each set bit from 1 to 7. For example, flag 0x0006 sets bits 1 and 2,
         * so it needs 6 bytes, which means 9 bytes in total. Payloads shorter than 3 bytes fail
         * before the flag is read.
         */
        fun dataLenCheck(data: Data): Boolean {
            val dataLen = data.size() - 3
            if (dataLen < 0)
                return false

            var len = 0
            val flag = data.getIntValue(Data.FORMAT_UINT16_LE, 0)!!.toUInt()
            for (i in lengthArr.indices) {
                if (flag and (1u shl i) != zeroByte.toUInt()) {
                    len += lengthArr[i]
                } else if (i == 0) {
                    len += lengthArr[i]
                }
            }

            return dataLen >= len
        }

        /**
         * Finds a field's position by walking the lower bits: base, plus 2 for slot 0, plus 2 for
         * each set bit below shift. For example, with base 3, flag 0x0014 and shift 4, the offset
         * is 3+2+0+2+0 = 7.
         */
        fun calcOffset(baseOffset: Int, support: UInt, shift: Int): Int {
            var rtn = baseOffset
            for (i in 0 until shift) {
                if (support and (1u shl i) != zeroByte.toUInt()) {
                    rtn += lengthArr[i]
                } else if (i == 0) {
                    rtn += lengthArr[i]
                }
            }

            return rtn
        }

        /**
         * Returns null when the field's flag bit is clear. Otherwise it reads the little-endian
         * value at the offset that calcOffset computes.
         */
        fun getUINT16(data: Data, baseOffset: Int, support: UInt, shift: Int): UInt? {
            return  if (support and (1u shl shift) != zeroByte.toUInt()) {
                data.getIntValue(Data.FORMAT_UINT16_LE, calcOffset(baseOffset, support, shift))!!.toUInt()
            } else {
                null
            }
        }

        /**
         * Uses the same 2-byte slot offsets as getUINT16 but reads only one byte at that position.
         */
        fun getUINT8(data: Data, baseOffset: Int, support: UInt, shift: Int): UInt? {
            return  if (support and (1u shl shift) != zeroByte.toUShort().toUInt()) {
                data.getIntValue(Data.FORMAT_UINT8, calcOffset(baseOffset, support, shift))!!.toUInt()
            } else {
                null
            }
        }

        override fun toString(): String {
            return "Motor Number: %d, Loading Weight: %.1f, Repetition Rate: %.1f, Repetition Count: %d, Motor Power: %.1f, Motor Torque: %.1f, Process Distance: %.1f, Workout Duration: %d".format(
                motorNumber,
                loadingWeight,
                repetitionRate,
                repetitionCount,
                motorPower,
                motorTorque,
                processDistance,
                workoutDuration
            )
        }

        companion object {
            @JvmStatic
            fun handleData(data: Data): MeasurementData? {
                if (data.size() <= 2)
                    return null

                val motorNumber = getMotorNumber(data)
                val measurementData = measurementMap[motorNumber]
                motorNumber?.let {
                    // A pending entry is removed once its last packet has been merged. This lets
                    // the next packet for that motor start a new object.
                    if (measurementData != null) {
                        measurementData.appendData(data)
                        if (isLastestPacket(data)) {
                            measurementMap.remove(it)
                            return measurementData
                        }
                    } else {
                        // If the first packet is also the last, the new object is returned
                        // directly and never stored in the map.
                        val md = MeasurementData(data)

                        if (isLastestPacket(data))
                            return md

                        measurementMap[it] = md
                    }
                }

                return null
            }
            /**
             * One map shared by every caller holds the objects still being assembled, at most one
             * per motor number. Packets from different motors that arrive interleaved therefore
             * build separate objects.
             */
            private val measurementMap = hashMapOf<Int?, MeasurementData>()

            @JvmStatic
            fun isLastestPacket(data: Data): Boolean {
                if (data.size() <= 2)
                    return false

                // Byte 0 is the low byte of the little-endian flag, so this tests flag bit 0. A
                // cleared bit means the last packet.
                return (data.getByte(0)!!.toUByte() and 0x01u == zeroByte)
            }

            @JvmStatic
            fun getMotorNumber(data: Data): Int? = data.getIntValue(Data.FORMAT_SINT8, 2)

            /**
             * Every slot is 2 bytes wide, and there are eight slots, one for each flag bit from 0
             * to 7.
             */
            private val lengthArr = intArrayOf(2,2,2,2,2,2,2,2)
            private val zeroByte = 0x00.toUByte()
        }
    }

    /**
     * Decodes only an 8-byte payload and reads the bytes at offsets 0, 2, 4 and 6. With any other
     * length, every flag stays false and numberOfMoters stays 0, so isSingleMotor is false.
     */
    class SupportFeature(val data: Data) {
        var numberOfMoters = 0
            private set
        var centricModeSupported = false
            private set
        var eccentricModeSupported = false
            private set
        var cadenceDataSupported = false
            private set
        var powerDataSupported = false
            private set
        var torqueDataSupported = false
            private set
        var repetitionCountDataSupported = false
            private set
        var repetitionRateDataSupported = false
            private set
        var processDistanceDataSupported = false
            private set
        var durationDataSupported = false
            private set
        var weightTargetSupported = false
            private set
        var cadenceTargetSupported = false
            private set
        var powerTargetSupported = false
            private set
        var torqueTargetSupported = false
            private set
        var repetitionRateTargetSupported = false
            private set

        val isSingleMotor: Boolean get() = numberOfMoters == 1

        init {
            if (data.size() == 8) {
                val nomValue = data.getIntValue(Data.FORMAT_UINT8, 0)!!
                // For example, a raw value of 0x01 gives 2 motors, and 0x00 gives 1.
                numberOfMoters = ((nomValue and 0x07)) + 1    // bits [2:0] hold the motor count minus one

                val mcsValue = data.getIntValue(Data.FORMAT_UINT8, 2)!!
                centricModeSupported = (mcsValue and 0x01) != 0
                eccentricModeSupported = (mcsValue and 0x02) != 0

                // Bits 0 to 6 each mark one measurement field that the device can report.
                val mcisValue = data.getIntValue(Data.FORMAT_UINT8, 4)!!
                cadenceDataSupported = (mcisValue and 0x01) != 0
                powerDataSupported = (mcisValue and 0x02) != 0
                torqueDataSupported = (mcisValue and 0x04) != 0
                repetitionCountDataSupported = (mcisValue and 0x08) != 0
                repetitionRateDataSupported = (mcisValue and 0x10) != 0
                processDistanceDataSupported = (mcisValue and 0x20) != 0
                durationDataSupported = (mcisValue and 0x40) != 0

                // Bits 0 to 4 each mark one kind of target the device accepts.
                val miisValue = data.getIntValue(Data.FORMAT_UINT8, 6)!!
                weightTargetSupported = (miisValue and 0x01) != 0
                cadenceTargetSupported = (miisValue and 0x02) != 0
                powerTargetSupported = (miisValue and 0x04) != 0
                torqueTargetSupported = (miisValue and 0x08) != 0
                repetitionRateTargetSupported = (miisValue and 0x10) != 0
            }
        }

        override fun toString(): String {
            return "Number of Motors: %d".format(numberOfMoters)
        }
    }

    enum class ActionStatus {
        Stop,
        Pull,
        Return;

        companion object {
            /**
             * Codes are looked up by declaration order, so 0, 1 and 2 map to Stop, Pull and
             * Return. Any other code makes fromActionCode return null.
             */
            private val map = values().associateBy(ActionStatus::ordinal)
            fun fromActionCode(type: Int) = map[type]
        }
    }
}
