/*
 * Room access interface for the egravity_workout_data table, keyed by ar_id. Records are read
 * singly or all in ar_id order, inserted with replacement on conflict, and deleted by id list or
 * entity. Syncing is a two-step cycle: getNonSyncedRecords pulls a batch, then markAsSynced
 * receives those ar_id values so the next batch moves on.
 */
package com.quaveza.iconsole4th.activity.retrainer

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EGravityDAO {
    @Query("SELECT * FROM egravity_workout_data WHERE ar_id = :start_time")
    fun getRecords(start_time : Long) : EGravityWorkoutData

    @Query("SELECT * FROM egravity_workout_data ORDER BY ar_id ASC")
    fun getAllRecord(): List<EGravityWorkoutData>

    @Query("DELETE FROM egravity_workout_data WHERE ar_id IN (:arIDs)")
    fun deleteActivityRecord(arIDs: MutableList<Long>)

    /**
     * On a key conflict the existing row is replaced by the new record.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecord(record: EGravityWorkoutData)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(records: List<EGravityWorkoutData>)

    @Delete
    fun deleteActivityRecord(egravityWorkoutData: EGravityWorkoutData)

    /**
     * LIMIT caps the batch size, and oldest ar_id comes first, so repeated fetch-then-mark calls
     * walk forward through the backlog.
     */
    @Query("SELECT * FROM egravity_workout_data WHERE is_synced = 0 ORDER BY ar_id ASC LIMIT :batch")
    fun getNonSyncedRecords(batch: Int): List<EGravityWorkoutData>

    @Query("UPDATE egravity_workout_data SET is_synced = 1 WHERE ar_id IN (:arStarttimes)")
    fun markAsSynced(arStarttimes: MutableList<Long>)
}
