/*
 * Stores one allowed training time range per weekday and serialises all ranges as JSON. Times are
 * half-hour slot numbers. getTimeslotsInJson turns each weekday's range into the list of slots it
 * covers, ordered Monday first.
 */
package com.quaveza.iconsole4th.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.JsonArray

/**
 * The unique weekday index allows one row per day, and the IGNORE insert keeps the existing row
 * when the same day is added again.
 */
@Entity(indices = arrayOf(Index(value = ["weekday"], unique = true)))
data class RDBAITimeSetup(@PrimaryKey(autoGenerate = true) var id: Long = 0,
                          var weekday: Int = 0,
                          var timeslotStart: Int = 0,
                          var timeslotEnd: Int = 0)
{
    // Slot n is n/2 hours plus 30 minutes when n is odd, e.g. 19 gives "9:30" and 18 gives "9:00".
    val readableTimeslotStart: String
        get() = String.format("%d:%02d",timeslotStart/2,(timeslotStart%2)*30)

    val readableTimeslotEnd: String
        get() = String.format("%d:%02d",timeslotEnd/2,(timeslotEnd%2)*30)

    companion object {

        // If a row for this weekday exists, the insert is ignored, so change a day by deleting its
        // row first.
        @JvmStatic
        fun addNewTimeSetup(weekday: Int, timelotStart: Int, timeslotEnd: Int) {
            val timeSetup = RDBAITimeSetup(0, weekday, timelotStart, timeslotEnd)
            RDBDatabase.instance().aiTrainingDAO().insertTimeSetup(timeSetup)
        }

        @JvmStatic
        fun clearAll() {
            RDBDatabase.instance().aiTrainingDAO().deleteAllTimeSetups()
        }

        @JvmStatic
        fun getAll(): List<RDBAITimeSetup> {
            return RDBDatabase.instance().aiTrainingDAO().getAllTimeSetups()
        }

        @JvmStatic
        fun getTimeSetup(id: Long): RDBAITimeSetup? {
            return RDBDatabase.instance().aiTrainingDAO().getTimeSetup(id)
        }

        @JvmStatic
        fun getTimeSetupByWeekday(weekday: Int): RDBAITimeSetup? {
            return RDBDatabase.instance().aiTrainingDAO().getTimeSetupByWeekday(weekday)
        }

        @JvmStatic
        fun deleteTimeSetup(timeSetup: RDBAITimeSetup) {
            RDBDatabase.instance().aiTrainingDAO().deleteTimeSetup(timeSetup)
        }

        // Returns seven nested arrays. Weekdays 2 to 7 come first and weekday 1 goes last,
        // matching the Monday-to-Sunday order noted below.
        @JvmStatic
        fun getTimeslotsInJson(): String {

            val times = RDBDatabase.instance().aiTrainingDAO().getAllTimeSetups()
            val array = JsonArray()
            //add from monday to sunday
            for(i in 2..7){
                array.add(getWeekday(i, times))
            }
            array.add(getWeekday(1, times))

            return array.toString()
        }


        // Lists the slots from start up to but not including end, e.g. start 18 and end 21 give
        // [18,19,20]. It returns an empty array when the day has no row or end is not above start,
        // and it stops at the first matching row.
        private fun getWeekday(d : Int, times: List<RDBAITimeSetup>) : JsonArray{
            var a = JsonArray()
            for (timeSetup in times) {
                if (d == timeSetup.weekday){
                    val start = timeSetup.timeslotStart
                    val end = timeSetup.timeslotEnd
                    for(i in start until end){
                        a.add(i)
                    }
                    return a
                }
            }

            return a
        }
    }
}
