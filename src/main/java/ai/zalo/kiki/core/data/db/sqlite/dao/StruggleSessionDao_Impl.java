/*
 * Persists and reads rows of the StruggleSessionsDTO table through a RoomDatabase, exposing each
 * operation as a Kotlin suspend-style method that takes a Continuation and hands its work to
 * CoroutinesRoom.execute. Writes run with the in-transaction flag set and wrap their statement in
 * an explicit begin, mark-successful, end sequence, so a failure leaves the table unchanged. Every
 * read binds its arguments into a pooled RoomSQLiteQuery before dispatch, then turns cursor rows
 * into StruggleSessionsDTO objects using the same sixteen-column mapping, finding each column by
 * name. The database handle, the insert adapter and the delete statement are created once in the
 * constructor and shared by all calls. Each pooled statement and cursor is released in a finally
 * block so that failing queries return them too.
 */
package ai.zalo.kiki.core.data.db.sqlite.dao;

import ai.zalo.kiki.core.data.db.sqlite.model.StruggleSessionsDTO;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import androidx.room.util.DBUtil;

/**
 * Each data method returns Object because of the suspend calling convention: the value is either
 * the result itself or a suspension marker, with the real result delivered later through the
 * continuation.
 */
public final class StruggleSessionDao_Impl extends StruggleSessionDao {
  /**
   * Single handle for every transaction, statement and cursor in this class. The insert adapter
   * and the delete statement are both bound to it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Writes one DTO per insert call. Its SQL uses INSERT OR REPLACE, so a row that collides with an
   * existing one on a primary key or unique constraint replaces that row instead of raising a
   * constraint error.
   */
  private final EntityInsertionAdapter<StruggleSessionsDTO> __insertionAdapterOfStruggleSessionsDTO;

  /**
   * Reusable compiled DELETE statement. A caller must acquire it before use and release it
   * afterwards, because SharedSQLiteStatement hands out one shared instance.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the two reusable statements up front. Neither is compiled here: each compiles lazily
   * from its createQuery text on first acquire.
   */
  public StruggleSessionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStruggleSessionsDTO = new EntityInsertionAdapter<StruggleSessionsDTO>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The order of the sixteen column names here fixes the placeholder positions that bind
        // fills. Reordering or adding a column means changing the matching index numbers in bind,
        // or values land in the wrong columns.
        return "INSERT OR REPLACE INTO `StruggleSessionsDTO` (`ip`,`network_online`,`network_type`,`sdk_version`,`session_id`,`session_source`,`user_id`,`final_status`,`start_time`,`end_time`,`error_code`,`error_description`,`asr_id`,`request_id`,`network_health`,`action_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Copies one entity into the placeholders by one-based index. Nullable strings go through an
      // explicit null check because bindString does not accept null, while numeric and boolean
      // getters are bound directly and never produce NULL in the row.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StruggleSessionsDTO entity) {
        // Repeated for every String field: a null value becomes SQL NULL, so the read methods can
        // map it back to null through their isNull checks.
        if (entity.getIp() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getIp());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers turn any
        // nonzero value back into true.
        final int _tmp = entity.getNetworkOnline() ? 1 : 0;
        statement.bindLong(2, _tmp);
        if (entity.getNetworkType() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getNetworkType());
        }
        // Bound as a long even though the read side takes it back with getInt. A value outside the
        // int range would be truncated on read.
        statement.bindLong(4, entity.getSdkVersion());
        if (entity.getSessionId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSessionId());
        }
        if (entity.getSessionSource() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSessionSource());
        }
        if (entity.getUserId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getUserId());
        }
        // From here through index 11 the status, both times and the error code are primitives
        // bound without null checks. The time-range and error queries below filter and sort on
        // end_time, start_time and error_code.
        statement.bindLong(8, entity.getFinalStatus());
        statement.bindLong(9, entity.getStartTime());
        statement.bindLong(10, entity.getEndTime());
        statement.bindLong(11, entity.getErrorCode());
        if (entity.getErrorDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getErrorDescription());
        }
        if (entity.getAsrId() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getAsrId());
        }
        if (entity.getRequestId() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getRequestId());
        }
        // The only floating-point column, bound with bindDouble and read back with getDouble.
        statement.bindDouble(15, entity.getNetworkHealth());
        statement.bindLong(16, entity.getActionCode());
      }
    };
    // Deletes every row, since the SQL has no WHERE clause. It takes no arguments, so the one
    // compiled instance can be reused across calls without rebinding.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "Delete from StruggleSessionsDTO";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces a single session. The continuation resumes with Unit once the transaction
   * has committed.
   */
  @Override
  public Object insertSession(final StruggleSessionsDTO session, final Continuation<? super Unit> continuation) {
    // The true flag tells CoroutinesRoom this work runs inside a transaction, so it is dispatched
    // to the database's transaction executor rather than the plain query executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // setTransactionSuccessful must run before endTransaction for the insert to commit. If
        // insert throws, that line is skipped and endTransaction in the finally block rolls the
        // write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfStruggleSessionsDTO.insert(session);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Runs on both success and failure paths, so the transaction is never left open on the
          // connection.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Empties the table in one statement inside a transaction. The continuation resumes with Unit
   * whether zero or many rows were removed.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired before the transaction begins and released only in the finally block after
        // endTransaction. The shared statement is therefore always handed back, even when the
        // delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // The returned count of deleted rows is discarded. An empty table simply deletes nothing
          // and still commits.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction, so the statement stays held until the transaction
          // is fully closed.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns every stored session in whatever order SQLite yields them, since the SQL has no ORDER
   * BY. An empty table produces an empty list, never null.
   */
  @Override
  public Object queryAllSession(
      final Continuation<? super List<StruggleSessionsDTO>> continuation) {
    final String _sql = "Select * from StruggleSessionsDTO";
    // Takes a pooled query object sized for zero arguments. It must be released exactly once,
    // which the finally block at the end of the callable does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Handed to CoroutinesRoom so that cancelling the calling coroutine can cancel the running
    // read.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // The false flag marks this as a read outside a transaction, so it runs on the query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StruggleSessionsDTO>>() {
      @Override
      @NonNull
      public List<StruggleSessionsDTO> call() throws Exception {
        // The false argument skips copying the cursor into memory, and rows are read straight from
        // it inside the try block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order produced by SELECT * does not matter. If a
          // column is absent from the table, getColumnIndexOrThrow throws before any row is read.
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfNetworkOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "network_online");
          final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
          final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfSessionSource = CursorUtil.getColumnIndexOrThrow(_cursor, "session_source");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfFinalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "final_status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final int _cursorIndexOfErrorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "error_description");
          final int _cursorIndexOfAsrId = CursorUtil.getColumnIndexOrThrow(_cursor, "asr_id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          final int _cursorIndexOfNetworkHealth = CursorUtil.getColumnIndexOrThrow(_cursor, "network_health");
          final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "action_code");
          // Presizes the list to the row count, so adding every row never needs a resize.
          final List<StruggleSessionsDTO> _result = new ArrayList<StruggleSessionsDTO>(_cursor.getCount());
          // moveToNext starts before the first row, so each row, including the first, is visited
          // exactly once. With no rows the loop body never runs.
          while (_cursor.moveToNext()) {
            final StruggleSessionsDTO _item;
            final String _tmpIp;
            // String columns use this isNull pattern so SQL NULL becomes Java null instead of
            // being passed through getString.
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final boolean _tmpNetworkOnline;
            final int _tmp;
            // Reverses the 1/0 encoding used by bind. For example a stored 0 gives false, while 1,
            // or any other nonzero value such as 2, gives true.
            _tmp = _cursor.getInt(_cursorIndexOfNetworkOnline);
            _tmpNetworkOnline = _tmp != 0;
            final String _tmpNetworkType;
            if (_cursor.isNull(_cursorIndexOfNetworkType)) {
              _tmpNetworkType = null;
            } else {
              _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
            }
            final int _tmpSdkVersion;
            // Integer, long and double columns are read without an isNull check, so the DTO always
            // receives a number for them.
            _tmpSdkVersion = _cursor.getInt(_cursorIndexOfSdkVersion);
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpSessionSource;
            if (_cursor.isNull(_cursorIndexOfSessionSource)) {
              _tmpSessionSource = null;
            } else {
              _tmpSessionSource = _cursor.getString(_cursorIndexOfSessionSource);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final int _tmpFinalStatus;
            _tmpFinalStatus = _cursor.getInt(_cursorIndexOfFinalStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final int _tmpErrorCode;
            _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final String _tmpErrorDescription;
            if (_cursor.isNull(_cursorIndexOfErrorDescription)) {
              _tmpErrorDescription = null;
            } else {
              _tmpErrorDescription = _cursor.getString(_cursorIndexOfErrorDescription);
            }
            final String _tmpAsrId;
            if (_cursor.isNull(_cursorIndexOfAsrId)) {
              _tmpAsrId = null;
            } else {
              _tmpAsrId = _cursor.getString(_cursorIndexOfAsrId);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final double _tmpNetworkHealth;
            _tmpNetworkHealth = _cursor.getDouble(_cursorIndexOfNetworkHealth);
            final int _tmpActionCode;
            _tmpActionCode = _cursor.getInt(_cursorIndexOfActionCode);
            // Arguments follow the constructor's parameter order, which must stay in step with the
            // DTO's field order. A swap of two same-typed values here would compile silently.
            _item = new StruggleSessionsDTO(_tmpIp,_tmpNetworkOnline,_tmpNetworkType,_tmpSdkVersion,_tmpSessionId,_tmpSessionSource,_tmpUserId,_tmpFinalStatus,_tmpStartTime,_tmpEndTime,_tmpErrorCode,_tmpErrorDescription,_tmpAsrId,_tmpRequestId,_tmpNetworkHealth,_tmpActionCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query both happen here, so an exception
          // thrown while mapping a row still frees them.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Looks up a session by its session_id and returns the first matching row, or null when none
   * matches.
   */
  @Override
  public Object querySessionById(final String sessionId,
      final Continuation<? super StruggleSessionsDTO> continuation) {
    final String _sql = "Select * from StruggleSessionsDTO where session_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Because session_id = NULL is never true in SQL, a null
    // argument always yields no row and a null result.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    // Every read creates a fresh signal, so cancelling one call does not affect any other.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StruggleSessionsDTO>() {
      @Override
      @Nullable
      public StruggleSessionsDTO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfNetworkOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "network_online");
          final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
          final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfSessionSource = CursorUtil.getColumnIndexOrThrow(_cursor, "session_source");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfFinalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "final_status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final int _cursorIndexOfErrorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "error_description");
          final int _cursorIndexOfAsrId = CursorUtil.getColumnIndexOrThrow(_cursor, "asr_id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          final int _cursorIndexOfNetworkHealth = CursorUtil.getColumnIndexOrThrow(_cursor, "network_health");
          final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "action_code");
          final StruggleSessionsDTO _result;
          // Only the first row is mapped. If several rows share the same session_id, the extra
          // ones are ignored, and which row comes first is not fixed because the SQL has no ORDER
          // BY.
          if (_cursor.moveToFirst()) {
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final boolean _tmpNetworkOnline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNetworkOnline);
            _tmpNetworkOnline = _tmp != 0;
            final String _tmpNetworkType;
            if (_cursor.isNull(_cursorIndexOfNetworkType)) {
              _tmpNetworkType = null;
            } else {
              _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
            }
            final int _tmpSdkVersion;
            _tmpSdkVersion = _cursor.getInt(_cursorIndexOfSdkVersion);
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpSessionSource;
            if (_cursor.isNull(_cursorIndexOfSessionSource)) {
              _tmpSessionSource = null;
            } else {
              _tmpSessionSource = _cursor.getString(_cursorIndexOfSessionSource);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final int _tmpFinalStatus;
            _tmpFinalStatus = _cursor.getInt(_cursorIndexOfFinalStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final int _tmpErrorCode;
            _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final String _tmpErrorDescription;
            if (_cursor.isNull(_cursorIndexOfErrorDescription)) {
              _tmpErrorDescription = null;
            } else {
              _tmpErrorDescription = _cursor.getString(_cursorIndexOfErrorDescription);
            }
            final String _tmpAsrId;
            if (_cursor.isNull(_cursorIndexOfAsrId)) {
              _tmpAsrId = null;
            } else {
              _tmpAsrId = _cursor.getString(_cursorIndexOfAsrId);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final double _tmpNetworkHealth;
            _tmpNetworkHealth = _cursor.getDouble(_cursorIndexOfNetworkHealth);
            final int _tmpActionCode;
            _tmpActionCode = _cursor.getInt(_cursorIndexOfActionCode);
            _result = new StruggleSessionsDTO(_tmpIp,_tmpNetworkOnline,_tmpNetworkType,_tmpSdkVersion,_tmpSessionId,_tmpSessionSource,_tmpUserId,_tmpFinalStatus,_tmpStartTime,_tmpEndTime,_tmpErrorCode,_tmpErrorDescription,_tmpAsrId,_tmpRequestId,_tmpNetworkHealth,_tmpActionCode);
          } else {
            // No matching row leaves the result null, which is why this callable is marked
            // Nullable while the list readers are marked NonNull.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns a session with the largest start_time in the whole table, or null when the table is
   * empty.
   */
  @Override
  public Object getLastSession(final Continuation<? super StruggleSessionsDTO> continuation) {
    // The subquery finds the maximum start_time and the outer query keeps rows equal to it. On an
    // empty table max gives NULL, the comparison is never true, and no row comes back. If
    // start_times are 100, 250 and 250, both rows at 250 match.
    final String _sql = "Select * from StruggleSessionsDTO where (select max(start_time) from StruggleSessionsDTO) = start_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StruggleSessionsDTO>() {
      @Override
      @Nullable
      public StruggleSessionsDTO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfNetworkOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "network_online");
          final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
          final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfSessionSource = CursorUtil.getColumnIndexOrThrow(_cursor, "session_source");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfFinalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "final_status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final int _cursorIndexOfErrorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "error_description");
          final int _cursorIndexOfAsrId = CursorUtil.getColumnIndexOrThrow(_cursor, "asr_id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          final int _cursorIndexOfNetworkHealth = CursorUtil.getColumnIndexOrThrow(_cursor, "network_health");
          final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "action_code");
          final StruggleSessionsDTO _result;
          // When several rows tie on the maximum start_time, only the first returned by the cursor
          // is mapped. The others are dropped without notice.
          if (_cursor.moveToFirst()) {
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final boolean _tmpNetworkOnline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNetworkOnline);
            _tmpNetworkOnline = _tmp != 0;
            final String _tmpNetworkType;
            if (_cursor.isNull(_cursorIndexOfNetworkType)) {
              _tmpNetworkType = null;
            } else {
              _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
            }
            final int _tmpSdkVersion;
            _tmpSdkVersion = _cursor.getInt(_cursorIndexOfSdkVersion);
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpSessionSource;
            if (_cursor.isNull(_cursorIndexOfSessionSource)) {
              _tmpSessionSource = null;
            } else {
              _tmpSessionSource = _cursor.getString(_cursorIndexOfSessionSource);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final int _tmpFinalStatus;
            _tmpFinalStatus = _cursor.getInt(_cursorIndexOfFinalStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final int _tmpErrorCode;
            _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final String _tmpErrorDescription;
            if (_cursor.isNull(_cursorIndexOfErrorDescription)) {
              _tmpErrorDescription = null;
            } else {
              _tmpErrorDescription = _cursor.getString(_cursorIndexOfErrorDescription);
            }
            final String _tmpAsrId;
            if (_cursor.isNull(_cursorIndexOfAsrId)) {
              _tmpAsrId = null;
            } else {
              _tmpAsrId = _cursor.getString(_cursorIndexOfAsrId);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final double _tmpNetworkHealth;
            _tmpNetworkHealth = _cursor.getDouble(_cursorIndexOfNetworkHealth);
            final int _tmpActionCode;
            _tmpActionCode = _cursor.getInt(_cursorIndexOfActionCode);
            _result = new StruggleSessionsDTO(_tmpIp,_tmpNetworkOnline,_tmpNetworkType,_tmpSdkVersion,_tmpSessionId,_tmpSessionSource,_tmpUserId,_tmpFinalStatus,_tmpStartTime,_tmpEndTime,_tmpErrorCode,_tmpErrorDescription,_tmpAsrId,_tmpRequestId,_tmpNetworkHealth,_tmpActionCode);
          } else {
            // Reached on an empty table, because the NULL maximum matches nothing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns a row whose start_time equals the latest start_time recorded for the given session_id,
   * or null if that session has no rows.
   */
  @Override
  public Object queryLastSessionById(final String Id,
      final Continuation<? super StruggleSessionsDTO> continuation) {
    // Only the subquery filters on session_id; the outer select matches any row with that
    // start_time. For example, if session A has start times 100 and 200 and session B has 200,
    // asking for A matches both rows at 200, and the first one is returned.
    final String _sql = "Select * from StruggleSessionsDTO where (select max(start_time) from StruggleSessionsDTO where session_id = ?) = start_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As in querySessionById, a null Id makes the subquery compare against NULL. max then yields
    // NULL and the method returns null.
    if (Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Id);
    }
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StruggleSessionsDTO>() {
      @Override
      @Nullable
      public StruggleSessionsDTO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfNetworkOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "network_online");
          final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
          final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfSessionSource = CursorUtil.getColumnIndexOrThrow(_cursor, "session_source");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfFinalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "final_status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final int _cursorIndexOfErrorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "error_description");
          final int _cursorIndexOfAsrId = CursorUtil.getColumnIndexOrThrow(_cursor, "asr_id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          final int _cursorIndexOfNetworkHealth = CursorUtil.getColumnIndexOrThrow(_cursor, "network_health");
          final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "action_code");
          final StruggleSessionsDTO _result;
          // The first row wins among rows that share the chosen start_time. Their order is not
          // fixed by the SQL.
          if (_cursor.moveToFirst()) {
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final boolean _tmpNetworkOnline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNetworkOnline);
            _tmpNetworkOnline = _tmp != 0;
            final String _tmpNetworkType;
            if (_cursor.isNull(_cursorIndexOfNetworkType)) {
              _tmpNetworkType = null;
            } else {
              _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
            }
            final int _tmpSdkVersion;
            _tmpSdkVersion = _cursor.getInt(_cursorIndexOfSdkVersion);
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpSessionSource;
            if (_cursor.isNull(_cursorIndexOfSessionSource)) {
              _tmpSessionSource = null;
            } else {
              _tmpSessionSource = _cursor.getString(_cursorIndexOfSessionSource);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final int _tmpFinalStatus;
            _tmpFinalStatus = _cursor.getInt(_cursorIndexOfFinalStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final int _tmpErrorCode;
            _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final String _tmpErrorDescription;
            if (_cursor.isNull(_cursorIndexOfErrorDescription)) {
              _tmpErrorDescription = null;
            } else {
              _tmpErrorDescription = _cursor.getString(_cursorIndexOfErrorDescription);
            }
            final String _tmpAsrId;
            if (_cursor.isNull(_cursorIndexOfAsrId)) {
              _tmpAsrId = null;
            } else {
              _tmpAsrId = _cursor.getString(_cursorIndexOfAsrId);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final double _tmpNetworkHealth;
            _tmpNetworkHealth = _cursor.getDouble(_cursorIndexOfNetworkHealth);
            final int _tmpActionCode;
            _tmpActionCode = _cursor.getInt(_cursorIndexOfActionCode);
            _result = new StruggleSessionsDTO(_tmpIp,_tmpNetworkOnline,_tmpNetworkType,_tmpSdkVersion,_tmpSessionId,_tmpSessionSource,_tmpUserId,_tmpFinalStatus,_tmpStartTime,_tmpEndTime,_tmpErrorCode,_tmpErrorDescription,_tmpAsrId,_tmpRequestId,_tmpNetworkHealth,_tmpActionCode);
          } else {
            // Also reached when the id exists but its maximum start_time is NULL, because NULL
            // equals nothing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Lists sessions whose end_time is strictly later than endTimeAfter minus mask, sorted by
   * end_time ascending. For example, endTimeAfter 10000 and mask 3000 keep rows with end_time
   * above 7000.
   */
  @Override
  public Object queryListSessionByTime(final long endTimeAfter, final long mask,
      final Continuation<? super List<StruggleSessionsDTO>> continuation) {
    // The subtraction happens inside SQLite on the two bound integers, so the cutoff is computed
    // per call rather than in Java. The comparison is strict, so a row with end_time exactly equal
    // to the cutoff is excluded.
    final String _sql = "Select * from StruggleSessionsDTO where end_time > ? - ? order by end_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Placeholder positions follow their order in the SQL: the first question mark takes
    // endTimeAfter and the second, the one being subtracted, takes mask.
    _statement.bindLong(_argIndex, endTimeAfter);
    _argIndex = 2;
    _statement.bindLong(_argIndex, mask);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StruggleSessionsDTO>>() {
      @Override
      @NonNull
      public List<StruggleSessionsDTO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfNetworkOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "network_online");
          final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
          final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfSessionSource = CursorUtil.getColumnIndexOrThrow(_cursor, "session_source");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfFinalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "final_status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final int _cursorIndexOfErrorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "error_description");
          final int _cursorIndexOfAsrId = CursorUtil.getColumnIndexOrThrow(_cursor, "asr_id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          final int _cursorIndexOfNetworkHealth = CursorUtil.getColumnIndexOrThrow(_cursor, "network_health");
          final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "action_code");
          // The same mapping as queryAllSession. The ORDER BY guarantees the list arrives oldest
          // end_time first, and it is empty rather than null when nothing qualifies.
          final List<StruggleSessionsDTO> _result = new ArrayList<StruggleSessionsDTO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StruggleSessionsDTO _item;
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final boolean _tmpNetworkOnline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNetworkOnline);
            _tmpNetworkOnline = _tmp != 0;
            final String _tmpNetworkType;
            if (_cursor.isNull(_cursorIndexOfNetworkType)) {
              _tmpNetworkType = null;
            } else {
              _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
            }
            final int _tmpSdkVersion;
            _tmpSdkVersion = _cursor.getInt(_cursorIndexOfSdkVersion);
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpSessionSource;
            if (_cursor.isNull(_cursorIndexOfSessionSource)) {
              _tmpSessionSource = null;
            } else {
              _tmpSessionSource = _cursor.getString(_cursorIndexOfSessionSource);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final int _tmpFinalStatus;
            _tmpFinalStatus = _cursor.getInt(_cursorIndexOfFinalStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final int _tmpErrorCode;
            _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final String _tmpErrorDescription;
            if (_cursor.isNull(_cursorIndexOfErrorDescription)) {
              _tmpErrorDescription = null;
            } else {
              _tmpErrorDescription = _cursor.getString(_cursorIndexOfErrorDescription);
            }
            final String _tmpAsrId;
            if (_cursor.isNull(_cursorIndexOfAsrId)) {
              _tmpAsrId = null;
            } else {
              _tmpAsrId = _cursor.getString(_cursorIndexOfAsrId);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final double _tmpNetworkHealth;
            _tmpNetworkHealth = _cursor.getDouble(_cursorIndexOfNetworkHealth);
            final int _tmpActionCode;
            _tmpActionCode = _cursor.getInt(_cursorIndexOfActionCode);
            _item = new StruggleSessionsDTO(_tmpIp,_tmpNetworkOnline,_tmpNetworkType,_tmpSdkVersion,_tmpSessionId,_tmpSessionSource,_tmpUserId,_tmpFinalStatus,_tmpStartTime,_tmpEndTime,_tmpErrorCode,_tmpErrorDescription,_tmpAsrId,_tmpRequestId,_tmpNetworkHealth,_tmpActionCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * This single-argument overload filters on start_time but still sorts by end_time. A session
   * that started later can therefore appear before one that started earlier if it ended sooner.
   */
  @Override
  public Object queryListSessionByTime(final long startTimeAfter,
      final Continuation<? super List<StruggleSessionsDTO>> continuation) {
    // Strictly greater than, so a session whose start_time equals startTimeAfter exactly is
    // excluded. With startTimeAfter 5000, rows starting at 5000 are left out and rows starting at
    // 5001 are kept.
    final String _sql = "Select * from StruggleSessionsDTO where start_time > ? order by end_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Only one placeholder exists, and it is bound as a long, so no null case arises.
    _statement.bindLong(_argIndex, startTimeAfter);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StruggleSessionsDTO>>() {
      @Override
      @NonNull
      public List<StruggleSessionsDTO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfNetworkOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "network_online");
          final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
          final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfSessionSource = CursorUtil.getColumnIndexOrThrow(_cursor, "session_source");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfFinalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "final_status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final int _cursorIndexOfErrorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "error_description");
          final int _cursorIndexOfAsrId = CursorUtil.getColumnIndexOrThrow(_cursor, "asr_id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          final int _cursorIndexOfNetworkHealth = CursorUtil.getColumnIndexOrThrow(_cursor, "network_health");
          final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "action_code");
          // Each row is mapped into a fresh DTO. Nothing is cached between calls, so repeated
          // calls return independent lists.
          final List<StruggleSessionsDTO> _result = new ArrayList<StruggleSessionsDTO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StruggleSessionsDTO _item;
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final boolean _tmpNetworkOnline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNetworkOnline);
            _tmpNetworkOnline = _tmp != 0;
            final String _tmpNetworkType;
            if (_cursor.isNull(_cursorIndexOfNetworkType)) {
              _tmpNetworkType = null;
            } else {
              _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
            }
            final int _tmpSdkVersion;
            _tmpSdkVersion = _cursor.getInt(_cursorIndexOfSdkVersion);
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpSessionSource;
            if (_cursor.isNull(_cursorIndexOfSessionSource)) {
              _tmpSessionSource = null;
            } else {
              _tmpSessionSource = _cursor.getString(_cursorIndexOfSessionSource);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final int _tmpFinalStatus;
            _tmpFinalStatus = _cursor.getInt(_cursorIndexOfFinalStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final int _tmpErrorCode;
            _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final String _tmpErrorDescription;
            if (_cursor.isNull(_cursorIndexOfErrorDescription)) {
              _tmpErrorDescription = null;
            } else {
              _tmpErrorDescription = _cursor.getString(_cursorIndexOfErrorDescription);
            }
            final String _tmpAsrId;
            if (_cursor.isNull(_cursorIndexOfAsrId)) {
              _tmpAsrId = null;
            } else {
              _tmpAsrId = _cursor.getString(_cursorIndexOfAsrId);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final double _tmpNetworkHealth;
            _tmpNetworkHealth = _cursor.getDouble(_cursorIndexOfNetworkHealth);
            final int _tmpActionCode;
            _tmpActionCode = _cursor.getInt(_cursorIndexOfActionCode);
            _item = new StruggleSessionsDTO(_tmpIp,_tmpNetworkOnline,_tmpNetworkType,_tmpSdkVersion,_tmpSessionId,_tmpSessionSource,_tmpUserId,_tmpFinalStatus,_tmpStartTime,_tmpEndTime,_tmpErrorCode,_tmpErrorDescription,_tmpAsrId,_tmpRequestId,_tmpNetworkHealth,_tmpActionCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Three-argument overload. Both conditions are applied to end_time, including the one given the
   * value named startTimeAfter, so a row must end after the larger of the two cutoffs.
   */
  @Override
  public Object queryListSessionByTime(final long startTimeAfter, final long endTimeAfter,
      final long mask, final Continuation<? super List<StruggleSessionsDTO>> continuation) {
    // Worked case: startTimeAfter 5000, endTimeAfter 10000 and mask 3000 give end_time > 5000 and
    // end_time > 7000, which together reduce to end_time > 7000. If instead mask is 8000, the
    // second cutoff drops to 2000 and the first condition decides.
    final String _sql = "Select * from StruggleSessionsDTO where end_time > ? and end_time > ? - ? order by end_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The bind order must match the order of placeholders in the SQL: index 1 takes
    // startTimeAfter, 2 takes endTimeAfter and 3 takes mask. Swapping the last two would change
    // the subtraction.
    _statement.bindLong(_argIndex, startTimeAfter);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTimeAfter);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mask);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StruggleSessionsDTO>>() {
      @Override
      @NonNull
      public List<StruggleSessionsDTO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfNetworkOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "network_online");
          final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
          final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfSessionSource = CursorUtil.getColumnIndexOrThrow(_cursor, "session_source");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfFinalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "final_status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final int _cursorIndexOfErrorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "error_description");
          final int _cursorIndexOfAsrId = CursorUtil.getColumnIndexOrThrow(_cursor, "asr_id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          final int _cursorIndexOfNetworkHealth = CursorUtil.getColumnIndexOrThrow(_cursor, "network_health");
          final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "action_code");
          // Rows come back in ascending end_time order, and the list is empty when both cutoffs
          // exclude everything.
          final List<StruggleSessionsDTO> _result = new ArrayList<StruggleSessionsDTO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StruggleSessionsDTO _item;
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final boolean _tmpNetworkOnline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNetworkOnline);
            _tmpNetworkOnline = _tmp != 0;
            final String _tmpNetworkType;
            if (_cursor.isNull(_cursorIndexOfNetworkType)) {
              _tmpNetworkType = null;
            } else {
              _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
            }
            final int _tmpSdkVersion;
            _tmpSdkVersion = _cursor.getInt(_cursorIndexOfSdkVersion);
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpSessionSource;
            if (_cursor.isNull(_cursorIndexOfSessionSource)) {
              _tmpSessionSource = null;
            } else {
              _tmpSessionSource = _cursor.getString(_cursorIndexOfSessionSource);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final int _tmpFinalStatus;
            _tmpFinalStatus = _cursor.getInt(_cursorIndexOfFinalStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final int _tmpErrorCode;
            _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final String _tmpErrorDescription;
            if (_cursor.isNull(_cursorIndexOfErrorDescription)) {
              _tmpErrorDescription = null;
            } else {
              _tmpErrorDescription = _cursor.getString(_cursorIndexOfErrorDescription);
            }
            final String _tmpAsrId;
            if (_cursor.isNull(_cursorIndexOfAsrId)) {
              _tmpAsrId = null;
            } else {
              _tmpAsrId = _cursor.getString(_cursorIndexOfAsrId);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final double _tmpNetworkHealth;
            _tmpNetworkHealth = _cursor.getDouble(_cursorIndexOfNetworkHealth);
            final int _tmpActionCode;
            _tmpActionCode = _cursor.getInt(_cursorIndexOfActionCode);
            _item = new StruggleSessionsDTO(_tmpIp,_tmpNetworkOnline,_tmpNetworkType,_tmpSdkVersion,_tmpSessionId,_tmpSessionSource,_tmpUserId,_tmpFinalStatus,_tmpStartTime,_tmpEndTime,_tmpErrorCode,_tmpErrorDescription,_tmpAsrId,_tmpRequestId,_tmpNetworkHealth,_tmpActionCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Same two-cutoff time window as the three-argument queryListSessionByTime, restricted further
   * to rows whose error_code is not zero.
   */
  @Override
  public Object queryListSessionErrorAndInterruptByTime(final long startTimeAfter, final long endTimeAfter,
      final long mask, final Continuation<? super List<StruggleSessionsDTO>> continuation) {
    // bind always stores error_code as a number, so any row written by insertSession is either
    // zero and dropped or nonzero and kept. For example, with the window end_time > 7000, a row
    // ending at 8000 with error_code 0 is left out, while one with error_code 5 is included.
    final String _sql = "Select * from StruggleSessionsDTO where error_code != 0 and end_time > ? and end_time > ? - ? order by end_time";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bound in the same order as the time-window overload: the first cutoff, then the minuend,
    // then the amount subtracted.
    _statement.bindLong(_argIndex, startTimeAfter);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endTimeAfter);
    _argIndex = 3;
    _statement.bindLong(_argIndex, mask);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<StruggleSessionsDTO>>() {
      @Override
      @NonNull
      public List<StruggleSessionsDTO> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
          final int _cursorIndexOfNetworkOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "network_online");
          final int _cursorIndexOfNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "network_type");
          final int _cursorIndexOfSdkVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "sdk_version");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfSessionSource = CursorUtil.getColumnIndexOrThrow(_cursor, "session_source");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
          final int _cursorIndexOfFinalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "final_status");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfErrorCode = CursorUtil.getColumnIndexOrThrow(_cursor, "error_code");
          final int _cursorIndexOfErrorDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "error_description");
          final int _cursorIndexOfAsrId = CursorUtil.getColumnIndexOrThrow(_cursor, "asr_id");
          final int _cursorIndexOfRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "request_id");
          final int _cursorIndexOfNetworkHealth = CursorUtil.getColumnIndexOrThrow(_cursor, "network_health");
          final int _cursorIndexOfActionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "action_code");
          // The result is sorted by end_time ascending, so the most recent failing session is the
          // last element, not the first.
          final List<StruggleSessionsDTO> _result = new ArrayList<StruggleSessionsDTO>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final StruggleSessionsDTO _item;
            final String _tmpIp;
            if (_cursor.isNull(_cursorIndexOfIp)) {
              _tmpIp = null;
            } else {
              _tmpIp = _cursor.getString(_cursorIndexOfIp);
            }
            final boolean _tmpNetworkOnline;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNetworkOnline);
            _tmpNetworkOnline = _tmp != 0;
            final String _tmpNetworkType;
            if (_cursor.isNull(_cursorIndexOfNetworkType)) {
              _tmpNetworkType = null;
            } else {
              _tmpNetworkType = _cursor.getString(_cursorIndexOfNetworkType);
            }
            final int _tmpSdkVersion;
            _tmpSdkVersion = _cursor.getInt(_cursorIndexOfSdkVersion);
            final String _tmpSessionId;
            if (_cursor.isNull(_cursorIndexOfSessionId)) {
              _tmpSessionId = null;
            } else {
              _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            }
            final String _tmpSessionSource;
            if (_cursor.isNull(_cursorIndexOfSessionSource)) {
              _tmpSessionSource = null;
            } else {
              _tmpSessionSource = _cursor.getString(_cursorIndexOfSessionSource);
            }
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            final int _tmpFinalStatus;
            _tmpFinalStatus = _cursor.getInt(_cursorIndexOfFinalStatus);
            final long _tmpStartTime;
            _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            final long _tmpEndTime;
            _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            final int _tmpErrorCode;
            _tmpErrorCode = _cursor.getInt(_cursorIndexOfErrorCode);
            final String _tmpErrorDescription;
            if (_cursor.isNull(_cursorIndexOfErrorDescription)) {
              _tmpErrorDescription = null;
            } else {
              _tmpErrorDescription = _cursor.getString(_cursorIndexOfErrorDescription);
            }
            final String _tmpAsrId;
            if (_cursor.isNull(_cursorIndexOfAsrId)) {
              _tmpAsrId = null;
            } else {
              _tmpAsrId = _cursor.getString(_cursorIndexOfAsrId);
            }
            final String _tmpRequestId;
            if (_cursor.isNull(_cursorIndexOfRequestId)) {
              _tmpRequestId = null;
            } else {
              _tmpRequestId = _cursor.getString(_cursorIndexOfRequestId);
            }
            final double _tmpNetworkHealth;
            _tmpNetworkHealth = _cursor.getDouble(_cursorIndexOfNetworkHealth);
            final int _tmpActionCode;
            _tmpActionCode = _cursor.getInt(_cursorIndexOfActionCode);
            _item = new StruggleSessionsDTO(_tmpIp,_tmpNetworkOnline,_tmpNetworkType,_tmpSdkVersion,_tmpSessionId,_tmpSessionSource,_tmpUserId,_tmpFinalStatus,_tmpStartTime,_tmpEndTime,_tmpErrorCode,_tmpErrorDescription,_tmpAsrId,_tmpRequestId,_tmpNetworkHealth,_tmpActionCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Runs a query built by the caller and returns the integer in the first column of the first row.
   * The result is null if the query returns no rows or that value is SQL NULL.
   */
  @Override
  public Object queryByRule(final SupportSQLiteQuery query, final Continuation<? super Integer> continuation) {
    // The caller's query object is not acquired from the pool here, so this method only closes the
    // cursor and never releases the query.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        // The query is whatever SupportSQLiteQuery the caller built, for example a count with its
        // own WHERE clause. Its SQL and bound arguments are used unchanged.
        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
          final Integer _result;
          // Every other row and column is ignored. Given a count query over a table with three
          // matching rows, the first row holds 3 in column 0, and that becomes the result.
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // The isNull check keeps SQL NULL as a null Integer instead of the 0 that a bare
            // getInt call could produce. Callers can therefore tell "no value" from zero.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing here frees the cursor on both success and failure. The query itself stays
          // owned by the caller.
          _cursor.close();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list because every column maps to a String, primitive or boolean that the
   * binding code handles directly, so no type converters are required.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
