/*
 * Stores one row for each showing of a prompt dialog, and answers when dialogs were last shown and
 * how often. Writes go through two entity adapters and three shared delete statements, each run by
 * CoroutinesRoom.execute inside its own transaction. Reads build a RoomSQLiteQuery and pass it to
 * queryOne or queryCount; queryOne maps the first row through readDialog and queryCount reads a
 * single count. Rows with the same id can repeat and are told apart by last_show_time, which the
 * delete adapter matches on. All time filters compare last_show_time with a currentTime the caller
 * passes in, so callers and stored rows must use one time unit.
 */
package ai.zalo.kiki.core.data.db.sqlite.dao;

import ai.zalo.kiki.core.data.db.sqlite.model.StruggleDialogDTO;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room implementation of StruggleDialogDao over the StruggleDialogDTO table that
 * KikiDatabase_Impl creates (snake_case columns, key id + last_show_time).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class StruggleDialogDao_Impl extends StruggleDialogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StruggleDialogDTO> __insertionAdapterOfStruggleDialogDTO;

  private final EntityDeletionOrUpdateAdapter<StruggleDialogDTO> __deletionAdapterOfStruggleDialogDTO;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAfterPeriodTime;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDialogById;

  public StruggleDialogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStruggleDialogDTO = new EntityInsertionAdapter<StruggleDialogDTO>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT: a row that clashes with the table's key makes the insert throw and
        // rolls the transaction back, rather than replacing the stored row.
        return "INSERT OR ABORT INTO `StruggleDialogDTO` (`id`,`conditions`,`title`,`message`,`positive`,`negative`,`allow_banner`,`banner_condition`,`max_count`,`reset_time`,`priority`,`last_show_time`,`type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StruggleDialogDTO value) {
        // Parameters are bound by position in the INSERT's column order, 1 to 13; id, conditions,
        // title, message and positive are bound with no null check.
        stmt.bindString(1, value.getId());
        stmt.bindString(2, value.getConditions());
        stmt.bindString(3, value.getTitle());
        stmt.bindString(4, value.getMessage());
        stmt.bindString(5, value.getPositive());
        // negative, banner_condition and type are the nullable columns; they store SQL NULL when
        // absent, and readDialog reads that back as null.
        if (value.getNegative() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNegative());
        }
        // The Boolean is stored as 1 or 0; readDialog turns any non-zero value back into true.
        stmt.bindLong(7, value.getAllowBanner() ? 1 : 0);
        if (value.getBannerCondition() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBannerCondition());
        }
        stmt.bindLong(9, value.getMaxCount());
        stmt.bindLong(10, value.getResetTime());
        stmt.bindLong(11, value.getPriority());
        stmt.bindLong(12, value.getLastShowTime());
        if (value.getType() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getType());
        }
      }
    };
    this.__deletionAdapterOfStruggleDialogDTO = new EntityDeletionOrUpdateAdapter<StruggleDialogDTO>(__db) {
      @Override
      public String createQuery() {
        // Deletes only the row whose id and last_show_time both match the given object, so other
        // showings of the same dialog stay.
        return "DELETE FROM `StruggleDialogDTO` WHERE `id` = ? AND `last_show_time` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StruggleDialogDTO value) {
        stmt.bindString(1, value.getId());
        stmt.bindLong(2, value.getLastShowTime());
      }
    };
    // The shared statements are compiled once and reused; runStatement acquires and releases them
    // around each call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM StruggleDialogDTO";
      }
    };
    this.__preparedStmtOfDeleteAllAfterPeriodTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes rows at least period older than currentTime. With currentTime 1000 and period
        // 300, rows with last_show_time 700 or less are deleted and rows from 701 up are kept.
        // Rows with last_show_time 0 also go once currentTime reaches period.
        return "DELETE FROM StruggleDialogDTO WHERE ? - last_show_time >= ?";
      }
    };
    this.__preparedStmtOfDeleteDialogById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every showing stored for the id, unlike delete, which removes one.
        return "DELETE FROM StruggleDialogDTO where id = ?";
      }
    };
  }

  @Override
  public Object insertDialog(final StruggleDialogDTO dialogDTO, final Continuation<? super Unit> continuation) {
    // The true flag marks a write that runs in a transaction; the returned Object is the suspend
    // result handed back through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfStruggleDialogDTO.insert(dialogDTO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final StruggleDialogDTO struggleDialogDTO, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle's count of deleted rows is dropped, so a call that matches no row ends without
          // error.
          __deletionAdapterOfStruggleDialogDTO.handle(struggleDialogDTO);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs one of the shared delete statements. The optional string is bound first, at position 1,
  // then the longs in array order, so callers must pass arguments in the order of the statement's
  // placeholders.
  private Object runStatement(final SharedSQLiteStatement prepared, final long[] longArgs, final String stringArg,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement. The finally block hands it back with
        // release after the transaction ends, whether or not the update throws.
        final SupportSQLiteStatement _stmt = prepared.acquire();
        int _argIndex = 1;
        if (stringArg != null) {
          _stmt.bindString(_argIndex++, stringArg);
        }
        for (long arg : longArgs) {
          _stmt.bindLong(_argIndex++, arg);
        }
        // setTransactionSuccessful is reached only when executeUpdateDelete does not throw;
        // otherwise endTransaction rolls the delete back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          prepared.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    // Empty arguments, because this statement has no placeholders.
    return runStatement(__preparedStmtOfDeleteAll, new long[0], null, continuation);
  }

  @Override
  public Object deleteAllAfterPeriodTime(final long currentTime, final long period,
      final Continuation<? super Unit> continuation) {
    // currentTime fills the first placeholder and period the second, to match ? - last_show_time
    // >= ?.
    return runStatement(__preparedStmtOfDeleteAllAfterPeriodTime, new long[]{currentTime, period}, null, continuation);
  }

  @Override
  public Object deleteDialogById(final String dialogId, final Continuation<? super Unit> continuation) {
    // The id is the only placeholder and it is a string, so the long array is empty.
    return runStatement(__preparedStmtOfDeleteDialogById, new long[0], dialogId, continuation);
  }

  // Maps the cursor's current row to a StruggleDialogDTO. Column positions are found by name, so a
  // query that lacks one of the 13 columns throws instead of reading the wrong column.
  private static StruggleDialogDTO readDialog(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfConditions = CursorUtil.getColumnIndexOrThrow(_cursor, "conditions");
    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
    final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
    final int _cursorIndexOfPositive = CursorUtil.getColumnIndexOrThrow(_cursor, "positive");
    final int _cursorIndexOfNegative = CursorUtil.getColumnIndexOrThrow(_cursor, "negative");
    final int _cursorIndexOfAllowBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_banner");
    final int _cursorIndexOfBannerCondition = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_condition");
    final int _cursorIndexOfMaxCount = CursorUtil.getColumnIndexOrThrow(_cursor, "max_count");
    final int _cursorIndexOfResetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "reset_time");
    final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
    final int _cursorIndexOfLastShowTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_show_time");
    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
    // The arguments follow the StruggleDialogDTO constructor order, which is the same column order
    // the insert uses.
    return new StruggleDialogDTO(
        _cursor.getString(_cursorIndexOfId),
        _cursor.getString(_cursorIndexOfConditions),
        _cursor.getString(_cursorIndexOfTitle),
        _cursor.getString(_cursorIndexOfMessage),
        _cursor.getString(_cursorIndexOfPositive),
        _cursor.isNull(_cursorIndexOfNegative) ? null : _cursor.getString(_cursorIndexOfNegative),
        _cursor.getInt(_cursorIndexOfAllowBanner) != 0,
        _cursor.isNull(_cursorIndexOfBannerCondition) ? null : _cursor.getString(_cursorIndexOfBannerCondition),
        _cursor.getInt(_cursorIndexOfMaxCount),
        _cursor.getLong(_cursorIndexOfResetTime),
        _cursor.getInt(_cursorIndexOfPriority),
        _cursor.getLong(_cursorIndexOfLastShowTime),
        _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType));
  }

  /** Runs a one-row query and reads that row, or gives null when there is none. */
  private Object queryOne(final RoomSQLiteQuery _statement, final Continuation<? super StruggleDialogDTO> continuation) {
    // The cancellation signal lets cancelling the caller's coroutine cancel the running query;
    // false means this read runs without a transaction.
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<StruggleDialogDTO>() {
      @Override
      public StruggleDialogDTO call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readDialog(_cursor) : null;
        } finally {
          // The cursor is closed and the query is released back to Room's pool in every case, so
          // _statement must not be used after this call.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /** Runs a COUNT query; an empty result counts as 0. */
  private Object queryCount(final RoomSQLiteQuery _statement, final Continuation<? super Integer> continuation) {
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column 0 holds COUNT(*); a missing row or a NULL value gives 0.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object queryDialogById(final String dialogId, final Continuation<? super StruggleDialogDTO> continuation) {
    // Ascending order with LIMIT 1 gives the oldest showing of the id; the result is null when the
    // id has no rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StruggleDialogDTO where id = ? ORDER BY last_show_time ASC LIMIT 1", 1);
    _statement.bindString(1, dialogId);
    return queryOne(_statement, continuation);
  }

  @Override
  public Object queryLastDialogById(final String dialogId, final Continuation<? super StruggleDialogDTO> continuation) {
    // Descending order gives the newest showing of the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StruggleDialogDTO where id = ? ORDER BY last_show_time DESC LIMIT 1", 1);
    _statement.bindString(1, dialogId);
    return queryOne(_statement, continuation);
  }

  @Override
  public Object queryLastDialogByIdAndType(final String dialogId, final String typeStruggle,
      final Continuation<? super StruggleDialogDTO> continuation) {
    // type = ? never matches a row whose type is NULL, so this query cannot find such rows.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StruggleDialogDTO where id = ? AND type = ? ORDER BY last_show_time DESC LIMIT 1", 2);
    _statement.bindString(1, dialogId);
    _statement.bindString(2, typeStruggle);
    return queryOne(_statement, continuation);
  }

  @Override
  public Object getLastDialog(final Continuation<? super StruggleDialogDTO> continuation) {
    // Gives the newest showing across all ids; null on an empty table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM StruggleDialogDTO ORDER BY last_show_time DESC LIMIT 1", 0);
    return queryOne(_statement, continuation);
  }

  @Override
  public Object countDialogShowedByTime(final long currentTime, final long period,
      final Continuation<? super Integer> continuation) {
    // Counts non-zero showings less than period before currentTime. With currentTime 1000 and
    // period 300, rows at 701 to 1000 count and a row at 700 does not. For rows whose
    // last_show_time is not 0, this is the complement of deleteAllAfterPeriodTime. Rows later than
    // currentTime give a negative difference and are counted.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM StruggleDialogDTO WHERE last_show_time != 0 AND ? - last_show_time < ?", 2);
    _statement.bindLong(1, currentTime);
    _statement.bindLong(2, period);
    return queryCount(_statement, continuation);
  }

  @Override
  public Object countDialogShowedByIdAndTime(final String dialogId, final long currentTime,
      final Continuation<? super Integer> continuation) {
    // Same rule for one id, with the window fixed at 86400000 in the unit of last_show_time. With
    // currentTime 100000000, rows from 13600001 upward count.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM StruggleDialogDTO WHERE last_show_time != 0 AND id = ? AND ? - last_show_time < 86400000", 2);
    _statement.bindString(1, dialogId);
    _statement.bindLong(2, currentTime);
    return queryCount(_statement, continuation);
  }

  // No type converters are needed: every column is a plain string, an integer, or a boolean stored
  // as an integer.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
