/*
 * Upgrades the Room database from schema version 1 to 2 by creating the EGravityWorkoutData table,
 * leaving every existing table unchanged.
 */
package com.quaveza.iconsole4th.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class RDBDatabase_AutoMigration_1_2_Impl extends Migration {
  public RDBDatabase_AutoMigration_1_2_Impl() {
    // Room selects this migration by the pair (1, 2), so it runs only on an upgrade that starts at
    // version 1 and needs version 2.
    super(1, 2);
  }

  @Override
  public void migrate(SupportSQLiteDatabase database) {
    // IF NOT EXISTS makes this step a no-op when the table is already present. uid autoincrements,
    // and only syncToCloud, finishedSets, egravityProfile and samplingData accept NULL, so every
    // other column must be supplied on insert.
    database.execSQL("CREATE TABLE IF NOT EXISTS `EGravityWorkoutData` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientID` INTEGER NOT NULL, `startTimeIntervalSince1970` INTEGER NOT NULL, `endTimeIntervalSince1970` INTEGER NOT NULL, `meterID` INTEGER NOT NULL, `mobileDeviceModel` TEXT NOT NULL, `os` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `protocol` TEXT NOT NULL, `workoutSource` TEXT NOT NULL, `workoutVersion` INTEGER NOT NULL, `syncToCloud` INTEGER, `workoutType` TEXT NOT NULL, `durationInSeconds` INTEGER NOT NULL, `caloriesSource` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `bai` INTEGER NOT NULL, `avgHeartRate` INTEGER NOT NULL, `selfRating` INTEGER NOT NULL, `userComment` TEXT NOT NULL, `heartrateSource` INTEGER NOT NULL, `exercise` TEXT NOT NULL, `isSingleWeight` INTEGER NOT NULL, `egravityEccentricFactor` REAL NOT NULL, `avgPower1` REAL NOT NULL, `avgPower2` REAL NOT NULL, `maxHeartRate` INTEGER NOT NULL, `strengthDistanceInMeter1` REAL NOT NULL, `strengthDistanceInMeter2` REAL NOT NULL, `finishedSets` TEXT, `egravityProfile` TEXT, `samplingData` TEXT, `bleHrName` TEXT NOT NULL)");
  }
}
