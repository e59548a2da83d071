/*
 * Stores ActivityRecord rows in the activityrecord table and reads them back, mapping each of the
 * record's 75 columns to and from its getters and setters. Writes use two adapters built once in
 * the constructor: an INSERT OR REPLACE that binds every column, and a DELETE keyed by id. Every
 * write method wraps its statement in begin, mark-successful and end calls, so a throw anywhere
 * rolls the write back. Reads all follow one pattern: acquire a pooled query, bind arguments, run
 * it, map each cursor row into a fresh object, then close the cursor and release the query in a
 * finally block. Twelve value-stamp list fields are stored as blobs through one converter, and the
 * path and waypoint lists as text through another. Several queries fill only the columns they
 * select, and two also read the egravityworkoutdata table.
 */
package com.quaveza.iconsole4th.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaveza.iconsole4th.db.converter.RDBPathListConverter;
import com.quaveza.iconsole4th.db.converter.RDBValueStampListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements each ActivityRecordDAO method against the database passed to the constructor. Apart
 * from its final fields the object keeps no state between calls: each read acquires and releases
 * its own query object, and each write opens and closes its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ActivityRecordDAO_Impl implements ActivityRecordDAO {
  // The database every method runs against. Both adapters are bound to it, and every transaction
  // in this class begins and ends on it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and the bind logic for a full row; insertActivityRecord
  // uses it for one record and insertAll for a list.
  private final EntityInsertionAdapter<ActivityRecord> __insertionAdapterOfActivityRecord;

  // Turns each of the twelve value-stamp list fields into a byte array for its BLOB column on
  // write, and back into a list on read. One instance serves the insertion adapter and all three
  // full-row readers, so every such column is encoded the same way.
  private final RDBValueStampListConverter __rDBValueStampListConverter = new RDBValueStampListConverter();

  // Turns the path and waypoint lists into strings for their text columns and back on read. It is
  // shared in the same way as the value-stamp converter.
  private final RDBPathListConverter __rDBPathListConverter = new RDBPathListConverter();

  // Holds the single-record DELETE used by deleteActivityRecord(ActivityRecord). Only its delete
  // side is used here, keyed by the record's id.
  private final EntityDeletionOrUpdateAdapter<ActivityRecord> __deletionAdapterOfActivityRecord;

  // Stores the database and builds both adapters. At this point the adapters only describe their
  // SQL and binding; the statements are compiled and run when the write methods call insert or
  // handle, so creating the DAO runs no SQL.
  public ActivityRecordDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's createQuery supplies the SQL and its bind copies one record into the
    // statement. The library calls bind once for each record it inserts, using indexes that must
    // match the column list position by position.
    this.__insertionAdapterOfActivityRecord = new EntityInsertionAdapter<ActivityRecord>(__db) {
      @Override
      public String createQuery() {
        // Columns and placeholders line up one to one: the k-th column gets placeholder k, which
        // bind fills at index k, 75 in all. OR REPLACE means a row that collides with an existing
        // key is swapped in whole, so every column overwrites the stored row, including columns
        // the caller left null. nullif(?, 0) turns an id of 0 into NULL, so a record that was
        // never given an id is not written with id 0; an id of 42 passes through unchanged.
        return "INSERT OR REPLACE INTO `ActivityRecord` (`id`,`type`,`secondary_type`,`brand`,`machine`,`start_time`,`end_time`,`duration`,`total_distance`,`total_calories`,`avg_hr`,`avg_speed`,`avg_pace`,`avg_rpm`,`avg_watt`,`bai`,`rmssdHrv`,`standardDeviationWatt`,`standardDeviationRpm`,`max_altitude`,`hr_source`,`rpe`,`notes`,`distance`,`heart_rate`,`calories`,`watt`,`speed`,`rpm`,`stroke`,`level`,`direction`,`rpmTarget`,`wattTarget`,`time500`,`path`,`waypoint`,`warmup_duration`,`cycles`,`high_intensity_druation`,`high_intensity_level`,`high_intensity_rpm`,`high_intensity_speed`,`rest_duration`,`rest_level`,`rest_rpm`,`rest_speed`,`machine_max_level`,`machine_max_speed`,`bt_lib_ver`,`phone_model`,`os_version`,`os`,`workout_source`,`workout_version`,`calories_source`,`heart_rate_source`,`ble_hr_source_name`,`isManual`,`resistanceFeature`,`vo2Max`,`wgUid`,`wgType`,`wgTarget`,`wgOrder`,`video_id`,`group_id`,`vp_id`,`vp_uniqid`,`schedule_id`,`equipment_type`,`total_mets`,`efficacy`,`interval_proflie_id`,`syncToCloud`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityRecord value) {
        // The id is bound as a plain long with no null branch, so it always reaches nullif. Here 0
        // becomes NULL in the table, and any other value is written as it is.
        stmt.bindLong(1, value.getId());
        // Each boxed getter is checked first because the bind calls take primitives; a null
        // Integer is written as SQL NULL instead of being unboxed, which would throw. Example: a
        // type of 3 binds the long 3, while a missing type binds NULL.
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getType());
        }
        if (value.getSecondary_type() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getSecondary_type());
        }
        if (value.getBrand() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getBrand());
        }
        if (value.getMachine() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getMachine());
        }
        if (value.getStart_time() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getStart_time());
        }
        if (value.getEnd_time() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getEnd_time());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDuration());
        }
        // Fractional measures such as total_distance use bindDouble. As with the integer fields,
        // null becomes NULL and not 0.0, so readers can still tell a missing value from a real
        // zero.
        if (value.getTotal_distance() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getTotal_distance());
        }
        if (value.getTotal_calories() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindDouble(10, value.getTotal_calories());
        }
        if (value.getAvg_hr() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getAvg_hr());
        }
        if (value.getAvg_speed() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getAvg_speed());
        }
        if (value.getAvg_pace() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getAvg_pace());
        }
        if (value.getAvg_rpm() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getAvg_rpm());
        }
        if (value.getAvg_watt() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.getAvg_watt());
        }
        if (value.getBai() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindDouble(16, value.getBai());
        }
        if (value.getRmssdHrv() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindDouble(17, value.getRmssdHrv());
        }
        if (value.getStandardDeviationWatt() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.getStandardDeviationWatt());
        }
        if (value.getStandardDeviationRpm() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.getStandardDeviationRpm());
        }
        // max_altitude is bound as an integer, unlike the averages and standard deviations before
        // it, and the readers fetch it with getInt.
        if (value.getMax_altitude() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getMax_altitude());
        }
        // Text fields bind with bindString. An empty string is stored as an empty string; only
        // null becomes NULL.
        if (value.getHr_source() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getHr_source());
        }
        if (value.getRpe() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getRpe());
        }
        if (value.getNotes() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getNotes());
        }
        // Each list field passes through the converter before binding. The converter's result, not
        // the list, decides between NULL and a blob, so whatever it returns for an empty or null
        // list is what ends up stored.
        final byte[] _tmp = __rDBValueStampListConverter.getDBValue(value.getDistance());
        if (_tmp == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindBlob(24, _tmp);
        }
        final byte[] _tmp_1 = __rDBValueStampListConverter.getDBValue(value.getHeart_rate());
        if (_tmp_1 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindBlob(25, _tmp_1);
        }
        final byte[] _tmp_2 = __rDBValueStampListConverter.getDBValue(value.getCalories());
        if (_tmp_2 == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindBlob(26, _tmp_2);
        }
        final byte[] _tmp_3 = __rDBValueStampListConverter.getDBValue(value.getWatt());
        if (_tmp_3 == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindBlob(27, _tmp_3);
        }
        final byte[] _tmp_4 = __rDBValueStampListConverter.getDBValue(value.getSpeed());
        if (_tmp_4 == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindBlob(28, _tmp_4);
        }
        final byte[] _tmp_5 = __rDBValueStampListConverter.getDBValue(value.getRpm());
        if (_tmp_5 == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindBlob(29, _tmp_5);
        }
        final byte[] _tmp_6 = __rDBValueStampListConverter.getDBValue(value.getStroke());
        if (_tmp_6 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindBlob(30, _tmp_6);
        }
        final byte[] _tmp_7 = __rDBValueStampListConverter.getDBValue(value.getLevel());
        if (_tmp_7 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindBlob(31, _tmp_7);
        }
        final byte[] _tmp_8 = __rDBValueStampListConverter.getDBValue(value.getDirection());
        if (_tmp_8 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindBlob(32, _tmp_8);
        }
        final byte[] _tmp_9 = __rDBValueStampListConverter.getDBValue(value.getRpmTarget());
        if (_tmp_9 == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindBlob(33, _tmp_9);
        }
        final byte[] _tmp_10 = __rDBValueStampListConverter.getDBValue(value.getWattTarget());
        if (_tmp_10 == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindBlob(34, _tmp_10);
        }
        // time500 is the last of the twelve blob columns, at index 35. All twelve pass through the
        // same converter instance, so they share one encoding and one decoder on read.
        final byte[] _tmp_11 = __rDBValueStampListConverter.getDBValue(value.getTime500());
        if (_tmp_11 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindBlob(35, _tmp_11);
        }
        // Path lists use the other converter and are stored as text at index 36. A null converter
        // result becomes NULL.
        final String _tmp_12 = __rDBPathListConverter.getDBValue(value.getPath());
        if (_tmp_12 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, _tmp_12);
        }
        // Waypoints share the path converter, so both text columns have the same format and are
        // decoded by the same getModelValue on read.
        final String _tmp_13 = __rDBPathListConverter.getDBValue(value.getWaypoint());
        if (_tmp_13 == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, _tmp_13);
        }
        if (value.getWarmup_duration() == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindLong(38, value.getWarmup_duration());
        }
        if (value.getCycles() == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindLong(39, value.getCycles());
        }
        if (value.getHigh_intensity_druation() == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindLong(40, value.getHigh_intensity_druation());
        }
        if (value.getHigh_intensity_level() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindLong(41, value.getHigh_intensity_level());
        }
        if (value.getHigh_intensity_rpm() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getHigh_intensity_rpm());
        }
        // high_intensity_speed and rest_speed are the only fractional values in the interval
        // settings and use bindDouble. The durations, levels and rpms around them are bound as
        // integers.
        if (value.getHigh_intensity_speed() == null) {
          stmt.bindNull(43);
        } else {
          stmt.bindDouble(43, value.getHigh_intensity_speed());
        }
        if (value.getRest_duration() == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindLong(44, value.getRest_duration());
        }
        if (value.getRest_level() == null) {
          stmt.bindNull(45);
        } else {
          stmt.bindLong(45, value.getRest_level());
        }
        if (value.getRest_rpm() == null) {
          stmt.bindNull(46);
        } else {
          stmt.bindLong(46, value.getRest_rpm());
        }
        if (value.getRest_speed() == null) {
          stmt.bindNull(47);
        } else {
          stmt.bindDouble(47, value.getRest_speed());
        }
        if (value.getMachine_max_level() == null) {
          stmt.bindNull(48);
        } else {
          stmt.bindLong(48, value.getMachine_max_level());
        }
        if (value.getMachine_max_speed() == null) {
          stmt.bindNull(49);
        } else {
          stmt.bindDouble(49, value.getMachine_max_speed());
        }
        // From here the device and source fields are mostly text. workout_version, calories_source
        // and heart_rate_source, which sit between them, are bound as integers.
        if (value.getBt_lib_ver() == null) {
          stmt.bindNull(50);
        } else {
          stmt.bindString(50, value.getBt_lib_ver());
        }
        if (value.getPhone_model() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getPhone_model());
        }
        if (value.getOs_version() == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.getOs_version());
        }
        if (value.getOs() == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.getOs());
        }
        if (value.getWorkout_source() == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.getWorkout_source());
        }
        if (value.getWorkout_version() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindLong(55, value.getWorkout_version());
        }
        if (value.getCalories_source() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindLong(56, value.getCalories_source());
        }
        if (value.getHeart_rate_source() == null) {
          stmt.bindNull(57);
        } else {
          stmt.bindLong(57, value.getHeart_rate_source());
        }
        if (value.getBle_hr_source_name() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getBle_hr_source_name());
        }
        // Boolean fields pass through a nullable Integer so that all three states survive: null
        // stays NULL, true becomes 1 and false becomes 0.
        final Integer _tmp_14;
        if (value.isManual() == null) {
          _tmp_14 = null;
        } else {
          // isManual() is called again here for the unboxing. The null test above is what keeps
          // this line from throwing when the value is missing.
          _tmp_14 = value.isManual() ? 1 : 0;
        }
        if (_tmp_14 == null) {
          stmt.bindNull(59);
        } else {
          stmt.bindLong(59, _tmp_14);
        }
        if (value.getResistanceFeature() == null) {
          stmt.bindNull(60);
        } else {
          stmt.bindLong(60, value.getResistanceFeature());
        }
        if (value.getVo2Max() == null) {
          stmt.bindNull(61);
        } else {
          stmt.bindDouble(61, value.getVo2Max());
        }
        // wgUid, wgType and wgTarget are text and wgOrder is an integer. fetchAiWorkoutGroupData
        // selects by wgUid and sorts by wgOrder, so these two columns place a record within its
        // group.
        if (value.getWgUid() == null) {
          stmt.bindNull(62);
        } else {
          stmt.bindString(62, value.getWgUid());
        }
        if (value.getWgType() == null) {
          stmt.bindNull(63);
        } else {
          stmt.bindString(63, value.getWgType());
        }
        if (value.getWgTarget() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getWgTarget());
        }
        if (value.getWgOrder() == null) {
          stmt.bindNull(65);
        } else {
          stmt.bindLong(65, value.getWgOrder());
        }
        if (value.getVideo_id() == null) {
          stmt.bindNull(66);
        } else {
          stmt.bindLong(66, value.getVideo_id());
        }
        if (value.getGroup_id() == null) {
          stmt.bindNull(67);
        } else {
          stmt.bindLong(67, value.getGroup_id());
        }
        if (value.getVp_id() == null) {
          stmt.bindNull(68);
        } else {
          stmt.bindLong(68, value.getVp_id());
        }
        if (value.getVp_uniqid() == null) {
          stmt.bindNull(69);
        } else {
          stmt.bindString(69, value.getVp_uniqid());
        }
        // schedule_id is stored as an integer and is the column that getMetsForSchedule matches
        // against.
        if (value.getSchedule_id() == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindLong(70, value.getSchedule_id());
        }
        if (value.getEquipment_type() == null) {
          stmt.bindNull(71);
        } else {
          stmt.bindString(71, value.getEquipment_type());
        }
        // total_mets and efficacy are fractional and bound with bindDouble; getMetsForSchedule
        // reads them back with getDouble.
        if (value.getTotal_mets() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindDouble(72, value.getTotal_mets());
        }
        if (value.getEfficacy() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindDouble(73, value.getEfficacy());
        }
        if (value.getInterval_proflie_id() == null) {
          stmt.bindNull(74);
        } else {
          stmt.bindLong(74, value.getInterval_proflie_id());
        }
        // syncToCloud uses the same three-state mapping. Storing false as 0 is what makes the row
        // match the syncToCloud = 0 filter in the non-synced queries. A null stays NULL and
        // matches neither that filter nor the value 1 set by markAsSynced.
        final Integer _tmp_15;
        if (value.getSyncToCloud() == null) {
          _tmp_15 = null;
        } else {
          _tmp_15 = value.getSyncToCloud() ? 1 : 0;
        }
        if (_tmp_15 == null) {
          // Index 75 is the last placeholder. Because every placeholder is bound, each insert
          // writes every column of the row.
          stmt.bindNull(75);
        } else {
          stmt.bindLong(75, _tmp_15);
        }
      }
    };
    // The adapter for the single-record delete. Its bind supplies only the key, so every other
    // field of the passed record is ignored.
    this.__deletionAdapterOfActivityRecord = new EntityDeletionOrUpdateAdapter<ActivityRecord>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone. A record whose id matches no row deletes nothing and
        // raises no error.
        return "DELETE FROM `ActivityRecord` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ActivityRecord value) {
        // The id is bound as a long and compared directly. Unlike the insert, there is no nullif
        // step, so an id of 0 is compared against 0.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  // Writes one record inside its own transaction. An exception from binding, a converter or SQLite
  // skips setTransactionSuccessful, so the finally block rolls the insert back and the exception
  // reaches the caller.
  @Override
  public void insertActivityRecord(final ActivityRecord activtyRecord) {
    // Room's guard, which throws IllegalStateException when this blocking method is called from a
    // coroutine context inherited from a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Opened before the insert so that the insert and its commit form one unit.
    __db.beginTransaction();
    try {
      __insertionAdapterOfActivityRecord.insert(activtyRecord);
      // Reached only after the insert returns. endTransaction commits only when this flag has been
      // set; otherwise it rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path, including after an exception. Without it the transaction would stay
      // open after the method returns.
      __db.endTransaction();
    }
  }

  // Inserts the whole list in one transaction. The adapter binds and runs the statement once per
  // element, and a failure on any element also rolls back every element before it. An empty list
  // commits an empty transaction.
  @Override
  public void insertAll(final List<ActivityRecord> activtyRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element goes through INSERT OR REPLACE in list order, so two elements with the same
      // nonzero id leave only the later one in the table.
      __insertionAdapterOfActivityRecord.insert(activtyRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row whose id equals the record's id, inside a transaction. handle returns how many
  // rows it deleted, but that count is dropped, so callers cannot tell whether a row was removed.
  @Override
  public void deleteActivityRecord(final ActivityRecord record) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfActivityRecord.handle(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Loads every row of the table as a full ActivityRecord, decoding all fourteen list columns on
  // each row, so its cost grows with both the row count and the size of the stored lists.
  @Override
  public List<ActivityRecord> getAllActivityRecords() {
    // No WHERE and no ORDER BY: every row is returned, in whatever order SQLite scans the table.
    final String _sql = "SELECT * FROM activityrecord";
    // acquire takes a query object from a shared pool, sized here for 0 arguments. It has to be
    // given back with release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread and returns a cursor over the result. The finally block
    // closes the cursor even if mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, not on every row.
      // getColumnIndexOrThrow throws if a column is absent, so a table that lacks any of these 75
      // columns fails here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSecondaryType = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_type");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfMachine = CursorUtil.getColumnIndexOrThrow(_cursor, "machine");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "total_distance");
      final int _cursorIndexOfTotalCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "total_calories");
      final int _cursorIndexOfAvgHr = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_hr");
      final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_speed");
      final int _cursorIndexOfAvgPace = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_pace");
      final int _cursorIndexOfAvgRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_rpm");
      final int _cursorIndexOfAvgWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_watt");
      final int _cursorIndexOfBai = CursorUtil.getColumnIndexOrThrow(_cursor, "bai");
      final int _cursorIndexOfRmssdHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "rmssdHrv");
      final int _cursorIndexOfStandardDeviationWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "standardDeviationWatt");
      final int _cursorIndexOfStandardDeviationRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "standardDeviationRpm");
      final int _cursorIndexOfMaxAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
      final int _cursorIndexOfHrSource = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_source");
      final int _cursorIndexOfRpe = CursorUtil.getColumnIndexOrThrow(_cursor, "rpe");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "watt");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "rpm");
      final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfRpmTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "rpmTarget");
      final int _cursorIndexOfWattTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "wattTarget");
      final int _cursorIndexOfTime500 = CursorUtil.getColumnIndexOrThrow(_cursor, "time500");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfWaypoint = CursorUtil.getColumnIndexOrThrow(_cursor, "waypoint");
      final int _cursorIndexOfWarmupDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "warmup_duration");
      final int _cursorIndexOfCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "cycles");
      final int _cursorIndexOfHighIntensityDruation = CursorUtil.getColumnIndexOrThrow(_cursor, "high_intensity_druation");
      final int _cursorIndexOfHighIntensityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "high_intensity_level");
      final int _cursorIndexOfHighIntensityRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "high_intensity_rpm");
      final int _cursorIndexOfHighIntensitySpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "high_intensity_speed");
      final int _cursorIndexOfRestDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_duration");
      final int _cursorIndexOfRestLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_level");
      final int _cursorIndexOfRestRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_rpm");
      final int _cursorIndexOfRestSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_speed");
      final int _cursorIndexOfMachineMaxLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_max_level");
      final int _cursorIndexOfMachineMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_max_speed");
      final int _cursorIndexOfBtLibVer = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_lib_ver");
      final int _cursorIndexOfPhoneModel = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_model");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfWorkoutSource = CursorUtil.getColumnIndexOrThrow(_cursor, "workout_source");
      final int _cursorIndexOfWorkoutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "workout_version");
      final int _cursorIndexOfCaloriesSource = CursorUtil.getColumnIndexOrThrow(_cursor, "calories_source");
      final int _cursorIndexOfHeartRateSource = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_source");
      final int _cursorIndexOfBleHrSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_hr_source_name");
      final int _cursorIndexOfIsManual = CursorUtil.getColumnIndexOrThrow(_cursor, "isManual");
      final int _cursorIndexOfResistanceFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "resistanceFeature");
      final int _cursorIndexOfVo2Max = CursorUtil.getColumnIndexOrThrow(_cursor, "vo2Max");
      final int _cursorIndexOfWgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "wgUid");
      final int _cursorIndexOfWgType = CursorUtil.getColumnIndexOrThrow(_cursor, "wgType");
      final int _cursorIndexOfWgTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "wgTarget");
      final int _cursorIndexOfWgOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "wgOrder");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfVpId = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_id");
      final int _cursorIndexOfVpUniqid = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_uniqid");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfEquipmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "equipment_type");
      final int _cursorIndexOfTotalMets = CursorUtil.getColumnIndexOrThrow(_cursor, "total_mets");
      final int _cursorIndexOfEfficacy = CursorUtil.getColumnIndexOrThrow(_cursor, "efficacy");
      final int _cursorIndexOfIntervalProflieId = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_proflie_id");
      final int _cursorIndexOfSyncToCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "syncToCloud");
      // Sized from the cursor's row count so the list does not grow as rows are added. An empty
      // table gives an empty list, never null.
      final List<ActivityRecord> _result = new ArrayList<ActivityRecord>(_cursor.getCount());
      // Each pass maps one row into a new ActivityRecord. moveToNext returns false after the last
      // row, which ends the loop.
      while (_cursor.moveToNext()) {
        final ActivityRecord _item;
        _item = new ActivityRecord();
        // The id is read with getLong and no null check, unlike every other column below.
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        // Every nullable column follows the same two steps: isNull decides, and only a non-NULL
        // value is read, because the primitive getters cannot represent NULL. A stored 3 becomes
        // Integer 3, and a NULL becomes null, not 0.
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Integer _tmpSecondary_type;
        if (_cursor.isNull(_cursorIndexOfSecondaryType)) {
          _tmpSecondary_type = null;
        } else {
          _tmpSecondary_type = _cursor.getInt(_cursorIndexOfSecondaryType);
        }
        _item.setSecondary_type(_tmpSecondary_type);
        final Integer _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getInt(_cursorIndexOfBrand);
        }
        _item.setBrand(_tmpBrand);
        final Integer _tmpMachine;
        if (_cursor.isNull(_cursorIndexOfMachine)) {
          _tmpMachine = null;
        } else {
          _tmpMachine = _cursor.getInt(_cursorIndexOfMachine);
        }
        _item.setMachine(_tmpMachine);
        // Start and end times are read as Long with getLong, which keeps the full 64-bit value
        // written by bindLong.
        final Long _tmpStart_time;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStart_time = null;
        } else {
          _tmpStart_time = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _item.setStart_time(_tmpStart_time);
        final Long _tmpEnd_time;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEnd_time = null;
        } else {
          _tmpEnd_time = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _item.setEnd_time(_tmpEnd_time);
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        // Double columns such as total_distance are read with getDouble and keep NULL as null,
        // matching the bindDouble writes.
        final Double _tmpTotal_distance;
        if (_cursor.isNull(_cursorIndexOfTotalDistance)) {
          _tmpTotal_distance = null;
        } else {
          _tmpTotal_distance = _cursor.getDouble(_cursorIndexOfTotalDistance);
        }
        _item.setTotal_distance(_tmpTotal_distance);
        final Double _tmpTotal_calories;
        if (_cursor.isNull(_cursorIndexOfTotalCalories)) {
          _tmpTotal_calories = null;
        } else {
          _tmpTotal_calories = _cursor.getDouble(_cursorIndexOfTotalCalories);
        }
        _item.setTotal_calories(_tmpTotal_calories);
        final Double _tmpAvg_hr;
        if (_cursor.isNull(_cursorIndexOfAvgHr)) {
          _tmpAvg_hr = null;
        } else {
          _tmpAvg_hr = _cursor.getDouble(_cursorIndexOfAvgHr);
        }
        _item.setAvg_hr(_tmpAvg_hr);
        final Double _tmpAvg_speed;
        if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
          _tmpAvg_speed = null;
        } else {
          _tmpAvg_speed = _cursor.getDouble(_cursorIndexOfAvgSpeed);
        }
        _item.setAvg_speed(_tmpAvg_speed);
        final Double _tmpAvg_pace;
        if (_cursor.isNull(_cursorIndexOfAvgPace)) {
          _tmpAvg_pace = null;
        } else {
          _tmpAvg_pace = _cursor.getDouble(_cursorIndexOfAvgPace);
        }
        _item.setAvg_pace(_tmpAvg_pace);
        final Double _tmpAvg_rpm;
        if (_cursor.isNull(_cursorIndexOfAvgRpm)) {
          _tmpAvg_rpm = null;
        } else {
          _tmpAvg_rpm = _cursor.getDouble(_cursorIndexOfAvgRpm);
        }
        _item.setAvg_rpm(_tmpAvg_rpm);
        final Double _tmpAvg_watt;
        if (_cursor.isNull(_cursorIndexOfAvgWatt)) {
          _tmpAvg_watt = null;
        } else {
          _tmpAvg_watt = _cursor.getDouble(_cursorIndexOfAvgWatt);
        }
        _item.setAvg_watt(_tmpAvg_watt);
        final Double _tmpBai;
        if (_cursor.isNull(_cursorIndexOfBai)) {
          _tmpBai = null;
        } else {
          _tmpBai = _cursor.getDouble(_cursorIndexOfBai);
        }
        _item.setBai(_tmpBai);
        final Double _tmpRmssdHrv;
        if (_cursor.isNull(_cursorIndexOfRmssdHrv)) {
          _tmpRmssdHrv = null;
        } else {
          _tmpRmssdHrv = _cursor.getDouble(_cursorIndexOfRmssdHrv);
        }
        _item.setRmssdHrv(_tmpRmssdHrv);
        final Double _tmpStandardDeviationWatt;
        if (_cursor.isNull(_cursorIndexOfStandardDeviationWatt)) {
          _tmpStandardDeviationWatt = null;
        } else {
          _tmpStandardDeviationWatt = _cursor.getDouble(_cursorIndexOfStandardDeviationWatt);
        }
        _item.setStandardDeviationWatt(_tmpStandardDeviationWatt);
        final Double _tmpStandardDeviationRpm;
        if (_cursor.isNull(_cursorIndexOfStandardDeviationRpm)) {
          _tmpStandardDeviationRpm = null;
        } else {
          _tmpStandardDeviationRpm = _cursor.getDouble(_cursorIndexOfStandardDeviationRpm);
        }
        _item.setStandardDeviationRpm(_tmpStandardDeviationRpm);
        final Integer _tmpMax_altitude;
        if (_cursor.isNull(_cursorIndexOfMaxAltitude)) {
          _tmpMax_altitude = null;
        } else {
          _tmpMax_altitude = _cursor.getInt(_cursorIndexOfMaxAltitude);
        }
        _item.setMax_altitude(_tmpMax_altitude);
        // Strings come back as stored. An empty string stays empty; only NULL becomes null.
        final String _tmpHr_source;
        if (_cursor.isNull(_cursorIndexOfHrSource)) {
          _tmpHr_source = null;
        } else {
          _tmpHr_source = _cursor.getString(_cursorIndexOfHrSource);
        }
        _item.setHr_source(_tmpHr_source);
        final Integer _tmpRpe;
        if (_cursor.isNull(_cursorIndexOfRpe)) {
          _tmpRpe = null;
        } else {
          _tmpRpe = _cursor.getInt(_cursorIndexOfRpe);
        }
        _item.setRpe(_tmpRpe);
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        _item.setNotes(_tmpNotes);
        // List columns are read as raw blobs and passed to the shared converter. For a NULL column
        // the converter receives null, and whatever it returns for null is what the setter gets.
        final byte[] _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getBlob(_cursorIndexOfDistance);
        }
        _item.setDistance(__rDBValueStampListConverter.getModelValue(_tmpDistance));
        final byte[] _tmpHeart_rate;
        if (_cursor.isNull(_cursorIndexOfHeartRate)) {
          _tmpHeart_rate = null;
        } else {
          _tmpHeart_rate = _cursor.getBlob(_cursorIndexOfHeartRate);
        }
        _item.setHeart_rate(__rDBValueStampListConverter.getModelValue(_tmpHeart_rate));
        final byte[] _tmpCalories;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _tmpCalories = null;
        } else {
          _tmpCalories = _cursor.getBlob(_cursorIndexOfCalories);
        }
        _item.setCalories(__rDBValueStampListConverter.getModelValue(_tmpCalories));
        final byte[] _tmpWatt;
        if (_cursor.isNull(_cursorIndexOfWatt)) {
          _tmpWatt = null;
        } else {
          _tmpWatt = _cursor.getBlob(_cursorIndexOfWatt);
        }
        _item.setWatt(__rDBValueStampListConverter.getModelValue(_tmpWatt));
        final byte[] _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getBlob(_cursorIndexOfSpeed);
        }
        _item.setSpeed(__rDBValueStampListConverter.getModelValue(_tmpSpeed));
        final byte[] _tmpRpm;
        if (_cursor.isNull(_cursorIndexOfRpm)) {
          _tmpRpm = null;
        } else {
          _tmpRpm = _cursor.getBlob(_cursorIndexOfRpm);
        }
        _item.setRpm(__rDBValueStampListConverter.getModelValue(_tmpRpm));
        final byte[] _tmpStroke;
        if (_cursor.isNull(_cursorIndexOfStroke)) {
          _tmpStroke = null;
        } else {
          _tmpStroke = _cursor.getBlob(_cursorIndexOfStroke);
        }
        _item.setStroke(__rDBValueStampListConverter.getModelValue(_tmpStroke));
        final byte[] _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getBlob(_cursorIndexOfLevel);
        }
        _item.setLevel(__rDBValueStampListConverter.getModelValue(_tmpLevel));
        final byte[] _tmpDirection;
        if (_cursor.isNull(_cursorIndexOfDirection)) {
          _tmpDirection = null;
        } else {
          _tmpDirection = _cursor.getBlob(_cursorIndexOfDirection);
        }
        _item.setDirection(__rDBValueStampListConverter.getModelValue(_tmpDirection));
        final byte[] _tmpRpmTarget;
        if (_cursor.isNull(_cursorIndexOfRpmTarget)) {
          _tmpRpmTarget = null;
        } else {
          _tmpRpmTarget = _cursor.getBlob(_cursorIndexOfRpmTarget);
        }
        _item.setRpmTarget(__rDBValueStampListConverter.getModelValue(_tmpRpmTarget));
        final byte[] _tmpWattTarget;
        if (_cursor.isNull(_cursorIndexOfWattTarget)) {
          _tmpWattTarget = null;
        } else {
          _tmpWattTarget = _cursor.getBlob(_cursorIndexOfWattTarget);
        }
        _item.setWattTarget(__rDBValueStampListConverter.getModelValue(_tmpWattTarget));
        final byte[] _tmpTime500;
        if (_cursor.isNull(_cursorIndexOfTime500)) {
          _tmpTime500 = null;
        } else {
          _tmpTime500 = _cursor.getBlob(_cursorIndexOfTime500);
        }
        _item.setTime500(__rDBValueStampListConverter.getModelValue(_tmpTime500));
        // Path text is decoded by the path converter, with the same null hand-off as the blob
        // columns.
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _item.setPath(__rDBPathListConverter.getModelValue(_tmpPath));
        final String _tmpWaypoint;
        if (_cursor.isNull(_cursorIndexOfWaypoint)) {
          _tmpWaypoint = null;
        } else {
          _tmpWaypoint = _cursor.getString(_cursorIndexOfWaypoint);
        }
        _item.setWaypoint(__rDBPathListConverter.getModelValue(_tmpWaypoint));
        final Integer _tmpWarmup_duration;
        if (_cursor.isNull(_cursorIndexOfWarmupDuration)) {
          _tmpWarmup_duration = null;
        } else {
          _tmpWarmup_duration = _cursor.getInt(_cursorIndexOfWarmupDuration);
        }
        _item.setWarmup_duration(_tmpWarmup_duration);
        final Integer _tmpCycles;
        if (_cursor.isNull(_cursorIndexOfCycles)) {
          _tmpCycles = null;
        } else {
          _tmpCycles = _cursor.getInt(_cursorIndexOfCycles);
        }
        _item.setCycles(_tmpCycles);
        final Integer _tmpHigh_intensity_druation;
        if (_cursor.isNull(_cursorIndexOfHighIntensityDruation)) {
          _tmpHigh_intensity_druation = null;
        } else {
          _tmpHigh_intensity_druation = _cursor.getInt(_cursorIndexOfHighIntensityDruation);
        }
        _item.setHigh_intensity_druation(_tmpHigh_intensity_druation);
        final Integer _tmpHigh_intensity_level;
        if (_cursor.isNull(_cursorIndexOfHighIntensityLevel)) {
          _tmpHigh_intensity_level = null;
        } else {
          _tmpHigh_intensity_level = _cursor.getInt(_cursorIndexOfHighIntensityLevel);
        }
        _item.setHigh_intensity_level(_tmpHigh_intensity_level);
        final Integer _tmpHigh_intensity_rpm;
        if (_cursor.isNull(_cursorIndexOfHighIntensityRpm)) {
          _tmpHigh_intensity_rpm = null;
        } else {
          _tmpHigh_intensity_rpm = _cursor.getInt(_cursorIndexOfHighIntensityRpm);
        }
        _item.setHigh_intensity_rpm(_tmpHigh_intensity_rpm);
        final Double _tmpHigh_intensity_speed;
        if (_cursor.isNull(_cursorIndexOfHighIntensitySpeed)) {
          _tmpHigh_intensity_speed = null;
        } else {
          _tmpHigh_intensity_speed = _cursor.getDouble(_cursorIndexOfHighIntensitySpeed);
        }
        _item.setHigh_intensity_speed(_tmpHigh_intensity_speed);
        final Integer _tmpRest_duration;
        if (_cursor.isNull(_cursorIndexOfRestDuration)) {
          _tmpRest_duration = null;
        } else {
          _tmpRest_duration = _cursor.getInt(_cursorIndexOfRestDuration);
        }
        _item.setRest_duration(_tmpRest_duration);
        final Integer _tmpRest_level;
        if (_cursor.isNull(_cursorIndexOfRestLevel)) {
          _tmpRest_level = null;
        } else {
          _tmpRest_level = _cursor.getInt(_cursorIndexOfRestLevel);
        }
        _item.setRest_level(_tmpRest_level);
        final Integer _tmpRest_rpm;
        if (_cursor.isNull(_cursorIndexOfRestRpm)) {
          _tmpRest_rpm = null;
        } else {
          _tmpRest_rpm = _cursor.getInt(_cursorIndexOfRestRpm);
        }
        _item.setRest_rpm(_tmpRest_rpm);
        final Double _tmpRest_speed;
        if (_cursor.isNull(_cursorIndexOfRestSpeed)) {
          _tmpRest_speed = null;
        } else {
          _tmpRest_speed = _cursor.getDouble(_cursorIndexOfRestSpeed);
        }
        _item.setRest_speed(_tmpRest_speed);
        final Integer _tmpMachine_max_level;
        if (_cursor.isNull(_cursorIndexOfMachineMaxLevel)) {
          _tmpMachine_max_level = null;
        } else {
          _tmpMachine_max_level = _cursor.getInt(_cursorIndexOfMachineMaxLevel);
        }
        _item.setMachine_max_level(_tmpMachine_max_level);
        final Double _tmpMachine_max_speed;
        if (_cursor.isNull(_cursorIndexOfMachineMaxSpeed)) {
          _tmpMachine_max_speed = null;
        } else {
          _tmpMachine_max_speed = _cursor.getDouble(_cursorIndexOfMachineMaxSpeed);
        }
        _item.setMachine_max_speed(_tmpMachine_max_speed);
        final String _tmpBt_lib_ver;
        if (_cursor.isNull(_cursorIndexOfBtLibVer)) {
          _tmpBt_lib_ver = null;
        } else {
          _tmpBt_lib_ver = _cursor.getString(_cursorIndexOfBtLibVer);
        }
        _item.setBt_lib_ver(_tmpBt_lib_ver);
        final String _tmpPhone_model;
        if (_cursor.isNull(_cursorIndexOfPhoneModel)) {
          _tmpPhone_model = null;
        } else {
          _tmpPhone_model = _cursor.getString(_cursorIndexOfPhoneModel);
        }
        _item.setPhone_model(_tmpPhone_model);
        final String _tmpOs_version;
        if (_cursor.isNull(_cursorIndexOfOsVersion)) {
          _tmpOs_version = null;
        } else {
          _tmpOs_version = _cursor.getString(_cursorIndexOfOsVersion);
        }
        _item.setOs_version(_tmpOs_version);
        final String _tmpOs;
        if (_cursor.isNull(_cursorIndexOfOs)) {
          _tmpOs = null;
        } else {
          _tmpOs = _cursor.getString(_cursorIndexOfOs);
        }
        _item.setOs(_tmpOs);
        final String _tmpWorkout_source;
        if (_cursor.isNull(_cursorIndexOfWorkoutSource)) {
          _tmpWorkout_source = null;
        } else {
          _tmpWorkout_source = _cursor.getString(_cursorIndexOfWorkoutSource);
        }
        _item.setWorkout_source(_tmpWorkout_source);
        final Integer _tmpWorkout_version;
        if (_cursor.isNull(_cursorIndexOfWorkoutVersion)) {
          _tmpWorkout_version = null;
        } else {
          _tmpWorkout_version = _cursor.getInt(_cursorIndexOfWorkoutVersion);
        }
        _item.setWorkout_version(_tmpWorkout_version);
        final Integer _tmpCalories_source;
        if (_cursor.isNull(_cursorIndexOfCaloriesSource)) {
          _tmpCalories_source = null;
        } else {
          _tmpCalories_source = _cursor.getInt(_cursorIndexOfCaloriesSource);
        }
        _item.setCalories_source(_tmpCalories_source);
        final Integer _tmpHeart_rate_source;
        if (_cursor.isNull(_cursorIndexOfHeartRateSource)) {
          _tmpHeart_rate_source = null;
        } else {
          _tmpHeart_rate_source = _cursor.getInt(_cursorIndexOfHeartRateSource);
        }
        _item.setHeart_rate_source(_tmpHeart_rate_source);
        final String _tmpBle_hr_source_name;
        if (_cursor.isNull(_cursorIndexOfBleHrSourceName)) {
          _tmpBle_hr_source_name = null;
        } else {
          _tmpBle_hr_source_name = _cursor.getString(_cursorIndexOfBleHrSourceName);
        }
        _item.setBle_hr_source_name(_tmpBle_hr_source_name);
        // Booleans come back in two steps, first as a nullable Integer and then as a Boolean,
        // mirroring the three-state write.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsManual)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsManual);
        }
        final Boolean _tmpIsManual;
        if (_tmp == null) {
          _tmpIsManual = null;
        } else {
          // Any nonzero value counts as true: 1 gives true and 0 gives false, and a stored 2 would
          // also give true. NULL stays null.
          _tmpIsManual = _tmp != 0;
        }
        _item.setManual(_tmpIsManual);
        final Integer _tmpResistanceFeature;
        if (_cursor.isNull(_cursorIndexOfResistanceFeature)) {
          _tmpResistanceFeature = null;
        } else {
          _tmpResistanceFeature = _cursor.getInt(_cursorIndexOfResistanceFeature);
        }
        _item.setResistanceFeature(_tmpResistanceFeature);
        final Double _tmpVo2Max;
        if (_cursor.isNull(_cursorIndexOfVo2Max)) {
          _tmpVo2Max = null;
        } else {
          _tmpVo2Max = _cursor.getDouble(_cursorIndexOfVo2Max);
        }
        _item.setVo2Max(_tmpVo2Max);
        final String _tmpWgUid;
        if (_cursor.isNull(_cursorIndexOfWgUid)) {
          _tmpWgUid = null;
        } else {
          _tmpWgUid = _cursor.getString(_cursorIndexOfWgUid);
        }
        _item.setWgUid(_tmpWgUid);
        final String _tmpWgType;
        if (_cursor.isNull(_cursorIndexOfWgType)) {
          _tmpWgType = null;
        } else {
          _tmpWgType = _cursor.getString(_cursorIndexOfWgType);
        }
        _item.setWgType(_tmpWgType);
        final String _tmpWgTarget;
        if (_cursor.isNull(_cursorIndexOfWgTarget)) {
          _tmpWgTarget = null;
        } else {
          _tmpWgTarget = _cursor.getString(_cursorIndexOfWgTarget);
        }
        _item.setWgTarget(_tmpWgTarget);
        final Integer _tmpWgOrder;
        if (_cursor.isNull(_cursorIndexOfWgOrder)) {
          _tmpWgOrder = null;
        } else {
          _tmpWgOrder = _cursor.getInt(_cursorIndexOfWgOrder);
        }
        _item.setWgOrder(_tmpWgOrder);
        final Integer _tmpVideo_id;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideo_id = null;
        } else {
          _tmpVideo_id = _cursor.getInt(_cursorIndexOfVideoId);
        }
        _item.setVideo_id(_tmpVideo_id);
        final Integer _tmpGroup_id;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroup_id = null;
        } else {
          _tmpGroup_id = _cursor.getInt(_cursorIndexOfGroupId);
        }
        _item.setGroup_id(_tmpGroup_id);
        final Integer _tmpVp_id;
        if (_cursor.isNull(_cursorIndexOfVpId)) {
          _tmpVp_id = null;
        } else {
          _tmpVp_id = _cursor.getInt(_cursorIndexOfVpId);
        }
        _item.setVp_id(_tmpVp_id);
        final String _tmpVp_uniqid;
        if (_cursor.isNull(_cursorIndexOfVpUniqid)) {
          _tmpVp_uniqid = null;
        } else {
          _tmpVp_uniqid = _cursor.getString(_cursorIndexOfVpUniqid);
        }
        _item.setVp_uniqid(_tmpVp_uniqid);
        final Integer _tmpSchedule_id;
        if (_cursor.isNull(_cursorIndexOfScheduleId)) {
          _tmpSchedule_id = null;
        } else {
          _tmpSchedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        }
        _item.setSchedule_id(_tmpSchedule_id);
        final String _tmpEquipment_type;
        if (_cursor.isNull(_cursorIndexOfEquipmentType)) {
          _tmpEquipment_type = null;
        } else {
          _tmpEquipment_type = _cursor.getString(_cursorIndexOfEquipmentType);
        }
        _item.setEquipment_type(_tmpEquipment_type);
        final Double _tmpTotal_mets;
        if (_cursor.isNull(_cursorIndexOfTotalMets)) {
          _tmpTotal_mets = null;
        } else {
          _tmpTotal_mets = _cursor.getDouble(_cursorIndexOfTotalMets);
        }
        _item.setTotal_mets(_tmpTotal_mets);
        final Double _tmpEfficacy;
        if (_cursor.isNull(_cursorIndexOfEfficacy)) {
          _tmpEfficacy = null;
        } else {
          _tmpEfficacy = _cursor.getDouble(_cursorIndexOfEfficacy);
        }
        _item.setEfficacy(_tmpEfficacy);
        final Integer _tmpInterval_proflie_id;
        if (_cursor.isNull(_cursorIndexOfIntervalProflieId)) {
          _tmpInterval_proflie_id = null;
        } else {
          _tmpInterval_proflie_id = _cursor.getInt(_cursorIndexOfIntervalProflieId);
        }
        _item.setInterval_proflie_id(_tmpInterval_proflie_id);
        // syncToCloud decodes the same way. A row inserted with false reads back false, and a row
        // updated by markAsSynced reads back true.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSyncToCloud)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfSyncToCloud);
        }
        final Boolean _tmpSyncToCloud;
        if (_tmp_1 == null) {
          _tmpSyncToCloud = null;
        } else {
          _tmpSyncToCloud = _tmp_1 != 0;
        }
        _item.setSyncToCloud(_tmpSyncToCloud);
        // Rows are appended in cursor order, so the list keeps the order in which SQLite returned
        // them.
        _result.add(_item);
      }
      // The caller gets a new list each call; nothing is cached between calls.
      return _result;
    } finally {
      // Both steps run even if mapping throws. release returns the pooled query so later calls can
      // reuse it, which is why it comes last: the query must not be touched after it.
      _cursor.close();
      _statement.release();
    }
  }

  // Fetches up to batch full records that still await upload, with the same row mapping as
  // getAllActivityRecords.
  @Override
  public List<ActivityRecord> getNonSyncedActivityRecords(final int batch) {
    // A row qualifies only if syncToCloud is exactly 0, start and end times are positive, and
    // duration is at least 30; NULL in any of these columns fails its test. Example: start 1000,
    // end 1600, duration 30 and syncToCloud 0 qualifies, but the same row with duration 29 or
    // syncToCloud NULL does not. With no ORDER BY, which qualifying rows fill the batch is not
    // fixed.
    final String _sql = "SELECT * FROM activityrecord WHERE syncToCloud = 0 AND start_time > 0 AND end_time > 0 AND duration >= 30 limit ?";
    // One argument is reserved in the pooled query, for the LIMIT placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // batch is the LIMIT. A value of 50 returns at most 50 rows, 0 returns none, and in SQLite a
    // negative value removes the cap.
    _statement.bindLong(_argIndex, batch);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The same 75 name lookups as the unfiltered query, because SELECT * returns the full row
      // here as well.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSecondaryType = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_type");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfMachine = CursorUtil.getColumnIndexOrThrow(_cursor, "machine");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "total_distance");
      final int _cursorIndexOfTotalCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "total_calories");
      final int _cursorIndexOfAvgHr = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_hr");
      final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_speed");
      final int _cursorIndexOfAvgPace = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_pace");
      final int _cursorIndexOfAvgRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_rpm");
      final int _cursorIndexOfAvgWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_watt");
      final int _cursorIndexOfBai = CursorUtil.getColumnIndexOrThrow(_cursor, "bai");
      final int _cursorIndexOfRmssdHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "rmssdHrv");
      final int _cursorIndexOfStandardDeviationWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "standardDeviationWatt");
      final int _cursorIndexOfStandardDeviationRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "standardDeviationRpm");
      final int _cursorIndexOfMaxAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
      final int _cursorIndexOfHrSource = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_source");
      final int _cursorIndexOfRpe = CursorUtil.getColumnIndexOrThrow(_cursor, "rpe");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "watt");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "rpm");
      final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfRpmTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "rpmTarget");
      final int _cursorIndexOfWattTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "wattTarget");
      final int _cursorIndexOfTime500 = CursorUtil.getColumnIndexOrThrow(_cursor, "time500");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfWaypoint = CursorUtil.getColumnIndexOrThrow(_cursor, "waypoint");
      final int _cursorIndexOfWarmupDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "warmup_duration");
      final int _cursorIndexOfCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "cycles");
      final int _cursorIndexOfHighIntensityDruation = CursorUtil.getColumnIndexOrThrow(_cursor, "high_intensity_druation");
      final int _cursorIndexOfHighIntensityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "high_intensity_level");
      final int _cursorIndexOfHighIntensityRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "high_intensity_rpm");
      final int _cursorIndexOfHighIntensitySpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "high_intensity_speed");
      final int _cursorIndexOfRestDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_duration");
      final int _cursorIndexOfRestLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_level");
      final int _cursorIndexOfRestRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_rpm");
      final int _cursorIndexOfRestSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_speed");
      final int _cursorIndexOfMachineMaxLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_max_level");
      final int _cursorIndexOfMachineMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_max_speed");
      final int _cursorIndexOfBtLibVer = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_lib_ver");
      final int _cursorIndexOfPhoneModel = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_model");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfWorkoutSource = CursorUtil.getColumnIndexOrThrow(_cursor, "workout_source");
      final int _cursorIndexOfWorkoutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "workout_version");
      final int _cursorIndexOfCaloriesSource = CursorUtil.getColumnIndexOrThrow(_cursor, "calories_source");
      final int _cursorIndexOfHeartRateSource = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_source");
      final int _cursorIndexOfBleHrSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_hr_source_name");
      final int _cursorIndexOfIsManual = CursorUtil.getColumnIndexOrThrow(_cursor, "isManual");
      final int _cursorIndexOfResistanceFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "resistanceFeature");
      final int _cursorIndexOfVo2Max = CursorUtil.getColumnIndexOrThrow(_cursor, "vo2Max");
      final int _cursorIndexOfWgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "wgUid");
      final int _cursorIndexOfWgType = CursorUtil.getColumnIndexOrThrow(_cursor, "wgType");
      final int _cursorIndexOfWgTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "wgTarget");
      final int _cursorIndexOfWgOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "wgOrder");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfVpId = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_id");
      final int _cursorIndexOfVpUniqid = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_uniqid");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfEquipmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "equipment_type");
      final int _cursorIndexOfTotalMets = CursorUtil.getColumnIndexOrThrow(_cursor, "total_mets");
      final int _cursorIndexOfEfficacy = CursorUtil.getColumnIndexOrThrow(_cursor, "efficacy");
      final int _cursorIndexOfIntervalProflieId = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_proflie_id");
      final int _cursorIndexOfSyncToCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "syncToCloud");
      // Capacity comes from the cursor's count, which is at most batch.
      final List<ActivityRecord> _result = new ArrayList<ActivityRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ActivityRecord _item;
        _item = new ActivityRecord();
        _item.setId(_cursor.getLong(_cursorIndexOfId));
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final Integer _tmpSecondary_type;
        if (_cursor.isNull(_cursorIndexOfSecondaryType)) {
          _tmpSecondary_type = null;
        } else {
          _tmpSecondary_type = _cursor.getInt(_cursorIndexOfSecondaryType);
        }
        _item.setSecondary_type(_tmpSecondary_type);
        final Integer _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getInt(_cursorIndexOfBrand);
        }
        _item.setBrand(_tmpBrand);
        final Integer _tmpMachine;
        if (_cursor.isNull(_cursorIndexOfMachine)) {
          _tmpMachine = null;
        } else {
          _tmpMachine = _cursor.getInt(_cursorIndexOfMachine);
        }
        _item.setMachine(_tmpMachine);
        // start_time is always positive for rows in this result because of the WHERE clause, but
        // it still goes through the null check like every other column.
        final Long _tmpStart_time;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStart_time = null;
        } else {
          _tmpStart_time = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _item.setStart_time(_tmpStart_time);
        final Long _tmpEnd_time;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEnd_time = null;
        } else {
          _tmpEnd_time = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _item.setEnd_time(_tmpEnd_time);
        // Every row here has a duration of at least 30, so this value never decodes to null in
        // this query.
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _item.setDuration(_tmpDuration);
        final Double _tmpTotal_distance;
        if (_cursor.isNull(_cursorIndexOfTotalDistance)) {
          _tmpTotal_distance = null;
        } else {
          _tmpTotal_distance = _cursor.getDouble(_cursorIndexOfTotalDistance);
        }
        _item.setTotal_distance(_tmpTotal_distance);
        final Double _tmpTotal_calories;
        if (_cursor.isNull(_cursorIndexOfTotalCalories)) {
          _tmpTotal_calories = null;
        } else {
          _tmpTotal_calories = _cursor.getDouble(_cursorIndexOfTotalCalories);
        }
        _item.setTotal_calories(_tmpTotal_calories);
        final Double _tmpAvg_hr;
        if (_cursor.isNull(_cursorIndexOfAvgHr)) {
          _tmpAvg_hr = null;
        } else {
          _tmpAvg_hr = _cursor.getDouble(_cursorIndexOfAvgHr);
        }
        _item.setAvg_hr(_tmpAvg_hr);
        final Double _tmpAvg_speed;
        if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
          _tmpAvg_speed = null;
        } else {
          _tmpAvg_speed = _cursor.getDouble(_cursorIndexOfAvgSpeed);
        }
        _item.setAvg_speed(_tmpAvg_speed);
        final Double _tmpAvg_pace;
        if (_cursor.isNull(_cursorIndexOfAvgPace)) {
          _tmpAvg_pace = null;
        } else {
          _tmpAvg_pace = _cursor.getDouble(_cursorIndexOfAvgPace);
        }
        _item.setAvg_pace(_tmpAvg_pace);
        final Double _tmpAvg_rpm;
        if (_cursor.isNull(_cursorIndexOfAvgRpm)) {
          _tmpAvg_rpm = null;
        } else {
          _tmpAvg_rpm = _cursor.getDouble(_cursorIndexOfAvgRpm);
        }
        _item.setAvg_rpm(_tmpAvg_rpm);
        final Double _tmpAvg_watt;
        if (_cursor.isNull(_cursorIndexOfAvgWatt)) {
          _tmpAvg_watt = null;
        } else {
          _tmpAvg_watt = _cursor.getDouble(_cursorIndexOfAvgWatt);
        }
        _item.setAvg_watt(_tmpAvg_watt);
        final Double _tmpBai;
        if (_cursor.isNull(_cursorIndexOfBai)) {
          _tmpBai = null;
        } else {
          _tmpBai = _cursor.getDouble(_cursorIndexOfBai);
        }
        _item.setBai(_tmpBai);
        final Double _tmpRmssdHrv;
        if (_cursor.isNull(_cursorIndexOfRmssdHrv)) {
          _tmpRmssdHrv = null;
        } else {
          _tmpRmssdHrv = _cursor.getDouble(_cursorIndexOfRmssdHrv);
        }
        _item.setRmssdHrv(_tmpRmssdHrv);
        final Double _tmpStandardDeviationWatt;
        if (_cursor.isNull(_cursorIndexOfStandardDeviationWatt)) {
          _tmpStandardDeviationWatt = null;
        } else {
          _tmpStandardDeviationWatt = _cursor.getDouble(_cursorIndexOfStandardDeviationWatt);
        }
        _item.setStandardDeviationWatt(_tmpStandardDeviationWatt);
        final Double _tmpStandardDeviationRpm;
        if (_cursor.isNull(_cursorIndexOfStandardDeviationRpm)) {
          _tmpStandardDeviationRpm = null;
        } else {
          _tmpStandardDeviationRpm = _cursor.getDouble(_cursorIndexOfStandardDeviationRpm);
        }
        _item.setStandardDeviationRpm(_tmpStandardDeviationRpm);
        final Integer _tmpMax_altitude;
        if (_cursor.isNull(_cursorIndexOfMaxAltitude)) {
          _tmpMax_altitude = null;
        } else {
          _tmpMax_altitude = _cursor.getInt(_cursorIndexOfMaxAltitude);
        }
        _item.setMax_altitude(_tmpMax_altitude);
        final String _tmpHr_source;
        if (_cursor.isNull(_cursorIndexOfHrSource)) {
          _tmpHr_source = null;
        } else {
          _tmpHr_source = _cursor.getString(_cursorIndexOfHrSource);
        }
        _item.setHr_source(_tmpHr_source);
        final Integer _tmpRpe;
        if (_cursor.isNull(_cursorIndexOfRpe)) {
          _tmpRpe = null;
        } else {
          _tmpRpe = _cursor.getInt(_cursorIndexOfRpe);
        }
        _item.setRpe(_tmpRpe);
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        _item.setNotes(_tmpNotes);
        final byte[] _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getBlob(_cursorIndexOfDistance);
        }
        // Every blob column is decoded on every row, so a batch of 50 records means 600 converter
        // calls for the twelve value-stamp lists alone.
        _item.setDistance(__rDBValueStampListConverter.getModelValue(_tmpDistance));
        final byte[] _tmpHeart_rate;
        if (_cursor.isNull(_cursorIndexOfHeartRate)) {
          _tmpHeart_rate = null;
        } else {
          _tmpHeart_rate = _cursor.getBlob(_cursorIndexOfHeartRate);
        }
        _item.setHeart_rate(__rDBValueStampListConverter.getModelValue(_tmpHeart_rate));
        final byte[] _tmpCalories;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _tmpCalories = null;
        } else {
          _tmpCalories = _cursor.getBlob(_cursorIndexOfCalories);
        }
        _item.setCalories(__rDBValueStampListConverter.getModelValue(_tmpCalories));
        final byte[] _tmpWatt;
        if (_cursor.isNull(_cursorIndexOfWatt)) {
          _tmpWatt = null;
        } else {
          _tmpWatt = _cursor.getBlob(_cursorIndexOfWatt);
        }
        _item.setWatt(__rDBValueStampListConverter.getModelValue(_tmpWatt));
        final byte[] _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getBlob(_cursorIndexOfSpeed);
        }
        _item.setSpeed(__rDBValueStampListConverter.getModelValue(_tmpSpeed));
        final byte[] _tmpRpm;
        if (_cursor.isNull(_cursorIndexOfRpm)) {
          _tmpRpm = null;
        } else {
          _tmpRpm = _cursor.getBlob(_cursorIndexOfRpm);
        }
        _item.setRpm(__rDBValueStampListConverter.getModelValue(_tmpRpm));
        final byte[] _tmpStroke;
        if (_cursor.isNull(_cursorIndexOfStroke)) {
          _tmpStroke = null;
        } else {
          _tmpStroke = _cursor.getBlob(_cursorIndexOfStroke);
        }
        _item.setStroke(__rDBValueStampListConverter.getModelValue(_tmpStroke));
        final byte[] _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getBlob(_cursorIndexOfLevel);
        }
        _item.setLevel(__rDBValueStampListConverter.getModelValue(_tmpLevel));
        final byte[] _tmpDirection;
        if (_cursor.isNull(_cursorIndexOfDirection)) {
          _tmpDirection = null;
        } else {
          _tmpDirection = _cursor.getBlob(_cursorIndexOfDirection);
        }
        _item.setDirection(__rDBValueStampListConverter.getModelValue(_tmpDirection));
        final byte[] _tmpRpmTarget;
        if (_cursor.isNull(_cursorIndexOfRpmTarget)) {
          _tmpRpmTarget = null;
        } else {
          _tmpRpmTarget = _cursor.getBlob(_cursorIndexOfRpmTarget);
        }
        _item.setRpmTarget(__rDBValueStampListConverter.getModelValue(_tmpRpmTarget));
        final byte[] _tmpWattTarget;
        if (_cursor.isNull(_cursorIndexOfWattTarget)) {
          _tmpWattTarget = null;
        } else {
          _tmpWattTarget = _cursor.getBlob(_cursorIndexOfWattTarget);
        }
        _item.setWattTarget(__rDBValueStampListConverter.getModelValue(_tmpWattTarget));
        final byte[] _tmpTime500;
        if (_cursor.isNull(_cursorIndexOfTime500)) {
          _tmpTime500 = null;
        } else {
          _tmpTime500 = _cursor.getBlob(_cursorIndexOfTime500);
        }
        _item.setTime500(__rDBValueStampListConverter.getModelValue(_tmpTime500));
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        // Path and waypoint decoding here is the same as in the unfiltered query, so a change to
        // the path converter affects both.
        _item.setPath(__rDBPathListConverter.getModelValue(_tmpPath));
        final String _tmpWaypoint;
        if (_cursor.isNull(_cursorIndexOfWaypoint)) {
          _tmpWaypoint = null;
        } else {
          _tmpWaypoint = _cursor.getString(_cursorIndexOfWaypoint);
        }
        _item.setWaypoint(__rDBPathListConverter.getModelValue(_tmpWaypoint));
        final Integer _tmpWarmup_duration;
        if (_cursor.isNull(_cursorIndexOfWarmupDuration)) {
          _tmpWarmup_duration = null;
        } else {
          _tmpWarmup_duration = _cursor.getInt(_cursorIndexOfWarmupDuration);
        }
        _item.setWarmup_duration(_tmpWarmup_duration);
        final Integer _tmpCycles;
        if (_cursor.isNull(_cursorIndexOfCycles)) {
          _tmpCycles = null;
        } else {
          _tmpCycles = _cursor.getInt(_cursorIndexOfCycles);
        }
        _item.setCycles(_tmpCycles);
        final Integer _tmpHigh_intensity_druation;
        if (_cursor.isNull(_cursorIndexOfHighIntensityDruation)) {
          _tmpHigh_intensity_druation = null;
        } else {
          _tmpHigh_intensity_druation = _cursor.getInt(_cursorIndexOfHighIntensityDruation);
        }
        _item.setHigh_intensity_druation(_tmpHigh_intensity_druation);
        final Integer _tmpHigh_intensity_level;
        if (_cursor.isNull(_cursorIndexOfHighIntensityLevel)) {
          _tmpHigh_intensity_level = null;
        } else {
          _tmpHigh_intensity_level = _cursor.getInt(_cursorIndexOfHighIntensityLevel);
        }
        _item.setHigh_intensity_level(_tmpHigh_intensity_level);
        final Integer _tmpHigh_intensity_rpm;
        if (_cursor.isNull(_cursorIndexOfHighIntensityRpm)) {
          _tmpHigh_intensity_rpm = null;
        } else {
          _tmpHigh_intensity_rpm = _cursor.getInt(_cursorIndexOfHighIntensityRpm);
        }
        _item.setHigh_intensity_rpm(_tmpHigh_intensity_rpm);
        final Double _tmpHigh_intensity_speed;
        if (_cursor.isNull(_cursorIndexOfHighIntensitySpeed)) {
          _tmpHigh_intensity_speed = null;
        } else {
          _tmpHigh_intensity_speed = _cursor.getDouble(_cursorIndexOfHighIntensitySpeed);
        }
        _item.setHigh_intensity_speed(_tmpHigh_intensity_speed);
        final Integer _tmpRest_duration;
        if (_cursor.isNull(_cursorIndexOfRestDuration)) {
          _tmpRest_duration = null;
        } else {
          _tmpRest_duration = _cursor.getInt(_cursorIndexOfRestDuration);
        }
        _item.setRest_duration(_tmpRest_duration);
        final Integer _tmpRest_level;
        if (_cursor.isNull(_cursorIndexOfRestLevel)) {
          _tmpRest_level = null;
        } else {
          _tmpRest_level = _cursor.getInt(_cursorIndexOfRestLevel);
        }
        _item.setRest_level(_tmpRest_level);
        final Integer _tmpRest_rpm;
        if (_cursor.isNull(_cursorIndexOfRestRpm)) {
          _tmpRest_rpm = null;
        } else {
          _tmpRest_rpm = _cursor.getInt(_cursorIndexOfRestRpm);
        }
        _item.setRest_rpm(_tmpRest_rpm);
        final Double _tmpRest_speed;
        if (_cursor.isNull(_cursorIndexOfRestSpeed)) {
          _tmpRest_speed = null;
        } else {
          _tmpRest_speed = _cursor.getDouble(_cursorIndexOfRestSpeed);
        }
        _item.setRest_speed(_tmpRest_speed);
        final Integer _tmpMachine_max_level;
        if (_cursor.isNull(_cursorIndexOfMachineMaxLevel)) {
          _tmpMachine_max_level = null;
        } else {
          _tmpMachine_max_level = _cursor.getInt(_cursorIndexOfMachineMaxLevel);
        }
        _item.setMachine_max_level(_tmpMachine_max_level);
        final Double _tmpMachine_max_speed;
        if (_cursor.isNull(_cursorIndexOfMachineMaxSpeed)) {
          _tmpMachine_max_speed = null;
        } else {
          _tmpMachine_max_speed = _cursor.getDouble(_cursorIndexOfMachineMaxSpeed);
        }
        _item.setMachine_max_speed(_tmpMachine_max_speed);
        final String _tmpBt_lib_ver;
        if (_cursor.isNull(_cursorIndexOfBtLibVer)) {
          _tmpBt_lib_ver = null;
        } else {
          _tmpBt_lib_ver = _cursor.getString(_cursorIndexOfBtLibVer);
        }
        _item.setBt_lib_ver(_tmpBt_lib_ver);
        final String _tmpPhone_model;
        if (_cursor.isNull(_cursorIndexOfPhoneModel)) {
          _tmpPhone_model = null;
        } else {
          _tmpPhone_model = _cursor.getString(_cursorIndexOfPhoneModel);
        }
        _item.setPhone_model(_tmpPhone_model);
        final String _tmpOs_version;
        if (_cursor.isNull(_cursorIndexOfOsVersion)) {
          _tmpOs_version = null;
        } else {
          _tmpOs_version = _cursor.getString(_cursorIndexOfOsVersion);
        }
        _item.setOs_version(_tmpOs_version);
        final String _tmpOs;
        if (_cursor.isNull(_cursorIndexOfOs)) {
          _tmpOs = null;
        } else {
          _tmpOs = _cursor.getString(_cursorIndexOfOs);
        }
        _item.setOs(_tmpOs);
        final String _tmpWorkout_source;
        if (_cursor.isNull(_cursorIndexOfWorkoutSource)) {
          _tmpWorkout_source = null;
        } else {
          _tmpWorkout_source = _cursor.getString(_cursorIndexOfWorkoutSource);
        }
        _item.setWorkout_source(_tmpWorkout_source);
        final Integer _tmpWorkout_version;
        if (_cursor.isNull(_cursorIndexOfWorkoutVersion)) {
          _tmpWorkout_version = null;
        } else {
          _tmpWorkout_version = _cursor.getInt(_cursorIndexOfWorkoutVersion);
        }
        _item.setWorkout_version(_tmpWorkout_version);
        final Integer _tmpCalories_source;
        if (_cursor.isNull(_cursorIndexOfCaloriesSource)) {
          _tmpCalories_source = null;
        } else {
          _tmpCalories_source = _cursor.getInt(_cursorIndexOfCaloriesSource);
        }
        _item.setCalories_source(_tmpCalories_source);
        final Integer _tmpHeart_rate_source;
        if (_cursor.isNull(_cursorIndexOfHeartRateSource)) {
          _tmpHeart_rate_source = null;
        } else {
          _tmpHeart_rate_source = _cursor.getInt(_cursorIndexOfHeartRateSource);
        }
        _item.setHeart_rate_source(_tmpHeart_rate_source);
        final String _tmpBle_hr_source_name;
        if (_cursor.isNull(_cursorIndexOfBleHrSourceName)) {
          _tmpBle_hr_source_name = null;
        } else {
          _tmpBle_hr_source_name = _cursor.getString(_cursorIndexOfBleHrSourceName);
        }
        _item.setBle_hr_source_name(_tmpBle_hr_source_name);
        // isManual decodes with the nonzero-is-true rule, matching the other full-row readers.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsManual)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsManual);
        }
        final Boolean _tmpIsManual;
        if (_tmp == null) {
          _tmpIsManual = null;
        } else {
          _tmpIsManual = _tmp != 0;
        }
        _item.setManual(_tmpIsManual);
        final Integer _tmpResistanceFeature;
        if (_cursor.isNull(_cursorIndexOfResistanceFeature)) {
          _tmpResistanceFeature = null;
        } else {
          _tmpResistanceFeature = _cursor.getInt(_cursorIndexOfResistanceFeature);
        }
        _item.setResistanceFeature(_tmpResistanceFeature);
        final Double _tmpVo2Max;
        if (_cursor.isNull(_cursorIndexOfVo2Max)) {
          _tmpVo2Max = null;
        } else {
          _tmpVo2Max = _cursor.getDouble(_cursorIndexOfVo2Max);
        }
        _item.setVo2Max(_tmpVo2Max);
        final String _tmpWgUid;
        if (_cursor.isNull(_cursorIndexOfWgUid)) {
          _tmpWgUid = null;
        } else {
          _tmpWgUid = _cursor.getString(_cursorIndexOfWgUid);
        }
        _item.setWgUid(_tmpWgUid);
        final String _tmpWgType;
        if (_cursor.isNull(_cursorIndexOfWgType)) {
          _tmpWgType = null;
        } else {
          _tmpWgType = _cursor.getString(_cursorIndexOfWgType);
        }
        _item.setWgType(_tmpWgType);
        final String _tmpWgTarget;
        if (_cursor.isNull(_cursorIndexOfWgTarget)) {
          _tmpWgTarget = null;
        } else {
          _tmpWgTarget = _cursor.getString(_cursorIndexOfWgTarget);
        }
        _item.setWgTarget(_tmpWgTarget);
        final Integer _tmpWgOrder;
        if (_cursor.isNull(_cursorIndexOfWgOrder)) {
          _tmpWgOrder = null;
        } else {
          _tmpWgOrder = _cursor.getInt(_cursorIndexOfWgOrder);
        }
        _item.setWgOrder(_tmpWgOrder);
        final Integer _tmpVideo_id;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideo_id = null;
        } else {
          _tmpVideo_id = _cursor.getInt(_cursorIndexOfVideoId);
        }
        _item.setVideo_id(_tmpVideo_id);
        final Integer _tmpGroup_id;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroup_id = null;
        } else {
          _tmpGroup_id = _cursor.getInt(_cursorIndexOfGroupId);
        }
        _item.setGroup_id(_tmpGroup_id);
        final Integer _tmpVp_id;
        if (_cursor.isNull(_cursorIndexOfVpId)) {
          _tmpVp_id = null;
        } else {
          _tmpVp_id = _cursor.getInt(_cursorIndexOfVpId);
        }
        _item.setVp_id(_tmpVp_id);
        final String _tmpVp_uniqid;
        if (_cursor.isNull(_cursorIndexOfVpUniqid)) {
          _tmpVp_uniqid = null;
        } else {
          _tmpVp_uniqid = _cursor.getString(_cursorIndexOfVpUniqid);
        }
        _item.setVp_uniqid(_tmpVp_uniqid);
        final Integer _tmpSchedule_id;
        if (_cursor.isNull(_cursorIndexOfScheduleId)) {
          _tmpSchedule_id = null;
        } else {
          _tmpSchedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        }
        _item.setSchedule_id(_tmpSchedule_id);
        final String _tmpEquipment_type;
        if (_cursor.isNull(_cursorIndexOfEquipmentType)) {
          _tmpEquipment_type = null;
        } else {
          _tmpEquipment_type = _cursor.getString(_cursorIndexOfEquipmentType);
        }
        _item.setEquipment_type(_tmpEquipment_type);
        final Double _tmpTotal_mets;
        if (_cursor.isNull(_cursorIndexOfTotalMets)) {
          _tmpTotal_mets = null;
        } else {
          _tmpTotal_mets = _cursor.getDouble(_cursorIndexOfTotalMets);
        }
        _item.setTotal_mets(_tmpTotal_mets);
        final Double _tmpEfficacy;
        if (_cursor.isNull(_cursorIndexOfEfficacy)) {
          _tmpEfficacy = null;
        } else {
          _tmpEfficacy = _cursor.getDouble(_cursorIndexOfEfficacy);
        }
        _item.setEfficacy(_tmpEfficacy);
        final Integer _tmpInterval_proflie_id;
        if (_cursor.isNull(_cursorIndexOfIntervalProflieId)) {
          _tmpInterval_proflie_id = null;
        } else {
          _tmpInterval_proflie_id = _cursor.getInt(_cursorIndexOfIntervalProflieId);
        }
        _item.setInterval_proflie_id(_tmpInterval_proflie_id);
        // Every row returned here has syncToCloud equal to 0, so this decodes to false for each
        // record in this result.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSyncToCloud)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfSyncToCloud);
        }
        final Boolean _tmpSyncToCloud;
        if (_tmp_1 == null) {
          _tmpSyncToCloud = null;
        } else {
          _tmpSyncToCloud = _tmp_1 != 0;
        }
        _item.setSyncToCloud(_tmpSyncToCloud);
        _result.add(_item);
      }
      // The caller gets at most batch records. All of them stay marked unsynced in the table until
      // markAsSynced runs for their start times.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // A lighter form of getNonSyncedActivityRecords that selects only id and start_time under the
  // same filter and limit.
  @Override
  public List<ActivityRecord> getNonSyncedActivityRecordsStartTime(final int batch) {
    // The filter and limit repeat those of the full query; keep the two strings in step when
    // changing either. With no ORDER BY, the chosen rows are not fixed even then.
    final String _sql = "SELECT id, start_time FROM activityrecord WHERE syncToCloud = 0 AND start_time > 0 AND end_time > 0 AND duration >= 30 limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, batch);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ActivityRecord> _result = new ArrayList<ActivityRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ActivityRecord _item;
        _item = new ActivityRecord();
        // Columns are read by their position in the SELECT list, 0 for id and 1 for start_time,
        // since there is no name lookup here. Reordering the SELECT list means changing these
        // indexes.
        _item.setId(_cursor.getLong(0));
        final Long _tmpStart_time;
        if (_cursor.isNull(1)) {
          _tmpStart_time = null;
        } else {
          _tmpStart_time = _cursor.getLong(1);
        }
        _item.setStart_time(_tmpStart_time);
        // Only id and start_time are set. Every other field keeps whatever value a new
        // ActivityRecord starts with, so these objects are not full records.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns one small record for each row whose schedule_id is in the given list, filling only id,
  // schedule_id, total_mets and efficacy.
  @Override
  public List<ActivityRecord> getMetsForSchedule(final List<Integer> schedule_ids) {
    // The SQL is built on each call because the number of placeholders depends on the list size.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The list values are matched against the schedule_id column.
    _stringBuilder.append("SELECT id, schedule_id, total_mets, efficacy  FROM activityrecord WHERE schedule_id IN (");
    // size() is read once and used both for the placeholder count and for the pool request, so the
    // list must not change while this method runs.
    final int _inputSize = schedule_ids.size();
    // Appends one ? per element, separated by commas: three ids give ?,?,? and the query ends with
    // IN (?,?,?). An empty list gives IN (), which SQLite accepts and which matches no rows, so
    // the result is an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The pool is asked for a query with exactly _inputSize arguments, one for each placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Binds elements in iteration order to indexes starting at 1. Duplicate ids do no harm,
    // because IN matches each row at most once.
    for (Integer _item : schedule_ids) {
      if (_item == null) {
        // A null element is bound as NULL. schedule_id IN (..., NULL) never matches on that
        // element, so it adds no rows.
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ActivityRecord> _result = new ArrayList<ActivityRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ActivityRecord _item_1;
        _item_1 = new ActivityRecord();
        // Positions 0 to 3 follow the SELECT list: id, schedule_id, total_mets, efficacy.
        _item_1.setId(_cursor.getLong(0));
        final Integer _tmpSchedule_id;
        if (_cursor.isNull(1)) {
          _tmpSchedule_id = null;
        } else {
          _tmpSchedule_id = _cursor.getInt(1);
        }
        _item_1.setSchedule_id(_tmpSchedule_id);
        final Double _tmpTotal_mets;
        if (_cursor.isNull(2)) {
          _tmpTotal_mets = null;
        } else {
          _tmpTotal_mets = _cursor.getDouble(2);
        }
        _item_1.setTotal_mets(_tmpTotal_mets);
        final Double _tmpEfficacy;
        if (_cursor.isNull(3)) {
          _tmpEfficacy = null;
        } else {
          _tmpEfficacy = _cursor.getDouble(3);
        }
        _item_1.setEfficacy(_tmpEfficacy);
        // A schedule with several records adds several entries. Nothing here groups or sums them.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Finds the record whose start_time equals the argument and returns it fully decoded, or null if
  // there is none. Unlike checkActivityRecordByStarttime, it looks only at activityrecord.
  @Override
  public ActivityRecord getActivityRecords(final long start_time) {
    // limit 1 keeps at most one row. If several rows share this start_time, which one comes back
    // is not fixed, because there is no ORDER BY.
    final String _sql = "SELECT * FROM activityrecord WHERE start_time = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start_time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The full 75-column name lookup, as in the list readers, even though at most one row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSecondaryType = CursorUtil.getColumnIndexOrThrow(_cursor, "secondary_type");
      final int _cursorIndexOfBrand = CursorUtil.getColumnIndexOrThrow(_cursor, "brand");
      final int _cursorIndexOfMachine = CursorUtil.getColumnIndexOrThrow(_cursor, "machine");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "total_distance");
      final int _cursorIndexOfTotalCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "total_calories");
      final int _cursorIndexOfAvgHr = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_hr");
      final int _cursorIndexOfAvgSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_speed");
      final int _cursorIndexOfAvgPace = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_pace");
      final int _cursorIndexOfAvgRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_rpm");
      final int _cursorIndexOfAvgWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_watt");
      final int _cursorIndexOfBai = CursorUtil.getColumnIndexOrThrow(_cursor, "bai");
      final int _cursorIndexOfRmssdHrv = CursorUtil.getColumnIndexOrThrow(_cursor, "rmssdHrv");
      final int _cursorIndexOfStandardDeviationWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "standardDeviationWatt");
      final int _cursorIndexOfStandardDeviationRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "standardDeviationRpm");
      final int _cursorIndexOfMaxAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "max_altitude");
      final int _cursorIndexOfHrSource = CursorUtil.getColumnIndexOrThrow(_cursor, "hr_source");
      final int _cursorIndexOfRpe = CursorUtil.getColumnIndexOrThrow(_cursor, "rpe");
      final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfWatt = CursorUtil.getColumnIndexOrThrow(_cursor, "watt");
      final int _cursorIndexOfSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "speed");
      final int _cursorIndexOfRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "rpm");
      final int _cursorIndexOfStroke = CursorUtil.getColumnIndexOrThrow(_cursor, "stroke");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfRpmTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "rpmTarget");
      final int _cursorIndexOfWattTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "wattTarget");
      final int _cursorIndexOfTime500 = CursorUtil.getColumnIndexOrThrow(_cursor, "time500");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfWaypoint = CursorUtil.getColumnIndexOrThrow(_cursor, "waypoint");
      final int _cursorIndexOfWarmupDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "warmup_duration");
      final int _cursorIndexOfCycles = CursorUtil.getColumnIndexOrThrow(_cursor, "cycles");
      final int _cursorIndexOfHighIntensityDruation = CursorUtil.getColumnIndexOrThrow(_cursor, "high_intensity_druation");
      final int _cursorIndexOfHighIntensityLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "high_intensity_level");
      final int _cursorIndexOfHighIntensityRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "high_intensity_rpm");
      final int _cursorIndexOfHighIntensitySpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "high_intensity_speed");
      final int _cursorIndexOfRestDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_duration");
      final int _cursorIndexOfRestLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_level");
      final int _cursorIndexOfRestRpm = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_rpm");
      final int _cursorIndexOfRestSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_speed");
      final int _cursorIndexOfMachineMaxLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_max_level");
      final int _cursorIndexOfMachineMaxSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "machine_max_speed");
      final int _cursorIndexOfBtLibVer = CursorUtil.getColumnIndexOrThrow(_cursor, "bt_lib_ver");
      final int _cursorIndexOfPhoneModel = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_model");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "os_version");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfWorkoutSource = CursorUtil.getColumnIndexOrThrow(_cursor, "workout_source");
      final int _cursorIndexOfWorkoutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "workout_version");
      final int _cursorIndexOfCaloriesSource = CursorUtil.getColumnIndexOrThrow(_cursor, "calories_source");
      final int _cursorIndexOfHeartRateSource = CursorUtil.getColumnIndexOrThrow(_cursor, "heart_rate_source");
      final int _cursorIndexOfBleHrSourceName = CursorUtil.getColumnIndexOrThrow(_cursor, "ble_hr_source_name");
      final int _cursorIndexOfIsManual = CursorUtil.getColumnIndexOrThrow(_cursor, "isManual");
      final int _cursorIndexOfResistanceFeature = CursorUtil.getColumnIndexOrThrow(_cursor, "resistanceFeature");
      final int _cursorIndexOfVo2Max = CursorUtil.getColumnIndexOrThrow(_cursor, "vo2Max");
      final int _cursorIndexOfWgUid = CursorUtil.getColumnIndexOrThrow(_cursor, "wgUid");
      final int _cursorIndexOfWgType = CursorUtil.getColumnIndexOrThrow(_cursor, "wgType");
      final int _cursorIndexOfWgTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "wgTarget");
      final int _cursorIndexOfWgOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "wgOrder");
      final int _cursorIndexOfVideoId = CursorUtil.getColumnIndexOrThrow(_cursor, "video_id");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfVpId = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_id");
      final int _cursorIndexOfVpUniqid = CursorUtil.getColumnIndexOrThrow(_cursor, "vp_uniqid");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfEquipmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "equipment_type");
      final int _cursorIndexOfTotalMets = CursorUtil.getColumnIndexOrThrow(_cursor, "total_mets");
      final int _cursorIndexOfEfficacy = CursorUtil.getColumnIndexOrThrow(_cursor, "efficacy");
      final int _cursorIndexOfIntervalProflieId = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_proflie_id");
      final int _cursorIndexOfSyncToCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "syncToCloud");
      final ActivityRecord _result;
      // moveToFirst returns false for an empty result, which sends control to the null branch at
      // the end instead of building an object.
      if (_cursor.moveToFirst()) {
        _result = new ActivityRecord();
        // From here the mapping matches the list readers field for field, writing into _result
        // instead of a loop item.
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        _result.setType(_tmpType);
        final Integer _tmpSecondary_type;
        if (_cursor.isNull(_cursorIndexOfSecondaryType)) {
          _tmpSecondary_type = null;
        } else {
          _tmpSecondary_type = _cursor.getInt(_cursorIndexOfSecondaryType);
        }
        _result.setSecondary_type(_tmpSecondary_type);
        final Integer _tmpBrand;
        if (_cursor.isNull(_cursorIndexOfBrand)) {
          _tmpBrand = null;
        } else {
          _tmpBrand = _cursor.getInt(_cursorIndexOfBrand);
        }
        _result.setBrand(_tmpBrand);
        final Integer _tmpMachine;
        if (_cursor.isNull(_cursorIndexOfMachine)) {
          _tmpMachine = null;
        } else {
          _tmpMachine = _cursor.getInt(_cursorIndexOfMachine);
        }
        _result.setMachine(_tmpMachine);
        // For a row that was found, this always equals the start_time argument, since the WHERE
        // clause matched it exactly.
        final Long _tmpStart_time;
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _tmpStart_time = null;
        } else {
          _tmpStart_time = _cursor.getLong(_cursorIndexOfStartTime);
        }
        _result.setStart_time(_tmpStart_time);
        final Long _tmpEnd_time;
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _tmpEnd_time = null;
        } else {
          _tmpEnd_time = _cursor.getLong(_cursorIndexOfEndTime);
        }
        _result.setEnd_time(_tmpEnd_time);
        final Integer _tmpDuration;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
        }
        _result.setDuration(_tmpDuration);
        final Double _tmpTotal_distance;
        if (_cursor.isNull(_cursorIndexOfTotalDistance)) {
          _tmpTotal_distance = null;
        } else {
          _tmpTotal_distance = _cursor.getDouble(_cursorIndexOfTotalDistance);
        }
        _result.setTotal_distance(_tmpTotal_distance);
        final Double _tmpTotal_calories;
        if (_cursor.isNull(_cursorIndexOfTotalCalories)) {
          _tmpTotal_calories = null;
        } else {
          _tmpTotal_calories = _cursor.getDouble(_cursorIndexOfTotalCalories);
        }
        _result.setTotal_calories(_tmpTotal_calories);
        final Double _tmpAvg_hr;
        if (_cursor.isNull(_cursorIndexOfAvgHr)) {
          _tmpAvg_hr = null;
        } else {
          _tmpAvg_hr = _cursor.getDouble(_cursorIndexOfAvgHr);
        }
        _result.setAvg_hr(_tmpAvg_hr);
        final Double _tmpAvg_speed;
        if (_cursor.isNull(_cursorIndexOfAvgSpeed)) {
          _tmpAvg_speed = null;
        } else {
          _tmpAvg_speed = _cursor.getDouble(_cursorIndexOfAvgSpeed);
        }
        _result.setAvg_speed(_tmpAvg_speed);
        final Double _tmpAvg_pace;
        if (_cursor.isNull(_cursorIndexOfAvgPace)) {
          _tmpAvg_pace = null;
        } else {
          _tmpAvg_pace = _cursor.getDouble(_cursorIndexOfAvgPace);
        }
        _result.setAvg_pace(_tmpAvg_pace);
        final Double _tmpAvg_rpm;
        if (_cursor.isNull(_cursorIndexOfAvgRpm)) {
          _tmpAvg_rpm = null;
        } else {
          _tmpAvg_rpm = _cursor.getDouble(_cursorIndexOfAvgRpm);
        }
        _result.setAvg_rpm(_tmpAvg_rpm);
        final Double _tmpAvg_watt;
        if (_cursor.isNull(_cursorIndexOfAvgWatt)) {
          _tmpAvg_watt = null;
        } else {
          _tmpAvg_watt = _cursor.getDouble(_cursorIndexOfAvgWatt);
        }
        _result.setAvg_watt(_tmpAvg_watt);
        final Double _tmpBai;
        if (_cursor.isNull(_cursorIndexOfBai)) {
          _tmpBai = null;
        } else {
          _tmpBai = _cursor.getDouble(_cursorIndexOfBai);
        }
        _result.setBai(_tmpBai);
        final Double _tmpRmssdHrv;
        if (_cursor.isNull(_cursorIndexOfRmssdHrv)) {
          _tmpRmssdHrv = null;
        } else {
          _tmpRmssdHrv = _cursor.getDouble(_cursorIndexOfRmssdHrv);
        }
        _result.setRmssdHrv(_tmpRmssdHrv);
        final Double _tmpStandardDeviationWatt;
        if (_cursor.isNull(_cursorIndexOfStandardDeviationWatt)) {
          _tmpStandardDeviationWatt = null;
        } else {
          _tmpStandardDeviationWatt = _cursor.getDouble(_cursorIndexOfStandardDeviationWatt);
        }
        _result.setStandardDeviationWatt(_tmpStandardDeviationWatt);
        final Double _tmpStandardDeviationRpm;
        if (_cursor.isNull(_cursorIndexOfStandardDeviationRpm)) {
          _tmpStandardDeviationRpm = null;
        } else {
          _tmpStandardDeviationRpm = _cursor.getDouble(_cursorIndexOfStandardDeviationRpm);
        }
        _result.setStandardDeviationRpm(_tmpStandardDeviationRpm);
        final Integer _tmpMax_altitude;
        if (_cursor.isNull(_cursorIndexOfMaxAltitude)) {
          _tmpMax_altitude = null;
        } else {
          _tmpMax_altitude = _cursor.getInt(_cursorIndexOfMaxAltitude);
        }
        _result.setMax_altitude(_tmpMax_altitude);
        final String _tmpHr_source;
        if (_cursor.isNull(_cursorIndexOfHrSource)) {
          _tmpHr_source = null;
        } else {
          _tmpHr_source = _cursor.getString(_cursorIndexOfHrSource);
        }
        _result.setHr_source(_tmpHr_source);
        final Integer _tmpRpe;
        if (_cursor.isNull(_cursorIndexOfRpe)) {
          _tmpRpe = null;
        } else {
          _tmpRpe = _cursor.getInt(_cursorIndexOfRpe);
        }
        _result.setRpe(_tmpRpe);
        final String _tmpNotes;
        if (_cursor.isNull(_cursorIndexOfNotes)) {
          _tmpNotes = null;
        } else {
          _tmpNotes = _cursor.getString(_cursorIndexOfNotes);
        }
        _result.setNotes(_tmpNotes);
        // All twelve value-stamp lists are decoded even for this single lookup.
        final byte[] _tmpDistance;
        if (_cursor.isNull(_cursorIndexOfDistance)) {
          _tmpDistance = null;
        } else {
          _tmpDistance = _cursor.getBlob(_cursorIndexOfDistance);
        }
        _result.setDistance(__rDBValueStampListConverter.getModelValue(_tmpDistance));
        final byte[] _tmpHeart_rate;
        if (_cursor.isNull(_cursorIndexOfHeartRate)) {
          _tmpHeart_rate = null;
        } else {
          _tmpHeart_rate = _cursor.getBlob(_cursorIndexOfHeartRate);
        }
        _result.setHeart_rate(__rDBValueStampListConverter.getModelValue(_tmpHeart_rate));
        final byte[] _tmpCalories;
        if (_cursor.isNull(_cursorIndexOfCalories)) {
          _tmpCalories = null;
        } else {
          _tmpCalories = _cursor.getBlob(_cursorIndexOfCalories);
        }
        _result.setCalories(__rDBValueStampListConverter.getModelValue(_tmpCalories));
        final byte[] _tmpWatt;
        if (_cursor.isNull(_cursorIndexOfWatt)) {
          _tmpWatt = null;
        } else {
          _tmpWatt = _cursor.getBlob(_cursorIndexOfWatt);
        }
        _result.setWatt(__rDBValueStampListConverter.getModelValue(_tmpWatt));
        final byte[] _tmpSpeed;
        if (_cursor.isNull(_cursorIndexOfSpeed)) {
          _tmpSpeed = null;
        } else {
          _tmpSpeed = _cursor.getBlob(_cursorIndexOfSpeed);
        }
        _result.setSpeed(__rDBValueStampListConverter.getModelValue(_tmpSpeed));
        final byte[] _tmpRpm;
        if (_cursor.isNull(_cursorIndexOfRpm)) {
          _tmpRpm = null;
        } else {
          _tmpRpm = _cursor.getBlob(_cursorIndexOfRpm);
        }
        _result.setRpm(__rDBValueStampListConverter.getModelValue(_tmpRpm));
        final byte[] _tmpStroke;
        if (_cursor.isNull(_cursorIndexOfStroke)) {
          _tmpStroke = null;
        } else {
          _tmpStroke = _cursor.getBlob(_cursorIndexOfStroke);
        }
        _result.setStroke(__rDBValueStampListConverter.getModelValue(_tmpStroke));
        final byte[] _tmpLevel;
        if (_cursor.isNull(_cursorIndexOfLevel)) {
          _tmpLevel = null;
        } else {
          _tmpLevel = _cursor.getBlob(_cursorIndexOfLevel);
        }
        _result.setLevel(__rDBValueStampListConverter.getModelValue(_tmpLevel));
        final byte[] _tmpDirection;
        if (_cursor.isNull(_cursorIndexOfDirection)) {
          _tmpDirection = null;
        } else {
          _tmpDirection = _cursor.getBlob(_cursorIndexOfDirection);
        }
        _result.setDirection(__rDBValueStampListConverter.getModelValue(_tmpDirection));
        final byte[] _tmpRpmTarget;
        if (_cursor.isNull(_cursorIndexOfRpmTarget)) {
          _tmpRpmTarget = null;
        } else {
          _tmpRpmTarget = _cursor.getBlob(_cursorIndexOfRpmTarget);
        }
        _result.setRpmTarget(__rDBValueStampListConverter.getModelValue(_tmpRpmTarget));
        final byte[] _tmpWattTarget;
        if (_cursor.isNull(_cursorIndexOfWattTarget)) {
          _tmpWattTarget = null;
        } else {
          _tmpWattTarget = _cursor.getBlob(_cursorIndexOfWattTarget);
        }
        _result.setWattTarget(__rDBValueStampListConverter.getModelValue(_tmpWattTarget));
        final byte[] _tmpTime500;
        if (_cursor.isNull(_cursorIndexOfTime500)) {
          _tmpTime500 = null;
        } else {
          _tmpTime500 = _cursor.getBlob(_cursorIndexOfTime500);
        }
        _result.setTime500(__rDBValueStampListConverter.getModelValue(_tmpTime500));
        // Path and waypoint text are decoded by the path converter, just as in the list readers.
        final String _tmpPath;
        if (_cursor.isNull(_cursorIndexOfPath)) {
          _tmpPath = null;
        } else {
          _tmpPath = _cursor.getString(_cursorIndexOfPath);
        }
        _result.setPath(__rDBPathListConverter.getModelValue(_tmpPath));
        final String _tmpWaypoint;
        if (_cursor.isNull(_cursorIndexOfWaypoint)) {
          _tmpWaypoint = null;
        } else {
          _tmpWaypoint = _cursor.getString(_cursorIndexOfWaypoint);
        }
        _result.setWaypoint(__rDBPathListConverter.getModelValue(_tmpWaypoint));
        final Integer _tmpWarmup_duration;
        if (_cursor.isNull(_cursorIndexOfWarmupDuration)) {
          _tmpWarmup_duration = null;
        } else {
          _tmpWarmup_duration = _cursor.getInt(_cursorIndexOfWarmupDuration);
        }
        _result.setWarmup_duration(_tmpWarmup_duration);
        final Integer _tmpCycles;
        if (_cursor.isNull(_cursorIndexOfCycles)) {
          _tmpCycles = null;
        } else {
          _tmpCycles = _cursor.getInt(_cursorIndexOfCycles);
        }
        _result.setCycles(_tmpCycles);
        final Integer _tmpHigh_intensity_druation;
        if (_cursor.isNull(_cursorIndexOfHighIntensityDruation)) {
          _tmpHigh_intensity_druation = null;
        } else {
          _tmpHigh_intensity_druation = _cursor.getInt(_cursorIndexOfHighIntensityDruation);
        }
        _result.setHigh_intensity_druation(_tmpHigh_intensity_druation);
        final Integer _tmpHigh_intensity_level;
        if (_cursor.isNull(_cursorIndexOfHighIntensityLevel)) {
          _tmpHigh_intensity_level = null;
        } else {
          _tmpHigh_intensity_level = _cursor.getInt(_cursorIndexOfHighIntensityLevel);
        }
        _result.setHigh_intensity_level(_tmpHigh_intensity_level);
        final Integer _tmpHigh_intensity_rpm;
        if (_cursor.isNull(_cursorIndexOfHighIntensityRpm)) {
          _tmpHigh_intensity_rpm = null;
        } else {
          _tmpHigh_intensity_rpm = _cursor.getInt(_cursorIndexOfHighIntensityRpm);
        }
        _result.setHigh_intensity_rpm(_tmpHigh_intensity_rpm);
        final Double _tmpHigh_intensity_speed;
        if (_cursor.isNull(_cursorIndexOfHighIntensitySpeed)) {
          _tmpHigh_intensity_speed = null;
        } else {
          _tmpHigh_intensity_speed = _cursor.getDouble(_cursorIndexOfHighIntensitySpeed);
        }
        _result.setHigh_intensity_speed(_tmpHigh_intensity_speed);
        final Integer _tmpRest_duration;
        if (_cursor.isNull(_cursorIndexOfRestDuration)) {
          _tmpRest_duration = null;
        } else {
          _tmpRest_duration = _cursor.getInt(_cursorIndexOfRestDuration);
        }
        _result.setRest_duration(_tmpRest_duration);
        final Integer _tmpRest_level;
        if (_cursor.isNull(_cursorIndexOfRestLevel)) {
          _tmpRest_level = null;
        } else {
          _tmpRest_level = _cursor.getInt(_cursorIndexOfRestLevel);
        }
        _result.setRest_level(_tmpRest_level);
        final Integer _tmpRest_rpm;
        if (_cursor.isNull(_cursorIndexOfRestRpm)) {
          _tmpRest_rpm = null;
        } else {
          _tmpRest_rpm = _cursor.getInt(_cursorIndexOfRestRpm);
        }
        _result.setRest_rpm(_tmpRest_rpm);
        final Double _tmpRest_speed;
        if (_cursor.isNull(_cursorIndexOfRestSpeed)) {
          _tmpRest_speed = null;
        } else {
          _tmpRest_speed = _cursor.getDouble(_cursorIndexOfRestSpeed);
        }
        _result.setRest_speed(_tmpRest_speed);
        final Integer _tmpMachine_max_level;
        if (_cursor.isNull(_cursorIndexOfMachineMaxLevel)) {
          _tmpMachine_max_level = null;
        } else {
          _tmpMachine_max_level = _cursor.getInt(_cursorIndexOfMachineMaxLevel);
        }
        _result.setMachine_max_level(_tmpMachine_max_level);
        final Double _tmpMachine_max_speed;
        if (_cursor.isNull(_cursorIndexOfMachineMaxSpeed)) {
          _tmpMachine_max_speed = null;
        } else {
          _tmpMachine_max_speed = _cursor.getDouble(_cursorIndexOfMachineMaxSpeed);
        }
        _result.setMachine_max_speed(_tmpMachine_max_speed);
        final String _tmpBt_lib_ver;
        if (_cursor.isNull(_cursorIndexOfBtLibVer)) {
          _tmpBt_lib_ver = null;
        } else {
          _tmpBt_lib_ver = _cursor.getString(_cursorIndexOfBtLibVer);
        }
        _result.setBt_lib_ver(_tmpBt_lib_ver);
        final String _tmpPhone_model;
        if (_cursor.isNull(_cursorIndexOfPhoneModel)) {
          _tmpPhone_model = null;
        } else {
          _tmpPhone_model = _cursor.getString(_cursorIndexOfPhoneModel);
        }
        _result.setPhone_model(_tmpPhone_model);
        final String _tmpOs_version;
        if (_cursor.isNull(_cursorIndexOfOsVersion)) {
          _tmpOs_version = null;
        } else {
          _tmpOs_version = _cursor.getString(_cursorIndexOfOsVersion);
        }
        _result.setOs_version(_tmpOs_version);
        final String _tmpOs;
        if (_cursor.isNull(_cursorIndexOfOs)) {
          _tmpOs = null;
        } else {
          _tmpOs = _cursor.getString(_cursorIndexOfOs);
        }
        _result.setOs(_tmpOs);
        final String _tmpWorkout_source;
        if (_cursor.isNull(_cursorIndexOfWorkoutSource)) {
          _tmpWorkout_source = null;
        } else {
          _tmpWorkout_source = _cursor.getString(_cursorIndexOfWorkoutSource);
        }
        _result.setWorkout_source(_tmpWorkout_source);
        final Integer _tmpWorkout_version;
        if (_cursor.isNull(_cursorIndexOfWorkoutVersion)) {
          _tmpWorkout_version = null;
        } else {
          _tmpWorkout_version = _cursor.getInt(_cursorIndexOfWorkoutVersion);
        }
        _result.setWorkout_version(_tmpWorkout_version);
        final Integer _tmpCalories_source;
        if (_cursor.isNull(_cursorIndexOfCaloriesSource)) {
          _tmpCalories_source = null;
        } else {
          _tmpCalories_source = _cursor.getInt(_cursorIndexOfCaloriesSource);
        }
        _result.setCalories_source(_tmpCalories_source);
        final Integer _tmpHeart_rate_source;
        if (_cursor.isNull(_cursorIndexOfHeartRateSource)) {
          _tmpHeart_rate_source = null;
        } else {
          _tmpHeart_rate_source = _cursor.getInt(_cursorIndexOfHeartRateSource);
        }
        _result.setHeart_rate_source(_tmpHeart_rate_source);
        final String _tmpBle_hr_source_name;
        if (_cursor.isNull(_cursorIndexOfBleHrSourceName)) {
          _tmpBle_hr_source_name = null;
        } else {
          _tmpBle_hr_source_name = _cursor.getString(_cursorIndexOfBleHrSourceName);
        }
        _result.setBle_hr_source_name(_tmpBle_hr_source_name);
        // isManual uses the nonzero-is-true decoding here as well.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsManual)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsManual);
        }
        final Boolean _tmpIsManual;
        if (_tmp == null) {
          _tmpIsManual = null;
        } else {
          _tmpIsManual = _tmp != 0;
        }
        _result.setManual(_tmpIsManual);
        final Integer _tmpResistanceFeature;
        if (_cursor.isNull(_cursorIndexOfResistanceFeature)) {
          _tmpResistanceFeature = null;
        } else {
          _tmpResistanceFeature = _cursor.getInt(_cursorIndexOfResistanceFeature);
        }
        _result.setResistanceFeature(_tmpResistanceFeature);
        final Double _tmpVo2Max;
        if (_cursor.isNull(_cursorIndexOfVo2Max)) {
          _tmpVo2Max = null;
        } else {
          _tmpVo2Max = _cursor.getDouble(_cursorIndexOfVo2Max);
        }
        _result.setVo2Max(_tmpVo2Max);
        final String _tmpWgUid;
        if (_cursor.isNull(_cursorIndexOfWgUid)) {
          _tmpWgUid = null;
        } else {
          _tmpWgUid = _cursor.getString(_cursorIndexOfWgUid);
        }
        _result.setWgUid(_tmpWgUid);
        final String _tmpWgType;
        if (_cursor.isNull(_cursorIndexOfWgType)) {
          _tmpWgType = null;
        } else {
          _tmpWgType = _cursor.getString(_cursorIndexOfWgType);
        }
        _result.setWgType(_tmpWgType);
        final String _tmpWgTarget;
        if (_cursor.isNull(_cursorIndexOfWgTarget)) {
          _tmpWgTarget = null;
        } else {
          _tmpWgTarget = _cursor.getString(_cursorIndexOfWgTarget);
        }
        _result.setWgTarget(_tmpWgTarget);
        final Integer _tmpWgOrder;
        if (_cursor.isNull(_cursorIndexOfWgOrder)) {
          _tmpWgOrder = null;
        } else {
          _tmpWgOrder = _cursor.getInt(_cursorIndexOfWgOrder);
        }
        _result.setWgOrder(_tmpWgOrder);
        final Integer _tmpVideo_id;
        if (_cursor.isNull(_cursorIndexOfVideoId)) {
          _tmpVideo_id = null;
        } else {
          _tmpVideo_id = _cursor.getInt(_cursorIndexOfVideoId);
        }
        _result.setVideo_id(_tmpVideo_id);
        final Integer _tmpGroup_id;
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _tmpGroup_id = null;
        } else {
          _tmpGroup_id = _cursor.getInt(_cursorIndexOfGroupId);
        }
        _result.setGroup_id(_tmpGroup_id);
        final Integer _tmpVp_id;
        if (_cursor.isNull(_cursorIndexOfVpId)) {
          _tmpVp_id = null;
        } else {
          _tmpVp_id = _cursor.getInt(_cursorIndexOfVpId);
        }
        _result.setVp_id(_tmpVp_id);
        final String _tmpVp_uniqid;
        if (_cursor.isNull(_cursorIndexOfVpUniqid)) {
          _tmpVp_uniqid = null;
        } else {
          _tmpVp_uniqid = _cursor.getString(_cursorIndexOfVpUniqid);
        }
        _result.setVp_uniqid(_tmpVp_uniqid);
        // schedule_id comes back as the integer written at bind index 70, or null.
        final Integer _tmpSchedule_id;
        if (_cursor.isNull(_cursorIndexOfScheduleId)) {
          _tmpSchedule_id = null;
        } else {
          _tmpSchedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        }
        _result.setSchedule_id(_tmpSchedule_id);
        final String _tmpEquipment_type;
        if (_cursor.isNull(_cursorIndexOfEquipmentType)) {
          _tmpEquipment_type = null;
        } else {
          _tmpEquipment_type = _cursor.getString(_cursorIndexOfEquipmentType);
        }
        _result.setEquipment_type(_tmpEquipment_type);
        final Double _tmpTotal_mets;
        if (_cursor.isNull(_cursorIndexOfTotalMets)) {
          _tmpTotal_mets = null;
        } else {
          _tmpTotal_mets = _cursor.getDouble(_cursorIndexOfTotalMets);
        }
        _result.setTotal_mets(_tmpTotal_mets);
        final Double _tmpEfficacy;
        if (_cursor.isNull(_cursorIndexOfEfficacy)) {
          _tmpEfficacy = null;
        } else {
          _tmpEfficacy = _cursor.getDouble(_cursorIndexOfEfficacy);
        }
        _result.setEfficacy(_tmpEfficacy);
        final Integer _tmpInterval_proflie_id;
        if (_cursor.isNull(_cursorIndexOfIntervalProflieId)) {
          _tmpInterval_proflie_id = null;
        } else {
          _tmpInterval_proflie_id = _cursor.getInt(_cursorIndexOfIntervalProflieId);
        }
        _result.setInterval_proflie_id(_tmpInterval_proflie_id);
        // syncToCloud can decode to true, false or null here, since this query does not filter on
        // it.
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfSyncToCloud)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfSyncToCloud);
        }
        final Boolean _tmpSyncToCloud;
        if (_tmp_1 == null) {
          _tmpSyncToCloud = null;
        } else {
          _tmpSyncToCloud = _tmp_1 != 0;
        }
        _result.setSyncToCloud(_tmpSyncToCloud);
      } else {
        // When no row matches start_time the method returns null, not an empty record, so callers
        // must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an id for a row with this start time in either activityrecord or egravityworkoutdata,
  // or 0 if neither table has one.
  @Override
  public long checkActivityRecordByStarttime(final long start_time) {
    // UNION merges the ids from both tables and drops duplicates, and the final limit 1 applies to
    // the merged result. Example: start time 1700 matching activityrecord id 12 and
    // egravityworkoutdata uid 12 gives the single value 12. If the ids were 12 and 5, the SQL has
    // no ORDER BY, so which one comes back is not fixed.
    final String _sql = "SELECT id FROM activityrecord WHERE start_time = ? UNION SELECT uid as id from egravityworkoutdata WHERE startTimeIntervalSince1970 = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same start time fills both placeholders, one for each SELECT in the union. The second
    // bind at index 2 is needed even though the value is the same.
    _statement.bindLong(_argIndex, start_time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, start_time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // Only the first row is read, at position 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // 0 here means no match in either table.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Collects id, start time, calories, distance and duration for every record starting at or after
  // st.
  @Override
  public List<ActivityRecord> fetchWeeklyBurnData(final long st) {
    // st is an inclusive lower bound with no upper bound. For st 1000, a start time of 1000 is
    // included and 999 is not, and every later record is returned no matter how far ahead it is.
    // Rows with a NULL start_time are left out. With no ORDER BY, the list order is not fixed.
    final String _sql = "SELECT id, start_time, total_calories, total_distance, duration FROM activityrecord WHERE start_time >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, st);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ActivityRecord> _result = new ArrayList<ActivityRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ActivityRecord _item;
        _item = new ActivityRecord();
        // Positions 0 to 4 follow the SELECT list. The other fields of each record stay unset.
        _item.setId(_cursor.getLong(0));
        final Long _tmpStart_time;
        if (_cursor.isNull(1)) {
          _tmpStart_time = null;
        } else {
          _tmpStart_time = _cursor.getLong(1);
        }
        _item.setStart_time(_tmpStart_time);
        final Double _tmpTotal_calories;
        if (_cursor.isNull(2)) {
          _tmpTotal_calories = null;
        } else {
          _tmpTotal_calories = _cursor.getDouble(2);
        }
        _item.setTotal_calories(_tmpTotal_calories);
        final Double _tmpTotal_distance;
        if (_cursor.isNull(3)) {
          _tmpTotal_distance = null;
        } else {
          _tmpTotal_distance = _cursor.getDouble(3);
        }
        _item.setTotal_distance(_tmpTotal_distance);
        final Integer _tmpDuration;
        if (_cursor.isNull(4)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(4);
        }
        _item.setDuration(_tmpDuration);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists summary fields for every record with a positive start time and a duration of at least
  // 20, newest first.
  @Override
  public List<ActivityRecord> fetchWokroutHistoryData() {
    // The threshold here is 20, lower than the 30 used by the non-synced queries, so a record with
    // duration 25 appears in this list but is never returned by those queries. Rows with equal
    // start times have no defined order among themselves.
    final String _sql = "SELECT id, start_time, total_calories, total_distance, duration, type, secondary_type, machine, group_id, rpe FROM activityrecord WHERE start_time > 0 AND duration >= 20 ORDER BY start_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ActivityRecord> _result = new ArrayList<ActivityRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ActivityRecord _item;
        _item = new ActivityRecord();
        // Ten columns are read by position 0 to 9 in SELECT-list order. machine is at position 7
        // and group_id at 8, not at their places in the table.
        _item.setId(_cursor.getLong(0));
        final Long _tmpStart_time;
        if (_cursor.isNull(1)) {
          _tmpStart_time = null;
        } else {
          _tmpStart_time = _cursor.getLong(1);
        }
        // start_time is positive for every row here, so this branch never yields null in this
        // query.
        _item.setStart_time(_tmpStart_time);
        final Double _tmpTotal_calories;
        if (_cursor.isNull(2)) {
          _tmpTotal_calories = null;
        } else {
          _tmpTotal_calories = _cursor.getDouble(2);
        }
        _item.setTotal_calories(_tmpTotal_calories);
        final Double _tmpTotal_distance;
        if (_cursor.isNull(3)) {
          _tmpTotal_distance = null;
        } else {
          _tmpTotal_distance = _cursor.getDouble(3);
        }
        _item.setTotal_distance(_tmpTotal_distance);
        final Integer _tmpDuration;
        if (_cursor.isNull(4)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(4);
        }
        _item.setDuration(_tmpDuration);
        final Integer _tmpType;
        if (_cursor.isNull(5)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(5);
        }
        _item.setType(_tmpType);
        final Integer _tmpSecondary_type;
        if (_cursor.isNull(6)) {
          _tmpSecondary_type = null;
        } else {
          _tmpSecondary_type = _cursor.getInt(6);
        }
        _item.setSecondary_type(_tmpSecondary_type);
        final Integer _tmpMachine;
        if (_cursor.isNull(7)) {
          _tmpMachine = null;
        } else {
          _tmpMachine = _cursor.getInt(7);
        }
        _item.setMachine(_tmpMachine);
        final Integer _tmpGroup_id;
        if (_cursor.isNull(8)) {
          _tmpGroup_id = null;
        } else {
          _tmpGroup_id = _cursor.getInt(8);
        }
        _item.setGroup_id(_tmpGroup_id);
        final Integer _tmpRpe;
        if (_cursor.isNull(9)) {
          _tmpRpe = null;
        } else {
          _tmpRpe = _cursor.getInt(9);
        }
        _item.setRpe(_tmpRpe);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the records of one workout group, identified by wgUid, in wgOrder order, with sixteen
  // summary columns filled.
  @Override
  public List<ActivityRecord> fetchAiWorkoutGroupData(final String workoutGroupId) {
    // ORDER BY wgOrder sorts ascending, and SQLite puts rows with a NULL wgOrder before numbered
    // ones, so a group with orders 2, NULL and 1 comes back as NULL, 1, 2.
    final String _sql = "SELECT id, start_time, total_calories, total_distance, duration, bai, avg_hr, avg_pace, avg_rpm, avg_watt, avg_speed, rpe, vo2Max, wgOrder, wgUid, wgType FROM activityrecord WHERE wgUid = ? ORDER BY wgOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and wgUid = NULL is never true in SQL, so a null argument gives
    // an empty list, not the records that have no group.
    if (workoutGroupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, workoutGroupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<ActivityRecord> _result = new ArrayList<ActivityRecord>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ActivityRecord _item;
        _item = new ActivityRecord();
        // Positions 0 to 15 follow the SELECT list, which differs from the table's column order:
        // bai is at 5, rpe at 11, wgUid at 14.
        _item.setId(_cursor.getLong(0));
        final Long _tmpStart_time;
        if (_cursor.isNull(1)) {
          _tmpStart_time = null;
        } else {
          _tmpStart_time = _cursor.getLong(1);
        }
        _item.setStart_time(_tmpStart_time);
        final Double _tmpTotal_calories;
        if (_cursor.isNull(2)) {
          _tmpTotal_calories = null;
        } else {
          _tmpTotal_calories = _cursor.getDouble(2);
        }
        _item.setTotal_calories(_tmpTotal_calories);
        final Double _tmpTotal_distance;
        if (_cursor.isNull(3)) {
          _tmpTotal_distance = null;
        } else {
          _tmpTotal_distance = _cursor.getDouble(3);
        }
        _item.setTotal_distance(_tmpTotal_distance);
        final Integer _tmpDuration;
        if (_cursor.isNull(4)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(4);
        }
        _item.setDuration(_tmpDuration);
        final Double _tmpBai;
        if (_cursor.isNull(5)) {
          _tmpBai = null;
        } else {
          _tmpBai = _cursor.getDouble(5);
        }
        _item.setBai(_tmpBai);
        final Double _tmpAvg_hr;
        if (_cursor.isNull(6)) {
          _tmpAvg_hr = null;
        } else {
          _tmpAvg_hr = _cursor.getDouble(6);
        }
        _item.setAvg_hr(_tmpAvg_hr);
        final Double _tmpAvg_pace;
        if (_cursor.isNull(7)) {
          _tmpAvg_pace = null;
        } else {
          _tmpAvg_pace = _cursor.getDouble(7);
        }
        _item.setAvg_pace(_tmpAvg_pace);
        final Double _tmpAvg_rpm;
        if (_cursor.isNull(8)) {
          _tmpAvg_rpm = null;
        } else {
          _tmpAvg_rpm = _cursor.getDouble(8);
        }
        _item.setAvg_rpm(_tmpAvg_rpm);
        final Double _tmpAvg_watt;
        if (_cursor.isNull(9)) {
          _tmpAvg_watt = null;
        } else {
          _tmpAvg_watt = _cursor.getDouble(9);
        }
        _item.setAvg_watt(_tmpAvg_watt);
        final Double _tmpAvg_speed;
        if (_cursor.isNull(10)) {
          _tmpAvg_speed = null;
        } else {
          _tmpAvg_speed = _cursor.getDouble(10);
        }
        _item.setAvg_speed(_tmpAvg_speed);
        final Integer _tmpRpe;
        if (_cursor.isNull(11)) {
          _tmpRpe = null;
        } else {
          _tmpRpe = _cursor.getInt(11);
        }
        _item.setRpe(_tmpRpe);
        final Double _tmpVo2Max;
        if (_cursor.isNull(12)) {
          _tmpVo2Max = null;
        } else {
          _tmpVo2Max = _cursor.getDouble(12);
        }
        _item.setVo2Max(_tmpVo2Max);
        final Integer _tmpWgOrder;
        if (_cursor.isNull(13)) {
          _tmpWgOrder = null;
        } else {
          _tmpWgOrder = _cursor.getInt(13);
        }
        _item.setWgOrder(_tmpWgOrder);
        final String _tmpWgUid;
        if (_cursor.isNull(14)) {
          _tmpWgUid = null;
        } else {
          _tmpWgUid = _cursor.getString(14);
        }
        // For every returned row wgUid equals the argument, since the WHERE clause matched it.
        _item.setWgUid(_tmpWgUid);
        final String _tmpWgType;
        if (_cursor.isNull(15)) {
          _tmpWgType = null;
        } else {
          _tmpWgType = _cursor.getString(15);
        }
        _item.setWgType(_tmpWgType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one combined, newest-first history from activityrecord and egravityworkoutdata, as
  // WorkoutPOJO objects with eleven fields.
  @Override
  public List<WorkoutPOJO> fetchAllHistoryData() {
    // The first SELECT names the result columns and the second is matched to them by position, so
    // both lists must keep the same length and order. Rows from egravityworkoutdata always get
    // type 9, groupId 0 and an empty equipmentType, and only the activityrecord side is filtered
    // by start time and duration. UNION drops rows that are equal in all eleven columns, and ORDER
    // BY startTime DESC sorts the merged result, not each side.
    final String _sql = "SELECT id, start_time as startTime, end_time as endTime, total_calories as totalCalories, total_distance as totalDistance, duration, type, machine, group_id as groupId, rpe as selfRating, equipment_type as equipmentType FROM activityrecord WHERE start_time > 0 AND duration >= 20 UNION SELECT uid as id, startTimeIntervalSince1970 as startTime, endTimeIntervalSince1970 as endTime, calories as totalCalories, strengthDistanceInMeter1 as totalDistance, durationInSeconds as duration, 9 as type, meterID as machine, 0 as groupId, selfRating, '' as equipmentType FROM egravityworkoutdata ORDER BY startTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<WorkoutPOJO> _result = new ArrayList<WorkoutPOJO>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WorkoutPOJO _item;
        _item = new WorkoutPOJO();
        // id is read with getInt, whichever table the row came from.
        _item.setId(_cursor.getInt(0));
        final Long _tmpStartTime;
        if (_cursor.isNull(1)) {
          _tmpStartTime = null;
        } else {
          _tmpStartTime = _cursor.getLong(1);
        }
        _item.setStartTime(_tmpStartTime);
        final Long _tmpEndTime;
        if (_cursor.isNull(2)) {
          _tmpEndTime = null;
        } else {
          _tmpEndTime = _cursor.getLong(2);
        }
        _item.setEndTime(_tmpEndTime);
        final Double _tmpTotalCalories;
        if (_cursor.isNull(3)) {
          _tmpTotalCalories = null;
        } else {
          _tmpTotalCalories = _cursor.getDouble(3);
        }
        _item.setTotalCalories(_tmpTotalCalories);
        final Double _tmpTotalDistance;
        if (_cursor.isNull(4)) {
          _tmpTotalDistance = null;
        } else {
          _tmpTotalDistance = _cursor.getDouble(4);
        }
        _item.setTotalDistance(_tmpTotalDistance);
        final Integer _tmpDuration;
        if (_cursor.isNull(5)) {
          _tmpDuration = null;
        } else {
          _tmpDuration = _cursor.getInt(5);
        }
        // duration holds duration for activityrecord rows and durationInSeconds for
        // egravityworkoutdata rows.
        _item.setDuration(_tmpDuration);
        final Integer _tmpType;
        if (_cursor.isNull(6)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(6);
        }
        // type is 9 for every egravityworkoutdata row. For activityrecord rows it is the stored
        // type, which may be null.
        _item.setType(_tmpType);
        final Integer _tmpMachine;
        if (_cursor.isNull(7)) {
          _tmpMachine = null;
        } else {
          _tmpMachine = _cursor.getInt(7);
        }
        _item.setMachine(_tmpMachine);
        final Integer _tmpGroupId;
        if (_cursor.isNull(8)) {
          _tmpGroupId = null;
        } else {
          _tmpGroupId = _cursor.getInt(8);
        }
        _item.setGroupId(_tmpGroupId);
        final Integer _tmpSelfRating;
        if (_cursor.isNull(9)) {
          _tmpSelfRating = null;
        } else {
          _tmpSelfRating = _cursor.getInt(9);
        }
        // selfRating holds rpe for activityrecord rows and the selfRating column for
        // egravityworkoutdata rows, decoded the same way.
        _item.setSelfRating(_tmpSelfRating);
        final String _tmpEquipmentType;
        if (_cursor.isNull(10)) {
          _tmpEquipmentType = null;
        } else {
          _tmpEquipmentType = _cursor.getString(10);
        }
        // equipmentType is null only for activityrecord rows with a NULL equipment_type; rows from
        // the other table carry the empty string.
        _item.setEquipmentType(_tmpEquipmentType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Sets syncToCloud to 1 for every record whose start_time is in the list, so every row sharing
  // one of those start times is marked, not just one.
  @Override
  public void markAsSynced(final List<Long> arStarttimes) {
    // The suspending-transaction guard runs first, before any SQL is built.
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE activityrecord SET syncToCloud = 1 WHERE start_time IN (");
    final int _inputSize = arStarttimes.size();
    // One placeholder per start time: two values give IN (?,?). An empty list gives IN (), which
    // updates nothing but still runs inside a transaction.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A fresh statement is compiled on each call, because the SQL text depends on the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // A null element binds NULL, and start_time IN (..., NULL) never matches through that element,
    // so it marks nothing.
    for (Long _item : arStarttimes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction opens and the statement runs inside it, so the update
    // commits or rolls back as one step.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of changed rows, but it is discarded, so callers
      // cannot learn how many records were marked.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // An overload of deleteActivityRecord that removes rows by a list of ids, in one statement and
  // one transaction.
  @Override
  public void deleteActivityRecord(final List<Long> arIDs) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Matches on id only. Ids with no row are skipped without error, and an empty list gives IN ()
    // and deletes nothing.
    _stringBuilder.append("DELETE FROM activityrecord WHERE id IN (");
    final int _inputSize = arIDs.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : arIDs) {
      // A null id binds NULL, which matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // Runs inside the transaction, so if it fails every listed row stays in place. The count of
      // deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports that no converters need to be supplied from outside; the two converters this class
  // uses are created as its own fields. Returns an empty, immutable list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
