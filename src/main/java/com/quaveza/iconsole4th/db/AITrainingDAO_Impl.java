/*
 * Reads and writes two Room tables, one of equipment entries and one of weekday time setups. The
 * constructor builds the insert adapters, delete adapter and shared delete statements once against
 * the given database. Each write method then runs inside its own transaction, and each read maps
 * cursor rows onto new entity objects, looking columns up by name. Shared statements are acquired
 * before the transaction and released only after it ends.
 */
package com.quaveza.iconsole4th.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AITrainingDAO_Impl implements AITrainingDAO {
  // Every adapter and statement below is bound to this database, and the transactions the methods
  // open run on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RDBAIEquipment> __insertionAdapterOfRDBAIEquipment;

  private final EntityInsertionAdapter<RDBAITimeSetup> __insertionAdapterOfRDBAITimeSetup;

  private final EntityDeletionOrUpdateAdapter<RDBAITimeSetup> __deletionAdapterOfRDBAITimeSetup;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEquipments;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTimeSetups;

  public AITrainingDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRDBAIEquipment = new EntityInsertionAdapter<RDBAIEquipment>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a new rowid. For example, id 0
        // inserts under the next rowid while id 5 inserts as 5. Under OR ABORT, a clash on an
        // existing id fails the statement, and the insert throws instead of returning.
        return "INSERT OR ABORT INTO `RDBAIEquipment` (`id`,`name`,`eqId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RDBAIEquipment value) {
        stmt.bindLong(1, value.getId());
        // A null name is bound as SQL NULL, since bindString is not given a null.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // eqId is an int, widened to long for binding.
        stmt.bindLong(3, value.getEqId());
      }
    };
    this.__insertionAdapterOfRDBAITimeSetup = new EntityInsertionAdapter<RDBAITimeSetup>(__db) {
      @Override
      public String createQuery() {
        // As with equipment, an id of 0 gets a new rowid. A conflicting row is skipped, and the
        // insert returns -1.
        return "INSERT OR IGNORE INTO `RDBAITimeSetup` (`id`,`weekday`,`timeslotStart`,`timeslotEnd`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RDBAITimeSetup value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getWeekday());
        stmt.bindLong(3, value.getTimeslotStart());
        stmt.bindLong(4, value.getTimeslotEnd());
      }
    };
    this.__deletionAdapterOfRDBAITimeSetup = new EntityDeletionOrUpdateAdapter<RDBAITimeSetup>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched, so the other fields of the passed object don't matter, and an id
        // with no row deletes nothing.
        return "DELETE FROM `RDBAITimeSetup` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RDBAITimeSetup value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAllEquipments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names case-insensitively, so this lowercase name targets the same
        // table as the backticked name in the insert.
        final String _query = "DELETE FROM rdbaiequipment";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTimeSetups = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM rdbaitimesetup";
        return _query;
      }
    };
  }

  @Override
  public long insertEquipment(final RDBAIEquipment eq) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the new rowid. The transaction commits only if
      // setTransactionSuccessful is reached, so an insert that throws is rolled back.
      final long _result = __insertionAdapterOfRDBAIEquipment.insertAndReturnId(eq);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertTimeSetup(final RDBAITimeSetup timeSetup) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The result is the new rowid or -1 for a skipped row, and the transaction is marked
      // successful in both cases, so callers must check for -1.
      final long _result = __insertionAdapterOfRDBAITimeSetup.insertAndReturnId(timeSetup);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTimeSetup(final RDBAITimeSetup timeSetup) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the delete; the count of affected rows is not passed back to
      // the caller.
      __deletionAdapterOfRDBAITimeSetup.handle(timeSetup);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllEquipments() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEquipments.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEquipments.release(_stmt);
    }
  }

  @Override
  public void deleteAllTimeSetups() {
    __db.assertNotSuspendingTransaction();
    // Same acquire, execute and release order as the equipment delete; on an empty table the
    // delete changes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTimeSetups.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllTimeSetups.release(_stmt);
    }
  }

  @Override
  public List<RDBAIEquipment> getAllEquipments() {
    final String _sql = "SELECT * FROM rdbaiequipment";
    // The query takes zero bind arguments, and the pooled query object is released in finally
    // together with closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor into memory, so rows are read straight from it
    // until it is closed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once, before the loop, and a missing column throws
      // here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEqId = CursorUtil.getColumnIndexOrThrow(_cursor, "eqId");
      // getCount only sizes the list; an empty table yields an empty list, never null.
      final List<RDBAIEquipment> _result = new ArrayList<RDBAIEquipment>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RDBAIEquipment _item;
        _item = new RDBAIEquipment();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        // A NULL name becomes a null field, and getString is never called on it.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final int _tmpEqId;
        _tmpEqId = _cursor.getInt(_cursorIndexOfEqId);
        _item.setEqId(_tmpEqId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<RDBAITimeSetup> getAllTimeSetups() {
    final String _sql = "SELECT * FROM rdbaitimesetup";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWeekday = CursorUtil.getColumnIndexOrThrow(_cursor, "weekday");
      final int _cursorIndexOfTimeslotStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeslotStart");
      final int _cursorIndexOfTimeslotEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeslotEnd");
      // As with equipment, an empty table gives an empty list rather than null.
      final List<RDBAITimeSetup> _result = new ArrayList<RDBAITimeSetup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final RDBAITimeSetup _item;
        _item = new RDBAITimeSetup();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpWeekday;
        _tmpWeekday = _cursor.getInt(_cursorIndexOfWeekday);
        _item.setWeekday(_tmpWeekday);
        final int _tmpTimeslotStart;
        _tmpTimeslotStart = _cursor.getInt(_cursorIndexOfTimeslotStart);
        _item.setTimeslotStart(_tmpTimeslotStart);
        final int _tmpTimeslotEnd;
        _tmpTimeslotEnd = _cursor.getInt(_cursorIndexOfTimeslotEnd);
        _item.setTimeslotEnd(_tmpTimeslotEnd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RDBAITimeSetup getTimeSetup(final long id) {
    // The query stops at the first row whose id matches.
    final String _sql = "SELECT * FROM RDBAITimeSetup WHERE id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWeekday = CursorUtil.getColumnIndexOrThrow(_cursor, "weekday");
      final int _cursorIndexOfTimeslotStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeslotStart");
      final int _cursorIndexOfTimeslotEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeslotEnd");
      final RDBAITimeSetup _result;
      // When no row matches, the method returns null rather than throwing, so callers must check
      // the result.
      if(_cursor.moveToFirst()) {
        _result = new RDBAITimeSetup();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpWeekday;
        _tmpWeekday = _cursor.getInt(_cursorIndexOfWeekday);
        _result.setWeekday(_tmpWeekday);
        final int _tmpTimeslotStart;
        _tmpTimeslotStart = _cursor.getInt(_cursorIndexOfTimeslotStart);
        _result.setTimeslotStart(_tmpTimeslotStart);
        final int _tmpTimeslotEnd;
        _tmpTimeslotEnd = _cursor.getInt(_cursorIndexOfTimeslotEnd);
        _result.setTimeslotEnd(_tmpTimeslotEnd);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public RDBAITimeSetup getTimeSetupByWeekday(final int weekday) {
    // There is no ORDER BY, so if several rows share a weekday, SQL does not fix which one comes
    // back. These queries do nothing to keep weekdays unique.
    final String _sql = "SELECT * FROM RDBAITimeSetup WHERE weekday = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, weekday);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfWeekday = CursorUtil.getColumnIndexOrThrow(_cursor, "weekday");
      final int _cursorIndexOfTimeslotStart = CursorUtil.getColumnIndexOrThrow(_cursor, "timeslotStart");
      final int _cursorIndexOfTimeslotEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "timeslotEnd");
      final RDBAITimeSetup _result;
      if(_cursor.moveToFirst()) {
        _result = new RDBAITimeSetup();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpWeekday;
        _tmpWeekday = _cursor.getInt(_cursorIndexOfWeekday);
        _result.setWeekday(_tmpWeekday);
        final int _tmpTimeslotStart;
        _tmpTimeslotStart = _cursor.getInt(_cursorIndexOfTimeslotStart);
        _result.setTimeslotStart(_tmpTimeslotStart);
        final int _tmpTimeslotEnd;
        _tmpTimeslotEnd = _cursor.getInt(_cursorIndexOfTimeslotEnd);
        _result.setTimeslotEnd(_tmpTimeslotEnd);
      } else {
        // As in getTimeSetup, a weekday with no row gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every mapped column is a primitive or a String, so no type
  // converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
