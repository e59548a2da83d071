/*
 * Declares the Room database over the profile, activity, AI training and e-gravity tables and
 * gives the app one process-wide instance. init must store a context before the first instance()
 * call, which builds the database lazily. It also offers two ways to run work off the caller's
 * thread.
 */
package com.quaveza.iconsole4th.db

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.quaveza.iconsole4th.activity.retrainer.EGravityDAO
import com.quaveza.iconsole4th.activity.retrainer.EGravityWorkoutData
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Version 2, with Room generating the migration from version 1 automatically.
 */
@Database(entities = [
    UserProfile::class,
    ActivityRecord::class,
    RDBAITimeSetup::class,
    RDBAIEquipment::class,
    EGravityWorkoutData::class
], version = 2, autoMigrations = [AutoMigration(from = 1, to = 2)])
abstract class RDBDatabase : RoomDatabase() {

    abstract fun userProfileDAO(): UserProfileDAO
    abstract fun activityRecordDAO(): ActivityRecordDAO
    abstract fun aiTrainingDAO(): AITrainingDAO
    abstract fun eGravitDAO(): EGravityDAO

    companion object {
        /**
         * Built on first use by instance(), then reused for every later call.
         */
        private lateinit var rdbInstance: RDBDatabase

        private lateinit var appContext: Context

        /**
         * The queue is unbounded, so tasks wait once 5 threads are busy and the pool never grows
         * toward 128. The 1-second keep-alive applies only to threads above the core 5.
         */
        private val THREAD_POOL_EXECUTOR = ThreadPoolExecutor(
            5, 128, 1,
            TimeUnit.SECONDS, LinkedBlockingQueue()
        )

        @JvmStatic
        fun init(context: Context) {
            appContext = context
        }
        @JvmStatic
        fun instance(): RDBDatabase {
            // Throws if init has not stored a context yet.
            if (!::rdbInstance.isInitialized) {
                if (::appContext.isInitialized) {
                    // Main-thread queries are allowed, so the synchronous DAO helpers can be
                    // called from any thread.
                    rdbInstance = Room.databaseBuilder(appContext, RDBDatabase::class.java, "rdb_database")
                        .allowMainThreadQueries()
                        .build()
                } else {
                    throw IllegalStateException("DB is not initialized.")
                }
            }
            return rdbInstance
        }

        @Throws(IllegalStateException::class)
        @JvmStatic
        fun clearDatabase() {
            // Runs in the background and returns before the tables are cleared; instance() is
            // called inside the runnable, on that thread.
            singleThreadExecute(Runnable {
                RDBDatabase.instance().clearAllTables()
            })
        }

        @JvmStatic
        fun singleThreadExecute(runnable: Runnable) {
            // A new single-thread executor is made on every call, so separate calls do not wait
            // for each other.
            Executors.newSingleThreadExecutor().execute(runnable)
        }

        @JvmStatic
        fun threadPoolExecute(runnable: Runnable) {
            THREAD_POOL_EXECUTOR.execute(runnable)
        }
    }
}
