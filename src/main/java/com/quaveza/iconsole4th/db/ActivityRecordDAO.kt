/*
 * Room data access for recorded workout samples, keyed in practice by start_time. Samples flow in
 * through the inserts, are read back oldest first in batches while unsynced, and are flagged by
 * markAsSynced once handled. Most reads skip rows with zero speed.
 */
package com.quaveza.iconsole4th.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface ActivityRecordDAO {

    /**
     * IGNORE drops a sample that breaks a table constraint instead of failing the whole insert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertActivityRecord(activtyRecord : ActivityRecord)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(activtyRecord : List<ActivityRecord>)

    /**
     * Rows are matched by start_time rather than _id, so every row sharing a listed start time is
     * flagged.
     */
    @Query("UPDATE ActivityRecord SET isSynced=1 WHERE start_time IN (:arStarttimes)")
    fun markAsSynced(arStarttimes: List<Long>)

    /**
     * Oldest unsynced samples with nonzero speed come first, and at most batch rows are returned.
     */
    @Query("SELECT * FROM ActivityRecord " +
            "WHERE isSynced=0 and speed > 0 ORDER BY start_time ASC LIMIT :batch")
    fun getNonSyncedActivityRecords(batch: Int) : List<ActivityRecord>

    @Query("SELECT * FROM ActivityRecord WHERE start_time = :start_time")
    fun getActivityRecords(start_time: Long) : ActivityRecord?

    @Query("SELECT * FROM ActivityRecord WHERE start_time = :start_time")
    fun checkActivityRecordByStarttime(start_time: Long) : Long

    /**
     * Only start_time is selected, so only that field of each returned object comes from the row.
     */
    @Query("SELECT start_time FROM ActivityRecord " +
            "WHERE isSynced=0 ORDER BY start_time ASC LIMIT :batch")
    fun getNonSyncedActivityRecordsStartTime(batch: Int) : List<ActivityRecord>

    @Query("SELECT * FROM ActivityRecord WHERE isSynced=0")
    fun getAllActivityRecords() : List<ActivityRecord>

    /**
     * Buckets rows by clock hour: start_time/3600000*3600000 truncates to the hour in
     * milliseconds, e.g. 7,250,000 becomes 7,200,000. Each bucket reports its earliest start, its
     * largest _id and its row count, and newest buckets come first.
     */
    @Query("SELECT max(_id) as _id, min(start_time) as start_time, sum(distance)*1.60934 as distance, sum(duration) as duration, sum(calories) as calories, isSynced, count(_id) as count FROM ActivityRecord GROUP BY start_time/3600000*3600000 ORDER BY _id DESC")
    fun fetchAllHistoryData(): List<WorkoutPOJO>

    @Delete
    fun deleteActivityRecord(record: ActivityRecord)

    /**
     * Deletes by start_time values, not by primary key.
     */
    @Query("DELETE FROM ActivityRecord WHERE start_time IN (:arIDs)")
    fun deleteActivityRecord(arIDs: List<Long>)

    @Query("select * from ActivityRecord where workoutGroupId = :workoutGroupId and speed > 0 order by start_time")
    fun fetchAiWorkoutGroupData(workoutGroupId: String): List<ActivityRecord>

    @Query("select * from ActivityRecord where start_time > :st and speed > 0 order by start_time")
    fun fetchWeeklyBurnData(st: Long): List<ActivityRecord>

    @Query("select * from ActivityRecord where speed > 0 order by start_time")
    fun fetchWokroutHistoryData(): List<ActivityRecord>

    /**
     * Returns unsynced, nonzero-speed samples for any of the given schedule ids, oldest first.
     */
    @Query("select * from ActivityRecord where schedule_id in (:schedule_ids) and isSynced=0 and speed > 0 order by start_time ASC")
    fun getMetsForSchedule(schedule_ids: List<Int>) : List<ActivityRecord>
}
