/*
 * Stores and loads user profile rows in the `UserProfile` table through Room. The constructor
 * builds one insert adapter and one update adapter, and both bind the same 21 fields in the same
 * column order; the date converter they share also serves the read path. insert and update each
 * run their adapter inside a transaction of their own. insertOrUpdate runs the interface's default
 * logic inside an outer transaction. getUserProflie reads back the first row that the query
 * returns.
 */
package com.quaveza.iconsole4th.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaveza.iconsole4th.db.converter.RDBDateConverter;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserProfileDAO_Impl implements UserProfileDAO {
  // Database handle that every method uses to open transactions and run queries.
  private final RoomDatabase __db;

  // Writes profiles with INSERT OR REPLACE and returns the new row id; it is built once in the
  // constructor.
  private final EntityInsertionAdapter<UserProfile> __insertionAdapterOfUserProfile;

  // Shared by both adapters and by getUserProflie, so stored and loaded dates pass through the
  // same conversion. A null timestamp from it becomes a NULL column, and a NULL column goes back
  // through fromTimestamp as null.
  private final RDBDateConverter rDBDateConverter = new RDBDateConverter();

  private final EntityDeletionOrUpdateAdapter<UserProfile> __updateAdapterOfUserProfile;

  // Both adapters capture rDBDateConverter, so that field must be initialised before the
  // constructor runs, which its field initializer ensures.
  public UserProfileDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserProfile = new EntityInsertionAdapter<UserProfile>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL rather than 0. INSERT OR REPLACE deletes any
        // existing row that conflicts on a unique key before inserting, so a repeated insert
        // overwrites the row instead of failing.
        return "INSERT OR REPLACE INTO `UserProfile` (`id`,`userID`,`createdTime`,`lastUpdatedTime`,`photoUrl`,`name`,`email`,`birthday`,`gender`,`height`,`weight`,`region`,`unit`,`notification`,`notificationInterval`,`notificationType`,`privacy_policy`,`vo2max_cooper`,`rest_heartrate`,`bsToekn`,`bsRenewToken`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfile value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserID());
        final Long _tmp;
        // A Date is turned into a Long timestamp; when the converter yields null, bindNull is used
        // because bindLong cannot take a null.
        _tmp = rDBDateConverter.dateToTimestamp(value.getCreatedTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = rDBDateConverter.dateToTimestamp(value.getLastUpdatedTime());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.getPhotoUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhotoUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        final Long _tmp_2;
        _tmp_2 = rDBDateConverter.dateToTimestamp(value.getBirthday());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        // Gender, height, weight and the other primitive getters cannot be null, so they are bound
        // with no null check.
        stmt.bindLong(9, value.getGender());
        stmt.bindDouble(10, value.getHeight());
        stmt.bindDouble(11, value.getWeight());
        if (value.getRegion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRegion());
        }
        stmt.bindLong(13, value.getUnit());
        final int _tmp_3;
        // The boolean is stored as 1 for true and 0 for false; getUserProflie reads any non-zero
        // value back as true.
        _tmp_3 = value.getNotification() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        stmt.bindLong(15, value.getNotificationInterval());
        stmt.bindLong(16, value.getNotificationType());
        stmt.bindLong(17, value.getPrivacy_policy());
        stmt.bindDouble(18, value.getVo2max_cooper());
        stmt.bindLong(19, value.getRest_heartrate());
        if (value.getBsToekn() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBsToekn());
        }
        if (value.getBsRenewToken() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBsRenewToken());
        }
      }
    };
    this.__updateAdapterOfUserProfile = new EntityDeletionOrUpdateAdapter<UserProfile>(__db) {
      @Override
      public String createQuery() {
        // There are 22 placeholders: 21 SET values followed by the WHERE key. The OR REPLACE
        // conflict clause removes any other row that would clash on a unique column during the
        // update.
        return "UPDATE OR REPLACE `UserProfile` SET `id` = ?,`userID` = ?,`createdTime` = ?,`lastUpdatedTime` = ?,`photoUrl` = ?,`name` = ?,`email` = ?,`birthday` = ?,`gender` = ?,`height` = ?,`weight` = ?,`region` = ?,`unit` = ?,`notification` = ?,`notificationInterval` = ?,`notificationType` = ?,`privacy_policy` = ?,`vo2max_cooper` = ?,`rest_heartrate` = ?,`bsToekn` = ?,`bsRenewToken` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserProfile value) {
        // Positions 1 to 21 repeat the insert adapter's binding, so the two adapters stay in step
        // with the same column order.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUserID());
        final Long _tmp;
        _tmp = rDBDateConverter.dateToTimestamp(value.getCreatedTime());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = rDBDateConverter.dateToTimestamp(value.getLastUpdatedTime());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        if (value.getPhotoUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPhotoUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEmail());
        }
        final Long _tmp_2;
        _tmp_2 = rDBDateConverter.dateToTimestamp(value.getBirthday());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        stmt.bindLong(9, value.getGender());
        stmt.bindDouble(10, value.getHeight());
        stmt.bindDouble(11, value.getWeight());
        if (value.getRegion() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRegion());
        }
        stmt.bindLong(13, value.getUnit());
        final int _tmp_3;
        _tmp_3 = value.getNotification() ? 1 : 0;
        stmt.bindLong(14, _tmp_3);
        stmt.bindLong(15, value.getNotificationInterval());
        stmt.bindLong(16, value.getNotificationType());
        stmt.bindLong(17, value.getPrivacy_policy());
        stmt.bindDouble(18, value.getVo2max_cooper());
        stmt.bindLong(19, value.getRest_heartrate());
        if (value.getBsToekn() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getBsToekn());
        }
        if (value.getBsRenewToken() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getBsRenewToken());
        }
        // Placeholder 22 picks the row to update. It takes the same id as placeholder 1, so the
        // row keeps its key; a profile whose id matches no row changes nothing.
        stmt.bindLong(22, value.getId());
      }
    };
  }

  @Override
  public long insert(final UserProfile userProfile) {
    // Fails fast if a suspending transaction is active on this thread, because blocking work must
    // not run inside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // insert back.
      long _result = __insertionAdapterOfUserProfile.insertAndReturnId(userProfile);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both success and failure so the transaction is always closed; it commits only when
      // marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public int update(final UserProfile userProfile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      int _total = 0;
      // handle returns the number of rows affected, so the result is 1 when a row with that id
      // exists and 0 when none does.
      _total += __updateAdapterOfUserProfile.handle(userProfile);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertOrUpdate(final UserProfile userProfile) {
    // The outer transaction makes the default logic's inner insert or update calls join one
    // transaction, so they commit or roll back together.
    __db.beginTransaction();
    try {
      // DefaultImpls holds the interface's default method body; passing this DAO lets that body
      // call insert and update on it.
      long _result = UserProfileDAO.DefaultImpls.insertOrUpdate(UserProfileDAO_Impl.this, userProfile);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserProfile getUserProflie() {
    // limit 1 returns at most one row; with no ORDER BY, which row comes back when several exist
    // is left to SQLite.
    final String _sql = "SELECT * FROM userprofile limit 1";
    // The query has no bind arguments, hence 0. The pooled statement must be released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor, and null passes no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, not by position, so column order in the table does not matter;
      // a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
      final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createdTime");
      final int _cursorIndexOfLastUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdatedTime");
      final int _cursorIndexOfPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "photoUrl");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfBirthday = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday");
      final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
      final int _cursorIndexOfNotificationInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationInterval");
      final int _cursorIndexOfNotificationType = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationType");
      final int _cursorIndexOfPrivacyPolicy = CursorUtil.getColumnIndexOrThrow(_cursor, "privacy_policy");
      final int _cursorIndexOfVo2maxCooper = CursorUtil.getColumnIndexOrThrow(_cursor, "vo2max_cooper");
      final int _cursorIndexOfRestHeartrate = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_heartrate");
      final int _cursorIndexOfBsToekn = CursorUtil.getColumnIndexOrThrow(_cursor, "bsToekn");
      final int _cursorIndexOfBsRenewToken = CursorUtil.getColumnIndexOrThrow(_cursor, "bsRenewToken");
      final UserProfile _result;
      // moveToFirst returns false on an empty result, and the method then returns null instead of
      // an empty profile.
      if(_cursor.moveToFirst()) {
        _result = new UserProfile();
        _result.setId(_cursor.getLong(_cursorIndexOfId));
        _result.setUserID(_cursor.getLong(_cursorIndexOfUserID));
        // createdTime, lastUpdatedTime and birthday are checked with isNull before getLong, so a
        // NULL column becomes a null Date instead of the timestamp 0.
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfCreatedTime);
        }
        _result.setCreatedTime(rDBDateConverter.fromTimestamp(_tmp));
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastUpdatedTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastUpdatedTime);
        }
        _result.setLastUpdatedTime(rDBDateConverter.fromTimestamp(_tmp_1));
        // Text columns are checked for NULL and set to null explicitly; the other text fields
        // follow the same pattern.
        _result.setPhotoUrl(_cursor.isNull(_cursorIndexOfPhotoUrl) ? null : _cursor.getString(_cursorIndexOfPhotoUrl));
        _result.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        _result.setEmail(_cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail));
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfBirthday)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfBirthday);
        }
        _result.setBirthday(rDBDateConverter.fromTimestamp(_tmp_2));
        _result.setGender(_cursor.getInt(_cursorIndexOfGender));
        _result.setHeight(_cursor.getDouble(_cursorIndexOfHeight));
        _result.setWeight(_cursor.getDouble(_cursorIndexOfWeight));
        _result.setRegion(_cursor.isNull(_cursorIndexOfRegion) ? null : _cursor.getString(_cursorIndexOfRegion));
        _result.setUnit(_cursor.getInt(_cursorIndexOfUnit));
        final boolean _tmp_3;
        // For example, a stored 1 gives true and a stored 0 gives false.
        _tmp_3 = _cursor.getInt(_cursorIndexOfNotification) != 0;
        _result.setNotification(_tmp_3);
        _result.setNotificationInterval(_cursor.getInt(_cursorIndexOfNotificationInterval));
        _result.setNotificationType(_cursor.getInt(_cursorIndexOfNotificationType));
        _result.setPrivacy_policy(_cursor.getInt(_cursorIndexOfPrivacyPolicy));
        _result.setVo2max_cooper(_cursor.getDouble(_cursorIndexOfVo2maxCooper));
        _result.setRest_heartrate(_cursor.getInt(_cursorIndexOfRestHeartrate));
        _result.setBsToekn(_cursor.isNull(_cursorIndexOfBsToekn) ? null : _cursor.getString(_cursorIndexOfBsToekn));
        _result.setBsRenewToken(_cursor.isNull(_cursorIndexOfBsRenewToken) ? null : _cursor.getString(_cursorIndexOfBsRenewToken));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even if mapping a column throws; the
      // release returns the statement to Room's pool.
      _cursor.close();
      _statement.release();
    }
  }

  // An empty list means this DAO declares no type converters that must be registered with the
  // database; the date converter is created directly as a field instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
