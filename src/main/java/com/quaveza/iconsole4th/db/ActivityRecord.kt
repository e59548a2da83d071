/*
 * Holds one stored workout as a Room row: summary values, per-tick sample series, a GPS path and
 * waypoints, interval settings and device and app details. Heart-rate samples feed the BAI total
 * in two ways. tickBAI adds one live sample at a time, and reCalcBAI rebuilds the total from the
 * stored series; both use getBaiM and calcBaiTick with the user profile's age and gender. calcAvgs
 * derives averages, pace, a missing BAI and the variability figures from the series, and the
 * standard deviations depend on the averages it sets first. The companion object and markAsSynced
 * read and write rows through RDBDatabase, and they identify a record by start_time rather than
 * id.
 */
package com.quaveza.iconsole4th.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import quaveza.ble4th.WorkoutStatus
import quaveza.ble4th.device_util.DeviceType
import com.quaveza.iconsole4th.db.model.Path
import com.quaveza.iconsole4th.db.model.ValueStamp
import com.quaveza.iconsole4th.util.UnitUtil
import com.google.android.gms.maps.model.LatLng
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Every column is nullable and has a default, so a record can be built empty and filled in while
 * the workout runs. Each sample series stays null until its first add call creates it.
 */
@Entity(tableName = "activity_record")
data class ActivityRecord(
        @PrimaryKey var id: Long = 0,
        var type: Int? = 0,
        var secondary_type: Int? = 0,
        var brand: Int? = 0,
        var machine: Int? = 0,
        var start_time: Long? = 0,
        var end_time: Long? = 0,
        var duration: Int? = 0,
        var total_distance: Double? = 0.0,
        var total_calories: Double? = 0.0,

        var avg_hr: Double? = 0.0,
        var avg_speed: Double? = 0.0,
        var avg_pace: Double? = 0.0,
        var avg_rpm: Double? = 0.0,
        var avg_watt: Double? = 0.0,
        var bai: Double? = 0.0,  //cumulative sum
        var rmssdHrv: Double? = 0.0,
        var standardDeviationWatt:Double? = 0.0,
        var standardDeviationRpm:Double? = 0.0,

        var max_altitude: Int? = 0,
        var hr_source: String? = null,
        var rpe: Int? = 0,
        var notes: String? = null,

        var distance: ArrayList<ValueStamp>? = null,
        var heart_rate: ArrayList<ValueStamp>? = null,
        var calories: ArrayList<ValueStamp>? = null,
        var watt: ArrayList<ValueStamp>? = null,
        var speed: ArrayList<ValueStamp>? = null,
        var rpm: ArrayList<ValueStamp>? = null,
        var stroke: ArrayList<ValueStamp>? = null,
        var level: ArrayList<ValueStamp>? = null,
        var direction: ArrayList<ValueStamp>? = null,
        var rpmTarget: ArrayList<ValueStamp>? = null,
        var wattTarget: ArrayList<ValueStamp>? = null,
        var time500: ArrayList<ValueStamp>? = null,

        private var path: ArrayList<Path>? = null,
        private var waypoint: ArrayList<Path>? = null,
        var warmup_duration: Int? = 0,
        var cycles: Int? = 0,
        var high_intensity_druation: Int? = 0,
        var high_intensity_level: Int? = 0,
        var high_intensity_rpm: Int? = 0,
        var high_intensity_speed: Double? = 0.0,
        var rest_duration: Int? = 0,
        var rest_level: Int? = 0,
        var rest_rpm: Int? = 0,
        var rest_speed: Double? = 0.0,
        var machine_max_level:Int?=0,
        var machine_max_speed:Double?=0.0,
        var bt_lib_ver : String? = null,

        var phone_model: String? = null,
        var os_version: String? = null,
        var os: String? = null,
        var workout_source: String? = null,
        var workout_version: Int? = 0,
        var calories_source: Int? = 0,
        var heart_rate_source: Int? = 0,
        var ble_hr_source_name: String? = null,
        var isManual: Boolean? = false,

        var resistanceFeature: Int? = 0,
        var vo2Max: Double? = 0.0,

        var wgUid: String? = null,
        var wgType: String? = null,
        var wgTarget: String? = null,
        var wgOrder: Int? = 0,

        var video_id: Int? = 0,
        var group_id: Int? = 0,
        var vp_id: Int? = 0,
        var vp_uniqid: String? = null,
        var schedule_id: Int? = 0,

        var equipment_type: String? = null, //fitness equipment
        var total_mets: Double? = 0.0,
        var efficacy: Double? = 0.0,

        var interval_proflie_id: Int? = 0,
        var syncToCloud: Boolean? = false
) {
    // Adds the BAI from one live heart-rate sample to the running bai total. Age falls back to 20
    // when there is no profile.
    fun tickBAI(hr: Int) {
        var age = UserProfile.getUserProfile()?.age ?: 20
        var maxHR = UnitUtil.getMaxHeartRate(age)
        // Max heart rate is raised to at least 120, so the hr / maxHR ratio in calcBaiTick never
        // divides by a small or non-positive value.
        if (maxHR <= 120) {
            maxHR = 120
        }

        var m = getBaiM().toDouble()

        // A null bai counts as 0, so the first tick starts the total.
        bai = (bai ?: 0.0) + calcBaiTick(hr, maxHR, m)
    }

    //recalculate bai from the recorded heart rates
    fun reCalcBAI() {
        var age = UserProfile.getUserProfile()?.age ?: 20
        // With no recorded heart rate the method returns early and leaves any existing bai as it
        // is.
        if (heart_rate.isNullOrEmpty()) return

        var maxHR = UnitUtil.getMaxHeartRate(age)
        if (maxHR <= 120) {
            maxHR = 120
        }

        var m = getBaiM().toDouble()

        var finalBAI = 0.0
        // Each stored value is cut to an Int before scoring, the same as a live tick, so 150.9
        // scores as 150.
        for (tick in heart_rate!!) {
            finalBAI += calcBaiTick(tick.value!!.toInt(), maxHR, m)
        }

        // The total replaces bai instead of adding to it, so earlier tickBAI sums are not counted
        // twice.
        bai = finalBAI
    }

    //BAI coefficient by age and gender of the user profile
    private fun getBaiM(): Int {
        val profile = UserProfile.getUserProfile()
        val sex = profile?.gender ?: 0
        val age = profile?.age ?: 20
        // The coefficient drops with age in bands with inclusive upper bounds, and gender 0 gets
        // the lower value of each pair. For example, age 30 with gender 0 gives 35, and a missing
        // profile counts as age 20 with gender 0, which gives 37.
        var m = 0
        if (age <= 25) {
            m = if (sex == 0) 37 else 39
        } else if (age > 25 && age <= 35) {
            m = if (sex == 0) 35 else 37
        } else if (age > 35 && age <= 45) {
            m = if (sex == 0) 30 else 33
        } else if (age > 45 && age <= 55) {
            m = if (sex == 0) 27 else 30
        } else if (age > 55 && age <= 65) {
            m = if (sex == 0) 24 else 27
        } else {
            m = if (sex == 0) 21 else 24
        }
        return m
    }

    //BAI gained for one heart-rate tick, never negative
    private fun calcBaiTick(hr: Int, maxHR: Int, baiM: Double): Double {
        // The score is linear in hr / maxHR and turns negative below about 0.372 of maxHR (0.5753
        // / 1.5472). Example: hr 150, maxHR 190, m 37 gives 0.7895 * 1.5472 - 0.5753 = 0.6462,
        // then 0.6462 * 37 / 3 * 0.008333 * 2, which is about 0.133.
        var dB =
                baiM * (hr / maxHR.toDouble() * 1.5472 - 0.5753) / 3 * 0.008333333333333333 * 2

        // Low heart rates, such as 70 of 190, would give a negative score, so they add 0 and never
        // lower the total.
        if (dB < 0) {
            dB = 0.0
        }

        return dB
    }

    fun getHeartRate(): ArrayList<ValueStamp>? {
        return heart_rate
    }

    fun setHeartRate(heart_rate: ArrayList<ValueStamp>) {
        this.heart_rate = heart_rate
    }

    fun getTotalCalories(): Double? {
        return total_calories
    }

    fun setTotalCalories(objs: Double) {
        total_calories = objs
    }

    fun getTotalDistance(): Double? {
        return total_distance
    }

    fun setTotalDistance(total_distance: Double) {
        this.total_distance = total_distance
    }

    fun getAvgHeartRate(): Double? {
        return avg_hr
    }

    fun setAvgHeartRate(average_heart_rate: Double) {
        avg_hr = average_heart_rate
    }

    fun getPath(): ArrayList<Path>? {
        return path
    }

    // A null argument is ignored and the current path is kept. Otherwise the existing list is kept
    // and its contents are replaced, so other holders of that list see the new points.
    fun setPath(objs: ArrayList<Path>?) {
        if (objs == null) return

        if (path == null) {
            path = ArrayList<Path>()
        }
        path?.clear()
        path?.addAll(objs)
    }

    // Same replace-in-place rule as setPath, but each map LatLng is copied into a Path from its
    // latitude and longitude.
    fun setPathLatLng(objs: ArrayList<LatLng>?) {
        if (objs == null) return

        if (path == null) {
            path = ArrayList<Path>()
        }
        path?.clear()
        for (o in objs) {
            path?.add(Path(o.latitude, o.longitude))
        }
    }

    fun getWaypoint(): ArrayList<Path>? {
        return waypoint
    }

    // Waypoints follow the same rules as the path: null is ignored, and the contents are replaced
    // in the existing list.
    fun setWaypoint(objs: ArrayList<Path>?) {
        if (objs == null) return

        if (waypoint == null) {
            waypoint = ArrayList<Path>()
        }
        waypoint?.clear()
        waypoint?.addAll(objs)
    }

    fun setWaypointLatLng(objs: ArrayList<LatLng>?) {
        if (objs == null) return

        if (waypoint == null) {
            waypoint = ArrayList<Path>()
        }
        waypoint?.clear()
        for (o in objs) {
            waypoint?.add(Path(o.latitude, o.longitude))
        }
    }

    fun getAvgWatt(): Double? {
        return this.avg_watt
    }

    fun setAvgWatt(avg_watt: Double) {
        this.avg_watt = avg_watt
    }

    fun getAvgHr(): Double? {
        return this.avg_hr
    }

    fun setAvgHr(avg_hr: Double) {
        this.avg_hr = avg_hr
    }

    fun getAvgSpeed(): Double? {
        return this.avg_speed
    }

    fun setAvgSpeed(avg_speed: Double) {
        this.avg_speed = avg_speed
    }

    fun getAvgPace(): Double? {
        return this.avg_pace
    }

    fun setAvgPace(avg_pace: Double) {
        this.avg_pace = avg_pace
    }

    fun getAvgRpm(): Double? {
        return this.avg_rpm
    }

    fun setAvgRpm(avg_rpm: Double) {
        this.avg_rpm = avg_rpm
    }

    fun getMaxAltitude(): Int? {
        return this.max_altitude
    }

    fun setMaxAltitude(max_altitude: Int) {
        this.max_altitude = max_altitude
    }

    fun getHrSource(): String? {
        return this.hr_source
    }

    fun setHrSource(hr_source: String?) {
        this.hr_source = hr_source
    }

    fun getHighIntensityDruation(): Int? {
        return this.high_intensity_druation
    }

    fun setHighIntensityDruation(high_intensity_druation: Int) {
        this.high_intensity_druation = high_intensity_druation
    }

    fun getMachineMaxLevel(): Int? {
        return this.machine_max_level
    }

    fun setMachineMaxLevel(machine_max_level: Int) {
        this.machine_max_level = machine_max_level
    }

    fun getMachineMaxSpeed(): Double? {
        return this.machine_max_speed
    }

    fun setMachineMaxSpeed(machine_max_speed: Double) {
        this.machine_max_speed = machine_max_speed
    }

    // Each add method creates its series on first use and then appends, so samples stay in the
    // order they arrive.
    fun addDistance(o: ValueStamp) {
        if (distance == null) {
            distance = ArrayList()
        }
        distance?.add(o)
    }

    fun addHeartRate(o: ValueStamp) {
        if (heart_rate == null) {
            heart_rate = ArrayList()
        }
        heart_rate?.add(o)
    }

    fun addCalories(o: ValueStamp) {
        if (calories == null) {
            calories = ArrayList()
        }
        calories?.add(o)
    }

    fun addWatt(o: ValueStamp) {
        if (watt == null) {
            watt = ArrayList()
        }
        watt?.add(o)
    }

    fun addSpeed(o: ValueStamp) {
        if (speed == null) {
            speed = ArrayList()
        }
        speed?.add(o)
    }

    fun addLevel(o: ValueStamp) {
        if (level == null) {
            level = ArrayList()
        }
        level?.add(o)
    }

    fun addDirection(o: ValueStamp) {
        if (direction == null) {
            direction = ArrayList()
        }
        direction?.add(o)
    }

    fun addRpm(o: ValueStamp) {
        if (rpm == null) {
            rpm = ArrayList()
        }
        rpm?.add(o)
    }

    fun addStroke(o: ValueStamp) {
        if (stroke == null) {
            stroke = ArrayList()
        }
        stroke?.add(o)
    }

    fun addRpmTarget(o: ValueStamp) {
        if (rpmTarget == null) {
            rpmTarget = ArrayList()
        }
        rpmTarget?.add(o)
    }

    fun addWattTarget(o: ValueStamp) {
        if (wattTarget == null) {
            wattTarget = ArrayList()
        }
        wattTarget?.add(o)
    }

    fun addTime500(o: ValueStamp) {
        if (time500 == null) {
            time500 = ArrayList()
        }
        time500?.add(o)
    }

    fun setSecondaryType(type: Int) {
        this.secondary_type = type
    }

    fun getSecondaryType(): Int? {
        return this.secondary_type
    }

    // The machine code is masked to its low 8 bits and passed as a signed byte; for example, 0x1A5
    // becomes 0xA5, which is -91 as a byte. A null machine gives false, and every is-check below
    // follows this same pattern.
    fun isConsole() = this.machine?.let {
        WorkoutStatus.getInstance().isConsole(((it and 0xFF).toByte()))
    } ?: false

    fun isTreadmill() = this.machine?.let {
        WorkoutStatus.getInstance().isTreadmill(((it and 0xFF).toByte()))
    } ?: false

     fun isSki() = this.machine?.let {
        WorkoutStatus.getInstance().isSki(((it and 0xFF).toByte()))
    } ?: false

    fun isRower() = this.machine?.let {
        WorkoutStatus.getInstance().isRower(((it and 0xFF).toByte()))
    } ?: false

    fun isRollerWhell() = this.machine?.let {
        WorkoutStatus.getInstance().isRollerWheel(((it and 0xFF).toByte()))
    } ?: false

    fun isLateral() = this.machine?.let {
        WorkoutStatus.getInstance().isLateral(((it and 0xFF).toByte()))
    } ?: false

    fun isCurveTreadmill() = this.machine?.let {
        WorkoutStatus.getInstance().isCurveTreadmill(((it and 0xFF).toByte()))
    } ?: false

    fun isManualBikeWithWatt() = this.machine?.let {
        WorkoutStatus.getInstance().isManualBikeWithWatt(((it and 0xFF).toByte()))
    } ?: false

    fun isStairClimber() = this.machine?.let {
        WorkoutStatus.getInstance().isStairClimberA0(((it and 0xFF).toByte()))
    } ?: false

    fun isStepper() = this.machine?.let {
        WorkoutStatus.getInstance().isStepperDC(((it and 0xFF).toByte()))
    } ?: false

    // The machine byte is looked up with DeviceType.fromMeterID. An unknown id gives null and so
    // returns false, just like a null machine.
    fun isIBiking() = this.machine?.let {
        DeviceType.fromMeterID(
            ((it and 0xFF).toByte())
        )?.isIBiking ?: false
    } ?: false

    // Kotlin's infix or does not short-circuit, so all three machine checks always run.
    fun isUsingSPM() = isRower() or isStairClimber() or isStepper()

    fun getStartTime(): Long? {
        return start_time
    }

    fun setStartTime(start: Long) {
        start_time = start
    }

    fun getEndTime(): Long? {
        return end_time
    }

    fun setEndTime(end: Long) {
        end_time = end
    }

    fun getBtLibVer(): String? {
        return bt_lib_ver
    }

    fun setBtLibVer(ver: String?) {
        this.bt_lib_ver = ver
    }

    fun getPhoneModel(): String? {
        return phone_model
    }

    fun setPhoneModel(phoneModel: String?) {
        this.phone_model = phoneModel
    }

    fun getOSVersion(): String? {
        return os_version
    }

    fun setOSVersion(OSVersion: String?) {
        this.os_version = OSVersion
    }

    fun getIntervalProflieID(): Int? {
        return this.interval_proflie_id
    }

    fun setIntervalProflieID(id: Int) {
        this.interval_proflie_id = id
    }

    fun isSynced(): Boolean? {
        return this.syncToCloud
    }

    fun setSynced(synced: Boolean) {
        this.syncToCloud = synced
    }

    // The in-memory flag is set at once, but the database update is queued on the single-thread
    // executor and runs later. start_time must be non-null, and this is only checked when the
    // queued task runs.
    fun markAsSynced() {
        this.syncToCloud = true
        RDBDatabase.singleThreadExecute(Runnable {
            val dao = RDBDatabase.instance().activityRecordDAO()
            dao.markAsSynced(listOf(this.start_time!!))
        })
    }

    companion object {

        const val WORKOUT_VERSION = 3
        const val STREAM_VIDEO_WORKOUT_VERSION = 4

        //query
        @JvmStatic
        fun querySingleRecord(starttime: Long): ActivityRecord? {
            return RDBDatabase.instance().activityRecordDAO().getActivityRecords(starttime)
        }


        /**
         * First asks for up to 10 unsynced records in one query. Any non-null result, even an
         * empty one, is returned directly.
         */
        @JvmStatic
        fun prepareForSync(): List<ActivityRecord> {
            var activityRecords = try {
                RDBDatabase.instance().activityRecordDAO().getNonSyncedActivityRecords(10)

            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (activityRecords != null) return activityRecords
            // If that batch query threw, the code instead loads the unsynced start times (the
            // query is called with 1) and reads each record on its own by start time.
            try {
                val records = ArrayList<ActivityRecord>()
                // The list is assigned before the loop, so records gathered before a later
                // exception are still returned. If both attempts fail, the result is an empty
                // list.
                activityRecords = records
                val list = RDBDatabase.instance().activityRecordDAO().getNonSyncedActivityRecordsStartTime(1)
                for (i in list) {
                    querySingleRecord(i.start_time!!)?.also {
                        records.add(it)
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return activityRecords ?: ArrayList()
        }

        @JvmStatic
        fun queryMetsForScheduled(schedule_ids: List<Int>): List<ActivityRecord> {

            // An empty id list returns at once without touching the database.
            if (schedule_ids.isEmpty()) return ArrayList()
            val db = RDBDatabase.instance()
            return db.activityRecordDAO().getMetsForSchedule(schedule_ids)
        }
    }

    // Each average is the plain mean of its series. A null or empty series leaves the earlier
    // average unchanged, so values set directly with the setters survive.
    fun calcAvgs() {
        if (!this.heart_rate.isNullOrEmpty()) {
            var sum = 0.0
            for (tick in this.heart_rate!!) {
                sum += tick.value!!.toDouble()
            }
            this.avg_hr = sum / this.heart_rate!!.size
        }

        if (!this.watt.isNullOrEmpty()) {
            var sum = 0.0
            for (tick in this.watt!!) {
                sum += tick.value!!.toDouble()
            }
            this.avg_watt = sum / this.watt!!.size
        }

        if (!this.speed.isNullOrEmpty()) {
            var sum = 0.0
            for (tick in this.speed!!) {
                sum += tick.value!!.toDouble()
            }
            this.avg_speed = sum / this.speed!!.size
        }

        if (!this.rpm.isNullOrEmpty()) {
            var sum = 0.0
            for (tick in this.rpm!!) {
                sum += tick.value!!.toDouble()
            }
            this.avg_rpm = sum / this.rpm!!.size
        }

        // Pace is duration divided by distance and is only set when distance is at least 0.1; for
        // example, 1800 over 5.0 gives 360. A null duration makes avg_pace null.
        this.total_distance?.let { distance ->
            if (distance >= 0.1) {
                this.avg_pace = this.duration?.let { it / distance }
            }
        }

        // BAI is only rebuilt from the series when it is missing or zero, so a total built by live
        // ticks is kept.
        if (this.bai == null || this.bai == 0.0) {
            this.reCalcBAI()
        }

        // These steps must come after the averages above, because calcSDWatt and calcSDRPM read
        // avg_watt and avg_rpm.
        calcRMSSD()  //Heart Rate and HR variability
        calcSDWatt()  //Watts
        calcSDRPM()  //RPMs
    }

    /**
     * RMSSD SQRT( SUM(CURRENT_RR - PREV_RR)^2 / (N - 1))
     */
    private fun calcRMSSD() {
        // Each heart rate in beats per minute is turned into a beat interval of 60 / bpm seconds,
        // and the root mean square of successive differences is taken over N - 1 gaps. Example: 60
        // then 75 bpm gives intervals 1.0 and 0.8, a squared difference of 0.04, and a result of
        // sqrt(0.04 / 1) = 0.2.
        if ((!this.heart_rate.isNullOrEmpty()) && (this.heart_rate!!.size > 1)) {
            var sum: Double = 0.0
            for (i in 0 until (this.heart_rate!!.size - 1)) {
                val prev = getRRWithHR(this.heart_rate!![i].value)
                val cur = getRRWithHR(this.heart_rate!![i + 1].value)
                sum += (cur - prev).pow(2)
            }

            this.rmssdHrv = sqrt(sum / (this.heart_rate!!.size - 1))

        } else {
            //init data value 0
            this.rmssdHrv = 0.0
        }
    }

    // Sample standard deviation around avg_watt, divided by N - 1. Example: 100 and 200 with an
    // average of 150 give (2500 + 2500) / 1, and the square root is about 70.7. If avg_watt is
    // null, the sum stays 0 and so does the result.
    private fun calcSDWatt() {
        if ((!this.watt.isNullOrEmpty()) && ((this.watt!!.size) > 1)) {
            var sum: Double = 0.0
            this.getAvgWatt()?.also { avgW ->
                for (i in 0 until this.watt!!.size) {
                    sum += (this.watt!![i].value - avgW).pow(2)
                }
            }

            this.standardDeviationWatt = sqrt(sum / (this.watt!!.size - 1))

        } else {
            //init data value 0
            this.standardDeviationWatt = 0.0
        }
    }

    // Same sample standard deviation as calcSDWatt, taken over the rpm series around avg_rpm.
    private fun calcSDRPM() {
        if ((!this.rpm.isNullOrEmpty()) && ((this.rpm!!.size) > 1)) {
            var sum: Double = 0.0

            this.getAvgRpm()?.also { avgRPM ->
                for (i in 0 until this.rpm!!.size) {
                    sum += (this.rpm!![i].value - avgRPM).pow(2)
                }

            }

            this.standardDeviationRpm = sqrt(sum / (this.rpm!!.size - 1))

        } else {
            //init data value 0
            this.standardDeviationRpm = 0.0
        }
    }

    // Heart rates below 0.1 map to a 0 interval instead of dividing by zero or a near-zero value.
    private fun getRRWithHR(value: Double): Double {
        return if (value < 0.1) 0.0 else 60.0 / value
    }


}
