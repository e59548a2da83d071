/*
 * Moves EGravityWorkoutData objects between Java and one SQLite table through Room. Writes go
 * through two adapters built once in the constructor, an insert-or-replace and a delete by uid, or
 * through statements built per call for the id and start-time lists. Every write runs inside its
 * own transaction. The three readers share one row mapping that rebuilds the nested summary,
 * sampling and sampling info from flat columns, using the converters for the JSON text. Uploading
 * works in two steps: getNonSyncedRecords hands out a batch, then markAsSynced flags those
 * workouts by start time so the next batch moves on.
 */
package com.quaveza.iconsole4th.activity.retrainer;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaveza.iconsole4th.db.converter.EGravityFinishedSetConverter;
import com.quaveza.iconsole4th.db.converter.EGravityProfileConverter;
import com.quaveza.iconsole4th.db.converter.EGravitySamplingDataConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Database access for the EGravityWorkoutData table that RDBDatabase_Impl creates. One row holds
 * the workout, its summary (EGravityWorkoutDataDetail) and that summary's sampling with the
 * sampling's info, all flattened into 33 columns; the finished sets, the profile and the samples
 * are stored as JSON text through the three converters.
 *
 * The statements follow the @Query texts of EGravityDAO, with that interface's names mapped onto
 * this table's columns: egravity_workout_data is this table, ar_id is startTimeIntervalSince1970
 * (the DAO matches it against a start time, and EGravityWorkoutData.markAsSynced passes one), but
 * uid where deleteActivityRecord takes ids (the history list's ids, as ActivityRecordDAO deletes
 * by id), and is_synced is syncToCloud.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EGravityDAO_Impl implements EGravityDAO {
  // The Room database that every statement runs on; its beginTransaction and endTransaction wrap
  // each write below, and the readers open their cursors on it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement shared by insertRecord and insertAll.
  private final EntityInsertionAdapter<EGravityWorkoutData> __insertionAdapterOfEGravityWorkoutData;

  // The converters for the three text columns, used by bind() and by the full-row readers.
  private final EGravityFinishedSetConverter __eGravityFinishedSetConverter = new EGravityFinishedSetConverter();

  // Turns the sampling's profile into the text of column 31 and back, both in bind() and in the
  // three readers.
  private final EGravityProfileConverter __eGravityProfileConverter = new EGravityProfileConverter();

  // Turns the list of samples into the text of column 32 and back. A null result of getDBValue is
  // stored as NULL, and a NULL column reaches getModelValue as null.
  private final EGravitySamplingDataConverter __eGravitySamplingDataConverter = new EGravitySamplingDataConverter();

  // Holds the delete-by-uid statement used by deleteActivityRecord(EGravityWorkoutData).
  private final EntityDeletionOrUpdateAdapter<EGravityWorkoutData> __deletionAdapterOfEGravityWorkoutData;

  // Builds both adapters once per DAO instance. Each keeps its SQL text so Room can reuse the
  // compiled statement on later calls instead of compiling it again.
  public EGravityDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Shared by insertRecord and insertAll; bind() runs once per object against the statement text
    // returned by createQuery.
    this.__insertionAdapterOfEGravityWorkoutData = new EntityInsertionAdapter<EGravityWorkoutData>(__db) {
      @Override
      public String createQuery() {
        // A uid of 0 reaches SQLite as NULL through nullif, so a new workout gets a fresh uid; a
        // stored uid replaces its row (OnConflictStrategy.REPLACE). The columns and the bind
        // indices below are paired by position.
        return "INSERT OR REPLACE INTO `EGravityWorkoutData` (`uid`,`clientID`,`startTimeIntervalSince1970`,`endTimeIntervalSince1970`,`meterID`,`mobileDeviceModel`,`os`,`osVersion`,`protocol`,`workoutSource`,`workoutVersion`,`syncToCloud`,`workoutType`,`durationInSeconds`,`caloriesSource`,`calories`,`bai`,`avgHeartRate`,`selfRating`,`userComment`,`heartrateSource`,`exercise`,`isSingleWeight`,`egravityEccentricFactor`,`avgPower1`,`avgPower2`,`maxHeartRate`,`strengthDistanceInMeter1`,`strengthDistanceInMeter2`,`finishedSets`,`egravityProfile`,`samplingData`,`bleHrName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills all 33 placeholders for one workout. getWorkoutData(), its getSampling() and that
      // sampling's getSamplingInfo() are read without a null check. A workout passed in must carry
      // all three, or the call throws NullPointerException and the surrounding transaction rolls
      // back.
      @Override
      public void bind(SupportSQLiteStatement stmt, EGravityWorkoutData value) {
        // 1 to 12: the workout's own fields.
        stmt.bindLong(1, value.getUid());
        // Number fields are primitives and are bound without a null check; the readers take them
        // back with getInt or getLong to match each setter.
        stmt.bindLong(2, value.getClientID());
        stmt.bindLong(3, value.getStartTimeIntervalSince1970());
        stmt.bindLong(4, value.getEndTimeIntervalSince1970());
        stmt.bindLong(5, value.getMeterID());
        // Each nullable String becomes NULL when absent, because binding a null through bindString
        // is rejected; the readers undo this with isNull.
        if (value.getMobileDeviceModel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMobileDeviceModel());
        }
        if (value.getOs() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOs());
        }
        if (value.getOsVersion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOsVersion());
        }
        if (value.getProtocol() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProtocol());
        }
        if (value.getWorkoutSource() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getWorkoutSource());
        }
        // workoutVersion is a plain int and closes the twelve columns of the workout itself.
        stmt.bindLong(11, value.getWorkoutVersion());
        // A null syncToCloud is stored as NULL, which getNonSyncedRecords never returns.
        final Integer _tmp;
        // true is stored as 1 and false as 0. For example, a new workout saved with false appears
        // in getNonSyncedRecords, and one saved with true does not.
        if (value.getSyncToCloud() == null) {
          _tmp = null;
        } else {
          _tmp = value.getSyncToCloud() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        // 13 to 21: the embedded workout summary (EGravityWorkoutDataDetail).
        final EGravityWorkoutDataDetail _tmpWorkoutData = value.getWorkoutData();
        // workoutType opens the columns of the nested summary; its numeric fields follow in the
        // order of the column list.
        if (_tmpWorkoutData.getWorkoutType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmpWorkoutData.getWorkoutType());
        }
        stmt.bindLong(14, _tmpWorkoutData.getDurationInSeconds());
        // Calories, bai, heart rate, rating and the two sources are always bound with the value
        // the object holds, 0 included.
        stmt.bindLong(15, _tmpWorkoutData.getCaloriesSource());
        stmt.bindLong(16, _tmpWorkoutData.getCalories());
        stmt.bindLong(17, _tmpWorkoutData.getBai());
        stmt.bindLong(18, _tmpWorkoutData.getAvgHeartRate());
        stmt.bindLong(19, _tmpWorkoutData.getSelfRating());
        if (_tmpWorkoutData.getUserComment() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmpWorkoutData.getUserComment());
        }
        stmt.bindLong(21, _tmpWorkoutData.getHeartrateSource());
        // 22 to 32: its embedded sampling; the two lists and the profile go in as JSON text.
        final EGravitySampling _tmpSampling = _tmpWorkoutData.getSampling();
        if (_tmpSampling.getExercise() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmpSampling.getExercise());
        }
        final int _tmp_1;
        // isSingleWeight becomes 1 or 0; the readers map any non-zero value back to true.
        _tmp_1 = _tmpSampling.isSingleWeight() ? 1 : 0;
        stmt.bindLong(23, _tmp_1);
        // The eccentric factor, the two average powers and the two strength distances go in
        // through bindDouble and come back through getDouble, so no rounding to whole numbers
        // happens here.
        stmt.bindDouble(24, _tmpSampling.getEgravityEccentricFactor());
        stmt.bindDouble(25, _tmpSampling.getAvgPower1());
        stmt.bindDouble(26, _tmpSampling.getAvgPower2());
        stmt.bindLong(27, _tmpSampling.getMaxHeartRate());
        stmt.bindDouble(28, _tmpSampling.getStrengthDistanceInMeter1());
        stmt.bindDouble(29, _tmpSampling.getStrengthDistanceInMeter2());
        // What is stored is exactly the text getDBValue returns; a null result becomes NULL.
        final String _tmp_2 = __eGravityFinishedSetConverter.getDBValue(_tmpSampling.getFinishedSets());
        if (_tmp_2 == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, _tmp_2);
        }
        final String _tmp_3 = __eGravityProfileConverter.getDBValue(_tmpSampling.getEgravityProfile());
        if (_tmp_3 == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, _tmp_3);
        }
        final String _tmp_4 = __eGravitySamplingDataConverter.getDBValue(_tmpSampling.getSamplingData());
        if (_tmp_4 == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, _tmp_4);
        }
        // 33: the sampling's embedded info.
        final EGravitySamplingInfo _tmpSamplingInfo = _tmpSampling.getSamplingInfo();
        // The last placeholder, paired with bleHrName at the end of the column list. A new column
        // must be added at the same position both in the SQL and here.
        if (_tmpSamplingInfo.getBleHrName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, _tmpSamplingInfo.getBleHrName());
        }
      }
    };
    // Used only by the single-object deleteActivityRecord; the list version builds its own
    // statement.
    this.__deletionAdapterOfEGravityWorkoutData = new EntityDeletionOrUpdateAdapter<EGravityWorkoutData>(__db) {
      @Override
      public String createQuery() {
        // Only the uid is matched; an unknown uid deletes nothing.
        return "DELETE FROM `EGravityWorkoutData` WHERE `uid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EGravityWorkoutData value) {
        // Only the uid of the passed object matters: its other fields may differ from the stored
        // row, and the row is still deleted.
        stmt.bindLong(1, value.getUid());
      }
    };
  }

  @Override
  public void insertRecord(final EGravityWorkoutData record) {
    // Room's guard against being called from inside a suspending transaction; it runs before any
    // transaction is opened.
    __db.assertNotSuspendingTransaction();
    // Begin, write, mark success, end in finally. If the insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEGravityWorkoutData.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All records go in within one transaction: if one fails, none is kept.
  @Override
  public void insertAll(final List<EGravityWorkoutData> records) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the list with the same compiled statement; an empty list inserts
      // nothing and commits an empty transaction.
      __insertionAdapterOfEGravityWorkoutData.insert(records);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteActivityRecord(final EGravityWorkoutData egravityWorkoutData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows that handle() returns is dropped, so a missing row gives the
      // caller no signal.
      __deletionAdapterOfEGravityWorkoutData.handle(egravityWorkoutData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The workout that started at start_time, or null when there is none.
  @Override
  public EGravityWorkoutData getRecords(final long start_time) {
    // The lower-case table name still matches EGravityWorkoutData, because SQLite table names are
    // case-insensitive. With no ORDER BY, if several rows share a start time, SQLite decides which
    // comes first.
    final String _sql = "SELECT * FROM egravityworkoutdata WHERE startTimeIntervalSince1970 = ?";
    // Takes a pooled query object with one argument slot; release() in the finally block returns
    // it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, start_time);
    __db.assertNotSuspendingTransaction();
    // Opens the cursor on the database directly, without copying it and without a cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, not once per row. A column missing
      // from the table makes the call throw instead of reading from the wrong position.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfClientID = CursorUtil.getColumnIndexOrThrow(_cursor, "clientID");
      final int _cursorIndexOfStartTimeIntervalSince1970 = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeIntervalSince1970");
      final int _cursorIndexOfEndTimeIntervalSince1970 = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeIntervalSince1970");
      final int _cursorIndexOfMeterID = CursorUtil.getColumnIndexOrThrow(_cursor, "meterID");
      final int _cursorIndexOfMobileDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileDeviceModel");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfWorkoutSource = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutSource");
      final int _cursorIndexOfWorkoutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutVersion");
      final int _cursorIndexOfSyncToCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "syncToCloud");
      final int _cursorIndexOfWorkoutType = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutType");
      final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInSeconds");
      final int _cursorIndexOfCaloriesSource = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriesSource");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfBai = CursorUtil.getColumnIndexOrThrow(_cursor, "bai");
      final int _cursorIndexOfAvgHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeartRate");
      final int _cursorIndexOfSelfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "selfRating");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfHeartrateSource = CursorUtil.getColumnIndexOrThrow(_cursor, "heartrateSource");
      final int _cursorIndexOfExercise = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise");
      final int _cursorIndexOfIsSingleWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isSingleWeight");
      final int _cursorIndexOfEgravityEccentricFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "egravityEccentricFactor");
      final int _cursorIndexOfAvgPower1 = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPower1");
      final int _cursorIndexOfAvgPower2 = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPower2");
      final int _cursorIndexOfMaxHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHeartRate");
      final int _cursorIndexOfStrengthDistanceInMeter1 = CursorUtil.getColumnIndexOrThrow(_cursor, "strengthDistanceInMeter1");
      final int _cursorIndexOfStrengthDistanceInMeter2 = CursorUtil.getColumnIndexOrThrow(_cursor, "strengthDistanceInMeter2");
      final int _cursorIndexOfFinishedSets = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedSets");
      final int _cursorIndexOfEgravityProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "egravityProfile");
      final int _cursorIndexOfSamplingData = CursorUtil.getColumnIndexOrThrow(_cursor, "samplingData");
      final int _cursorIndexOfBleHrName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleHrName");
      final EGravityWorkoutData _result;
      // No row gives null, although the Kotlin interface declares a non-null result;
      // querySingleRecord hands it on as EGravityWorkoutData?.
      if(_cursor.moveToFirst()) {
        // The four objects are filled separately and linked only at the end, from the inside out:
        // sampling info into sampling, sampling into the summary, the summary into the workout.
        _result = new EGravityWorkoutData();
        final EGravityWorkoutDataDetail _tmpWorkoutData = new EGravityWorkoutDataDetail();
        final EGravitySampling _tmpSampling = new EGravitySampling();
        final EGravitySamplingInfo _tmpSamplingInfo = new EGravitySamplingInfo();
        // uid and the two times are read as long, the same width bind() wrote them with.
        _result.setUid(_cursor.getLong(_cursorIndexOfUid));
        _result.setClientID(_cursor.getInt(_cursorIndexOfClientID));
        _result.setStartTimeIntervalSince1970(_cursor.getLong(_cursorIndexOfStartTimeIntervalSince1970));
        _result.setEndTimeIntervalSince1970(_cursor.getLong(_cursorIndexOfEndTimeIntervalSince1970));
        _result.setMeterID(_cursor.getInt(_cursorIndexOfMeterID));
        // Each text column is checked with isNull, giving null for NULL and mirroring the bindNull
        // calls in bind().
        _result.setMobileDeviceModel(_cursor.isNull(_cursorIndexOfMobileDeviceModel) ? null : _cursor.getString(_cursorIndexOfMobileDeviceModel));
        _result.setOs(_cursor.isNull(_cursorIndexOfOs) ? null : _cursor.getString(_cursorIndexOfOs));
        _result.setOsVersion(_cursor.isNull(_cursorIndexOfOsVersion) ? null : _cursor.getString(_cursorIndexOfOsVersion));
        _result.setProtocol(_cursor.isNull(_cursorIndexOfProtocol) ? null : _cursor.getString(_cursorIndexOfProtocol));
        _result.setWorkoutSource(_cursor.isNull(_cursorIndexOfWorkoutSource) ? null : _cursor.getString(_cursorIndexOfWorkoutSource));
        _result.setWorkoutVersion(_cursor.getInt(_cursorIndexOfWorkoutVersion));
        // Read as Integer so that NULL survives as null. 0 gives false and any other value gives
        // true, so the 1 written by markAsSynced reads back as true.
        final Integer _tmpSyncToCloud;
        if (_cursor.isNull(_cursorIndexOfSyncToCloud)) {
          _tmpSyncToCloud = null;
        } else {
          _tmpSyncToCloud = _cursor.getInt(_cursorIndexOfSyncToCloud);
        }
        _result.setSyncToCloud(_tmpSyncToCloud == null ? null : _tmpSyncToCloud != 0);
        _tmpWorkoutData.setWorkoutType(_cursor.isNull(_cursorIndexOfWorkoutType) ? null : _cursor.getString(_cursorIndexOfWorkoutType));
        _tmpWorkoutData.setDurationInSeconds(_cursor.getInt(_cursorIndexOfDurationInSeconds));
        _tmpWorkoutData.setCaloriesSource(_cursor.getInt(_cursorIndexOfCaloriesSource));
        _tmpWorkoutData.setCalories(_cursor.getInt(_cursorIndexOfCalories));
        _tmpWorkoutData.setBai(_cursor.getInt(_cursorIndexOfBai));
        _tmpWorkoutData.setAvgHeartRate(_cursor.getInt(_cursorIndexOfAvgHeartRate));
        _tmpWorkoutData.setSelfRating(_cursor.getInt(_cursorIndexOfSelfRating));
        _tmpWorkoutData.setUserComment(_cursor.isNull(_cursorIndexOfUserComment) ? null : _cursor.getString(_cursorIndexOfUserComment));
        _tmpWorkoutData.setHeartrateSource(_cursor.getInt(_cursorIndexOfHeartrateSource));
        _tmpSampling.setExercise(_cursor.isNull(_cursorIndexOfExercise) ? null : _cursor.getString(_cursorIndexOfExercise));
        // Any non-zero value means single weight, matching the 1 or 0 written by bind().
        _tmpSampling.setSingleWeight(_cursor.getInt(_cursorIndexOfIsSingleWeight) != 0);
        _tmpSampling.setEgravityEccentricFactor(_cursor.getDouble(_cursorIndexOfEgravityEccentricFactor));
        _tmpSampling.setAvgPower1(_cursor.getDouble(_cursorIndexOfAvgPower1));
        _tmpSampling.setAvgPower2(_cursor.getDouble(_cursorIndexOfAvgPower2));
        _tmpSampling.setMaxHeartRate(_cursor.getInt(_cursorIndexOfMaxHeartRate));
        _tmpSampling.setStrengthDistanceInMeter1(_cursor.getDouble(_cursorIndexOfStrengthDistanceInMeter1));
        _tmpSampling.setStrengthDistanceInMeter2(_cursor.getDouble(_cursorIndexOfStrengthDistanceInMeter2));
        final String _tmpFinishedSets;
        if (_cursor.isNull(_cursorIndexOfFinishedSets)) {
          _tmpFinishedSets = null;
        } else {
          _tmpFinishedSets = _cursor.getString(_cursorIndexOfFinishedSets);
        }
        // A NULL column reaches the converter as null; the sampling then holds whatever
        // getModelValue returns for null.
        _tmpSampling.setFinishedSets(__eGravityFinishedSetConverter.getModelValue(_tmpFinishedSets));
        final String _tmpEgravityProfile;
        if (_cursor.isNull(_cursorIndexOfEgravityProfile)) {
          _tmpEgravityProfile = null;
        } else {
          _tmpEgravityProfile = _cursor.getString(_cursorIndexOfEgravityProfile);
        }
        _tmpSampling.setEgravityProfile(__eGravityProfileConverter.getModelValue(_tmpEgravityProfile));
        final String _tmpSamplingData;
        if (_cursor.isNull(_cursorIndexOfSamplingData)) {
          _tmpSamplingData = null;
        } else {
          _tmpSamplingData = _cursor.getString(_cursorIndexOfSamplingData);
        }
        _tmpSampling.setSamplingData(__eGravitySamplingDataConverter.getModelValue(_tmpSamplingData));
        _tmpSamplingInfo.setBleHrName(_cursor.isNull(_cursorIndexOfBleHrName) ? null : _cursor.getString(_cursorIndexOfBleHrName));
        // The linking must follow the filling, or the workout would point to a summary whose
        // sampling is still unset.
        _tmpSampling.setSamplingInfo(_tmpSamplingInfo);
        _tmpWorkoutData.setSampling(_tmpSampling);
        _result.setWorkoutData(_tmpWorkoutData);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This runs on both paths, including when a column lookup throws, so neither the cursor nor
      // the pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  // Every workout, oldest start first.
  @Override
  public List<EGravityWorkoutData> getAllRecord() {
    // The same row mapping as getRecords, over every row; ascending start time puts the oldest
    // workout first.
    final String _sql = "SELECT * FROM egravityworkoutdata ORDER BY startTimeIntervalSince1970 ASC";
    // No arguments, so the pooled query is acquired with zero slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column lookups and the per-row mapping below repeat getRecords line for line; a change
      // to the columns must be made in all three readers.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfClientID = CursorUtil.getColumnIndexOrThrow(_cursor, "clientID");
      final int _cursorIndexOfStartTimeIntervalSince1970 = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeIntervalSince1970");
      final int _cursorIndexOfEndTimeIntervalSince1970 = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeIntervalSince1970");
      final int _cursorIndexOfMeterID = CursorUtil.getColumnIndexOrThrow(_cursor, "meterID");
      final int _cursorIndexOfMobileDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileDeviceModel");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfWorkoutSource = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutSource");
      final int _cursorIndexOfWorkoutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutVersion");
      final int _cursorIndexOfSyncToCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "syncToCloud");
      final int _cursorIndexOfWorkoutType = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutType");
      final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInSeconds");
      final int _cursorIndexOfCaloriesSource = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriesSource");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfBai = CursorUtil.getColumnIndexOrThrow(_cursor, "bai");
      final int _cursorIndexOfAvgHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeartRate");
      final int _cursorIndexOfSelfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "selfRating");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfHeartrateSource = CursorUtil.getColumnIndexOrThrow(_cursor, "heartrateSource");
      final int _cursorIndexOfExercise = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise");
      final int _cursorIndexOfIsSingleWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isSingleWeight");
      final int _cursorIndexOfEgravityEccentricFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "egravityEccentricFactor");
      final int _cursorIndexOfAvgPower1 = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPower1");
      final int _cursorIndexOfAvgPower2 = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPower2");
      final int _cursorIndexOfMaxHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHeartRate");
      final int _cursorIndexOfStrengthDistanceInMeter1 = CursorUtil.getColumnIndexOrThrow(_cursor, "strengthDistanceInMeter1");
      final int _cursorIndexOfStrengthDistanceInMeter2 = CursorUtil.getColumnIndexOrThrow(_cursor, "strengthDistanceInMeter2");
      final int _cursorIndexOfFinishedSets = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedSets");
      final int _cursorIndexOfEgravityProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "egravityProfile");
      final int _cursorIndexOfSamplingData = CursorUtil.getColumnIndexOrThrow(_cursor, "samplingData");
      final int _cursorIndexOfBleHrName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleHrName");
      // The list is sized to the row count up front. An empty table gives an empty list, never
      // null.
      final List<EGravityWorkoutData> _result = new ArrayList<EGravityWorkoutData>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and returns
      // false after the last.
      while (_cursor.moveToNext()) {
        final EGravityWorkoutData _item;
        // Every row gets new objects, so the returned workouts share no nested instances.
        _item = new EGravityWorkoutData();
        final EGravityWorkoutDataDetail _tmpWorkoutData = new EGravityWorkoutDataDetail();
        final EGravitySampling _tmpSampling = new EGravitySampling();
        final EGravitySamplingInfo _tmpSamplingInfo = new EGravitySamplingInfo();
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.setClientID(_cursor.getInt(_cursorIndexOfClientID));
        _item.setStartTimeIntervalSince1970(_cursor.getLong(_cursorIndexOfStartTimeIntervalSince1970));
        _item.setEndTimeIntervalSince1970(_cursor.getLong(_cursorIndexOfEndTimeIntervalSince1970));
        _item.setMeterID(_cursor.getInt(_cursorIndexOfMeterID));
        _item.setMobileDeviceModel(_cursor.isNull(_cursorIndexOfMobileDeviceModel) ? null : _cursor.getString(_cursorIndexOfMobileDeviceModel));
        _item.setOs(_cursor.isNull(_cursorIndexOfOs) ? null : _cursor.getString(_cursorIndexOfOs));
        _item.setOsVersion(_cursor.isNull(_cursorIndexOfOsVersion) ? null : _cursor.getString(_cursorIndexOfOsVersion));
        _item.setProtocol(_cursor.isNull(_cursorIndexOfProtocol) ? null : _cursor.getString(_cursorIndexOfProtocol));
        _item.setWorkoutSource(_cursor.isNull(_cursorIndexOfWorkoutSource) ? null : _cursor.getString(_cursorIndexOfWorkoutSource));
        _item.setWorkoutVersion(_cursor.getInt(_cursorIndexOfWorkoutVersion));
        final Integer _tmpSyncToCloud;
        if (_cursor.isNull(_cursorIndexOfSyncToCloud)) {
          _tmpSyncToCloud = null;
        } else {
          _tmpSyncToCloud = _cursor.getInt(_cursorIndexOfSyncToCloud);
        }
        // The same three-state reading as in getRecords, so a row saved with a null flag comes
        // back null.
        _item.setSyncToCloud(_tmpSyncToCloud == null ? null : _tmpSyncToCloud != 0);
        _tmpWorkoutData.setWorkoutType(_cursor.isNull(_cursorIndexOfWorkoutType) ? null : _cursor.getString(_cursorIndexOfWorkoutType));
        _tmpWorkoutData.setDurationInSeconds(_cursor.getInt(_cursorIndexOfDurationInSeconds));
        _tmpWorkoutData.setCaloriesSource(_cursor.getInt(_cursorIndexOfCaloriesSource));
        _tmpWorkoutData.setCalories(_cursor.getInt(_cursorIndexOfCalories));
        _tmpWorkoutData.setBai(_cursor.getInt(_cursorIndexOfBai));
        _tmpWorkoutData.setAvgHeartRate(_cursor.getInt(_cursorIndexOfAvgHeartRate));
        _tmpWorkoutData.setSelfRating(_cursor.getInt(_cursorIndexOfSelfRating));
        _tmpWorkoutData.setUserComment(_cursor.isNull(_cursorIndexOfUserComment) ? null : _cursor.getString(_cursorIndexOfUserComment));
        _tmpWorkoutData.setHeartrateSource(_cursor.getInt(_cursorIndexOfHeartrateSource));
        _tmpSampling.setExercise(_cursor.isNull(_cursorIndexOfExercise) ? null : _cursor.getString(_cursorIndexOfExercise));
        _tmpSampling.setSingleWeight(_cursor.getInt(_cursorIndexOfIsSingleWeight) != 0);
        _tmpSampling.setEgravityEccentricFactor(_cursor.getDouble(_cursorIndexOfEgravityEccentricFactor));
        _tmpSampling.setAvgPower1(_cursor.getDouble(_cursorIndexOfAvgPower1));
        _tmpSampling.setAvgPower2(_cursor.getDouble(_cursorIndexOfAvgPower2));
        _tmpSampling.setMaxHeartRate(_cursor.getInt(_cursorIndexOfMaxHeartRate));
        _tmpSampling.setStrengthDistanceInMeter1(_cursor.getDouble(_cursorIndexOfStrengthDistanceInMeter1));
        _tmpSampling.setStrengthDistanceInMeter2(_cursor.getDouble(_cursorIndexOfStrengthDistanceInMeter2));
        final String _tmpFinishedSets;
        if (_cursor.isNull(_cursorIndexOfFinishedSets)) {
          _tmpFinishedSets = null;
        } else {
          _tmpFinishedSets = _cursor.getString(_cursorIndexOfFinishedSets);
        }
        _tmpSampling.setFinishedSets(__eGravityFinishedSetConverter.getModelValue(_tmpFinishedSets));
        final String _tmpEgravityProfile;
        if (_cursor.isNull(_cursorIndexOfEgravityProfile)) {
          _tmpEgravityProfile = null;
        } else {
          _tmpEgravityProfile = _cursor.getString(_cursorIndexOfEgravityProfile);
        }
        _tmpSampling.setEgravityProfile(__eGravityProfileConverter.getModelValue(_tmpEgravityProfile));
        final String _tmpSamplingData;
        if (_cursor.isNull(_cursorIndexOfSamplingData)) {
          _tmpSamplingData = null;
        } else {
          _tmpSamplingData = _cursor.getString(_cursorIndexOfSamplingData);
        }
        _tmpSampling.setSamplingData(__eGravitySamplingDataConverter.getModelValue(_tmpSamplingData));
        _tmpSamplingInfo.setBleHrName(_cursor.isNull(_cursorIndexOfBleHrName) ? null : _cursor.getString(_cursorIndexOfBleHrName));
        _tmpSampling.setSamplingInfo(_tmpSamplingInfo);
        _tmpWorkoutData.setSampling(_tmpSampling);
        _item.setWorkoutData(_tmpWorkoutData);
        _result.add(_item);
      }
      // A new list on every call, so the caller may change it without touching anything stored.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // At most batch workouts whose syncToCloud is 0, oldest start first. A NULL syncToCloud is not
  // 0, so such a row is never returned.
  @Override
  public List<EGravityWorkoutData> getNonSyncedRecords(final int batch) {
    // For example, with 50 unsynced rows and a batch of 20, the 20 oldest come back, and after
    // markAsSynced the next call gives the following 20. A batch of 0 returns nothing, and SQLite
    // treats a negative limit as no limit.
    final String _sql = "SELECT * FROM egravityworkoutdata WHERE syncToCloud = 0 ORDER BY startTimeIntervalSince1970 ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, batch);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same column lookups as getRecords; only the WHERE and LIMIT of the query differ.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfClientID = CursorUtil.getColumnIndexOrThrow(_cursor, "clientID");
      final int _cursorIndexOfStartTimeIntervalSince1970 = CursorUtil.getColumnIndexOrThrow(_cursor, "startTimeIntervalSince1970");
      final int _cursorIndexOfEndTimeIntervalSince1970 = CursorUtil.getColumnIndexOrThrow(_cursor, "endTimeIntervalSince1970");
      final int _cursorIndexOfMeterID = CursorUtil.getColumnIndexOrThrow(_cursor, "meterID");
      final int _cursorIndexOfMobileDeviceModel = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileDeviceModel");
      final int _cursorIndexOfOs = CursorUtil.getColumnIndexOrThrow(_cursor, "os");
      final int _cursorIndexOfOsVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osVersion");
      final int _cursorIndexOfProtocol = CursorUtil.getColumnIndexOrThrow(_cursor, "protocol");
      final int _cursorIndexOfWorkoutSource = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutSource");
      final int _cursorIndexOfWorkoutVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutVersion");
      final int _cursorIndexOfSyncToCloud = CursorUtil.getColumnIndexOrThrow(_cursor, "syncToCloud");
      final int _cursorIndexOfWorkoutType = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutType");
      final int _cursorIndexOfDurationInSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationInSeconds");
      final int _cursorIndexOfCaloriesSource = CursorUtil.getColumnIndexOrThrow(_cursor, "caloriesSource");
      final int _cursorIndexOfCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "calories");
      final int _cursorIndexOfBai = CursorUtil.getColumnIndexOrThrow(_cursor, "bai");
      final int _cursorIndexOfAvgHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "avgHeartRate");
      final int _cursorIndexOfSelfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "selfRating");
      final int _cursorIndexOfUserComment = CursorUtil.getColumnIndexOrThrow(_cursor, "userComment");
      final int _cursorIndexOfHeartrateSource = CursorUtil.getColumnIndexOrThrow(_cursor, "heartrateSource");
      final int _cursorIndexOfExercise = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise");
      final int _cursorIndexOfIsSingleWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "isSingleWeight");
      final int _cursorIndexOfEgravityEccentricFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "egravityEccentricFactor");
      final int _cursorIndexOfAvgPower1 = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPower1");
      final int _cursorIndexOfAvgPower2 = CursorUtil.getColumnIndexOrThrow(_cursor, "avgPower2");
      final int _cursorIndexOfMaxHeartRate = CursorUtil.getColumnIndexOrThrow(_cursor, "maxHeartRate");
      final int _cursorIndexOfStrengthDistanceInMeter1 = CursorUtil.getColumnIndexOrThrow(_cursor, "strengthDistanceInMeter1");
      final int _cursorIndexOfStrengthDistanceInMeter2 = CursorUtil.getColumnIndexOrThrow(_cursor, "strengthDistanceInMeter2");
      final int _cursorIndexOfFinishedSets = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedSets");
      final int _cursorIndexOfEgravityProfile = CursorUtil.getColumnIndexOrThrow(_cursor, "egravityProfile");
      final int _cursorIndexOfSamplingData = CursorUtil.getColumnIndexOrThrow(_cursor, "samplingData");
      final int _cursorIndexOfBleHrName = CursorUtil.getColumnIndexOrThrow(_cursor, "bleHrName");
      final List<EGravityWorkoutData> _result = new ArrayList<EGravityWorkoutData>(_cursor.getCount());
      // Rows arrive oldest first, so an upload of this list follows the order in which the
      // workouts were started.
      while (_cursor.moveToNext()) {
        final EGravityWorkoutData _item;
        _item = new EGravityWorkoutData();
        final EGravityWorkoutDataDetail _tmpWorkoutData = new EGravityWorkoutDataDetail();
        final EGravitySampling _tmpSampling = new EGravitySampling();
        final EGravitySamplingInfo _tmpSamplingInfo = new EGravitySamplingInfo();
        _item.setUid(_cursor.getLong(_cursorIndexOfUid));
        _item.setClientID(_cursor.getInt(_cursorIndexOfClientID));
        _item.setStartTimeIntervalSince1970(_cursor.getLong(_cursorIndexOfStartTimeIntervalSince1970));
        _item.setEndTimeIntervalSince1970(_cursor.getLong(_cursorIndexOfEndTimeIntervalSince1970));
        _item.setMeterID(_cursor.getInt(_cursorIndexOfMeterID));
        _item.setMobileDeviceModel(_cursor.isNull(_cursorIndexOfMobileDeviceModel) ? null : _cursor.getString(_cursorIndexOfMobileDeviceModel));
        _item.setOs(_cursor.isNull(_cursorIndexOfOs) ? null : _cursor.getString(_cursorIndexOfOs));
        _item.setOsVersion(_cursor.isNull(_cursorIndexOfOsVersion) ? null : _cursor.getString(_cursorIndexOfOsVersion));
        _item.setProtocol(_cursor.isNull(_cursorIndexOfProtocol) ? null : _cursor.getString(_cursorIndexOfProtocol));
        _item.setWorkoutSource(_cursor.isNull(_cursorIndexOfWorkoutSource) ? null : _cursor.getString(_cursorIndexOfWorkoutSource));
        _item.setWorkoutVersion(_cursor.getInt(_cursorIndexOfWorkoutVersion));
        final Integer _tmpSyncToCloud;
        if (_cursor.isNull(_cursorIndexOfSyncToCloud)) {
          _tmpSyncToCloud = null;
        } else {
          _tmpSyncToCloud = _cursor.getInt(_cursorIndexOfSyncToCloud);
        }
        // Because of the WHERE clause every row read here holds 0, so each returned workout has
        // syncToCloud false.
        _item.setSyncToCloud(_tmpSyncToCloud == null ? null : _tmpSyncToCloud != 0);
        _tmpWorkoutData.setWorkoutType(_cursor.isNull(_cursorIndexOfWorkoutType) ? null : _cursor.getString(_cursorIndexOfWorkoutType));
        _tmpWorkoutData.setDurationInSeconds(_cursor.getInt(_cursorIndexOfDurationInSeconds));
        _tmpWorkoutData.setCaloriesSource(_cursor.getInt(_cursorIndexOfCaloriesSource));
        _tmpWorkoutData.setCalories(_cursor.getInt(_cursorIndexOfCalories));
        _tmpWorkoutData.setBai(_cursor.getInt(_cursorIndexOfBai));
        _tmpWorkoutData.setAvgHeartRate(_cursor.getInt(_cursorIndexOfAvgHeartRate));
        _tmpWorkoutData.setSelfRating(_cursor.getInt(_cursorIndexOfSelfRating));
        _tmpWorkoutData.setUserComment(_cursor.isNull(_cursorIndexOfUserComment) ? null : _cursor.getString(_cursorIndexOfUserComment));
        _tmpWorkoutData.setHeartrateSource(_cursor.getInt(_cursorIndexOfHeartrateSource));
        _tmpSampling.setExercise(_cursor.isNull(_cursorIndexOfExercise) ? null : _cursor.getString(_cursorIndexOfExercise));
        _tmpSampling.setSingleWeight(_cursor.getInt(_cursorIndexOfIsSingleWeight) != 0);
        _tmpSampling.setEgravityEccentricFactor(_cursor.getDouble(_cursorIndexOfEgravityEccentricFactor));
        _tmpSampling.setAvgPower1(_cursor.getDouble(_cursorIndexOfAvgPower1));
        _tmpSampling.setAvgPower2(_cursor.getDouble(_cursorIndexOfAvgPower2));
        _tmpSampling.setMaxHeartRate(_cursor.getInt(_cursorIndexOfMaxHeartRate));
        _tmpSampling.setStrengthDistanceInMeter1(_cursor.getDouble(_cursorIndexOfStrengthDistanceInMeter1));
        _tmpSampling.setStrengthDistanceInMeter2(_cursor.getDouble(_cursorIndexOfStrengthDistanceInMeter2));
        final String _tmpFinishedSets;
        if (_cursor.isNull(_cursorIndexOfFinishedSets)) {
          _tmpFinishedSets = null;
        } else {
          _tmpFinishedSets = _cursor.getString(_cursorIndexOfFinishedSets);
        }
        _tmpSampling.setFinishedSets(__eGravityFinishedSetConverter.getModelValue(_tmpFinishedSets));
        final String _tmpEgravityProfile;
        if (_cursor.isNull(_cursorIndexOfEgravityProfile)) {
          _tmpEgravityProfile = null;
        } else {
          _tmpEgravityProfile = _cursor.getString(_cursorIndexOfEgravityProfile);
        }
        _tmpSampling.setEgravityProfile(__eGravityProfileConverter.getModelValue(_tmpEgravityProfile));
        final String _tmpSamplingData;
        if (_cursor.isNull(_cursorIndexOfSamplingData)) {
          _tmpSamplingData = null;
        } else {
          _tmpSamplingData = _cursor.getString(_cursorIndexOfSamplingData);
        }
        _tmpSampling.setSamplingData(__eGravitySamplingDataConverter.getModelValue(_tmpSamplingData));
        _tmpSamplingInfo.setBleHrName(_cursor.isNull(_cursorIndexOfBleHrName) ? null : _cursor.getString(_cursorIndexOfBleHrName));
        _tmpSampling.setSamplingInfo(_tmpSamplingInfo);
        _tmpWorkoutData.setSampling(_tmpSampling);
        _item.setWorkoutData(_tmpWorkoutData);
        _result.add(_item);
      }
      // Holds at most batch workouts, and an empty list when everything is synced.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes the workouts with the given ids, in one statement and one transaction.
  @Override
  public void deleteActivityRecord(final List<Long> arIDs) {
    __db.assertNotSuspendingTransaction();
    // The IN list is sized to the input: for three ids the statement reads DELETE ... WHERE uid IN
    // (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM egravityworkoutdata WHERE uid IN (");
    final int _inputSize = arIDs.size();
    // An empty list yields IN (), which SQLite accepts and which matches no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled afresh on every call, since the placeholder count changes with the list; it never
    // uses the adapters' shared statements.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : arIDs) {
      // A null id is bound as NULL. uid = NULL is never true in SQL, so that entry deletes
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled and bound before the transaction opens; only the execution runs
    // inside it, so a failed delete is rolled back as a whole.
    __db.beginTransaction();
    try {
      // Ids that match no row are ignored, and an id listed twice still deletes its row once.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Marks the workouts that started at the given times as uploaded; they then drop out of
  // getNonSyncedRecords.
  @Override
  public void markAsSynced(final List<Long> arStarttimes) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Every row whose start time is in the list is flagged, so one entry marks every workout with
    // that start time.
    _stringBuilder.append("UPDATE egravityworkoutdata SET syncToCloud = 1 WHERE startTimeIntervalSince1970 IN (");
    final int _inputSize = arStarttimes.size();
    // The same placeholder building as the delete above; the list's size sets the number of
    // question marks.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : arStarttimes) {
      // A null start time is bound as NULL and matches no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // The number of updated rows is not returned; start times that are not stored change nothing
      // and raise no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty: the three converters are created by this class, none has to be supplied.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
