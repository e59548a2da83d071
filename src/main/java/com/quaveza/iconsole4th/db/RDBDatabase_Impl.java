/*
 * Implements a Room database at schema version 2 over five tables: ActivityRecord, UserProfile,
 * RDBAIEquipment, RDBAITimeSetup and EGravityWorkoutData. createOpenHelper wraps a RoomOpenHelper
 * delegate in the configuration's SQLite helper; when a database file is opened, that delegate
 * creates, drops or checks the tables, and onOpen hands the live database to the invalidation
 * tracker. The tracker built in createInvalidationTracker watches the same five tables. The four
 * DAO accessors build each implementation lazily and only once, passing this instance so that
 * every DAO shares one connection helper and one tracker. Upgrades from version 1 go through the
 * single auto-migration that getAutoMigrations returns.
 */
package com.quaveza.iconsole4th.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quaveza.iconsole4th.activity.retrainer.EGravityDAO;
import com.quaveza.iconsole4th.activity.retrainer.EGravityDAO_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RDBDatabase_Impl extends RDBDatabase {
  /**
   * Cached DAO, null until activityRecordDAO() first runs. It is volatile so that a thread reading
   * it outside the lock sees either null or a fully constructed instance, never a partly built
   * one.
   */
  private volatile ActivityRecordDAO _activityRecordDAO;

  /**
   * Cached EGravityDAO, filled by eGravitDAO() under the same double-checked locking and volatile
   * rule as the field above.
   */
  private volatile EGravityDAO _eGravityDAO;

  /**
   * Cached UserProfileDAO, filled once by userProfileDAO(); same locking rule as the other DAO
   * fields.
   */
  private volatile UserProfileDAO _userProfileDAO;

  /**
   * Cached AITrainingDAO, filled once by aiTrainingDAO(); same locking rule as the other DAO
   * fields.
   */
  private volatile AITrainingDAO _aITrainingDAO;

  /**
   * Room calls this once while the database is being set up and keeps the returned helper. No file
   * is opened here. The delegate callbacks below run later, when the helper first opens the file
   * and compares its stored version with 2.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 passed to Delegate is the schema version. A file at version 1 is upgraded through the
    // 1-to-2 auto-migration plus any migrations given to the builder. If no path exists and
    // destructive fallback is allowed, dropAllTables and then createAllTables run instead. Any
    // schema change must raise this number, update the SQL and the validation maps together, and
    // change both hash strings passed after the delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every ActivityRecord column except id is nullable, so rows may leave any measurement
        // empty. The BLOB columns hold whatever bytes the DAO's converters write. IF NOT EXISTS
        // lets this run on a file where the table is already present without failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ActivityRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` INTEGER, `secondary_type` INTEGER, `brand` INTEGER, `machine` INTEGER, `start_time` INTEGER, `end_time` INTEGER, `duration` INTEGER, `total_distance` REAL, `total_calories` REAL, `avg_hr` REAL, `avg_speed` REAL, `avg_pace` REAL, `avg_rpm` REAL, `avg_watt` REAL, `bai` REAL, `rmssdHrv` REAL, `standardDeviationWatt` REAL, `standardDeviationRpm` REAL, `max_altitude` INTEGER, `hr_source` TEXT, `rpe` INTEGER, `notes` TEXT, `distance` BLOB, `heart_rate` BLOB, `calories` BLOB, `watt` BLOB, `speed` BLOB, `rpm` BLOB, `stroke` BLOB, `level` BLOB, `direction` BLOB, `rpmTarget` BLOB, `wattTarget` BLOB, `time500` BLOB, `path` TEXT, `waypoint` TEXT, `warmup_duration` INTEGER, `cycles` INTEGER, `high_intensity_druation` INTEGER, `high_intensity_level` INTEGER, `high_intensity_rpm` INTEGER, `high_intensity_speed` REAL, `rest_duration` INTEGER, `rest_level` INTEGER, `rest_rpm` INTEGER, `rest_speed` REAL, `machine_max_level` INTEGER, `machine_max_speed` REAL, `bt_lib_ver` TEXT, `phone_model` TEXT, `os_version` TEXT, `os` TEXT, `workout_source` TEXT, `workout_version` INTEGER, `calories_source` INTEGER, `heart_rate_source` INTEGER, `ble_hr_source_name` TEXT, `isManual` INTEGER, `resistanceFeature` INTEGER, `vo2Max` REAL, `wgUid` TEXT, `wgType` TEXT, `wgTarget` TEXT, `wgOrder` INTEGER, `video_id` INTEGER, `group_id` INTEGER, `vp_id` INTEGER, `vp_uniqid` TEXT, `schedule_id` INTEGER, `equipment_type` TEXT, `total_mets` REAL, `efficacy` REAL, `interval_proflie_id` INTEGER, `syncToCloud` INTEGER)");
        // Columns declared NOT NULL here must also be notNull=true in the UserProfile validation
        // map below, or validation fails even on a freshly created file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserProfile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` INTEGER NOT NULL, `createdTime` INTEGER, `lastUpdatedTime` INTEGER, `photoUrl` TEXT, `name` TEXT, `email` TEXT, `birthday` INTEGER, `gender` INTEGER NOT NULL, `height` REAL NOT NULL, `weight` REAL NOT NULL, `region` TEXT, `unit` INTEGER NOT NULL, `notification` INTEGER NOT NULL, `notificationInterval` INTEGER NOT NULL, `notificationType` INTEGER NOT NULL, `privacy_policy` INTEGER NOT NULL, `vo2max_cooper` REAL NOT NULL, `rest_heartrate` INTEGER NOT NULL, `bsToekn` TEXT, `bsRenewToken` TEXT)");
        // RDBAIEquipment holds only an auto-increment id, a nullable name and a required eqId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RDBAIEquipment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `eqId` INTEGER NOT NULL)");
        // Each RDBAITimeSetup row needs weekday, timeslotStart and timeslotEnd, all NOT NULL. The
        // SQL places no range rule on them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RDBAITimeSetup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `weekday` INTEGER NOT NULL, `timeslotStart` INTEGER NOT NULL, `timeslotEnd` INTEGER NOT NULL)");
        // This table is keyed by uid, not id. Nearly every column is NOT NULL; syncToCloud,
        // finishedSets, egravityProfile and samplingData are the exceptions.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EGravityWorkoutData` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `clientID` INTEGER NOT NULL, `startTimeIntervalSince1970` INTEGER NOT NULL, `endTimeIntervalSince1970` INTEGER NOT NULL, `meterID` INTEGER NOT NULL, `mobileDeviceModel` TEXT NOT NULL, `os` TEXT NOT NULL, `osVersion` TEXT NOT NULL, `protocol` TEXT NOT NULL, `workoutSource` TEXT NOT NULL, `workoutVersion` INTEGER NOT NULL, `syncToCloud` INTEGER, `workoutType` TEXT NOT NULL, `durationInSeconds` INTEGER NOT NULL, `caloriesSource` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `bai` INTEGER NOT NULL, `avgHeartRate` INTEGER NOT NULL, `selfRating` INTEGER NOT NULL, `userComment` TEXT NOT NULL, `heartrateSource` INTEGER NOT NULL, `exercise` TEXT NOT NULL, `isSingleWeight` INTEGER NOT NULL, `egravityEccentricFactor` REAL NOT NULL, `avgPower1` REAL NOT NULL, `avgPower2` REAL NOT NULL, `maxHeartRate` INTEGER NOT NULL, `strengthDistanceInMeter1` REAL NOT NULL, `strengthDistanceInMeter2` REAL NOT NULL, `finishedSets` TEXT, `egravityProfile` TEXT, `samplingData` TEXT, `bleHrName` TEXT NOT NULL)");
        // room_master_table is created alongside the entity tables but is left out of
        // dropAllTables, the tracker list and clearAllTables, so it survives all three.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed row id 42 combined with INSERT OR REPLACE keeps a single row however often
        // this runs. The stored string must equal the first hash passed with this delegate; when
        // they differ on a later open, RoomOpenHelper rejects the file.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2286cf3202c71d8e4c93736416de7bd3')");
      }

      // Drops only the five entity tables; room_master_table stays and is rewritten by the
      // createAllTables call that follows. After the drop, each registered callback learns that
      // existing data was discarded. The null check covers a database built without callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ActivityRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `UserProfile`");
        _db.execSQL("DROP TABLE IF EXISTS `RDBAIEquipment`");
        _db.execSQL("DROP TABLE IF EXISTS `RDBAITimeSetup`");
        _db.execSQL("DROP TABLE IF EXISTS `EGravityWorkoutData`");
        if (mCallbacks != null) {
          // The list size is read once before the loop, so callbacks are visited in registration
          // order by index.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a newly created file, so callbacks already see every table.
      // It does not run when an existing file is opened.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order matters here: mDatabase is assigned first, the invalidation tracker is started
      // on this connection next, and only then are user callbacks notified. A callback that writes
      // in onOpen therefore already has change tracking in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any FTS content-sync triggers before migration SQL runs, so they cannot interfere
      // with altered tables. No FTS tables are declared here; the shadow-table map in
      // createInvalidationTracker is empty.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is restored after migration, since onPreMigrate removed no triggers that belong to
      // these tables.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after a migration. For each table in turn, it builds the expected TableInfo from the
      // entity definitions, reads the real one from the file and compares the two. The first table
      // that differs returns a failed result holding both descriptions, and RoomOpenHelper then
      // refuses to open the database. The later tables are not checked at all.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity of 75 equals the number of ActivityRecord columns, the 75 put calls
        // that follow, so the map does not resize while it is filled.
        final HashMap<String, TableInfo.Column> _columnsActivityRecord = new HashMap<String, TableInfo.Column>(75);
        // Column arguments are the name, the type affinity, notNull and the position in the
        // primary key. Position 1 marks the only key column, 0 marks a column outside the key. The
        // default value is null and the origin is the entity. id is notNull because the CREATE
        // statement marks it NOT NULL.
        _columnsActivityRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("secondary_type", new TableInfo.Column("secondary_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("brand", new TableInfo.Column("brand", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("machine", new TableInfo.Column("machine", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("start_time", new TableInfo.Column("start_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("total_distance", new TableInfo.Column("total_distance", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("total_calories", new TableInfo.Column("total_calories", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("avg_hr", new TableInfo.Column("avg_hr", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("avg_speed", new TableInfo.Column("avg_speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("avg_pace", new TableInfo.Column("avg_pace", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("avg_rpm", new TableInfo.Column("avg_rpm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("avg_watt", new TableInfo.Column("avg_watt", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("bai", new TableInfo.Column("bai", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("rmssdHrv", new TableInfo.Column("rmssdHrv", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("standardDeviationWatt", new TableInfo.Column("standardDeviationWatt", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("standardDeviationRpm", new TableInfo.Column("standardDeviationRpm", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("max_altitude", new TableInfo.Column("max_altitude", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("hr_source", new TableInfo.Column("hr_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("rpe", new TableInfo.Column("rpe", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The BLOB affinity matches the CREATE statement. Changing one of these columns to TEXT in
        // either place alone makes the comparison fail.
        _columnsActivityRecord.put("distance", new TableInfo.Column("distance", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("heart_rate", new TableInfo.Column("heart_rate", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("calories", new TableInfo.Column("calories", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("watt", new TableInfo.Column("watt", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("speed", new TableInfo.Column("speed", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("rpm", new TableInfo.Column("rpm", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("stroke", new TableInfo.Column("stroke", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("level", new TableInfo.Column("level", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("direction", new TableInfo.Column("direction", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("rpmTarget", new TableInfo.Column("rpmTarget", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("wattTarget", new TableInfo.Column("wattTarget", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("time500", new TableInfo.Column("time500", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("waypoint", new TableInfo.Column("waypoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("warmup_duration", new TableInfo.Column("warmup_duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("cycles", new TableInfo.Column("cycles", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Column names here must match the live table character for character, so this name is
        // kept exactly as spelled in the CREATE statement. Renaming it in only one place makes
        // validation fail.
        _columnsActivityRecord.put("high_intensity_druation", new TableInfo.Column("high_intensity_druation", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("high_intensity_level", new TableInfo.Column("high_intensity_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("high_intensity_rpm", new TableInfo.Column("high_intensity_rpm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("high_intensity_speed", new TableInfo.Column("high_intensity_speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("rest_duration", new TableInfo.Column("rest_duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("rest_level", new TableInfo.Column("rest_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("rest_rpm", new TableInfo.Column("rest_rpm", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("rest_speed", new TableInfo.Column("rest_speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("machine_max_level", new TableInfo.Column("machine_max_level", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("machine_max_speed", new TableInfo.Column("machine_max_speed", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("bt_lib_ver", new TableInfo.Column("bt_lib_ver", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("phone_model", new TableInfo.Column("phone_model", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("os_version", new TableInfo.Column("os_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("os", new TableInfo.Column("os", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("workout_source", new TableInfo.Column("workout_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("workout_version", new TableInfo.Column("workout_version", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("calories_source", new TableInfo.Column("calories_source", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("heart_rate_source", new TableInfo.Column("heart_rate_source", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("ble_hr_source_name", new TableInfo.Column("ble_hr_source_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("isManual", new TableInfo.Column("isManual", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("resistanceFeature", new TableInfo.Column("resistanceFeature", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("vo2Max", new TableInfo.Column("vo2Max", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("wgUid", new TableInfo.Column("wgUid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("wgType", new TableInfo.Column("wgType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("wgTarget", new TableInfo.Column("wgTarget", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("wgOrder", new TableInfo.Column("wgOrder", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("video_id", new TableInfo.Column("video_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("group_id", new TableInfo.Column("group_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("vp_id", new TableInfo.Column("vp_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("vp_uniqid", new TableInfo.Column("vp_uniqid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("schedule_id", new TableInfo.Column("schedule_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("equipment_type", new TableInfo.Column("equipment_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("total_mets", new TableInfo.Column("total_mets", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("efficacy", new TableInfo.Column("efficacy", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This name is also matched exactly against the file; a rename needs the SQL, this map and
        // a migration to change together.
        _columnsActivityRecord.put("interval_proflie_id", new TableInfo.Column("interval_proflie_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsActivityRecord.put("syncToCloud", new TableInfo.Column("syncToCloud", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected foreign keys are empty. If the live table gained a foreign key, the two
        // TableInfo objects would no longer be equal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysActivityRecord = new HashSet<TableInfo.ForeignKey>(0);
        // The expected indices are empty as well. Any index added to the real table has to be
        // declared here too, or validation would report a mismatch.
        final HashSet<TableInfo.Index> _indicesActivityRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoActivityRecord = new TableInfo("ActivityRecord", _columnsActivityRecord, _foreignKeysActivityRecord, _indicesActivityRecord);
        final TableInfo _existingActivityRecord = TableInfo.read(_db, "ActivityRecord");
        // The check fails on any difference in column name, affinity, nullability or primary-key
        // position, and returns right away without looking at the remaining tables.
        if (! _infoActivityRecord.equals(_existingActivityRecord)) {
          // The message names the entity class and prints both schemas, so a failed upgrade shows
          // exactly which column differs.
          return new RoomOpenHelper.ValidationResult(false, "ActivityRecord(com.quaveza.iconsole4th.db.ActivityRecord).\n"
                  + " Expected:\n" + _infoActivityRecord + "\n"
                  + " Found:\n" + _existingActivityRecord);
        }
        // The capacity of 21 matches the UserProfile column count.
        final HashMap<String, TableInfo.Column> _columnsUserProfile = new HashMap<String, TableInfo.Column>(21);
        _columnsUserProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // userID is notNull=true, mirroring INTEGER NOT NULL in the CREATE statement. The two
        // declarations must change together.
        _columnsUserProfile.put("userID", new TableInfo.Column("userID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("createdTime", new TableInfo.Column("createdTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("lastUpdatedTime", new TableInfo.Column("lastUpdatedTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("photoUrl", new TableInfo.Column("photoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("birthday", new TableInfo.Column("birthday", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // height and weight are REAL NOT NULL in both places. Inserts must therefore always supply
        // a value.
        _columnsUserProfile.put("height", new TableInfo.Column("height", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("region", new TableInfo.Column("region", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("unit", new TableInfo.Column("unit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("notification", new TableInfo.Column("notification", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("notificationInterval", new TableInfo.Column("notificationInterval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("notificationType", new TableInfo.Column("notificationType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("privacy_policy", new TableInfo.Column("privacy_policy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("vo2max_cooper", new TableInfo.Column("vo2max_cooper", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("rest_heartrate", new TableInfo.Column("rest_heartrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The column name is kept exactly as the table defines it; the comparison is by exact
        // string.
        _columnsUserProfile.put("bsToekn", new TableInfo.Column("bsToekn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserProfile.put("bsRenewToken", new TableInfo.Column("bsRenewToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserProfile = new TableInfo("UserProfile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile);
        final TableInfo _existingUserProfile = TableInfo.read(_db, "UserProfile");
        if (! _infoUserProfile.equals(_existingUserProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "UserProfile(com.quaveza.iconsole4th.db.UserProfile).\n"
                  + " Expected:\n" + _infoUserProfile + "\n"
                  + " Found:\n" + _existingUserProfile);
        }
        // RDBAIEquipment expects three columns and no keys or indices beyond the primary key.
        final HashMap<String, TableInfo.Column> _columnsRDBAIEquipment = new HashMap<String, TableInfo.Column>(3);
        _columnsRDBAIEquipment.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRDBAIEquipment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRDBAIEquipment.put("eqId", new TableInfo.Column("eqId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRDBAIEquipment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRDBAIEquipment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRDBAIEquipment = new TableInfo("RDBAIEquipment", _columnsRDBAIEquipment, _foreignKeysRDBAIEquipment, _indicesRDBAIEquipment);
        final TableInfo _existingRDBAIEquipment = TableInfo.read(_db, "RDBAIEquipment");
        if (! _infoRDBAIEquipment.equals(_existingRDBAIEquipment)) {
          return new RoomOpenHelper.ValidationResult(false, "RDBAIEquipment(com.quaveza.iconsole4th.db.RDBAIEquipment).\n"
                  + " Expected:\n" + _infoRDBAIEquipment + "\n"
                  + " Found:\n" + _existingRDBAIEquipment);
        }
        // RDBAITimeSetup expects four columns, each of them required.
        final HashMap<String, TableInfo.Column> _columnsRDBAITimeSetup = new HashMap<String, TableInfo.Column>(4);
        _columnsRDBAITimeSetup.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRDBAITimeSetup.put("weekday", new TableInfo.Column("weekday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRDBAITimeSetup.put("timeslotStart", new TableInfo.Column("timeslotStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRDBAITimeSetup.put("timeslotEnd", new TableInfo.Column("timeslotEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRDBAITimeSetup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRDBAITimeSetup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRDBAITimeSetup = new TableInfo("RDBAITimeSetup", _columnsRDBAITimeSetup, _foreignKeysRDBAITimeSetup, _indicesRDBAITimeSetup);
        final TableInfo _existingRDBAITimeSetup = TableInfo.read(_db, "RDBAITimeSetup");
        if (! _infoRDBAITimeSetup.equals(_existingRDBAITimeSetup)) {
          return new RoomOpenHelper.ValidationResult(false, "RDBAITimeSetup(com.quaveza.iconsole4th.db.RDBAITimeSetup).\n"
                  + " Expected:\n" + _infoRDBAITimeSetup + "\n"
                  + " Found:\n" + _existingRDBAITimeSetup);
        }
        // The capacity of 33 matches the EGravityWorkoutData column count. Here the primary key
        // column is uid.
        final HashMap<String, TableInfo.Column> _columnsEGravityWorkoutData = new HashMap<String, TableInfo.Column>(33);
        _columnsEGravityWorkoutData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("clientID", new TableInfo.Column("clientID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("startTimeIntervalSince1970", new TableInfo.Column("startTimeIntervalSince1970", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("endTimeIntervalSince1970", new TableInfo.Column("endTimeIntervalSince1970", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("meterID", new TableInfo.Column("meterID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("mobileDeviceModel", new TableInfo.Column("mobileDeviceModel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("os", new TableInfo.Column("os", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("osVersion", new TableInfo.Column("osVersion", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("protocol", new TableInfo.Column("protocol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("workoutSource", new TableInfo.Column("workoutSource", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("workoutVersion", new TableInfo.Column("workoutVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // syncToCloud is one of the few nullable columns in this table. It must stay notNull=false
        // to match the CREATE statement, which omits NOT NULL for it.
        _columnsEGravityWorkoutData.put("syncToCloud", new TableInfo.Column("syncToCloud", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("workoutType", new TableInfo.Column("workoutType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("durationInSeconds", new TableInfo.Column("durationInSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("caloriesSource", new TableInfo.Column("caloriesSource", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("calories", new TableInfo.Column("calories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("bai", new TableInfo.Column("bai", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("avgHeartRate", new TableInfo.Column("avgHeartRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("selfRating", new TableInfo.Column("selfRating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("userComment", new TableInfo.Column("userComment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("heartrateSource", new TableInfo.Column("heartrateSource", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("exercise", new TableInfo.Column("exercise", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("isSingleWeight", new TableInfo.Column("isSingleWeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("egravityEccentricFactor", new TableInfo.Column("egravityEccentricFactor", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("avgPower1", new TableInfo.Column("avgPower1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("avgPower2", new TableInfo.Column("avgPower2", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("maxHeartRate", new TableInfo.Column("maxHeartRate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("strengthDistanceInMeter1", new TableInfo.Column("strengthDistanceInMeter1", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("strengthDistanceInMeter2", new TableInfo.Column("strengthDistanceInMeter2", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // finishedSets, egravityProfile and samplingData are nullable TEXT columns, unlike the
        // surrounding columns.
        _columnsEGravityWorkoutData.put("finishedSets", new TableInfo.Column("finishedSets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("egravityProfile", new TableInfo.Column("egravityProfile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("samplingData", new TableInfo.Column("samplingData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEGravityWorkoutData.put("bleHrName", new TableInfo.Column("bleHrName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEGravityWorkoutData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEGravityWorkoutData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEGravityWorkoutData = new TableInfo("EGravityWorkoutData", _columnsEGravityWorkoutData, _foreignKeysEGravityWorkoutData, _indicesEGravityWorkoutData);
        final TableInfo _existingEGravityWorkoutData = TableInfo.read(_db, "EGravityWorkoutData");
        if (! _infoEGravityWorkoutData.equals(_existingEGravityWorkoutData)) {
          // The entity reported for this table lives in the activity.retrainer package, not in db,
          // so that class is where a mismatch should be traced.
          return new RoomOpenHelper.ValidationResult(false, "EGravityWorkoutData(com.quaveza.iconsole4th.activity.retrainer.EGravityWorkoutData).\n"
                  + " Expected:\n" + _infoEGravityWorkoutData + "\n"
                  + " Found:\n" + _existingEGravityWorkoutData);
        }
        // Reached only when all five tables match; the helper then finishes opening normally.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2286cf3202c71d8e4c93736416de7bd3", "a0be46c322412000fbd213dee2f36a53");
    // Combines the configured file name with the RoomOpenHelper callback. A null name gives an
    // in-memory database, which the helper discards when it is closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from whatever factory the configuration supplies. The file is opened lazily
    // on the first readable or writable access, and that is when the delegate callbacks above run.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker watches exactly the five entity tables, so observers are told when a write touches
   * any of them. A new table must be added to this list as well, or changes to it go unnoticed.
   * The maps are empty because no FTS shadow tables or views exist.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ActivityRecord","UserProfile","RDBAIEquipment","RDBAITimeSetup","EGravityWorkoutData");
  }

  /**
   * Deletes every row from the five tables but keeps the schema and room_master_table. It throws
   * if called on the main thread, unless main-thread queries were allowed when the database was
   * built.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Opens the file for writing if it is not open yet, which can trigger creation or migration
    // first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the database's own beginTransaction lets the invalidation tracker sync. The
      // five deletes then commit or roll back as one unit.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ActivityRecord`");
      _db.execSQL("DELETE FROM `UserProfile`");
      _db.execSQL("DELETE FROM `RDBAIEquipment`");
      _db.execSQL("DELETE FROM `RDBAITimeSetup`");
      _db.execSQL("DELETE FROM `EGravityWorkoutData`");
      // Only marks success; the commit itself happens in endTransaction. If an exception escapes
      // before this line, endTransaction rolls all five deletes back.
      super.setTransactionSuccessful();
    } finally {
      // Runs on both success and failure, so the transaction is always closed before the cleanup
      // steps that follow.
      super.endTransaction();
      // A FULL write-ahead-log checkpoint moves pending pages into the main file before VACUUM.
      // The returned cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When a caller wrapped this method in its own outer
      // transaction, the check skips the vacuum and the rows are still deleted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each of the four DAO interfaces to the converter classes its implementation reports
   * needing. Room checks this map against the converters given to the builder when the database is
   * set up.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ActivityRecordDAO.class, ActivityRecordDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(EGravityDAO.class, EGravityDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserProfileDAO.class, UserProfileDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(AITrainingDAO.class, AITrainingDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns an empty set, so none of the auto-migrations needs a spec class. For the same reason,
   * getAutoMigrations ignores the spec map it receives.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * The list holds only the 1-to-2 migration. A file older than version 1 therefore has no
   * automatic path and depends on builder migrations or destructive fallback.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // A new instance is created on each call. RoomOpenHelper applies it while opening a version-1
    // file, before validation runs.
    _autoMigrations.add(new RDBDatabase_AutoMigration_1_2_Impl());
    return _autoMigrations;
  }

  /**
   * Double-checked locking: the first read needs no lock, and only a null value enters the
   * synchronized block, where the field is checked again. If two threads both see null, the second
   * to get the lock finds the instance the first one stored and returns it, so exactly one DAO is
   * ever built.
   */
  @Override
  public ActivityRecordDAO activityRecordDAO() {
    if (_activityRecordDAO != null) {
      return _activityRecordDAO;
    } else {
      synchronized(this) {
        if(_activityRecordDAO == null) {
          // The DAO is given this database, so its queries go through the shared open helper and
          // its writes reach the shared invalidation tracker.
          _activityRecordDAO = new ActivityRecordDAO_Impl(this);
        }
        return _activityRecordDAO;
      }
    }
  }

  /**
   * The accessor name stands as declared. It builds the implementation from the activity.retrainer
   * package with the same double-checked locking as activityRecordDAO.
   */
  @Override
  public EGravityDAO eGravitDAO() {
    if (_eGravityDAO != null) {
      return _eGravityDAO;
    } else {
      synchronized(this) {
        if(_eGravityDAO == null) {
          _eGravityDAO = new EGravityDAO_Impl(this);
        }
        return _eGravityDAO;
      }
    }
  }

  /**
   * Same lazy single-instance pattern. All DAO accessors lock on this database object, so a first
   * call to one can briefly wait on another's first call.
   */
  @Override
  public UserProfileDAO userProfileDAO() {
    if (_userProfileDAO != null) {
      return _userProfileDAO;
    } else {
      synchronized(this) {
        if(_userProfileDAO == null) {
          _userProfileDAO = new UserProfileDAO_Impl(this);
        }
        return _userProfileDAO;
      }
    }
  }

  /**
   * Last of the four accessors, with the same pattern; after the first call the lock is never
   * taken again.
   */
  @Override
  public AITrainingDAO aiTrainingDAO() {
    if (_aITrainingDAO != null) {
      return _aITrainingDAO;
    } else {
      synchronized(this) {
        if(_aITrainingDAO == null) {
          _aITrainingDAO = new AITrainingDAO_Impl(this);
        }
        return _aITrainingDAO;
      }
    }
  }
}
