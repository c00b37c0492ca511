/*
 * Stores action-log records in the SQLite table ActionLogDTO through Room, and can clear them or
 * run a caller-supplied integer query against the same database. Every operation takes a
 * Continuation and runs its work through CoroutinesRoom.execute. The constructor builds one
 * insertion adapter and two reusable delete statements, all tied to the same RoomDatabase. The
 * write methods use these inside a begin, mark-successful, end transaction, so a failure rolls the
 * change back.
 */
package ai.zalo.kiki.core.data.db.sqlite.dao;

import ai.zalo.kiki.core.data.db.sqlite.model.StruggleActionLogDTO;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.DBUtil;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StruggleActionLogDao_Impl extends StruggleActionLogDao {
  // Database shared by the insertion adapter, both delete statements and every method's
  // transaction.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a row that conflicts with an existing key replaces the stored row
  // instead of failing the insert.
  private final EntityInsertionAdapter<StruggleActionLogDTO> __insertionAdapterOfStruggleActionLogDTO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllByTime;

  public StruggleActionLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStruggleActionLogDTO = new EntityInsertionAdapter<StruggleActionLogDTO>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ActionLogDTO` (`action_code`,`ip`,`network_online`,`network_type`,`sdk_version`,`session_id`,`session_source`,`user_id`,`status`,`start_time`,`end_time`,`error_code`,`error_description`,`asr_id`,`request_id`,`network_health`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StruggleActionLogDTO value) {
        stmt.bindLong(1, value.getActionCode());
        if (value.getIp() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getIp());
        }
        // The boolean is stored as an integer column: true becomes 1 and false becomes 0.
        final int _tmp = value.getNetworkOnline() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.getNetworkType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getNetworkType());
        }
        stmt.bindLong(5, value.getSdkVersion());
        if (value.getSessionId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSessionId());
        }
        if (value.getSessionSource() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSessionSource());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserId());
        }
        stmt.bindLong(9, value.getStatus());
        stmt.bindLong(10, value.getStartTime());
        stmt.bindLong(11, value.getEndTime());
        stmt.bindLong(12, value.getErrorCode());
        if (value.getErrorDescription() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getErrorDescription());
        }
        if (value.getAsrId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getAsrId());
        }
        if (value.getRequestId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRequestId());
        }
        // Network health is stored as a floating-point value, unlike the other numeric fields,
        // which are bound as longs.
        stmt.bindDouble(16, value.getNetworkHealth());
      }
    };
    // Statement that removes every row in the table; it is compiled once and reused through
    // acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from ActionLogDTO";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllByTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row whose start_time lies within the closed range from startTimeOfDay to
        // endTimeOfDay; rows exactly on either bound are deleted too. With bounds 100 and 200, rows at
        // 100, 150 and 200 go, while rows at 99 and 201 stay. If the start bound is greater than
        // the end bound, no row matches and nothing is deleted.
        final String _query = "Delete from ActionLogDTO where start_time BETWEEN ? AND ?";
        return _query;
      }
    };
  }

  @Override
  public Object queryByRule(final SupportSQLiteQuery _internalQuery,
      final Continuation<? super Integer> continuation) {
    // Passing a cancellation signal lets cancelling the calling coroutine interrupt the running
    // query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final Integer _result;
          // Reads only column 0 of the first row and ignores any further rows or columns. No rows
          // or a NULL value gives null; otherwise a query such as SELECT COUNT(*) that yields 5
          // returns 5.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally releases the cursor even when reading the value throws.
          _cursor.close();
        }
      }
    }, continuation);
  }

  // The DTO needs no custom type converters, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // The true flag marks this as a write that runs inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction begins and released in finally after it ends, so the
        // shared statement goes back for reuse even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Only marking success before endTransaction commits the delete; if executeUpdateDelete
          // throws, the transaction ends unmarked and rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllByTime(final long startTimeOfDay, final long endTimeOfDay,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllByTime.acquire();
        // Index 1 takes the start bound and index 2 the end bound, matching the order of the two
        // placeholders in the BETWEEN clause.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, startTimeOfDay);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, endTimeOfDay);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllByTime.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insertActionLog(final StruggleActionLogDTO actionLogDTO,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Inserts one record in its own transaction, so a failed bind or insert leaves the table
          // unchanged.
          __insertionAdapterOfStruggleActionLogDTO.insert(actionLogDTO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertActionLogs(final List<StruggleActionLogDTO> actionLogDTOs,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All records in the list go in within one transaction: if any insert throws, none of
          // them are kept. An empty list commits nothing.
          __insertionAdapterOfStruggleActionLogDTO.insert(actionLogDTOs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
