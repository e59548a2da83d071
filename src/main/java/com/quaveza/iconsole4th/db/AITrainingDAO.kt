/*
 * Room data access for the AI training tables: weekday time setups and chosen equipment. Every
 * call runs synchronously on the caller's thread and is reached through the companion helpers of
 * the two entities.
 */
package com.quaveza.iconsole4th.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface AITrainingDAO{

    /**
     * With IGNORE, a row that breaks the unique weekday index is dropped and -1 is returned
     * instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertTimeSetup(timeSetup: RDBAITimeSetup) : Long

    /**
     * Uses the default ABORT strategy, so any constraint conflict throws.
     */
    @Insert
    fun insertEquipment(eq: RDBAIEquipment) : Long

    @Query("DELETE FROM RDBAIEquipment")
    fun deleteAllEquipments()

    @Query("SELECT * FROM RDBAIEquipment")
    fun getAllEquipments() : List<RDBAIEquipment>

    @Query("SELECT * FROM RDBAITimeSetup WHERE id = :id")
    fun getTimeSetup(id: Long): RDBAITimeSetup?

    @Query("SELECT * FROM RDBAITimeSetup WHERE weekday = :weekday")
    fun getTimeSetupByWeekday(weekday: Int): RDBAITimeSetup?

    @Query("SELECT * FROM RDBAITimeSetup")
    fun getAllTimeSetups(): List<RDBAITimeSetup>

    @Query("DELETE FROM RDBAITimeSetup")
    fun deleteAllTimeSetups()

    @Delete
    fun deleteTimeSetup(timeSetup: RDBAITimeSetup)
}
