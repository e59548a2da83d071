/*
 * Room data access for the single user profile row. A save inserts or updates inside one
 * transaction, and the read fetches the row whose id is 0.
 */
package com.quaveza.iconsole4th.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface UserProfileDAO{

    @Insert
    fun insert(userProfile: UserProfile): Long

    @Update
    fun update(userProfile: UserProfile): Int

    @Transaction
    fun insertOrUpdate(userProfile: UserProfile) : Long{
        var ret = insert(userProfile)
        if (ret == -1L) {
            update(userProfile)
            // On this path the profile's own id is returned instead of a new row id.
            ret = userProfile.getId()
        }
        return ret
    }

    @Query("SELECT * FROM UserProfile WHERE id = 0")
    fun getUserProflie() : UserProfile?
}
